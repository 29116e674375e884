// Stand-in for the remote version service that home and check_for_update ask: an HTTP server on a loopback port.
package com.app.tatastryderapp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Publishes one version and its text: a POST gets the JSON that home reads, a GET the XML that
 * check_for_update reads. While it runs, https requests for the two hosts that the app names go
 * to its port, which the system property version.service.port holds; with no service up they
 * are refused.
 */
public class VersionService {
    public static final String PORT_PROPERTY = "version.service.port";
    static final List<String> HOSTS = Arrays.asList("shop.example", "www.appmaker.example");

    private final HttpServer server;

    public VersionService(final String version, final String text) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String body;
            if ("POST".equals(exchange.getRequestMethod())) {
                body = "{\"app_version\":" + JSONObject.quote(version) + ",\"version_text\":" + JSONObject.quote(text) + "}";
            } else {
                body = "<?xml version=\"1.0\"?><update><checkupdate><status>1</status><message>" + escape(text)
                        + "</message><app_version>" + escape(version) + "</app_version></checkupdate></update>";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
        routeHosts();
    }

    public void stop() {
        System.clearProperty(PORT_PROPERTY);
        server.stop(0);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The factory can be set once per JVM, and test sandboxes may load this class more than once,
     * so the handler reads the port at each request.
     */
    private static void routeHosts() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String port = System.getProperty(PORT_PROPERTY);
                    if (port == null || !HOSTS.contains(u.getHost())) {
                        throw new ConnectException("no version service for " + u.getHost());
                    }
                    return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
                            Integer.parseInt(port), u.getFile()).openConnection();
                }
            } : null);
        } catch (Error alreadySet) {
            // an earlier run in this JVM set it
        }
    }
}
