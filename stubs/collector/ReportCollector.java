/*
 * Report collector (stubs/): stands in for the report server. A JDK HttpServer on this machine
 * that prints each event the library reports, one line each.
 * Run: java -cp target/classes collector.ReportCollector [port]   (port 8765 by default)
 */
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class ReportCollector {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            StringBuilder line = new StringBuilder();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                line.append(line.length() == 0 ? "" : " ").append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
            }
            System.out.println(line);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.out.println("report collector listening on http://127.0.0.1:" + port + "/report");
    }
}
