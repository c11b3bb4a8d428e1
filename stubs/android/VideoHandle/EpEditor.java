// Stand-in for EpMedia's VideoHandle (not served on Maven Central): runs the system `ffmpeg` and
// `ffprobe` (Debian package ffmpeg) on the calling thread and reports to the listener on that
// thread: onProgress(0..1) from ffmpeg's -progress output, then onSuccess or onFailure.
// exec: cut (-ss/-t), draw pictures (overlay filter), resize; output H.264/AAC.
// merge: concat filter, every input fitted into the output size (letterboxed, setsar=1); an input
// without sound gets silence. demuxer MP3: the sound track as MP3.
package VideoHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * exec, merge and demuxer each turn their inputs into an ffmpeg argument list and pass it, with
 * the expected output length in seconds, to run, which turns the progress lines into fractions of
 * that length. probe supplies the lengths, sizes and whether there is sound. If ffprobe is missing
 * or gives no duration, the length is 0 or less and no progress is reported, but onSuccess or
 * onFailure still follows.
 */
public class EpEditor {

    public enum Format {
        MP3
    }

    public static class OutputOption {
        final String outPath;
        int width;
        int height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        double total;
        if (video.clipEnd > video.clipStart) {
            args.addAll(Arrays.asList("-ss", num(video.clipStart), "-t", num(video.clipEnd - video.clipStart)));
            total = video.clipEnd - video.clipStart;
        } else {
            if (video.clipStart > 0) {
                args.addAll(Arrays.asList("-ss", num(video.clipStart)));
            }
            total = probe(video.path).duration - video.clipStart;
        }
        args.addAll(Arrays.asList("-i", video.path));
        StringBuilder graph = new StringBuilder();
        String last = "0:v";
        for (int i = 0; i < video.draws.size(); i++) {
            EpDraw draw = video.draws.get(i);
            args.addAll(Arrays.asList("-i", draw.getPicPath()));
            int input = i + 1;
            graph.append('[').append(input).append(":v]scale=").append(Math.max(1, Math.round(draw.getPicWidth())))
                    .append(':').append(Math.max(1, Math.round(draw.getPicHeight()))).append("[p").append(input).append("];")
                    .append('[').append(last).append("][p").append(input).append("]overlay=").append(draw.getPicX())
                    .append(':').append(draw.getPicY()).append(draw.getTime()).append("[v").append(input).append("];");
            last = "v" + input;
        }
        if (option.width > 0 && option.height > 0) {
            graph.append('[').append(last).append("]scale=").append(even(option.width)).append(':')
                    .append(even(option.height)).append(",setsar=1[vs];");
            last = "vs";
        }
        if (graph.length() > 0) {
            graph.setLength(graph.length() - 1);
            args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[" + last + "]", "-map", "0:a?"));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-c:a", "aac",
                option.outPath));
        run(args, total, listener);
    }

    public static void merge(List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        List<Info> infos = new ArrayList<>();
        boolean anyAudio = false;
        double total = 0;
        for (EpVideo video : videos) {
            Info info = probe(video.path);
            infos.add(info);
            anyAudio |= info.audio;
            total += info.duration;
            args.addAll(Arrays.asList("-i", video.path));
        }
        int w = even(option.width > 0 ? option.width : infos.get(0).width);
        int h = even(option.height > 0 ? option.height : infos.get(0).height);
        StringBuilder graph = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            graph.append(String.format(Locale.ROOT,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30[v%d];",
                    i, w, h, w, h, i));
            concat.append("[v").append(i).append(']');
            if (anyAudio) {
                if (infos.get(i).audio) {
                    graph.append('[').append(i).append(":a]");
                } else {
                    graph.append("anullsrc=r=44100:cl=stereo,atrim=duration=").append(num(infos.get(i).duration)).append(',');
                }
                graph.append("aformat=sample_rates=44100:channel_layouts=stereo[a").append(i).append("];");
                concat.append("[a").append(i).append(']');
            }
        }
        graph.append(concat).append("concat=n=").append(infos.size()).append(":v=1:a=").append(anyAudio ? 1 : 0)
                .append(anyAudio ? "[v][a]" : "[v]");
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
        if (anyAudio) {
            args.addAll(Arrays.asList("-map", "[a]", "-c:a", "aac"));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", option.outPath));
        run(args, total, listener);
    }

    public static void demuxer(String inPath, String outPath, Format format, OnEditorListener listener) {
        run(Arrays.asList("-i", inPath, "-vn", "-acodec", "libmp3lame", outPath), probe(inPath).duration, listener);
    }

    private static void run(List<String> args, double totalSeconds, OnEditorListener listener) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-hide_banner", "-loglevel", "error",
                "-nostats", "-progress", "pipe:1"));
        cmd.addAll(args);
        Process process = null;
        try {
            process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=") && totalSeconds > 0) {
                    try {
                        double done = Long.parseLong(line.substring(12)) / 1e6 / totalSeconds;
                        listener.onProgress((float) Math.max(0, Math.min(1, done)));
                    } catch (NumberFormatException e) {
                        // "N/A" before the first frame
                    }
                }
            }
            if (process.waitFor() == 0) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        } catch (IOException e) {
            listener.onFailure();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            listener.onFailure();
        }
    }

    private static final class Info {
        double duration;
        int width;
        int height;
        boolean audio;
    }

    private static Info probe(String path) {
        Info info = new Info();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "stream=codec_type,width,height:format=duration", "-of", "default=noprint_wrappers=1", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] kv = line.split("=", 2);
                if (kv.length < 2) {
                    continue;
                }
                try {
                    if (kv[0].equals("duration")) {
                        info.duration = Double.parseDouble(kv[1]);
                    } else if (kv[0].equals("width") && info.width == 0) {
                        info.width = Integer.parseInt(kv[1]);
                    } else if (kv[0].equals("height") && info.height == 0) {
                        info.height = Integer.parseInt(kv[1]);
                    } else if (kv[0].equals("codec_type") && kv[1].equals("audio")) {
                        info.audio = true;
                    }
                } catch (NumberFormatException e) {
                    // "N/A"
                }
            }
            process.waitFor();
        } catch (IOException e) {
            // no ffprobe: sizes and durations stay 0
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return info;
    }

    private static int even(int value) {
        return Math.max(2, value - value % 2);
    }

    private static String num(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }
}
