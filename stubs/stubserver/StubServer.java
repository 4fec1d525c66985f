// Stand-in for the TalkShare app's own HTTP server, used only by tests and the start run.
// It never connects anywhere; the app reaches it as an HTTP proxy (see StubProxy).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory replacement of the app's servers. Requests arrive in proxy form (absolute URI), through
 * {@link Utf8Front}, which escapes a request line's UTF-8 bytes; the
 * path picks the API: {@code .../index.php/Home/...} is the old API ({@link OldApi}),
 * {@code .../HomeNew/index.php} the old "Action" API ({@link OldApi#homeNew}), {@code /api/...}
 * the new API ({@link NewApi}). Everything else is 404.
 */
public final class StubServer {
    static final Gson GSON = new Gson();
    private static StubServer running;

    private final HttpServer http;
    private final Utf8Front front;                                  // the port clients reach, before http
    final FileHost files;
    private final Random random = new Random();

    // ---- state (guarded by this) ----
    final Map<String, User> byPhone = new HashMap<>();
    final Map<Integer, User> byMid = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();       // access token -> mid (both APIs)
    final Map<String, String[]> codes = new HashMap<>();       // phone -> {code, sendType}
    final List<Map<String, Object>> pushes = new ArrayList<>(); // oldest first
    final List<Date> pushDates = new ArrayList<>();
    int nextMid = 1;
    final List<FeedApi.Post> posts = new ArrayList<>();            // oldest first
    final List<FeedApi.Post> banners = new ArrayList<>();
    int nextArtId = 1;
    final List<Map<String, Object>> cityStates = new ArrayList<>(), cityCountries = new ArrayList<>(), cities = new ArrayList<>();
    Date cityUpdate;                                                // last change of the city list
    final List<String> errorLogs = new ArrayList<>();                // uploaded error logs, oldest first
    final Map<String, PayApi.Order> orders = new LinkedHashMap<>();  // /pay orders by id, oldest first
    final List<Map<String, Object>> shares = new ArrayList<>();      // completed shares told with /share
    final List<Map<String, Object>> feedback = new ArrayList<>(), business = new ArrayList<>(); // as received, oldest first
    Map<String, Object> release;                                    // UpdateAppVo of the latest release, null: none known
    byte[] releaseFile;                                             // its apk, served at its downloadUrl (none for the built one)
    int newYear;                                                    // /newYearSetting's values: 1 the new-year look, 0 off (setNewYear)
    final List<FindApi.Topic> topics = new ArrayList<>();          // hot topics, oldest first
    final Map<String, Integer> searchWords = new LinkedHashMap<>(); // word searched -> how often (SearchApi)
    final List<Map<String, Object>> reports = new ArrayList<>();    // {mid, type, objId, reasonId}, oldest first (OtherApi)
    int nextCommId = 1;                                              // order of comments and replies (DetailApi)
    final Map<String, MsgApi.Group> groups = new LinkedHashMap<>(); // tid -> group
    int nextTid = 1001;
    final Map<Integer, RedApi.Packet> redPackets = new LinkedHashMap<>(); // red packets sent in chats by id (RedApi)
    final Map<String, List<Map<String, Object>>> rules = new HashMap<>(); // typeId -> {title, content} of /Question, in order (OldPointsApi)
    final List<Map<String, Object>> products = new ArrayList<>();     // the points market: {id, pro_name, score, a_type_id, img_url}, oldest first
    final Map<Integer, List<Map<String, Object>>> scoreRecords = new HashMap<>(); // mid -> points gained and spent, oldest first
    final List<OldMsgApi.Group> chatGroups = new ArrayList<>();          // chat groups; cloud_id is the position + 1 (OldMsgApi)
    final List<Map<String, Object>> designations = new ArrayList<>(); // titles a user can earn {id, class_id, name, explan} (OldScreensApi)
    final Map<Integer, String[]> oldArticles = new HashMap<>(); // artId of a post made on the old API -> {column, city id, type_auth} (OldPubApi)
    final Map<Integer, Map<Integer, String[]>> chatInvites = new HashMap<>(); // mid -> who asked to be their friend -> {note, type_ctl} (OldGroupApi)
    final Map<Integer, java.util.Set<Integer>> chatFriends = new HashMap<>(); // mid -> their friends in the older chat (OldGroupApi)
    final List<Map<String, Object>> discussions = new ArrayList<>(); // {cloud_id, name, head, members, owner}, oldest first (OldGroupApi)
    final List<OldFindApi.Activity> activities = new ArrayList<>(); // the older find tab's activities, oldest first (OldFindApi)
    final Map<Integer, List<Map<String, Object>>> oldNotices = new HashMap<>(); // mid -> the older system messages (SysMsgModel), newest first (OldGroupApi)
    final Map<Integer, java.util.Set<Integer>> favorites = new HashMap<>(); // mid -> artIds the user collected (OldArticleApi)
    final Map<Integer, List<String>> subscribed = new HashMap<>(); // mid -> the column ids the user reads, in order (OldHomeApi)
    String callerCity = "";            // the city the old API finds the caller's address in, "" none (OldPubApi)

    /** One registered user. Password null means "no password set". */
    static final class User {
        int mid, sex, score;
        String phone, cCode, password, uname, head = "", signature = "", birthday = "", cityId = "0";
        String signedOn;                  // ISO day of the last sign-in
        Double lat, lng;                  // last reported position
        int unreadComments, unreadSystem; // comments to the user and system messages not read yet
        double balance;                   // yuan, moved by balance payments
        String payPassword;               // null: no pay password set yet
        final List<Map<String, Object>> payments = new ArrayList<>(); // balance history (MineApi.addRecord), oldest first
        final Map<String, String> options = new LinkedHashMap<>();
        final Map<String, String> openIds = new HashMap<>(); // platformId -> openId of a bound third-party account
        // the blacklist: mid of a user put on it -> its options ("1" no private letters, "2" no following), oldest first
        final Map<Integer, List<String>> shielding = new LinkedHashMap<>();
        final Map<Integer, Date> follows = new LinkedHashMap<>(); // mid this user follows -> since when (/user/attention)
        final Map<Integer, String> remarks = new HashMap<>();   // mid -> the remark this user set for that user
        int roleId;                       // 0 a user, 2 an editor, 3 an administrator (/user/role)
        boolean banned;                   // put on the app's blacklist by an editor or administrator
        final List<Map<String, Object>> systemMsgs = new ArrayList<>(); // SystemInfo rows, oldest first
        final List<Map<String, Object>> titles = new ArrayList<>(); // the designations held, in the order given

        String level() { return String.valueOf(score / 100 + 1); }
    }

    /** One parsed request: query string and body (form or JSON object) merged into params. */
    static final class Req {
        final String method, host, path;
        final Map<String, String> params;
        final com.sun.net.httpserver.Headers headers;

        Req(String method, String host, String path, Map<String, String> params, com.sun.net.httpserver.Headers headers) {
            this.method = method; this.host = host; this.path = path; this.params = params; this.headers = headers;
        }

        String p(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }

        String header(String key) { String v = headers.getFirst(key); return v == null ? "" : v.trim(); }
    }

    /** Thrown by a route to answer with an HTTP status other than 200 (the body is the message). */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String body) { super(body); this.status = status; }
    }

    private StubServer() throws IOException {
        try {
            files = new FileHost(this);
        } catch (Exception e) {
            throw new IOException("upload host could not start", e);
        }
        FeedApi.resetCities(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        front = new Utf8Front(http.getAddress().getPort());
        builtRelease();
        // started from a daemon thread so that the dispatcher thread is a daemon and never keeps a test JVM alive
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server once per JVM (per class loader) and returns the running one. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not listen", e);
            }
        }
        return running;
    }

    public int port() { return front.port(); }

    /** The HTTPS proxy port of the upload service. */
    public int uploadPort() { return files.port(); }

    /** A file kept by the file host under this key (as uploaded), or null. */
    public synchronized byte[] file(String key) { return files.files.get(key); }

    /** Puts a file on the file host under this key, as an upload would. */
    public synchronized void putFile(String key, byte[] data) { files.files.put(key, data); }

    /** Forgets all users, tokens, codes, pushes, posts, banners and files; the city list is the default one again. */
    public synchronized void reset() {
        byPhone.clear(); byMid.clear(); tokens.clear(); codes.clear(); pushes.clear(); pushDates.clear();
        files.files.clear(); files.uploadTokens.clear();
        posts.clear(); banners.clear(); errorLogs.clear();
        nextMid = 1;
        nextArtId = 1;
        FeedApi.resetCities(this);
        orders.clear(); shares.clear();
        feedback.clear(); business.clear(); builtRelease(); newYear = 0;
        topics.clear();
        searchWords.clear();
        reports.clear();
        nextCommId = 1;
        groups.clear(); nextTid = 1001;
        redPackets.clear();
        rules.clear();
        products.clear(); scoreRecords.clear();
        chatGroups.clear();
        designations.clear();
        oldArticles.clear();
        chatInvites.clear(); chatFriends.clear(); discussions.clear(); oldNotices.clear();
        activities.clear();
        favorites.clear();
        subscribed.clear();
        callerCity = "";
    }

    /**
     * Adds an activity (days as 2026-12-01) taking contributions of at least contLen characters, with reds red packets of
     * cents each for those who share it; returns its id.
     */
    public synchronized String addActivity(String title, String start, String end, int contLen, int reds, int cents) {
        OldFindApi.Activity a = new OldFindApi.Activity();
        a.id = String.valueOf(activities.size() + 1);
        a.title = title; a.start = start; a.end = end; a.content = title; a.contLen = contLen; a.reds = reds; a.cents = cents;
        activities.add(a);
        return a.id;
    }

    /** The titles of the posts contributed to this activity, oldest first. */
    public synchronized List<String> contributions(String activityId) {
        List<String> titles = new ArrayList<>();
        for (int artId : OldFindApi.byId(this, activityId).posts) {
            for (FeedApi.Post p : posts) if (p.artId == artId) titles.add(p.title);
        }
        return titles;
    }

    /** Puts a product on the points market (a_type_id "1", "2" virtual, "3" shipped) at this price; returns its id. */
    public synchronized String addProduct(String name, int score, String typeId) {
        String id = String.valueOf(products.size() + 1);
        products.add(map("id", id, "pro_name", name, "score", String.valueOf(score), "a_type_id", typeId, "img_url", ""));
        return id;
    }

    /** The older chat groups as "cloud_id name head owner-mid", oldest first. */
    public synchronized List<String> groups() {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < chatGroups.size(); i++) all.add((i + 1) + " " + chatGroups.get(i).name + " " + chatGroups.get(i).head + " " + chatGroups.get(i).owner
                + (chatGroups.get(i).dismissed ? " dismissed" : ""));
        return all;
    }

    /** A chat group of the user registered with this phone, as /ChatGroup/create makes one; returns its cloud_id. */
    public synchronized String addGroup(String ownerPhone, String name) {
        OldMsgApi.Group g = new OldMsgApi.Group();
        g.name = name;
        g.head = "http://img.media-host.example/group" + (chatGroups.size() + 1) + ".png"; // a group always has a picture
        g.owner = byPhone.get(ownerPhone).mid;
        g.members.add(g.owner);
        chatGroups.add(g);
        return String.valueOf(chatGroups.size());
    }

    /** The users registered with these phones become friends in the older chat, as an agreed invitation makes them. */
    public synchronized void addFriends(String phone, String otherPhone) {
        OldGroupApi.befriend(this, byPhone.get(phone).mid, byPhone.get(otherPhone).mid);
    }

    /** A chat group's people as mids: "members=1,2 asking=3 invited=4 quiet=1" (OldGroupApi). */
    public synchronized String groupPeople(String cloudId) {
        OldMsgApi.Group g = chatGroups.get(Integer.parseInt(cloudId) - 1);
        return "members=" + join(g.members) + " asking=" + join(g.asking) + " invited=" + join(g.invited.keySet()) + " quiet=" + join(g.quiet);
    }

    private static String join(java.util.Collection<Integer> mids) {
        StringBuilder b = new StringBuilder();
        for (Integer mid : mids) b.append(b.length() > 0 ? "," : "").append(mid);
        return b.toString();
    }

    /** The discussions made with /ChatDiscuss/create: "cloud_id name head member,member", oldest first. */
    public synchronized List<String> discussions() {
        List<String> all = new ArrayList<>();
        for (Map<String, Object> d : discussions) all.add(d.get("cloud_id") + " " + d.get("name") + " " + d.get("head") + " " + d.get("members"));
        return all;
    }

    /** The points of the user registered with this phone. */
    public synchronized int score(String phone) {
        return byPhone.get(phone).score;
    }

    public synchronized void setScore(String phone, int score) {
        byPhone.get(phone).score = score;
    }

    /** Adds a question or rule to the /Question list of this typeId (3 points rules, 4 cash-out, 2 gold questions...). */
    public synchronized void addRule(int typeId, String title, String content) {
        rules.computeIfAbsent(String.valueOf(typeId), k -> new ArrayList<>()).add(map("title", title, "content", content));
    }

    /** The last verification code sent to this phone (there is no SMS), or null. */
    public synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** Queues a notification for the polling service (api_get_push_list); addrStatus 1 or 2 opens article addr. */
    public synchronized void addPush(String title, String content, String addr, int addrStatus) {
        Date now = new Date();
        pushes.add(map("title", title, "content", content, "addr", addr, "addrStatus", addrStatus,
                "lastDate", OldApi.formatDate(now)));
        pushDates.add(now);
    }

    /** The error logs the app uploaded, oldest first. */
    public synchronized List<String> errorLogs() { return new ArrayList<>(errorLogs); }

    /** Adds a banner above the home feed that opens url; returns its artId. */
    public synchronized int addBanner(String title, String imgUrl, String url) {
        return FeedApi.addWeb(this, true, title, imgUrl, url);
    }

    /** Adds a web article (shown as one big image, opened by its url) to the home feed; returns its artId. */
    public synchronized int addWebArticle(String title, String imgUrl, String url) {
        return FeedApi.addWeb(this, false, title, imgUrl, url);
    }

    /** The city id of the user registered with this phone ("0": none chosen). */
    public synchronized String cityId(String phone) { return byPhone.get(phone).cityId; }

    /** Sets the balance (yuan) of the user registered with this phone. */
    public synchronized void setBalance(String phone, double yuan) {
        byPhone.get(phone).balance = yuan;
    }

    /** The balance (yuan) of the user registered with this phone. */
    public synchronized double balance(String phone) {
        return byPhone.get(phone).balance;
    }

    /** Sets the pay password of the user registered with this phone, as the pay password screen would. */
    public synchronized void setPayPassword(String phone, String password) {
        byPhone.get(phone).payPassword = password;
    }

    /** The /pay orders, oldest first: "exec payWay cents paid|unpaid". */
    public synchronized List<String> orders() {
        List<String> all = new ArrayList<>();
        for (PayApi.Order o : orders.values()) all.add(o.exec + " " + o.payWay + " " + o.cents + (o.paid ? " paid" : " unpaid"));
        return all;
    }

    /** The shares told with /share, oldest first: "artId SocialPlatform". */
    public synchronized List<String> shares() {
        List<String> all = new ArrayList<>();
        for (Map<String, Object> m : shares) all.add(m.get("artId") + " " + m.get("SocialPlatform"));
        return all;
    }

    /** The pay password of the user registered with this phone, or null when none is set. */
    public synchronized String payPassword(String phone) {
        return byPhone.get(phone).payPassword;
    }

    /**
     * Records a balance change of the user registered with this phone and moves the balance: transactionType 1
     * income, 2 spending; ruleId "3" is a withdrawal; payPlatformId 1 Alipay, 2 WeChat, 3 balance. Returns the orderId.
     */
    public synchronized String addPayment(String phone, int transactionType, String ruleId, String ruleName,
                                          String payPlatformId, double yuan) {
        return MineApi.addRecord(byPhone.get(phone), transactionType, ruleId, ruleName, payPlatformId, yuan);
    }

    /**
     * The latest release is the one the app is built as: the versionName of src/main/AndroidManifest.xml (the stub runs
     * from the project's root), with no file; none when the manifest is not there.
     */
    private void builtRelease() {
        release = null;
        releaseFile = null;
        try {
            Matcher m = Pattern.compile("android:versionName=\"([^\"]*)\"")
                    .matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8));
            if (m.find()) setRelease(m.group(1), "", null);
        } catch (IOException e) {
            // run elsewhere: no release is known
        }
    }

    /** Makes /system/update offer this release, whose file the stub then serves at the downloadUrl it names. */
    public synchronized void setRelease(String version, String content, byte[] apk) {
        release = map("version", version, "content", content, "isForced", 1,
                "downloadUrl", "http://127.0.0.1:" + port() + SettingApi.RELEASE_PATH + "talkshare-" + version + ".apk");
        releaseFile = apk;
    }

    /** Turns the new-year look the main screen asks for (/newYearSetting) on or off; off from the start. */
    public synchronized void setNewYear(boolean on) { newYear = on ? 1 : 0; }

    /** The feedback received ({mid, feedback}), oldest first. */
    public synchronized List<Map<String, Object>> feedback() { return new ArrayList<>(feedback); }

    /** The business applications received ({mid, type personal/organization, name, concatPerson, concatPhone}). */
    public synchronized List<Map<String, Object>> business() { return new ArrayList<>(business); }

    /** Comments on post artId as the user of this phone (another part makes them in the app). */
    public synchronized void addComment(String phone, int artId, String content) {
        for (FeedApi.Post p : posts) {
            if (p.artId == artId) {
                DetailApi.firstComment(this, p, byPhone.get(phone), content);
                return;
            }
        }
        throw new IllegalArgumentException("no post " + artId);
    }

    /** Comments and replies not deleted, oldest first: "uname: content". */
    public synchronized List<String> comments() {
        List<String> texts = new ArrayList<>();
        for (Object[] pc : MsgApi.comments(this)) {
            DetailApi.Comment c = (DetailApi.Comment) pc[1];
            texts.add(0, byMid.get(c.mid).uname + ": " + c.content);
        }
        return texts;
    }

    /** Tells the user of toPhone they got a red packet of fromPhone's post artId (another part grabs them in the app). */
    public synchronized void addRedNotice(String toPhone, String fromPhone, int artId) {
        User from = byPhone.get(fromPhone);
        MsgApi.notice(this, byPhone.get(toPhone), MsgApi.RED, from, "红包", "你抢到了" + from.uname + "的红包", "", String.valueOf(artId));
    }

    /** The system messages of the user of this phone, oldest first: "title: msg (statusCtl)". */
    public synchronized List<String> systemMessages(String phone) {
        List<String> texts = new ArrayList<>();
        for (Map<String, Object> m : byPhone.get(phone).systemMsgs) texts.add(m.get("title") + ": " + m.get("msg") + " (" + m.get("statusCtl") + ")");
        return texts;
    }

    /** The city the old API finds callers' address in ("" none: api_get_city_name refuses). */
    public synchronized void locateCallersIn(String city) { callerCity = city; }

    /** Adds a domestic city to the city list, which gets a new update time. */
    public synchronized void addCity(String cityName, String firstLetter) {
        FeedApi.addCity(this, 0, cityName, firstLetter);
        FeedApi.touchCities(this);
    }

    /** Adds a hot topic of the find tab; posts made with its id as topicId join it. Returns the id. */
    public synchronized String addTopic(String title, String product) {
        return FindApi.addTopic(this, title, product);
    }

    /** The last position (latitude, longitude) the user of this phone reported, or null. */
    public synchronized double[] position(String phone) {
        User u = byPhone.get(phone);
        return u == null || u.lat == null ? null : new double[]{u.lat, u.lng};
    }

    /** Whether the user of phone follows the user of other. */
    public synchronized boolean follows(String phone, String other) {
        return byPhone.get(phone).follows.containsKey(byPhone.get(other).mid);
    }

    /** The blacklist options the user of phone set for the user of other ("[1, 2]"), or null when not on it. */
    public synchronized String shielding(String phone, String other) {
        List<String> options = byPhone.get(phone).shielding.get(byPhone.get(other).mid);
        return options == null ? null : options.toString();
    }

    /** One option the user of phone set (/user/option, /User/setUserOption), or null when never set. */
    public synchronized String option(String phone, String key) {
        return byPhone.get(phone).options.get(key);
    }

    /** Makes the user of phone an editor (2) or administrator (3), or a plain user again (0). */
    public synchronized void setRole(String phone, int roleId) { byPhone.get(phone).roleId = roleId; }

    /** Whether an editor or administrator put the user of phone on the app's blacklist. */
    public synchronized boolean banned(String phone) { return byPhone.get(phone).banned; }

    /** The reports received ({mid, type user/comment/group/article, objId, reasonId}), oldest first. */
    public synchronized List<Map<String, Object>> reports() { return new ArrayList<>(reports); }

    /** Adds a title users can earn (class 1 promotion, 2 master, 3 star); its id. */
    public synchronized int addDesignation(int classId, String name, String explan) {
        designations.add(map("id", designations.size() + 1, "class_id", classId, "name", name, "explan", explan));
        return designations.size();
    }

    /** Hands the title of this id (addDesignation's) to the user of phone, as the operators do. */
    public synchronized void giveDesignation(String phone, int id) { byPhone.get(phone).titles.add(designations.get(id - 1)); }

    /** Runs the stub on its own: prints the port, then serves until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().port());
        Thread.currentThread().join();
    }

    // ---- state helpers, called with the lock held ----

    /** How many users follow u. */
    int fans(User u) {
        int n = 0;
        for (User o : byMid.values()) if (o.follows.containsKey(u.mid)) n++;
        return n;
    }

    User register(String phone, String cCode, String password) {
        User u = new User();
        u.mid = nextMid++;
        u.phone = phone;
        u.cCode = cCode.isEmpty() ? "86" : cCode;
        u.password = password;
        u.uname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        byPhone.put(phone, u);
        byMid.put(u.mid, u);
        return u;
    }

    String randomHex() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    String newToken(User u) {
        String t = randomHex();
        tokens.put(t, u.mid);
        return t;
    }

    /** The token of an Authorization header value: "Bearer abc" gives "abc". */
    static String bearer(String header) {
        return header.startsWith("Bearer ") ? header.substring(7).trim() : header;
    }

    User userOfToken(String token) {
        Integer mid = tokens.get(bearer(token));
        return mid == null ? null : byMid.get(mid);
    }

    String newCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, type});
        return code;
    }

    /** True, and the code is used up, when it is the last code sent to phone for this purpose. */
    boolean takeCode(String phone, String type, String code) {
        String[] c = codes.get(phone);
        if (c == null || code.isEmpty() || !c[0].equals(code) || !c[1].equals(type)) return false;
        codes.remove(phone);
        return true;
    }

    // ---- JSON helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The {backcode, backmsg, backdata} envelope both APIs use; backdata is left out when null. */
    static String envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("backcode", code);
        o.addProperty("backmsg", msg);
        if (data != null) o.add("backdata", GSON.toJsonTree(data));
        return o.toString();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            if (files.serve(ex, host.replaceAll(":\\d+$", ""))) return;
            if (SettingApi.serveRelease(this, ex)) return;
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            byte[] raw = readAll(ex.getRequestBody());
            if (files.serveUpload(ex, host.replaceAll(":\\d+$", ""), raw)) return;
            parseBody(raw, params);
            Req r = new Req(ex.getRequestMethod().toUpperCase(), host.replaceAll(":\\d+$", ""), uri.getPath(), params, ex.getRequestHeaders());
            synchronized (this) {
                body = route(r);
            }
            if (body == null) {
                status = 404;
                body = envelope("404", "no such endpoint: " + r.method + " " + r.path, null);
            }
        } catch (Refusal e) {
            status = e.status;
            body = e.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            body = envelope("500", String.valueOf(e), null);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }

    private String route(Req r) {
        int i = r.path.indexOf("/index.php/Home/");
        if (i >= 0) return OldApi.home(this, r, r.path.substring(i + "/index.php/Home".length()));
        if (r.path.endsWith("/HomeNew/index.php")) return OldApi.homeNew(this, r);
        if (r.path.startsWith("/api/")) return NewApi.route(this, r, r.path.substring("/api".length()));
        if (r.host.startsWith("im.")) return MsgApi.im(this, r);
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Body is a JSON object (old API) or form-urlencoded (new API), whatever Content-Type says. */
    private static void parseBody(byte[] bytes, Map<String, String> params) {
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseForm(body, params);
        }
    }

    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
