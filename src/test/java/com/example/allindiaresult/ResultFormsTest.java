/*
 * Drives the school form Result, the institute form ResultOrg, the result pages GetResult and
 * GetResultInst, which post the form to the server through a WebView and save it as a PDF, and the
 * ResultOnDemand query screen. The PostingWebView shadow, installed by Config, records what each
 * page posted, and page() reads it once background work has run. To make requests fail, a test
 * stops StubServer inside try and starts it again in finally, so the tests after it still find the
 * server up. The result pages take the form as intent extras, which the result tests build by
 * hand.
 */
package com.example.allindiaresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import com.elrarix.allindiaresult.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.AppRunner;
import stubserver.StubServer;

import static com.elrarix.allindiaresult.Screens.alertMessage;
import static com.elrarix.allindiaresult.Screens.choose;
import static com.elrarix.allindiaresult.Screens.click;
import static com.elrarix.allindiaresult.Screens.finishBackground;
import static com.elrarix.allindiaresult.Screens.holdBackground;
import static com.elrarix.allindiaresult.Screens.nextStarted;
import static com.elrarix.allindiaresult.Screens.pressOk;
import static com.elrarix.allindiaresult.Screens.type;
import static com.example.allindiaresult.HomeScreensTest.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The school and institute forms (O4, O5), their result pages (O6) and the on-demand query (O7). */
@RunWith(AppRunner.class)
@Config(shadows = PostingWebView.class)
public class ResultFormsTest {

    MySharedPrefrence kept;

    @Before
    public void hold() {
        holdBackground();
        kept = new MySharedPrefrence(RuntimeEnvironment.getApplication());
    }

    /**
     * A form flags a field as missing by making its marker view visible.
     */
    static boolean marked(Activity screen, int marker) {
        return screen.findViewById(marker).getVisibility() == View.VISIBLE;
    }

    /**
     * Background work is finished first so the page has made its post; the returned shadow holds
     * postedUrl and postedData.
     */
    static PostingWebView page(Activity result) {
        finishBackground();
        return Shadow.extract(result.findViewById(R.id.wv));
    }

    @Test
    public void schoolFormMarksWhatIsMissingThenOpensTheResult() {
        // State 1 and city 111 choose the school list this form loads at start.
        kept.putstateId("1");
        kept.putCityId("111");
        Result form = Robolectric.buildActivity(Result.class).setup().get();
        finishBackground();
        assertEquals("Greenfield Public School, Saraswati Vidya Mandir", pick(form, R.id.sp_school, 0));
        click(form, R.id.bt_submit);
        // With only the school picked, the board, class and roll number markers show and the
        // school's does not; no screen starts.
        assertTrue(marked(form, R.id.tv_r_board) && marked(form, R.id.tv_r_class) && marked(form, R.id.tv_r_roll_no));
        assertFalse(marked(form, R.id.tv_r_school));
        assertNull(nextStarted());

        // Each pair is a spinner id and the position chosen in it; the labels they give, such as
        // RBSE and --Tenth--, appear in the extras below.
        int[][] choices = {{R.id.sp_board, 1}, {R.id.sp_session, 1}, {R.id.sp_class, 13}, {R.id.sp_exam, 5}, {R.id.sp_stream, 2}, {R.id.sp_section, 2}};
        for (int[] choice : choices) {
            choose((Spinner) form.findViewById(choice[0]), choice[1]);
        }
        type(form, R.id.et_roll_no, "1234");
        click(form, R.id.bt_submit);
        Intent started = nextStarted();
        assertEquals(GetResult.class.getName(), started.getComponent().getClassName());
        assertEquals("5001", started.getStringExtra("org"));
        assertEquals("Greenfield Public School", started.getStringExtra("school"));
        // The extras carry the labels as shown, dashes included; turning them into codes is left
        // to GetResult.
        assertEquals("RBSE --2014-2015-- --Tenth-- --Yearly-- --Maths-- --A-- 1234", String.join(" ", started.getStringExtra("board"),
                started.getStringExtra("session"), started.getStringExtra("class"), started.getStringExtra("exam"),
                started.getStringExtra("stream"), started.getStringExtra("section"), started.getStringExtra("roll_no")));
    }

