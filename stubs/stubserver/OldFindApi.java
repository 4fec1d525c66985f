// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The older find tab's endpoints of the old API (HttpGetUtils), reached from OldApi.home: the activities
 * (/Activity: those running and the last ended, /Activity/oldList: the ended ones from pos), the board
 * heads (/Rank/find), an activity (/Activity/getDetail?id=, as a system message opens it), contributions (POST /Activity) and
 * the share of an activity (/Activity/shareSuccess), which hands out the activity's red packets, one a user, to the balance,
 * each told in an older system message (point_type 3, point_id the activity).
 */
final class OldFindApi {
    static final int OLD_SHOWN = 3, PAGE = 10;

    /** An activity (tests add them with StubServer.addActivity); reds packets of cents each are left. */
    static final class Activity {
        String id, title, photo = "", start, end, content;
        int contLen, reds, cents; // contLen: the least text a contribution has
        final Set<Integer> got = new HashSet<>(); // mids that got a red packet
        final List<Integer> posts = new ArrayList<>(); // artIds of the posts contributed to it, oldest first
    }

    private OldFindApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("token"));
        switch (r.method + " " + path) {
            case "GET /Activity": {
                List<Object> current = new ArrayList<>(), old = new ArrayList<>();
                for (Activity a : ended(s, false)) current.add(row(a, u));
                for (Activity a : ended(s, true)) if (old.size() < OLD_SHOWN) old.add(row(a, u));
                return envelope(OldApi.OK, "", map("current", current, "old", old));
            }
            case "GET /Activity/oldList": {
                List<Activity> all = ended(s, true);
                int pos = r.p("pos").matches("\\d+") ? Math.min(Integer.parseInt(r.p("pos")), all.size()) : 0;
                List<Object> rows = new ArrayList<>();
                for (Activity a : all.subList(pos, Math.min(pos + PAGE, all.size()))) rows.add(row(a, u));
                return envelope(OldApi.OK, "", rows);
            }
            case "GET /Rank/find": return ranks(s);
            case "GET /Activity/getDetail": {
                Activity a = byId(s, r.p("id"));
                return a == null ? envelope(OldApi.BAD, "活动不存在", null) : envelope(OldApi.OK, "", row(a, u));
            }
            case "POST /Activity": { // a contribution (NewReleaseNextActy in its isTouGao mode): published as POST /Article is
                Activity a = byId(s, r.p("activity_id"));
                if (a == null) return envelope(OldApi.BAD, "活动不存在", null);
                int artId = s.nextArtId;
                String answer = OldPubApi.route(s, r, "/Article");
                if (s.nextArtId > artId) a.posts.add(artId);
                return answer;
            }
            case "POST /Activity/shareSuccess": break;
            default: return null;
        }
        if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
        Activity a = byId(s, r.p("activity_id"));
        if (a == null) return envelope(OldApi.BAD, "活动不存在", null);
        if (a.cents == 0 || a.got.contains(u.mid)) return envelope(OldApi.OK, "分享成功", map("money", 0, "is_red", 0));
        if (a.reds == 0) return envelope("1804", "红包已抢完", null);
        a.reds--;
        a.got.add(u.mid);
        MineApi.addRecord(u, 1, "activity_red", "活动红包", "3", a.cents / 100.0);
        OldGroupApi.notice(s, u.mid, 3, "活动红包", "你分享活动" + a.title + "得到红包" + a.cents / 100.0 + "元", Integer.parseInt(a.id), 0);
        return envelope(OldApi.OK, "分享成功", map("money", a.cents, "is_red", 1));
    }

    static Activity byId(StubServer s, String id) {
        for (Activity a : s.activities) if (a.id.equals(id)) return a;
        return null;
    }

    /** {mid, all followers, new followers this week} of the users followed this week (or ever), most followed first. */
    static List<int[]> followed(StubServer s, boolean ever) {
        long since = System.currentTimeMillis() - FindApi.WEEK;
        List<int[]> counts = new ArrayList<>();
        for (StubServer.User u : s.byMid.values()) {
            int total = 0, recent = 0;
            for (StubServer.User f : s.byMid.values()) {
                Date on = f.follows.get(u.mid);
                if (on != null) total++;
                if (on != null && on.getTime() >= since) recent++;
            }
            if (ever ? total > 0 : recent > 0) counts.add(new int[]{u.mid, total, recent});
        }
        counts.sort((a, b) -> ever ? b[1] - a[1] : b[2] - a[2]);
        return counts;
    }

    /** Ended (date_end before today) newest end first, or running, newest start first. */
    private static List<Activity> ended(StubServer s, boolean ended) {
        String today = LocalDate.now().toString();
        List<Activity> list = new ArrayList<>();
        for (int i = s.activities.size() - 1; i >= 0; i--) {
            Activity a = s.activities.get(i);
            if (ended == a.end.compareTo(today) < 0) list.add(a);
        }
        list.sort((x, y) -> ended ? y.end.compareTo(x.end) : y.start.compareTo(x.start));
        return list;
    }

    /** NowActivityBeen: is_red "1" once the asking user got its red packet, type_red "0" for none. */
    private static Map<String, Object> row(Activity a, StubServer.User u) {
        return map("id", a.id, "title", a.title, "photo", a.photo, "date_start", a.start, "date_end", a.end,
                "content", a.content, "cont_len", String.valueOf(a.contLen), "img_count", "0", "type_red", a.cents == 0 ? "0" : "1",
                "is_red", u != null && a.got.contains(u.mid) ? "1" : "0");
    }

    /**
     * CenterListBeen: the head picture of this week's most read post (hoting), the three users with most new
     * followers this week (fans) and the three who paid out (reward) and received (beReward) most this week.
     */
    private static String ranks(StubServer s) {
        long since = System.currentTimeMillis() - FindApi.WEEK;
        FeedApi.Post top = null;
        for (FeedApi.Post p : s.posts) {
            if (p.reads > 0 && OldApi.parseDate(p.date).getTime() >= since && (top == null || p.reads > top.reads)) top = p;
        }
        List<int[]> counts = followed(s, false);
        List<Object> fans = new ArrayList<>();
        for (int[] c : counts.subList(0, Math.min(3, counts.size()))) {
            StubServer.User u = s.byMid.get(c[0]);
            fans.add(map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head,
                    "new_count_mid", String.valueOf(c[2]), "all_count_mid", String.valueOf(c[1])));
        }
        String head = top == null || top.imgs.size() == 0 ? "" : top.imgs.get(0).getAsJsonObject().get("imgUrl").getAsString();
        List<Object> reward = new ArrayList<>(), beReward = new ArrayList<>();
        for (List<Object> board : java.util.Arrays.asList(reward, beReward)) {
            List<long[]> money = FindApi.money(s, board == beReward, since);
            for (long[] m : money.subList(0, Math.min(3, money.size()))) {
                StubServer.User u = s.byMid.get((int) m[0]);
                board.add(map("mid", String.valueOf(u.mid), "uname", u.uname, "head", u.head, "new_sum_money", String.valueOf(m[1])));
            }
        }
        return envelope(OldApi.OK, "", map("hoting", map("headImage", head), "fans", fans, "reward", reward, "beReward", beReward));
    }
}
