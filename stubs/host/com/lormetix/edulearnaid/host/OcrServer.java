// Stands in for the Aliyun API market's OCR service (printed text, advanced) that
// HttpsApiClientLyocrGeneralAdvanced posts to: an HTTPS server on 127.0.0.1 at ocr_host of
// src/test/resources/garvotec-cfg.properties, path /ocrservice/advanced. There is no recognition
// engine here: it reads the picture named by the request's "url" (an address, or a file on this
// machine) and answers in the service's shape, {"prism_wnum", "prism_wordsInfo": [{"word"}],
// "width", "height"}, with the picture's size and, as its words, the lines a test said the page
// shows (setPageText). A picture it cannot read gets the gateway's error answer: 400 with the
// reason in X-Ca-Error-Message. Its certificate, made for 127.0.0.1 at the first start, is one the
// phone trusts (javax.net.ssl.trustStore).
package com.lormetix.edulearnaid.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OcrServer {

    private static final String PASSWORD = "ocr-stand-in";
    private static File keyStore;

    private final HttpsServer server;
    private final List<String> urls = new ArrayList<>();
    private volatile String pageText = "";

    private OcrServer(HttpsServer server) {
        this.server = server;
    }

    public static OcrServer start() throws Exception {
        URI host = URI.create("https://" + GarvoTecConfigUtils.getProperty("ocr_host"));
        OcrServer ocrServer = new OcrServer(HttpsServer.create(new InetSocketAddress("127.0.0.1", host.getPort()), 0));
        ocrServer.server.setHttpsConfigurator(new HttpsConfigurator(sslContext(host.getHost())));
        ocrServer.server.createContext("/ocrservice/advanced", ocrServer::answer);
        ocrServer.server.start();
        return ocrServer;
    }

    /** The text printed on the pages photographed from now on, a line a word. */
    public void setPageText(String text) {
        pageText = text;
    }

    /** The "url" of each request so far, oldest first. */
    public List<String> getUrls() {
        synchronized (urls) {
            return new ArrayList<>(urls);
        }
    }

    /**
     * Unlike the real service, this checks no credentials and reads no text from the picture. Any
     * readable picture gets the setPageText lines as its words, with no positions.
     */
    private void answer(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String url = request.has("url") ? request.get("url").getAsString() : "";
        synchronized (urls) {
            urls.add(url);
        }
        BufferedImage picture;
        try (InputStream in = url.matches("^[a-z]+:.*") ? URI.create(url).toURL().openStream() : new FileInputStream(url)) {
            picture = ImageIO.read(in);
        } catch (IOException | IllegalArgumentException e) {
            picture = null;
        }
        if (picture == null) {
            exchange.getResponseHeaders().set("X-Ca-Error-Message", "Invalid Image");
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        JsonArray words = new JsonArray();
        for (String line : pageText.split("\n")) {
            if (!line.trim().isEmpty()) {
                JsonObject word = new JsonObject();
                word.addProperty("word", line.trim());
                words.add(word);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("prism_wnum", words.size());
        reply.add("prism_wordsInfo", words);
        reply.addProperty("width", picture.getWidth());
        reply.addProperty("height", picture.getHeight());
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A TLS context with a self-signed certificate for ip, which the phone is told to trust. */
    private static synchronized SSLContext sslContext(String ip) throws Exception {
        if (keyStore == null) {
            File file = Files.createTempFile("ocr-server", ".p12").toFile();
            file.delete();
            file.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "ocr", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + ip,
                    "-ext", "san=ip:" + ip, "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", PASSWORD, "-keypass", PASSWORD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + keytool.exitValue());
            }
            keyStore = file;
        }
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    public void stop() {
        server.stop(0);
    }
}
