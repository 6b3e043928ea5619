// Stands in for the AI chat server AISpeakManager asks: a small HTTP server on 127.0.0.1 at the
// address of GarvoTecConfigUtils.getServiceURL() (service_url in
// src/test/resources/garvotec-cfg.properties). GarvoTecHttpUtils.ask posts a ServiceRequest there
// and TuringHttpUtils.ask a TuringReq; each gets its answer in the shape the app reads
// (ServiceResponse.commandData, TuringResp.results). "播放<name>" (play <name>) gets the song of that
// name, with no text, its address here serving a second of silence as WAV; anything else gets
// the asked text echoed back: "你说：<text>". "播放" with no name finds nothing: the answer is
// empty, {} (no commandData, no results). It records what was asked, in which shape.
package com.lormetix.edulearnaid.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatServer {

    public static final String PLAY = "播放";
    private static final String MUSIC = "/music/";

    private final HttpServer server;
    private final List<String> asked = new ArrayList<>();

    private ChatServer(HttpServer server) {
        this.server = server;
    }

    public static ChatServer start() throws IOException {
        URI uri = URI.create(GarvoTecConfigUtils.getServiceURL());
        ChatServer chatServer = new ChatServer(HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0));
        chatServer.server.createContext(uri.getPath(), exchange -> {
            JsonObject request = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean turing = !request.has("nlpData");
            String question = turing
                    ? request.getAsJsonObject("data").getAsJsonArray("content").get(0).getAsJsonObject().get("data").getAsString()
                    : request.getAsJsonObject("nlpData").get("inputText").getAsString();
            synchronized (chatServer.asked) {
                chatServer.asked.add((turing ? "TuringReq " : "ServiceRequest ") + question);
            }
            String song = question.startsWith(PLAY) ? question.substring(PLAY.length()).replaceAll("\\p{P}+$", "") : null;
            String url = song == null ? null
                    : "http://127.0.0.1:" + uri.getPort() + MUSIC + URLEncoder.encode(song, "UTF-8");
            String text = song == null ? "你说：" + question : null;
            JsonObject reply = "".equals(song) ? new JsonObject()
                    : turing ? turingReply(text, song, url) : serviceReply(text, song, url);
            send(exchange, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
        chatServer.server.createContext(MUSIC, exchange -> send(exchange, "audio/wav", silence()));
        chatServer.server.start();
        return chatServer;
    }

    /** Each question asked so far, oldest first, after the shape it came in: "TuringReq 你好。". */
    public List<String> getAsked() {
        synchronized (asked) {
            return new ArrayList<>(asked);
        }
    }

    /** {"commandData": {"ttsText", "linkResources": [{"resName", "accessURL"}]}} */
    private static JsonObject serviceReply(String text, String song, String url) {
        JsonObject commandData = new JsonObject();
        commandData.addProperty("ttsText", text);
        if (song != null) {
            JsonObject link = new JsonObject();
            link.addProperty("resName", song);
            link.addProperty("accessURL", url);
            JsonArray links = new JsonArray();
            links.add(link);
            commandData.add("linkResources", links);
        }
        JsonObject reply = new JsonObject();
        reply.add("commandData", commandData);
        return reply;
    }

    /** {"intent": {"parameters": {"name"}}, "results": [{"resultType": "text"|"voice", "values": {type: value}}]} */
    private static JsonObject turingReply(String text, String song, String url) {
        String type = song == null ? "text" : "voice";
        JsonObject values = new JsonObject();
        values.addProperty(type, song == null ? text : url);
        JsonObject result = new JsonObject();
        result.addProperty("resultType", type);
        result.add("values", values);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject reply = new JsonObject();
        if (song != null) {
            JsonObject parameters = new JsonObject();
            parameters.addProperty("name", song);
            JsonObject intent = new JsonObject();
            intent.add("parameters", parameters);
            reply.add("intent", intent);
        }
        reply.add("results", results);
        return reply;
    }

    /** One second of 8 kHz, 8-bit mono silence. */
    private static byte[] silence() {
        byte[] samples = new byte[8000];
        Arrays.fill(samples, (byte) 0x80);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples.length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples.length).put(samples);
        return wav.array();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
