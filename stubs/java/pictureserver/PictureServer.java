package pictureserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the picture server that the frame and crop-shape screens fetch from, which can't be
 * had here. It serves a folder on 127.0.0.1: a folder's URL answers the files really in it as
 * {"dir":[{"file":"NAME"},...]}, a file's URL answers its bytes with Content-Length, anything else
 * (or anything outside the folder) 404.
 */
public class PictureServer {
    private final HttpServer server;
    private final File root;

    private PictureServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Serves the folder on a free port of 127.0.0.1. */
    public static PictureServer start(File root) throws IOException {
        return new PictureServer(root);
    }

    /** The server's address, such as http://127.0.0.1:40123, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        File target = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean inside = target.toPath().startsWith(root.toPath());
        byte[] body;
        if (inside && target.isDirectory()) {
            StringBuilder json = new StringBuilder("{\"dir\":[");
            File[] files = target.listFiles(File::isFile);
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                json.append(i > 0 ? "," : "").append("{\"file\":\"").append(files[i].getName()).append("\"}");
            }
            body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (inside && target.isFile()) {
            body = Files.readAllBytes(target.toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
