// Stands in for the content package server that function/device/ContentDownloadDialog downloads
// from (https://203.0.113.10/download/<file>): a small HTTP server on 127.0.0.1 at the address of
// download_url in src/test/resources/garvotec-cfg.properties. It serves one package, FILE_NAME, a
// zip of catalog.csv and content.csv (GBK, the columns CatalogueDaoOp.saveContent reads) and the
// content/ lyric files (UTF-8 LRC, as LyricView reads them); any other file answers 404.
package com.lormetix.edulearnaid.host;

import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {

    /** The package of LearningDevice's version 1.2: ContentUtils.getContentDownloadName gives "2.zip". */
    public static final String FILE_NAME = "2.zip";

    /** Column 0 names a root catalogue (values/strings.xml nav_*); columns 5 and 6 are the code range. */
    private static final String CATALOG_CSV = "category,name,description,thumbnail,unused,start,end\n"
            + "Poetry,唐诗,Two Tang poems,tang.png,,1,2\n"
            + "Story,Fables,Short fables,fables.png,,3,4\n"
            + "Songs and Chants,Nursery Rhymes,Songs for little ones,rhymes.png,,5,6\n"
            + "Chinese Classics,All contents,Every content of the package,all.png,,1,6\n";

    private static final String CONTENT_CSV = "code,name,time,file\n"
            + "1,静夜思,00:20.00,0001.lrc\n"
            + "2,春晓,00:18.50,0002.lrc\n"
            + "3,The Fox and the Grapes,01:05.00,0003.lrc\n"
            + "4,The Tortoise and the Hare,01:30.00,0004.lrc\n"
            + "5,Twinkle Twinkle Little Star,00:45.00,0005.lrc\n"
            + "6,Row Row Row Your Boat,00:30.00,0006.lrc\n";

    private static final String[][] LYRICS = {
            {"0001.lrc", "[ti:静夜思]\n[00:00.00]床前明月光\n[00:05.00]疑是地上霜\n[00:10.00]举头望明月\n[00:15.00]低头思故乡\n"},
            {"0002.lrc", "[ti:春晓]\n[00:00.00]春眠不觉晓\n[00:04.50]处处闻啼鸟\n[00:09.00]夜来风雨声\n[00:13.50]花落知多少\n"},
            {"0003.lrc", "[00:00.00]A fox saw grapes high on a vine.\n[00:30.00]He could not reach them and said they were sour.\n"},
            {"0004.lrc", "[00:00.00]The hare ran fast and took a nap.\n[00:45.00]The tortoise kept going and won the race.\n"},
            {"0005.lrc", "[00:00.00]Twinkle twinkle little star\n[00:06.00]How I wonder what you are\n"},
            {"0006.lrc", "[00:00.00]Row row row your boat\n[00:05.00]Gently down the stream\n"},
    };

    private final HttpServer server;

    private ContentServer(HttpServer server) {
        this.server = server;
    }

    public static ContentServer start() throws IOException {
        URI uri = URI.create(GarvoTecConfigUtils.getProperty("download_url"));
        byte[] zip = zip();
        ContentServer contentServer = new ContentServer(HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0));
        contentServer.server.createContext(uri.getPath(), exchange -> {
            if (!exchange.getRequestURI().getPath().equals(uri.getPath() + FILE_NAME)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        contentServer.server.start();
        return contentServer;
    }

    private static byte[] zip() throws IOException {
        Charset gbk = Charset.forName("GBK");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "catalog.csv", CATALOG_CSV.getBytes(gbk));
            // A device's package holds every code it plays (the random study plan draws 1-9999):
            // the codes after the six above have no lyric file.
            StringBuilder contents = new StringBuilder(CONTENT_CSV);
            for (int code = 7; code <= 9999; code++) {
                contents.append(String.format("%d,Content %d,00:30.00,%04d.lrc\n", code, code, code));
            }
            put(zip, "content.csv", contents.toString().getBytes(gbk));
            for (String[] lyric : LYRICS) {
                put(zip, "content/" + lyric[0], lyric[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    public void stop() {
        server.stop(0);
    }
}
