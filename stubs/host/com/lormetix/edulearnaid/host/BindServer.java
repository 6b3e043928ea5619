// Stands in for the device bind server that GarvoTecHttpUtils.bindDevice posts to: a small HTTP
// server on 127.0.0.1 at the address of GarvoTecConfigUtils.getBindUrl() (set by bind_url in
// src/test/resources/garvotec-cfg.properties). It records each bound mac and answers with the
// serial number in the shape BindDevice reads: {"content":{"sn":"<the mac sent>"}}.
package com.lormetix.edulearnaid.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BindServer {

    private final HttpServer server;
    private final List<String> boundMacs = new ArrayList<>();

    private BindServer(HttpServer server) {
        this.server = server;
    }

    public static BindServer start() throws IOException {
        URI uri = URI.create(GarvoTecConfigUtils.getBindUrl());
        BindServer bindServer = new BindServer(HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0));
        bindServer.server.createContext(uri.getPath(), exchange -> {
            JsonObject request = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String mac = request.getAsJsonObject("content").get("mac").getAsString();
            synchronized (bindServer.boundMacs) {
                bindServer.boundMacs.add(mac);
            }
            JsonObject content = new JsonObject();
            content.addProperty("sn", mac);
            JsonObject reply = new JsonObject();
            reply.add("content", content);
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        bindServer.server.start();
        return bindServer;
    }

    /** The macs bound so far, oldest first. */
    public List<String> getBoundMacs() {
        synchronized (boundMacs) {
            return new ArrayList<>(boundMacs);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
