// Stand-in for the two outside services the home screen reads; not the real services.
// Reverse geocoding on Servers.GEOCODER_URL: GET /geocoder?location=<lat>,<lng> answers the nearest district of
// stubs/data/districts.json as {"status":"0","result":{"addressComponent":{"city":..,"district":..}}}.
// Weather on Servers.WEATHER_URL: GET /weather?city=<district or city code> answers {"temperature":..,"humidity":..}
// from stubs/data/weather.json, or 404 for a place it does not know.
package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnotia.shenyin.house.network.Servers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeoWeather {
    /** A point farther than this (in degrees) from every district is outside the table. */
    static final double MAX_DISTANCE = 1.0;

    private static final Gson GSON = new Gson();
    private static boolean started;
    private static List<Map<String, Object>> districts;
    private static List<Map<String, Object>> weather;

    public static synchronized void start() {
        if (!started) {
            Http.serve(Servers.GEOCODER_URL, "/geocoder", GeoWeather::geocode);
            Http.serve(Servers.WEATHER_URL, "/weather", GeoWeather::weather);
            reset();
            started = true;
        }
    }

    /** Reloads both tables. */
    public static synchronized void reset() {
        districts = load("stubs/data/districts.json");
        weather = load("stubs/data/weather.json");
    }

    private static List<Map<String, Object>> load(String file) {
        try {
            return GSON.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void geocode(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        String[] latLng = String.valueOf(query(ex, "location")).split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latLng[0].trim());
            lng = Double.parseDouble(latLng[1].trim());
        } catch (RuntimeException e) {
            answer.put("status", "2"); // 参数错误
            send(ex, 200, answer);
            return;
        }
        Map<String, Object> nearest = null;
        double best = MAX_DISTANCE * MAX_DISTANCE;
        synchronized (GeoWeather.class) {
            for (Map<String, Object> d : districts) {
                double dLat = (Double) d.get("lat") - lat;
                double dLng = (Double) d.get("lng") - lng;
                if (dLat * dLat + dLng * dLng <= best) {
                    best = dLat * dLat + dLng * dLng;
                    nearest = d;
                }
            }
        }
        if (nearest == null) {
            answer.put("status", "1"); // 无结果
        } else {
            Map<String, Object> component = new LinkedHashMap<>();
            component.put("city", nearest.get("city"));
            component.put("district", nearest.get("district"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("addressComponent", component);
            answer.put("status", "0");
            answer.put("result", result);
        }
        send(ex, 200, answer);
    }

    private static void weather(HttpExchange ex) throws IOException {
        String city = query(ex, "city");
        synchronized (GeoWeather.class) {
            for (Map<String, Object> w : weather) {
                if (w.get("district").equals(city) || w.get("code").equals(city)) {
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("temperature", w.get("temperature"));
                    answer.put("humidity", w.get("humidity"));
                    send(ex, 200, answer);
                    return;
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", "未找到该地区");
        send(ex, 404, answer);
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, Object answer) throws IOException {
        Http.sendJson(ex, code, GSON.toJson(answer));
    }
}