    @Test
    public void instituteFormLoadsClassesAndExamsOfTheOrganisation() {
        kept.putstateId("101");
        kept.putCityId("10111");
        ResultOrg form = Robolectric.buildActivity(ResultOrg.class).setup().get();
        finishBackground();
        choose((Spinner) form.findViewById(R.id.sp_session), 2);
        type(form, R.id.et_roll_no, "77");
        assertEquals("Jaipur Institute of Technology, Rajasthan College of Commerce", pick(form, R.id.sp_school, 0));
        click(form, R.id.bt_submit);
        assertTrue(marked(form, R.id.tv_r_roll_no));
        assertNull(nextStarted());

        // The class list is loaded once a school is picked, and the exam list once a class is; the
        // extras then carry the ids behind the picks, 74 and 86, not their labels.
        assertEquals("B.Tech Third Year", pick(form, R.id.sp_class, 0));
        assertEquals("Semester V, Semester VI", pick(form, R.id.sp_exam, 1));
        click(form, R.id.bt_submit);
        Intent started = nextStarted();
        assertEquals(GetResultInst.class.getName(), started.getComponent().getClassName());
        assertEquals("9001 74 86 --2013-2014-- 77", String.join(" ", started.getStringExtra("org"), started.getStringExtra("class"),
                started.getStringExtra("exam"), started.getStringExtra("session"), started.getStringExtra("roll_no")));
    }

    @Test
    public void instituteFormSaysWhenAListCannotBeHad() throws Exception {
        kept.putstateId("101");
        kept.putCityId("10111");
        ResultOrg form = Robolectric.buildActivity(ResultOrg.class).setup().get();
        finishBackground();
        assertEquals("Jaipur Institute of Technology, Rajasthan College of Commerce", pick(form, R.id.sp_school, 0));
        // Lets the class list for the picked school load while the server is still up.
        finishBackground();
        // With the server stopped, requests fail until the finally block starts it again.
        StubServer.stop();
        try {
            // The class rows loaded before the stop are still there to pick; it is the exam list
            // that then fails to load.
            assertEquals("B.Tech First Year, B.Tech Second Year", pick(form, R.id.sp_class, 0));
            finishBackground();
            assertEquals("No internet connection", alertMessage());
            pressOk();
            // Picking a school again fails to load its classes, and a fresh form fails on its
            // first load, each with the same alert.
            pick(form, R.id.sp_school, 0);
            finishBackground();
            assertEquals("No internet connection", alertMessage());
            pressOk();
            Robolectric.buildActivity(ResultOrg.class).setup();
            finishBackground();
            assertEquals("No internet connection", alertMessage());
        } finally {
            StubServer.start();
        }
    }

