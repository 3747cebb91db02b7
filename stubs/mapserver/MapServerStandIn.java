/*
 * Stand-in for the game's map server, which is not rebuilt here: a small HTTP server on this
 * machine that hands out the JSON files of a folder (stubs/mapserver/files by default), the
 * path of the request being the path under that folder.
 *
 *   java -cp target/classes mapserver.MapServerStandIn [port] [folder]
 */
package mapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MapServerStandIn {
    private final HttpServer server;
    private final File folder;
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Listens on the loopback address; port 0 takes a free one. */
    public MapServerStandIn(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        File file = new File(folder, path).getCanonicalFile();
        byte[] body;
        int status;
        if (file.isFile() && file.getPath().startsWith(folder.getPath() + File.separator)) {
            body = Files.readAllBytes(file.toPath());
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            body = ("Not found: " + path).getBytes("UTF-8");
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "stubs/mapserver/files");
        MapServerStandIn standIn = new MapServerStandIn(folder, port);
        standIn.start();
        System.out.println("Map server stand-in on http://localhost:" + standIn.port() + "/ serving " + folder);
    }
}
