/*
 * Stand-in, not the real services: the SDK's server (sign-in, billing, notices, coupons, welfare)
 * and the GYLN game server (/gyln/login, /gyln/pay) on one port of this machine, JDK only.
 * Run: java stubs/StubServer.java; the tests start it in-process. Fixed answers come from
 * stubs/data.properties (action = results JSON); an action with none answers isSuccess false.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int PORT = 18765;
    /** pay.order answers paid only when a test sets this. */
    public static volatile boolean paid;
    public static final List<String> roles = new CopyOnWriteArrayList<>();
    public static final Properties data = new Properties();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    static final Map<String, Integer> phoneStatus = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        start(PORT);
    }

    public static synchronized void start(int port) throws Exception {
        if (server == null) {
            if (data.isEmpty()) {
                data.load(new FileReader("stubs/data.properties", StandardCharsets.UTF_8));
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] out;
        if (path.endsWith(".png")) {
            out = Files.readAllBytes(Paths.get("stubs/notice.png"));
        } else if (ex.getRequestMethod().equals("GET")) {
            out = ("<h1>" + path + "</h1>").getBytes();
        } else if (path.startsWith("/gyln/")) {
            String userId = jsonField(body, "user_id");
            boolean valid = userId != null && jsonField(body, "token").equals(tokens.get(userId));
            out = (valid ? "{\"code\":1,\"msg\":\"成功\",\"data\":" + body + "}" : "{\"code\":0,\"msg\":\"token无效\"}")
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            out = answer(form.get("action"), form).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static String answer(String action, Map<String, String> form) {
        String uid = form.getOrDefault("uid", "");
        boolean known = tokens.containsKey(uid);
        String results = data.getProperty(action);
        String refusal = "无数据";
        switch (action) {
            case "user.login":
                String account = form.get("account");
                refusal = "账号或密码错误";
                if (!account.isEmpty() && !form.get("password").isEmpty()) {
                    tokens.put(account, UUID.randomUUID().toString());
                    results = "{\"uid\":" + quote(account) + ",\"token\":\"" + tokens.get(account) + "\",\"status\":"
                            + phoneStatus.getOrDefault(account, 0) + (account.startsWith("minor") ? ",\"remain\":1" : "")
                            + (data.containsKey("activity") ? ",\"activity\":" + data.getProperty("activity") : "") + "}";
                }
                break;
            case "user.info":
                refusal = "未登录";
                results = known ? "{\"status\":" + phoneStatus.getOrDefault(uid, 0) + "}" : null;
                break;
            case "user.phone.bind":
            case "user.phone.verify":
                boolean bind = action.equals("user.phone.bind");
                refusal = bind ? "手机号不能为空" : "验证码不能为空";
                if (known && !form.getOrDefault(bind ? "phone" : "code", "").isEmpty()) {
                    phoneStatus.put(uid, bind ? 1 : 2);
                    results = "{\"status\":" + phoneStatus.get(uid) + "}";
                }
                break;
            case "user.role.submit":
                roles.add(form.get("info"));
                System.out.println(uid + ": " + form.get("info"));
                results = "{}";
                break;
            case "pay.order":
                refusal = "未支付";
                results = paid ? "{\"tn\":\"" + UUID.randomUUID() + "\"}" : null;
                break;
        }
        return "{" + quote(action) + ":{\"code\":" + (results != null ? 200 : action.equals("pay.order") ? 201 : 400)
                + ",\"msg\":" + quote(results != null ? "成功" : refusal) + ",\"isSuccess\":" + (results != null)
                + ",\"results\":" + (results != null ? results : "{}") + "}}";
    }

    static String jsonField(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
