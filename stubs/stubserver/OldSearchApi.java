// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The older search screens' endpoints of the old API (HttpGetUtils), reached from OldApi.home: the hot
 * words (/Search/gethotList: the words searched most, counted with the new API's; each first page of the
 * older user results counts once), a page of results from pos (GET /Search: type 1 posts as NewsInfoVO,
 * type 2 users as FansModel) and following a user from them (POST /Attention with y_mid, kept in
 * User.follows).
 */
final class OldSearchApi {
    private OldSearchApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User me = s.userOfToken(r.header("token"));
        if (me != null && !String.valueOf(me.mid).equals(r.header("mid"))) me = null;
        switch (r.method + " " + path) {
            case "GET /Search/gethotList": {
                List<Map.Entry<String, Integer>> words = new ArrayList<>(s.searchWords.entrySet());
                words.sort((a, b) -> b.getValue() - a.getValue()); // stable: earlier words first among equals
                List<Object> hot = new ArrayList<>();
                for (Map.Entry<String, Integer> w : words.subList(0, Math.min(SearchApi.HOT_WORDS, words.size()))) hot.add(map("words", w.getKey()));
                return envelope(OldApi.OK, "", hot);
            }
            case "GET /Search": return search(s, me, r);
            case "POST /Attention": return attention(s, me, r);
            default: return null;
        }
    }

    private static String search(StubServer s, StubServer.User me, StubServer.Req r) {
        String words = r.params.getOrDefault("words", "").toLowerCase(Locale.ROOT);
        if (words.isEmpty()) return envelope(OldApi.BAD, "请输入关键词", null);
        int pos = r.p("pos").matches("\\d+") ? Integer.parseInt(r.p("pos")) : 0;
        List<Object> found = new ArrayList<>();
        switch (r.p("type")) {
            case "1":
                for (int i = s.posts.size() - 1; i >= 0; i--) {
                    FeedApi.Post p = s.posts.get(i);
                    if ((p.content + "\n" + p.title).toLowerCase(Locale.ROOT).contains(words)) found.add(news(s, p));
                }
                break;
            case "2":
                if (pos == 0) s.searchWords.merge(r.params.get("words"), 1, Integer::sum);
                for (StubServer.User u : s.byMid.values()) {
                    if (!u.uname.toLowerCase(Locale.ROOT).contains(words)) continue;
                    boolean follows = me != null && me.follows.containsKey(u.mid), followed = me != null && u.follows.containsKey(me.mid);
                    // status: 1 neither follows, 2 followed by the asking user, 3 following them, 4 both
                    found.add(map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head, "signature", u.signature,
                            "status", follows ? (followed ? 4 : 2) : (followed ? 3 : 1), "sum_fans", String.valueOf(s.fans(u))));
                }
                break;
            default: return envelope(OldApi.BAD, "搜索类型不正确", null);
        }
        return envelope(OldApi.OK, "", found.subList(Math.min(pos, found.size()), Math.min(pos + OldPubApi.PAGE, found.size())));
    }

    /** NewsInfoVO of a post: an anonymous one (published so on the old API) shows no author. */
    static Map<String, Object> news(StubServer s, FeedApi.Post p) {
        String[] info = s.oldArticles.get(p.artId);
        boolean anonymous = info != null && "1".equals(info[2]);
        StubServer.User author = s.byMid.get(p.mid);
        List<Object> imgs = new ArrayList<>();
        for (JsonElement e : p.imgs) {
            JsonObject img = e.getAsJsonObject();
            imgs.add(map("img_url", string(img, "imgUrl"), "img_width", string(img, "width"), "img_height", string(img, "height")));
        }
        String column = "";
        for (String[] c : OldPubApi.COLUMNS) if (info != null && c[0].equals(info[0])) column = c[1];
        Map<String, Object> art = map("id", p.artId, "title", p.title, "content_head", p.contentHead,
                "mid", anonymous || author == null ? 0 : p.mid, "uname", anonymous || author == null ? "" : author.uname,
                "head", anonymous || author == null ? "" : author.head, "is_hidden", anonymous ? 1 : 0,
                "type_ol", p.articlesType == 2 ? 2 : 1, "indus_name", column, "city_name", p.cityName, "img_sum", imgs.size(), "group_imgs", imgs,
                "sum_comment", p.comments.size(), "sum_read", p.reads, "date_create", p.date);
        if (p.video != null) {
            for (String k : new String[]{"video_url", "video_img", "video_width", "video_height"}) art.put(k, string(p.video, k));
        }
        return art;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String attention(StubServer s, StubServer.User me, StubServer.Req r) {
        if (me == null) return envelope("605", "请先登录", null);
        StubServer.User other = r.p("y_mid").matches("\\d+") ? s.byMid.get(Integer.parseInt(r.p("y_mid"))) : null;
        if (other == null) return envelope(OldApi.BAD, "用户不存在", null);
        if (other == me) return envelope(OldApi.BAD, "不能关注自己", null);
        if (!me.follows.containsKey(other.mid)) me.follows.put(other.mid, new java.util.Date());
        return envelope(OldApi.OK, "关注成功", null);
    }
}
