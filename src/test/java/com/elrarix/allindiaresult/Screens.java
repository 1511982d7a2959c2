/*
 * Static helpers the tests share. holdBackground swaps Robolectric's AsyncTask executor for a
 * paused one. finishBackground then alternates idling the main looper with running that queue
 * until nothing new is queued, so tasks started by other tasks' results finish too. The other
 * helpers act on views, dialogs and lists, and idle the main looper after the action so posted
 * work lands before the test asserts. finishBackground needs holdBackground to have set the shared
 * background field first.
 */
package com.elrarix.allindiaresult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: background work on demand, the main thread, dialogs, snackbars, started screens. */
public class Screens {

    /**
     * Replaced on each holdBackground call, and null until the first one.
     */
    static PausedExecutorService background;

    /** AsyncTasks wait until finishBackground runs them. Call before the screen starts. */
    public static void holdBackground() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the waiting AsyncTasks, and those their results start, to the end. */
    public static void finishBackground() {
        // Idling first lets main-thread work that is already posted queue its tasks before the
        // queue runs.
        idle();
        // runAll returns how many tasks ran. For example, a fetch whose onPostExecute starts
        // another task gives 1, then 1, then 0, which ends the loop.
        while (background.runAll() > 0) {
            idle();
        }
    }

    public static void idle() {
        // Advances the paused main looper by 100 ms and runs the messages due in that time, such
        // as onPostExecute and click handlers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void choose(AdapterView<?> view, int position) {
        // The idle lets the selection listener, and anything it posts, run before the caller goes
        // on.
        view.setSelection(position);
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    public static void pressOk() {
        // Clicks the positive button of the most recent alert; on these screens that is OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The message of the alert that is showing, or null. */
    public static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed alert counts as none, so a test can tell an open dialog from one already
        // closed.
        return alert == null || !alert.isShowing() ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** The list of the showing dialog that has one with this id (the search dialogs). */
    public static ListView dialogList(int listId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs that contain the id count, and the first match wins.
            if (dialog.isShowing() && dialog.findViewById(listId) != null) {
                return (ListView) dialog.findViewById(listId);
            }
        }
        return null;
    }

    public static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // When getItem returns null, the text comes from text1 in a freshly built row view;
            // rows are joined with ", ".
            rows.append(i == 0 ? "" : ", ").append(list.getAdapter().getItem(i) == null
                    ? ((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText()
                    : list.getAdapter().getItem(i));
        }
        return rows.toString();
    }

    public static void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The row view is built fresh, not taken from the screen, and the position is also passed
        // as the row id.
        list.performItemClick(row, position, position);
        idle();
    }

    public static String snackbar(Activity activity) {
        // Idles first, so a snackbar posted by the last action is on screen; null means none is
        // shown.
        idle();
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
