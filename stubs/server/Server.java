// Stands in for the app's back end (not available): an HTTP server answering the app's API from a JSON data file.
// Run: java -cp gson.jar stubs/server/Server.java <port> <data.json> [bind address, default 127.0.0.1]

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    private static final Pattern PATH = Pattern.compile("/v\\d+/(?:apps/\\d+/)?(.+)");
    private static final Random RANDOM = new Random();
    private static JsonObject sData;
    // Accounts, privacy settings per account and every stored order or form, by route.
    private static final JsonObject sStore = new JsonObject();

    public static void main(String[] args) throws IOException {
        // Picture addresses in the data point at this server ("${base}"), which has none: the app shows its placeholders.
        String host = args.length > 2 ? args[2] : "127.0.0.1";
        String text = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        sData = JsonParser.parseString(text.replace("${base}", "http://" + host + ":" + args[0] + "/")).getAsJsonObject();
        sStore.add("accounts", sData.getAsJsonArray("accounts"));
        sStore.add("privacy", new JsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(args[0])), 0);
        server.createContext("/", Server::handle);
        server.start();
        log("listening on " + server.getAddress());
    }

    private static void log(String text) {
        System.out.println("[server] " + text);
        System.out.flush();
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        String route = exchange.getRequestMethod() + " " + (matcher.matches() ? matcher.group(1) : exchange.getRequestURI().getPath());
        log(route + " " + query + (body.isEmpty() ? "" : " " + body));
        JsonElement payload = JsonNull.INSTANCE;
        boolean success = true;
        int status = 200;
        try {
            switch (route) {
                case "GET settings":
                    payload = sData.get("settings");
                    break;
                case "GET data":
                    payload = sData.get("tables");
                    break;
                case "POST referrer":
                    payload = new JsonPrimitive(sData.getAsJsonArray("referral_codes").contains(new JsonPrimitive(query.getOrDefault("code", "").replace(" ", "").toUpperCase())));
                    break;
                case "POST account/authorize":
                    payload = authorize(JsonParser.parseString(body).getAsJsonObject());
                    break;
                case "GET discount_card":
                    payload = discountCard(query.get("additional"));
                    break;
                case "GET geocode":
                    payload = geocode(query);
                    success = payload.getAsJsonObject().has("address");
                    break;
                case "GET menu/positions":
                    payload = menuPositions(query);
                    break;
                case "GET account/privacy":
                    payload = privacy(query.get("account_uid"));
                    break;
                case "POST account/privacy":
                    JsonObject privacy = privacy(query.get("account_uid")).deepCopy();
                    for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        privacy.add(field.getKey(), field.getValue());
                    }
                    sStore.getAsJsonObject("privacy").add(query.get("account_uid"), privacy);
                    break;
                case "POST orders":
                case "POST events/enroll":
                case "POST events/attend":
                case "POST offers/enroll":
                case "POST freeze":
                    payload = store(route.substring(5), JsonParser.parseString(body));
                    break;
                case "GET store":
                    payload = sStore;
                    break;
                default:
                    status = 404;
                    success = false;
            }
        } catch (RuntimeException e) {
            log("bad request: " + e);
            status = 400;
            success = false;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.add("payload", payload);
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                map.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    private static JsonElement store(String kind, JsonElement item) {
        if (!sStore.has(kind)) sStore.add(kind, new JsonArray());
        sStore.getAsJsonArray(kind).add(item);
        log("stored " + kind + " #" + sStore.getAsJsonArray(kind).size());
        return new JsonPrimitive(sStore.getAsJsonArray(kind).size());
    }

    // A phone gets an SMS code (written to the log); the right code with the phone hash authorizes.
    private static JsonElement authorize(JsonObject auth) {
        JsonObject user = auth.has("user") ? auth.getAsJsonObject("user") : new JsonObject();
        String hash = string(auth, "confirmation_hash");
        String code = string(auth, "confirmation_code");
        JsonObject account = null;
        for (JsonElement element : sStore.getAsJsonArray("accounts")) {
            JsonObject candidate = element.getAsJsonObject();
            if (hash != null ? hash.equals(string(candidate, "phone_hash")) : digits(string(user, "phone")).equals(digits(string(candidate, "phone")))) {
                account = candidate;
            }
        }
        if (account == null) {
            if (digits(string(user, "phone")).length() < 10) throw new IllegalArgumentException("no phone");
            account = new JsonObject();
            account.addProperty("phone", string(user, "phone"));
            account.addProperty("account_uid", UUID.randomUUID().toString());
            sStore.getAsJsonArray("accounts").add(account);
        }
        if (!account.has("phone_hash")) account.addProperty("phone_hash", UUID.randomUUID().toString().replace("-", ""));
        JsonObject answer = new JsonObject();
        if (code != null && code.equals(string(account, "sms_code"))) {
            for (Map.Entry<String, JsonElement> field : user.entrySet()) {
                if (!field.getKey().equals("phone")) account.add(field.getKey(), field.getValue());
            }
            account.remove("sms_code");
            for (String name : new String[]{"account_uid", "name", "phone", "email", "birthday", "gender"}) {
                if (account.has(name)) answer.add(name, account.get(name));
            }
            answer.addProperty("authorized", true);
            answer.addProperty("additional", string(account, "account_uid"));
        } else {
            String sms = String.format("%04d", RANDOM.nextInt(10000));
            account.addProperty("sms_code", sms);
            log("SMS to " + string(account, "phone") + ": code " + sms);
            answer.addProperty("authorized", false);
            answer.addProperty("new_account", !account.has("name"));
        }
        answer.addProperty("phone_hash", string(account, "phone_hash"));
        return answer;
    }

    private static JsonObject privacy(String accountUid) {
        JsonObject stored = sStore.getAsJsonObject("privacy");
        return stored.has(accountUid) ? stored.getAsJsonObject(accountUid) : sData.getAsJsonObject("privacy");
    }

    private static JsonElement discountCard(String accountUid) {
        for (JsonElement element : sData.getAsJsonArray("discount_cards")) {
            if (element.getAsJsonObject().get("account_uid").getAsString().equals(accountUid)) {
                JsonObject card = element.getAsJsonObject().deepCopy();
                card.addProperty("valid", true);
                return card;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("valid", false);
        return none;
    }

    // Addresses the data knows; an unknown one gets no address and zero coordinates.
    private static JsonElement geocode(Map<String, String> query) {
        for (JsonElement element : sData.getAsJsonArray("geocode")) {
            JsonObject place = element.getAsJsonObject();
            boolean match = true;
            for (String name : new String[]{"city", "street", "house"}) {
                match &= string(place, name).equalsIgnoreCase(query.getOrDefault(name, "").trim());
            }
            if (match) {
                JsonObject answer = place.deepCopy();
                answer.addProperty("address", query.get("city") + ", " + query.get("street") + ", " + query.get("house"));
                return answer;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("latitude", 0);
        none.addProperty("longitude", 0);
        return none;
    }

    private static JsonElement menuPositions(Map<String, String> query) {
        JsonArray positions = new JsonArray();
        for (JsonElement element : sData.getAsJsonObject("tables").getAsJsonArray("MenuItem")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("menuTypeId").getAsString().equals(query.get("menu_type_id"))
                    && (query.get("category_id") == null || item.get("menuCategoryId").getAsString().equals(query.get("category_id")))) {
                positions.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("positions", positions);
        return answer;
    }
}
