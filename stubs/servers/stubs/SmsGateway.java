// Stand-in for the SMS gateway (Servers.SMS_URL); not the real gateway.
// POST /send with form fields phone and text puts the text in that phone's inbox; tests read the inbox.
package stubs;

import com.melnotia.shenyin.house.network.Servers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsGateway {
    private static boolean started;
    // phone -> messages received, oldest first
    private static final Map<String, List<String>> inbox = new HashMap<>();

    public static synchronized void start() {
        if (!started) {
            Http.serve(Servers.SMS_URL, "/send", SmsGateway::handle);
            started = true;
        }
    }

    /** Empties every inbox. */
    public static synchronized void reset() {
        inbox.clear();
    }

    public static synchronized String lastMessage(String phone) {
        List<String> msgs = inbox.get(phone);
        return msgs == null || msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
    }

    /** The digits of the last message to phone, or null. */
    public static synchronized String lastCode(String phone) {
        String msg = lastMessage(phone);
        if (msg == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\d+").matcher(msg);
        return m.find() ? m.group() : null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) {
            ex.sendResponseHeaders(405, -1);
            ex.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String phone = form.get("phone");
        String text = form.get("text");
        if (phone == null || text == null) {
            ex.sendResponseHeaders(400, -1);
        } else {
            synchronized (SmsGateway.class) {
                inbox.computeIfAbsent(phone, k -> new ArrayList<>()).add(text);
            }
            ex.sendResponseHeaders(200, -1);
        }
        ex.close();
    }
}
