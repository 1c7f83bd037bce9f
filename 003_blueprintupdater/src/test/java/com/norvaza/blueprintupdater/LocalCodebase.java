package com.norvaza.blueprintupdater;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The codebase the installer and the updater download from, served over HTTP on this machine (localhost) by the JDK's
 * HttpServer: the launch file and the jars it lists, by path. A file marked cut short announces its full length but
 * the connection drops after half of its bytes, as a broken download arrives.
 */
public class LocalCodebase implements AutoCloseable {

    private final HttpServer server;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final Set<String> cutShort = ConcurrentHashMap.newKeySet();

    private final Set<String> failOnce = ConcurrentHashMap.newKeySet();

    private final Random random = new Random(7);

    public LocalCodebase() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * @return the URL of a path within the codebase.
     */
    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + path;
    }

    /**
     * Serves a jar of the given size at the given path.
     *
     * @return the jar's bytes.
     */
    public byte[] putJar(String path, int size) {
        byte[] content = new byte[size];
        random.nextBytes(content);
        files.put(path, content);
        return content;
    }

    /**
     * Serves a launch file listing the given jar paths.
     */
    public void putLaunchFile(String path, String... jarPaths) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<jnlp spec=\"1.0+\" codebase=\"")
                .append(url("")).append("\" href=\"").append(path).append("\">\n  <resources>\n");
        for (String jarPath : jarPaths)
            xml.append("    <jar href=\"").append(jarPath).append("\"/>\n");
        files.put(path, xml.append("  </resources>\n</jnlp>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Makes every later download of the given path drop half way.
     */
    public void cutShort(String path) {
        cutShort.add(path);
    }

    /**
     * Makes the next download of the given path answer 503 Service Unavailable, as a passing network fault does.
     */
    public void failOnce(String path) {
        failOnce.add(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] content = files.get(path);

        if (content == null || failOnce.remove(path)) {
            exchange.sendResponseHeaders(content == null ? 404 : 503, -1);
            exchange.close();
            return;
        }
        // The programs read the launch file with jsoup, which takes XML or text but not application/x-java-jnlp-file
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".jnlp") ? "application/xml" : "application/java-archive");
        exchange.sendResponseHeaders(200, content.length);
        OutputStream body = exchange.getResponseBody();

        if (cutShort.contains(path)) {
            body.write(content, 0, content.length / 2);
            body.flush();
            // The server closes the connection of a handler that fails
            throw new IOException("Connection dropped after " + content.length / 2 + " of " + content.length + " bytes");
        }
        body.write(content);
        body.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
