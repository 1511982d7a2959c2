/*
 * Checks the app's first hand-off: the splash screen shows its two icons and the power string,
 * then starts select, which is built from that very intent and must show the Result fragment with
 * its check-result view.
 */
package com.elrarix.allindiaresult;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elrarix.allindiaresult.Activities.select;
import com.elrarix.allindiaresult.Activities.splash;
import com.elrarix.allindiaresult.Fragments.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.AppRunner;

import static com.elrarix.allindiaresult.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SplashTest {

    @Test
    public void splashShowsItsTextThenOpensSelectOnTheResultPage() throws Exception {
        splash screen = Robolectric.buildActivity(splash.class).setup().get();
        assertTrue(screen.findViewById(R.id.icon).isShown());
        assertTrue(screen.findViewById(R.id.companyicon).isShown());
        assertEquals(screen.getString(R.string.power), ((TextView) screen.findViewById(R.id.power)).getText().toString());

        // Waits 2.3 seconds of real time before asking which screen was started; the check expects
        // the splash to have started select by then.
        Thread.sleep(2300);
        Intent next = nextStarted();
        assertEquals(select.class.getName(), next.getComponent().getClassName());

        select home = Robolectric.buildActivity(select.class, next).setup().get();
        // Index 0 is the first fragment the manager holds, expected to be the Result page.
        Fragment page = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof Result);
        assertTrue(page.isVisible());
        assertNotNull(page.getView().findViewById(R.id.chechresult));
    }
}
