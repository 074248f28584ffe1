/*
 * Stand-in for the app's PHP backend at http://service.example/, which can't be had here: a small
 * JDK-only HTTP server on 127.0.0.1:80 (stubs/hosts points service.example at it). Each page reads
 * its table from a tab-separated file in the data folder (first line: the column names), keeps the
 * rows whose columns equal the posted form fields of the same name, and answers them as
 * {"node":[{"field":"value",...}]}, or with the page's own empty answer when no row is left.
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** Serves the pages from the tables in folder data until stopped. */
    public static HttpServer start(Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        page(server, data, "Select_Date_From_Rem_To_Send_sms.php", "reminders", "contact_info", "[]",
                "contact=Contact");
        page(server, data, "Select_Remember_Records.php", "reminders", "remember_info", "[]",
                "Name", "Contact", "Work_Done");
        page(server, data, "Select_Buy_And_Sell_Records.php", "buyandsell", "buyAndsell_info", "[] ",
                "Id", "Buy_or_Sell", "Contact", "Model", "Vehicel_Type");
        page(server, data, "Select_Payment_Records.php", "payments", "payment_info", "[]",
                "Name", "Contact", "Area", "Vehicle_Brand");
        server.start();
        return server;
    }

    /** A page answering table's matching rows under node; a field "key=Column" renames a column. */
    static void page(HttpServer server, Path data, String page, String table, String node,
            String empty, String... fields) {
        server.createContext("/" + page, exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            List<String> lines = Files.readAllLines(data.resolve(table + ".tsv"));
            List<String> columns = Arrays.asList(lines.get(0).split("\t"));
            StringBuilder rows = new StringBuilder();
            for (String line : lines.subList(1, lines.size())) {
                String[] row = line.split("\t");
                boolean match = true;
                for (Map.Entry<String, String> posted : form.entrySet()) {
                    int i = columns.indexOf(posted.getKey());
                    match &= i < 0 || row[i].equals(posted.getValue());
                }
                if (!match) {
                    continue;
                }
                rows.append(rows.length() == 0 ? "{" : ",{");
                for (int f = 0; f < fields.length; f++) {
                    String[] name = fields[f].split("=");
                    String value = row[columns.indexOf(name[name.length - 1])];
                    rows.append(f == 0 ? "" : ",").append(quote(name[0])).append(':')
                            .append(quote(value));
                }
                rows.append('}');
            }
            byte[] body = (rows.length() == 0 ? empty : "{" + quote(node) + ":[" + rows + "]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
