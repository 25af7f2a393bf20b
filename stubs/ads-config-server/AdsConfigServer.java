// Stand-in for the ads-config server (the real one can't be had here): answers
// POST /Gnames/api/ads-config {"package": ..., "api_key": ...} with the config that
// ads-config.json beside this file holds for that package, and success false for an unknown one.
// Run: java -cp <gson jar> stubs/ads-config-server/AdsConfigServer.java [port] [config file]
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdsConfigServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String file = args.length > 1 ? args[1] : "stubs/ads-config-server/ads-config.json";
        Gson gson = new Gson();
        JsonObject configs = gson.fromJson(Files.readString(Paths.get(file)), JsonObject.class);

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/Gnames/api/ads-config", exchange -> {
            JsonObject answer = new JsonObject();
            int status = 200;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer.addProperty("success", false);
            } else {
                JsonObject request = gson.fromJson(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                String appPackage = request == null || !request.has("package") ? "" : request.get("package").getAsString();
                boolean known = configs.has(appPackage);
                answer.addProperty("code", known ? 200 : 404);
                answer.addProperty("message", known ? "ok" : "unknown package " + appPackage);
                answer.addProperty("success", known);
                if (known) {
                    answer.add("config", configs.get(appPackage));
                }
                System.out.println("ads-config for " + appPackage + ": " + (known ? "served" : "unknown"));
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("ads-config stand-in listening on http://localhost:" + port + "/");
    }
}
