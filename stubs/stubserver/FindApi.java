// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The find tab of the new API: hot topics (FindHotSubjectList pages, a topic's posts), the ranking
 * boards (/crunchiesList), people and posts near a position, and following (/user/attention, kept in
 * {@link StubServer.User#follows}). A user whose "position" option is "off" is not shown to others and
 * sees no one. The income and spending boards (types 3, 4) rank the users' balance history ({@link #money}).
 */
final class FindApi {
    static final long WEEK = 7L * 24 * 3600 * 1000;
    static final String[] BOARDS = {"精选榜", "人气榜", "土豪榜", "收益榜"};

    private FindApi() {}

    /** A hot topic; its posts are the posts made with its id as topicId. */
    static final class Topic {
        String id, title, product;
    }

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User me = s.userOfToken(r.header("Authorization"));
        switch (r.method + " " + path) {
            case "GET /getFindList": return findList(s, me, r);
            case "GET /getFindNearby": return nearbyPosts(s, r);
            case "GET /hotTopic": return envelope(NewApi.OK, "", page(topics(s), r, FindApi::topic));
            case "GET /hotTopicDetail": return topicDetail(s, r);
            case "GET /crunchiesList": return crunchies(s, r);
            case "GET /peopleNearby": return envelope(NewApi.OK, "", page(people(s, me, r), r, u -> person(s, me, u, r)));
            case "POST /user/attention": case "DELETE /user/attention": return attention(s, me, r);
            default: return null;
        }
    }

    static String addTopic(StubServer s, String title, String product) {
        Topic t = new Topic();
        t.id = String.valueOf(s.topics.size() + 1);
        t.title = title;
        t.product = product;
        s.topics.add(t);
        return t.id;
    }

    /** Takes a post's position from the cityInfo ReleaseActivity sends (latitude, longitude). */
    static void place(FeedApi.Post p, JsonObject city) {
        p.lat = parse(string(city.get("latitude")));
        p.lng = parse(string(city.get("longitude")));
        if (p.lat == null || p.lng == null) p.lat = p.lng = null;
    }

    /** FindHomeBeen: the first page of hot topics, the four boards and the first page of people nearby. */
    private static String findList(StubServer s, StubServer.User me, StubServer.Req r) {
        List<Object> boards = new ArrayList<>();
        for (String b : BOARDS) boards.add(map("title", b, "image", ""));
        return envelope(NewApi.OK, "", map("hotTopic", page(topics(s), r, FindApi::topic), "ruleCrunchies", boards,
                "peopleNearby", page(people(s, me, r), r, u -> person(s, me, u, r))));
    }

    interface Row<T> {
        Object of(T t);
    }

    /** One page (page param, first when none) of a list: current_page, last_page, per_page, total, data. */
    private static <T> Map<String, Object> page(List<T> all, StubServer.Req r, Row<T> row) {
        int size = NewApi.PAGE_SIZE, page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        List<Object> data = new ArrayList<>();
        for (T t : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) data.add(row.of(t));
        return map("current_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size), "per_page", size,
                "total", all.size(), "data", data);
    }

    /** Topics with the most posts first, the newer first among equals. */
    private static List<Topic> topics(StubServer s) {
        List<Topic> all = new ArrayList<>(s.topics);
        Collections.reverse(all);
        all.sort((a, b) -> posts(s, b.id).size() - posts(s, a.id).size());
        return all;
    }

    private static Map<String, Object> topic(Topic t) {
        return map("_id", t.id, "title", t.title, "product", t.product, "image", "");
    }

    /** A topic's posts, newest first. */
    private static List<FeedApi.Post> posts(StubServer s, String topicId) {
        List<FeedApi.Post> found = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            if (topicId.equals(s.posts.get(i).topicId)) found.add(s.posts.get(i));
        }
        return found;
    }

    /** FindSubjectDetailsBeen: the topic and a page of its posts. */
    private static String topicDetail(StubServer s, StubServer.Req r) {
        for (Topic t : s.topics) {
            if (t.id.equals(r.p("topicId"))) {
                return envelope(NewApi.OK, "", map("topicIntroduce", topic(t),
                        "artList", page(posts(s, t.id), r, p -> row(s, p, ""))));
            }
        }
        return envelope(NewApi.BAD, "话题不存在", null);
    }

    /** A HomeListPost row: author and post. */
    private static Map<String, Object> row(StubServer s, FeedApi.Post p, String distance) {
        Map<String, Object> info = FeedApi.listInfo(p);
        info.put("distance", distance);
        return map("userInfo", FeedApi.author(s, p.mid), "articlesInfo", info);
    }

    /** HomePostListBeen page of the posts that carry a position, nearest to the one asked for first. */
    private static String nearbyPosts(StubServer s, StubServer.Req r) {
        final double lat = orZero(r.p("latitude")), lng = orZero(r.p("longitude"));
        List<FeedApi.Post> found = new ArrayList<>();
        for (FeedApi.Post p : s.posts) if (p.lat != null) found.add(p);
        found.sort((a, b) -> Double.compare(km(lat, lng, a.lat, a.lng), km(lat, lng, b.lat, b.lng)));
        return envelope(NewApi.OK, "", page(found, r, p -> row(s, p, distance(km(lat, lng, p.lat, p.lng)))));
    }

    private static boolean sharing(StubServer.User u) {
        return !"off".equals(u.options.get("position"));
    }

    /** Users who reported a position and share it, nearest first; none for a user who does not share. */
    private static List<StubServer.User> people(StubServer s, StubServer.User me, StubServer.Req r) {
        final Double lat = parse(r.p("latitude")), lng = parse(r.p("longitude"));
        List<StubServer.User> found = new ArrayList<>();
        if (me != null && !sharing(me)) return found;
        for (StubServer.User u : s.byMid.values()) {
            if (u.lat != null && u != me && sharing(u)) found.add(u);
        }
        if (lat != null && lng != null) found.sort((a, b) -> Double.compare(km(lat, lng, a.lat, a.lng), km(lat, lng, b.lat, b.lng)));
        return found;
    }

    /** FindNearbyBeen: its "birthday" is the age in years (empty when no birthday is set); attentStatus "1" when the asking user follows this one. */
    private static Map<String, Object> person(StubServer s, StubServer.User me, StubServer.User u, StubServer.Req r) {
        Double lat = parse(r.p("latitude")), lng = parse(r.p("longitude"));
        return map("mid", u.mid, "uname", u.uname, "head", u.head, "sex", u.sex, "birthday", age(u.birthday),
                "distance", lat == null || lng == null ? "" : distance(km(lat, lng, u.lat, u.lng)),
                "point_x", String.valueOf(u.lng), "point_y", String.valueOf(u.lat),
                "attentStatus", me != null && me.follows.containsKey(u.mid) ? "1" : "0");
    }

    /**
     * The boards, this week's (since 7 days ago) or of all time with more=more: type 1 the most read posts
     * (HomeListPost rows), type 2 the users with most followers (PopularityBeen), types 3 and 4 the users who
     * received and paid out most (PopularityBeen, newCountMoney in fen).
     */
    private static String crunchies(StubServer s, StubServer.Req r) {
        boolean all = "more".equals(r.p("more"));
        long since = System.currentTimeMillis() - WEEK;
        List<Object> rows = new ArrayList<>();
        switch (r.p("type")) {
            case "1":
                List<FeedApi.Post> read = new ArrayList<>();
                for (int i = s.posts.size() - 1; i >= 0; i--) {
                    FeedApi.Post p = s.posts.get(i);
                    if (p.reads > 0 && (all || OldApi.parseDate(p.date).getTime() >= since)) read.add(p);
                }
                read.sort((a, b) -> b.reads - a.reads);
                for (FeedApi.Post p : read.subList(0, Math.min(NewApi.PAGE_SIZE, read.size()))) rows.add(row(s, p, ""));
                break;
            case "2":
                List<int[]> fans = OldFindApi.followed(s, all); // {mid, all followers, new followers}
                for (int[] f : fans.subList(0, Math.min(NewApi.PAGE_SIZE, fans.size()))) {
                    StubServer.User u = s.byMid.get(f[0]);
                    rows.add(map("mid", u.mid, "uname", u.uname, "head", u.head, "all_count_mid", f[1], "newCountMid", f[2],
                            "newCountMoney", 0));
                }
                break;
            case "3": case "4":
                List<long[]> money = money(s, "3".equals(r.p("type")), all ? 0 : since);
                for (long[] m : money.subList(0, Math.min(NewApi.PAGE_SIZE, money.size()))) {
                    StubServer.User u = s.byMid.get((int) m[0]);
                    rows.add(map("mid", u.mid, "uname", u.uname, "head", u.head, "all_count_mid", s.fans(u), "newCountMid", 0,
                            "newCountMoney", m[1]));
                }
                break;
            default: return envelope(NewApi.BAD, "榜单类型不正确", null);
        }
        return envelope(NewApi.OK, "", rows);
    }

    /**
     * The money boards: {mid, fen} of the users who received (income records) or paid out (spending records but
     * withdrawals) money since then in their balance history, most first.
     */
    static List<long[]> money(StubServer s, boolean received, long since) {
        List<long[]> rows = new ArrayList<>();
        for (StubServer.User u : s.byMid.values()) {
            long fen = 0;
            for (Map<String, Object> m : u.payments) {
                if (!(received ? "1" : "2").equals(m.get("transactionType")) || "3".equals(m.get("ruleId"))) continue;
                if (OldApi.parseDate((String) m.get("dateCreate")).getTime() >= since) fen += Long.parseLong((String) m.get("changeMoney"));
            }
            if (fen > 0) rows.add(new long[]{u.mid, fen});
        }
        rows.sort((a, b) -> Long.compare(b[1], a[1]));
        return rows;
    }

    /** POST follows objMid, DELETE stops following. */
    private static String attention(StubServer s, StubServer.User me, StubServer.Req r) {
        if (me == null) return envelope("401", "请先登录", null);
        StubServer.User other = r.p("objMid").matches("\\d+") ? s.byMid.get(Integer.parseInt(r.p("objMid"))) : null;
        if (other == null) return envelope(NewApi.BAD, "用户不存在", null);
        if (other == me) return envelope(NewApi.BAD, "不能关注自己", null);
        if ("DELETE".equals(r.method)) {
            me.follows.remove(other.mid);
            return envelope(NewApi.OK, "已取消关注", map("objMid", other.mid));
        }
        if (!me.follows.containsKey(other.mid)) me.follows.put(other.mid, new Date());
        return envelope(NewApi.OK, "关注成功", map("objMid", other.mid));
    }

    private static String age(String birthday) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String string(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static Double parse(String v) {
        try {
            return v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double orZero(String v) {
        Double d = parse(v);
        return d == null ? 0 : d;
    }

    /** In metres, as the app's beans take it. */
    private static String distance(double km) {
        return String.valueOf(Math.round(km * 1000));
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
