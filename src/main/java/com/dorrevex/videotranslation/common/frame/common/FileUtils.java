package com.dorrevex.videotranslation.common.frame.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.FileProvider;

import com.dorrevex.videotranslation.common.video.text.TextStickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File helpers: share Uris, sizes, copies, exports (txt, pdf, images) and the partial files of
 * resumable downloads.
 */
public class FileUtils {

    /** A4 at 72 dpi, the page size of the PDF exports. */
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;
    private static final int PAGE_MARGIN = 40;

    /**
     * A Uri other apps may read: a FileProvider Uri from Android 7, a file Uri before.
     */
    public static Uri fromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, StringUtils.getFileProviderAuthority(), file);
        }
        return Uri.fromFile(file);
    }

    public static Uri fromFile(Context context, String path) {
        return fromFile(context, new File(path));
    }

    /**
     * JPEG bytes, quality lowered until they fit the 32 KB a WeChat thumbnail may have.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 32 * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * A readable size, e.g. "512B", "3.4KB", "12.3MB", "1.25GB".
     */
    public static String ShowLongFileSzie(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024f * 1024f));
    }

    public static void createDirFile(String dir) {
        new File(dir).mkdirs();
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void allDelete(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                allDelete(file.getPath());
            }
            file.delete();
        }
    }

    public static void deletefile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Copies src to dst, creating dst's folder; false when src cannot be read or dst written.
     */
    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the bitmap as JPEG under ContentValue.IMAGE_PATH; recycle frees it afterwards.
     */
    public static File saveBitmap(Bitmap bitmap, String fileName, boolean recycle) {
        File file = new File(ContentValue.IMAGE_PATH, fileName);
        writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG);
        if (recycle) {
            bitmap.recycle();
        }
        return file;
    }

    /**
     * Renders the sticker over the whole view (view-sized PNG with transparency) into
     * ContentValue.VIDEO_ITEM_PATH, for overlaying on the video.
     */
    public static File saveVideoBitmap(String fileName, TextStickerView view) {
        Bitmap bitmap = view.createBitmap(view.getWidth(), view.getHeight());
        File file = new File(ContentValue.VIDEO_ITEM_PATH, fileName);
        writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG);
        bitmap.recycle();
        return file;
    }

    static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the text as UTF-8 to dir + name and returns that path.
     */
    public static String writeTxtToFile(String text, String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Writes the text as an A4 PDF to dir + name, wrapping lines and adding pages as needed.
     */
    public static void pdfInterviewContent(String text, String dir, String name) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12);
        int width = PAGE_WIDTH - 2 * PAGE_MARGIN;
        int height = PAGE_HEIGHT - 2 * PAGE_MARGIN;
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
        PdfDocument document = new PdfDocument();
        int line = 0;
        int pageNumber = 1;
        do {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber++).create());
            int top = layout.getLineTop(line);
            int last = line;
            while (last < layout.getLineCount() && layout.getLineBottom(last) - top <= height) {
                last++;
            }
            if (last == line) {
                last++;
            }
            Canvas canvas = page.getCanvas();
            canvas.save();
            canvas.translate(PAGE_MARGIN, PAGE_MARGIN - top);
            canvas.clipRect(0, top, width, layout.getLineBottom(last - 1));
            layout.draw(canvas);
            canvas.restore();
            document.finishPage(page);
            line = last;
        } while (line < layout.getLineCount());
        writePdf(document, dir, name);
    }

    /**
     * Writes the image, scaled to fit, on one A4 PDF page at dir + name.
     */
    public static void writeImageToPdf(String imagePath, String dir, String name) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, 1).create());
        if (bitmap != null) {
            float scale = Math.min((PAGE_WIDTH - 2f * PAGE_MARGIN) / bitmap.getWidth(),
                    (PAGE_HEIGHT - 2f * PAGE_MARGIN) / bitmap.getHeight());
            int w = (int) (bitmap.getWidth() * scale);
            int h = (int) (bitmap.getHeight() * scale);
            int left = (PAGE_WIDTH - w) / 2;
            page.getCanvas().drawBitmap(bitmap, null, new Rect(left, PAGE_MARGIN, left + w, PAGE_MARGIN + h), null);
            bitmap.recycle();
        }
        document.finishPage(page);
        writePdf(document, dir, name);
    }

    private static void writePdf(PdfDocument document, String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            document.close();
        }
    }

    /**
     * The partial file of a resumable download of url, or null when its folder cannot be made.
     */
    public static File getRangFile(String url) {
        File dir = new File(ContentValue.DOWNLOAD_PATH_TEM);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, MD5.GetMD5Code(url) + ".tmp");
    }

    /**
     * The full size stored for url's download, 0 when none.
     */
    public static long getRangTotal(String url) {
        return ValueUtils.getPrefsLong(rangKey(url), 0L);
    }

    public static void setRangTotal(String url, long total) {
        ValueUtils.setPrefsLong(rangKey(url), total);
    }

    public static void deleteRangFile(String url) {
        File file = getRangFile(url);
        if (file != null) {
            file.delete();
        }
        ValueUtils.setPrefsLong(rangKey(url), 0L);
    }

    private static String rangKey(String url) {
        return "rangTotal_" + MD5.GetMD5Code(url);
    }
}
