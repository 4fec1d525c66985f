// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.map;

/**
 * The older screens' endpoints of the old API ({@code .../index.php/Home/...}, HttpGetUtils),
 * reached from OldApi.home for the paths it does not answer itself.
 */
final class OldScreensApi {

    private OldScreensApi() {}

    static String route(StubServer s, StubServer.Req r, String path) {
        switch (path) {
            case "/City/getCityJson": return envelope(OldApi.OK, "", cityJson(s));
            case "/User/pass_reset": case "/User/setFirstPass": case "/SMS/sendMyPhone": case "/User/pass_phone_reset":
                return password(s, r, path);
            case "/Business": return business(s, r);
            case "/Designation/getAllList": return envelope(OldApi.OK, "", s.designations);
            case "/User/getBind": case "/User/bindPlat": return binding(s, r, path);
            case "/Feedback": case "/Feedback/feedBackDef": return feedback(s, r, path);
            case "/User/setUserOption": { // one option of the logged-in user, as the new API's /user/option keeps them
                StubServer.User u = s.userOfToken(r.header("token"));
                if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
                u.options.put(r.p("u_key"), r.p("u_value"));
                return envelope(OldApi.OK, "设置成功", null);
            }
            default: return null;
        }
    }

    /** The logged-in user's password: changed with the old one or with a code sent to the phone, or set the first time. */
    private static String password(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("token"));
        if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
        switch (path) {
            case "/User/pass_reset": // the old password, then the new one
                if (u.password == null || !u.password.equals(r.p("o_pass"))) return envelope(OldApi.BAD, "原密码错误", null);
                u.password = r.p("n_pass");
                return envelope(OldApi.OK, "修改成功", "ok");
            case "/User/setFirstPass": // only for a user who has none yet
                if (u.password != null) return envelope(OldApi.BAD, "已设置过密码", null);
                u.password = r.p("n_pass");
                return envelope(OldApi.OK, "设置成功", "ok");
            case "/SMS/sendMyPhone": // a code to the user's own phone
                s.newCode(u.phone, "pass");
                return envelope(OldApi.OK, "发送成功", "ok");
            case "/User/pass_phone_reset": // that code, then the new password
                if (!s.takeCode(u.phone, "pass", r.p("code"))) return envelope(OldApi.BAD, "验证码错误", null);
                u.password = r.p("n_pass");
                return envelope(OldApi.OK, "修改成功", "ok");
            default: return null;
        }
    }

    /**
     * The accounts bound to the logged-in user, as platform ids ("0" the phone, "1" WeChat, "2" QQ,
     * "3" Weibo; the same third-party accounts as the newer settings), and binding one.
     */
    private static String binding(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("token"));
        if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
        if (path.equals("/User/bindPlat")) {
            String platformId = r.p("platform_id"), openId = r.p("openid");
            if (!platformId.matches("[123]") || openId.isEmpty()) return envelope(OldApi.BAD, "第三方账号不正确", null);
            for (StubServer.User other : s.byMid.values()) {
                if (openId.equals(other.openIds.get(platformId))) return envelope(OldApi.BAD, "该账号已绑定其他用户", null);
            }
            if (u.openIds.containsKey(platformId)) return envelope(OldApi.BAD, "已绑定该平台的其他账号", null);
            u.openIds.put(platformId, openId);
            return envelope(OldApi.OK, "绑定成功", "ok");
        }
        List<String> bound = new ArrayList<>();
        if (u.phone != null && !u.phone.isEmpty()) bound.add("0");
        bound.addAll(new java.util.TreeSet<>(u.openIds.keySet()));
        return envelope(OldApi.OK, "", bound);
    }

    /** Feedback from the older settings, kept with the newer screen's, and the user's own feedback so far (status "0"). */
    private static String feedback(StubServer s, StubServer.Req r, String path) {
        StubServer.User u = s.userOfToken(r.header("token"));
        if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
        if (path.equals("/Feedback")) {
            if (r.p("contents").isEmpty()) return envelope(OldApi.BAD, "意见反馈不能为空", null);
            s.feedback.add(map("mid", u.mid, "feedback", r.p("contents"), "model", r.p("model")));
            return envelope(OldApi.OK, "提交成功", "ok");
        }
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> f : s.feedback) {
            if (f.get("mid").equals(u.mid)) mine.add(map("contents", f.get("feedback"), "status", "0"));
        }
        return envelope(OldApi.OK, "", mine);
    }

    /** A business application from the older settings (PersonFrag, OrgFrag), kept with the newer ones. */
    private static String business(StubServer s, StubServer.Req r) {
        StubServer.User u = s.userOfToken(r.header("token"));
        if (u == null || !String.valueOf(u.mid).equals(r.header("mid"))) return envelope("601", "登录已失效，请重新登录", null);
        if (r.p("name").isEmpty() || r.p("person").isEmpty() || r.p("phone").isEmpty()) {
            return envelope(OldApi.BAD, "请填写完整信息", null);
        }
        s.business.add(map("mid", u.mid, "type", r.p("type"), "name", r.p("name"),
                "concatPerson", r.p("person"), "concatPhone", r.p("phone")));
        return envelope(OldApi.OK, "提交成功", "ok");
    }

    /**
     * CountryListInfo list from the stub's city list: the domestic cities (countryId 0) as the
     * country "0" of a state "0", then each continent with its countries; cities grouped by their
     * first letter (CityListInfo).
     */
    private static List<Object> cityJson(StubServer s) {
        List<Object> states = new ArrayList<>();
        states.add(map("state_id", "0", "state_name", "中国", "state_country",
                java.util.Collections.singletonList(country(s, "0", "中国"))));
        for (Map<String, Object> st : s.cityStates) {
            List<Object> countries = new ArrayList<>();
            for (Map<String, Object> c : s.cityCountries) {
                if (c.get("stateId").equals(st.get("stateId"))) {
                    countries.add(country(s, String.valueOf(c.get("countryId")), (String) c.get("countryName")));
                }
            }
            states.add(map("state_id", String.valueOf(st.get("stateId")), "state_name", st.get("stateName"),
                    "state_country", countries));
        }
        return states;
    }

    private static Map<String, Object> country(StubServer s, String id, String name) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> c : s.cities) {
            if (!String.valueOf(c.get("countryId")).equals(id)) continue;
            groups.computeIfAbsent((String) c.get("firetName"), k -> new ArrayList<>())
                    .add(map("city_id", String.valueOf(c.get("cityId")), "city_name", c.get("cityName")));
        }
        List<Object> groupList = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            groupList.add(map("city_first", g.getKey(), "city_sort", g.getValue()));
        }
        return map("country_id", id, "country_name", name, "country_city", groupList);
    }
}
