// Stand-in for the app's backend (not the real service): the server's state, held in memory.
// Accounts, tokens, SMS codes, orders, translation records, feedback and stored files.
package com.dorrevex.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    static final long DAY = 24L * 3600 * 1000;
    /** Points every new account starts with. */
    static final int SIGNUP_POINTS = 10;
    static final long SMS_TTL = 5 * 60 * 1000;

    final SecureRandom random = new SecureRandom();
    final Path dir;
    private final Map<String, Path> files = new ConcurrentHashMap<>();
    long nextId = 10001;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiry ms}
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Long, Job> jobs = new LinkedHashMap<>();
    final Map<Long, Fb> feedback = new LinkedHashMap<>();
    final Map<String, Object> feedbackUsers = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, int[]> community = new HashMap<>(); // id -> {clicks, exposures}
    final Map<Integer, Integer> functionUse = new HashMap<>();
    /** Ad slots as the operator set them: slot id -> its ad type and pictures. */
    final Map<Integer, AdSlot> ads = new HashMap<>();
    /** The app release the version check offers; no package until one is published. */
    String releaseVersion = "1.0.0", releaseNotes = "", releaseKey = "";
    int releaseRemind;

    static final class User {
        long id;
        String phone = "", password = "", name = "", icon = "", openid = "", loginType = "";
        String inviterId = "", taskId = "";
        int restPower;
        long memberUntil;
        boolean permanent;
        String memberName = "";
        long created = System.currentTimeMillis();
        final Set<Long> claimedTasks = new HashSet<>();
        long frozenUntil;
        int frozenDays;
        String frozenReason = "";

        boolean frozen() {
            return frozenUntil > System.currentTimeMillis();
        }

        boolean member() {
            return permanent || memberUntil > System.currentTimeMillis();
        }

        int userType() {
            return permanent ? 3 : member() ? 2 : 1;
        }
    }

    static final class AdSlot {
        int adType;
        final List<Map<String, Object>> ads = new ArrayList<>();
    }

    static final class Order {
        String id, orderNo, memberName;
        long userId, memberId, created = System.currentTimeMillis();
        int payType, payStatus, power;
        double amount;
    }

    /** A video (type 1) or audio (type 2) translation job. */
    static final class Job {
        long id, userId, sourceSecond, stageAt = System.currentTimeMillis(), created = stageAt;
        int type, status, cost;
        String sourceKey, sourceUrl, targetUrl = "", failReason = "", sourceLanguage, targetLanguage;
        List<Media.Cue> cues = new ArrayList<>();
    }

    static final class Fb {
        long id;
        String userId;
        String content;
        int replyStatus = 1;
        boolean read = true;
        long created = System.currentTimeMillis();
        final List<Map<String, Object>> thread = new ArrayList<>();
    }

    Store() throws IOException {
        dir = Files.createTempDirectory("stubserver");
    }

    long newId() {
        return nextId++;
    }

    /** An order number: the time to the second, then the order's id. */
    static String orderNo(String id) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
    }

    static String time(long ms) {
        return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    // ---- accounts and tokens ----

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.name = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.id;
        u.restPower = SIGNUP_POINTS;
        users.put(u.id, u);
        return u;
    }

    String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Makes a fresh 6-digit code for the phone and logs it, as a development SMS gateway would. */
    void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL)});
        System.out.println("[sms] code for " + phone + ": " + code);
    }

    /** True when the code matches the last one sent to the phone; a matching code is used up. */
    boolean useCode(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    void deleteUser(User u) {
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        jobs.values().removeIf(j -> j.userId == u.id);
        orders.values().removeIf(o -> o.userId == u.id);
    }

    // ---- files ----

    /** Keeps a stream under a file name made safe for the folder; returns the key. */
    String save(String key, InputStream in) throws IOException {
        key = safeKey(key);
        Path p = dir.resolve(key);
        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
        files.put(key, p);
        return key;
    }

    String save(String key, byte[] data) {
        try {
            return save(key, new java.io.ByteArrayInputStream(data));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A new random key keeping the extension of the given name. */
    static String newKey(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return UUID.randomUUID() + (dot >= 0 ? name.substring(dot).toLowerCase() : "");
    }

    static String safeKey(String key) {
        String k = key.replaceAll("[^A-Za-z0-9._-]", "_");
        return k.isEmpty() || k.startsWith(".") ? "f" + k : k;
    }

    Path file(String key) {
        return key == null ? null : files.get(key);
    }

    /**
     * The stored key a URL points at. Uploaded files are named by the last path segment, since
     * the app builds its own "https://bucket.endpoint/key" address around the key.
     */
    String keyOf(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        int q = u.indexOf('?');
        if (q >= 0) {
            u = u.substring(0, q);
        }
        String key = u.substring(u.lastIndexOf('/') + 1);
        return files.containsKey(key) ? key : null;
    }

    void deleteFiles() {
        for (Path p : files.values()) {
            try {
                Files.deleteIfExists(p);
            } catch (IOException ignored) {
                // left for the system's temp cleanup
            }
        }
        try {
            Files.deleteIfExists(dir);
        } catch (IOException ignored) {
            // not empty: left for the system's temp cleanup
        }
    }

    /** A user's jobs of one type, newest first. */
    List<Job> jobsOf(long userId, int type) {
        List<Job> l = new ArrayList<>();
        for (Job j : jobs.values()) {
            if (j.userId == userId && j.type == type) {
                l.add(j);
            }
        }
        l.sort(Comparator.comparingLong((Job j) -> j.id).reversed());
        return l;
    }
}
