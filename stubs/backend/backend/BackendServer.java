/*
 * Stand-in for the app's game server, which this code does not hold. It serves on 127.0.0.1 the
 * calls the app makes, under /api/, keeping its state in memory from the JSON data file it is
 * started with (see data.json beside this folder): a play debits the user's balance, adds a ledger
 * entry and one played game per number; a deposit or withdrawal request is added as pending.
 * Start it alone with: BackendServer <data file> <port>
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private int lastKhelId;

    /** Loads the data file and serves it on the port; port 0 takes a free one. */
    public BackendServer(File dataFile, int port) throws IOException {
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The user's account: ledger, playedgames and requests; an unknown user starts empty. */
    public synchronized JsonObject user(String userId) {
        JsonObject users = data.getAsJsonObject("users");
        if (!users.has(userId)) {
            JsonObject user = new JsonObject();
            user.add("ledger", new JsonArray());
            user.add("playedgames", new JsonArray());
            user.add("requests", new JsonArray());
            users.add(userId, user);
        }
        return users.getAsJsonObject(userId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        JsonElement answer;
        switch (path[0]) {
            case "bazarnews":
            case "bhavlist":
                answer = data.get(path[0]);
                break;
            case "newsupdates":
                answer = data.get("notice");
                break;
            case "playgamestart":
                answer = gameStart(path[1]);
                break;
            case "ledger":
                answer = ledger(user(path[1]));
                break;
            case "playedgame":
                answer = playedGames(user(path[1]));
                break;
            case "userdeposites":
                answer = user(path[1]).get("requests");
                break;
            case "playgame":
                answer = play(form(exchange));
                break;
            case "depositwithdrawal":
                answer = request(form(exchange));
                break;
            default:
                answer = null;
        }
        byte[] body = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject gameStart(String gameId) {
        JsonObject game = data.getAsJsonObject("games").getAsJsonObject(gameId);
        if (game == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("BazarListItems", data.get("markets"));
        answer.add("gameid", game.get("gameid"));
        answer.add("gamebox", game.get("gamebox"));
        return answer;
    }

    private JsonObject ledger(JsonObject user) {
        JsonObject transaction = new JsonObject();
        transaction.add("results", user.get("ledger"));
        JsonObject answer = new JsonObject();
        answer.add("Transaction", transaction);
        answer.addProperty("NetBalance", String.valueOf(sum(user.getAsJsonArray("ledger"), "tr_amount")));
        return answer;
    }

    private JsonObject playedGames(JsonObject user) {
        JsonObject balance = new JsonObject();
        balance.addProperty("TotalAmuont", String.valueOf(sum(user.getAsJsonArray("playedgames"), "net_amount")));
        JsonObject answer = new JsonObject();
        answer.add("Transaction", user.get("playedgames"));
        answer.add("Balance", balance);
        return answer;
    }

    /** Debits the game amount when the balance covers it, and records the play. */
    private JsonObject play(Map<String, String> form) {
        JsonObject user = user(form.get("user_id"));
        JsonObject market = find(data.getAsJsonArray("markets"), "BazarMasterKey", form.get("bazarid"));
        JsonObject game = null;
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("games").entrySet()) {
            if (entry.getValue().getAsJsonObject().get("gameid").getAsString().equals(form.get("gamecodeid"))) {
                game = entry.getValue().getAsJsonObject();
            }
        }
        JsonArray points = gson.fromJson(form.get("submit_game"), JsonArray.class);
        int amount;
        try {
            amount = Integer.parseInt(form.get("gameamount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (market == null || game == null || points == null || points.size() == 0 || amount <= 0) {
            return status("FAILED", "This game can not be played");
        }
        if (amount > sum(user.getAsJsonArray("ledger"), "tr_amount")) {
            return status("FAILED", "Insufficient balance for this game");
        }
        String name = game.get("name").getAsString() + " " + market.get("BazarMasterName").getAsString();
        JsonObject entry = new JsonObject();
        entry.addProperty("tr_amount", String.valueOf(-amount));
        entry.addProperty("tr_narretion", "Played " + name);
        user.getAsJsonArray("ledger").add(entry);
        Date now = new Date();
        for (JsonElement element : points) {
            JsonObject point = element.getAsJsonObject();
            JsonObject inpAmt = new JsonObject();
            inpAmt.add(point.get("pananumber").getAsString(), point.get("points"));
            JsonObject played = new JsonObject();
            played.addProperty("user_id", form.get("user_id"));
            played.addProperty("khel_id", String.valueOf(++lastKhelId));
            played.addProperty("bazar_id", form.get("bazarid"));
            played.addProperty("code_id", form.get("gamecodeid"));
            played.addProperty("game_date", new SimpleDateFormat("yyyy-MM-dd").format(now));
            played.addProperty("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            played.add("input_number", point.get("pananumber"));
            played.add("net_amount", point.get("points"));
            played.addProperty("game_status", "Pending");
            played.add("inpAmt", inpAmt);
            played.addProperty("gamewin", "0");
            played.add("BazarMasterName", market.get("BazarMasterName"));
            played.add("CodeMasterNo", point.get("PanaMasterKey"));
            played.add("CodeMasterName", game.get("name"));
            played.addProperty("game_code", form.get("gamecodeid"));
            user.getAsJsonArray("playedgames").add(played);
        }
        return status("OK", "Your game " + name + " is submitted");
    }

    /** Adds a pending deposit (d) or withdrawal (w) request. */
    private JsonObject request(Map<String, String> form) {
        try {
            Integer.parseInt(form.get("request_amt"));
        } catch (NumberFormatException e) {
            return status("FAILED", "Please enter a valid amount");
        }
        JsonObject request = new JsonObject();
        request.addProperty("request_amt", form.get("request_amt"));
        request.addProperty("narretion", form.get("narretion"));
        request.addProperty("status", "N");
        request.addProperty("request_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        request.addProperty("deposit_widthdro", form.get("deposit_widthdro"));
        user(form.get("user_id")).getAsJsonArray("requests").add(request);
        return status("OK", "Your request is sent");
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static int sum(JsonArray rows, String key) {
        int total = 0;
        for (JsonElement row : rows) {
            total += Integer.parseInt(row.getAsJsonObject().get(key).getAsString());
        }
        return total;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                }
            }
        }
        return form;
    }
}
