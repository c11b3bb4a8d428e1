// Stand-in for the app's feedback server (not the real service): FAQ, feedback with pictures and
// reply threads under /restApi/feedback. Every request names its app (appId) and most its user.
package com.dorrevex.stubserver;

import com.dorrevex.stubserver.StubServer.Fail;
import com.dorrevex.stubserver.StubServer.Req;
import com.dorrevex.stubserver.Store.Fb;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Feedback {
    static final String[][] FAQ = {
            {"翻译需要多久？", "提交后在记录页查看进度，完成后可播放、下载和分享。"},
            {"积分怎么计算？", "视频翻译每分钟2积分，音频翻译每分钟1积分，不足一分钟按一分钟计。"},
            {"如何删除记录？", "在记录页点击管理，选择记录后删除。"}};
    static final String[] TYPES = {"功能问题", "产品建议", "其他"};

    private final Store store;

    Feedback(Store store) {
        this.store = store;
    }

    Object route(Req r) {
        String app = r.s("appId");
        if (app.isEmpty()) {
            throw new Fail(500, "缺少appId");
        }
        String user = app + ":" + r.s("userId");
        switch (r.method + " " + r.path) {
            case "GET /restApi/feedback/problemList": {
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < FAQ.length; i++) {
                    l.add(Api.map("commonId", i + 1, "issue", FAQ[i][0], "answer", FAQ[i][1], "appId", Integer.valueOf(app)));
                }
                return Api.ok(l);
            }
            case "GET /restApi/feedback/feedbackTypeList": {
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < TYPES.length; i++) {
                    l.add(Api.map("backId", i + 1, "backName", TYPES[i], "appId", app, "delFlag", 0));
                }
                return Api.ok(l);
            }
            case "POST /restApi/feedback": {
                store.feedbackUsers.put(user, r.p);
                return Api.ok(null);
            }
            case "POST /restApi/feedback/feedbackAdd": {
                if (r.s("content").isEmpty()) {
                    throw new Fail(500, "请填写反馈内容");
                }
                Fb f = new Fb();
                f.id = store.newId();
                f.userId = user;
                f.content = r.s("content");
                f.thread.add(entry(f, 1, r.s("userUrl"), f.content, urls(r), r.s("contactWay")));
                store.feedback.put(f.id, f);
                return Api.ok(null);
            }
            case "GET /restApi/feedback/feedbackRecordSize": {
                // unread staff replies
                int n = 0;
                for (Fb f : store.feedback.values()) {
                    n += f.userId.equals(user) && f.replyStatus == 2 && !f.read ? 1 : 0;
                }
                return Api.ok(String.valueOf(n));
            }
            case "GET /restApi/feedback/list": {
                List<Object> l = new ArrayList<>();
                for (Fb f : store.feedback.values()) {
                    if (f.userId.equals(user)) {
                        l.add(0, Api.map("feedbackId", f.id, "replyStatus", f.replyStatus, "createTime", Store.time(f.created),
                                "content", f.content));
                    }
                }
                return Api.ok(l);
            }
            case "POST /restApi/feedback/feedbackReply": {
                Fb f = find(r, app);
                if (r.s("content").isEmpty() && urls(r).isEmpty()) {
                    throw new Fail(500, "请填写回复内容");
                }
                Map<String, Object> first = f.thread.get(0);
                f.thread.add(entry(f, 1, (String) first.get("userUrl"), r.s("content"), urls(r), ""));
                f.replyStatus = 1;
                return Api.ok("");
            }
            case "GET /restApi/feedback/feedbackGetInfo": {
                Fb f = find(r, app);
                f.read = true;
                return Api.ok(f.thread);
            }
            case "POST /restApi/feedback/upload":
                return Api.ok(Api.upload(store, r));
            default:
                throw new Fail(404, "接口不存在: " + r.method + " " + r.path);
        }
    }

    private Fb find(Req r, String app) {
        Fb f = store.feedback.get(r.l("feedbackId", 0));
        if (f == null || !f.userId.startsWith(app + ":")) {
            throw new Fail(500, "反馈不存在");
        }
        return f;
    }

    private static List<String> urls(Req r) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : r.a("urls")) {
            if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                l.add(e.getAsString());
            }
        }
        return l;
    }

    /** One message of a thread; replyStatus 1 = the user, 2 = staff. */
    private Map<String, Object> entry(Fb f, int by, String userUrl, String content, List<String> urls, String contact) {
        return Api.map("feedbackId", f.id, "recordId", store.newId(), "replyStatus", by, "userUrl", userUrl == null ? "" : userUrl,
                "content", content, "urls", urls, "contactWay", contact, "isRead", "1", "replyTime", Store.time(System.currentTimeMillis()));
    }
}
