/*
 * Holds an in-memory JSON model of projects, faults, activities, attachments and scribbles, built
 * once from a seed stream, and answers login, token, query and write calls against it. The
 * constructor turns each seed file entry into stored bytes (a generated picture, optionally with a
 * tile zip, or plain text), removes the files table, gives every project its missing tables as
 * empty arrays or objects, and fills size and image dimensions into attachment and plan version
 * records. Regular calls resolve a Session from a bearer token and check that the session's schema
 * lists the project; otherwise they throw Fail, which carries an HTTP status and an error body.
 * Faults store references as id objects and are expanded from the project tables on each answer,
 * creates return the first result again when a syncId or file_uid repeats, and every new id comes
 * from one shared counter that starts at 100000.
 */
package de.dorvibex.mm.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * The server stand-in's state: the seed (stubs/server/seed.json) parsed into a live JSON tree
 * that every call reads and changes, the stored file bytes, and the issued tokens. Records keep
 * the app's JSON field names; a fault holds its references as {"id":n} and is expanded with the
 * referenced records when it is sent.
 */
final class Store {

    /** Fault and activity references and the project table each one points into. */
    private static final Map<String, String> REFS = Map.ofEntries(
            Map.entry("structure", "structures"), Map.entry("attribute", "attributes"),
            Map.entry("company", "companies"), Map.entry("costsCompany", "companies"),
            Map.entry("craft", "crafts"), Map.entry("order", "orders"), Map.entry("costsOrder", "orders"),
            Map.entry("contactCO", "contacts"), Map.entry("contactCT", "contacts"), Map.entry("contactSC", "contacts"),
            Map.entry("class1", "classifications.class1"), Map.entry("class2", "classifications.class2"),
            Map.entry("class3", "classifications.class3"), Map.entry("class4", "classifications.class4"),
            Map.entry("userDefined1", "userdefineds.type1"), Map.entry("userDefined2", "userdefineds.type2"));
    private static final Set<String> DATES = Set.of("createdOn", "modifiedOn", "date1", "date2", "date3",
            "date", "dueDate", "replyUntil");
    /** Keys only the server sets. */
    private static final Set<String> SERVER_KEYS = Set.of("id", "creator", "modifier", "modifiedOn", "activities", "files");

    /** An error answer: status and ApiError (or, for 409, the server's fault). */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonElement body;

        Fail(int status, String code, String message) {
            this(status, apiError(code, message));
        }

        Fail(int status, JsonElement body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    record Blob(String contentType, String fileName, byte[] data, byte[] zip) {
    }

    /** Who a token belongs to: a users[] entry, one of its schemas[] (or none) and a project uid. */
    record Session(JsonObject account, JsonObject schema, String projectUid) {
    }

    final JsonObject root;
    final Map<String, Blob> files = new HashMap<>();
    private final Map<String, Session> tokens = new HashMap<>();
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Map<String, Long> uploadUids = new HashMap<>();
    private long nextId = 100000;

    Store(InputStream seed) {
        root = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            String type = Wire.text(f, "contentType");
            byte[] data;
            byte[] zip = null;
            if (f.has("image")) {
                JsonArray size = f.getAsJsonArray("image");
                BufferedImage image = Wire.picture(size.get(0).getAsInt(), size.get(1).getAsInt());
                data = Wire.encode(image, type.endsWith("png") ? "png" : "jpg");
                zip = f.has("tiles") ? Wire.tileZip(image) : null;
            } else {
                data = Wire.text(f, "text").getBytes(StandardCharsets.UTF_8);
            }
            files.put(Wire.text(f, "key"), new Blob(type, Wire.text(f, "fileName"), data, zip));
        }
        root.remove("files");
        for (JsonObject p : projects()) {
            for (String k : List.of("structures", "fields", "settings", "shortcuts", "actions", "companies", "crafts",
                    "contacts", "orders", "pools", "layouts", "statuses", "lockedStatuses", "keywords", "attributeGroups",
                    "attributes", "coordinates", "structureAttachments", "bpPlans", "faults", "scribbles")) {
                if (!p.has(k)) {
                    p.add(k, new JsonArray());
                }
            }
            for (String k : List.of("classifications", "userdefineds", "poolMembers", "layoutFilters", "searches")) {
                if (!p.has(k)) {
                    p.add(k, new JsonObject());
                }
            }
            for (JsonObject meta : attachments(p)) {
                describe(meta, files.get(Wire.text(meta, "id")));
            }
            for (JsonElement plan : p.getAsJsonArray("bpPlans")) {
                for (JsonElement v : plan.getAsJsonObject().getAsJsonArray("versions")) {
                    JsonObject version = v.getAsJsonObject();
                    Blob blob = files.get(Wire.text(version, "id"));
                    BufferedImage image = Wire.read(blob.data());
                    version.addProperty("fileSize", blob.data().length);
                    version.addProperty("width", image.getWidth());
                    version.addProperty("height", image.getHeight());
                }
            }
        }
    }

