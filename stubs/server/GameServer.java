// Stand-in for the game's server, which can't be had here: an HTTP server on 127.0.0.1 that
// answers every path the app calls, in the BaseResponse envelope (or the bare body where the
// app's interface declares none), with data computed from the request. A missing required value
// gets a non-zero code and a message (HTTP 400 for a bare body). It keeps what it received.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();

        Received(String method, String path, Map<String, String> query) {
            this.method = method;
            this.path = path;
            this.query = query;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query;
        }
    }

    /** A refusal: the envelope's code and message. */
    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final Gson gson = new Gson();
    private Map<String, String> address = new LinkedHashMap<>();

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last request to a path ending with the given part, or null. */
    public Received last(String pathEnd) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.endsWith(pathEnd)) return received.get(i);
        }
        return null;
    }

    private int count(String pathEnd) {
        int n = 0;
        for (Received r : received) if (r.path.endsWith(pathEnd)) n++;
        return n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        Received request = new Received(exchange.getRequestMethod(), path, query);
        for (String name : List.of("os", "appVersion", "userId")) {
            request.headers.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        received.add(request);

        int status = 200;
        String body;
        String type = "application/json";
        if (path.endsWith(".html")) {
            type = "text/html";
            body = "<html><body><h1>" + path.substring(1) + "</h1></body></html>";
        } else {
            String api = path.substring(path.indexOf("shua-warmgarden/") + "shua-warmgarden/".length());
            boolean bare = api.startsWith("task/") && !api.equals("task/common/list")
                    || api.equals("friend/bound") || api.equals("receive/limit/box");
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data = answer(api, query);
                envelope.put("code", 0);
                envelope.put("message", "ok");
                envelope.put("data", data);
                body = gson.toJson(bare ? data : envelope);
            } catch (Refused refused) {
                envelope.put("code", refused.code);
                envelope.put("message", refused.getMessage());
                body = gson.toJson(envelope);
                if (bare) status = 400;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String need(Map<String, String> query, String key) {
        String value = query.get(key);
        if (value == null || value.isEmpty()) throw new Refused(1, "缺少参数" + key);
        return value;
    }

    private static int needInt(Map<String, String> query, String key) {
        try {
            return Integer.parseInt(need(query, key));
        } catch (NumberFormatException e) {
            throw new Refused(1, "参数错误" + key);
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private Object answer(String api, Map<String, String> q) {
        switch (api) {
            case "friend/bound":
                if (!need(q, "masterId").matches("\\d+")) throw new Refused(2, "邀请码无效");
                return map("result", "success");
            case "harvest/exchange":
                int id = needInt(q, "id");
                if (id <= 0) throw new Refused(-100, "余额不足，兑换失败");
                return map("id", id);
            case "friend/myDiscipleList":
                return people(needInt(q, "pageIndex"), needInt(q, "pageSize"));
            case "friend/myPrenticeList":
                List<Object> list = people(needInt(q, "pageIndex"), needInt(q, "pageSize"));
                return map("total", needInt(q, "status") == 0 ? list.size() : 0, "list", list);
            case "cooperation/record": {
                int index = needInt(q, "index");
                int size = needInt(q, "pageSize");
                List<Object> records = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    int n = index * size + i;
                    records.add(map("nickName", "好友" + n, "amount", 10 * n, "time", "2026-12-" + (1 + n % 28)));
                }
                return records;
            }
            case "cooperation/data": {
                int binds = count("friend/bound");
                return map("todayProfit", 10 * binds, "totalProfit", 100 * binds, "apprenticeCount", binds);
            }
            case "receive/box": {
                int n = count("receive/box");
                return map("type", n % 3, "value", 10 * n);
            }
            case "receive/plane/reward": {
                int n = count("receive/plane/reward");
                return map("type", n % 3, "reward", 20 * n);
            }
            case "shop/produce":
                boolean video = Boolean.parseBoolean(need(q, "video"));
                return map("id", needInt(q, "id"), "video", video, "num", video ? 2 : 1);
            case "speed/fast/produce":
                return map("all", true);
            case "ad/video/speed":
                return map("id", needInt(q, "id"));
            case "fix/trouble": {
                int flower = needInt(q, "id");
                return map("type", flower % 3, "value", flower);
            }
            case "receive/limit/box":
                return 10 * needInt(q, "taskId");
            case "task/common/adVideo":
            case "task/common/finish":
            case "task/business/finish":
                need(q, "type");
                needInt(q, "taskId");
                return map("result", "success");
            case "task/common/share":
            case "task/daily/getReward":
                needInt(q, "taskId");
                return map("result", "success");
            case "task/finish/dailyV2":
                return map("taskId", need(q, "taskId"), "gold", 10 * count("task/finish/dailyV2"));
            case "task/receive/common":
                return map("result", 10 * needInt(q, "taskId"));
            case "task/common/list": {
                List<Object> tasks = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    boolean done = false;
                    for (Received r : received) done |= r.path.contains("/task/") && String.valueOf(i).equals(r.query.get("taskId"));
                    tasks.add(map("id", i, "title", "任务" + i, "gold", 100 * i, "status", done ? 1 : 0));
                }
                return map("list", tasks);
            }
            case "address/get":
                return address;
            case "address/save":
                Map<String, String> saved = new LinkedHashMap<>();
                for (String key : List.of("name", "phone", "province", "city", "county", "detail")) {
                    saved.put(key, key.equals("province") ? q.getOrDefault(key, "") : need(q, key));
                }
                address = saved;
                return true;
            case "wheel/data":
                return map("prizes", List.of("金币", "钻石", "化肥", "加速剂", "谢谢参与", "种子"),
                        "times", Math.max(0, 3 - count("wheel/data") + 1));
            default:
                throw new Refused(404, "未知接口" + api);
        }
    }

    private static List<Object> people(int pageIndex, int pageSize) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            int n = pageIndex * pageSize + i;
            list.add(map("userId", "u" + n, "nickName", "徒弟" + n, "avatar", "", "contribution", 10 * n));
        }
        return list;
    }
}
