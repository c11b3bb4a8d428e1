// Stand-in for the app's backend (not the real service): the recommended-apps wall under
// /api/software (banner, middle and bottom lists, one app's details) with downloadable packages.
package com.dorrevex.stubserver;

import static com.dorrevex.stubserver.Api.map;
import static com.dorrevex.stubserver.Api.ok;
import static com.dorrevex.stubserver.Api.url;

import com.dorrevex.stubserver.StubServer.Fail;
import com.dorrevex.stubserver.StubServer.Req;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Software {
    /** Apps: id, name, introduction, link type (0 = details page with a package, 1 = web page), colour. */
    static final Object[][] APPS = {{1, "字幕助手", "识别视频中的语音，自动生成可编辑的字幕。", 0, 0x2E9E6B},
            {2, "配音工具", "把文字变成自然的配音，多种音色可选。", 0, 0xE0813A},
            {3, "使用帮助", "在网页中查看常见问题和使用技巧。", 1, 0x7A5CFA}};

    /** Makes each app's pictures and the package the details page downloads. */
    static void init(Store store) throws IOException {
        for (Object[] a : APPS) {
            store.save("app-" + a[0] + ".png", Media.png(new Color((Integer) a[4])));
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                zip.putNextEntry(new ZipEntry("assets/about.txt"));
                zip.write(("stand-in package of " + a[1]).getBytes(StandardCharsets.UTF_8));
            }
            store.save("app-" + a[0] + ".apk", apk.toByteArray());
        }
    }

    private static Map<String, Object> app(Req r, Object[] a) {
        boolean web = (Integer) a[3] != 0;
        String pic = url(r, "app-" + a[0] + ".png");
        return map("id", a[0], "icon", pic, "softName", a[1], "introduce", a[2], "pic", pic, "detailPic", pic,
                "packageUrl", web ? "" : url(r, "app-" + a[0] + ".apk"), "linkType", a[3], "link", web ? r.base + "/" : "");
    }

    static Object banner(Req r) {
        List<Object> l = new ArrayList<>();
        for (Object[] a : APPS) {
            Map<String, Object> m = app(r, a);
            l.add(map("id", a[0], "banner", m.get("pic"), "stopSecond", 4, "linkType", a[3], "link", m.get("link")));
        }
        return ok(l);
    }

    static Object list(Req r) {
        List<Object> l = new ArrayList<>();
        for (Object[] a : APPS) {
            l.add(app(r, a));
        }
        return ok(r.p.has("pageSize") ? Api.page(l, r) : l);
    }

    static Object get(Req r) {
        for (Object[] a : APPS) {
            if (String.valueOf(a[0]).equals(r.seg[r.seg.length - 1])) {
                return ok(app(r, a));
            }
        }
        throw new Fail(500, "应用不存在");
    }
}