    // ----- sessions and tokens

    /** GET schemas: Basic user:password or Bearer of a single-sign-on token; new tokens per schema. */
    JsonArray login(String authorization) {
        JsonObject account = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            for (JsonObject a : objects(root.getAsJsonArray("users"))) {
                if (a.get("account").getAsString().equalsIgnoreCase(pair[0]) && pair.length == 2
                        && a.get("password").getAsString().equals(pair[1])) {
                    account = a;
                }
            }
        } else {
            Session s = tokens.get(bare(authorization));
            account = s == null ? null : s.account();
        }
        if (account == null) {
            throw new Fail(401, "401", "Wrong user name or password");
        }
        JsonArray result = new JsonArray();
        for (JsonObject entry : objects(account.getAsJsonArray("schemas"))) {
            JsonObject schema = root.getAsJsonObject("schemas").getAsJsonObject(Wire.text(entry, "schema")).deepCopy();
            schema.add("user", entry.get("user"));
            schema.addProperty("token", issue(new Session(account, entry, null)));
            result.add(schema);
        }
        return result;
    }

    /** A regular call's session; 401 without a known token for a schema. */
    Session session(String authorization) {
        Session s = tokens.get(bare(authorization));
        if (s == null || s.schema() == null) {
            throw new Fail(401, "401", "Not authorized");
        }
        return s;
    }

    private static String bare(String authorization) {
        return authorization == null ? "" : authorization.replaceFirst("^Bearer\\s+", "").trim();
    }

    private String issue(Session session) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, session);
        return token;
    }

    /** What the browser login gives the app's callback for this account. */
    String ssoCode(String account) {
        for (JsonObject a : objects(root.getAsJsonArray("users"))) {
            if (a.get("account").getAsString().equals(account)) {
                String code = "code-" + UUID.randomUUID();
                codes.put(code, a);
                return code;
            }
        }
        throw new IllegalArgumentException("No user " + account);
    }

    /** POST connect/token: authorization_code and refresh_token grants; refresh tokens are single-use. */
    JsonObject token(Map<String, String> form) {
        if (form.get("client_id") == null) {
            throw new Fail(400, "invalid_client", "client_id is missing");
        }
        String grant = form.getOrDefault("grant_type", "");
        JsonObject account;
        String project = form.get("project");
        if (grant.equals("authorization_code")) {
            account = codes.remove(form.getOrDefault("code", ""));
        } else if (grant.equals("refresh_token")) {
            account = refreshTokens.get(form.getOrDefault("refresh_token", ""));
        } else {
            throw new Fail(400, "unsupported_grant_type", grant);
        }
        if (account == null) {
            throw new Fail(400, "invalid_grant", "Unknown or used code or refresh token");
        }
        JsonObject schema = form.get("db_schema") == null ? null : objects(account.getAsJsonArray("schemas")).stream()
                .filter(e -> Wire.text(e, "schema").equals(form.get("db_schema"))).findFirst()
                .orElseThrow(() -> new Fail(403, "403", "Schema not permitted"));
        if (project != null && (schema == null || projects().stream().noneMatch(
                p -> project.equals(Wire.text(p.getAsJsonObject("project"), "myDocmaUid")) && permitted(schema, p)))) {
            throw new Fail(403, ApiCodes.PROJECT_NOT_PERMITTED, "Project not permitted");
        }
        refreshTokens.remove(form.get("refresh_token"));
        String refresh = "rt-" + UUID.randomUUID();
        refreshTokens.put(refresh, account);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", issue(new Session(account, schema, project)));
        token.addProperty("expires_in", "3600");
        token.addProperty("refresh_token", refresh);
        return token;
    }

    // ----- projects

    List<JsonObject> projects() {
        return objects(root.getAsJsonArray("projects"));
    }

    private static boolean permitted(JsonObject schemaEntry, JsonObject p) {
        long id = p.getAsJsonObject("project").get("id").getAsLong();
        return Wire.list(schemaEntry.getAsJsonArray("projects")).stream().anyMatch(e -> e.getAsLong() == id);
    }

    List<JsonObject> projects(Session s) {
        return projects().stream().filter(p -> permitted(s.schema(), p)).toList();
    }

    /** The project entry; 404 if there is none, 403 (code 1000013) if the session may not see it. */
    JsonObject project(Session s, long id) {
        JsonObject p = projects().stream().filter(e -> e.getAsJsonObject("project").get("id").getAsLong() == id)
                .findFirst().orElseThrow(() -> new Fail(404, "404", "Project " + id + " not found"));
        if (!permitted(s.schema(), p)) {
            throw new Fail(403, ApiCodes.PROJECT_NOT_PERMITTED, "Project not permitted");
        }
        return p;
    }

    JsonObject projectByUid(Session s, String uid) {
        return projects(s).stream().filter(p -> uid.equals(Wire.text(p.getAsJsonObject("project"), "myDocmaUid")))
                .findFirst().orElseThrow(() -> new Fail(404, "404", "Project " + uid + " not found"));
    }

    JsonObject status(long id) {
        return byId(root.getAsJsonArray("statuses"), id);
    }

    List<JsonElement> statuses(JsonObject p, String key) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement id : p.getAsJsonArray(key)) {
            out.add(status(id.getAsLong()));
        }
        return out;
    }

    /** Shortcuts with their statuses filled in. */
    JsonArray shortcuts(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonObject sc : objects(p.getAsJsonArray("shortcuts"))) {
            JsonObject copy = sc.deepCopy();
            copy.add("status", status(Wire.id(sc.get("status"))));
            out.add(copy);
        }
        return out;
    }

    /** Plan positions of the structures plus the pins of the project's faults. */
    List<JsonElement> coordinates(JsonObject p) {
        List<JsonElement> out = Wire.list(p.getAsJsonArray("coordinates"));
        for (JsonObject f : objects(p.getAsJsonArray("faults"))) {
            if (f.has("planId") && !f.get("planId").isJsonNull()) {
                JsonObject c = new JsonObject();
                c.addProperty("structureId", Wire.id(f.get("structure")));
                c.add("planId", f.get("planId"));
                c.add("posX", f.get("planPositionX"));
                c.add("posY", f.get("planPositionY"));
                c.add("faultId", f.get("id"));
                out.add(c);
            }
        }
        return out;
    }

    /** The plan-service pins of the project's faults, each a deficiency pin. */
    JsonArray bpCoordinates(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonObject f : objects(p.getAsJsonArray("faults"))) {
            if (f.has("pin") && f.get("pin").isJsonObject()) {
                JsonObject pin = f.getAsJsonObject("pin").deepCopy();
                pin.add("externalId", f.get("uniqueId"));
                pin.addProperty("externalType", "deficiency");
                out.add(pin);
            }
        }
        return out;
    }

    /** Structure attachments of the structure and everything below it, filtered by the flags sent. */
    JsonArray structureAttachments(Session s, long structureId, Map<String, String> q) {
        for (JsonObject p : projects(s)) {
            JsonObject top = byId(p.getAsJsonArray("structures"), structureId);
            if (top == null) {
                continue;
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : objects(p.getAsJsonArray("structureAttachments"))) {
                boolean flags = List.of("isActive", "isEnabledOnMobile", "isLocalizable").stream().allMatch(
                        k -> !q.containsKey(k) || Objects.equals(String.valueOf(a.get(k)), q.get(k)));
                if (flags && below(p, Wire.id(a.get("structure")), top)) {
                    JsonObject copy = a.deepCopy();
                    copy.add("structure", byId(p.getAsJsonArray("structures"), Wire.id(a.get("structure"))));
                    out.add(copy);
                }
            }
            return out;
        }
        throw new Fail(404, "404", "Structure " + structureId + " not found");
    }

    private static boolean below(JsonObject p, Long structureId, JsonObject top) {
        JsonObject s = structureId == null ? null : byId(p.getAsJsonArray("structures"), structureId);
        return s != null && s.get("low").getAsInt() >= top.get("low").getAsInt()
                && s.get("high").getAsInt() <= top.get("high").getAsInt();
    }

    // ----- faults

    private JsonObject lookup(JsonObject p, String key, long id) {
        String[] path = REFS.get(key).split("\\.");
        JsonObject table = path.length == 1 ? p : p.getAsJsonObject(path[0]);
        return byId(table.getAsJsonArray(path[path.length - 1]), id);
    }

    /** The fault as the app reads it: references, statuses and attachment lists filled in. */
    JsonObject expand(JsonObject p, JsonObject fault) {
        JsonObject out = fault.deepCopy();
        for (String key : REFS.keySet()) {
            Long id = Wire.id(fault.get(key));
            JsonObject target = id == null ? null : lookup(p, key, id);
            if (target != null) {
                out.add(key, target);
            }
        }
        JsonArray activities = new JsonArray();
        for (JsonObject a : objects(fault.getAsJsonArray("activities"))) {
            activities.add(expandActivity(a));
        }
        out.add("activities", activities);
        return out;
    }

    JsonObject expandActivity(JsonObject activity) {
        JsonObject out = activity.deepCopy();
        out.add("status", status(Wire.id(activity.get("status"))));
        return out;
    }

    /** [project, fault] of a fault the session may see; 404 otherwise. */
    JsonObject[] fault(Session s, long id) {
        for (JsonObject p : projects(s)) {
            JsonObject f = byId(p.getAsJsonArray("faults"), id);
            if (f != null) {
                return new JsonObject[] {p, f};
            }
        }
        throw new Fail(404, "404", "Fault " + id + " not found");
    }

    /** GET faults: the query keys (and a layout's or saved search's stored keys) as filters. */
    List<JsonElement> searchFaults(Session s, Map<String, String> query) {
        Map<String, String> q = new LinkedHashMap<>(query);
        for (JsonObject p : projects(s)) {
            for (String saved : List.of("layout", "searchId")) {
                JsonObject filters = p.getAsJsonObject(saved.equals("layout") ? "layoutFilters" : "searches");
                if (q.containsKey(saved) && filters.has(q.get(saved))) {
                    filters.getAsJsonObject(q.get(saved)).entrySet().forEach(e -> q.putIfAbsent(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject p : projects(s)) {
            if (q.containsKey("projectId") && !q.get("projectId").equals(p.getAsJsonObject("project").get("id").getAsString())) {
                continue;
            }
            for (JsonObject f : objects(p.getAsJsonArray("faults"))) {
                if (matches(p, f, q)) {
                    out.add(expand(p, f));
                }
            }
        }
        return out;
    }

    private boolean matches(JsonObject p, JsonObject f, Map<String, String> q) {
        JsonObject current = currentStatus(f);
        for (Map.Entry<String, String> e : q.entrySet()) {
            String v = e.getValue();
            boolean ok = switch (e.getKey()) {
                case "structure" -> byId(p.getAsJsonArray("structures"), Long.parseLong(v)) != null
                        && below(p, Wire.id(f.get("structure")), byId(p.getAsJsonArray("structures"), Long.parseLong(v)));
                case "pool" -> p.getAsJsonObject("poolMembers").has(v)
                        && Wire.list(p.getAsJsonObject("poolMembers").getAsJsonArray(v)).contains(f.get("id"));
                // A comma list with a trailing comma ("1.0,3.0,"); an empty one filters nothing.
                case "number1" -> Arrays.stream(v.split(",")).noneMatch(n -> !n.isBlank()) || f.has("number1")
                        && Arrays.stream(v.split(",")).filter(n -> !n.isBlank()).anyMatch(n -> f.get("number1").getAsDouble() == Double.parseDouble(n));
                case "number1from" -> f.has("number1") && f.get("number1").getAsDouble() >= Double.parseDouble(v);
                case "number1to" -> f.has("number1") && f.get("number1").getAsDouble() <= Double.parseDouble(v);
                case "number2" -> v.equals(Wire.text(f, "number2"));
                case "company", "craft", "order", "class1", "class2", "class3", "class4" -> Objects.equals(Wire.id(f.get(e.getKey())), Long.parseLong(v));
                case "userdefined1" -> Objects.equals(Wire.id(f.get("userDefined1")), Long.parseLong(v));
                case "userdefined2" -> Objects.equals(Wire.id(f.get("userDefined2")), Long.parseLong(v));
                case "status" -> current != null && current.get("id").getAsString().equals(v);
                case "statuscategoryCO", "statuscategoryCT", "statuscategorySC" ->
                        current != null && current.get(e.getKey().replace("status", "")).getAsString().equals(v);
                default -> true;
            };
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The status of the fault's latest activity (by date, then id), or null without activities. */
    JsonObject currentStatus(JsonObject f) {
        return objects(f.getAsJsonArray("activities")).stream()
                .max(Comparator.comparing((JsonObject a) -> Wire.parseDate(Wire.text(a, "date")))
                        .thenComparing(a -> a.get("id").getAsLong()))
                .map(a -> status(Wire.id(a.get("status")))).orElse(null);
    }

    /** POST faults/search: the faults with the given ids in the structure and below. */
    List<JsonElement> searchFaults(Session s, JsonObject body) {
        JsonObject search = lowerKeys(body);
        boolean byIds = search.has("ids") && search.get("ids").isJsonArray();
        List<JsonElement> ids = byIds ? Wire.list(search.getAsJsonArray("ids")) : List.of();
        Map<String, String> q = new HashMap<>();
        if (search.has("structure") && !search.get("structure").isJsonNull()) {
            q.put("structure", search.get("structure").getAsString());
        }
        return searchFaults(s, q).stream().filter(f -> !byIds || ids.contains(f.getAsJsonObject().get("id"))).toList();
    }

    /** POST faults; a retry with a known syncId answers the fault made the first time. */
    JsonObject createFault(Session s, JsonObject body) {
        body = lowerKeys(body);
        Long structureId = Wire.id(body.get("structure"));
        if (structureId == null) {
            throw new Fail(400, ApiCodes.STRUCTURE_MISSING, "Required field structure is missing");
        }
        JsonObject p = projects().stream().filter(e -> byId(e.getAsJsonArray("structures"), structureId) != null)
                .findFirst().orElseThrow(() -> new Fail(400, ApiCodes.STRUCTURE_NOT_FOUND, "Structure not found"));
        if (!permitted(s.schema(), p)) {
            throw new Fail(403, ApiCodes.PROJECT_NOT_PERMITTED, "Project not permitted");
        }
        checkPinToken(s, p, body);
        String syncId = Wire.text(body, "syncId");
        for (JsonObject f : objects(p.getAsJsonArray("faults"))) {
            if (syncId != null && syncId.equals(Wire.text(f, "syncId"))) {
                return expand(p, f);
            }
        }
        JsonObject f = new JsonObject();
        merge(p, f, body);
        if (!f.has("number1")) {
            f.addProperty("number1", objects(p.getAsJsonArray("faults")).stream()
                    .mapToDouble(e -> e.has("number1") ? e.get("number1").getAsDouble() : 0).max().orElse(0) + 1);
        }
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        f.addProperty("id", nextId++);
        f.add("creator", s.schema().get("user"));
        f.add("modifier", s.schema().get("user"));
        if (!f.has("createdOn")) {
            f.addProperty("createdOn", Wire.formatDate(now));
        }
        f.addProperty("modifiedOn", Wire.formatDate(now));
        if (!f.has("uniqueId")) {
            f.addProperty("uniqueId", UUID.randomUUID().toString());
        }
        f.add("activities", new JsonArray());
        f.add("files", new JsonArray());
        p.getAsJsonArray("faults").add(f);
        return expand(p, f);
    }

    /**
     * PUT faults/{id}: merges the sent keys (PascalCase or camelCase; null unlinks). A ModifiedOn
     * older than the stored one answers 409 with the server's fault.
     */
    JsonObject updateFault(Session s, long id, JsonObject body) {
        body = lowerKeys(body);
        JsonObject[] pf = fault(s, id);
        JsonObject p = pf[0];
        JsonObject f = pf[1];
        checkPinToken(s, p, body);
        JsonObject current = currentStatus(f);
        if (current != null && Wire.list(p.getAsJsonArray("lockedStatuses")).contains(current.get("id"))) {
            throw new Fail(400, ApiCodes.FAULT_LOCKED, "The task is locked");
        }
        String clientModified = Wire.text(body, "modifiedOn");
        if (clientModified != null && Wire.parseDate(Wire.text(f, "modifiedOn")).isAfter(Wire.parseDate(clientModified))) {
            throw new Fail(409, expand(p, f));
        }
        if (body.has("structure") && byId(p.getAsJsonArray("structures"), Objects.requireNonNullElse(Wire.id(body.get("structure")), -1L)) == null) {
            throw new Fail(400, ApiCodes.STRUCTURE_NOT_FOUND, "Structure not found");
        }
        JsonObject updated = f.deepCopy();
        merge(p, updated, body);
        updated.add("modifier", s.schema().get("user"));
        touch(updated);
        JsonArray faults = p.getAsJsonArray("faults");
        for (int i = 0; i < faults.size(); i++) {
            if (faults.get(i) == f) {
                faults.set(i, updated);
            }
        }
        return expand(p, updated);
    }

    /** A fault's plan-service pin is kept by the plan service, which takes only a token for the fault's project. */
    private static void checkPinToken(Session s, JsonObject p, JsonObject body) {
        if (body.has("pin") && !body.get("pin").isJsonNull()
                && !Objects.equals(s.projectUid(), Wire.text(p.getAsJsonObject("project"), "myDocmaUid"))) {
            throw new Fail(401, "401", "A project token is needed for the pin");
        }
    }

    /** A new modifiedOn: now, and always later than the one before. */
    static void touch(JsonObject f) {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        String before = Wire.text(f, "modifiedOn");
        if (before != null && !now.isAfter(Wire.parseDate(before))) {
            now = Wire.parseDate(before).plusSeconds(1);
        }
        f.addProperty("modifiedOn", Wire.formatDate(now));
    }

    /** Copies the client's keys into the fault: references checked and kept as {"id":n}, dates as UTC. */
    private void merge(JsonObject p, JsonObject f, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String key = e.getKey();
            JsonElement v = e.getValue();
            if (SERVER_KEYS.contains(key)) {
                continue;
            }
            if (v.isJsonNull()) {
                f.remove(key);
            } else if (REFS.containsKey(key)) {
                long id = Wire.id(v);
                if (lookup(p, key, id) == null) {
                    throw new Fail(400, "400", "Unknown " + key + " " + id);
                }
                f.add(key, Wire.ref(id));
            } else if (DATES.contains(key)) {
                f.addProperty(key, Wire.formatDate(Wire.parseDate(v.getAsString())));
            } else {
                f.add(key, v);
            }
        }
        String number2 = Wire.text(f, "number2");
        if (number2 != null && objects(p.getAsJsonArray("faults")).stream()
                .anyMatch(o -> !Objects.equals(o.get("id"), f.get("id")) && number2.equals(Wire.text(o, "number2")))) {
            throw new Fail(400, ApiCodes.NUMBER2_NOT_UNIQUE, "The number is not unique");
        }
    }

    /** POST faults/{id}/activities; a retry with a known syncId answers the first activity. */
    JsonObject createActivity(Session s, long faultId, JsonObject body) {
        body = lowerKeys(body);
        JsonObject[] pf = fault(s, faultId);
        Long statusId = Wire.id(body.get("status"));
        if (statusId == null || !Wire.list(pf[0].getAsJsonArray("statuses")).contains(body.getAsJsonObject("status").get("id"))) {
            throw new Fail(400, ApiCodes.STATUS_MISSING, "The status is missing");
        }
        String syncId = Wire.text(body, "syncId");
        for (JsonObject a : objects(pf[1].getAsJsonArray("activities"))) {
            if (syncId != null && syncId.equals(Wire.text(a, "syncId"))) {
                return expandActivity(a);
            }
        }
        JsonObject a = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            boolean date = DATES.contains(e.getKey()) && !e.getValue().isJsonNull();
            a.add(e.getKey(), date ? new JsonPrimitive(Wire.formatDate(Wire.parseDate(e.getValue().getAsString()))) : e.getValue());
        }
        if (!a.has("date") || a.get("date").isJsonNull()) {
            a.addProperty("date", Wire.formatDate(Instant.now()));
        }
        a.addProperty("id", nextId++);
        a.addProperty("faultId", faultId);
        a.add("status", Wire.ref(statusId));
        a.add("files", new JsonArray());
        pf[1].getAsJsonArray("activities").add(a);
        return expandActivity(a);
    }

    // ----- attachments and scribbles

    /** All attachment records of a project: structure files, fault files and activity files. */
    static List<JsonObject> attachments(JsonObject p) {
        List<JsonObject> out = new ArrayList<>(objects(p.getAsJsonArray("structureAttachments")));
        for (JsonObject f : objects(p.getAsJsonArray("faults"))) {
            out.addAll(objects(f.getAsJsonArray("files")));
            for (JsonObject a : objects(f.getAsJsonArray("activities"))) {
                out.addAll(objects(a.getAsJsonArray("files")));
            }
        }
        return out;
    }

    /** [project, attachment record] of an attachment the session may see; 404 otherwise. */
    JsonObject[] attachment(Session s, long id) {
        for (JsonObject p : projects(s)) {
            for (JsonObject a : attachments(p)) {
                if (a.get("id").getAsLong() == id) {
                    return new JsonObject[] {p, a};
                }
            }
        }
        throw new Fail(404, "404", "Attachment " + id + " not found");
    }

    /** Size and image dimensions of an attachment record, from its bytes. */
    private static void describe(JsonObject meta, Blob blob) {
        if (blob == null) {
            return;
        }
        meta.addProperty("size", blob.data().length);
        BufferedImage image = blob.contentType().startsWith("image/") ? Wire.read(blob.data()) : null;
        if (image != null) {
            meta.addProperty("imageWidth", image.getWidth());
            meta.addProperty("imageHeight", image.getHeight());
        }
    }

    /**
     * POST faults|activities/{id}/attachments (multipart): stores the bytes and the record and
     * answers the new id; a retry with a known file_uid answers the first id.
     */
    long upload(Session s, String owner, long ownerId, Map<String, Wire.Part> parts) {
        JsonObject target = null;
        if (owner.equals("faults")) {
            target = fault(s, ownerId)[1];
        } else {
            for (JsonObject p : projects(s)) {
                for (JsonObject f : objects(p.getAsJsonArray("faults"))) {
                    JsonObject a = byId(f.getAsJsonArray("activities"), ownerId);
                    target = a != null ? a : target;
                }
            }
        }
        Wire.Part file = parts.get("file");
        if (target == null || file == null) {
            throw new Fail(target == null ? 404 : 400, "400", target == null ? "Activity " + ownerId + " not found" : "The file part is missing");
        }
        String uid = parts.containsKey("file_uid") ? parts.get("file_uid").text() : null;
        if (uid != null && uploadUids.containsKey(uid)) {
            return uploadUids.get(uid);
        }
        String mime = file.contentType == null ? "application/octet-stream" : file.contentType.replaceAll(";.*", "");
        long id = nextId++;
        JsonObject meta = new JsonObject();
        meta.addProperty("id", id);
        meta.addProperty("fileName", file.fileName == null ? null : Wire.decode(file.fileName));
        meta.addProperty("mimeType", mime);
        meta.addProperty("description", parts.containsKey("file_description") ? parts.get("file_description").text() : null);
        meta.addProperty("comment", parts.containsKey("file_comment") ? parts.get("file_comment").text() : null);
        meta.addProperty("date", Wire.formatDate(parts.containsKey("file_date") ? Wire.parseDate(parts.get("file_date").text()) : Instant.now()));
        int type = mime.startsWith("image/") ? 0 : mime.startsWith("audio/") ? 3 : 1;
        meta.addProperty("type", parts.containsKey("file_type") ? Integer.parseInt(parts.get("file_type").text().trim()) : type);
        for (String k : List.of("visibleFor", "editableFor")) {
            String part = "file_" + k.toLowerCase();
            meta.addProperty(k, parts.containsKey(part) ? Integer.parseInt(parts.get(part).text().trim()) : 7);
        }
        meta.addProperty("isActive", true);
        meta.addProperty("isEnabledOnMobile", true);
        if (parts.containsKey("file_document_type_id")) {
            meta.add("documentType", byId(root.getAsJsonArray("documentTypes"), Long.parseLong(parts.get("file_document_type_id").text().trim())));
        }
        Blob blob = new Blob(mime, Wire.text(meta, "fileName"), file.data, null);
        describe(meta, blob);
        files.put(String.valueOf(id), blob);
        target.getAsJsonArray("files").add(meta);
        if (uid != null) {
            uploadUids.put(uid, id);
        }
        return id;
    }

    /** GET files/{id}/scribbles: the scribbles on an attachment, with their layer's file record. */
    List<JsonElement> scribbles(Session s, long fileId) {
        JsonObject[] pa = attachment(s, fileId);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject sc : objects(pa[0].getAsJsonArray("scribbles"))) {
            if (Objects.equals(Wire.id(sc.getAsJsonObject("ScribbleLayer").get("File")), fileId)) {
                JsonObject copy = sc.deepCopy();
                copy.getAsJsonObject("ScribbleLayer").add("File", pa[1]);
                out.add(copy);
            }
        }
        return out;
    }

    /** POST scribbles: a new scribble on the layer of its file (the layer is made with the first one). */
    JsonObject createScribble(Session s, JsonObject body) {
        JsonObject layer = body.getAsJsonObject("ScribbleLayer");
        Long fileId = layer == null ? null : Wire.id(layer.get("File"));
        if (fileId == null) {
            throw new Fail(400, "400", "ScribbleLayer.File is missing");
        }
        JsonObject[] pa = attachment(s, fileId);
        JsonObject sc = body.deepCopy();
        sc.addProperty("Id", nextId++);
        JsonObject newLayer = objects(pa[0].getAsJsonArray("scribbles")).stream()
                .map(o -> o.getAsJsonObject("ScribbleLayer"))
                .filter(l -> Objects.equals(Wire.id(l.get("File")), fileId)).findFirst()
                .map(JsonObject::deepCopy).orElse(null);
        if (newLayer == null) {
            newLayer = new JsonObject();
            newLayer.addProperty("Id", nextId++);
            newLayer.addProperty("CreatedOn", Wire.formatDate(Instant.now()));
            newLayer.add("Creator", s.schema().get("user"));
        }
        newLayer.add("File", Wire.ref(fileId));
        newLayer.addProperty("ModifiedOn", Wire.formatDate(Instant.now()));
        newLayer.add("Modifier", s.schema().get("user"));
        sc.add("ScribbleLayer", newLayer);
        pa[0].getAsJsonArray("scribbles").add(sc);
        JsonObject out = sc.deepCopy();
        out.getAsJsonObject("ScribbleLayer").add("File", pa[1]);
        return out;
    }

    // ----- JSON helpers

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static JsonObject byId(JsonArray array, long id) {
        for (JsonObject o : objects(array)) {
            if (o.has("id") && o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** Keys with a lower-case first letter, so "Desc1_1" and "desc1_1" are one key. */
    private static JsonObject lowerKeys(JsonObject in) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            out.add(k.isEmpty() ? k : Character.toLowerCase(k.charAt(0)) + k.substring(1), e.getValue() == null ? JsonNull.INSTANCE : e.getValue());
        }
        return out;
    }

    static JsonObject apiError(String code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        e.addProperty("details", message);
        return e;
    }

    /** ApiError codes of fault calls. */
    static final class ApiCodes {
        static final String STRUCTURE_MISSING = "1000010";
        static final String STRUCTURE_NOT_FOUND = "1000011";
        static final String PROJECT_NOT_PERMITTED = "1000013";
        static final String NUMBER2_NOT_UNIQUE = "1000016";
        static final String FAULT_LOCKED = "1000017";
        static final String STATUS_MISSING = "1000020";
    }
}
