// Stand-in for the app's HTTP API server: a small loopback server that does the API's work.
package com.quatanex.apiserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.Constants;
import org.bouncycastle.math.ec.rfc7748.X25519;

/** Listens on every server address of servers.json (all on loopback) and on 127.0.0.1. */
public final class ApiServer {
    /** Every call as "path body-or-query", in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** Paths answered with 500. */
    public final Set<String> refused = Collections.synchronizedSet(new TreeSet<>());
    /** Registered devices: id to token. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** What getMessage answers. */
    public volatile String title = "", message = "";
    public volatile boolean canUpdate;
    private final Map<String, String> peers = new HashMap<>();
    private final byte[] privateKey = new byte[32], publicKey = new byte[32];
    private final JsonArray servers;
    private final Set<String> ids = new TreeSet<>(Collections.singleton("127.0.0.1"));
    private final List<HttpServer> sockets = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        servers = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("servers.json"), UTF_8))
                .getAsJsonArray();
        X25519.generatePrivateKey(new SecureRandom(), privateKey);
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
        for (JsonElement s : servers) {
            ids.add(s.getAsJsonObject().get("id").getAsString());
        }
        for (String host : ids) {
            HttpServer socket = HttpServer.create(new InetSocketAddress(host, port), 0);
            socket.createContext("/", this::handle);
            socket.start();
            sockets.add(socket);
        }
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        for (HttpServer socket : sockets) {
            socket.stop(0);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        calls.add(path + " " + (body.isEmpty() ? exchange.getRequestURI().getQuery() : body));
        int code = 200;
        JsonObject reply = new JsonObject();
        JsonElement out = reply;
        try {
            JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String device = in.has("deviceId") ? in.get("deviceId").getAsString() : "";
            if (refused.contains(path)) {
                code = 500;
            } else if (path.equals("user/register") && !device.isEmpty()) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(device, token);
                reply.addProperty("token", token);
            } else if (path.equals("user/check")) {
                code = tokens.containsKey(device) ? 200 : 404;
                reply.addProperty("token", tokens.get(device));
            } else if (path.equals("servers")) {
                out = servers;
            } else if (path.equals("config") && !device.isEmpty() && ids.contains(in.get("server").getAsString())) {
                // A VLESS client of the server (reached on this stand-in's port), its user id made from the
                // device and server, behind a local SOCKS inbound.
                String server = in.get("server").getAsString();
                UUID user = UUID.nameUUIDFromBytes((device + server).getBytes(UTF_8));
                out = JsonParser.parseString(String.format("{\"inbounds\":[{\"listen\":\"127.0.0.1\",\"port\":%d,"
                        + "\"protocol\":\"socks\",\"settings\":{\"udp\":true}}],\"outbounds\":[{\"protocol\":\"vless\","
                        + "\"settings\":{\"vnext\":[{\"address\":\"%s\",\"port\":%d,\"users\":[{\"id\":\"%s\","
                        + "\"encryption\":\"none\"}]}]}}]}", Constants.SOCKS_PORT, server, exchange.getLocalAddress().getPort(), user));
            } else if (path.equals("wireguard/register")) {
                String key = in.get("publicKey").getAsString();
                if (Base64.getDecoder().decode(key).length != 32) throw new IllegalArgumentException(key);
                int n = peers.size() + 2;
                reply.addProperty(Constants.CONFIG_ADDRESS, peers.computeIfAbsent(key, k -> "10.66." + n / 256 + "." + n % 256 + "/32"));
                reply.addProperty(Constants.CONFIG_ENDPOINT, exchange.getLocalAddress().getAddress().getHostAddress() + ":51820");
                reply.addProperty(Constants.CONFIG_PUBLIC_KEY, Base64.getEncoder().encodeToString(publicKey));
            } else if (path.equals("message")) {
                reply.addProperty("title", title);
                reply.addProperty("message", message);
                reply.addProperty("canUpdate", canUpdate);
            } else if (!path.startsWith("report/") && !path.startsWith("rating/")) {
                code = 404;
            }
        } catch (RuntimeException e) {
            code = 400;
        }
        byte[] bytes = out.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
