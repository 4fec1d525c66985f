// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * Search of the new API. GET /searchEntrance (SearchRecommendBeen): the users most followed, and the
 * hot words, those searched most often (each search of the "all" tab counts once). GET /search with
 * words and type: 1 all (SearchAllResult: users, groups, a page of posts), 2 a page of users, 3 a page
 * of groups. A word matches a user's name, a group's name or a post's text, ignoring case. Following a
 * user from the results is FindApi's (/user/attention).
 */
final class SearchApi {
    static final int SUGGESTED = 10, HOT_WORDS = 10;

    private SearchApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User me = s.userOfToken(r.header("Authorization"));
        switch (r.method + " " + path) {
            case "GET /searchEntrance": return entrance(s, me);
            case "GET /search": return search(s, me, r);
            default: return null;
        }
    }

    private static String entrance(StubServer s, StubServer.User me) {
        List<StubServer.User> users = new ArrayList<>(s.byMid.values());
        users.remove(me);
        users.sort((a, b) -> s.fans(b) != s.fans(a) ? s.fans(b) - s.fans(a) : a.mid - b.mid);
        List<Object> suggested = new ArrayList<>(), hot = new ArrayList<>();
        for (StubServer.User u : users.subList(0, Math.min(SUGGESTED, users.size()))) suggested.add(user(me, u));
        List<Map.Entry<String, Integer>> words = new ArrayList<>(s.searchWords.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue()); // stable: earlier words first among equals
        for (Map.Entry<String, Integer> w : words.subList(0, Math.min(HOT_WORDS, words.size()))) hot.add(map("words", w.getKey()));
        return envelope(NewApi.OK, "", map("suggestUserList", suggested, "hotSearchLists", hot));
    }

    private static String search(StubServer s, StubServer.User me, StubServer.Req r) {
        String words = r.params.getOrDefault("words", "").toLowerCase(Locale.ROOT); // spaces are a word too
        if (words.isEmpty()) return envelope(NewApi.BAD, "请输入关键词", null);
        int page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        List<Object> users = new ArrayList<>(), posts = new ArrayList<>();
        for (StubServer.User u : s.byMid.values()) {
            if (u.uname.toLowerCase(Locale.ROOT).contains(words)) users.add(user(me, u));
        }
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            FeedApi.Post p = s.posts.get(i);
            if ((p.content + "\n" + p.title).toLowerCase(Locale.ROOT).contains(words)) {
                posts.add(map("userInfo", FeedApi.author(s, p.mid), "articlesInfo", FeedApi.listInfo(p)));
            }
        }
        List<Object> groups = new ArrayList<>();
        for (MsgApi.Group g : s.groups.values()) {
            if (g.tname.toLowerCase(Locale.ROOT).contains(words)) {
                groups.add(map("tid", g.tid, "tName", g.tname, "icon", g.icon, "owner", String.valueOf(g.owner),
                        "memberCount", g.members.size(), "isGroupStatus", me != null && g.members.containsKey(me.mid) ? "1" : "0"));
            }
        }
        switch (r.p("type")) {
            case "1":
                if (r.p("page").isEmpty()) s.searchWords.merge(r.params.get("words"), 1, Integer::sum);
                return envelope(NewApi.OK, "", map("userInfo", users.subList(0, Math.min(NewApi.PAGE_SIZE, users.size())),
                        "userGroupInfo", groups.subList(0, Math.min(NewApi.PAGE_SIZE, groups.size())), "artList", page(posts, page)));
            case "2": return envelope(NewApi.OK, "", page(users, page));
            case "3": return envelope(NewApi.OK, "", page(groups, page));
            default: return envelope(NewApi.BAD, "搜索类型不正确", null);
        }
    }

    /** One page in the form of the app's page beans (current_page, last_page, per_page, total, data). */
    private static Map<String, Object> page(List<Object> all, int page) {
        int size = NewApi.PAGE_SIZE;
        return map("current_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size), "per_page", size,
                "total", all.size(), "data", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** BaseUserInfo of a result; isAttention "1" when the asking user follows this one. */
    private static Map<String, Object> user(StubServer.User me, StubServer.User u) {
        return map("mid", u.mid, "uname", u.uname, "head", u.head, "sex", u.sex, "signature", u.signature,
                "level", u.level(), "isAttention", me != null && me.follows.containsKey(u.mid) ? "1" : "0");
    }
}
