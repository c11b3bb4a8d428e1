/*
 * Serves the pictures written by addPictures through a content provider registered under the media
 * authority, so the picture picker finds them as it would on a phone. addPictures grants the media
 * permissions, writes the files, fills the static pictures list and then registers the provider.
 * Both query methods read that list, and the Bundle form passes its limit on as the text the
 * string form parses. Rows are built column by column from the projection, so every requested
 * column gets a value.
 */
package com.dorrevex.videotranslation.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.dorrevex.videotranslation.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the phone's media store in tests: a content provider under the "media" authority
 * that lists the pictures put on the device with {@link #addPictures}, whatever the query asks.
 */
public class DeviceMedia extends TestSupport.MediaIndex {

    /**
     * Shared between calls and between tests: each addPictures call replaces its content, and the
     * picker helper and the tests read its size and files directly.
     */
    static final List<File> pictures = new ArrayList<>();

    /** Saves small PNG pictures on the device, lists them in the media store and lets the app read them. */
    public static void addPictures(int count) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA);
        pictures.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            File f = new File(dir, "photo" + i + ".png");
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Each picture is 64 x 48 pixels, red for even indexes and blue for odd ones.
            b.eraseColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // PNG is lossless, so the quality argument has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(f);
        }
        // Registered after the files are written, so the first query lists all of them.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // A limit argument is turned into the "limit N" text the string form parses; otherwise the
        // sort order is passed on, and selection is never used.
        String limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        return query(uri, projection, null, null, limit != null ? "limit " + limit : args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER));
    }

    /** Honours the "limit N offset M" the picker's pages add to the sort order. */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // String.valueOf maps a null sort order to text that does not match, which returns every
        // row; for example, "date_added desc limit 60 offset 120" gives offset 120 and limit 60.
        Matcher m = Pattern.compile("limit (\\d+)(?: offset (\\d+))?").matcher(String.valueOf(sortOrder).toLowerCase());
        return m.find() ? rows(projection, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)))
                : rows(projection, 0, Integer.MAX_VALUE);
    }

    private static Cursor rows(String[] projection, int offset, int limit) {
        // With no projection, the four default columns are returned.
        String[] cols = projection != null ? projection : new String[]{"_id", "_data", "mime_type", "_size"};
        MatrixCursor c = new MatrixCursor(cols);
        // Stops at the end of the list or after limit rows; an offset past the end gives an empty
        // cursor.
        for (int i = offset; i < pictures.size() && i - offset < limit; i++) {
            File f = pictures.get(i);
            Object[] row = new Object[cols.length];
            for (int k = 0; k < cols.length; k++) {
                row[k] = value(cols[k], i, f);
            }
            c.addRow(row);
        }
        return c;
    }

    private static Object value(String col, int i, File f) {
        switch (col) {
            // Ids start at 1, date_added is in seconds, and media type 1 is MediaStore's image
            // type.
            case "_id": return i + 1L;
            case "_data": return f.getAbsolutePath();
            case "mime_type": return "image/png";
            case "width": return 64;
            case "height": return 48;
            case "_size": return f.length();
            case "_display_name": return f.getName();
            case "bucket_display_name": return "DCIM";
            case "bucket_id": return 1L;
            case "date_added": return f.lastModified() / 1000;
            case "media_type": return 1;
            case "count": return pictures.size();
            // Any other column with "count" in its name gets the total number of pictures; all the
            // rest get 0.
            default: return col.toLowerCase().contains("count") ? pictures.size() : 0;
        }
    }
}
