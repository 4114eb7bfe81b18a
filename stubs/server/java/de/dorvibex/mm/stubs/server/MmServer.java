package de.dorvibex.mm.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company's REST server that the app logs in to and syncs with (regular API),
 * for its single-sign-on token service (connect/token), its profile service (profiles/{code})
 * and the plan service's direct file URLs. It serves only the calls the app makes,
 * from state kept in memory and seeded from seed.json.
 *
 * <p>For test writers: {@code MmServer server = MmServer.start()} listens on 127.0.0.1 on a free
 * port ({@code close()} stops it; {@code main} starts one and prints the URLs). Point the app's
 * API_URL at {@code server.apiUrl()} ("http://127.0.0.1:port/mm/"), API_MYDOCMA_URL at
 * {@code server.myDocmaUrl()} (".../mydocma/v2.0/", connect/token) and the profile client at
 * {@code server.profileUrl()} (".../profile/"). Seed: users anna / anna-pw (schemas NORD, as
 * contractor, and SUED, as customer) and ben / ben-pw (schema NORD, as subcontractor); schema
 * NORD holds project 101 "Schule am Park" (anna and ben; root structure 1001, plan attachment
 * 9001 with its tile zip, faults 7001-7003) and project 102 "Buerohaus Hafen" (anna only; setting
 * "Plan source" = BP, uid a3c1e0f2-102, plan-service plan and fault 7201); SUED has no project.
 * Files 9003 (text), 9004 (JPEG), 9005 (PDF) and 9006 (a 640x480 tiled plan) have no record: a test that adds a structure
 * attachment with one of these ids to {@code state()} gets that file served for it.
 * Password login is GET schemas with Basic auth, which answers a token per schema; later calls
 * take "Bearer token" or the bare token. {@code ssoCode("anna")} gives a code for the
 * authorization_code grant. Hooks: {@code state()} is the live JSON state (the seed's layout,
 * records in the app's field names; change it inside {@code synchronized (server.lock())}),
 * {@code file(id)} the stored bytes of an attachment, {@code answer(path, status)} makes a
 * regular path (e.g. "projects/101/crafts") answer that status, {@code editFault(id, changes)}
 * changes a fault on the server side with a newer modifiedOn, {@code requests()} lists the calls
 * received ("GET /mm/projects?$top=10000&$skip=0").
 */
public final class MmServer implements AutoCloseable {

    private static final Gson GSON = new Gson();
    private static final String API = "/mm/";
    private static final String MYDOCMA = "/mydocma/v2.0/";
    private static final String PROFILE = "/profile/";
    private static final String PLAN_FILES = "/bp/files/";

    private final Store store;
    private final HttpServer http;
    private final Map<String, Integer> answers = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

    private record Reply(int status, String contentType, byte[] body, Map<String, String> headers) {
    }

    private MmServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mm-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server with a fresh copy of the seed on a free port. */
    public static MmServer start() throws IOException {
        return start(0);
    }

    public static MmServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new MmServer(new Store(MmServer.class.getResourceAsStream("seed.json")), port);
    }

    public static void main(String[] args) throws Exception {
        MmServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API_URL " + server.apiUrl());
        System.out.println("API_MYDOCMA_URL " + server.myDocmaUrl());
        System.out.println("PROFILE_URL " + server.profileUrl());
        Thread.currentThread().join();
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String apiUrl() {
        return root() + API;
    }

    public String myDocmaUrl() {
        return root() + MYDOCMA;
    }

    public String profileUrl() {
        return root() + PROFILE;
    }

    public Object lock() {
        return store;
    }

    public JsonObject state() {
        return store.root;
    }

    public byte[] file(long attachmentId) {
        synchronized (store) {
            Store.Blob blob = store.files.get(String.valueOf(attachmentId));
            return blob == null ? null : blob.data();
        }
    }

    /** Makes a regular-API path answer the status (with an ApiError); 0 restores it. */
    public void answer(String path, int status) {
        synchronized (store) {
            if (status == 0) {
                answers.remove(path);
            } else {
                answers.put(path, status);
            }
        }
    }

    public String ssoCode(String account) {
        synchronized (store) {
            return store.ssoCode(account);
        }
    }

    /** Changes fault fields on the server side (as another user would) and gives it a newer modifiedOn. */
    public JsonObject editFault(long faultId, JsonObject changes) {
        synchronized (store) {
            for (JsonObject p : store.projects()) {
                JsonObject f = Store.byId(p.getAsJsonArray("faults"), faultId);
                if (f != null) {
                    changes.entrySet().forEach(e -> f.add(e.getKey(), e.getValue()));
                    Store.touch(f);
                    return f;
                }
            }
            throw new IllegalArgumentException("No fault " + faultId);
        }
    }

    public List<String> requests() {
        synchronized (store) {
            return new ArrayList<>(requests);
        }
    }

    @Override
    public void close() {
        http.stop(0);
    }

    // ----- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            synchronized (store) {
                requests.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + Wire.decode(rawQuery)));
                try {
                    reply = route(ex, path, Wire.query(rawQuery), body);
                } catch (Store.Fail f) {
                    reply = json(f.status, f.body);
                } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException
                         | DateTimeParseException e) {
                    reply = json(400, Store.apiError("400", "Bad request: " + e));
                }
            }
        } catch (RuntimeException e) {
            reply = json(500, Store.apiError("500", String.valueOf(e)));
        }
        reply.headers().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (reply.contentType() != null) {
            ex.getResponseHeaders().set("Content-Type", reply.contentType());
        }
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(HttpExchange ex, String path, Map<String, String> q, byte[] body) {
        String method = ex.getRequestMethod();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (path.startsWith(MYDOCMA) && (method + " " + path.substring(MYDOCMA.length())).equals("POST connect/token")) {
            return json(200, store.token(Wire.query(new String(body, StandardCharsets.UTF_8))));
        }
        if (path.startsWith(PROFILE) && method.equals("GET") && path.startsWith(PROFILE + "profiles/")) {
            JsonObject profiles = store.root.getAsJsonObject("profiles");
            String code = Wire.decode(path.substring((PROFILE + "profiles/").length()));
            if (!profiles.has(code) || !profiles.getAsJsonObject(code).get("app").getAsString().equals(q.get("app"))) {
                throw new Store.Fail(404, "404", "No profile " + code);
            }
            JsonObject copy = profiles.getAsJsonObject(code).deepCopy();
            Store.objects(copy.getAsJsonArray("profiles")).forEach(p -> absolute(p, "url"));
            return json(200, copy);
        }
        if (path.startsWith(PLAN_FILES) && method.equals("GET")) {
            return planFile(store.session(auth), path.substring(PLAN_FILES.length()).split("/"));
        }
        if (!path.startsWith(API)) {
            throw new Store.Fail(404, "404", "No such path " + path);
        }
        String call = method + " " + path.substring(API.length());
        Integer forced = answers.get(path.substring(API.length()));
        if (forced != null) {
            throw new Store.Fail(forced, String.valueOf(forced), "Answer " + forced + " set by the test");
        }
        if (call.equals("GET version")) {
            return json(200, store.root.get("version"));
        }
        if (call.equals("GET schemas")) {
            return json(200, store.login(auth));
        }
        Store.Session s = store.session(auth);
        Matcher m;
        if (call.equals("GET projects")) {
            return json(200, Wire.page(store.projects(s).stream().map(p -> p.get("project")).toList(), q));
        } else if ((m = match(call, "GET projects/(\\d+)")) != null) {
            return json(200, project(s, m).get("project"));
        } else if ((m = match(call, "GET projects/(\\d+)/(structures|fields|companies|crafts|orders|contacts|pools|layouts|attributeGroups|attributes)")) != null) {
            return json(200, Wire.page(Wire.list(project(s, m).getAsJsonArray(m.group(2))), q));
        } else if ((m = match(call, "GET projects/(\\d+)/(settings|actions|keywords|classifications|userdefineds)")) != null) {
            return json(200, project(s, m).get(m.group(2)));
        } else if ((m = match(call, "GET projects/(\\d+)/shortcuts")) != null) {
            return json(200, store.shortcuts(project(s, m)));
        } else if ((m = match(call, "GET projects/(\\d+)/fields/planpinfield")) != null) {
            JsonElement pin = project(s, m).get("pinField");
            return pin == null ? new Reply(204, null, new byte[0], Map.of()) : json(200, pin);
        } else if ((m = match(call, "GET projects/(\\d+)/status")) != null) {
            return json(200, Wire.page(store.statuses(project(s, m), "statuses"), q));
        } else if ((m = match(call, "GET projects/(\\d+)/status/(locks|locked)")) != null) {
            return json(200, Wire.page(store.statuses(project(s, m), "lockedStatuses"), q));
        } else if (call.equals("GET status")) {
            return json(200, Wire.page(Wire.list(store.root.getAsJsonArray("statuses")), q));
        } else if (call.equals("GET configuration/documenttypes")) {
            return json(200, Wire.page(Wire.list(store.root.getAsJsonArray("documentTypes")), q));
        } else if ((m = match(call, "GET projects/(\\d+)/coordinates")) != null) {
            return json(200, Wire.page(store.coordinates(project(s, m)), q));
        } else if ((m = match(call, "GET projects/([^/]+)/coordinates")) != null) {
            return json(200, store.bpCoordinates(store.projectByUid(planSession(s), Wire.decode(m.group(1)))));
        } else if (call.equals("GET plans")) {
            JsonArray plans = store.projectByUid(planSession(s), s.projectUid()).getAsJsonArray("bpPlans").deepCopy();
            Store.objects(plans).forEach(p -> Store.objects(p.getAsJsonArray("versions")).forEach(
                    v -> absolute(v, "fileUrl", "thumbnailUrl", "dzUrl", "tilesUrl", "tiffUrl")));
            return json(200, plans);
        } else if ((m = match(call, "GET structures/(\\d+)/attachments")) != null) {
            return json(200, store.structureAttachments(s, Long.parseLong(m.group(1)), q));
        } else if ((m = match(call, "GET attributeGroups/(\\d+)/image")) != null) {
            return download(store.files.get("group-" + m.group(1)), ex, q);
        } else if ((m = match(call, "GET attachments/(\\d+)")) != null) {
            return download(store.files.get(store.attachment(s, Long.parseLong(m.group(1)))[1].get("id").getAsString()), ex, q);
        } else if ((m = match(call, "POST (faults|activities)/(\\d+)/attachments")) != null) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            long id = store.upload(s, m.group(1), Long.parseLong(m.group(2)),
                    Wire.multipart(body, type == null ? "" : type));
            return new Reply(201, null, new byte[0], Map.of("Location", apiUrl() + "attachments/" + id));
        } else if (call.equals("GET faults")) {
            return json(200, Wire.page(store.searchFaults(s, q), q));
        } else if (call.equals("POST faults/search")) {
            return json(200, Wire.page(store.searchFaults(s, parse(body)), q));
        } else if (call.equals("POST faults")) {
            return json(200, store.createFault(s, parse(body)));
        } else if ((m = match(call, "GET faults/(\\d+)")) != null) {
            JsonObject[] pf = store.fault(s, Long.parseLong(m.group(1)));
            return json(200, store.expand(pf[0], pf[1]));
        } else if ((m = match(call, "PUT faults/(\\d+)")) != null) {
            return json(200, store.updateFault(s, Long.parseLong(m.group(1)), parse(body)));
        } else if ((m = match(call, "POST faults/(\\d+)/activities")) != null) {
            return json(200, store.createActivity(s, Long.parseLong(m.group(1)), parse(body)));
        } else if ((m = match(call, "GET files/(\\d+)/scribbles")) != null) {
            return json(200, Wire.page(store.scribbles(s, Long.parseLong(m.group(1))), q));
        } else if (call.equals("POST scribbles")) {
            return json(200, store.createScribble(s, parse(body)));
        }
        throw new Store.Fail(404, "404", "No such call " + call);
    }

    private JsonObject project(Store.Session s, Matcher m) {
        return store.project(s, Long.parseLong(m.group(1)));
    }

    /** Plan-service calls need a project token from connect/token. */
    private static Store.Session planSession(Store.Session s) {
        if (s.projectUid() == null) {
            throw new Store.Fail(401, "401", "A project token is needed");
        }
        return s;
    }

    /** GET bp/files/{versionId}[/thumbnail|/dz] with the project token of the plan's project. */
    private Reply planFile(Store.Session s, String[] parts) {
        for (JsonObject p : store.projects(s)) {
            for (JsonObject plan : Store.objects(p.getAsJsonArray("bpPlans"))) {
                for (JsonObject v : Store.objects(plan.getAsJsonArray("versions"))) {
                    if (v.get("id").getAsString().equals(Wire.decode(parts[0]))) {
                        if (!p.getAsJsonObject("project").get("myDocmaUid").getAsString().equals(planSession(s).projectUid())) {
                            throw new Store.Fail(403, "403", "Token is for another project");
                        }
                        Store.Blob blob = store.files.get(parts[0]);
                        String kind = parts.length > 1 ? parts[1] : "";
                        return kind.equals("dz") ? new Reply(200, "application/zip", blob.zip(), Map.of())
                                : kind.equals("thumbnail") ? new Reply(200, "image/jpeg", Wire.thumbnail(Wire.read(blob.data()), 100, 100), Map.of())
                                : new Reply(200, blob.contentType(), blob.data(), Map.of("Content-Disposition", "attachment; filename=\"" + blob.fileName() + "\""));
                    }
                }
            }
        }
        throw new Store.Fail(404, "404", "No plan file " + parts[0]);
    }

    /** The stored bytes; the tile zip for Accept: application/zip; a JPEG fit to height/width for images (a placeholder for other files). */
    private static Reply download(Store.Blob blob, HttpExchange ex, Map<String, String> q) {
        if (blob == null) {
            throw new Store.Fail(404, "404", "No file stored");
        }
        String accept = String.valueOf(ex.getRequestHeaders().getFirst("Accept"));
        if (accept.contains("application/zip")) {
            if (blob.zip() == null) {
                throw new Store.Fail(404, "404", "No tiles for this file");
            }
            return new Reply(200, "application/zip", blob.zip(), Map.of());
        }
        BufferedImage image = blob.contentType().startsWith("image/") ? Wire.read(blob.data()) : null;
        if (image == null && accept.contains("image/jpeg") && q.containsKey("width") && q.containsKey("height")) {
            // No preview renderer here: a file that is no image gets a plain grey JPEG of the asked size.
            image = new BufferedImage(Integer.parseInt(q.get("width")), Integer.parseInt(q.get("height")), BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.LIGHT_GRAY);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
        }
        if (q.containsKey("width") && q.containsKey("height") && image != null) {
            int w = Integer.parseInt(q.get("width"));
            int h = Integer.parseInt(q.get("height"));
            if (accept.contains("image/jpeg") || image.getWidth() > w || image.getHeight() > h) {
                return new Reply(200, "image/jpeg", Wire.thumbnail(image, w, h), Map.of());
            }
        } else if (accept.startsWith("image/jpeg") && image == null) {
            throw new Store.Fail(404, "404", "No thumbnail for this file");
        }
        return new Reply(200, blob.contentType(), blob.data(),
                Map.of("Content-Disposition", "attachment; filename=\"" + blob.fileName() + "\""));
    }

    /** Makes a URL field given as a path ("/bp/...") absolute on this server. */
    private void absolute(JsonObject o, String... keys) {
        for (String key : keys) {
            String v = Wire.text(o, key);
            if (v != null && v.startsWith("/")) {
                o.addProperty(key, root() + v);
            }
        }
    }

    private static Matcher match(String call, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(call);
        return m.matches() ? m : null;
    }

    private static JsonObject parse(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), Map.of());
    }
}
