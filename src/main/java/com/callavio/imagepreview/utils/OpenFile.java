/*
 * Looks up a file's MIME type from its extension in a fixed table, falling back to a wildcard.
 */
package com.callavio.imagepreview.utils;

import java.io.File;
import java.util.Locale;

public class OpenFile {
    /**
     * Keys are lower-case extensions without the dot; the table is scanned in order, so only the
     * first of any duplicate key could ever match.
     */
    private static final String[][] MIME_MAP = {
            {"3gp", "video/3gpp"}, {"apk", "application/vnd.android.package-archive"},
            {"avi", "video/x-msvideo"}, {"bmp", "image/bmp"}, {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"flac", "audio/flac"}, {"gif", "image/gif"}, {"htm", "text/html"}, {"html", "text/html"},
            {"jpeg", "image/jpeg"}, {"jpg", "image/jpeg"}, {"m4a", "audio/mp4"}, {"m4v", "video/mp4"},
            {"mkv", "video/x-matroska"}, {"mov", "video/quicktime"}, {"mp3", "audio/mpeg"},
            {"mp4", "video/mp4"}, {"mpeg", "video/mpeg"}, {"mpg", "video/mpeg"}, {"ogg", "audio/ogg"},
            {"pdf", "application/pdf"}, {"png", "image/png"}, {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"rar", "application/x-rar-compressed"}, {"txt", "text/plain"}, {"wav", "audio/x-wav"},
            {"webp", "image/webp"}, {"wma", "audio/x-ms-wma"}, {"wmv", "video/x-ms-wmv"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"zip", "application/zip"},
    };

    // MIME type by file extension; "*/*" when the extension is missing or unknown.
    public static String getMIMEType(File file) {
        // getName drops the folders, so dots in directory names are ignored.
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "*/*";
        }
        // Lower-casing lets "Report.PDF" match "pdf" and give "application/pdf".
        String end = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String[] pair : MIME_MAP) {
            if (pair[0].equals(end)) {
                return pair[1];
            }
        }
        return "*/*";
    }
}
