package com.yx.fitness.hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server (Globle.HbBaseUrl and the other *.example hosts) and for the
 * SMS gateway v.juhe.cn (/sms/send). A small HTTP server on loopback holding users, weights, runs,
 * walks, heart-rate readings, sleep, plans and feedback in memory, answering in the JSON shapes the
 * app's beans parse. The app is pointed at it by the system property fitness.server (see startForApp).
 */
public class FitnessServer {

    /** A user account; field names as in LoginUserInfo.UserInfo (all Strings). */
    public static class User {
        public String id, userName, mobileNum, nickName, headerIcon, isBindDevice, password, registerTime,
                userType, city, birth, deviceCode, email, gender, height, weight, tarWeight, uidQq;
        /** third-party sign-in: type and uid ("" for a phone account) */
        public transient String thirdType = "", thirdUid = "";
    }

    /** One weigh-in (scale); time "yyyy-MM-dd HH:mm:ss", numbers kept as the app sent them. */
    public static class Weight {
        public int id;
        public String userId, time, practical, fat, bfr, bmi, moisture, muscle, skeleton, supersession, bodyage;
    }

    /** One band run: startDate/endDate "yyyy-MM-dd HH:mm:ss", heartRate the readings in order. */
    public static class Run {
        public int id;
        public String userId, startDate, endDate;
        public int runSteps, heartCount;
        public List<Integer> heartRate = new ArrayList<>();
    }

    /** One walk record (seeded): time "yyyy-MM-dd HH:mm:ss", distance m, exercise min, consume kcal, heart bpm. */
    public static class Walk {
        public String userId, time;
        public int walkNum, distance, exercise, consume, heart;
    }

    /** One heart-rate reading: date "yyyy-MM-dd HH:mm:ss". */
    public static class Heart {
        public String userId, date;
        public int frequency;
    }

    /** One night of sleep (seeded): date "yyyy-MM-dd"; deep/shallow/sober/time in minutes. */
    public static class Sleep {
        public int id;
        public String userId, date, stopTime, sycTime;
        public int deep, shallow, sober, time;
    }

    /** A training plan as /plan/setProject stores it (form values as sent); created "yyyy-MM-dd HH:mm:ss". */
    public static class Plan {
        public String userId, planStrength, planTime, planFate, planHeart, planTarweight, onceDissipation,
                countDissipation, created;
    }

    /** A feedback message. */
    public static class Feedback {
        public String userId, content, contactInfo, deviceInfo;
    }

    /** Users by id. */
    public final Map<String, User> users = Collections.synchronizedMap(new LinkedHashMap<String, User>());
    /** Stored weigh-ins, oldest first. */
    public final List<Weight> weights = Collections.synchronizedList(new ArrayList<Weight>());
    /** Stored band runs, oldest first. */
    public final List<Run> runs = Collections.synchronizedList(new ArrayList<Run>());
    /** Walk records. */
    public final List<Walk> walks = Collections.synchronizedList(new ArrayList<Walk>());
    /** Heart-rate readings (detection and day readings). */
    public final List<Heart> hearts = Collections.synchronizedList(new ArrayList<Heart>());
    /** Sleep nights. */
    public final List<Sleep> sleeps = Collections.synchronizedList(new ArrayList<Sleep>());
    /** Plans, latest last (the user's plan is the last one of that user). */
    public final List<Plan> plans = Collections.synchronizedList(new ArrayList<Plan>());
    /** Feedback received. */
    public final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<Feedback>());
    /** SMS texts sent through /sms/send, per mobile number, in order. */
    public final Map<String, List<String>> sms = Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());

    private HttpServer http;
    private int nextUserId = 1000;

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static FitnessServer start(int port) throws IOException {
        FitnessServer s = new FitnessServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /** start(0) and points the app at it (System property fitness.server = url()). */
    public static FitnessServer startForApp() throws IOException {
        FitnessServer s = start(0);
        System.setProperty("fitness.server", s.url());
        return s;
    }

    /** Runs the server alone: java ... com.yx.fitness.hosts.FitnessServer [port]. */
    public static void main(String[] args) throws IOException {
        FitnessServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("FitnessServer at " + s.url());
    }

    /** "http://127.0.0.1:port". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Stops the server. */
    public void stop() {
        http.stop(0);
    }

    /** Adds a user with a complete profile and returns it (tests may change its public fields). */
    public synchronized User addUser(String mobile, String password) {
        User u = newUser(mobile, password);
        u.nickName = "user" + u.id;
        u.gender = "1";
        u.birth = "1990-01-01";
        u.height = "170";
        u.weight = "65";
        u.city = "北京";
        u.userType = "1";
        return u;
    }

    /** The user with this mobile number, or null. */
    public User findUser(String mobile) {
        synchronized (users) {
            for (User u : users.values()) {
                if (mobile.equals(u.mobileNum)) return u;
            }
        }
        return null;
    }

    /** The last SMS text sent to this number, or null. */
    public String lastSms(String mobile) {
        List<String> l = sms.get(mobile);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** The digits of the last SMS sent to this number (the code), or null. */
    public String lastSmsCode(String mobile) {
        String t = lastSms(mobile);
        if (t == null) return null;
        Matcher m = Pattern.compile("\\d+").matcher(t);
        return m.find() ? m.group() : null;
    }

    // 新用户：只有手机号和密码，资料待填
    synchronized User newUser(String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.userName = mobile;
        u.mobileNum = mobile;
        u.password = password;
        u.isBindDevice = "0";
        u.deviceCode = "n";
        u.tarWeight = "";
        u.headerIcon = "";
        u.registerTime = "";
        users.put(u.id, u);
        return u;
    }

    //@@HANDLERS@@

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