    /** Saves the page while a file stands where its folder goes, which must fail, then once more: the folder. */
    static File saveBlockedThenFree(Activity result, String name, String saved) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        assertTrue(folder.createNewFile());
        click(result, R.id.bt_option);
        assertEquals("Pdf could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());
        click(result, R.id.bt_option);
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        return folder;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void schoolResultPostsTheServersCodesAndSavesThePageAsPdf() throws Exception {
        Intent form = new Intent().putExtra("board", "RBSE").putExtra("session", "--2014-2015--").putExtra("org", "5001")
                .putExtra("school", "Greenfield Public School").putExtra("class", "--Tenth--").putExtra("exam", "--Yearly--")
                .putExtra("stream", "--Maths--").putExtra("section", "--A--").putExtra("roll_no", "1234");
        GetResult result = Robolectric.buildActivity(GetResult.class, form).setup().get();
        PostingWebView page = page(result);
        assertEquals("https://www.exam-portal.example/rj/home/show_result/", page.postedUrl);
        // Labels become short codes: RBSE gives board=r, --Tenth-- gives class=10, --Yearly--
        // exam=y, --Maths-- stream=m and --A-- section=a, while the session only loses its dashes.
        assertEquals("session=2014-2015&board=r&org=5001&class=10&stream=m&section=a&exam=y&r_no=1234", page.postedData);

        File folder = saveBlockedThenFree(result, "AllIndiaResult", "Pdf is saved in Allindiaresult Folder");
        // The name joins AIR, the first ten characters of the school, the class code, the
        // lower-case exam, stream and section, then the session and the roll number.
        File pdf = new File(folder, "AIR_Greenfield_10_yearly_maths_a_2014-2015_1234.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void everyLabelOfTheSchoolFormIsPostedAsACode() {
        Result labels = Robolectric.buildActivity(Result.class).get();
        // i picks each section after index 0 while the other arrays cycle with i modulo their
        // sizes; for i = 4 that is board[1], session[2], _class[5], exam[5], stream[5] and
        // section[5].
        for (int i = 0; i < labels.section.length - 1; i++) {
            Intent form = new Intent().putExtra("board", labels.board[1 + i % 2]).putExtra("session", labels.session[1 + i % 3])
                    .putExtra("org", "5001").putExtra("school", "Greenfield Public School").putExtra("class", labels._class[1 + i % 15])
                    .putExtra("exam", labels.exam[1 + i % 5]).putExtra("stream", labels.stream[1 + i % 6])
                    .putExtra("section", labels.section[1 + i]).putExtra("roll_no", "1234");
            String posted = page(Robolectric.buildActivity(GetResult.class, form).setup().get()).postedData;
            // A -- left in the posted data means a label reached the server without being turned
            // into a code.
            assertFalse(posted, posted.contains("--"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void instituteResultPostsItsIdsAndSavesThePageAsPdf() throws Exception {
        Intent form = new Intent().putExtra("session", "--2013-2014--").putExtra("org", "9001")
                .putExtra("school", "Jaipur Institute of Technology").putExtra("class", "71").putExtra("exam", "82").putExtra("roll_no", "77");
        GetResultInst result = Robolectric.buildActivity(GetResultInst.class, form).setup().get();
        PostingWebView page = page(result);
        assertEquals("https://www.exam-portal.example/rj_inst/home/show_result/", page.postedUrl);
        // The institute page posts its class and exam ids unchanged; only the session loses its
        // dashes.
        assertEquals("session=2013-2014&org=9001&class=71&exam=82&r_no=77", page.postedData);

        File folder = saveBlockedThenFree(result, "AllIndiaResultInst", "Pdf is saved in AllindiaresultInst Folder");
        // Exactly one file: the blocked attempt left nothing, and the name keeps the first ten
        // characters of the school, "Jaipur Ins", space included.
        assertArrayEquals(new String[]{"AIR_Jaipur Ins_71_82_2013-2014_77.pdf"}, folder.list());
    }

    @Test
    public void onDemandQueryIsCheckedThenSentAndThanked() throws Exception {
        ResultOnDemand query = Robolectric.buildActivity(ResultOnDemand.class).setup().get();
        type(query, R.id.et_email, "asha@example");
        type(query, R.id.et_exam, "RBSE Class 10");
        type(query, R.id.et_roll, "1234");
        type(query, R.id.et_board, "RBSE");
        click(query, R.id.bt_submit_ondemand);
        // Only the invalid email is flagged, and no dialog is shown.
        assertTrue(marked(query, R.id.tv_email));
        assertFalse(marked(query, R.id.tv_exam));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The number of queries the server has received so far; the new one is looked up at this
        // index, so queries from earlier tests don't matter.
        int sent = StubServer.queries().size();
        type(query, R.id.et_email, "asha@example.com");
        type(query, R.id.et_query, "My result is not shown");
        StubServer.stop();
        try {
            click(query, R.id.bt_submit_ondemand);
            finishBackground();
        } finally {
            StubServer.start();
        }
        // Once the email is valid its marker is gone, even though the send failed.
        assertFalse(marked(query, R.id.tv_email));
        assertEquals("Your query could not be sent. Please try again", alertMessage());
        pressOk();
        // After the failure alert is dismissed the screen stays, so the query can be sent again.
        assertFalse(query.isFinishing());

        click(query, R.id.bt_submit_ondemand);
        finishBackground();
        assertEquals("Thank you for the query. We will get back to you in few hours", alertMessage());
        // The server records the query with the form's fields under email, exam, roll_no, uni and
        // query.
        assertEquals(Map.of("email", "asha@example.com", "exam", "RBSE Class 10", "roll_no", "1234", "uni", "RBSE",
                "query", "My result is not shown"), StubServer.queries().get(sent));

        pressOk();
        assertTrue(query.isFinishing());
    }

    @Test
    public void emailsMustHaveANameADomainAndALetterEnding() {
        ResultOnDemand query = Robolectric.buildActivity(ResultOnDemand.class).get();
        assertTrue(query.validateEmail("asha@example.com"));
        assertTrue(query.validateEmail("A.Sharma-2@Mail.Example.IN"));
        // Each is refused for one reason: no dot in the domain, a space, a one-letter ending,
        // nothing before the @, and a digit at the end.
        for (String bad : new String[]{"asha@example", "asha example.com", "asha@example.c", "@example.com", "asha@example.com7"}) {
            assertFalse(bad, query.validateEmail(bad));
        }
    }
}
