/*
 * Turns a Uri from a picker into a file path. Plain content and file Uris are passed to
 * StringUtils.getFilePathFromUri. Document Uris are split by authority, and the document id is
 * used to build either a direct path or a MediaStore or downloads Uri, which is then resolved the
 * same way.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path behind a picked Uri (document, content or file Uri); null when it has none.
 */
public class UriToPathUtil {

    public static String getImagePathAbove19(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return StringUtils.getFilePathFromUri(context, uri);
        }
        String docId = DocumentsContract.getDocumentId(uri);
        // A document id such as "primary:Music/a.mp3" splits into the volume or kind and the rest.
        String[] split = docId.split(":");
        // String.valueOf turns a null authority into "null", which falls through to default and
        // gives null.
        switch (String.valueOf(uri.getAuthority())) {
            case "com.android.externalstorage.documents":
                // "primary:Music/a.mp3" becomes the storage root plus "/Music/a.mp3". Volumes
                // other than primary, such as SD cards, give null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            case "com.android.providers.downloads.documents":
                // Ids of the form "raw:" followed by a path already hold the path after these 4
                // characters.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Works only for numeric ids; any other id throws NumberFormatException, which
                    // the catch turns into null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return StringUtils.getFilePathFromUri(context, contentUri);
                } catch (RuntimeException e) {
                    return null;
                }
            case "com.android.providers.media.documents":
                Uri base;
                // "video:42" resolves as the external Video content Uri with id 42 appended.
                if ("image".equals(split[0])) {
                    base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                try {
                    // A missing id part (ArrayIndexOutOfBoundsException) or a non-numeric one
                    // (NumberFormatException) is a RuntimeException, so either case gives null.
                    return StringUtils.getFilePathFromUri(context, ContentUris.withAppendedId(base, Long.parseLong(split[1])));
                } catch (RuntimeException e) {
                    return null;
                }
            default:
                return null;
        }
    }

    /**
     * Another name for getImagePathAbove19, with the same null results.
     */
    public static String getPath(Context context, Uri uri) {
        return getImagePathAbove19(context, uri);
    }
}
