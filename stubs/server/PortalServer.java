// Stand-in for the college portal's API server, on 127.0.0.1. Run: java stubs/server/PortalServer.java PORT
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer {
    public static final Map<String, Map<String, String>> PROFILES = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/editprofile", PortalServer::editProfile);
        server.start();
        return server;
    }

    // Keeps the multipart fields by name; a file as "name.N" = its file name and size.
    static void editProfile(HttpExchange exchange) throws java.io.IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
        Map<String, String> fields = new HashMap<>();
        int images = 0;
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), value = part.substring(end + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*? name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                fields.put(name + "." + images++, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") + ":" + value.length());
            } else {
                fields.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
        String userId = fields.getOrDefault("user_id", "");
        String message = "Profile of " + fields.get("first_name") + " updated with " + images + " image(s)";
        if (userId.isEmpty()) message = "Refused: no user id";
        else PROFILES.put(userId, fields);
        byte[] answer = ("{\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(userId.isEmpty() ? 400 : 200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
