// Stand-in for the house cloud (Servers.HOUSE_URL); not the real server.
// POST /api takes {"apiname":..,"body":{..}} and answers {"apiname":..,"result":"ok"|"error","data":{..}};
// GET /taobao_url answers {"url":..}. Accounts, devices, rooms, timers and firmware are seeded from
// stubs/data/cloud.json and then kept in memory; "device_report" is how the Wi-Fi module stand-in comes online.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.melnotia.shenyin.house.network.Servers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HouseCloud {
    static final String ONLINE = "在线";
    static final String OFFLINE = "离线";
    static final String OFFLINE_MSG = "终端离线";
    /** After update_version the percent runs 0..100 over UPGRADE_MS, then the device restarts for RESTART_MS. */
    static final long UPGRADE_MS = 5000;
    static final long RESTART_MS = 2000;

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type MAP = new TypeToken<Map<String, Object>>() {}.getType();

    private static boolean started;
    private static Map<String, Object> seed;                  // types, firmware, cities, taobao_url, new_device
    private static Map<String, Map<String, Object>> users;    // phone -> account
    private static Map<String, Map<String, Object>> devices;  // sn -> state (DeviceStateResponse names)
    private static Map<String, Long> upgrades;                // sn -> start of a running upgrade
    private static Set<String> refuseNext;                    // apis whose next call is refused
    private static long nextUserId;
    private static long nextDeviceId;

    /** A request the cloud refuses; its message goes back as data.msg with result "error". */
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    public static synchronized void start() {
        if (!started) {
            Http.serve(Servers.HOUSE_URL, "/", HouseCloud::handle);
            reset();
            started = true;
        }
    }

    /** Reloads the seed from cloud.json, dropping every change made since. */
    @SuppressWarnings("unchecked")
    public static synchronized void reset() {
        try {
            seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/cloud.json")),
                    StandardCharsets.UTF_8), MAP);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        users = new LinkedHashMap<>();
        devices = new LinkedHashMap<>();
        upgrades = new LinkedHashMap<>();
        refuseNext = new LinkedHashSet<>();
        nextUserId = 1;
        nextDeviceId = 1;
        for (Object o : (List<Object>) seed.get("users")) {
            Map<String, Object> u = (Map<String, Object>) o;
            users.put((String) u.get("phone"), u);
            nextUserId = Math.max(nextUserId, num(u.get("user_id")) + 1);
        }
        for (Object o : (List<Object>) seed.get("devices")) {
            Map<String, Object> d = (Map<String, Object>) o;
            devices.put((String) d.get("device_sn"), d);
            nextDeviceId = Math.max(nextDeviceId, num(d.get("device_id")) + 1);
        }
    }

    /** Test hook: a copy of the device's state, or null when the cloud does not know it. */
    public static synchronized Map<String, Object> device(String sn) {
        Map<String, Object> d = devices.get(sn);
        if (d == null) {
            return null;
        }
        tick(d);
        return new LinkedHashMap<>(d);
    }

    /** Test hook: sets one field of a known device's state, as the device itself would report it. */
    public static synchronized void put(String sn, String key, Object value) {
        devices.get(sn).put(key, value);
    }

    /** Test hook: the Taobao link the cloud hands out; without one GET /taobao_url answers 404. */
    public static synchronized void setTaobaoUrl(String url) {
        seed.put("taobao_url", url);
    }

    /** Test hook: a copy of the account, or null. */
    public static synchronized Map<String, Object> user(String phone) {
        Map<String, Object> u = users.get(phone);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    /** Test hook: the account's current password, or null. */
    public static synchronized String password(String phone) {
        Map<String, Object> u = users.get(phone);
        return u == null ? null : (String) u.get("password");
    }

    /** Test hook: the next call of api is refused, as a busy cloud would. */
    public static synchronized void refuseNext(String api) {
        refuseNext.add(api);
    }

    /** Test hook: marks a known device online or offline. */
    public static synchronized void setOnline(String sn, boolean online) {
        devices.get(sn).put("online_status", online ? ONLINE : OFFLINE);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String answer;
        int code = 200;
        try {
            if (path.equals("/api") && ex.getRequestMethod().equals("POST")) {
                JsonObject req = JsonParser.parseReader(
                        new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                String api = req.get("apiname").getAsString();
                Map<String, Object> body = req.has("body") ? GSON.fromJson(req.get("body"), MAP) : null;
                answer = GSON.toJson(answer(api, body == null ? new LinkedHashMap<>() : body));
            } else if (path.equals("/taobao_url")) {
                synchronized (HouseCloud.class) {
                    Object url = seed.get("taobao_url");
                    code = url == null ? 404 : 200;
                    answer = GSON.toJson(url == null ? map("msg", "not found") : map("url", url));
                }
            } else {
                code = 404;
                answer = GSON.toJson(map("msg", "not found"));
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = GSON.toJson(map("msg", String.valueOf(e)));
        }
        Http.sendJson(ex, code, answer);
    }

    private static synchronized Map<String, Object> answer(String api, Map<String, Object> b) {
        try {
            if (refuseNext.remove(api)) {
                throw new Refused("服务器繁忙");
            }
            return map("apiname", api, "result", "ok", "data", call(api, b));
        } catch (Refused e) {
            // device_list data is a map of lists, so an error there carries an empty map
            Object data = api.equals("device_list") ? new LinkedHashMap<>() : map("msg", e.getMessage());
            return map("apiname", api, "result", "error", "data", data);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object call(String api, Map<String, Object> b) {
        switch (api) {
            case "login": {
                Map<String, Object> u = account(s(b, "phone"));
                if (!u.get("password").equals(s(b, "password"))) {
                    throw new Refused("密码错误");
                }
                if (u.get("token") == null) {
                    u.put("token", UUID.randomUUID().toString().replace("-", ""));
                }
                Set<String> sns = new LinkedHashSet<>();
                Set<String> rooms = new LinkedHashSet<>();
                for (Map<String, Object> d : devices.values()) {
                    if (num(d.get("user_id")) == num(u.get("user_id"))) {
                        sns.add((String) d.get("device_sn"));
                        rooms.add((String) d.get("bind_roomname"));
                    }
                }
                Map<String, Object> r = profile(u);
                r.put("token", u.get("token"));
                r.put("devices", String.join(",", sns));
                r.put("rooms", String.join(",", rooms));
                return r;
            }
            case "query_phone":
                return msg(users.containsKey(s(b, "phone")) ? "已存在" : "不存在");
            case "add_user": {
                String phone = s(b, "phone");
                if (phone == null || s(b, "password") == null) {
                    throw new Refused("参数错误");
                }
                if (users.containsKey(phone)) {
                    throw new Refused("已存在");
                }
                Map<String, Object> u = map("user_id", nextUserId++, "phone", phone, "password", s(b, "password"),
                        "name", phone, "sex", "", "birthday", "", "city", "", "address", "", "email", "");
                users.put(phone, u);
                return msg("注册成功");
            }
            case "update_password":
                account(s(b, "phone")).put("password", s(b, "new_password"));
                return msg("修改成功");
            case "query_user": {
                Map<String, Object> r = profile(auth(b));
                r.put("msg", "查询成功");
                return r;
            }
            case "update_user": {
                Map<String, Object> u = auth(b);
                for (String k : new String[]{"name", "sex", "birthday", "city", "address", "email"}) {
                    if (s(b, k) != null) {
                        u.put(k, s(b, k));
                    }
                }
                return msg("修改成功");
            }
            case "query_city": {
                Object id = ((Map<String, Object>) seed.get("cities")).get(s(b, "city"));
                if (id == null) {
                    throw new Refused("未找到该城市");
                }
                return map("city_id", id, "msg", "查询成功");
            }
            case "device_list": {
                long uid = num(auth(b).get("user_id"));
                String type = s(b, "type");
                if (!"1".equals(type) && !"2".equals(type)) {
                    throw new Refused("type错误");
                }
                // type 1: one flat list; type 2: one list per room
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                for (Map<String, Object> d : devices.values()) {
                    if (num(d.get("user_id")) == uid) {
                        tick(d);
                        String key = type.equals("1") ? "devices" : (String) d.get("bind_roomname");
                        groups.computeIfAbsent(key, k -> new ArrayList<>()).add(d);
                    }
                }
                return groups;
            }
            case "device_state": {
                Map<String, Object> d = target(b);
                tick(d);
                Map<String, Object> r = new LinkedHashMap<>(d);
                r.put("msg", ONLINE.equals(d.get("online_status")) ? "查询成功" : OFFLINE_MSG);
                return r;
            }
            case "remote_switch":
                return command(b, "remote_switch", true);
            case "set_workstation":
                return command(b, "workstation", true);
            case "set_timer":
                if (s(b, "timer_list") == null || s(b, "timer_list").length() != 70) {
                    throw new Refused("定时数据错误");
                }
                return command(b, "timer_list", true);
            case "led_switch":
                return command(b, "led_switch", false);
            case "set_ledstyle":
                return command(b, "led_style", false);
            case "query_timer":
                return map("timer_list", target(b).get("timer_list"));
            case "update_device": {
                Map<String, Object> d = target(b);
                if (s(b, "bind_roomname") != null) {
                    d.put("bind_roomname", s(b, "bind_roomname"));
                }
                if (s(b, "device_name") != null) {
                    d.put("device_name", s(b, "device_name"));
                }
                return msg("修改成功");
            }
            case "bind_device": {
                Map<String, Object> d = target(b);
                d.put("user_id", num(auth(b).get("user_id")));
                return msg("绑定成功");
            }
            case "unbind_device": {
                Map<String, Object> d = target(b);
                if (num(d.get("user_id")) == 0) {
                    throw new Refused("设备未绑定");
                }
                d.put("user_id", 0L);
                return msg("解绑成功");
            }
            case "query_firmware_version": {
                Map<String, Object> d = target(b);
                tick(d);
                return map("Latest_firmware_version", latest(d), "device_sn", d.get("device_sn"),
                        "firmware_version", d.get("firmware_version"));
            }
            case "update_version": {
                Map<String, Object> d = target(b);
                tick(d);
                if (!ONLINE.equals(d.get("online_status"))) {
                    throw new Refused(OFFLINE_MSG);
                }
                if (latest(d).compareTo((String) d.get("firmware_version")) <= 0) {
                    throw new Refused("已是最新版本");
                }
                upgrades.put((String) d.get("device_sn"), System.currentTimeMillis());
                tick(d);
                return msg("开始升级");
            }
            case "upgrade_status": {
                Map<String, Object> d = target(b);
                tick(d);
                return map("device_sn", d.get("device_sn"), "msg", "查询成功",
                        "upgrade_percent", d.get("upgrade_percent"), "upgrade_status", d.get("upgrade_status"));
            }
            case "device_report": {
                String sn = s(b, "device_sn");
                String typecode = s(b, "device_typecode");
                if (sn == null || sn.isEmpty() || typecode == null) {
                    throw new Refused("参数错误");
                }
                Map<String, Object> d = devices.get(sn);
                if (d == null) {
                    // a device the cloud has not seen: unbound, with the default state
                    d = new LinkedHashMap<>((Map<String, Object>) seed.get("new_device"));
                    String typename = (String) ((Map<String, Object>) seed.get("types"))
                            .getOrDefault(typecode, "空气净化器");
                    StringBuilder timers = new StringBuilder();
                    for (int i = 1; i <= 5; i++) {
                        timers.append(String.format("%02dFFFF000000FF", i));
                    }
                    d.put("device_id", nextDeviceId++);
                    d.put("device_sn", sn);
                    d.put("device_typecode", typecode);
                    d.put("device_typename", typename);
                    d.put("device_name", typename);
                    d.put("timer_list", timers.toString());
                    devices.put(sn, d);
                }
                d.put("mac", s(b, "mac"));
                d.put("online_status", ONLINE);
                return msg("上报成功");
            }
            default:
                throw new Refused("未知接口");
        }
    }

    /** Sets one field of an online device; an offline one answers "终端离线" as ok (soft) or as an error. */
    private static Object command(Map<String, Object> b, String key, boolean soft) {
        Map<String, Object> d = target(b);
        if (!ONLINE.equals(d.get("online_status"))) {
            if (soft) {
                return msg(OFFLINE_MSG);
            }
            throw new Refused(OFFLINE_MSG);
        }
        d.put(key, s(b, key));
        return msg("设置成功");
    }

    /** The device the body names (sn + type code); with a token it must be the caller's or unbound. */
    private static Map<String, Object> target(Map<String, Object> b) {
        Map<String, Object> d = devices.get(s(b, "device_sn"));
        if (d == null || !d.get("device_typecode").equals(s(b, "device_typecode"))) {
            throw new Refused("设备不存在");
        }
        if (b.get("token") != null) {
            long owner = num(d.get("user_id"));
            if (owner != 0 && owner != num(auth(b).get("user_id"))) {
                throw new Refused("设备已被其他用户绑定");
            }
        }
        return d;
    }

    /** The account whose user_id and token the body carries. */
    private static Map<String, Object> auth(Map<String, Object> b) {
        for (Map<String, Object> u : users.values()) {
            if (String.valueOf(num(u.get("user_id"))).equals(s(b, "user_id"))
                    && u.get("token") != null && u.get("token").equals(s(b, "token"))) {
                return u;
            }
        }
        throw new Refused("登录已失效");
    }

    private static Map<String, Object> account(String phone) {
        Map<String, Object> u = users.get(phone);
        if (u == null) {
            throw new Refused("用户不存在");
        }
        return u;
    }

    private static Map<String, Object> profile(Map<String, Object> u) {
        return map("user_id", String.valueOf(num(u.get("user_id"))), "phone", u.get("phone"), "name", u.get("name"),
                "sex", u.get("sex"), "birthday", u.get("birthday"), "city", u.get("city"),
                "address", u.get("address"), "email", u.get("email"));
    }

    @SuppressWarnings("unchecked")
    private static String latest(Map<String, Object> d) {
        return (String) ((Map<String, Object>) seed.get("firmware"))
                .getOrDefault(d.get("device_typecode"), d.get("firmware_version"));
    }

    /** Brings a running upgrade up to now: percent by elapsed time, then the restart, then the new version. */
    private static void tick(Map<String, Object> d) {
        Long startedAt = upgrades.get(d.get("device_sn"));
        if (startedAt == null) {
            return;
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed >= UPGRADE_MS + RESTART_MS) {
            d.put("firmware_version", latest(d));
            d.put("upgrade_status", "00");
            d.put("upgrade_percent", "100");
            upgrades.remove(d.get("device_sn"));
        } else {
            d.put("upgrade_status", "01");
            d.put("upgrade_percent", String.valueOf(Math.min(100, elapsed * 100 / UPGRADE_MS)));
        }
    }

    private static Map<String, Object> msg(String msg) {
        return map("msg", msg);
    }

    private static String s(Map<String, Object> b, String key) {
        Object v = b.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static long num(Object v) {
        return v == null ? 0 : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
