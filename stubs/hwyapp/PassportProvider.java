// Stand-in: the HWY assistant app's content provider (authority com.GF.platform.authorization), which
// hands the signed-in player's passport (uid, token) and the server picked in the app (serverId) to the
// games on the phone. The start's "provider" line and the tests register it under Robolectric.
package hwyapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Arrays;

public class PassportProvider extends ContentProvider {

    public static final String AUTHORITY = "com.GF.platform.authorization";
    /** What the app hands over: uid, token and serverId; null when no one is signed in in the app. */
    public String[] passport;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"uid", "token", "serverId"});
        if ("/passport".equals(uri.getPath()) && passport != null) {
            cursor.addRow(Arrays.copyOf(passport, 3));
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
