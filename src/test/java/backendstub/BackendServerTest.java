/*
 * Exercises the backend replacement over real HTTP: one server serves the whole class, every
 * request goes through call as a form-encoded POST, and post asserts a 200 reply and parses its
 * body as JSON. Login needs a verification code, which the server prints to standard output, so
 * sms captures that output and login chains sms into register to obtain a user token. The tests
 * use that token for cycle settings and day logs and check what the calendar and statistics
 * endpoints report back, then cover article paging and static files.
 */
package backendstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** 通过HTTP调用后台替身 */
public class BackendServerTest {

    private static final String E = "Dailytool/Ethisteronetablet/";
    private static BackendServer server;

    /**
     * Port 0 is passed and every URL is built from baseUrl(), so whatever port the server reports
     * is the one used.
     */
    @BeforeClass
    public static void startServer() { server = BackendServer.start(0); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    //返回 "状态码 正文"
    private static String call(String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        StringBuilder body = new StringBuilder();
        // kv holds name/value pairs in turn and only values are URL-encoded, so ("phone", "1 3")
        // gives the body "phone=1+3"; an odd count fails with an index error.
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Makes the request a POST; an empty body is still written when no pairs are given, as for
        // the 404 check.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        // Non-200 replies are read from the error stream so their body can still be returned
        // together with the status.
        try (InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream()) {
            return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject post(String path, String... kv) throws Exception {
        String r = call(path, kv);
        assertTrue(r, r.startsWith("200 "));
        // Skips the three-digit status and the space, e.g. "200 {...}" parses "{...}".
        return new Gson().fromJson(r.substring(4), JsonObject.class);
    }

    private static int code(JsonObject o) { return o.get("code").getAsInt(); }

    private static String token(JsonObject o) { return o.getAsJsonObject("info").get("userToken").getAsString(); }

    //发验证码并从控制台读出
    private static String sms(String phone) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard output is swapped only around the send call and restored in finally even if the
        // assertion fails, so the captured text must be exactly one line "SMS <phone> <six
        // digits>".
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            assertEquals(1, code(post("Weituyun/Login/sendVerifyMsg", "phone", phone)));
        } finally {
            System.setOut(old);
        }
        String line = out.toString("UTF-8").trim();
        assertTrue(line, line.matches("SMS " + phone + " \\d{6}"));
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    private static String login(String phone) throws Exception {
        return token(post("Weituyun/Loginchange/register", "phone", phone, "verifyCode", sms(phone)));
    }

    @Test
    public void loginAndUserInfo() throws Exception {
        assertEquals(0, code(post("Weituyun/Login/sendVerifyMsg", "phone", "")));
        String right = sms("13900000001");
        // Picks a six-digit code that differs from the real one.
        String wrong = right.equals("123456") ? "654321" : "123456";
        assertEquals(0, code(post("Weituyun/Loginchange/register", "phone", "13900000001", "verifyCode", wrong)));
        String token = login("13900000001");
        // A second login with the same phone returns the same token, so the account is found by
        // phone.
        assertEquals(token, login("13900000001"));
        String quick = "Weituyun/Loginchange/quickLogin";
        // quickLogin with the same access_token twice must yield the same user.
        assertEquals(token(post(quick, "access_token", "dev1")), token(post(quick, "access_token", "dev1")));
        JsonObject info = post("Weituyun/Wtypro/obtainUserInfo", "userToken", token, "joinType", "1").getAsJsonObject("info");
        assertEquals(0, info.get("vtype").getAsInt());
        assertTrue(info.get("regTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(0, code(post("Weituyun/Wtypro/obtainUserInfo", "userToken", "nobody")));
    }

    @Test
    public void settingsAndDayLogs() throws Exception {
        String t = login("13900000002");
        // Both an unknown token and a fresh user without settings get code 0 with empty
        // userAddInfo and topInfo.
        for (String user : new String[]{"nobody", t}) {
            JsonObject r = post(E + "getUserTabletNew", "userToken", user);
            assertEquals(0, code(r));
            assertEquals("{}", r.getAsJsonObject("info").get("userAddInfo").toString());
            assertEquals("{}", r.getAsJsonObject("info").get("topInfo").toString());
        }
        String start = E + "clickStartUse", add = E + "addTodayLog";
        // Rejected in turn: month 13, no period, a non-numeric period; only the complete valid
        // request below returns 1.
        assertEquals(0, code(post(start, "userToken", t, "period", "28", "numberDays", "5", "menstruationTime", "2021-13-1")));
        assertEquals(0, code(post(start, "userToken", t, "numberDays", "5", "menstruationTime", "2021-3-1")));
        assertEquals(0, code(post(start, "userToken", t, "period", "x", "numberDays", "5", "menstruationTime", "2021-3-1")));
        assertEquals(1, code(post(start, "userToken", t, "period", "28", "numberDays", "5", "menstruationTime", "2021-3-1")));
        JsonObject home = post(E + "getUserTabletNew", "userToken", t);
        assertEquals(1, code(home));
        assertEquals("28", home.getAsJsonObject("info").getAsJsonObject("userAddInfo").get("period").getAsString());
        assertTrue(home.getAsJsonObject("info").getAsJsonObject("topInfo").get("probability").getAsString().matches("\\d+"));

        assertEquals(0, code(post(add, "userToken", "nobody", "addTime", "2021-3-2", "addType", "1", "belongsCourse", "1", "traffic", "2.0")));
        // The first traffic log is not checked; logging the same day and type again returns 1 and
        // the calendar later shows 4.0, so the repeat replaces the value.
        post(add, "userToken", t, "addTime", "2021-3-2", "addType", "1", "belongsCourse", "1", "traffic", "2.0");
        assertEquals(1, code(post(add, "userToken", t, "addTime", "2021-3-2", "addType", "1", "belongsCourse", "1", "traffic", "4.0")));
        for (int i = 0; i < 2; i++) {
            // makeLove entries accumulate: two posts give two entries in the calendar and valueNum
            // 2 in the statistics.
            post(add, "userToken", t, "addTime", "2021-3-2", "addType", "3", "belongsCourse", "1", "makeLove", "[{\"name\":\"安全套\",\"time\":15}]");
        }
        JsonObject cal = post(E + "getTimePeriodList", "userToken", t, "menstruationTime", "2021-3-2").getAsJsonObject("info");
        // Six weeks of seven cells; 2021-3-1 is a Monday, so the grid opens on Sunday 2021-2-28.
        assertEquals(42, cal.getAsJsonArray("calendarList").size());
        assertEquals("2021-2-28", cal.getAsJsonArray("calendarList").get(0).getAsJsonObject().get("dateTime").getAsString());
        JsonObject rec = cal.getAsJsonObject("informationRecords");
        assertEquals("4.0", rec.get("traffic").getAsString());
        // Weight was never logged, so it comes back as JSON null rather than missing.
        assertTrue(rec.get("weight").isJsonNull());
        assertEquals(2, rec.getAsJsonArray("makeLove").size());
        assertEquals("15", rec.getAsJsonArray("makeLove").get(0).getAsJsonObject().get("time").getAsString());
        assertEquals("2021-3-1", rec.getAsJsonObject("periodTime").get("menstruationTime").getAsString());

        JsonObject stats = post(E + "statisticsList", "userToken", t, "findTime", "2021-3").getAsJsonObject("info");
        assertEquals(2f, stats.getAsJsonArray("makeLove").get(0).getAsJsonObject().get("valueNum").getAsFloat(), 0f);
        assertEquals("2021-3-2", stats.getAsJsonArray("traffic").get(0).getAsJsonObject().get("time").getAsString());
        assertEquals(0, stats.getAsJsonArray("weight").size());
        assertEquals(2, post(E + "getMakeLoveDetail", "userToken", t, "time", "2021-3-2").getAsJsonArray("info").size());
        // A day without makeLove entries answers code 0.
        assertEquals(0, code(post(E + "getMakeLoveDetail", "userToken", t, "time", "2021-3-3")));
    }

    @Test
    public void articlesAndFiles() throws Exception {
        String list = E + "getHomepageArticle";
        // A full first page, a non-empty second page and an empty third one mean the server holds
        // between 11 and 20 articles at pageSize 10.
        assertEquals(10, post(list, "pageIndex", "1", "pageSize", "10").getAsJsonArray("info").size());
        assertTrue(post(list, "pageIndex", "2", "pageSize", "10").getAsJsonArray("info").size() > 0);
        assertEquals(0, post(list, "pageIndex", "3", "pageSize", "10").getAsJsonArray("info").size());
        assertEquals(0, code(post(E + "articleDetails", "articleID", "999")));
        assertEquals(0, code(post("Weituyun/User/addSuggestions", "userToken", "x", "content", "")));
        assertTrue(call("no/such/path").startsWith("404 "));
        assertTrue(call("apkpath/goodbaby-release.apk").startsWith("200 "));
        // Opens the image with a plain GET and checks only the reported content type.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "img/home1.png").openConnection();
        assertEquals("image/png", c.getContentType());
    }
}
