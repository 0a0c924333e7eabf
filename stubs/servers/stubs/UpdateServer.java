// Stand-in for the app-update server (Servers.UPDATE_URL); not the real server.
// GET /version answers the newest version record, GET /<apkName> the bytes of that file in stubs/data/update/.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnotia.shenyin.house.network.Servers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {
    private static final Path DIR = Paths.get("stubs/data/update");
    private static boolean started;
    private static JsonObject version;

    public static synchronized void start() {
        if (!started) {
            Http.serve(Servers.UPDATE_URL, "/", UpdateServer::handle);
            reset();
            started = true;
        }
    }

    /** Reloads the version record from version.json. */
    public static synchronized void reset() {
        try {
            version = JsonParser.parseString(
                    new String(Files.readAllBytes(DIR.resolve("version.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Test hook: changes the version record in memory. */
    public static synchronized void setVersion(int code, String name, String note, String apk) {
        version = new JsonObject();
        version.addProperty("versionCode", code);
        version.addProperty("versionName", name);
        version.addProperty("note", note);
        version.addProperty("apkName", apk);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        if (name.equals("version")) {
            synchronized (UpdateServer.class) {
                body = version.toString().getBytes(StandardCharsets.UTF_8);
            }
        } else if (!name.isEmpty() && !name.contains("/") && !name.equals("version.json")
                && Files.isRegularFile(DIR.resolve(name))) {
            body = Files.readAllBytes(DIR.resolve(name));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
