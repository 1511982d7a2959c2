/*
 * Covers login, passcode checking and the certificate vault through the app's MY_SHARED_PREF
 * preferences and its certificates table. session() is the shared link between them: tests write
 * Session_Id and Passcode into it to put a screen in a given state, or read it back to see what
 * login stored. Each flow is followed screen by screen by building the next screen from the intent
 * that nextStarted returns.
 */
package com.elrarix.allindiaresult;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrarix.allindiaresult.Activities.Contact;
import com.elrarix.allindiaresult.Activities.DisplayCertificates;
import com.elrarix.allindiaresult.Activities.Login;
import com.elrarix.allindiaresult.Activities.Passcode_verification;
import com.elrarix.allindiaresult.Activities.ViewVault;
import com.elrarix.allindiaresult.Helper.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import stubserver.AppRunner;

import static com.elrarix.allindiaresult.Screens.click;
import static com.elrarix.allindiaresult.Screens.nextStarted;
import static com.elrarix.allindiaresult.Screens.snackbar;
import static com.elrarix.allindiaresult.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login (E9) and the certificate vault (E10). */
@RunWith(AppRunner.class)
public class VaultTest {

    /**
     * The preferences file the screens share; the keys read here are Session_Id, Passcode and
     * Name.
     */
    static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
    }

    /**
     * Compares class names; when nothing was started the actual value is null, so the assertion
     * fails with a message instead of a NullPointerException.
     */
    static void assertStarted(Class<?> screen) {
        Intent started = nextStarted();
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void loginKeepsTheSessionOpensTheVaultAndIsSkippedAfterwards() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.textInputName, "Asha");
        type(login, R.id.textInputEmail, "asha@example.com");
        click(login, R.id.appCompatButtonLogin);
        // With the passcode still empty, login is refused with this snackbar and no screen is
        // started.
        assertEquals("Please enter your name, email and passcode", snackbar(login));
        assertNull(nextStarted());

        type(login, R.id.textInputPasscode, "4321");
        click(login, R.id.appCompatButtonLogin);
        assertEquals("4321", session().getString("Passcode", ""));
        // The email is stored as Session_Id, and whether it is present decides where later starts
        // of Login and Passcode_verification lead.
        assertEquals("asha@example.com", session().getString("Session_Id", ""));
        assertEquals("Asha", session().getString("Name", ""));
        assertStarted(ViewVault.class);
        assertTrue(login.isFinishing());

        // A second Login, now that a session exists, finishes at once and hands over to
        // Passcode_verification, which is how login gets skipped.
        assertTrue(Robolectric.buildActivity(Login.class).setup().get().isFinishing());
        assertStarted(Passcode_verification.class);
    }

    @Test
    public void onlyTheRightPasscodeOpensTheVault() {
        // The session is written directly, so this screen starts as if login had already happened.
        session().edit().putString("Session_Id", "asha@example.com").putString("Passcode", "4321").apply();
        Passcode_verification check = Robolectric.buildActivity(Passcode_verification.class).setup().get();
        type(check, R.id.textInputPasscodeverification, "1111");
        click(check, R.id.appCompatButtonok);
        assertEquals("Wrong Passcode!!", snackbar(check));
        assertNull(nextStarted());
        // A wrong passcode leaves the screen open for another try.
        assertFalse(check.isFinishing());

        type(check, R.id.textInputPasscodeverification, "4321");
        click(check, R.id.appCompatButtonok);
        assertStarted(ViewVault.class);
    }

    @Test
    public void withoutASessionThePasscodeCheckOpensLogin() {
        // With no Session_Id stored, the passcode screen does not stay: it finishes and opens
        // Login.
        assertTrue(Robolectric.buildActivity(Passcode_verification.class).setup().get().isFinishing());
        assertStarted(Login.class);
    }

    @Test
    public void theVaultShowsOnlyTheSessionsCertificatesAndSharesOne() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG, so each row holds a decodable image and the grid cell can get a drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        DatabaseHandler table = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Three rows in insert order, two for the session's email and one for another account; the
        // test expects them to take ids 1 to 3, so Birth Certificate is id 3.
        for (String[] row : new String[][]{{"Class 10 Marksheet", "asha@example.com"}, {"Degree", "ravi@example.com"},
                {"Birth Certificate", "asha@example.com"}}) {
            ContentValues values = new ContentValues();
            values.put(DatabaseHandler.KEY_NAME, row[0]);
            values.put(DatabaseHandler.KEY_IMAGE, png.toByteArray());
            values.put(DatabaseHandler.KEY_SSNID, row[1]);
            table.getWritableDatabase().insert(DatabaseHandler.TABLE_CERTIFICATES, null, values);
        }
        session().edit().putString("Session_Id", "asha@example.com").apply();

        ViewVault vault = Robolectric.buildActivity(ViewVault.class).setup().get();
        GridView grid = (GridView) vault.findViewById(R.id.gridview);
        // Only the two rows whose KEY_SSNID matches Session_Id are listed; the other account's
        // Degree row is left out.
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Birth Certificate", ((TextView) cell.findViewById(R.id.txtName)).getText().toString());
        assertNotNull(((ImageView) cell.findViewById(R.id.imgView)).getDrawable());
        // Clicking position 1, the second of the session's rows, starts DisplayCertificates with
        // the row's database id, 3, not its grid position.
        grid.performItemClick(cell, 1, 1);
        Intent started = nextStarted();
        assertEquals("3", started.getStringExtra("id"));
        assertEquals("Birth Certificate", started.getStringExtra("name"));

        DisplayCertificates certificate = Robolectric.buildActivity(DisplayCertificates.class, started).setup().get();
        assertEquals("Birth Certificate", certificate.getSupportActionBar().getTitle());
        ListView images = (ListView) certificate.findViewById(R.id.displaylv);
        assertEquals(1, images.getAdapter().getCount());
        // The certificate page lists just the clicked row, as a Contact with id 3.
        assertEquals(3, ((Contact) images.getAdapter().getItem(0)).getID());

        shadowOf(certificate).clickMenuItem(R.id.share_image);
        File image = certificate.getFileStreamPath("image.jpg");
        assertTrue(image.length() > 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("image.jpg", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
