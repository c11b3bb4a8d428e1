/*
 * Turns a local video into per-second JPEG thumbnails in the app cache directory. Both
 * processVideo overloads open the file with MediaMetadataRetriever and step through it one second
 * at a time, in microseconds. Each step scales the decoded frame and passes it to saveBitmapFile,
 * under a name that getThumbJpg builds from the MD5 of path plus whole second. When the loop ends,
 * the callback runs on the calling thread with a null message. Any failure is rethrown unchecked
 * after the retriever is released.
 */
package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VideoUtil {

    /**
     * Square 40dp thumbnails for at most maxTime microseconds of video; every frame is decoded and
     * scaled even when its file exists, since only saveBitmapFile checks for one.
     */
    public static void processVideo(Context context, String localPath, long maxTime, Handler.Callback callback) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(localPath);
            // The duration key is in milliseconds and getFrameAtTime takes microseconds, hence the
            // factor 1000: a 3500 ms clip gives 3,500,000, so frames are taken at 0, 1, 2 and 3
            // seconds.
            long duration = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
            int width = (int) (40.0F * context.getResources().getDisplayMetrics().density);
            int height = (int) (40.0F * context.getResources().getDisplayMetrics().density);
            long index = 0L;
            while (index < duration && index < maxTime) {
                String save = getThumbJpg(context, localPath, index);
                Bitmap bitmap = media.getFrameAtTime(index, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                Bitmap frame = Bitmap.createScaledBitmap(bitmap, width, height, true);
                index += 1000000L;
                saveBitmapFile(frame, save);
            }
            if (callback != null) {
                callback.handleMessage(null);
            }
        } catch (Throwable thrown) {
            // Lets any throwable, checked or not, leave without a throws clause; the finally block
            // still releases the retriever.
            throw sneakyThrow(thrown);
        } finally {
            try {
                media.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Thumbnails 80dp wide that keep the source aspect ratio, for the whole video, skipping
     * seconds whose file is already cached.
     */
    public static void processVideo(Context context, String localPath, Handler.Callback callback) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(localPath);
            long duration = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
            int width = (int) (80.0F * context.getResources().getDisplayMetrics().density);
            int height = 0;
            long index = 0L;
            while (index < duration) {
                String save = getThumbJpg(context, localPath, index);
                if (!new File(save).exists()) {
                    Bitmap bitmap = media.getFrameAtTime(index, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                    if (height == 0) {
                        // Height is fixed once, from the first frame actually decoded: a 1920x1080
                        // frame at width 160 px (80dp at density 2) gives 1080*160/1920 = 90 px.
                        height = bitmap.getHeight() * width / bitmap.getWidth();
                    }
                    Bitmap frame = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    saveBitmapFile(frame, save);
                    index += 1000000L;
                } else {
                    // thumbnail already cached, move on to the next second
                    index += 1000000L;
                }
            }
            if (callback != null) {
                callback.handleMessage(null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        } finally {
            try {
                media.release();
            } catch (IOException ignored) {
            }
        }
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getThumbJpg(Context context, String localPath, long position) {
        // Integer division floors the position to a whole second, so 2,500,000 and 2,999,999 both
        // map to 2,000,000 and share one file.
        return getCacheDir(context) + File.separator + md5(localPath + "_" + position / 1000000 * 1000000) + ".jpg";
    }

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            // Null or empty input yields an empty string instead of a digest.
            return "";
        } else {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] bytes = md5.digest(string.getBytes());
                StringBuilder result = new StringBuilder();

                for (byte b : bytes) {
                    // Masking with 255 reads the byte as unsigned so negative values don't become
                    // eight hex digits; single digits get a leading zero, giving 32 characters.
                    String temp = Integer.toHexString(b & 255);
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }
                    result.append(temp);
                }
                return result.toString().toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static void saveBitmapFile(Bitmap bitmap, String save) {
        try {
            File file = new File(save);
            if (!file.exists()) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                boolean saved = false;
                try {
                    boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    bos.flush();
                    saved = compressed;
                } finally {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        saved = false;
                    }
                    // A false compress result or a failed close deletes the partial file, so later
                    // existence checks don't mistake it for a cached thumbnail.
                    if (!saved) {
                        file.delete();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable (including checked ones) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and never checked, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
