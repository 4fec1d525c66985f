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
            default: return null;
        }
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
