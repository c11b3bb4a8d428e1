// Stand-in for the app's backend (not the real service): plain replacements for the AI work.
// Nothing here recognises speech, translates or synthesises voices; every result is computed
// from the request alone so that the app's screens have real data to show and play.
package com.dorrevex.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Media {
    /** Length of one stand-in subtitle cue. */
    static final int CUE_MS = 4000;
    static final int MAX_CUES = 300;
    private static final int RATE = 8000;

    private Media() {
    }

    /** One recognised line: start/end in ms and its texts. */
    static final class Cue {
        long start, end;
        String source, target = "";
    }

    /**
     * Speech-recognition stand-in: one cue per 4 seconds of the stated duration, each line
     * naming its number and the source language (or "auto" when the client asked to detect it).
     */
    static List<Cue> recognise(long seconds, String lang) {
        long totalMs = Math.max(1, seconds) * 1000L;
        int n = (int) Math.min(MAX_CUES, (totalMs + CUE_MS - 1) / CUE_MS);
        List<Cue> cues = new ArrayList<>();
        String tag = lang == null || lang.isEmpty() ? "auto" : lang;
        for (int i = 0; i < n; i++) {
            Cue c = new Cue();
            c.start = (long) i * CUE_MS;
            c.end = Math.min(totalMs, c.start + CUE_MS);
            c.source = "[" + tag + "] line " + (i + 1);
            cues.add(c);
        }
        return cues;
    }

    /** Translation stand-in: the text marked with its target language (an old mark is replaced). */
    static String translate(String text, String target) {
        String t = text == null ? "" : text;
        if (t.startsWith("[") && t.indexOf("] ") > 0) {
            t = t.substring(t.indexOf("] ") + 2);
        }
        return "[" + (target == null || target.isEmpty() ? "auto" : target) + "] " + t;
    }

    /** Dubbing stand-in: the length a spoken line would take, 250 ms per character. */
    static long speechMs(String text) {
        return Math.max(800, (text == null ? 0 : text.length()) * 250L);
    }

    /** A mono 8-bit WAV of the given length holding a sine tone. */
    static byte[] tone(long ms, int hz) {
        List<Cue> one = new ArrayList<>();
        Cue c = new Cue();
        c.end = ms;
        one.add(c);
        return wav(ms, one, hz);
    }

    /**
     * Dubbed-track stand-in: a WAV of the whole duration with a tone during each cue (the last
     * 200 ms of a cue are silent, so lines stay apart) and silence elsewhere.
     */
    static byte[] wav(long totalMs, List<Cue> cues, int hz) {
        int samples = (int) (totalMs * RATE / 1000);
        byte[] pcm = new byte[samples];
        java.util.Arrays.fill(pcm, (byte) 128);
        for (Cue c : cues) {
            int from = (int) (c.start * RATE / 1000);
            int to = (int) (Math.max(c.start, c.end - 200) * RATE / 1000);
            for (int i = from; i < Math.min(to, samples); i++) {
                pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / RATE));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(samples + 44);
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, RATE, 4);
        le(out, RATE, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        out.writeBytes("data".getBytes());
        le(out, samples, 4);
        out.writeBytes(pcm);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }

    /** A small one-colour PNG, used wherever the app loads a picture (share card, icons). */
    static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** "mm:ss" label of a cue start, as the text editor shows it. */
    static String clock(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    /** A text row as the app's text editors read it (expand/save sent as false on purpose). */
    static Map<String, Object> row(int id, Cue c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("startTime", clock(c.start));
        m.put("start", c.start);
        m.put("end", c.end);
        m.put("sourceText", c.source);
        m.put("targetText", c.target);
        m.put("expand", false);
        m.put("save", false);
        return m;
    }
}
