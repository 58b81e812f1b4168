/*
 * Builds content Uris for app files and opens them for reading. getUri puts the path under the
 * authority "<package>.apk", and openFile turns the Uri's path straight back into a File. Every
 * open is read-only, whatever mode is passed. Query, insert, delete and update do nothing and
 * return null or 0.
 */
package apk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves an apk file to the installer as content://&lt;package&gt;.apk/&lt;path&gt;. It is not
 * exported: only an app that is granted a Uri can read it.
 */
public class ApkProvider extends ContentProvider {
    static Uri getUri(Context context, String path) {
        // The path goes in unchanged, so only an absolute file path will open again in openFile.
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".apk")
                .path(path).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded; it needs no setup.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
