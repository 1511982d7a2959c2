/*
 * Drives HomePage, Main and MainActivity through their picker buttons, whose lists come from the
 * server AppRunner starts, and checks the alerts shown, the ids kept in MySharedPrefrence and the
 * screen each submit starts. Background loading is held from the start of each test; pick releases
 * it after a click, so the dialog's list is in before a row is read or clicked. A stateId put into
 * kept before MainActivity is built decides whether it opens the school or the institute form.
 */
package com.example.allindiaresult;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.elrarix.allindiaresult.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.AppRunner;

import static com.elrarix.allindiaresult.Screens.alertMessage;
import static com.elrarix.allindiaresult.Screens.click;
import static com.elrarix.allindiaresult.Screens.clickRow;
import static com.elrarix.allindiaresult.Screens.dialogList;
import static com.elrarix.allindiaresult.Screens.finishBackground;
import static com.elrarix.allindiaresult.Screens.holdBackground;
import static com.elrarix.allindiaresult.Screens.nextStarted;
import static com.elrarix.allindiaresult.Screens.pressOk;
import static com.elrarix.allindiaresult.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older start screens, HomePage (O1) and Main (O2), and MainActivity (O3), against the stand-in server. */
@RunWith(AppRunner.class)
public class HomeScreensTest {

    MySharedPrefrence kept;

    /**
     * Runs before each test, so a screen's background work waits until the test calls
     * finishBackground.
     */
    @Before
    public void hold() {
        holdBackground();
        kept = new MySharedPrefrence(RuntimeEnvironment.getApplication());
    }

    /** Presses the picker button and, once its list is in, picks the row: the list's rows. */
    static String pick(Activity screen, int button, int row) {
        click(screen, button);
        finishBackground();
        ListView list = dialogList(R.id.listView1);
        String rows = rows(list);
        clickRow(list, row);
        return rows;
    }

    /**
     * A picker is a Button whose text becomes the label picked, so this reads the current choice.
     */
    static String text(Activity screen, int button) {
        return ((Button) screen.findViewById(button)).getText().toString();
    }

    static String started() {
        Intent started = nextStarted();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void homePageKeepsTheSchoolOrInstituteStatePicked() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        click(home, R.id.bt_school_submit);
        assertEquals("Please select your state", alertMessage());
        assertNull(started());

        // Row 1 of the state list is Gujarat, whose id the school submit stores as 2; the
        // institute picker keeps its own choice, row 0, which is stored as 101 when its own submit
        // is pressed.
        assertEquals("Rajasthan, Gujarat", pick(home, R.id.sp_state, 1));
        assertEquals("Gujarat", text(home, R.id.sp_state));
        assertEquals("Rajasthan, Delhi", pick(home, R.id.sp_institute, 0));
        click(home, R.id.bt_school_submit);
        assertEquals("2", kept.getstateId());
        assertEquals(MainActivity.class.getName(), started());

        click(home, R.id.bt_institute_submit);
        assertEquals("101", kept.getstateId());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void aStateListThatCannotBeReadIsAnErrorWithNoRows() {
        // Two slots the callback fills, the list and the error text, since the anonymous class
        // cannot assign local variables.
        final Object[] result = new Object[2];
        // A page the server does not serve, so reading the list fails.
        new StateTask(RuntimeEnvironment.getApplication(), "https://www.exam-portal.example/no_such_list.php") {
            @Override
            void onComplete(ArrayList<CustomStateClass> list, String exception) {
                result[0] = list;
                result[1] = exception;
            }
        }.execute();
        finishBackground();
        // A failed read yields an empty list, not null, together with a non-empty error message.
        assertTrue(((ArrayList<?>) result[0]).isEmpty());
        assertFalse(((String) result[1]).isEmpty());
    }

    @Test
    public void mainKeepsTheCityPickedInRajasthan() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        click(main, R.id.sp_city);
        assertEquals("Rajasthan", pick(main, R.id.sp_state, 0));
        assertEquals("Rajasthan", text(main, R.id.sp_state));
        // Row 1 of Rajasthan's districts is Ajmer, so the city list offered next is Ajmer's.
        assertEquals("Jaipur, Ajmer", pick(main, R.id.sp_district, 1));
        assertEquals("Ajmer City", pick(main, R.id.sp_city, 0));
        assertEquals("Ajmer City", pick(main, R.id.sp_city, 0));
        assertEquals("Jaipur, Ajmer", pick(main, R.id.sp_district, 0));
        // Changing the district back to Jaipur clears the picked city and puts the prompt back on
        // the city button.
        assertEquals("--Select Your City--", text(main, R.id.sp_city));
        assertEquals("Jaipur, Ajmer", pick(main, R.id.sp_district, 0));
        assertEquals("Jaipur City, Sanganer", pick(main, R.id.sp_city, 0));
        click(main, R.id.bt_main_submit);
        // Jaipur City, row 0 of Jaipur's cities, has id 111, which is both stored and sent to
        // MainActivity as the cityId extra.
        assertEquals("111", kept.getCityId());
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("111", started.getStringExtra("cityId"));
    }

    @Test
    public void mainActivityOpensTheSchoolFormForAStateAndTheInstituteFormForAnInstitute() {
        // State id 1 makes MainActivity a school screen, whose check opens Result; the 101 put in
        // later makes it open ResultOrg.
        kept.putstateId("1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.sp_city);
        assertEquals("Please select your district first", alertMessage());
        click(home, R.id.ib_checkResult);
        assertEquals("Please select your district and city", alertMessage());
        pressOk();
        assertNull(started());

        assertEquals("Jaipur, Ajmer", pick(home, R.id.sp_district, 0));
        assertEquals("Jaipur City, Sanganer", pick(home, R.id.sp_city, 1));
        // Picking a city stores its id at once: Sanganer, row 1 of Jaipur's cities, is 112.
        assertEquals("112", kept.getCityId());
        assertEquals("Jaipur, Ajmer", pick(home, R.id.sp_district, 1));
        click(home, R.id.ib_checkResult);
        // After the district changes to Ajmer, the check is refused again until a city of Ajmer is
        // picked.
        assertEquals("Please select your district and city", alertMessage());
        assertNull(started());
        assertEquals("Ajmer City", pick(home, R.id.sp_city, 0));
        assertEquals("121", kept.getCityId());
        click(home, R.id.ib_checkResult);
        assertEquals(Result.class.getName(), started());

        kept.putstateId("101");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For state 101 the district and city lists hold just Jaipur and Jaipur City.
        assertEquals("Jaipur", pick(home, R.id.sp_district, 0));
        assertEquals("Jaipur City", pick(home, R.id.sp_city, 0));
        click(home, R.id.ib_checkResult);
        assertEquals(ResultOrg.class.getName(), started());

        // The on-demand button opens ResultOnDemand, and go_back finishes the screen.
        click(home, R.id.ib_demand);
        assertEquals(ResultOnDemand.class.getName(), started());
        click(home, R.id.go_back);
        assertTrue(home.isFinishing());
    }
}
