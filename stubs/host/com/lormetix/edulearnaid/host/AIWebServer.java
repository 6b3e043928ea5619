// Stands in for the two servers of the AI web page (function/aiweb/AIWebActivity): the skill
// store page it shows (ai_web_url in src/test/resources/garvotec-cfg.properties) and the push
// message server (push_servers_url). Both on 127.0.0.1. The page greets the user named in its
// query. The push server lookup answers, in the shape AIWebActivity.getResponse reads, with the
// address of a TCP port here that accepts the mpush client's connections and counts them; it
// cannot go on to the mpush handshake (that needs the private key of the app's public key), so
// it pushes a message (push) to the connected clients as a PUSH packet in the clear, without the
// crypto flag, which the client reads without a session key.
package com.lormetix.edulearnaid.host;

import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.mpush.api.protocol.Command;
import com.mpush.api.protocol.Packet;
import com.mpush.codec.PacketEncoder;
import com.mpush.util.ByteBuf;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AIWebServer {

    private final HttpServer server;
    private final ServerSocket pushPort;
    private final List<Socket> pushClients = new ArrayList<>();

    private AIWebServer(HttpServer server, ServerSocket pushPort) {
        this.server = server;
        this.pushPort = pushPort;
    }

    public static AIWebServer start() throws IOException {
        URI page = URI.create(GarvoTecConfigUtils.getProperty("ai_web_url"));
        URI push = URI.create(GarvoTecConfigUtils.getProperty("push_servers_url"));
        AIWebServer web = new AIWebServer(HttpServer.create(new InetSocketAddress("127.0.0.1", page.getPort()), 0),
                new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        web.server.createContext(page.getPath(), exchange -> {
            String user = exchange.getRequestURI().getQuery().replaceAll(".*userId=([^&]*).*", "$1");
            send(exchange, "text/html;charset=utf-8", "<html><body><h1>Skill store</h1><p>Welcome, " + user + "</p></body></html>");
        });
        web.server.createContext(push.getPath(), exchange -> send(exchange, "application/json;charset=utf-8",
                "{\"statusCode\":\"OK\",\"content\":\"{\\\"data\\\":[{\\\"ip\\\":\\\"127.0.0.1\\\",\\\"port\\\":"
                        + web.pushPort.getLocalPort() + "}]}\"}"));
        Thread accepter = new Thread(() -> {
            try {
                while (true) {
                    Socket client = web.pushPort.accept();
                    synchronized (web.pushClients) {
                        web.pushClients.add(client);
                    }
                }
            } catch (IOException closed) {
                // stop() closed the port
            }
        });
        accepter.setDaemon(true);
        accepter.start();
        web.server.start();
        return web;
    }

    /** How many times a push client has connected to the push server named by the lookup. */
    public int getPushConnections() {
        synchronized (pushClients) {
            return pushClients.size();
        }
    }

    /** The message server pushes {@code content} to each connected push client. */
    public void push(byte[] content) throws IOException {
        Packet packet = new Packet(Command.PUSH);
        packet.body = content;
        ByteBuf frame = ByteBuf.allocate(Packet.HEADER_LEN + content.length);
        PacketEncoder.encode(packet, frame);
        byte[] bytes = frame.getArray();
        synchronized (pushClients) {
            for (Socket client : pushClients) {
                client.getOutputStream().write(bytes);
                client.getOutputStream().flush();
            }
        }
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() throws IOException {
        server.stop(0);
        pushPort.close();
        synchronized (pushClients) {
            for (Socket client : pushClients) {
                client.close();
            }
        }
    }
}
