/*
 * Stand-in for the app's servers, which can't be had here: one small server on 127.0.0.1, plain
 * HTTP on port 80 and HTTPS on port 443, answering each request the app makes from its own data
 * file, stubs/data.tsv, filtered by the request's parameters. stubs/hosts points the app's host
 * names here and stubs/stub.p12 is its certificate (and the tests' trust store); surefire's argLine
 * in pom.xml gives both to the JVM. The queries posted to demand_result_app are kept in memory.
 * stop() takes it down, as an outage would, until start() runs again.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Each listing path: the kind of row it lists, then the parameters that filter it, in the data file's order. */
    static final Map<String, String[]> LISTS = Map.of(
            "/state_list_api.php", new String[]{"school_state"},
            "/state_list_inst_api.php", new String[]{"inst_state"},
            "/district_list_api.php", new String[]{"district", "state_id"},
            "/city_list_api.php", new String[]{"city", "state_id", "district_id"},
            "/school_list_api.php", new String[]{"school", "state_id", "city_id"},
            "/class_list_api_inst.php", new String[]{"class", "state_id", "org_id", "session_year"},
            "/exam_list_api_inst.php", new String[]{"exam", "state_id", "org_id", "session_year"},
            "/result/resultappapi2.php", new String[]{"result", "state"},
            "/result/jobsapi.php", new String[]{"job", "state"});
    static final String DEMAND_PATH = "/rj/result_on_demand/demand_result_app";
    static final char[] PASSWORD = "changeit".toCharArray();

    private static final List<Map<String, String>> queries = Collections.synchronizedList(new ArrayList<>());
    private static List<String[]> rows;
    private static List<HttpServer> servers;

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (rows != null) {
            return;
        }
        List<String[]> data = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/data.tsv"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                data.add(line.split("\t"));
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/stub.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : List.of(https, http)) {
            server.createContext("/", StubServer::handle);
            server.start();
        }
        rows = data;
        servers = List.of(https, http);
    }

    /** Stops answering: every request then fails to connect. */
    public static synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        rows = null;
    }

    /** The queries posted to demand_result_app so far, each as its form fields. */
    public static List<Map<String, String>> queries() {
        return new ArrayList<>(queries);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] list = LISTS.get(path);
        int status = 200;
        String body = "";
        if (path.equals(DEMAND_PATH) && exchange.getRequestMethod().equals("POST")) {
            queries.add(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if (list != null) {
            body = listing(list, parameters(exchange.getRequestURI().getRawQuery()));
        } else {
            status = 404;
            body = "Not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", list != null ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The rows of the list's kind whose filter columns equal the request's parameters: results
     * and jobs as [{"name","url","img"}...], every other list as [[ids...],[names...]].
     */
    static String listing(String[] list, Map<String, String> parameters) {
        StringJoiner ids = new StringJoiner(",", "[", "]");
        StringJoiner names = new StringJoiner(",", "[", "]");
        StringJoiner items = new StringJoiner(",", "[", "]");
        boolean cards = list[0].equals("result") || list[0].equals("job");
        for (String[] row : rows) {
            boolean match = row[0].equals(list[0]);
            for (int i = 1; i < list.length && match; i++) {
                match = row[i].equals(parameters.get(list[i]));
            }
            if (!match) {
                continue;
            }
            int entry = list.length;
            if (cards) {
                items.add("{\"name\":" + quote(row[entry]) + ",\"url\":" + quote(row[entry + 1]) + ",\"img\":" + quote(row[entry + 2]) + "}");
            } else {
                ids.add(quote(row[entry]));
                names.add(quote(row[entry + 1]));
            }
        }
        return cards ? items.toString() : "[" + ids + "," + names + "]";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static Map<String, String> parameters(String query) {
        Map<String, String> parameters = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }
}
