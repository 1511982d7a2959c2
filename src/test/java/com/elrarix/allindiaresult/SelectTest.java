/*
 * Starts a fresh select before each test and reaches its content in two ways. page() is the first
 * fragment the manager holds, the pager's Result page, and shown() is whatever fragment sits in
 * content_frame after a drawer row. pick chooses a state by its label in a page's spinner, presses
 * the page's button and returns the next started Intent. The tests check the code sent to
 * Result_view and Job_View, the "Select State" placeholder, distinct two-letter codes for every
 * listed state on four pages, and what each drawer row shows or starts.
 */
package com.elrarix.allindiaresult;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrarix.allindiaresult.Activities.Job_View;
import com.elrarix.allindiaresult.Activities.Login;
import com.elrarix.allindiaresult.Activities.Result_view;
import com.elrarix.allindiaresult.Activities.select;
import com.elrarix.allindiaresult.Fragments.About;
import com.elrarix.allindiaresult.Fragments.Result;
import com.elrarix.allindiaresult.Fragments.Tab_job;
import com.elrarix.allindiaresult.Fragments.Tab_result;
import com.elrarix.allindiaresult.Fragments.searchjob;
import com.example.allindiaresult.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.AppRunner;

import static com.elrarix.allindiaresult.Screens.choose;
import static com.elrarix.allindiaresult.Screens.idle;
import static com.elrarix.allindiaresult.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** select: the Result page in its pager (E2), and the drawer's rows (E3, E7, E8). */
@RunWith(AppRunner.class)
public class SelectTest {

    select home;

    @Before
    public void start() {
        // setup() drives the lifecycle to resumed, so the pager has attached its page before the
        // first idle.
        home = Robolectric.buildActivity(select.class).setup().get();
        idle();
    }

    Fragment page() {
        // This depends on the pager's page being the first fragment the manager holds at this
        // point.
        return home.getSupportFragmentManager().getFragments().get(0);
    }

    Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    void drawerRow(String name) {
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            // Rows are matched by their tag, not their text.
            if (row.getTag().equals(name)) {
                row.performClick();
                idle();
                return;
            }
        }
        // The test fails when no row carries that tag.
        throw new AssertionError("no drawer row " + name);
    }

    /** Picks the state in the page's spinner and presses its button: the screen started, or null. */
    Intent pick(Fragment page, int spinner, int button, String state) {
        Spinner states = (Spinner) page.getView().findViewById(spinner);
        for (int i = 0; i < states.getCount(); i++) {
            // The label must match exactly; with no match nothing is chosen, and the button acts
            // on the current selection.
            if (states.getItemAtPosition(i).equals(state)) {
                choose(states, i);
            }
        }
        page.getView().findViewById(button).performClick();
        // null when the button started nothing, as with the placeholder row.
        return nextStarted();
    }

    @Test
    public void checkResultOpensTheChosenStatesResults() {
        Intent started = pick(page(), R.id.spinner, R.id.chechresult, "Rajasthan");
        assertEquals(Result_view.class.getName(), started.getComponent().getClassName());
        // Rajasthan is expected to map to RJ, and home to finish once it starts the list.
        assertEquals("RJ", started.getStringExtra("state"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theSelectStateRowStartsNothing() {
        // The placeholder row is expected to start nothing and to show this toast, with home left
        // open.
        assertNull(pick(page(), R.id.spinner, R.id.chechresult, "Select State"));
        assertEquals("Please Select Your State", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void searchJobsShowsTheJobSearchWhichOpensTheStatesJobs() {
        drawerRow("Search Jobs");
        assertTrue(shown() instanceof searchjob);
        Intent started = pick(shown(), R.id.state, R.id.searchjob, "Delhi");
        assertEquals(Job_View.class.getName(), started.getComponent().getClassName());
        assertEquals("DL", started.getStringExtra("state"));
    }

    void assertEachStateHasItsOwnCode(Fragment page, int spinner, int button) {
        Spinner states = (Spinner) page.getView().findViewById(spinner);
        Set<String> codes = new HashSet<>();
        // Starts at 1 to skip the placeholder at position 0.
        for (int i = 1; i < states.getCount(); i++) {
            String code = pick(page, spinner, button, (String) states.getItemAtPosition(i)).getStringExtra("state");
            // Set.add returns false on a repeat, so two states sharing a code, such as a second
            // RJ, fail with the state and its code in the message.
            assertTrue(states.getItemAtPosition(i) + " gives " + code, code.matches("[A-Z]{2}") && codes.add(code));
        }
        // The two codes must be among those collected from all the states.
        assertTrue("Chhattisgarh and Uttarakhand are listed", codes.containsAll(List.of("CG", "UK")));
    }

    Fragment host(Fragment page) {
        // commitNow places the fragment in content_frame at once, so its view exists when the
        // check begins.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, page).commitNow();
        return page;
    }

    @Test
    public void everyListedStateSendsACodeOfItsOwn() {
        assertEachStateHasItsOwnCode(page(), R.id.spinner, R.id.chechresult);
        drawerRow("Search Jobs");
        assertEachStateHasItsOwnCode(shown(), R.id.state, R.id.searchjob);
        assertEachStateHasItsOwnCode(host(new Tab_result()), R.id.spinner, R.id.chechresult);
        // Tab_result and Tab_job are hosted directly and checked with the same spinner and button
        // ids as the pages above.
        assertEachStateHasItsOwnCode(host(new Tab_job()), R.id.state, R.id.searchjob);
    }

    @Test
    public void drawerRowsShowTheirFragmentOrScreen() {
        drawerRow("About Us");
        assertTrue(shown() instanceof About);
        // About's root view is expected to be the TextView that holds about_text.
        assertEquals(home.getString(R.string.about_text), ((TextView) shown().getView()).getText().toString());
        drawerRow("Search Results");
        assertTrue(shown() instanceof Result);
        assertTrue(shown().isVisible());

        drawerRow("Certificate Request");
        // These two rows are expected to start nothing and to leave home open.
        drawerRow("Result");
        assertNull(nextStarted());
        assertFalse(home.isFinishing());

        drawerRow("Login");
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Login finished the old home, so a new one is built before the next row is clicked.
        start();
        drawerRow("Home");
        // Home leads to MainActivity in com.example.allindiaresult and also finishes this screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
