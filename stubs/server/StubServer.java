// Stands in for the app's backend (Constants.host() + "/client/security/..."), which can't be had here.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The backend stand-in: a form POST in, HTTP 200 with {code,msg,data} out (code 200 on success,
 * another code and a readable msg on a refusal). Its state lives in memory, seeded from
 * server/seed.json on the class path, and the writes change it. It commands no door and sends no
 * SMS: each code it "sends" is printed.
 */
public class StubServer {

    /** One path's work: the request's params in, the answer's data out. */
    private interface Handler {
        JsonElement handle(Map<String, String> p) throws Refuse;
    }

    /** A refusal, answered with its code and msg. */
    private static class Refuse extends Exception {
        final int code;

        Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String API = "/client/security/";
    // Paths that a guard calls before logging in, so they carry no known token.
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(API + "sendLoginSms", API + "login", API + "appUpdate"));
    private static final String[] CLOSED = {"alarmLogId", "estate", "wifi", "createTime", "closeTime", "closerInfo",
            "closerType", "closerFakeName", "remark", "unitName=wifi", "wifiId2=wifiId", "warnTime=createTime"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String[]> smsByKey = new HashMap<>();
    private final Map<String, String> smsByPhone = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && !e.getKey().equals("appPhones")) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).add(row.getAsJsonObject());
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
            images.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue().getAsString()));
        }
        route();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Exception e) {
                e.printStackTrace();
                ex.sendResponseHeaders(500, -1);
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    /** Starts a fresh stand-in on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to a phone, for tests that can't read the console. */
    public String smsCode(String mb) {
        return smsByPhone.get(mb);
    }

    /** For the README: the port comes from the system property "port" (default 8080). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("port", 8080));
        System.out.println("Stand-in backend on http://127.0.0.1:" + server.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        String host = "http://" + (hostHeader == null ? "127.0.0.1:" + port() : hostHeader);
        if (path.startsWith("/image/") && images.containsKey(path.substring(7))) {
            byte[] image = images.get(path.substring(7));
            send(ex, image.length > 0 && image[0] == (byte) 0x89 ? "image/png" : "image/jpeg", image);
            return;
        }
        JsonObject update = seed.getAsJsonObject("update");
        if (path.equals("/download/" + str(update, "name") + ".apk")) {
            byte[] apk = new byte[2048];
            byte[] text = ("stand-in update " + str(update, "version") + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < apk.length; i++) {
                apk[i] = text[i % text.length];
            }
            send(ex, "application/vnd.android.package-archive", apk);
            return;
        }
        if (path.equals("/market")) {
            send(ex, "text/html; charset=utf-8", "<html><body><h1>积分商城</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/image/") || path.startsWith("/download/")) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        JsonObject body = new JsonObject();
        if (path.equals("/ocr/idcard")) {
            // Not enveloped: the card of the asked side when an image came, no card otherwise.
            JsonArray cards = new JsonArray();
            if (!blank(p.get("image"))) {
                cards.addAll(rows(where("idCards", r -> str(r, "side").equals(p.get("side")))));
            }
            body.add("cards", cards);
        } else {
            Handler handler = paths.get(path);
            try {
                if (handler == null) {
                    throw new Refuse(404, "接口不存在");
                }
                if (!signed(p)) {
                    throw new Refuse(401, "签名错误");
                }
                if (!OPEN.contains(path) && !tokens.contains(p.get("securityToken"))) {
                    throw new Refuse(101, "登录已失效");
                }
                JsonElement data = handler.handle(p);
                body.addProperty("code", 200);
                body.addProperty("msg", "成功");
                body.add("data", data);
                if (path.equals(API + "scanUuidForMac")) {
                    body.add("mac", data);
                }
            } catch (Refuse r) {
                body.addProperty("code", r.code);
                body.addProperty("msg", r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                body.addProperty("code", 500);
                body.addProperty("msg", "服务器错误");
            }
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(body).replace("{host}", host).getBytes(StandardCharsets.UTF_8));
    }

    private void route() {
        on("sendLoginSms", p -> new JsonPrimitive(sendSms(need(p, "mb"))));
        on("sendUnregistMb", p -> {
            String mb = need(p, "mb");
            for (JsonElement phone : seed.getAsJsonArray("appPhones")) {
                if (phone.getAsString().equals(mb)) {
                    return obj("resCode", 201);
                }
            }
            return obj("resCode", 200, "smsCodeKey", sendSms(mb));
        });
        on("login", p -> {
            JsonObject user = seed.getAsJsonObject("guard").deepCopy();
            if (!str(user, "mobile").equals(p.get("mb"))) {
                throw new Refuse(400, "该手机号不是保安账号");
            }
            checkSms(p.get("mb"), p.get("smsCode"), p.get("smsCodeKey"));
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            user.addProperty("token", token);
            user.add("myEstateList", focused());
            return user;
        });
        on("logout", p -> {
            tokens.remove(p.get("securityToken"));
            return new JsonPrimitive("退出成功");
        });
        on("appUpdate", p -> {
            JsonObject update = seed.getAsJsonObject("update").deepCopy();
            update.addProperty("haveNewVersion", older(p.get("version"), str(update, "version")) ? 1 : 0);
            update.addProperty("downUrl", "{host}/download/" + str(update, "name") + ".apk");
            return update;
        });
        on("feedback", p -> {
            table("feedback").add(obj("content", p.get("content"), "appVersion", p.get("appVersion")));
            return new JsonPrimitive("反馈成功");
        });
        on("clickEstate", p -> rows(table("estates")));
        on("selectEstate", p -> {
            JsonObject estate = need("estates", "estateId", p.get("estateId"), "小区不存在");
            for (JsonObject e : table("estates")) {
                e.addProperty("focus", e == estate ? "1" : "0");
            }
            return estate;
        });
        on("getMyMobileSetting", p -> seed.get("setting"));
        on("getSecurityPoint", p -> obj("point", seed.getAsJsonObject("guard").get("integral")));
        on("getMyPointsDetailSecurity", p -> page(table("pointHistory"), p.get("pageSize"), p.get("pageNum")));
        on("pointMarket", p -> new JsonPrimitive("{host}/market"));
        on("getSecurityMapStatus", p -> rows(units(p, r -> true), "wifiId", "wifiName", "status", "latitude", "longitude"));
        on("reportWifi", p -> {
            need("units", "wifiId", p.get("wifiId"), "单元不存在");
            table("wifiReports").add(obj("wifiId", p.get("wifiId"), "remark", p.get("remark"), "type", p.get("type")));
            return new JsonPrimitive("上报成功");
        });
        on("appScanOpenDoorAddOpencode", p -> {
            // openCode = the guard's user id in 8 digits + epoch seconds, which must be recent.
            String code = str(p, "openCode");
            String user = String.format("%08d", Long.parseLong(str(seed.getAsJsonObject("guard"), "userId")));
            if (code.length() <= 8 || !code.startsWith(user) || !code.substring(8).matches("\\d{1,12}")
                    || Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(code.substring(8))) > 300) {
                throw new Refuse(400, "开门码无效");
            }
            // A door in the error state (type 3) is offline: only Bluetooth opens it.
            if (num(need("units", "uuid", p.get("key"), "门锁不存在"), "type") == 3) {
                throw new Refuse(400, "门锁离线");
            }
            return new JsonPrimitive("开门成功");
        });
        on("scanUuidForMac", p -> need("units", "uuid", p.get("uuid"), "设备不存在").get("mac"));
        on("getEstateWifiCount", p -> obj("aImg", "{host}/image/door1", "aCount", units(p, r -> num(r, "type") == 1).size(),
                "bImg", "{host}/image/door2", "bCount", units(p, r -> num(r, "type") == 2).size(),
                "cImg", "{host}/image/door3", "cCount", units(p, r -> num(r, "type") == 3).size()));
        on("getEstateWifiStatusList", p -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : units(p, r -> str(r, "type").equals(p.get("type")))) {
                out.add(obj("id", str(u, "wifiId"), "img", "{host}/image/door" + str(u, "type"),
                        "units", str(u, "wifiName"), "status", str(u, "status")));
            }
            return out;
        });
        on("getUnitSecurityInfo", p -> {
            // Each figure counts the rows of the list that its card opens: the rooms, the owners and tenants of
            // getUnitPersonPercent, and the unit's rows of each table.
            JsonObject unit = need("units", "wifiId", p.get("wifiId"), "单元不存在");
            JsonObject info = pick(unit, "wifiId", "wifiName", "wifitype");
            info.addProperty("roomNum", unit.getAsJsonArray("rooms").size());
            info.addProperty("registerNum", num(unit, "userCount") + num(unit, "rentCount"));
            info.addProperty("yesterdayPopNum", unitRows("pops", p).size());
            info.addProperty("yesterdayInOutNum", unitRows("inOut", p).size());
            info.addProperty("todayVisiterNum", unitRows("scans", p).size());
            info.addProperty("todayAlarmNum", unitRows("alarms", p).size());
            return info;
        });
        on("getUnitPersonPercent", p -> pick(need("units", "wifiId", p.get("wifiId"), "单元不存在"), "userCount", "rentCount"));
        on("getUnitAlarmList", p -> page(unitRows("alarms", p),
                p.get("pageSize"), p.get("pageNum"), "createTime", "wifi", "remark"));
        on("getUnitWeixinScanList", p -> page(unitRows("scans", p),
                p.get("pageSize"), p.get("pageNum"), "createTime", "fakeMobile", "type"));
        on("getYesterDayInOutNum", p -> page(unitRows("inOut", p),
                p.get("pageSize"), p.get("pageNum"), "id", "remark", "fakeName", "fakePhone", "createTime"));
        on("getYesterDayPopNum", p -> page(unitRows("pops", p),
                p.get("pageSize"), p.get("pageNum")));
        on("getYesterDayPopUserDetail", p -> page(where("inOut", r -> str(r, "wifiId").equals(p.get("wifiId"))
                && str(r, "userId").equals(p.get("userId"))), p.get("pageSize"), p.get("pageNum"),
                "id", "remark", "fakeName", "fakePhone", "createTime"));
        on("getRoomAuthPersonList", p -> {
            // type "1" authorized rooms, "0" unauthorized, anything else all of them.
            JsonObject unit = need("units", "wifiId", p.get("wifiId"), "单元不存在");
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonElement room : unit.getAsJsonArray("rooms")) {
                JsonObject r = room.getAsJsonObject();
                if (!"0".equals(p.get("type")) && !"1".equals(p.get("type")) || str(r, "authType").equals(p.get("type"))) {
                    rooms.add(obj("unidName", str(unit, "wifiName"), "roomName", str(r, "roomNumber"), "authType", r.get("authType")));
                }
            }
            return page(rooms, p.get("pageSize"), p.get("pageNum"));
        });
        on("getUnreadAlarmNum", p -> new JsonPrimitive(String.valueOf(where("alarms", r -> !bool(r, "closed")).size())));
        on("applyNum", p -> new JsonPrimitive(String.valueOf(where("applies", r -> num(r, "status") == 0).size())));
        // type "1" is the closed history, any other type the open alarms.
        on("estateAlarmList", p -> page(where("alarms", r -> bool(r, "closed") == "1".equals(p.get("type"))),
                p.get("pageSize"), p.get("pageNum"), CLOSED));
        on("estateAlarmListByMeClose", p -> page(where("alarms", r -> bool(r, "closed") && bool(r, "byMe")),
                p.get("pageSize"), p.get("pageNum"), CLOSED));
        on("estateAlarmListWithoutPage", p -> {
            // Rows fit both EstateAlarmList and Alarm.OpenDoorAlarm. Type "2" gives the warnings
            // (content2 set), "1" the closed alarms, any other type the open ones.
            if ("2".equals(p.get("type"))) {
                return rows(table("warnings"), "content2=content", "url", "unitName=wifiName", "warnTime", "wifiId2=wifiId",
                        "createTime=warnTime", "wifi=wifiName", "estate", "alarmLogId=id");
            }
            return rows(where("alarms", r -> bool(r, "closed") == "1".equals(p.get("type"))), CLOSED);
        });
        on("commitCloseAlarmDoor", p -> {
            JsonObject alarm = openAlarm(p.get("alarmLogId"));
            // A door still open is reported back (type 1) and stays open until reportAlarmIsClosedButNot.
            if (bool(alarm, "doorOpen")) {
                return obj("type", 1);
            }
            close(alarm, "1".equals(p.get("value")) ? "门未关闭" : "人员进出", p.get("mark"));
            return obj("type", 0);
        });
        on("reportAlarmIsClosedButNot", p -> {
            close(openAlarm(p.get("alarmLogId")), "门已关但仍报警", p.get("mark"));
            return new JsonPrimitive("已上报, 将安排检修");
        });
        on("justiceWarnUnhandledList", p -> rows(table("warnings"), "id", "wifiName", "warnTime", "content"));
        on("removeJusticeWarn", p -> {
            table("warnings").remove(need("warnings", "id", p.get("id"), "预警不存在"));
            return new JsonPrimitive("处理成功");
        });
        on("alarm/inAlarmList", p -> page(table("inAlarms"), p.get("pageSize"), p.get("pageNum")));
        on("alarm/cancelAlarm", p -> {
            table("inAlarms").remove(need("inAlarms", "alarmId", p.get("alarmId"), "报警不存在或已解除"));
            return new JsonPrimitive("解除成功");
        });
        on("applyKeyListBySecurity", p -> page(where("applies", r -> num(r, "status") == 0), p.get("pageSize"), p.get("pageNum"),
                "applyKeyLogId", "createTime", "applyName", "applyMobile", "estateName", "unitName", "roomName", "remark",
                "wantType", "haveHost"));
        on("applyKeyListDealHistory", p -> page(where("applies", r -> num(r, "status") != 0), p.get("pageSize"), p.get("pageNum"),
                "createTime", "applyName", "applyMobile", "estateName", "unitName", "roomName", "remark", "wantType", "status"));
        on("agreeUserApplykeyLog", p -> {
            int type = parse(need(p, "type"), -1);
            if (type < 0) {
                throw new Refuse(400, "身份无效");
            }
            deal(p.get("applyKeyLogId"), 1).addProperty("wantType", type);
            return new JsonPrimitive("已同意");
        });
        on("refuseUserApplykeyLog", p -> {
            deal(p.get("applyKeyLogId"), 2);
            return new JsonPrimitive("已拒绝");
        });
        on("cardAuthHistory", p -> page(table("cardAuths"), p.get("pageSize"), p.get("pageNum"),
                "createTime", "estateName", "applyUser", "authUser", "roomList"));
        on("cardAuthEstateUnitAndRoomList", this::unitsAndRooms);
        on("face/getAndroidEstateUnitAndRoomList", this::unitsAndRooms);
        on("justice/unitAndRoomList", this::unitsAndRooms);
        on("cardUserWithMobileCommit", p -> {
            checkSms(p.get("mb"), p.get("smsCode"), p.get("smsCodeKey"));
            return cardAuth(p);
        });
        on("cardUserWithoutMobileCommit", this::cardAuth);
        on("getEstateCardBindFailRecord", p -> rows(table("cardRecords")));
        on("commitCardRecord", p -> {
            List<String> ids = Arrays.asList(str(p, "recordIdString").split(","));
            table("cardRecords").removeIf(r -> ids.contains(str(r, "recordId")));
            return new JsonPrimitive("同步成功");
        });
        on("face/checkView", p -> new JsonPrimitive("1"));
        on("face/list", p -> page(table("faces"), p.get("length"), p.get("page")));
        on("face/renderByMobile", p -> {
            checkSms(p.get("mobile"), p.get("smsCode"), p.get("smsCodeKey"));
            return faceUser(p, p.get("mobile"));
        });
        on("face/renderByNoMobile", p -> faceUser(p, ""));
        on("face/upload", p -> {
            JsonObject face = need("faces", "userId", p.get("userId"), "用户不存在");
            face.addProperty("faceUrl", "{host}/image/" + saveImage(p.get("image")));
            face.addProperty("status", 102);
            return obj("status", 102);
        });
        on("face/notify", p -> obj("status", need("faces", "userId", p.get("userId"), "用户不存在").get("status")));
        on("report/init", p -> obj("reports", rows(table("repairCauses")), "addressList", rows(table("repairUnits"))));
        on("report/upload", p -> new JsonPrimitive(saveImage(p.get("image"))));
        on("report/add", p -> {
            JsonObject cause = need("repairCauses", "key", p.get("applyCode"), "故障原因不存在");
            JsonObject unit = need("repairUnits", "unitId", p.get("unitId"), "单元不存在");
            StringBuilder urls = new StringBuilder();
            for (String key : str(p, "applyImageKey").split(",")) {
                if (!key.isEmpty()) {
                    urls.append(urls.length() > 0 ? "," : "").append("{host}/image/").append(key);
                }
            }
            JsonObject guard = seed.getAsJsonObject("guard");
            table("reports").add(0, obj("id", ++nextId, "applyType", Integer.parseInt(need(p, "applyType")),
                    "applyTitle", str(cause, "value"), "applyUserName", str(guard, "name"), "applyMobile", str(guard, "mobile"),
                    "address", str(focused(), "estateName") + str(unit, "unitName"), "applyQuestion", p.get("applyQuestion"),
                    "applyTime", System.currentTimeMillis(), "applyImageUrl", urls.toString()));
            return new JsonPrimitive("提交成功");
        });
        on("report/list", p -> page(where("reports", r -> str(r, "applyType").equals(p.get("applyType"))),
                p.get("pageSize"), p.get("pageNum"), "id", "applyTitle", "applyUserName", "applyMobile", "address",
                "applyQuestion", "applyTime", "applyImageUrl"));
        on("report/handle", p -> {
            // A handled report leaves the list.
            table("reports").remove(need("reports", "id", p.get("id"), "记录不存在或已处理"));
            table("handled").add(obj("id", p.get("id"), "handleResult", p.get("handleResult"), "handleImageKey", p.get("handleImageKey")));
            return new JsonPrimitive("处理成功");
        });
        on("justice/choice", p -> rows(where("visitors", r -> str(r, "roomId").equals(p.get("roomId"))), "userName", "mobile", "userId"));
        on("justice/visitorAdd", p -> {
            JsonObject unit = need("units", "wifiId", p.get("unitId"), "单元不存在");
            JsonObject room = room(unit, p.get("roomId"));
            table("visitorRecords").add(0, obj("userName", p.get("employeeName"), "mobile", p.get("loginName"),
                    "unitName", str(unit, "wifiName"), "roomNumber", str(room, "roomNumber"),
                    "identityCardNo", p.get("identityCardNo"), "gender", p.get("gender"), "userId", p.get("userId")));
            return new JsonPrimitive("登记成功");
        });
        on("justice/visitorRecord", p -> page(table("visitorRecords"), p.get("pageSize"), p.get("pageNum"),
                "userName", "mobile", "unitName", "roomNumber"));
    }

    private void on(String path, Handler handler) {
        paths.put(API + path, handler);
    }

    // ---- state helpers

    /** A table of the state by name; tests read it too. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The units of the request's estate that pass the test. */
    private List<JsonObject> units(Map<String, String> p, Predicate<JsonObject> test) {
        return where("units", r -> str(r, "estateId").equals(p.get("estateId")) && test.test(r));
    }

    private List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(name)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The rows of a table that belong to the request's unit (wifiId). */
    private List<JsonObject> unitRows(String name, Map<String, String> p) {
        return where(name, r -> str(r, "wifiId").equals(p.get("wifiId")));
    }

    /** The row whose key has that value, or a refusal with msg. */
    private JsonObject need(String name, String key, String value, String msg) throws Refuse {
        for (JsonObject row : table(name)) {
            if (str(row, key).equals(value)) {
                return row;
            }
        }
        throw new Refuse(400, msg);
    }

    private static String need(Map<String, String> p, String key) throws Refuse {
        if (blank(p.get(key))) {
            throw new Refuse(400, "缺少参数 " + key);
        }
        return p.get(key);
    }

    private JsonObject focused() {
        for (JsonObject e : table("estates")) {
            if (str(e, "focus").equals("1")) {
                return e;
            }
        }
        return table("estates").get(0);
    }

    private JsonObject openAlarm(String id) throws Refuse {
        JsonObject alarm = need("alarms", "alarmLogId", id, "报警不存在");
        if (bool(alarm, "closed")) {
            throw new Refuse(400, "该报警已处理");
        }
        return alarm;
    }

    /** Closes an alarm by this guard; it goes to the front of the history. */
    private void close(JsonObject alarm, String info, String mark) {
        alarm.addProperty("closed", true);
        alarm.addProperty("byMe", true);
        alarm.addProperty("closeTime", System.currentTimeMillis());
        alarm.addProperty("closerInfo", info);
        alarm.addProperty("closerType", 1);
        alarm.addProperty("closerFakeName", str(seed.getAsJsonObject("guard"), "name").substring(0, 1) + "**");
        alarm.addProperty("remark", mark == null ? "" : mark);
        table("alarms").remove(alarm);
        table("alarms").add(0, alarm);
    }

    /** Moves a pending key application to the front of the handled ones with that status. */
    private JsonObject deal(String id, int status) throws Refuse {
        JsonObject apply = need("applies", "applyKeyLogId", id, "申请不存在");
        if (num(apply, "status") != 0) {
            throw new Refuse(400, "该申请已处理");
        }
        apply.addProperty("status", status);
        table("applies").remove(apply);
        table("applies").add(0, apply);
        return apply;
    }

    private JsonArray unitsAndRooms(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject unit : units(p, r -> true)) {
            JsonArray rooms = new JsonArray();
            for (JsonElement room : unit.getAsJsonArray("rooms")) {
                rooms.add(pick(room.getAsJsonObject(), "roomId", "roomNumber"));
            }
            if (rooms.size() > 0) {
                out.add(obj("unitId", str(unit, "wifiId"), "unitName", str(unit, "wifiName"), "rooms", rooms));
            }
        }
        return out;
    }

    private JsonObject room(JsonObject unit, String roomId) throws Refuse {
        for (JsonElement room : unit.getAsJsonArray("rooms")) {
            if (str(room.getAsJsonObject(), "roomId").equals(roomId)) {
                return room.getAsJsonObject();
            }
        }
        throw new Refuse(400, "房间不存在");
    }

    /** "unitName+roomNumber" of each room id in a comma-separated list. */
    private List<String> roomNames(String roomIds) throws Refuse {
        List<String> names = new ArrayList<>();
        for (String id : roomIds.split(",")) {
            if (!id.isEmpty()) {
                JsonObject unit = null;
                for (JsonObject u : table("units")) {
                    for (JsonElement r : u.getAsJsonArray("rooms")) {
                        if (str(r.getAsJsonObject(), "roomId").equals(id)) {
                            unit = u;
                        }
                    }
                }
                if (unit == null) {
                    throw new Refuse(400, "房间不存在");
                }
                names.add(str(unit, "wifiName") + str(room(unit, id), "roomNumber"));
            }
        }
        if (names.isEmpty()) {
            throw new Refuse(400, "请选择房间");
        }
        return names;
    }

    /** Binds an IC card: 202 when the number is already bound, else a new history row. */
    private JsonElement cardAuth(Map<String, String> p) throws Refuse {
        String card = need(p, "icCardNum");
        if (!where("cardAuths", r -> str(r, "icCardNum").equalsIgnoreCase(card)).isEmpty()) {
            return obj("resCode", 202);
        }
        JsonArray rooms = new JsonArray();
        for (String name : roomNames(str(p, "roomString"))) {
            rooms.add(obj("roomNumber", name));
        }
        table("cardAuths").add(0, obj("createTime", System.currentTimeMillis(), "estateName", str(focused(), "estateName"),
                "applyUser", p.get("name"), "authUser", str(seed.getAsJsonObject("guard"), "name"), "icCardNum", card,
                "imei", p.get("imei"), "mb", p.get("mb"), "roomList", rooms));
        return obj("resCode", 200);
    }

    /** A new face record waiting for its photo (status 104); answers its user id. */
    private JsonElement faceUser(Map<String, String> p, String mobile) throws Refuse {
        JsonArray powers = new JsonArray();
        for (String name : roomNames(str(p, "roomIds"))) {
            powers.add(obj("roomDes", name + "室"));
        }
        String id = String.valueOf(++nextId);
        JsonObject guard = seed.getAsJsonObject("guard");
        table("faces").add(0, obj("userId", id, "userName", need(p, "userName"), "userMobile", mobile,
                "authName", str(guard, "name"), "authMobile", str(guard, "mobile"), "faceUrl", "",
                "createTime", System.currentTimeMillis(), "status", 104, "powers", powers,
                "endTime", p.get("endTime"), "identity", p.get("identity")));
        return obj("user", obj("id", id));
    }

    private String saveImage(String base64) throws Refuse {
        if (blank(base64)) {
            throw new Refuse(400, "图片为空");
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            String key = "img" + (++nextId);
            images.put(key, bytes);
            return key;
        } catch (IllegalArgumentException e) {
            throw new Refuse(400, "图片格式错误");
        }
    }

    private String sendSms(String mb) {
        String code = String.format("%06d", random.nextInt(1000000));
        String key = UUID.randomUUID().toString().replace("-", "");
        smsByKey.put(key, new String[]{mb, code});
        smsByPhone.put(mb, code);
        System.out.println("SMS to " + mb + ": " + code);
        return key;
    }

    /** The code must be the one issued under that key for that phone; it is used up. */
    private void checkSms(String mb, String code, String key) throws Refuse {
        String[] sent = key == null ? null : smsByKey.get(key);
        if (sent == null || !sent[0].equals(mb) || !sent[1].equals(code)) {
            throw new Refuse(400, "验证码错误");
        }
        smsByKey.remove(key);
    }

    // ---- JSON helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String str(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** An object from key, value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? null : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** The named fields of a row ("a=b" puts field b under a); no names = the whole row. */
    private static JsonObject pick(JsonObject src, String... spec) {
        if (spec.length == 0) {
            return src;
        }
        JsonObject out = new JsonObject();
        for (String s : spec) {
            String[] ab = s.split("=");
            if (src.has(ab[ab.length - 1])) {
                out.add(ab[0], src.get(ab[ab.length - 1]));
            }
        }
        return out;
    }

    private static JsonArray rows(List<JsonObject> rows, String... spec) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(pick(row, spec));
        }
        return out;
    }

    /** One page of rows: pageNum counts from 1, pageSize defaults to 10. */
    private static JsonArray page(List<JsonObject> rows, String size, String num, String... spec) {
        int s = parse(size, 10);
        int from = (Math.max(parse(num, 1), 1) - 1) * s;
        return rows(rows.subList(Math.min(from, rows.size()), Math.min(from + s, rows.size())), spec);
    }

    private static int parse(String s, int orElse) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return orElse;
        }
    }

    /** True when version a is older than b, compared number by number ("1.0.0" < "1.1.0"). */
    private static boolean older(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = parse(i < x.length ? x[i] : "0", 0) - parse(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d < 0;
            }
        }
        return false;
    }

    // ---- HTTP helpers

    /** The sign WlaaBaseRequest.addSign puts: MD5 of the other params sorted, as k=v joined by "&". */
    private static boolean signed(Map<String, String> p) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).equalsIgnoreCase(p.get("sign"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
