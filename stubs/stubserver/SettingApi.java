// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The settings screens' part of the new API: account safety (/user/safe, /platform/binding), the blacklist
 * (/user/shielding, kept on {@link StubServer.User#shielding}), feedback, business applications, and the latest
 * release /system/update answers: the one the app is built as, or the one a test set ({@link StubServer#setRelease}),
 * whose file this class serves at the stub's own address.
 */
final class SettingApi {
    static final String RELEASE_PATH = "/release/";

    private SettingApi() {}

    /** The answer, or null for a path that is not this class's (GET /system/update with no release is NewApi's). */
    static String route(StubServer s, StubServer.Req r, String path) {
        String key = r.method + " " + path;
        if (key.equals("GET /system/update")) return s.release == null ? null : envelope(NewApi.OK, "", s.release);
        if (!key.matches("GET /user/safe|POST /platform/binding|(GET|POST|DELETE) /user/shielding|POST /feedback"
                + "|POST /business/(personal|organization)")) return null;
        StubServer.User u = s.userOfToken(r.header("Authorization"));
        if (u == null) return envelope("401", "请先登录", null);
        switch (key) {
            case "GET /user/safe": return envelope(NewApi.OK, "", map("phone", u.phone, "plat", platforms(u)));
            case "POST /platform/binding": return bind(s, u, r);
            case "GET /user/shielding": return envelope(NewApi.OK, "", blacklist(s, u));
            case "POST /user/shielding": return shield(s, u, r);
            case "DELETE /user/shielding":
                if (u.shielding.remove(parseMid(r.p("objMid"))) == null) return envelope(NewApi.BAD, "该用户不在黑名单中", null);
                return envelope(NewApi.OK, "已移出黑名单", map("objMid", r.p("objMid")));
            case "POST /feedback":
                if (r.p("feedback").isEmpty()) return envelope(NewApi.BAD, "意见反馈不能为空", null);
                s.feedback.add(map("mid", u.mid, "feedback", r.params.get("feedback")));
                return envelope(NewApi.OK, "感谢您的反馈", map("id", String.valueOf(s.feedback.size())));
            default: return business(s, u, r, path.endsWith("personal"));
        }
    }

    /** Serves the release file at the download URL; false for any other request. */
    static boolean serveRelease(StubServer s, HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().startsWith(RELEASE_PATH)) return false;
        byte[] bytes;
        synchronized (s) {
            bytes = s.releaseFile;
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
        return true;
    }

    private static List<Object> platforms(StubServer.User u) {
        List<Object> plat = new ArrayList<>();
        for (String id : u.openIds.keySet()) plat.add(map("platformId", Integer.parseInt(id)));
        return plat;
    }

    /** Binds a third-party account (platformId 1 WeChat, 2 QQ, 3 Weibo) to the user, once per platform. */
    private static String bind(StubServer s, StubServer.User u, StubServer.Req r) {
        String platformId = r.p("platformId"), openId = r.p("openId");
        if (!platformId.matches("[123]") || openId.isEmpty()) return envelope(NewApi.BAD, "第三方账号不正确", null);
        for (StubServer.User other : s.byMid.values()) {
            if (openId.equals(other.openIds.get(platformId))) return envelope(NewApi.BAD, "该账号已绑定其他用户", null);
        }
        if (u.openIds.containsKey(platformId)) return envelope(NewApi.BAD, "已绑定该平台的其他账号", null);
        u.openIds.put(platformId, openId);
        return envelope(NewApi.OK, "绑定成功", platforms(u));
    }

    /** ShieldListBeen rows, in the order the users were put on the list. */
    private static List<Object> blacklist(StubServer s, StubServer.User u) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> e : u.shielding.entrySet()) {
            StubServer.User other = s.byMid.get(e.getKey());
            rows.add(map("shieldingMid", String.valueOf(other.mid), "uname", other.uname, "head", other.head,
                    "shieldingOptions", e.getValue()));
        }
        return rows;
    }

    /** Puts a user on the blacklist, or changes the options of one already on it. */
    private static String shield(StubServer s, StubServer.User u, StubServer.Req r) {
        StubServer.User other = s.byMid.get(parseMid(r.p("objMid")));
        if (other == null || other == u) return envelope(NewApi.BAD, "用户不存在", null);
        List<String> options = new ArrayList<>();
        try {
            for (JsonElement o : new JsonParser().parse(r.p("shieldingOptions")).getAsJsonArray()) options.add(o.getAsString());
        } catch (RuntimeException e) {
            return envelope(NewApi.BAD, "屏蔽选项不正确", null);
        }
        if (options.isEmpty()) return envelope(NewApi.BAD, "请选择屏蔽选项", null);
        u.shielding.put(other.mid, options);
        return envelope(NewApi.OK, "设置成功", options);
    }

    /** An application for business cooperation, as a person (a project) or an organization. */
    private static String business(StubServer s, StubServer.User u, StubServer.Req r, boolean personal) {
        String name = personal ? r.p("conperationProject") : r.p("mainOrganization");
        if (name.isEmpty() || r.p("concatPerson").isEmpty() || r.p("concatPhone").isEmpty()) {
            return envelope(NewApi.BAD, "请填写完整信息", null);
        }
        s.business.add(map("mid", u.mid, "type", personal ? "personal" : "organization", "name", name,
                "concatPerson", r.p("concatPerson"), "concatPhone", r.p("concatPhone")));
        return envelope(NewApi.OK, "提交成功", map("id", String.valueOf(s.business.size())));
    }

    private static Integer parseMid(String mid) {
        return mid.matches("\\d{1,9}") ? Integer.valueOf(mid) : null;
    }
}
