package com.callavio.imagepreview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Helpers of the picker screens, plus the album cache they share.
 */
public class ImageUtils {
    private static final String ALL_PHOTO = "id10000_lastestphoto";
    private static final String ALL_VIDEO = "id10000_videophoto";
    private static final String[] VIDEO_SUFFIX = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg", "m4v", "ts", "webm"};
    private static ImageUtils instance;

    // Album cache, each a comma-joined list in the same order: album names, cover paths (newest
    // first), folders and item counts.
    public String listString;
    public String picMapString;
    public String dirMapString;
    public String countMapString;
    public Executor singleExecutor = Executors.newSingleThreadExecutor();

    public static synchronized ImageUtils get() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Lower-case extension without the dot; "" when the name has none.
     */
    public String getFileTypeSuffix(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public boolean isVideo(String path) {
        String suffix = getFileTypeSuffix(path);
        for (String s : VIDEO_SUFFIX) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Seconds as "mm:ss", e.g. 65 gives "01:05".
     */
    public String getTimeText(int sec) {
        return String.format(Locale.ROOT, "%02d:%02d", sec / 60, sec % 60);
    }

    public String longToString(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    public void toastByText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a modal dialog with the given message and returns it, so the caller can dismiss it.
     */
    public AlertDialog createProgressDialogById(Activity activity, int resId) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(resId)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Puts "videoWidth" and "videoHeight" as displayed, so a video rotated by 90 or 270 degrees
     * has them swapped. Nothing is put when the file cannot be read.
     */
    public void getVideoWH(String path, Intent intent) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                int t = width;
                width = height;
                height = t;
            }
            intent.putExtra("videoWidth", width);
            intent.putExtra("videoHeight", height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Where the compressed copy of an image goes: the images folder, with "_temp" and a key of
     * the full path after the name, so the same source always maps to the same file.
     * "/a/pic.jpg" gives "{images}/pic_temp{key}.jpg".
     */
    public String getImageTemp(String path, Context context) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : ".jpg";
        return DataValue.getImagesPath(context) + base + "_temp" + Integer.toHexString(path.hashCode()) + ext;
    }

    /**
     * Rebuilds the album cache from the media store: first all photos, then all videos when
     * withVideos is set, then each image folder in the order of its newest image.
     */
    public void createPhotoList(Activity activity, boolean withVideos) {
        Map<String, String[]> albums = new LinkedHashMap<>(); // name -> {cover, folder, count}
        Cursor images = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                MediaStore.Images.Media.DATA + " is not null", null, MediaStore.Images.Media._ID + " desc");
        if (images != null) {
            while (images.moveToNext()) {
                String path = images.getString(0);
                File file = new File(path);
                if (!file.exists() || file.length() <= 0) {
                    continue;
                }
                addToAlbum(albums, ALL_PHOTO, path, "");
                String bucket = images.getString(1);
                if (isNotEmpty(bucket)) {
                    addToAlbum(albums, bucket, path, file.getParent());
                }
            }
            images.close();
        }
        if (withVideos) {
            Cursor videos = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.DATA + " is not null",
                    null, MediaStore.Video.Media._ID + " desc");
            if (videos != null) {
                while (videos.moveToNext()) {
                    String path = videos.getString(0);
                    File file = new File(path);
                    if (file.exists() && file.length() > 0 && isVideo(path)) {
                        addToAlbum(albums, ALL_VIDEO, path, "");
                    }
                }
                videos.close();
            }
        }
        Map<String, String[]> ordered = new LinkedHashMap<>();
        for (String key : new String[]{ALL_PHOTO, ALL_VIDEO}) {
            if (albums.containsKey(key)) {
                ordered.put(key, albums.remove(key));
            }
        }
        ordered.putAll(albums);
        List<String> names = new ArrayList<>();
        List<String> covers = new ArrayList<>();
        List<String> dirs = new ArrayList<>();
        List<String> counts = new ArrayList<>();
        for (Map.Entry<String, String[]> entry : ordered.entrySet()) {
            names.add(entry.getKey());
            covers.add(entry.getValue()[0]);
            dirs.add(entry.getValue()[1]);
            counts.add(entry.getValue()[2]);
        }
        listString = String.join(",", names);
        picMapString = String.join(",", covers);
        dirMapString = String.join(",", dirs);
        countMapString = String.join(",", counts);
    }

    private void addToAlbum(Map<String, String[]> albums, String name, String path, String dir) {
        String[] album = albums.get(name);
        if (album == null) {
            albums.put(name, new String[]{path, dir, "1"});
        } else {
            album[2] = String.valueOf(Integer.parseInt(album[2]) + 1);
        }
    }
}
