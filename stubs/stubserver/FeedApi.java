// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The home feed and the city list of the new API: posts made with POST /articles (HomeListBeen
 * pages, newest first), banners, an article's detail (ArticelDetial) and the city list
 * (CityListBeen) with its update time. Likes, comments and tips of a post are kept here, made by DetailApi and PayApi.
 */
final class FeedApi {
    static final int POST_SCORE = 2; // points for a post

    private FeedApi() {}

    /** A user's post (articlesType 0), or a web article (articlesType 2) or banner opened by its url. */
    static final class Post {
        int artId, mid, type, articlesType, reads, redType; // redType 3: holds a red packet
        String title = "", content = "", contentHead = "", relOs = "", cityName = "", url = "", date;
        JsonArray imgs = new JsonArray();
        JsonObject video;
        final Map<Integer, String> likes = new java.util.LinkedHashMap<>(); // mid -> time liked, oldest first
        final List<DetailApi.Comment> comments = new ArrayList<>();    // oldest first
        final List<DetailApi.Tip> tips = new ArrayList<>();
        String topicId = "";  // the hot topic it was posted to (FindApi)
        Double lat, lng;      // where it was posted, from cityInfo (FindApi's nearby posts)
    }

    /** Endpoints open to everyone; null for the others. */
    static String route(StubServer s, StubServer.Req r, String path) {
        switch (r.method + " " + path) {
            case "GET /articles": return articles(s, r);
            case "GET /artdetail": return detail(s, r);
            case "GET /getCityUpdate": return envelope(NewApi.OK, "", OldApi.formatDate(s.cityUpdate));
            case "GET /citys":
                return envelope(NewApi.OK, "", map("state", s.cityStates, "country", s.cityCountries, "city", s.cities));
            default: return null;
        }
    }

    /** POST /articles from ReleaseActivity: text, images (articlesImgGroup), a video, cityInfo, a paid red packet (redInfo). */
    static String release(StubServer s, StubServer.User u, StubServer.Req r) {
        Post p = new Post();
        p.content = r.p("content");
        p.contentHead = r.p("contentHead");
        p.relOs = r.p("relOs");
        JsonElement city = json(r.p("cityInfo"));
        JsonElement cityName = city != null && city.isJsonObject() ? city.getAsJsonObject().get("cityName") : null;
        if (cityName != null && cityName.isJsonPrimitive()) p.cityName = cityName.getAsString();
        if (city != null && city.isJsonObject()) FindApi.place(p, city.getAsJsonObject());
        p.topicId = r.p("topicId");
        JsonElement imgs = json(r.p("articlesImgGroup")), video = json(r.p("video"));
        if (imgs != null && imgs.isJsonArray()) p.imgs = imgs.getAsJsonArray();
        if (video != null && video.isJsonObject()) {
            p.video = video.getAsJsonObject();
            p.type = 1;
        }
        if (p.content.isEmpty() && p.imgs.size() == 0 && p.video == null) return envelope(NewApi.BAD, "内容不能为空", null);
        p.mid = u.mid;
        JsonElement red = json(r.p("redInfo")), id = red != null && red.isJsonObject() ? red.getAsJsonObject().get("order_id") : null;
        PayApi.Order order = id != null && id.isJsonPrimitive() ? s.orders.get(id.getAsString()) : null;
        boolean withRed = order != null && order.paid && order.mid == u.mid && "add_redPacket".equals(order.exec) && order.artId == 0;
        add(s, s.posts, p);
        if (withRed) {
            p.redType = 3;
            order.artId = p.artId;
        }
        u.score += POST_SCORE;
        return envelope(NewApi.OK, "发布成功", map("score", String.valueOf(POST_SCORE), "artId", p.artId));
    }

    /** A web article (articlesType 2) in the feed, or a banner above it; returns its artId. */
    static int addWeb(StubServer s, boolean banner, String title, String imgUrl, String url) {
        Post p = new Post();
        p.articlesType = 2;
        p.title = title;
        p.url = url;
        JsonObject img = new JsonObject();
        img.addProperty("imgUrl", imgUrl);
        img.addProperty("width", 750);
        img.addProperty("height", 320);
        p.imgs.add(img);
        add(s, banner ? s.banners : s.posts, p);
        return p.artId;
    }

    private static void add(StubServer s, List<Post> to, Post p) {
        p.artId = s.nextArtId++;
        p.date = OldApi.formatDate(new Date());
        to.add(p);
    }

