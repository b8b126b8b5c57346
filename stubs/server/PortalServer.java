// Stand-in for the college portal's API server, on 127.0.0.1. Run: java stubs/server/PortalServer.java PORT
package server;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {
    public static final Map<String, Map<String, String>> PROFILES = new ConcurrentHashMap<>();
    static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*)\r\n", Pattern.DOTALL);

    public static HttpServer server;

    public static void main(String[] args) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/editprofile", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new HashMap<>();
            int images = 0;
            for (String part : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("--" + type.split("boundary=")[1])) {
                Matcher m = PART.matcher(part);
                if (!m.find()) continue;
                if (m.group(2) != null) fields.put(m.group(1) + "." + images++, m.group(2));
                else fields.put(m.group(1), m.group(3));
            }
            String userId = fields.getOrDefault("user_id", "");
            if (!userId.isEmpty()) PROFILES.put(userId, fields);
            String message = userId.isEmpty() ? "Refused: no user id" : "Profile of " + fields.get("first_name") + " updated with " + images + " image(s)";
            byte[] answer = ("{\"message\":\"" + message.replace("\"", "\\\"") + "\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(userId.isEmpty() ? 400 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }
}
