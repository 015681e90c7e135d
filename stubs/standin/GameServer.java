// Stand-in for the game's servers (stats, online config and the other game services): a plain local
// HTTP server on 127.0.0.1 that records every request it receives and answers in the shape the app parses.
// The launcher and the tests start it at the address the app's setting R.string.game_server gives.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GameServer {
    /** One request as the server received it. */
    public static class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Received(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The url-encoded form fields of the body (or of the query when the body has none). */
        public Map<String, String> form() {
            return decodeForm(body.isEmpty() && query != null ? query : body);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " body=" + body);
        }
    }

    // The online-config protocol's key and iv (see OnlineConfigManager.fetchConfig).
    static final String CONFIG_KEY = "REPLACE_WITH_KEY";
    static final String CONFIG_IV = "0000000000000000";

    private static ServerSocket server;
    private static final List<Received> received = new ArrayList<>();
    private static final Map<String, Function<Received, String>> routes = new ConcurrentHashMap<>();
    /** The online parameters the config service hands out (paramValueMap). */
    public static final Map<String, String> config = new ConcurrentHashMap<>();

    /** The features the game-SDK facade (app.sdk.game.AdInitializer) asks of the game's servers. */
    static final String[] SDK_FEATURES = {"account", "ads", "cash", "cdkey", "config", "feedback", "gameparam",
            "gamesystem", "hbgroup", "integral", "invite", "netcash", "node", "notice", "pay", "pvp", "question", "rank",
            "scene", "social", "stats", "survey", "update", "wordfilter"};

    static {
        reset();
    }

    /** Starts the server at the given base address (http://127.0.0.1:port); a running server is kept. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(baseUrl);
        ServerSocket socket = new ServerSocket(uri.getPort(), 50, InetAddress.getByName(uri.getHost()));
        server = socket;
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    new Thread(() -> serve(connection), "game-server-connection").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "game-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    /** Forgets what was received and puts back the default answers. */
    public static void reset() {
        synchronized (received) {
            received.clear();
        }
        routes.clear();
        config.clear();
        answer("/EventStatServ/report.do", "{\"code\":\"0\",\"msg\":\"\"}");
        answer("/UserStatServ/reportV2", "{\"code\":\"0000\",\"msg\":\"\"}");
        // the game's report service (app.api.signing.request.ReportSender): records each report
        answer("/report", "{\"code\":0}");
        route("/DbtRemoteConfig/getParameter/obtain", request -> encryptConfig(onlineConfig()));
        // real-name registration (ApiClient.loginWithCredentials): the stand-in verifies no one's identity, so it
        // refuses every registration; only a test may answer code 0
        answer("/account/realname/register", "{\"code\":1,\"msg\":\"no real-name verification here\",\"sessionId\":0}");
        // CD-key redemption (CdkeyRedeemer): the stand-in holds no keys, so no code is valid (status 1); only a test
        // may answer status 0 with a sku
        answer("/cdkey/use", "{\"status\":1,\"sku\":\"\",\"result\":\"code not valid\"}");
        // the game-center SDK's servers (R.string.gamecenter_server): init, fault notice, notices, order reports,
        // rewards, real-name checks (the account is not verified: code 407)
        answer("/gamecenter/sdk/init", "{\"code\":200,\"antiEnabled\":true}");
        answer("/gamecenter/sdk/fault", "{\"code\":1}");
        answer("/gamecenter/sdk/notice", "{\"code\":200,\"notices\":[]}");
        answer("/gamecenter/sdk/reportOrder", "{\"code\":200}");
        answer("/gamecenter/sdk/reward", "{\"code\":404}");
        answer("/gamecenter/sdk/verifyId", "{\"code\":407,\"verified\":false}");
        // the game's order service (PromoManager): no order is paid here, so none can be consumed or is waiting
        route("/pay/order/status", request -> "{\"code\":0,\"tradeId\":" + quote(request.form().getOrDefault("tradeId", ""))
                + ",\"paid\":false,\"token\":\"\",\"state\":0}");
        answer("/pay/order/consume", "{\"code\":1,\"msg\":\"not paid\"}");
        answer("/pay/order/unshipped", "{\"code\":0,\"orders\":[]}");
        answer("/pay/order/result", "{\"code\":0,\"orders\":[]}");
        answer("/pay/report/order", "{\"code\":0}");
        answer("/pay/report/init", "{\"code\":0}");
        for (String feature : SDK_FEATURES) {
            route("/" + feature, GameServer::sdkAnswer);
        }
    }

    /**
     * A plain answer to a facade call (form fields method, args): status 0, an empty result, the call's
     * arguments back as ext. An order is never paid here: it is answered cancelled; a CD-key, a cash payout or a
     * withdrawal is never confirmed here: it is refused (status 1).
     */
    static String sdkAnswer(Received request) {
        Map<String, String> call = request.form();
        String method = call.getOrDefault("method", "");
        boolean order = method.startsWith("orderPay");
        boolean refused = order || request.path.equals("/cdkey") || request.path.equals("/cash")
                || method.contains("WithDraw");
        return "{\"status\":" + (refused ? 1 : 0) + ",\"result\":" + quote(order ? "cancel" : refused ? "not confirmed here" : "")
                + ",\"ext\":" + quote(call.getOrDefault("args", "")) + "}";
    }

    /** Answers every request to the path with the given body. */
    public static void answer(String path, String body) {
        route(path, request -> body);
    }

    /** Answers every request to the path with what the function returns (null: 404). */
    public static void route(String path, Function<Received, String> handler) {
        routes.put(path, handler);
    }

    public static List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    public static List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    static String onlineConfig() {
        StringBuilder params = new StringBuilder("{");
        for (Map.Entry<String, String> e : config.entrySet()) {
            if (params.length() > 1) {
                params.append(',');
            }
            params.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        params.append('}');
        return "{\"code\":\"0000\",\"unixTimeStamp\":" + System.currentTimeMillis()
                + ",\"zoneTime\":\"Asia/Shanghai\",\"paramValueMap\":" + params + "}";
    }

    public static String encryptConfig(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CONFIG_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(CONFIG_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> decodeForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** Reads one HTTP/1.1 request (the target is everything between the method and the version, as sent). */
    private static void serve(Socket connection) {
        try (Socket socket = connection; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
            byte[] body = in.readNBytes(length);
            int first = requestLine.indexOf(' ');
            int last = requestLine.lastIndexOf(' ');
            String target = requestLine.substring(first + 1, last > first ? last : requestLine.length());
            int q = target.indexOf('?');
            Received request = new Received(requestLine.substring(0, first), q < 0 ? target : target.substring(0, q),
                    q < 0 ? null : target.substring(q + 1), headers, new String(body, StandardCharsets.UTF_8));
            synchronized (received) {
                received.add(request);
            }
            System.out.println("[game server] " + request);
            Function<Received, String> handler = routes.get(request.path);
            String answer = handler == null ? null : handler.apply(request);
            byte[] content = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + (answer == null ? "404 Not Found" : "200 OK") + "\r\n"
                    + "Content-Type: text/plain; charset=utf-8\r\nContent-Length: " + content.length
                    + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[game server] bad request: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }
}
