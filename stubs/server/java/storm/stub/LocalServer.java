package storm.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the outside servers the app fetches from: the file host (settings, app list, card
 * list, zipped lesson database, listening audio, praise sounds, images, the legal, license and about
 * pages) and the translation service. Files are served by URL path (a folder's by its index.html;
 * GET and POST alike, query ignored) from stubs/server/files, after the files generated at start:
 * the lesson database english.db, built from content/lesson.sql and zipped to /s/xxxxxxxxxxxxxxx/db1.zip.
 * /translate_a/single answers from content/glossary.txt.
 * Point the app at it with the system property storm.server (see Constants.resolveUrl).
 */
public class LocalServer {

    private final HttpServer server;
    private final Path generated;
    private final Path files;
    /** Translations keyed by "<to-code>\t<word in lower case>". */
    private final Map<String, String> glossary = new HashMap<>();

    private LocalServer(int port) throws Exception {
        Path dir = stubDir();
        files = dir.resolve("files");
        generated = Files.createTempDirectory("storm-stub");
        buildDatabase(dir.resolve("content/lesson.sql"));
        for (String line : Files.readAllLines(dir.resolve("content/glossary.txt"), StandardCharsets.UTF_8)) {
            String[] parts = line.split("\t");
            if (parts.length == 3) {
                glossary.put(parts[0] + "\t" + parts[1].toLowerCase(Locale.ROOT), parts[2]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LocalServer start(int port) {
        try {
            return new LocalServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("local server did not start", e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The lesson database built at start, for a run that starts with the database in place. */
    public Path database() {
        return generated.resolve("english.db");
    }

    public void stop() {
        server.stop(0);
        try (Stream<Path> walk = Files.walk(generated)) {
            walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
        }
    }

    /** The system property storm.stub.dir, else stubs/server under the working directory or a parent. */
    private static Path stubDir() {
        String property = System.getProperty("storm.stub.dir", "");
        if (!property.isEmpty()) {
            return Paths.get(property);
        }
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.isDirectory(p.resolve("stubs/server/content"))) {
                return p.resolve("stubs/server");
            }
        }
        return Paths.get("stubs/server");
    }

    /** Runs the statements of the SQL text one by one into english.db, then zips it with one root entry. */
    private void buildDatabase(Path sqlFile) throws Exception {
        Path db = generated.resolve("english.db");
        StringBuilder sql = new StringBuilder();
        for (String line : Files.readAllLines(sqlFile, StandardCharsets.UTF_8)) {
            if (!line.startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        try (Connection connection = new org.sqlite.JDBC().connect("jdbc:sqlite:" + db, new Properties());
             Statement statement = connection.createStatement()) {
            for (String one : sql.toString().split(";\\s*\\n")) {
                if (!one.isBlank()) {
                    statement.executeUpdate(one);
                }
            }
        }
        Path zip = generated.resolve("s/xxxxxxxxxxxxxxx/db1.zip");
        Files.createDirectories(zip.getParent());
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("english.db"));
            Files.copy(db, out);
            out.closeEntry();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        // The app builds some addresses with a doubled slash (base URL + "/" + folder), which
        // URI.getPath would read as an authority, so the path is cut from the raw request target.
        String target = exchange.getRequestURI().toString().split("\\?")[0];
        String path = URLDecoder.decode(target, StandardCharsets.UTF_8).replaceAll("/+", "/");
        if (path.equals("/translate_a/single")) {
            reply(exchange, 200, "application/json; charset=utf-8", translate(exchange.getRequestURI().getRawQuery()));
            return;
        }
        // A folder's address answers with its index.html, as a web site's root does.
        String relative = path.substring(1) + (path.endsWith("/") ? "index.html" : "");
        for (Path root : new Path[]{generated, files}) {
            Path file = root.resolve(relative).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                reply(exchange, 200, contentType(file.toString()), Files.readAllBytes(file));
                return;
            }
        }
        reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Answers [[["translation","word"]]] for a glossary word in language tl, [] otherwise. */
    private byte[] translate(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String word = params.getOrDefault("q", "").trim();
        String translation = glossary.get(params.getOrDefault("tl", "") + "\t" + word.toLowerCase(Locale.ROOT));
        String body = translation == null ? "[]" : "[[[\"" + json(translation) + "\",\"" + json(word) + "\"]]]";
        return body.getBytes(StandardCharsets.UTF_8);
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String contentType(String name) {
        if (name.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".zip")) return "application/zip";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A fixed length, so the download progress can divide by Content-Length.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Local server at " + server.url() + " (run the app with -Dstorm.server=" + server.url() + ")");
    }
}
