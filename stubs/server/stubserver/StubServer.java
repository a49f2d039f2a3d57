// Replacement for the company server that can't be had (a stand-in in stubs/, for tests and for
// running the app): the endpoints of ../shared/notes/API.md on the JDK's HttpServer, JSON by Gson,
// over the seed in seed.json; what the app sends is kept in memory while it runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static final String APP = "/pmlapp/appjson/", DASH = "/pmlapp/api/v2/";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Folder { String fid, uid, name; int position; }
    static class Fav { String fvid, uid, fid, name, favorite; int position; }
    static class Share { String shareid, to, from, name, date; List<String[]> items = new ArrayList<>(); boolean accepted; }

    private record Route(String method, Function<JsonObject, Object> fn) {}

    private final Seed seed = Seed.load();
    private final Dashboards dash = new Dashboards(seed);
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Folder> folders = new ArrayList<>();
    private final List<Fav> favs = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Map<String, String>> contacts = new ArrayList<>();
    private int nextId = 1; // fid, fvid and shareid
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private StubServer(int port) throws IOException {
        get(APP + "json_pharma.php", b -> seed.products);
        get(APP + "json_property_cure.php", b -> seed.cures);
        get(APP + "json_property_team.php", b -> seed.teams);
        get(APP + "json_property_container.php", b -> seed.containers);
        get(APP + "json_property_pharma.php", b -> seed.types);
        get(APP + "json_province.php", b -> seed.provinces);
        get(APP + "json_seller.php", b -> seed.sellers);
        get(APP + "json_position.php", b -> seed.positions);
        get(APP + "json_news.php", b -> news(false));
        get(APP + "json_news_ex.php", b -> news(true));
        post(APP + "json_login.php", this::login);
        post(APP + "json_registerlguest.php", this::register);
        post(APP + "json_name.php", this::names);
        post(APP + "json_searchname.php", b -> accounts(u -> u.name.toLowerCase().contains(lower(s(b, "name")))));
        post(APP + "json_folderlist.php", this::folderList);
        post(APP + "json_foldercreated.php", this::folderCreate);
        post(APP + "json_folderdelete.php", this::folderDelete);
        post(APP + "json_folderrename.php", this::folderRename);
        post(APP + "json_favoriteladd.php", this::favAdd);
        post(APP + "json_favoritelist.php", this::favList);
        post(APP + "json_favoritelget.php", b -> obj("favorite", fav(s(b, "fvid")) == null ? "" : fav(s(b, "fvid")).favorite));
        post(APP + "json_favoritelrename.php", this::favRename);
        post(APP + "json_favoritelrefavorite.php", this::favReplace);
        post(APP + "json_favoriteldelete.php", this::favDelete);
        post(APP + "json_favoritelmerge.php", this::favMerge);
        post(APP + "json_favoritelsearch.php", this::favSearch);
        post(APP + "json_share.php", this::share);
        post(APP + "json_receiverllist.php", this::receiveList);
        post(APP + "json_receiverlappect.php", this::receiveAccept);
        post(APP + "json_filedl.php", this::fileDate);
        post(APP + "json_sendcontact.php", this::sendContact);
        post(APP + "loguser.php", this::logUser);
        post(APP + "json_chktypeusr.php", this::typeOfUser);
        post(DASH + "json_dashboardSR.php", b -> dashboard(b, dash::sr));
        post(DASH + "json_dashboardSPV.php", b -> dashboard(b, dash::team));
        post(DASH + "json_dashboardBM.php", b -> dashboard(b, dash::team));
        post(DASH + "json_dashboardMD.php", b -> dashboard(b, dash::md));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with a fresh copy of the seed. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    // ---------------------------------------------------------------- plumbing

    private void get(String path, Function<JsonObject, Object> fn) { routes.put(path, new Route("GET", fn)); }

    private void post(String path, Function<JsonObject, Object> fn) { routes.put(path, new Route("POST", fn)); }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            Route r = routes.get(ex.getRequestURI().getPath());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (r == null) { code = 404; reply = obj("error", "no such endpoint"); }
            else if (!r.method.equals(ex.getRequestMethod())) { code = 405; reply = obj("error", "use " + r.method); }
            else {
                JsonObject body = text.isBlank() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
                synchronized (this) { reply = r.fn.apply(body); }
            }
        } catch (RuntimeException e) {
            code = 500;
            reply = obj("error", String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> arr(Object... xs) { return new ArrayList<>(Arrays.asList(xs)); }

    /** A body field as a string, or null when absent. */
    static String s(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String lower(String s) { return s == null ? "" : s.trim().toLowerCase(); }

    static String nz(String s) { return s == null ? "" : s; }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    /** "a, b,,a" -> [a, b]: ids or product codes from a comma-joined list. */
    static List<String> split(String s) {
        Set<String> out = new LinkedHashSet<>();
        for (String x : nz(s).split(",")) if (!x.isBlank()) out.add(x.trim());
        return new ArrayList<>(out);
    }

    static String profileUrl(Seed.User u) {
        return "http://profiles.example/pmlapp/user_gallery/" + u.username + ".jpg";
    }

    private synchronized String newId() { return Integer.toString(nextId++); }

    // ---------------------------------------------------------------- users

    private Seed.User user(String nameOrEmail) {
        for (Seed.User u : seed.users)
            if (u.username.equalsIgnoreCase(nz(nameOrEmail).trim()) || u.email.equalsIgnoreCase(nz(nameOrEmail).trim())) return u;
        return null;
    }

    private Seed.User byUid(String uid) { return dash.byUid(nz(uid)); }

    private Object login(JsonObject b) {
        Seed.User u = user(s(b, "username"));
        if (u == null || !u.password.equals(s(b, "password")))
            return arr(obj("granted", "0", "active", "0", "admin", "0", "uid", "", "email", "", "name", "", "profile", "", "sendcontact", "0"));
        return arr(obj("granted", "1", "active", "1", "admin", "ADMIN".equals(u.role) ? "1" : "0", "uid", u.uid,
                "email", "GUEST".equals(u.role) ? "Guest" : u.email, "name", u.name, "profile", profileUrl(u), "sendcontact", "0"));
    }

    private Object register(JsonObject b) {
        String name = nz(s(b, "username")).trim(), pass = s(b, "password");
        if (name.isEmpty() || blank(pass)) return arr(obj("status", "1001", "message", "Username and password are required"));
        if (user(name) != null) return arr(obj("status", "1002", "message", "Username already taken"));
        Seed.User u = new Seed.User();
        u.uid = Integer.toString(seed.users.stream().mapToInt(x -> Integer.parseInt(x.uid)).max().orElse(0) + 1);
        u.username = u.email = u.name = name;
        u.password = pass;
        u.role = "GUEST";
        seed.users.add(u);
        return arr(obj("status", "1000", "message", "Registered"));
    }

    private List<Object> accounts(Predicate<Seed.User> p) {
        List<Object> out = new ArrayList<>();
        for (Seed.User u : seed.users) if (p.test(u)) out.add(obj("uid", u.uid, "dbid", u.uid, "name", u.name));
        return out;
    }

    /** pid "all", "guest" or a position code from json_position. */
    private Object names(JsonObject b) {
        String pid = nz(s(b, "pid"));
        return accounts(u -> pid.equalsIgnoreCase("all") || pid.equalsIgnoreCase(u.role));
    }

    private Object typeOfUser(JsonObject b) {
        Seed.User u = user(s(b, "email"));
        boolean staff = u != null && u.company_code != null;
        return obj("company_code", staff ? u.company_code : "", "level", staff ? u.level : "", "division", staff ? u.division : "",
                "position_name", staff ? u.role : "", "team", staff ? u.team : "");
    }

    private Object dashboard(JsonObject b, BiFunction<Seed.User, Dashboards.Ask, Object> fn) {
        Seed.User u = user(s(b, "email"));
        return u == null || u.company_code == null ? obj() : fn.apply(u, dash.ask(s(b, "choose"), s(b, "type")));
    }

    // ---------------------------------------------------------------- folders and favourites

    private Object folderList(JsonObject b) {
        List<Object> out = new ArrayList<>();
        folders.stream().filter(f -> f.uid.equals(s(b, "uid"))).sorted((x, y) -> x.position - y.position)
                .forEach(f -> out.add(obj("fid", f.fid, "name", f.name, "position", Integer.toString(f.position))));
        return out;
    }

    private Object folderCreate(JsonObject b) {
        if (byUid(s(b, "uid")) == null || blank(s(b, "name"))) return arr(obj("status", "0", "message", "uid and name are required"));
        Folder f = new Folder();
        f.fid = newId();
        f.uid = s(b, "uid");
        f.name = s(b, "name");
        f.position = folders.stream().filter(x -> x.uid.equals(f.uid)).mapToInt(x -> x.position).max().orElse(0) + 1;
        folders.add(f);
        return arr(obj("status", "1", "message", "Folder created", "fid", f.fid));
    }

    private Object folderDelete(JsonObject b) {
        List<String> ids = split(s(b, "fid"));
        folders.removeIf(f -> ids.contains(f.fid));
        favs.removeIf(f -> ids.contains(f.fid));
        return obj("status", "1", "message", "Deleted " + ids.size());
    }

    private Object folderRename(JsonObject b) {
        for (Folder f : folders)
            if (f.fid.equals(s(b, "fid")) && !blank(s(b, "name"))) { f.name = s(b, "name"); return obj("status", "1", "message", "Renamed"); }
        return obj("status", "0", "message", "No such folder");
    }

    private Fav fav(String fvid) {
        for (Fav f : favs) if (f.fvid.equals(fvid)) return f;
        return null;
    }

    private Fav addFav(String uid, String fid, String name, String codes) {
        Fav f = new Fav();
        f.fvid = newId();
        f.uid = uid;
        f.fid = nz(fid);
        f.name = nz(name);
        f.favorite = String.join(",", split(codes));
        f.position = favs.stream().filter(x -> x.uid.equals(uid) && x.fid.equals(f.fid)).mapToInt(x -> x.position).max().orElse(0) + 1;
        favs.add(f);
        return f;
    }

    private Object favAdd(JsonObject b) {
        if (byUid(s(b, "uid")) == null) return arr(obj("status", "0", "message", "Unknown uid"));
        Fav f = addFav(s(b, "uid"), s(b, "fid"), s(b, "name"), s(b, "favorite"));
        return arr(obj("status", "1", "message", "Favorite added", "fvid", f.fvid));
    }

    private Object favList(JsonObject b) {
        List<Object> out = new ArrayList<>();
        favs.stream().filter(f -> f.uid.equals(s(b, "uid")) && f.fid.equals(nz(s(b, "fid")))).sorted((x, y) -> x.position - y.position)
                .forEach(f -> out.add(obj("fvid", f.fvid, "name", f.name, "favorite", f.favorite)));
        return out;
    }

    private Object favRename(JsonObject b) {
        Fav f = fav(s(b, "fvid"));
        if (f == null || blank(s(b, "name"))) return obj("status", "0", "message", "No such favorite or no name");
        f.name = s(b, "name");
        return obj("status", "1", "message", "Renamed");
    }

    private Object favReplace(JsonObject b) {
        Fav f = fav(s(b, "fvid"));
        if (f == null) return obj("status", "0", "message", "No such favorite");
        // kept as sent but for empty entries, so a list the app sends with a code twice stays so
        f.favorite = String.join(",", Arrays.stream(nz(s(b, "favorite")).split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList());
        return obj("status", "1", "message", "Updated");
    }

    private Object favDelete(JsonObject b) {
        List<String> ids = split(s(b, "fvid"));
        favs.removeIf(f -> ids.contains(f.fvid));
        return obj("status", "1", "message", "Deleted " + ids.size());
    }

    private Object favMerge(JsonObject b) {
        if (byUid(s(b, "uid")) == null) return obj("status", "0", "message", "Unknown uid");
        List<String> codes = new ArrayList<>();
        for (String id : split(s(b, "fvid"))) if (fav(id) != null) codes.add(fav(id).favorite);
        Fav f = addFav(s(b, "uid"), s(b, "fid"), s(b, "name"), String.join(",", codes));
        return obj("status", "1", "message", "Merged", "fvid", f.fvid);
    }

    private Object favSearch(JsonObject b) {
        List<Object> out = new ArrayList<>();
        favs.stream().filter(f -> f.uid.equals(s(b, "uid")) && f.name.toLowerCase().contains(lower(s(b, "name"))))
                .forEach(f -> out.add(obj("fvid", f.fvid, "fid", f.fid, "name", f.name)));
        return out;
    }

    // ---------------------------------------------------------------- shares

    /** One pending share per receiver, holding a snapshot (name, codes) of the favourites. */
    private Object share(JsonObject b) {
        Seed.User from = byUid(s(b, "sender"));
        List<Object> out = new ArrayList<>();
        for (String to : split(s(b, "receiver"))) {
            Seed.User u = byUid(to);
            if (u == null || from == null) continue;
            Share sh = new Share();
            sh.shareid = newId();
            sh.to = u.uid;
            sh.from = from.name;
            sh.name = nz(s(b, "name"));
            sh.date = LocalDateTime.now().format(STAMP);
            for (String id : split(s(b, "fvid"))) if (fav(id) != null) sh.items.add(new String[]{fav(id).name, fav(id).favorite});
            shares.add(sh);
            out.add(obj("uid", u.uid, "dbid", u.uid, "name", u.name));
        }
        return out;
    }

    private Object receiveList(JsonObject b) {
        List<Object> out = new ArrayList<>();
        for (Share sh : shares)
            if (!sh.accepted && sh.to.equals(s(b, "uid"))) out.add(obj("shareid", sh.shareid, "from", sh.from, "name", sh.name, "date", sh.date));
        return out;
    }

    private Object receiveAccept(JsonObject b) {
        List<Object> out = new ArrayList<>();
        for (Share sh : shares)
            if (!sh.accepted && sh.shareid.equals(s(b, "shareid")) && sh.to.equals(s(b, "uid"))) {
                for (String[] it : sh.items) addFav(sh.to, s(b, "fid"), it[0], it[1]);
                sh.accepted = true;
                out.add(obj("shareid", sh.shareid, "from", sh.from, "name", sh.name, "date", sh.date));
            }
        return out;
    }

    // ---------------------------------------------------------------- catalogue, news, contacts

    private Map<String, String> product(String code) {
        for (Map<String, String> p : seed.products) if (p.get("productcode").equalsIgnoreCase(nz(code))) return p;
        return null;
    }

    private Object news(boolean publicOnly) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> n : seed.news)
            if (!publicOnly || "1".equals(n.get("public"))) out.add(obj("cid", n.get("cid"), "title", n.get("title"), "cfield1", n.get("cfield1")));
        return out;
    }

    /** Dates are "yyyy-MM-dd HH:mm:ss", so text order is time order; the app's "0" is older than any. */
    private Object fileDate(JsonObject b) {
        Map<String, String> p = product(s(b, "pid"));
        String link = p == null ? null : p.get("ppt".equalsIgnoreCase(s(b, "type")) ? "linkppt" : "linkpdf");
        String date = link == null ? null : seed.files.get(link);
        if (date == null) return arr(obj("allowDownload", "0", "filedate", ""));
        return arr(obj("allowDownload", nz(s(b, "filedate")).compareTo(date) < 0 ? "1" : "0", "filedate", date));
    }

    private Object sendContact(JsonObject b) {
        Map<String, String> c = new LinkedHashMap<>();
        for (String k : List.of("productCode", "type", "name", "tel", "email", "provinceID")) c.put(k, nz(s(b, k)));
        c.put("ctext1", LocalDateTime.now().format(STAMP));
        contacts.add(0, c);
        return arr(obj("sendcontact", "1"));
    }

    /** The product's teams that serve this kind of customer (type_customer "1" hospital, "2" drugstore). */
    private Set<String> teamsFor(Map<String, String> c) {
        Map<String, String> p = product(c.get("productCode"));
        Set<String> out = new LinkedHashSet<>();
        for (String t : p == null ? new String[0] : p.get("team").split(" "))
            for (Map<String, String> team : seed.teams)
                if (team.get("team").equalsIgnoreCase(t) && team.get("type_customer").equals(c.get("type"))) out.add(t.toLowerCase());
        return out;
    }

    /** The seller serves the province and is in one of the request's teams, as A_MainSecond matches them. */
    private boolean covers(Map<String, String> seller, Map<String, String> c) {
        return Arrays.asList(seller.get("locate").split("#")).contains(c.get("provinceID")) && teamsFor(c).contains(lower(seller.get("cfield1")));
    }

    /** A "#0#" seller takes the requests no other seller covers. */
    private boolean serves(Map<String, String> seller, Map<String, String> c) {
        if (!"#0#".equals(seller.get("cfield2"))) return covers(seller, c);
        return seed.sellers.stream().noneMatch(o -> !"#0#".equals(o.get("cfield2")) && covers(o, c));
    }

    /** Body uid carries the session email: the requests for the seller with that email. */
    private Object logUser(JsonObject b) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> c : contacts)
            if (seed.sellers.stream().anyMatch(sl -> sl.get("email").equalsIgnoreCase(nz(s(b, "uid")).trim()) && serves(sl, c))) {
                String province = seed.provinces.stream().filter(p -> p.get("pvid").equals(c.get("provinceID")))
                        .map(p -> p.get("name_province")).findFirst().orElse("");
                Map<String, String> p = product(c.get("productCode"));
                out.add(obj("name", c.get("name"), "tel", c.get("tel"), "name_province", province, "email", c.get("email"),
                        "pharma_name", p == null ? c.get("productCode") : p.get("pharma_name"),
                        "cfield3", "1".equals(c.get("type")) ? "Hospital" : "Drugstore", "ctext1", c.get("ctext1")));
            }
        return out.isEmpty() ? arr(obj("cid", "0", "title", "No data")) : out;
    }
}
