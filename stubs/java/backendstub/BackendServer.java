// Stands in for the app's backend server: answers the ApiService calls on 127.0.0.1, state in memory, data from data.json.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer implements HttpHandler {

    private static final DateTimeFormatter REG = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] LOG_FIELDS = {null, "traffic", "dysmenorrhea", "makeLove", "temperature", "weight", "mood"};

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<Article> articles = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<Map<String, String>> openLogs = new ArrayList<>();
    private final List<Map<String, String>> suggestions = new ArrayList<>();
    private HttpServer server;

    static class Article {
        String articleID, title, thumbnail, content;
        int belongType;
    }

    static class User {
        String id, token, regTime, settingTime;
        int period, numberDays;
        LocalDate start;
        final TreeMap<LocalDate, Map<String, Object>> days = new TreeMap<>();
    }

    private BackendServer() {
        data = gson.fromJson(new InputStreamReader(BackendServer.class.getResourceAsStream("/backendstub/data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : data.getAsJsonArray("articles")) {
            articles.add(gson.fromJson(e, Article.class));
        }
    }

    public static BackendServer start(int port) {
        BackendServer b = new BackendServer();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        b.server.createContext("/", b);
        b.server.start();
        return b;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + b.baseUrl());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
                return;
            }
            if (path.equals("/apkpath/goodbaby-release.apk")) {
                send(ex, 200, "application/octet-stream", "not an apk\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            f.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object reply = route(path, f, base);
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> f, String base) {
        User user = f.get("userToken") == null ? null : usersByToken.get(f.get("userToken"));
        switch (path) {
            case "/Weituyun/Login/sendVerifyMsg":
                return sendVerifyMsg(f.get("phone"));
            case "/Weituyun/Loginchange/register":
                if (empty(f.get("phone")) || f.get("verifyCode") == null || !f.get("verifyCode").equals(smsCodes.get(f.get("phone")))) {
                    return reply(0, "验证码错误");
                }
                return login(f.get("phone"));
            case "/Weituyun/Loginchange/quickLogin":
                //一键登录的token代表本机号码
                return empty(f.get("access_token")) ? reply(0, "一键登录失败") : login(f.get("access_token"));
            case "/Weituyun/Wtypro/obtainUserInfo":
                return userInfo(user);
            case "/Weituyun/Softwarenew/getSoftware":
                return reply(1, "成功", data.get("version"));
            case "/Weituyun/Softwarenew/updateVersion":
                JsonObject version = new JsonObject();
                version.addProperty("versionNumber", f.get("versionNumber"));
                version.addProperty("updateContent", f.get("updateContent"));
                data.add("version", version);
                return reply(1, "成功");
            case "/Weituyun/Salewxcode/getkefuQQ":
                Map<String, Object> wx = new LinkedHashMap<>();
                wx.put("wxID", data.get("wxID").getAsString());
                return reply(1, "成功", wx);
            case "/Weituyun/Banner/wsqljsfBannerList":
                List<Object> banners = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("approute", e.getAsJsonObject().get("approute").getAsInt());
                    b.put("link", base + "img/" + e.getAsJsonObject().get("image").getAsString() + ".png");
                    banners.add(b);
                }
                Map<String, Object> r = reply(1, "成功");
                r.put("data", banners);
                return r;
            case "/Dailytool/Ethisteronetablet/getHomepageArticle":
                return articles(0, f, base);
            case "/Dailytool/Ethisteronetablet/getBelongArticle":
                return articles(toInt(f.get("belongType"), -1), f, base);
            case "/Dailytool/Ethisteronetablet/articleDetails":
                for (Article a : articles) {
                    if (a.articleID.equals(f.get("articleID"))) {
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("title", a.title);
                        info.put("content", a.content);
                        return reply(1, "成功", info);
                    }
                }
                return reply(0, "文章不存在");
            case "/Dailytool/Match/listData":
                String listID = String.valueOf(f.get("listID"));
                if (listID.equals("1")) {
                    return reply(1, "成功", data.get("league"));
                }
                JsonElement rows = data.getAsJsonObject("scorers").get(listID);
                return rows == null ? reply(0, "榜单不存在") : reply(1, "成功", rows);
            case "/Dailytool/Ethisteronetablet/clickStartUse":
                return clickStartUse(user, f);
            case "/Dailytool/Ethisteronetablet/addTodayLog":
                return addTodayLog(user, f);
            case "/Dailytool/Ethisteronetablet/getTimePeriodList":
                return timePeriodList(user, f.get("menstruationTime"), LocalDate.now());
            case "/Dailytool/Ethisteronetablet/getUserTabletNew":
                return userTabletNew(user, LocalDate.now());
            case "/Dailytool/Ethisteronetablet/statisticsList":
                return statisticsList(user, f.get("findTime"));
            case "/Dailytool/Ethisteronetablet/getMakeLoveDetail":
                LocalDate day = CycleRules.parseDay(f.get("time"));
                Map<String, Object> log = user == null || day == null ? null : user.days.get(day);
                if (log == null || ((List<?>) log.get("makeLove")).isEmpty()) {
                    return reply(0, "暂无记录");
                }
                return reply(1, "成功", log.get("makeLove"));
            case "/Weituyun/Log/addOpenAPP":
                openLogs.add(f);
                return reply(1, "成功");
            case "/Weituyun/User/addSuggestions":
                if (empty(f.get("content"))) {
                    return reply(0, "反馈内容不能为空");
                }
                suggestions.add(f);
                return reply(1, "提交成功");
            default:
                return null;
        }
    }

    private Object sendVerifyMsg(String phone) {
        if (empty(phone)) {
            return reply(0, "手机号不能为空");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        //短信网关的替身：打印到控制台
        System.out.println("SMS " + phone + " " + code);
        return reply(1, "发送成功");
    }

    private Object login(String phone) {
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(10001 + usersByPhone.size());
            byte[] b = new byte[16];
            random.nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x));
            }
            u.token = sb.toString();
            u.regTime = LocalDateTime.now().format(REG);
            usersByPhone.put(phone, u);
            usersByToken.put(u.token, u);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userToken", u.token);
        return reply(1, "登录成功", info);
    }

    private Object userInfo(User u) {
        if (u == null) {
            return reply(0, "用户不存在");
        }
        //会员属于计费，这里一律未付费
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("vtype", 0);
        info.put("invitationUrl", "");
        info.put("count", "0");
        info.put("totalRevenue", "0");
        info.put("canWithdrawal", "0");
        info.put("regTime", u.regTime);
        info.put("dueTime", null);
        return reply(1, "成功", info);
    }

    private Object articles(int type, Map<String, String> f, String base) {
        int index = Math.max(1, toInt(f.get("pageIndex"), 1));
        int size = Math.max(1, toInt(f.get("pageSize"), 10));
        List<Object> list = new ArrayList<>();
        int n = 0;
        for (Article a : articles) {
            if (a.belongType == type && n++ >= (index - 1) * size && list.size() < size) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", a.title);
                item.put("thumbnail", base + "img/" + a.thumbnail + ".png");
                item.put("articleID", a.articleID);
                list.add(item);
            }
        }
        return reply(1, "成功", list);
    }

    private Object clickStartUse(User u, Map<String, String> f) {
        if (u == null) {
            return reply(0, "用户不存在");
        }
        int period = toInt(f.get("period"), 0);
        int numberDays = toInt(f.get("numberDays"), 0);
        LocalDate start = CycleRules.parseDay(f.get("menstruationTime"));
        if (period <= 0 || numberDays <= 0) {
            return reply(0, "请填写正确的周期和天数");
        }
        if (start == null) {
            return reply(0, "日期格式应为yyyy-M-d");
        }
        u.period = period;
        u.numberDays = numberDays;
        u.start = start;
        u.settingTime = LocalDateTime.now().format(REG);
        return reply(1, "设置成功");
    }

    private Object addTodayLog(User u, Map<String, String> f) {
        if (u == null) {
            return reply(0, "用户不存在");
        }
        LocalDate day = CycleRules.parseDay(f.get("addTime"));
        int type = toInt(f.get("addType"), 0);
        if (day == null || type < 1 || type > 6) {
            return reply(0, "参数错误");
        }
        String value = f.get(LOG_FIELDS[type]);
        Map<String, Object> log = dayLog(u, day);
        try {
            if (type == 3) {
                //同房记录追加到当天列表
                List<Map<String, String>> loves = new ArrayList<>();
                for (JsonElement e : gson.fromJson(value, JsonArray.class)) {
                    Map<String, String> love = new LinkedHashMap<>();
                    love.put("name", e.getAsJsonObject().get("name").getAsString());
                    love.put("time", e.getAsJsonObject().get("time").getAsString());
                    loves.add(love);
                }
                BackendServer.<Map<String, String>>castList(log.get("makeLove")).addAll(loves);
            } else {
                Float.parseFloat(value);
                log.put(LOG_FIELDS[type], value);
            }
        } catch (RuntimeException e) {
            return reply(0, "记录内容不正确");
        }
        return reply(1, "添加成功");
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> castList(Object o) {
        return (List<T>) o;
    }

    private static Map<String, Object> dayLog(User u, LocalDate day) {
        Map<String, Object> log = u.days.get(day);
        if (log == null) {
            log = new LinkedHashMap<>();
            for (int i = 1; i < LOG_FIELDS.length; i++) {
                log.put(LOG_FIELDS[i], i == 3 ? new ArrayList<Map<String, String>>() : null);
            }
            u.days.put(day, log);
        }
        return log;
    }

    private Object timePeriodList(User u, String time, LocalDate today) {
        LocalDate day = CycleRules.parseDay(time);
        Map<String, Object> r = u == null ? reply(0, "用户不存在") : day == null ? reply(0, "日期格式应为yyyy-M-d") : reply(1, "成功");
        if (day == null) {
            day = today;
        }
        boolean set = u != null && u.start != null;
        Map<String, Object> records = new LinkedHashMap<>();
        records.put("periodTime", set ? settings(u) : null);
        Map<String, Object> log = u == null ? null : u.days.get(day);
        for (int i = 1; i < LOG_FIELDS.length; i++) {
            records.put(LOG_FIELDS[i], log != null ? log.get(LOG_FIELDS[i]) : i == 3 ? new ArrayList<>() : null);
        }
        records.put("thedayTime", CycleRules.format(day));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("calendarList", CycleRules.calendar(set ? u.period : 0, set ? u.numberDays : 0, set ? u.start : null, day, today));
        info.put("informationRecords", records);
        r.put("info", info);
        return r;
    }

    private static Map<String, Object> settings(User u) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("tabletID", u.id);
        s.put("uid", u.id);
        s.put("period", String.valueOf(u.period));
        s.put("numberDays", String.valueOf(u.numberDays));
        s.put("menstruationTime", CycleRules.format(u.start));
        s.put("time", u.settingTime);
        return s;
    }

    private Object userTabletNew(User u, LocalDate today) {
        Map<String, Object> add = new LinkedHashMap<>();
        Map<String, Object> top = new LinkedHashMap<>();
        Map<String, Object> r;
        if (u == null || u.start == null) {
            //没有用户或设置时也给空对象
            r = reply(0, u == null ? "用户不存在" : "未设置经期信息");
        } else {
            r = reply(1, "成功");
            add.put("period", String.valueOf(u.period));
            add.put("numberDays", String.valueOf(u.numberDays));
            add.put("menstruationTime", CycleRules.format(u.start));
            String type = CycleRules.showType(u.period, u.numberDays, u.start, today);
            top.put("belongsCourse", type);
            top.put("belongsCourseName", CycleRules.courseName(type));
            top.put("probability", String.valueOf(CycleRules.probability(u.period, u.numberDays, u.start, today)));
            top.put("ovulationDay", String.valueOf(CycleRules.daysToOvulation(u.period, u.start, today)));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userAddInfo", add);
        info.put("topInfo", top);
        r.put("info", info);
        return r;
    }

    private Object statisticsList(User u, String findTime) {
        YearMonth month = null;
        try {
            month = YearMonth.parse(String.valueOf(findTime).trim(), DateTimeFormatter.ofPattern("uuuu-M"));
        } catch (RuntimeException ignored) {
        }
        Map<String, Object> r = u == null ? reply(0, "用户不存在") : month == null ? reply(0, "日期格式应为yyyy-M") : reply(1, "成功");
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"temperature", "weight", "traffic", "dysmenorrhea", "mood", "makeLove"}) {
            info.put(k, new ArrayList<Map<String, Object>>());
        }
        if (u != null && month != null) {
            for (Map.Entry<LocalDate, Map<String, Object>> e : u.days.subMap(month.atDay(1), true, month.atEndOfMonth(), true).entrySet()) {
                for (Map.Entry<String, Object> v : e.getValue().entrySet()) {
                    if (v.getValue() == null || v.getValue() instanceof List && ((List<?>) v.getValue()).isEmpty()) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("time", CycleRules.format(e.getKey()));
                    item.put("valueNum", v.getValue() instanceof List ? ((List<?>) v.getValue()).size() : Float.parseFloat((String) v.getValue()));
                    BackendServer.<Map<String, Object>>castList(info.get(v.getKey())).add(item);
                }
            }
        }
        r.put("info", info);
        return r;
    }

    private static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> reply(int code, String msg, Object info) {
        Map<String, Object> r = reply(code, msg);
        r.put("info", info);
        return r;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    //按名字取颜色的纯色占位图(PNG手写)
    private static byte[] png(String name) throws IOException {
        int w = 240, h = 160, c = name.hashCode() | 0x808080;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + w * 3);
            raw[i] = x == 0 ? 0 : (byte) (c >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
