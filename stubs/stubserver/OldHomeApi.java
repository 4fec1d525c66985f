// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The older home screen's endpoints of the old API (HttpGetUtils), reached from OldApi.home: the
 * columns (/Indus all of them; /Subscribe the user's, all until the user picks; /Subscribe/getRecSub
 * the others; PUT /Subscribe picks), the user's city (/Position), the daily sign-in (/Signin, the same
 * as the new API's), the most read posts of the week or of all time (/Rank rid 1), the banners over a
 * column's list, and what the main screen asks at its start: whether messages wait (/Message/isMsg)
 * and the latest release (/System/update, as the new API's /system/update answers it).
 */
final class OldHomeApi {
    private OldHomeApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        String key = r.method + " " + path;
        if (key.equals("GET /Indus")) return envelope(OldApi.OK, "", columns(null, true));
        if (key.equals("GET /Rank")) return rank(s, r);
        if (key.equals("GET /System/update")) {
            if (s.release == null) return envelope(OldApi.OK, "已是最新版本", null);
            return envelope(OldApi.OK, "", map("version", s.release.get("version"), "explan", s.release.get("content"),
                    "down_url", s.release.get("downloadUrl"), "status_up", 1));
        }
        if (!key.matches("(GET|PUT) /(Subscribe|Subscribe/getRecSub|Position|Position/getCityId|Signin|Message/isMsg)")) return null;
        StubServer.User u = s.userOfToken(r.header("token"));
        if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
        switch (key) {
            case "GET /Subscribe": return envelope(OldApi.OK, "", columns(s.subscribed.get(u.mid), true));
            case "GET /Subscribe/getRecSub": return envelope(OldApi.OK, "", columns(s.subscribed.get(u.mid), false));
            case "PUT /Subscribe": {
                List<String> ids = new ArrayList<>();
                try {
                    for (JsonElement e : new JsonParser().parse(r.p("subscribe")).getAsJsonArray()) {
                        if (OldPubApi.column(e.getAsString()) != null) ids.add(e.getAsString());
                    }
                } catch (RuntimeException e) {
                    return envelope(OldApi.BAD, "栏目格式不正确", null);
                }
                if (ids.isEmpty()) return envelope(OldApi.BAD, "请至少订阅一个栏目", null);
                s.subscribed.put(u.mid, ids);
                return envelope(OldApi.OK, "订阅成功", null);
            }
            case "GET /Message/isMsg": return envelope(OldApi.OK, "", map("is_msg", u.unreadComments + u.unreadSystem > 0 ? 1 : 0));
            case "GET /Position/getCityId": return envelope(OldApi.OK, "", map("city_id", u.cityId));
            case "PUT /Position":
                if (!r.p("city_id").matches("\\d+")) return envelope(OldApi.BAD, "请选择城市", null);
                u.cityId = r.p("city_id");
                return envelope(OldApi.OK, "切换成功", null);
            default: { // the daily sign-in, as the new API's
                String today = java.time.LocalDate.now().toString();
                if (today.equals(u.signedOn)) return envelope(OldApi.BAD, "今天已经签到过了", null);
                u.signedOn = today;
                u.score += NewApi.SIGN_SCORE;
                return envelope(OldApi.OK, "签到成功", map("score", NewApi.SIGN_SCORE));
            }
        }
    }

    /** HomeType rows: the chosen columns in their order (all when none chosen), or the others. */
    private static List<Object> columns(List<String> chosen, boolean in) {
        List<Object> list = new ArrayList<>();
        if (in && chosen != null) {
            for (String id : chosen) list.add(map("id", id, "name", OldPubApi.column(id)));
            return list;
        }
        for (String[] c : OldPubApi.COLUMNS) {
            if (in || chosen != null && !chosen.contains(c[0])) list.add(map("id", c[0], "name", c[1]));
        }
        return list;
    }

    /** NewsInfoVO rows of the most read posts (type 2: of all time, else of the last 7 days), most read first. */
    private static String rank(StubServer s, StubServer.Req r) {
        long since = "2".equals(r.p("type")) ? 0 : new Date().getTime() - FindApi.WEEK;
        List<FeedApi.Post> read = new ArrayList<>();
        for (FeedApi.Post p : s.posts) {
            if (p.reads > 0 && OldApi.parseDate(p.date).getTime() >= since) read.add(p);
        }
        read.sort((a, b) -> b.reads - a.reads);
        List<Object> list = new ArrayList<>();
        StubServer.User u = s.userOfToken(r.header("token"));
        for (FeedApi.Post p : read.subList(0, Math.min(read.size(), OldPubApi.PAGE))) list.add(OldPubApi.art(s, p, u));
        return envelope(OldApi.OK, "", list);
    }

    /** LunboVO rows of the banners: web pages (type_ol 2), newest first. */
    static List<Object> banners(StubServer s) {
        List<Object> list = new ArrayList<>();
        for (int i = s.banners.size() - 1; i >= 0; i--) {
            FeedApi.Post p = s.banners.get(i);
            list.add(map("id", p.artId, "title", p.title, "url", p.url, "type_ol", 2,
                    "img_url", p.imgs.get(0).getAsJsonObject().get("imgUrl").getAsString()));
        }
        return list;
    }

    /**
     * The old "Action" API's hot lists of the older home (OldApi.homeNew): {@code api_hot_banking} type 2 the
     * posts most commented, type 4 those most collected (favorites), as DoorModel rows; tFlag 1 posts of this
     * week, else of all time. Null for other actions and types.
     */
    static String homeNew(StubServer s, StubServer.Req r) {
        if (!"api_hot_banking".equals(r.p("Action")) || !r.p("type").matches("[24]")) return null;
        long since = "1".equals(r.p("tFlag")) ? new Date().getTime() - FindApi.WEEK : 0;
        Map<FeedApi.Post, Integer> counts = new java.util.LinkedHashMap<>();
        for (FeedApi.Post p : s.posts) {
            int n = 0;
            if ("2".equals(r.p("type"))) n = p.comments.size();
            else for (java.util.Set<Integer> arts : s.favorites.values()) if (arts.contains(p.artId)) n++;
            if (n > 0 && OldApi.parseDate(p.date).getTime() >= since) counts.put(p, n);
        }
        List<Map.Entry<FeedApi.Post, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<FeedApi.Post, Integer> e : sorted) {
            FeedApi.Post p = e.getKey();
            Map<String, Object> art = OldPubApi.art(s, p, null);
            StubServer.User author = s.byMid.get(p.mid);
            rows.add(map("artId", p.artId, "indusTypeId", art.get("indus_id"), "indusName", art.get("indus_name"), "title", p.title,
                    "imgPath", p.imgs.size() == 0 ? "" : p.imgs.get(0).getAsJsonObject().get("imgUrl").getAsString(),
                    "rlsDate", p.date, "formatDate", p.date, "readSum", p.reads, "comment", p.comments.size(),
                    "mid", String.valueOf(p.mid), "nickName", author == null ? "" : author.uname, "headImgPath", author == null ? "" : author.head,
                    "cityName", p.cityName, "rankId", rows.size() + 1));
        }
        return StubServer.GSON.toJson(map("backcode", 1001, "backmsg", "", "backdata", rows));
    }
}
