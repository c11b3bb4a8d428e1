// Stand-in for the app's backend (not the real service): the main API under /api/ and /file/upload.
// Answers use the app's envelope {code, msg, data, count?, param?}; code 200 is success (0 for
// /file/upload), 401 a missing or unknown token, 614 an account with no phone bound (before any
// function is used), 621 a frozen account, 1005 not enough points.
package com.dorrevex.stubserver;

import com.dorrevex.stubserver.StubServer.Fail;
import com.dorrevex.stubserver.StubServer.Req;
import com.dorrevex.stubserver.Store.Job;
import com.dorrevex.stubserver.Store.Order;
import com.dorrevex.stubserver.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
    /** How long each step of a translation job takes before the next list call sees it done. */
    static final long STEP_MS = 2000;
    static final long SINGLE_ID = 99;
    /** Price of one point in a single purchase. */
    static final double POINT_PRICE = 0.5;
    static final String[][] LANGS = {{"zh", "中文"}, {"en", "英语"}, {"ja", "日语"}, {"ko", "韩语"},
            {"fr", "法语"}, {"de", "德语"}, {"es", "西班牙语"}, {"ru", "俄语"}};
    /** VIP packages: id, name, price, original price, points, valid days (0 = forever), default. */
    static final Object[][] PACKAGES = {{1L, "月度会员", 30.0, 60.0, 100, 30, 1}, {2L, "年度会员", 198.0, 360.0, 1500, 365, 0},
            {3L, "永久会员", 398.0, 998.0, 3000, 0, 0}};
    /** Voices: id, category, name, code, tone pitch (Hz). */
    static final Object[][] VOICES = {{1, 1, "男声·沉稳", "male-calm", 220}, {2, 1, "男声·明亮", "male-bright", 300},
            {3, 2, "女声·温柔", "female-soft", 440}, {4, 2, "女声·清亮", "female-clear", 520}};
    /** Free-membership tasks: id, name, people to invite, reward points. */
    static final Object[][] TASKS = {{1L, "邀请1位好友注册", 1, 20}, {2L, "邀请3位好友注册", 3, 80}};
    static final String[][] COMMUNITY = {{"1", "使用帮助"}, {"2", "关于本服务"}};
    static final String[] REPORT_TYPES = {"色情低俗", "政治敏感", "侵犯权益", "其他"};

    private final Store store;
    private final Promotion promotion;
    private int port;

    Api(Store store) {
        this.store = store;
        promotion = new Promotion(store);
    }

    /** Makes the pictures and voice samples the answers point at. */
    void init(String base) {
        port = URI.create(base).getPort();
        try {
            store.save("share.png", Media.png(new Color(0x3A7BFF)));
            for (Object[] v : VOICES) {
                store.save("voice-" + v[3] + ".wav", Media.tone(2000, (Integer) v[4]));
            }
            Software.init(store);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Map<String, Object> ok(Object data) {
        return StubServer.envelope(200, "ok", data);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Keeps the request's "file" part under a new key and returns its address. */
    static String upload(Store store, Req r) {
        StubServer.Part f = r.part("file");
        if (f == null) {
            throw new Fail(500, "没有文件");
        }
        return url(r, store.save(Store.newKey(f.filename), f.data));
    }

    static String url(Req r, String key) {
        return r.base + "/files/" + key;
    }

    Object route(Req r) {
        String p = r.path;
        switch (r.method + " " + p) {
            // ---- accounts ----
            case "GET /api/validatorCode":
                store.sendCode(phone(r.s("phone")));
                return StubServer.envelope(200, "验证码已发送", "");
            case "POST /api/login/account":
                return loginAccount(r);
            case "POST /api/login/mobile":
                throw new Fail(500, "本机号码一键登录不可用，请使用验证码登录");
            case "POST /api/login/tencent":
                return loginTencent(r);
            case "POST /api/register": {
                String phone = phone(r.s("phone"));
                checkCode(phone, r.s("code"));
                if (store.byPhone(phone) != null) {
                    throw new Fail(500, "该手机号已注册");
                }
                User u = store.newUser(phone);
                u.password = password(r.s("password"));
                u.inviterId = r.s("inviterId");
                u.taskId = r.s("taskId");
                return ok(null);
            }
            case "PUT /api/forgetPwd": {
                String phone = phone(r.s("phone"));
                User u = store.byPhone(phone);
                if (u == null) {
                    throw new Fail(500, "该手机号未注册");
                }
                checkCode(phone, r.s("code"));
                u.password = password(r.s("password"));
                return ok(null);
            }
            case "POST /api/validate": {
                User u = r.user();
                String phone = phone(r.s("phone"));
                User other = store.byPhone(phone);
                if (other != null && other != u) {
                    throw new Fail(500, "该手机号已绑定其他账号");
                }
                checkCode(phone, r.s("smsCode"));
                u.phone = phone;
                return StubServer.envelope(200, "绑定成功", null);
            }
            case "GET /api/appUser":
                return ok(userJson(r.user()));
            case "PUT /api/appUser": {
                User u = r.user();
                String name = r.s("name");
                if (name.isEmpty() || name.length() > 20) {
                    throw new Fail(500, "昵称需为1到20个字");
                }
                u.name = name;
                return ok(null);
            }
            case "GET /api/signout":
                r.user();
                store.tokens.remove(r.token);
                return ok(null);
            case "GET /api/logoff":
                store.deleteUser(r.user());
                return ok(null);
            case "GET /api/appUser/feedbackUserInfo":
                return ok(feedbackUserInfo(r.user()));
            // ---- home, usage, community, report ----
            case "GET /api/software/set/android":
                return ok(map("isShowHomepageEntry", 1, "isShowMyEntry", 1));
            case "GET /api/software/banner/android":
                return Software.banner(r);
            case "GET /api/software/bottom/android":
            case "GET /api/software/mid/android":
                return Software.list(r);
            case "POST /api/function/available":
                return available(r);
            case "POST /api/function": {
                User u = spender(r);
                int fn = function(r);
                u.restPower -= Math.min(u.restPower, cost(u, fn, r.l("fileSecond", 0)));
                store.functionUse.merge(fn, 1, Integer::sum);
                return ok(null);
            }
            case "GET /api/community":
                return community(r);
            case "POST /api/community/click":
                r.user();
                counter(r.s("id"))[0]++;
                return ok(null);
            case "POST /api/community/exposure":
                r.user();
                for (String id : r.s("ids").split(",")) {
                    counter(id.trim())[1]++;
                }
                return ok(null);
            case "GET /api/report/type": {
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < REPORT_TYPES.length; i++) {
                    l.add(map("id", i + 1, "type", REPORT_TYPES[i]));
                }
                return ok(l);
            }
            case "POST /api/report": {
                User u = r.user();
                int type = r.i("reportTypeId", 0);
                if (type < 1 || type > REPORT_TYPES.length || r.s("reason").isEmpty()) {
                    throw new Fail(500, "请选择举报类型并填写原因");
                }
                store.reports.add(map("userId", u.id, "type", type, "reason", r.s("reason"), "pics", r.s("pics"),
                        "time", Store.time(System.currentTimeMillis())));
                return ok(null);
            }
            // ---- translation ----
            case "GET /api/video/translation/language":
                return ok(map("sourceLangList", langs(0), "targetLangList", langs(1)));
            case "GET /api/audio/translation/language":
                return ok(map("sourceLangList", langs(0), "targetLangList", langs(0)));
            case "GET /api/subtitles/language":
                return ok(langs(0));
            case "GET /api/video/translation/example":
                return ok(new ArrayList<>());
            case "POST /api/video/translation":
                return submit(r, 1);
            case "POST /api/audio/translation":
                return submit(r, 2);
            case "GET /api/video/translation":
                return list(r, 1);
            case "GET /api/audio/translation":
                return list(r, 2);
            case "GET /api/video/translation/text":
                return text(r, job(r, r.l("id", 0), 1));
            case "GET /api/audio/translation/text":
                return text(r, job(r, r.l("id", 0), 2));
            case "POST /api/video/translation/text":
            case "POST /api/audio/translation/text":
                return saveText(r, job(r, r.l("recordId", 0), p.startsWith("/api/video") ? 1 : 2));
            case "POST /api/translation/text": {
                Job j = job(r, r.l("recordId", 0), 0);
                String target = r.s("targetLanguage").isEmpty() ? j.targetLanguage : r.s("targetLanguage");
                return ok(Media.translate(r.s("text"), target));
            }
            case "POST /api/translation/subtitles/text": {
                r.user();
                List<String> out = new ArrayList<>();
                for (JsonElement e : r.a("texts")) {
                    out.add(Media.translate(e.isJsonNull() ? "" : e.getAsString(), r.s("targetLanguage")));
                }
                return ok(out);
            }
            case "GET /api/extract/video":
                return extract(r);
            // ---- subtitles and dubbing ----
            case "POST /api/subtitles/generate": {
                r.user();
                String key = store.keyOf(r.s("sourceUrl"));
                if (key == null) {
                    throw new Fail(500, "视频未上传或已失效");
                }
                List<Object> rows = new ArrayList<>();
                for (Media.Cue c : Media.recognise(r.l("sourceSecond", 0), r.s("sourceLanguage"))) {
                    rows.add(map("text", c.source, "start_time", c.start, "end_time", c.end, "targetText", ""));
                }
                return ok(map("recordId", store.newId(), "textList", rows));
            }
            case "GET /api/subtitles/voice":
                return voices(r);
            case "POST /api/subtitles/voice":
                return dub(r);
            // ---- files ----
            case "GET /api/token/sts": {
                r.user();
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The key id and secret are fixed strings and the endpoint is this server itself,
                // whereas a security token service issues a fresh temporary key pair for each
                // grant and points at the storage service.
                return ok(map("accessKeyId", "STS.dev", "accessKeySecret", "dev", "securityToken",
                        Long.toHexString(store.random.nextLong()), "endpoint", r.base, "bucketName", "uploads",
                        "expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000))));
            }
            case "POST /file/upload": {
                r.user();
                return StubServer.envelope(0, "ok", upload(store, r));
            }
            // ---- VIP and orders ----
            case "GET /api/member":
                return members(r);
            case "GET /api/member/payType":
                return ok(Arrays.asList(map("type", 0, "status", 1), map("type", 1, "status", 1)));
            case "POST /api/order/create":
                return createOrder(r);
            case "POST /api/order/toPay":
                return toPay(r);
            case "GET /api/order": {
                User u = r.user();
                List<Object> all = new ArrayList<>();
                for (Order o : store.orders.values()) {
                    if (o.userId == u.id) {
                        all.add(0, map("id", o.id, "orderNo", o.orderNo, "memberName", o.memberName, "payType", o.payType,
                                "payStatus", o.payStatus, "payAmount", o.amount, "createTime", Store.time(o.created), "isFree", "0"));
                    }
                }
                Map<String, Object> m = ok(page(all, r));
                m.put("count", all.size());
                return m;
            }
            case "GET /api/freeMember/task/android":
                return tasks(r.user());
            // ---- share, rules, about ----
            case "GET /api/share": {
                String link = r.base + "/";
                if (r.i("type", 0) == 2) {
                    return ok(map("sharePic", url(r, "share.png"), "pic", url(r, "share.png"), "title", "邀请你一起使用", "content", "注册即送积分", "link", link));
                }
                return ok(map("pic", url(r, "share.png"), "title", "视频翻译", "content", "一键翻译视频和音频", "link", link));
            }
            case "GET /api/promotion/share":
                return ok(map("sharePic", url(r, "share.png"), "shareTitle", "邀请你一起使用", "shareContent", "注册即送积分",
                        "shareLink", r.base + "/"));
            case "GET /api/share/recommend": {
                List<Object> l = new ArrayList<>();
                for (String[] c : COMMUNITY) {
                    l.add(map("name", c[1], "link", r.base + "/", "pic", url(r, "share.png"), "type", "1"));
                }
                return ok(page(l, r));
            }
            case "GET /api/rule":
                return ok(map("userPolicy", r.base + "/rule/user.html", "privacyPolicy", r.base + "/rule/privacy.html",
                        "sdkPolicy", r.base + "/rule/sdk.html"));
            case "GET /api/rule/member":
                return ok("套餐服务说明（开发用替身服务器）：购买套餐后获得相应积分，会员在有效期内使用剪辑工具不扣积分；"
                        + "视频翻译每分钟消耗2积分，音频翻译每分钟消耗1积分。订单只有在收到支付确认后才生效。");
            case "GET /api/rule/algorithmFiling":
                return ok(map("isShow", "1", "algorithmFilingList", Arrays.asList(map("name", "语音识别与翻译算法", "no", "开发环境未备案")),
                        "algorithmFilingSet", map("isShow", "1", "name", "算法备案公示", "link", r.base + "/rule/algorithm.html")));
            case "GET /api/rule/icp":
                return ok(map("isShow", "Yes", "icpNo", "开发环境未备案", "link", r.base + "/rule/icp.html"));
            case "GET /api/about/contact":
                // type 0 is dialled, any other type copied
                return ok(Arrays.asList(map("name", "客服电话", "icon", url(r, "share.png"), "contact", "4000000000", "type", 0),
                        map("name", "客服邮箱", "icon", url(r, "share.png"), "contact", "support@localhost", "type", 1)));
            case "GET /api/about/version/android":
                return ok(map("version", store.releaseVersion, "isRemind", store.releaseRemind, "updateContent", store.releaseNotes,
                        "packageUrl", store.releaseKey.isEmpty() ? "" : url(r, store.releaseKey)));
            default:
                break;
        }
        if ("GET".equals(r.method) && (p.startsWith("/api/channel/") || p.equals("/api/channel"))) {
            return channel();
        }
        if ("GET".equals(r.method) && p.startsWith("/api/ad/")) {
            // A slot the operator left empty answers adType 0 and no pictures: the screens go on.
            Store.AdSlot slot = store.ads.get((int) parseId(r.seg[r.seg.length - 1]));
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> ad : slot == null ? new ArrayList<Map<String, Object>>() : slot.ads) {
                Map<String, Object> m = new LinkedHashMap<>(ad);
                m.put("url", url(r, (String) ad.get("url")));
                l.add(m);
            }
            Map<String, Object> m = ok(l);
            m.put("param", map("adType", slot == null ? 0 : slot.adType));
            return m;
        }
        if ("DELETE".equals(r.method) && r.seg.length == 4 && "translation".equals(r.seg[2])
                && ("video".equals(r.seg[1]) || "audio".equals(r.seg[1]))) {
            User u = r.user();
            int type = "video".equals(r.seg[1]) ? 1 : 2;
            for (String id : r.seg[3].split(",")) {
                Job j = store.jobs.get(parseId(id));
                if (j != null && j.userId == u.id && j.type == type) {
                    store.jobs.remove(j.id);
                }
            }
            return ok(null);
        }
        if ("GET".equals(r.method) && p.startsWith("/api/freeMember/receive/")) {
            return receive(r.user(), parseId(r.seg[r.seg.length - 1]));
        }
        if ("GET".equals(r.method) && p.startsWith("/api/software/")) {
            return Software.get(r);
        }
        Object promoted = promotion.route(r);
        if (promoted != null) {
            return promoted;
        }
        throw new Fail(404, "接口不存在: " + r.method + " " + p);
    }

    /** Small HTML pages for share links, community items and the agreements. */
    String page(String path, String base) {
        String body;
        switch (path) {
            case "/":
                body = "<h3>开发用替身服务器</h3><p>This local server stands in for the app's backend during development.</p>";
                break;
            case "/rule/user.html":
                body = "<h3>用户协议</h3><p>本服务为开发测试用的替身服务器，仅在本机运行，数据保存在内存中，停止即清除。</p>";
                break;
            case "/rule/privacy.html":
                body = "<h3>隐私政策</h3><p>替身服务器只保存你在本机测试时提交的手机号、昵称、上传文件和记录，不向任何第三方发送。</p>";
                break;
            case "/rule/sdk.html":
                body = "<h3>第三方SDK列表</h3><p>开发环境中第三方SDK均以替身代替，不收集任何信息。</p>";
                break;
            case "/rule/algorithm.html":
                body = "<h3>算法备案公示</h3><p>替身服务器的识别与翻译是开发用的示意实现，未作备案。</p>";
                break;
            case "/rule/icp.html":
                body = "<h3>ICP备案</h3><p>替身服务器只在本机运行，没有备案号。</p>";
                break;
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    // ---- accounts ----

    private static String phone(String phone) {
        if (!phone.matches("\\d{5,15}")) {
            throw new Fail(500, "请输入正确的手机号");
        }
        return phone;
    }

    private static String password(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw new Fail(500, "密码需为6到20位");
        }
        return pwd;
    }

    private void checkCode(String phone, String code) {
        if (!store.useCode(phone, code)) {
            throw new Fail(500, "验证码错误或已过期");
        }
    }

    private Object loginAccount(Req r) {
        String phone = phone(r.s("phone"));
        User u = store.byPhone(phone);
        if (r.s("code").isEmpty()) {
            if (u == null || u.password.isEmpty() || !u.password.equals(r.s("password"))) {
                throw new Fail(500, "手机号或密码错误");
            }
        } else {
            checkCode(phone, r.s("code"));
            if (u == null) {
                u = store.newUser(phone);
            }
        }
        return ok(map("access_token", store.login(u)));
    }

    /** WeChat/QQ login: the account is keyed by login type and openid. */
    private Object loginTencent(Req r) {
        String openid = r.s("openid");
        String type = r.s("loginType");
        if (openid.isEmpty() || !(type.equals("1") || type.equals("2"))) {
            throw new Fail(500, "登录失败");
        }
        User u = null;
        for (User x : store.users.values()) {
            if (openid.equals(x.openid) && type.equals(x.loginType)) {
                u = x;
            }
        }
        if (u == null) {
            u = store.newUser("");
            u.openid = openid;
            u.loginType = type;
            u.name = r.s("name").isEmpty() ? u.name : r.s("name");
            u.icon = r.s("icon");
            u.inviterId = r.s("inviterId");
            u.taskId = r.s("taskId");
        }
        return ok(map("access_token", store.login(u)));
    }

    static Map<String, Object> userJson(User u) {
        return map("id", u.id, "name", u.name, "icon", u.icon, "userType", u.userType(),
                "memberName", u.member() ? u.memberName : "",
                "expirationDate", u.permanent ? "永久" : u.member() ? Store.time(u.memberUntil) : "",
                "restPower", u.restPower, "isDisable", u.frozen() ? 1 : 0, "disableDay", u.frozen() ? u.frozenDays + "天" : "",
                "disableReason", u.frozen() ? u.frozenReason : "", "disableUnsealTime", u.frozen() ? Store.time(u.frozenUntil) : "");
    }

    /** The caller, who must not be frozen to spend points (code 621 carries the freeze details). */
    private static User spender(Req r) {
        User u = r.user();
        if (u.frozen()) {
            throw new Fail(621, "账号已冻结", map("disableDay", u.frozenDays + "天", "disableReason", u.frozenReason,
                    "disableUnsealTime", Store.time(u.frozenUntil)));
        }
        return u;
    }

    private Object feedbackUserInfo(User u) {
        Order last = null;
        int paid = 0;
        for (Order o : store.orders.values()) {
            if (o.userId == u.id && o.payStatus == 1) {
                last = o;
                paid++;
            }
        }
        return map("buyType", last == null ? "" : last.memberName, "memberStartTime", Store.time(u.created),
                "memberEndTime", u.permanent ? "永久" : Store.time(u.memberUntil), "orderNum", String.valueOf(paid),
                "payMoney", last == null ? "" : String.valueOf(last.amount), "payTime", last == null ? "" : Store.time(last.created),
                "payWay", last == null ? 0 : last.payType == 0 ? 1 : 2, "userName", u.name, "userType", u.userType(), "userUrl", u.icon);
    }

    // ---- functions and points ----

    private static Object channel() {
        String[][] fns = {{"视频翻译", "翻译视频中的语音并配音"}, {"音频翻译", "识别并翻译音频"}, {"链接提取", "从分享链接提取视频"},
                {"AI字幕", "为视频添加字幕"}, {"视频拼接", "把多个视频合成一个"}, {"视频裁剪", "裁剪或分割视频"}};
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < fns.length; i++) {
            int id = i + 1;
            // status 0 marks the local, free tools; 2 shows no badge
            l.add(map("functionId", id, "name", fns[i][0], "description", fns[i][1], "icon", "",
                    "status", id == 3 || id == 5 || id == 6 ? 0 : 2, "isShow", 1));
        }
        return ok(map("isShowAigc", 1, "isShowReport", 1, "functionList", l));
    }

    private static int function(Req r) {
        int fn = r.i("functionId", 0);
        if (fn < 1 || fn > 6) {
            throw new Fail(500, "未知功能");
        }
        return fn;
    }

    /**
     * Points a use costs: video translation 2 per started minute, audio translation 1 per started
     * minute; the tools 1 point per use, nothing for members.
     */
    static int cost(User u, int fn, long seconds) {
        long minutes = Math.max(1, (seconds + 59) / 60);
        if (fn == 1) {
            return (int) (2 * minutes);
        }
        if (fn == 2) {
            return (int) minutes;
        }
        return u != null && u.member() ? 0 : 1;
    }

    private Object available(Req r) {
        User u = spender(r);
        if (u.phone.isEmpty()) {
            throw new Fail(614, "请先绑定手机号");
        }
        int fn = function(r);
        int c = cost(u, fn, r.l("fileSecond", 0));
        boolean enough = u.restPower >= c;
        return ok(map("status", enough ? 1 : 0, "power", c,
                "msg", enough ? "" : "积分不足：本次需要" + c + "积分，剩余" + u.restPower + "积分，请购买套餐"));
    }

    private Object community(Req r) {
        List<Object> l = new ArrayList<>();
        for (String[] c : COMMUNITY) {
            l.add(map("id", c[0], "name", c[1], "pic", url(r, "share.png"), "link", r.base + "/"));
        }
        return ok(map("isShow", 1, "name", "推荐", "numberOfRows", 2, "contentList", l));
    }

    private int[] counter(String id) {
        for (String[] c : COMMUNITY) {
            if (c[0].equals(id)) {
                return store.community.computeIfAbsent(id, k -> new int[2]);
            }
        }
        throw new Fail(500, "内容不存在");
    }

    // ---- translation jobs ----

    private static List<Object> langs(int first) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < LANGS.length; i++) {
            int k = i == 0 ? first : i == first ? 0 : i;
            l.add(map("id", k + 1, "language", LANGS[k][0], "languageName", LANGS[k][1]));
        }
        return l;
    }

    private static String langName(String code) {
        for (String[] l : LANGS) {
            if (l[0].equals(code)) {
                return l[1];
            }
        }
        return code;
    }

    private Object submit(Req r, int type) {
        User u = spender(r);
        if (!r.s("exampleId").isEmpty()) {
            throw new Fail(500, "示例不存在");
        }
        String src = r.s("sourceLanguage");
        String dst = r.s("targetLanguage");
        if (langName(src).equals(src) || langName(dst).equals(dst) || r.s("sourceUrl").isEmpty()) {
            throw new Fail(500, "请选择文件和语言");
        }
        Job j = new Job();
        j.id = store.newId();
        j.userId = u.id;
        j.type = type;
        j.status = type == 1 ? 2 : 0;
        j.sourceSecond = Math.max(1, r.l("sourceSecond", 0));
        j.sourceLanguage = src;
        j.targetLanguage = dst;
        j.sourceKey = store.keyOf(r.s("sourceUrl"));
        j.sourceUrl = j.sourceKey == null ? r.s("sourceUrl") : url(r, j.sourceKey);
        if (j.sourceKey != null) {
            j.cost = cost(u, type, j.sourceSecond);
            if (u.restPower < j.cost) {
                throw new Fail(1005, "积分不足，请购买套餐");
            }
            u.restPower -= j.cost;
        }
        store.jobs.put(j.id, j);
        return type == 1 ? ok(null) : ok(new ArrayList<>());
    }

    /**
     * Moves a job on once its step has taken STEP_MS: recognition and translation (stand-ins from
     * Media), then the text waits (status 1) for the user's confirmation; after it the result is,
     * for video, the uploaded video itself and, for audio, a dubbed WAV.
     */
    private void advance(Job j, Req r) {
        long now = System.currentTimeMillis();
        if (now - j.stageAt < STEP_MS || j.status == 1 || j.status == 3 || j.status == 4) {
            return;
        }
        j.stageAt = now;
        if (store.file(j.sourceKey) == null) {
            j.status = 4;
            j.failReason = "源文件未上传或已失效";
            User u = store.users.get(j.userId);
            if (u != null) {
                u.restPower += j.cost;
            }
        } else if (j.status == 2 && !j.cues.isEmpty()) {
            // stand-in: the translated video is the uploaded one
            j.targetUrl = j.type == 1 ? j.sourceUrl
                    : url(r, store.save("dub-" + j.id + ".wav", Media.wav(j.sourceSecond * 1000, j.cues, 440)));
            j.status = 3;
        } else {
            j.cues = Media.recognise(j.sourceSecond, j.sourceLanguage);
            for (Media.Cue c : j.cues) {
                c.target = Media.translate(c.source, j.targetLanguage);
            }
            j.status = 1;
            j.failReason = "识别完成，请确认文本后提交";
        }
    }

    private Object list(Req r, int type) {
        User u = r.user();
        int status = r.i("status", -1);
        List<Object> l = new ArrayList<>();
        for (Job j : store.jobsOf(u.id, type)) {
            advance(j, r);
            // status 2 ("转译中") takes in every unfinished step
            if (status < 0 || status == j.status || (status == 2 && j.status < 3)) {
                l.add(map("id", j.id, "status", j.status, "sourceUrl", j.sourceUrl, "targetUrl", j.targetUrl,
                        "failReason", j.failReason, "sourceLanguage", j.sourceLanguage, "targetLanguage", j.targetLanguage,
                        "sourceSecond", j.sourceSecond, "createTime", Store.time(j.created)));
            }
        }
        return ok(page(l, r));
    }

    private Job job(Req r, long id, int type) {
        User u = r.user();
        Job j = store.jobs.get(id);
        if (j == null || j.userId != u.id || (type != 0 && j.type != type)) {
            throw new Fail(500, "记录不存在");
        }
        advance(j, r);
        return j;
    }

    private Object text(Req r, Job j) {
        if (j.cues.isEmpty()) {
            throw new Fail(500, j.status == 4 ? j.failReason : "识别中，请稍后");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < j.cues.size(); i++) {
            rows.add(Media.row(i + 1, j.cues.get(i)));
        }
        return ok(map("sourceLanguage", langName(j.sourceLanguage), "targetLanguage", langName(j.targetLanguage), "textList", rows));
    }

    /** Applies edited rows (matched by id, else by start time); the job then goes on. */
    private Object saveText(Req r, Job j) {
        if (j.status != 1) {
            throw new Fail(500, "当前状态不能提交文本");
        }
        for (JsonElement e : r.a("textList")) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            Media.Cue c = null;
            int id = o.has("id") ? o.get("id").getAsInt() : 0;
            if (id >= 1 && id <= j.cues.size()) {
                c = j.cues.get(id - 1);
            } else if (o.has("start")) {
                for (Media.Cue x : j.cues) {
                    c = x.start == o.get("start").getAsLong() ? x : c;
                }
            }
            if (c != null) {
                c.source = o.has("sourceText") && !o.get("sourceText").isJsonNull() ? o.get("sourceText").getAsString() : c.source;
                c.target = o.has("targetText") && !o.get("targetText").isJsonNull() ? o.get("targetText").getAsString() : c.target;
            }
        }
        j.status = 2;
        j.failReason = "";
        j.stageAt = System.currentTimeMillis();
        return ok(null);
    }

    /** Link-extraction stand-in: answers for links to files this server holds, fails for others. */
    private Object extract(Req r) {
        r.user();
        Matcher m = Pattern.compile("https?://[^\\s\"'<>]+").matcher(r.s("link"));
        if (m.find()) {
            try {
                URI u = URI.create(m.group());
                String auth = u.getRawAuthority();
                String key = store.keyOf(u.getPath());
                boolean ours = auth != null && (r.base.endsWith("//" + auth) || auth.equals("127.0.0.1:" + port)
                        || auth.equals("localhost:" + port));
                if (ours && key != null) {
                    return ok(map("url", url(r, key)));
                }
            } catch (IllegalArgumentException ignored) {
                // not a URL: falls through to the failure below
            }
        }
        throw new Fail(500, "无法解析该链接");
    }

    // ---- subtitles voices ----

    private Object voices(Req r) {
        long cat = r.l("categoryId", 0);
        List<Object> cats = Arrays.asList(map("id", 1, "category", "男声"), map("id", 2, "category", "女声"));
        List<Object> l = new ArrayList<>();
        for (Object[] v : VOICES) {
            if (cat == 0 || cat == (Integer) v[1]) {
                l.add(map("id", v[0], "name", v[2], "icon", url(r, "share.png"), "profile", v[2] + "（音调示意）",
                        "voice", v[3], "testUrl", url(r, "voice-" + v[3] + ".wav")));
            }
        }
        return ok(map("categoryList", cats, "voiceList", l));
    }

    /** Dubbing stand-in: one WAV tone per text, as long as the line would take to speak. */
    private Object dub(Req r) {
        r.user();
        Object[] voice = null;
        for (Object[] v : VOICES) {
            voice = v[3].equals(r.s("voice")) ? v : voice;
        }
        if (voice == null) {
            throw new Fail(500, "请选择音色");
        }
        List<String> urls = new ArrayList<>();
        for (JsonElement e : r.a("texts")) {
            String t = e.isJsonNull() ? "" : e.getAsString();
            urls.add(url(r, store.save(Store.newKey("x.wav"), Media.tone(Media.speechMs(t), (Integer) voice[4]))));
        }
        return ok(urls);
    }

    // ---- VIP, orders, tasks ----

    private Object members(Req r) {
        List<Object> l = new ArrayList<>();
        for (Object[] p : PACKAGES) {
            int days = (Integer) p[5];
            l.add(map("id", p[0], "memberName", p[1], "price", p[2], "originalPrice", p[3], "power", p[4],
                    "isForever", days == 0 ? 1 : 0, "validNum", days == 0 ? 0 : days >= 365 ? 1 : days / 30,
                    "validUnit", days == 0 ? "" : days >= 365 ? "年" : "个月", "memberExplain", "赠送" + p[4] + "积分，有效期内剪辑工具免积分",
                    "durationDesc", "", "isSingle", 0, "isDefault", p[6], "type", 0));
        }
        int fn = r.i("functionId", 0);
        if (fn > 0) {
            long sec = r.l("fileSecond", 0);
            int c = cost(r.user, fn, sec);
            l.add(map("id", SINGLE_ID, "memberName", "单次购买", "price", c * POINT_PRICE, "originalPrice", c * POINT_PRICE,
                    "power", c, "isForever", 0, "validNum", 0, "validUnit", "", "memberExplain", "购买本次所需的" + c + "积分",
                    "durationDesc", Media.clock(sec * 1000), "isSingle", 1, "isDefault", 0, "type", 0));
        }
        return ok(l);
    }

    private Object createOrder(Req r) {
        User u = r.user();
        long memberId = r.l("memberId", 0);
        Order o = new Order();
        if (memberId == SINGLE_ID) {
            o.power = r.i("power", 0);
            if (o.power <= 0 || r.i("functionId", 0) <= 0) {
                throw new Fail(500, "套餐不存在");
            }
            o.memberName = "单次购买";
            o.amount = o.power * POINT_PRICE;
        } else {
            Object[] p = pkg(memberId);
            if (p == null) {
                throw new Fail(500, "套餐不存在");
            }
            o.memberName = (String) p[1];
            o.amount = (Double) p[2];
            o.power = (Integer) p[4];
        }
        o.id = String.valueOf(store.newId());
        o.userId = u.id;
        o.memberId = memberId;
        o.orderNo = Store.orderNo(o.id);
        store.orders.put(o.id, o);
        return ok(o.id);
    }

    /**
     * Payment data for the payment SDK. The order stays unpaid: only a payment confirmation from
     * the payment provider marks it paid (see paid()).
     */
    private Object toPay(Req r) {
        User u = r.user();
        Order o = store.orders.get(r.s("orderId"));
        if (o == null || o.userId != u.id) {
            throw new Fail(500, "订单不存在");
        }
        if (o.payStatus == 1) {
            throw new Fail(500, "订单已支付");
        }
        o.payType = r.i("payType", 0);
        String amount = String.format("%.2f", o.amount);
        if (o.payType == 0) {
            // This order string holds only out_trade_no, total_amount and subject, with no app id
            // and no signature; a payment SDK expects an order string that the merchant's server
            // has signed, so no real payment can start from this one.
            return ok("out_trade_no=" + o.orderNo + "&total_amount=" + amount + "&subject=" + o.memberName);
        }
        // The appid, partnerid and sign fields are left empty, but WeChat Pay needs the merchant's
        // app id, its partner id and a signature made with the merchant's key, so the SDK cannot
        // complete a real payment from these fields.
        return ok(StubServer.GSON.toJson(map("appid", "", "partnerid", "", "prepayid", o.orderNo, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(store.random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "")));
    }

    /**
     * The payment provider's confirmation that an order is paid (none reaches this stand-in over
     * the network; StubServer.paymentConfirmed stands for it, and only tests call it): the order,
     * named by its id or its order number, is marked paid, the buyer gets the package's points and
     * membership, the buyer's inviters their promotion shares.
     */
    void paid(String order) {
        Order o = store.orders.get(order);
        for (Order x : store.orders.values()) {
            o = x.orderNo.equals(order) ? x : o;
        }
        User u = o == null ? null : store.users.get(o.userId);
        if (u == null || o.payStatus == 1) {
            throw new IllegalArgumentException("no unpaid order " + order);
        }
        o.payStatus = 1;
        u.restPower += o.power;
        Object[] p = pkg(o.memberId);
        if (p != null) {
            int days = (Integer) p[5];
            u.permanent |= days == 0;
            u.memberUntil = Math.max(System.currentTimeMillis(), u.memberUntil) + days * Store.DAY;
            u.memberName = o.memberName;
        }
        promotion.paid(o);
    }

    /** The membership package with the id, or null (a single purchase or an unknown id). */
    private static Object[] pkg(long id) {
        for (Object[] p : PACKAGES) {
            if ((Long) p[0] == id) {
                return p;
            }
        }
        return null;
    }

    private int invited(User u, long task) {
        int n = 0;
        for (User x : store.users.values()) {
            n += String.valueOf(u.id).equals(x.inviterId) && String.valueOf(task).equals(x.taskId) ? 1 : 0;
        }
        return n;
    }

    private Object tasks(User u) {
        List<Object> l = new ArrayList<>();
        for (Object[] t : TASKS) {
            long id = (Long) t[0];
            int cur = invited(u, id);
            int need = (Integer) t[2];
            l.add(map("id", id, "taskName", t[1], "invitedPeopleNum", need, "curInvitedPeopleNum", Math.min(cur, need),
                    "status", u.claimedTasks.contains(id) ? 2 : cur >= need ? 1 : 0, "power", String.valueOf(t[3]),
                    "taskProfile", "邀请好友通过你的分享链接注册，完成后可领取" + t[3] + "积分"));
        }
        return ok(l);
    }

    private Object receive(User u, long id) {
        for (Object[] t : TASKS) {
            if ((Long) t[0] == id) {
                if (u.claimedTasks.contains(id) || invited(u, id) < (Integer) t[2]) {
                    throw new Fail(500, u.claimedTasks.contains(id) ? "奖励已领取" : "任务未完成");
                }
                u.claimedTasks.add(id);
                u.restPower += (Integer) t[3];
                return ok(null);
            }
        }
        throw new Fail(500, "任务不存在");
    }

    // ---- helpers ----

    static long parseId(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static <T> List<T> page(List<T> all, Req r) {
        int num = Math.max(1, r.i("pageNum", 1));
        int size = r.i("pageSize", 20) > 0 ? r.i("pageSize", 20) : 20;
        int from = (int) Math.min(all.size(), (long) (num - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
