/*
 * Shrinks an image file into a JPEG at a fixed path. Builder collects the target path, and get
 * runs compress on a new instance. compress reads the image bounds, picks a sample size, decodes,
 * turns the bitmap by the angle from readDegree and writes the result. The source file is only
 * read, and each call overwrites the target.
 */
package com.callavio.imagepreview.Luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image compressor. The image is decoded with a power-of-two sample size so its long side stays
 * under 2 * MAX_SIDE, turned upright by its EXIF orientation and written as a JPEG to the target
 * path given to setTargetDir (a file path, not a folder).
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale, passed to Bitmap.compress.
     */
    private static final int QUALITY = 60;

    private final String targetPath;

    private Luban(Builder builder) {
        this.targetPath = builder.targetPath;
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String targetPath;

        public Builder setTargetDir(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public File get(String path) throws IOException {
            return new Luban(this).compress(path);
        }
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded as an image leaves the bounds unset, so it is rejected
        // before any pixels are decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the sample while one more halving still leaves at least MAX_SIDE: a 4000 px long
        // side gives sample 2 (2000 px), 2560 gives 2 (1280 px), and 2559 keeps 1.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // createBitmap can hand back the source itself, so the old bitmap is recycled only
            // when a new one was made.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Once the stream is open, the finally block closes it and recycles the bitmap even when
        // compress throws.
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    /**
     * Maps the EXIF orientation to a rotation angle; mirrored orientations, a missing tag and
     * unreadable EXIF all give 0, which leaves the image as decoded.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
