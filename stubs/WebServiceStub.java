/*
 * Stub of the app's web service, which can't be had here. It serves on 127.0.0.1 the content
 * document stubs/content.json at /app/get.php, with the real service's address in it replaced by its
 * own, and the images in stubs/img/ that the document names. The JDK's HttpServer does the serving.
 * Alone: java stubs/WebServiceStub.java [port]
 */
package com.norvirix.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class WebServiceStub {
    public static final Path DIR = Paths.get("stubs");
    private static final String REAL_BASE = "http://webservice.example/app/";

    private final HttpServer server;

    public WebServiceStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/app/".length());
            Path file = DIR.resolve(name.equals("get.php") ? "content.json" : name);
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            if (name.equals("get.php")) {
                body = new String(body, StandardCharsets.UTF_8).replace(REAL_BASE, base()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public String url() {
        return base() + "get.php";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = new WebServiceStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web service stub: " + stub.url());
    }
}
