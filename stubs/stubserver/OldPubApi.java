// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The older publishing screens' endpoints of the old API (HttpGetUtils), reached from OldApi.home:
 * the columns a post goes in (/Indus/art_indus), publishing (the upload token is OldMsgApi's /Upload)
 * (POST /Article, pictures or a video and a red packet, kept with the new API's posts) and the older news list of a column (GET /Article).
 * The red packet view's pay password check ({@code /Withdraw/veriPayPass}: 1103 none set, 1104 wrong) and its Alipay and
 * WeChat orders ({@code POST /Pay/getAlipayRed}, {@code getWeiXinRed}: money in fen, sum the packets), which stay unpaid.
 */
final class OldPubApi {
    /** The columns (HomeType): id, name. */
    static final String[][] COLUMNS = {{"2", "本地"}, {"3", "资讯"}, {"4", "生活"}, {"5", "美食"}};
    static final int PAGE = 10;

    private OldPubApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (r.method + " " + path) {
            case "GET /Indus/art_indus": {
                List<Object> list = new ArrayList<>();
                for (String[] c : COLUMNS) list.add(map("id", c[0], "name", c[1]));
                return envelope(OldApi.OK, "", list);
            }
            case "GET /Article": return list(s, r);
            case "POST /Article": case "POST /Withdraw/veriPayPass": // the view's "GET" with a body, which HttpURLConnection sends as POST
            case "POST /Pay/getWeiXinRed": case "POST /Pay/getAlipayRed": break;
            default: return null;
        }
        StubServer.User u = s.userOfToken(r.header("token"));
        if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
        if (path.equals("/Withdraw/veriPayPass")) {
            if (u.payPassword == null) return envelope("1103", "请先设置支付密码", null);
            return u.payPassword.equals(r.p("passwd")) ? envelope(OldApi.OK, "", null) : envelope("1104", "支付密码错误", null);
        }
        if (path.startsWith("/Pay/")) { // the red packet's order, unpaid: no pay service reaches the stub
            PayApi.Order o = new PayApi.Order();
            o.mid = u.mid;
            o.exec = "add_redPacket";
            o.payWay = path.endsWith("AlipayRed") ? "1" : "2";
            o.cents = OldMsgApi.parseMid(r.p("money"));
            o.redSum = OldMsgApi.parseMid(r.p("sum"));
            if (o.cents <= 0 || o.redSum <= 0) return envelope(OldApi.BAD, "红包金额或个数不正确", null);
            return envelope(OldApi.OK, "", PayApi.keep(s, o));
        }
        return publish(s, u, r);
    }

    /**
     * acty/PubActy's operations of the old "Action" API (OldApi.homeNew); null for other actions: the columns
     * (TabResModel), the city the caller's address is in (LocalCityRes), an upload token (ResQiModel) and publishing
     * (api_add_art: mid, title, artContent with its markup as {{...}}, indusTypeId; 1002 no such user, 1009 no such
     * column, 1043 a picture the file host does not hold), kept with the other posts of the old API.
     */
    static String homeNew(StubServer s, StubServer.Req r) {
        switch (r.p("Action")) {
            case "api_indus_release": {
                List<Object> list = new ArrayList<>();
                for (String[] c : COLUMNS) list.add(map("typeId", c[0], "typeName", c[1]));
                return StubServer.GSON.toJson(map("backcode", 1001, "backdata", map("indusList", list)));
            }
            case "api_get_city_name":
                if (s.callerCity.isEmpty()) return StubServer.GSON.toJson(map("backcode", 1002));
                return StubServer.GSON.toJson(map("backcode", 1001, "backdata", map("cityName", s.callerCity)));
            case "api_get_qiniu_token":
                return StubServer.GSON.toJson(map("backcode", 1001, "backdata", s.files.newUploadToken(0)));
            case "api_add_art": {
                StubServer.User u = r.p("mid").matches("\\d+") ? s.byMid.get(Integer.parseInt(r.p("mid"))) : null;
                if (u == null) return StubServer.GSON.toJson(map("backcode", 1002));
                if (column(r.p("indusTypeId")) == null) return StubServer.GSON.toJson(map("backcode", 1009));
                FeedApi.Post p = new FeedApi.Post();
                p.title = r.p("title");
                p.content = r.p("artContent");
                p.contentHead = p.content.replaceAll("\\{\\{[^}]*\\}\\}", " ").trim();
                java.util.regex.Matcher img = java.util.regex.Pattern.compile("\\{\\{img src=\"([^\"]*)\"").matcher(p.content);
                while (img.find()) {
                    if (!held(s, img.group(1))) return StubServer.GSON.toJson(map("backcode", 1043));
                    JsonObject i = new JsonObject();
                    i.addProperty("imgUrl", img.group(1));
                    p.imgs.add(i);
                }
                p.mid = u.mid;
                p.artId = s.nextArtId++;
                p.date = OldApi.formatDate(new java.util.Date());
                s.posts.add(p);
                s.oldArticles.put(p.artId, new String[]{r.p("indusTypeId"), "", "0"});
                return StubServer.GSON.toJson(map("backcode", 1001));
            }
            default:
                return null;
        }
    }

    /** Whether the file host holds the file at this URL. */
    private static boolean held(StubServer s, String url) {
        return s.files.files.get(url.replaceFirst("^https?://[^/]+/", "")) != null;
    }

    static String column(String id) {
        for (String[] c : COLUMNS) if (c[0].equals(id)) return c[1];
        return null;
    }

    /**
     * POST /Article from NewReleaseNextActy: title, indus_id, content, content_head, images, rel_city_info, type_auth (ReleaseActy:
     * rel_city_id, p_x, p_y); a red packet as st_info (paid from the balance here, refused when it is short) or tran_num (a paid order).
     */
    private static String publish(StubServer s, StubServer.User u, StubServer.Req r) {
        if (column(r.p("indus_id")) == null) return envelope(OldApi.BAD, "请选择栏目", null);
        JsonElement images = json(r.p("images")), videos = json(r.p("videos")), city = json(r.p("rel_city_info"));
        FeedApi.Post p = new FeedApi.Post();
        if (videos != null && videos.isJsonArray() && videos.getAsJsonArray().size() > 0) {
            JsonObject v = videos.getAsJsonArray().get(0).getAsJsonObject();
            String url = string(v.get("video_url"));
            if (!held(s, url) || !held(s, string(v.get("img_url")))) return envelope(OldApi.BAD, "视频未上传", null);
            p.video = new JsonObject();
            p.video.addProperty("video_url", url);
            p.video.addProperty("video_img", string(v.get("img_url")));
            p.video.addProperty("video_width", string(v.get("img_width")));
            p.video.addProperty("video_height", string(v.get("img_height")));
            p.type = 1;
        }
        if (images != null && images.isJsonArray()) {
            for (JsonElement e : images.getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                String url = string(i.get("img_url"));
                if (!held(s, url)) {
                    return envelope(OldApi.BAD, "图片未上传", null);
                }
                JsonObject img = new JsonObject();
                img.addProperty("imgUrl", url);
                img.addProperty("width", string(i.get("img_width")));
                img.addProperty("height", string(i.get("img_height")));
                img.addProperty("alias", string(i.get("img_alias")));
                p.imgs.add(img);
            }
        }
        p.title = r.p("title");
        p.content = r.p("content");
        p.contentHead = r.p("content_head");
        if (p.contentHead.isEmpty() && p.imgs.size() == 0 && p.video == null) return envelope(OldApi.BAD, "内容不能为空", null);
        p.relOs = r.p("rel_os");
        String cityId = "";
        if (city != null && city.isJsonObject()) {
            p.cityName = string(city.getAsJsonObject().get("city_name"));
            cityId = string(city.getAsJsonObject().get("city_id"));
            FindApi.place(p, city.getAsJsonObject());
        } else if (!r.p("rel_city_id").isEmpty()) { // ReleaseActy: the city's id, p_x longitude, p_y latitude
            cityId = r.p("rel_city_id");
            JsonObject at = new JsonObject();
            at.addProperty("latitude", r.p("p_y"));
            at.addProperty("longitude", r.p("p_x"));
            FindApi.place(p, at);
        }
        PayApi.Order red = s.orders.get(r.p("tran_num")); // an Alipay or WeChat order of the user: held once paid
        if (red != null && !(red.paid && red.mid == u.mid && "add_redPacket".equals(red.exec) && red.artId == 0)) red = null;
        JsonElement bag = json(r.p("st_info"));
        if (bag != null && bag.isJsonObject()) { // RedBag {sum, money in fen} paid from the balance, as /pay add_redPacket
            String money = string(bag.getAsJsonObject().get("money"));
            red = new PayApi.Order();
            red.mid = u.mid;
            red.exec = "add_redPacket";
            red.payWay = "3";
            red.cents = money.matches("\\d+(\\.\\d*)?") ? (int) Math.round(Double.parseDouble(money)) : 0;
            red.redSum = OldMsgApi.parseMid(string(bag.getAsJsonObject().get("sum")));
            if (red.cents <= 0 || red.redSum <= 0) return envelope(OldApi.BAD, "红包金额或个数不正确", null);
            if (red.cents > MineApi.fen(u.balance)) return envelope(OldApi.BAD, "余额不足", null);
        }
        p.mid = u.mid;
        p.artId = s.nextArtId++;
        p.date = OldApi.formatDate(new java.util.Date());
        s.posts.add(p);
        s.oldArticles.put(p.artId, new String[]{r.p("indus_id"), cityId, r.p("type_auth")});
        if (red != null) {
            if (!red.paid) {
                MineApi.addRecord(u, 2, red.exec, "红包", "3", red.cents / 100.0);
                red.paid = true;
                PayApi.keep(s, red);
            }
            red.artId = p.artId;
            p.redType = 3;
        }
        u.score += FeedApi.POST_SCORE;
        return envelope(OldApi.OK, "发布成功", map("score", String.valueOf(FeedApi.POST_SCORE)));
    }

    /** HomeModel: a page (from pos) of a column's posts, newest first; cityId keeps those of one city. */
    private static String list(StubServer s, StubServer.Req r) {
        List<Object> arts = new ArrayList<>();
        StubServer.User u = s.userOfToken(r.header("token"));
        int pos = r.p("pos").matches("\\d+") ? Integer.parseInt(r.p("pos")) : 0, seen = 0;
        for (int i = s.posts.size() - 1; i >= 0 && arts.size() < PAGE; i--) {
            FeedApi.Post p = s.posts.get(i);
            String[] info = s.oldArticles.get(p.artId);
            if (info == null || !info[0].equals(r.p("indus"))) continue;
            if (!r.p("cityId").isEmpty() && !info[1].equals(r.p("cityId"))) continue;
            if (seen++ < pos) continue;
            arts.add(art(s, p, u));
        }
        return envelope(OldApi.OK, "", map("list_lun", OldHomeApi.banners(s), "list_art", arts));
    }

    /** NewsInfoVO of a post: its old API column, city and anonymity where it was posted there, and its red packet for u. */
    static Map<String, Object> art(StubServer s, FeedApi.Post p, StubServer.User u) {
        String[] info = s.oldArticles.get(p.artId);
        if (info == null) info = new String[]{"0", "", "0"};
        StubServer.User author = s.byMid.get(p.mid);
        boolean anonymous = "1".equals(info[2]);
        List<Object> imgs = new ArrayList<>();
        for (JsonElement e : p.imgs) {
            JsonObject img = e.getAsJsonObject();
            imgs.add(map("img_url", string(img.get("imgUrl")), "img_width", string(img.get("width")),
                    "img_height", string(img.get("height"))));
        }
        Map<String, Object> art = map("id", String.valueOf(p.artId), "title", p.title, "content_head", p.contentHead,
                "mid", anonymous ? 0 : p.mid, "uname", anonymous ? "匿名" : author == null ? "" : author.uname, "rel_os", p.relOs,
                "indus_id", Integer.parseInt(info[0]), "indus_name", column(info[0]), "city_name", p.cityName,
                "city_id", info[1].matches("\\d+") ? Integer.parseInt(info[1]) : 0, "img_sum", imgs.size(),
                "group_imgs", imgs, "sum_comment", p.comments.size(), "sum_read", p.reads, "rel_time", p.date);
        art.putAll(PayApi.oldRed(s, p, u));
        if (p.video != null) {
            for (Map.Entry<String, JsonElement> e : p.video.entrySet()) art.put(e.getKey(), e.getValue().getAsString());
        }
        return art;
    }

    private static JsonElement json(String v) {
        try {
            return v.isEmpty() ? null : new JsonParser().parse(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
