// Stand-in for the device's MediaStore, which Robolectric lacks: keeps each inserted image as a
// file and serves it back, enough for MediaStore.Images.Media.insertImage and openInputStream.
// Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * A new row under the uri given, e.g. content://media/external/images/media/N.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ignores the values and keeps no row, so query gives null here, whereas the real
        // MediaStore returns a cursor.
        return ContentUris.withAppendedId(uri, ++lastId);
    }

    /**
     * The row's file, opened in the mode asked ("w" to write the image, "r" to read it).
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one row updated without changing anything.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
