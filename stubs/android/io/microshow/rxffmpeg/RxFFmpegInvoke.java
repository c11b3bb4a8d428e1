// Stand-in for RxFFmpeg (not served on Maven Central): runs an ffmpeg command line with the system
// `ffmpeg` (Debian package ffmpeg). The first word ("ffmpeg") names the program, "-y" is added so
// outputs are overwritten. The Flowable runs the command when subscribed, on the subscribing
// thread, emits progress from ffmpeg's -progress output (percent of the longest input, read with
// ffprobe), completes on exit code 0 and fails otherwise with the end of ffmpeg's error log.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(emitter -> run(command, emitter), BackpressureStrategy.LATEST);
    }

    private static void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws IOException {
        double total = 0;
        for (int i = 1; i + 1 < command.length; i++) {
            if ("-i".equals(command[i])) {
                total = Math.max(total, duration(command[i + 1]));
            }
        }
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-hide_banner", "-nostats",
                "-loglevel", "error", "-progress", "pipe:1"));
        cmd.addAll(Arrays.asList(command).subList(1, command.length));
        File log = File.createTempFile("ffmpeg", ".log");
        try {
            final Process process = new ProcessBuilder(cmd).redirectError(log).start();
            emitter.setCancellable(process::destroy);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=") && total > 0) {
                    try {
                        long time = Long.parseLong(line.substring(12));
                        int percent = (int) Math.max(0, Math.min(100, time / 1e4 / total));
                        emitter.onNext(new RxFFmpegProgress(percent, time));
                    } catch (NumberFormatException e) {
                        // "N/A" before the first frame
                    }
                }
            }
            int exit = process.waitFor();
            if (emitter.isCancelled()) {
                return;
            }
            if (exit == 0) {
                emitter.onComplete();
            } else {
                String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).trim();
                emitter.onError(new IOException("ffmpeg exit " + exit + ": "
                        + text.substring(Math.max(0, text.length() - 500))));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            emitter.onError(e);
        } finally {
            log.delete();
        }
    }

    private static double duration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=noprint_wrappers=1:nokey=1", path).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return out == null ? 0 : Double.parseDouble(out.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }
}
