/*
 * Stand-in for the SDK's server (sign-in, billing, notices, coupons, welfare) and the GYLN game
 * server (/gyln/), JDK only. Fixed answers: stubs/data.properties; an action with none is refused.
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
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    public static final int PORT = 18765;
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
        if (data.isEmpty()) {
            data.load(new FileReader("stubs/data.properties", StandardCharsets.UTF_8));
        }
        if (server == null) {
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
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("[&,{}]")) {
            String[] kv = pair.replace("\"", "").split("[=:]", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String out;
        if (path.endsWith(".png")) {
            out = null;
        } else if (ex.getRequestMethod().equals("GET")) {
            out = path;
        } else if (path.startsWith("/gyln/")) {
            out = form.getOrDefault("token", "").equals(tokens.get(form.get("user_id")))
                    ? "{\"code\":1,\"msg\":\"成功\",\"data\":" + body + "}" : "{\"code\":0,\"msg\":\"token无效\"}";
        } else {
            out = answer(form.get("action"), form);
        }
        byte[] bytes = out == null ? Files.readAllBytes(Paths.get("stubs/notice.png")) : out.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    static String answer(String action, Map<String, String> form) {
        String uid = form.getOrDefault("uid", "");
        String account = form.getOrDefault("account", "");
        String value = form.getOrDefault(action.endsWith("bind") ? "phone" : "code", "");
        String results = data.getProperty(action);
        String refusal = "无数据";
        if (action.equals("user.login")) {
            refusal = "账号或密码错误";
            if (!account.isEmpty() && !form.get("password").isEmpty()) {
                tokens.put(account, UUID.randomUUID().toString());
                results = "{\"uid\":\"" + account + "\",\"token\":\"" + tokens.get(account) + "\""
                        + (account.startsWith("minor") ? ",\"remain\":1" : "")
                        + ",\"activity\":" + data.getProperty("activity", "null") + "}";
            }
        } else if (action.equals("user.info") && tokens.containsKey(uid)) {
            results = "{\"status\":" + phoneStatus.getOrDefault(uid, 0) + "}";
        } else if (action.startsWith("user.phone.")) {
            refusal = action.endsWith("bind") ? "手机号不能为空" : "验证码不能为空";
            if (!value.isEmpty()) {
                phoneStatus.put(uid, action.endsWith("bind") ? 1 : 2);
                results = "{\"status\":" + phoneStatus.get(uid) + "}";
            }
        } else if (action.equals("user.role.submit")) {
            roles.add(form.get("info"));
            System.out.println(uid + ": " + form.get("info"));
            results = "{}";
        } else if (action.equals("pay.order")) {
            refusal = "未支付";
            results = paid ? "{\"tn\":\"" + UUID.randomUUID() + "\"}" : null;
        }
        return "{\"" + action + "\":{\"code\":" + (results != null ? 200 : action.equals("pay.order") ? 201 : 400)
                + ",\"msg\":\"" + (results != null ? "成功" : refusal) + "\",\"isSuccess\":" + (results != null)
                + ",\"results\":" + (results != null ? results : "{}") + "}}";
    }
}
