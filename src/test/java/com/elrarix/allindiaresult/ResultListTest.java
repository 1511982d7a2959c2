/*
 * Drives Result_view, Job_View and DisplayResult under Robolectric with a custom runner, and holds
 * AsyncTasks in a paused executor so each test decides when the fetch runs. open builds a screen
 * with a state extra and runs the held work; cards then reads the name and url text of each
 * RecyclerView child. The tests check the lists per state code and the image click that starts
 * DisplayResult with a ResultItem extra. They also check the error dialogs for a failed fetch and
 * for no network, and that DisplayResult shows the last item again when started without one.
 */
package com.elrarix.allindiaresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrarix.allindiaresult.Activities.DisplayResult;
import com.elrarix.allindiaresult.Activities.Job_View;
import com.elrarix.allindiaresult.Activities.Result_view;
import com.elrarix.allindiaresult.Adapters.ResultItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppRunner;

import static com.elrarix.allindiaresult.Screens.alertMessage;
import static com.elrarix.allindiaresult.Screens.finishBackground;
import static com.elrarix.allindiaresult.Screens.holdBackground;
import static com.elrarix.allindiaresult.Screens.nextStarted;
import static com.elrarix.allindiaresult.Screens.pressOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Result_view and Job_View (E4, E5) against the stand-in server, and DisplayResult (E6). */
@RunWith(AppRunner.class)
public class ResultListTest {

    @Before
    public void hold() {
        // Must run before any activity is built, so the FetchTask started in onCreate waits on the
        // paused executor.
        holdBackground();
    }

    <T extends Activity> T open(Class<T> screen, String state) {
        // setup() drives create, start and resume, so onCreate has already queued the fetch when
        // this returns.
        T list = Robolectric.buildActivity(screen, new Intent().putExtra("state", state)).setup().get();
        // Runs the fetch and its onPostExecute, so the list or the error dialog is in place when
        // open returns.
        finishBackground();
        return list;
    }

    /** "name | url" of each card the list shows. */
    static List<String> cards(Activity list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        List<String> cards = new ArrayList<>();
        // Reads the laid-out children, not the adapter, so it checks what the screen actually
        // shows.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            cards.add(((TextView) recycler.getChildAt(i).findViewById(R.id.result_menu_name)).getText() + " | "
                    + ((TextView) recycler.getChildAt(i).findViewById(R.id.result_menu_url)).getText());
        }
        return cards;
    }

    @Test
    public void resultViewShowsTheStatesResultsAndOpensOne() {
        // WB yields one card, written as "name | url".
        assertEquals(List.of("WBBSE Madhyamik Result | https://results.example/wb/madhyamik"), cards(open(Result_view.class, "WB")));

        Result_view rajasthan = open(Result_view.class, "RJ");
        assertEquals(List.of("RBSE Class 10 Result | https://results.example/rj/rbse-10",
                "RBSE Class 12 Science Result | https://results.example/rj/rbse-12-science"), cards(rajasthan));
        RecyclerView recycler = (RecyclerView) rajasthan.findViewById(R.id.recycler_view);
        // Clicks the image view of the second card; the expected Intent shows this opens
        // DisplayResult with that item in ItemDetails.
        recycler.getChildAt(1).findViewById(R.id.result_menu_image).performClick();
        Intent started = nextStarted();
        assertEquals(DisplayResult.class.getName(), started.getComponent().getClassName());
        // The item comes back through Serializable, and all three fields must survive the trip.
        ResultItem item = (ResultItem) started.getSerializableExtra("ItemDetails");
        assertEquals("RBSE Class 12 Science Result", item.getResultName());
        assertEquals("https://results.example/rj/rbse-12-science", item.getResultUrl());
        assertEquals("https://results.example/img/rj-12.png", item.getResultImage());
    }

    @Test
    public void jobViewShowsTheStatesJobs() {
        assertEquals(List.of("DSSSB Assistant Teacher Recruitment | https://jobs.example/dl/dsssb-teacher",
                "Delhi Police Constable Recruitment | https://jobs.example/dl/police-constable"), cards(open(Job_View.class, "DL")));
    }

    @Test
    public void aListThatCannotBeHadIsSaidAndOkCloses() {
        // The space goes into the URL as it is, HttpGet rejects it, doInBackground returns null,
        // and the list_unavailable branch runs.
        Result_view failed = open(Result_view.class, "R J");
        assertEquals(failed.getString(R.string.list_unavailable), alertMessage());
        pressOk();
        // OK called finish(), so the activity is finishing.
        assertTrue(failed.isFinishing());

        // With no active network, NetworkCheck reports none, and onCreate shows
        // internet_unavailable without starting a fetch.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Job_View offline = open(Job_View.class, "DL");
        assertEquals(offline.getString(R.string.internet_unavailable), alertMessage());
        // No fetch ran, so the list stays empty.
        assertTrue(cards(offline).isEmpty());
    }

    @Test
    public void displayResultLoadsTheItemAndAfterwardsTheLastOne() {
        ResultItem item = new ResultItem("WBBSE Madhyamik Result", "https://results.example/wb/madhyamik", "https://results.example/img/wb-10.png");
        // The action bar title and the WebView's last loaded URL are both expected to come from
        // the ItemDetails extra.
        DisplayResult page = Robolectric.buildActivity(DisplayResult.class, new Intent().putExtra("ItemDetails", item)).setup().get();
        assertEquals("WBBSE Madhyamik Result", page.getSupportActionBar().getTitle());
        assertEquals(item.getResultUrl(), shadowOf((WebView) page.findViewById(R.id.result_webview)).getLastLoadedUrl());

        // No extra this time; the previous item's title and URL are expected, so DisplayResult
        // must keep the last item between launches.
        DisplayResult again = Robolectric.buildActivity(DisplayResult.class).setup().get();
        assertEquals("WBBSE Madhyamik Result", again.getSupportActionBar().getTitle());
        assertEquals(item.getResultUrl(), shadowOf((WebView) again.findViewById(R.id.result_webview)).getLastLoadedUrl());
    }

    @Test
    public void displayResultWithoutNetworkSaysSoAndOkCloses() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Without a network, DisplayResult shows the same unavailable message, and its OK finishes
        // the screen.
        DisplayResult page = Robolectric.buildActivity(DisplayResult.class).setup().get();
        assertEquals(page.getString(R.string.internet_unavailable), alertMessage());
        pressOk();
        assertTrue(page.isFinishing());
    }
}