    /** The default city list: domestic cities (countryId 0) and a few continents, countries and their cities. */
    static void resetCities(StubServer s) {
        s.cityStates.clear();
        s.cityCountries.clear();
        s.cities.clear();
        String[][] domestic = {{"北京", "B"}, {"上海", "S"}, {"广州", "G"}, {"深圳", "S"}, {"成都", "C"}, {"杭州", "H"}};
        for (String[] c : domestic) addCity(s, 0, c[0], c[1]);
        s.cityStates.add(map("stateId", 1, "stateName", "亚洲"));
        s.cityStates.add(map("stateId", 2, "stateName", "北美洲"));
        s.cityCountries.add(map("stateId", 1, "countryId", 81, "countryName", "日本"));
        s.cityCountries.add(map("stateId", 2, "countryId", 1, "countryName", "美国"));
        addCity(s, 81, "东京", "D");
        addCity(s, 1, "纽约", "N");
        addCity(s, 1, "洛杉矶", "L");
        touchCities(s);
    }

    static void addCity(StubServer s, int countryId, String name, String firstLetter) {
        s.cities.add(map("countryId", countryId, "cityId", 1000 + s.cities.size(), "cityName", name, "firetName", firstLetter));
    }

    /** A new update time for a changed list, always later than the last one (times are to the second). */
    static void touchCities(StubServer s) {
        long now = System.currentTimeMillis();
        s.cityUpdate = new Date(s.cityUpdate == null ? now : Math.max(now, s.cityUpdate.getTime() + 1000));
    }

    /** HomeListBeen: the banners and one page of posts, newest first, of the city asked for (all when none is). */
    private static String articles(StubServer s, StubServer.Req r) {
        String city = r.p("cityName");
        List<Post> found = new ArrayList<>();
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            if (city.isEmpty() || city.equals(s.posts.get(i).cityName)) found.add(s.posts.get(i));
        }
        int size = NewApi.PAGE_SIZE, page = r.p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        List<Object> data = new ArrayList<>(), banners = new ArrayList<>();
        for (Post p : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            data.add(map("userInfo", author(s, p.mid), "articlesInfo", listInfo(p)));
        }
        for (Post b : s.banners) {
            banners.add(map("userInfo", author(s, b.mid), "articlesInfo", map("artId", b.artId, "title", b.title,
                    "articlesImgList", b.imgs.get(0), "redType", 0, "url", b.url)));
        }
        return envelope(NewApi.OK, "", map("bannerList", banners, "artList", map("current_page", page,
                "last_page", Math.max(1, (found.size() + size - 1) / size), "per_page", size, "total", found.size(), "data", data)));
    }

    /** HomePostBeen of a list row: the first three images and the count of all. */
    static Map<String, Object> listInfo(Post p) {
        JsonArray three = new JsonArray();
        for (int i = 0; i < Math.min(3, p.imgs.size()); i++) three.add(p.imgs.get(i));
        return map("artId", p.artId, "title", p.title, "contentHead", p.contentHead, "type", p.type,
                "articlesType", p.articlesType, "dateCreate", p.date, "video", p.video, "distance", "",
                "articlesImgList", three, "allImgSum", p.imgs.size(), "redType", p.redType, "url", p.url, "cityName", p.cityName,
                "artData", map("commentSum", p.comments.size(), "readSum", p.reads, "likeSum", p.likes.size()));
    }

    /** ArticelDetial of a post; each call counts a read. */
    private static String detail(StubServer s, StubServer.Req r) {
        Post p = find(s, r);
        if (p == null) return gone();
        p.reads++;
        Map<String, Object> user = author(s, p.mid);
        user.put("shiledStatus", 0);
        StubServer.User me = s.userOfToken(r.header("Authorization"));
        user.put("praiseStatus", me != null && p.likes.containsKey(me.mid) ? 1 : 0);
        user.put("attendStatus", DetailApi.follows(s, me, p.mid) ? 1 : 0);
        return envelope(NewApi.OK, "", map("userInfo", user, "articlesInfo", map("artId", p.artId, "content", p.content,
                "articlesImgGroup", p.imgs, "redType", PayApi.redType(s, p, me), "relOs", p.relOs, "video", p.video, "dateCreate", p.date,
                "type", p.type, "artData", map("commentSum", p.comments.size(), "likeSum", p.likes.size(), "exceSum", p.tips.size()))));
    }

    static String gone() {
        return envelope("50027", "文章不存在或己下架", map());
    }

    static Post find(StubServer s, StubServer.Req r) {
        for (Post p : s.posts) {
            if (String.valueOf(p.artId).equals(r.p("artId"))) return p;
        }
        return null;
    }

    /** The public part of the author's profile; web articles have none. */
    static Map<String, Object> author(StubServer s, int mid) {
        StubServer.User u = s.byMid.get(mid);
        if (u == null) return map("mid", 0, "uname", "官方", "head", "");
        return map("mid", u.mid, "uname", u.uname, "head", u.head, "sex", u.sex, "level", u.level(), "remark", "");
    }

    private static JsonElement json(String v) {
        try {
            return v.isEmpty() ? null : new JsonParser().parse(v);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
