package com.elrarix.allindiaresult.Helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrarix.allindiaresult.Activities.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The vault's SQLite table of certificates: one row per stored image, with its name and the
 * session (login email) it belongs to.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "certificateVault";
    public static final String TABLE_CERTIFICATES = "certificates";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_SSNID = "ssnid";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CERTIFICATES + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_IMAGE + " BLOB, " + KEY_SSNID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CERTIFICATES);
        onCreate(db);
    }

    /** The certificates stored for one session, oldest first. */
    public List<Contact> getAllContacts(String ssnid) {
        return getContacts(KEY_SSNID, ssnid);
    }

    /** The certificate with this id: a list of one, or empty when there is none. */
    public List<Contact> getSingleContact(String id) {
        return getContacts(KEY_ID, id);
    }

    private List<Contact> getContacts(String column, String value) {
        List<Contact> contacts = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CERTIFICATES,
                new String[]{KEY_ID, KEY_NAME, KEY_IMAGE, KEY_SSNID}, column + " = ?",
                new String[]{value}, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            Contact contact = new Contact(cursor.getString(1), cursor.getBlob(2), cursor.getString(3));
            contact.setID(cursor.getInt(0));
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }
}
