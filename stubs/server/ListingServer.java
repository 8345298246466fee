// Stand-in for the two outside servers the scan reads (the listing database with its per-package
// listing files and `version` file, and the app store's details page). It serves the real files
// of stubs/data/listings and builds each store page from stubs/data/store.tsv, on this machine.
// Run it alone with `java stubs/server/ListingServer.java [port]`; tests and the start command
// start it in-process and point the app at it with the "guard.server" system property.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class ListingServer {
    public static final String LISTING_PATH = "/ExampleOrg/GuardDB/master/";
    public static final String STORE_PATH = "/store/apps/details";

    private final HttpServer server;
    private final Path data;

    public ListingServer(Path data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(LISTING_PATH, this::listing);
        server.createContext(STORE_PATH, this::storePage);
        server.start();
    }

    /** The address to give the app as "guard.server". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void listing(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(LISTING_PATH.length());
        Path file = data.resolve("listings").resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(data.resolve("listings")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "404: Not Found");
        } else {
            send(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        }
    }

    // The page holds what the app reads off it: the category as the second "hrTbp R8zArc"
    // element and the developer after "Privacy Policy" in the second-last "IQ1z0d" element.
    private void storePage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        // Everything after "id=" is taken as the id, so "id=x&hl=en" matches no row, while the
        // store reads id as one of several parameters.
        String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
        for (String line : Files.readAllLines(data.resolve("store.tsv"), StandardCharsets.UTF_8)) {
            String[] row = line.split("\t");
            if (row.length == 3 && row[0].equals(id)) {
                send(exchange, 200, "<html><body>"
                        + "<a class=\"hrTbp R8zArc\">" + row[2] + "</a>"
                        + "<a class=\"hrTbp R8zArc\">" + row[1] + "</a>"
                        + "<div class=\"IQ1z0d\">Updated</div>"
                        + "<div class=\"IQ1z0d\">https://" + id + ".example Privacy Policy " + row[2] + "</div>"
                        + "<div class=\"IQ1z0d\">Contains ads</div>"
                        + "</body></html>");
                return;
            }
        }
        send(exchange, 404, "<html><body>We're sorry, the requested URL was not found.</body></html>");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ListingServer server = new ListingServer(Paths.get("stubs/data"), args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Listing stand-in at " + server.address());
    }
}
