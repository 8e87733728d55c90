// Stand-in for the app-version server (UpdateManager's query at <host:port>/YGC): answers from versions.properties, serves the package files beside it.
package com.kp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class VersionServer {

    /** Starts the server on 127.0.0.1, port args[0] (default 18888); run the app with -Dkp.server=127.0.0.1:PORT. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18888, load());
        System.out.println("version server: -Dkp.server=127.0.0.1:" + server.getAddress().getPort());
    }

    /** The versions data file: TYPE.VERSIONCODE and TYPE.FILE (a package file beside it). */
    public static Properties load() throws IOException {
        Properties versions = new Properties();
        try (InputStream in = VersionServer.class.getResourceAsStream("versions.properties")) {
            versions.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return versions;
    }

    /** Port 0 takes a free one. The versions are read at each request. */
    public static HttpServer start(int port, Properties versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/YGC/mobile/version/query", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String type = query != null && query.startsWith("type=") ? query.substring(5) : "";
            String code = versions.getProperty(type + ".VERSIONCODE");
            if (code == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/YGC/download/"
                    + versions.getProperty(type + ".FILE");
            send(exchange, 200, ("{\"resultCode\":\"1\",\"resultMessage\":\"成功\",\"versionObj\":{\"VERSIONCODE\":\""
                    + code + "\",\"URL\":\"" + url + "\"}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/YGC/download/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/YGC/download/".length());
            InputStream in = versions.containsValue(name) ? VersionServer.class.getResourceAsStream(name) : null;
            if (in == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            try (InputStream file = in) {
                send(exchange, 200, file.readAllBytes());
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
