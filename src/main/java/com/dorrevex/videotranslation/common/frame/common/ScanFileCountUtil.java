/*
 * Finds audio files by walking the external storage root depth-first with an explicit stack of
 * directories, so deep trees cannot overflow the call stack. Each match is posted to the handler
 * as soon as it is found, so the receiver can show results while the walk goes on. For any kind
 * other than KIND_AUDIO, no walk runs and only the done message is sent.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.os.Environment;
import android.os.Handler;

import com.dorrevex.videotranslation.db.bean.DocumentDisplayBean;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Walks shared storage for files of one kind. Runs on the calling (background) thread and
 * reports to the handler: what 1 with a DocumentDisplayBean per file, then what 2 once done.
 */
public class ScanFileCountUtil {

    public static final int KIND_AUDIO = 1;

    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "wma", "wav", "m4a", "aac", "amr", "flac", "ogg"));

    public static void scanFile(Handler handler, int kind) {
        if (kind == KIND_AUDIO) {
            // Directories wait on this stack until they are popped and listed; push and pop both
            // act on the head, so the newest directory found is listed next.
            Deque<File> dirs = new ArrayDeque<>();
            dirs.push(Environment.getExternalStorageDirectory());
            while (!dirs.isEmpty()) {
                File[] files = dirs.pop().listFiles();
                // listFiles returns null for a directory that cannot be read, which is skipped
                // rather than failing the scan.
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    // Hidden entries are skipped, including hidden directories, whose contents are
                    // then never visited.
                    if (file.getName().startsWith(".")) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        dirs.push(file);
                    } else if (AUDIO.contains(extension(file.getName()))) {
                        handler.obtainMessage(1, new DocumentDisplayBean(file.getName(), file.getAbsolutePath())).sendToTarget();
                    }
                }
            }
        }
        // Sent in every case, including an unknown kind, so the receiver can always rely on this
        // message to end its wait.
        handler.sendEmptyMessage(2);
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // "Song.MP3" gives "mp3"; a name with no dot gives an empty extension, which matches no
        // entry in AUDIO.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
