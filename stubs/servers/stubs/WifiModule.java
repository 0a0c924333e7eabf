// Stand-in for the new device's Wi-Fi module, reached over its access point SY_AP_<type code><serial>.
// It listens on Servers.MODULE_PORT, takes the home Wi-Fi as one line of JSON {"ssid":..,"password":..},
// answers one line {"mac":".."}, then reports itself online to the house cloud stand-in (device_report).
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnotia.shenyin.house.network.Servers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class WifiModule {

    private static WifiModule current;

    private final ServerSocket server;
    private final Thread thread;
    private volatile String apSsid;
    private volatile String mac;
    private volatile String lastSsid;
    private volatile String lastPassword;

    private WifiModule() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(Servers.MODULE_HOST, Servers.MODULE_PORT));
        thread = new Thread(this::serve, "WifiModule");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the module once per JVM; called again, it takes the new identity and forgets what it got. */
    public static synchronized WifiModule start(String apSsid, String mac) {
        if (current == null) {
            try {
                current = new WifiModule();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        current.apSsid = apSsid;
        current.mac = mac;
        current.lastSsid = null;
        current.lastPassword = null;
        return current;
    }

    /** Closes the port; returns once it is free for a new start(). */
    public void stop() {
        synchronized (WifiModule.class) {
            if (current == this) current = null;
        }
        try {
            server.close();
            thread.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** The home Wi-Fi name last received, or null. */
    public String lastSsid() {
        return lastSsid;
    }

    public String lastPassword() {
        return lastPassword;
    }

    private void serve() {
        while (!server.isClosed()) {
            String ap;
            String myMac;
            boolean linked;
            try (Socket socket = server.accept()) {
                // The identity at the time of the connection
                ap = apSsid;
                myMac = mac;
                linked = takeWifi(socket, myMac);
            } catch (IOException | RuntimeException e) {
                // closed by stop(), or a bad request
                continue;
            }
            if (linked) reportOnline(ap, myMac);
        }
    }

    private boolean takeWifi(Socket socket, String myMac) throws IOException {
        BufferedReader in = new BufferedReader(
                new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String line = in.readLine();
        if (line == null) return false;
        JsonObject wifi = JsonParser.parseString(line).getAsJsonObject();
        lastSsid = wifi.get("ssid").getAsString();
        lastPassword = wifi.get("password").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("mac", myMac);
        OutputStream out = socket.getOutputStream();
        out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        return true;
    }

    /**
     * Splits the AP name as ConnectingDevActivity does: a third part longer than six characters is
     * type code (two characters) + serial; otherwise the whole part is the type code and the MAC the serial.
     */
    private static void reportOnline(String ap, String myMac) {
        String[] parts = ap.split("_", -1);
        String typeCode = "";
        String sn = myMac;
        if (parts.length == 3 && parts[2].length() > 6) {
            typeCode = parts[2].substring(0, 2);
            sn = parts[2].substring(2);
        } else if (parts.length >= 3) {
            typeCode = parts[2];
        }
        JsonObject body = new JsonObject();
        body.addProperty("device_sn", sn);
        body.addProperty("device_typecode", typeCode);
        body.addProperty("mac", myMac);
        JsonObject request = new JsonObject();
        request.addProperty("apiname", "device_report");
        request.add("body", body);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Servers.HOUSE_URL + "api").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
