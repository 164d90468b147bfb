package com.yx.fitness.hosts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend server (Globle.HbBaseUrl and the other *.example hosts the code
 * names) and for the SMS gateway v.juhe.cn (/sms/send). A small HTTP server on loopback (JDK
 * com.sun.net.httpserver) that keeps users, weights, runs, walks, heart-rate readings, sleep, plans,
 * feedback and sent SMS in memory and answers every endpoint from them, in the JSON shapes the app's
 * beans parse. The app is pointed at it by the system property fitness.server (see startForApp).
 * Walks, sleep and day heart rates (which the app cannot upload) come from stubs/hosts/seed.json.
 * Run alone: java -cp <test classpath> com.yx.fitness.hosts.FitnessServer [port].
 */
public class FitnessServer {

    /** A user account; field names as in LoginUserInfo.UserInfo / MyinformationBean.UserInfo (all Strings). */
    public static class User {
        public String id, userName, mobileNum, nickName, headerIcon, isBindDevice, password, registerTime,
                userType, city, birth, deviceCode, email, gender, height, weight, tarWeight, uidQq,
                deviceTypeOne, deviceTypeTwo;
        /** third-party sign-in type ("0" WeChat, "1" QQ, "2" Sina) and uid; null for a phone account */
        public transient String thirdType, thirdUid;
    }

    /** One weigh-in; time "yyyy-MM-dd HH:mm:ss", values kept as the app sent them (null when not sent). */
    public static class Weight {
        public int id;
        public String userId, time, practical, fat, bfr, bmi, moisture, muscle, skeleton, supersession, bodyage;
    }

    /** One band run: startDate/endDate "yyyy-MM-dd HH:mm:ss", heartRate the readings in order. */
    public static class Run {
        public int id;
        public String userId, startDate, endDate;
        public int runSteps;
        public List<Integer> heartRate = new ArrayList<>();
    }

    /** One walk (seeded): time "yyyy-MM-dd HH:mm:ss"; distance m, exercise min, consume kcal, heart bpm. */
    public static class Walk {
        public String userId, time;
        public int walkNum, distance, exercise, consume, heart;
    }

    /** One heart-rate reading: date "yyyy-MM-dd HH:mm:ss"; source "detection" (HeartActivity) or "band" (seeded day readings). */
    public static class Heart {
        public String userId, date, source;
        public int frequency;
    }

    /** One night of sleep (seeded): date "yyyy-MM-dd" of the morning it ends; deep/shallow/time minutes, sober times awake. */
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

    /** A feedback message as /mine/feedback received it. */
    public static class Feedback {
        public String userId, content, contactInfo, deviceInfo;
    }

    /** Users by id. */
    public final Map<String, User> users = Collections.synchronizedMap(new LinkedHashMap<String, User>());
    /** Stored weigh-ins, in arrival order. */
    public final List<Weight> weights = Collections.synchronizedList(new ArrayList<Weight>());
    /** Stored band runs, in arrival order. */
    public final List<Run> runs = Collections.synchronizedList(new ArrayList<Run>());
    /** Walk records. */
    public final List<Walk> walks = Collections.synchronizedList(new ArrayList<Walk>());
    /** Heart-rate readings (detections and seeded day readings; run readings stay in their Run). */
    public final List<Heart> hearts = Collections.synchronizedList(new ArrayList<Heart>());
    /** Sleep nights. */
    public final List<Sleep> sleeps = Collections.synchronizedList(new ArrayList<Sleep>());
    /** Plans; a user's plan is the last one of that user. */
    public final List<Plan> plans = Collections.synchronizedList(new ArrayList<Plan>());
    /** Feedback received. */
    public final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<Feedback>());
    /** SMS texts sent through /sms/send, per mobile number, in order. */
    public final Map<String, List<String>> sms = Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());
    /** Uploaded images by file name (served at /img/NAME). */
    public final Map<String, byte[]> images = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Page sizes of the paged lists. */
    static final int WEIGHT_PAGE = 10, RUN_PAGE = 10, HEART_PAGE = 20, WALK_PAGE = 7;

    private final Gson gson = new Gson();
    private HttpServer http;
    private int nextUserId = 1000, nextWeightId = 1, nextRunId = 1, nextSleepId = 1, nextImage = 1;
    private byte[] apk;
    private String apkName;
    private JsonObject seed;

    /** Starts a server on 127.0.0.1:port (0 = a free port), with the demo user of seed.json. */
    public static FitnessServer start(int port) throws IOException {
        FitnessServer s = new FitnessServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "FitnessServer");
            t.setDaemon(true);
            return t;
        }));
        s.http.createContext("/", s::handle);
        // started from a daemon thread, so its dispatcher thread is a daemon too and never keeps the JVM alive
        Thread starter = new Thread(s.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        s.setApk(1, "1.0", "当前版本");
        s.loadSeed();
        return s;
    }

    /** start(0) and points the app at it (System property fitness.server = url()). */
    public static FitnessServer startForApp() throws IOException {
        FitnessServer s = start(0);
        System.setProperty("fitness.server", s.url());
        return s;
    }

    /** Runs the server alone: java ... com.yx.fitness.hosts.FitnessServer [port] (default 8089). */
    public static void main(String[] args) throws IOException {
        FitnessServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        User demo = s.findUser(s.seed.getAsJsonObject("user").get("mobileNum").getAsString());
        System.out.println("FitnessServer at " + s.url() + " (demo user " + demo.mobileNum + " / " + demo.password + ")");
        try {
            Thread.currentThread().join(); // serve until killed
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    /** "http://127.0.0.1:port". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Stops the server. */
    public void stop() {
        http.stop(0);
    }

    /** Adds a user with a complete profile (login answers "1") and returns it; tests may change its fields. */
    public synchronized User addUser(String mobile, String password) {
        User u = newUser(mobile, password);
        u.nickName = "user" + u.id;
        u.gender = "1";
        u.city = "北京";
        u.height = "170";
        u.weight = "65";
        u.userType = "1";
        return u;
    }

    /** The user with this mobile number, or null. */
    public User findUser(String mobile) {
        for (User u : snapshot(users.values())) {
            if (mobile != null && mobile.equals(u.mobileNum)) return u;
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
        Matcher m = Pattern.compile("\\d{4,}").matcher(t);
        return m.find() ? m.group() : null;
    }

    /** The user's current plan (the last stored), or null. */
    public Plan planOf(String userId) {
        Plan p = null;
        for (Plan q : snapshot(plans)) if (userId.equals(q.userId)) p = q;
        return p;
    }

    /** Adds a weigh-in for the user at time ("yyyy-MM-dd HH:mm:ss") with weight kg and body fat % (may be null). */
    public synchronized Weight addWeight(String userId, String time, String practical, String bfr) {
        Weight w = new Weight();
        w.id = nextWeightId++;
        w.userId = userId;
        w.time = time;
        w.practical = practical;
        w.bfr = bfr;
        weights.add(w);
        return w;
    }

    /** Adds a band run for the user (times "yyyy-MM-dd HH:mm:ss") with its heart readings. */
    public synchronized Run addRun(String userId, String startDate, String endDate, int steps, int... rates) {
        Run r = new Run();
        r.id = nextRunId++;
        r.userId = userId;
        r.startDate = startDate;
        r.endDate = endDate;
        r.runSteps = steps;
        for (int rate : rates) r.heartRate.add(rate);
        runs.add(r);
        return r;
    }

    /** Gives the user the walks, sleep and day heart rates of seed.json (days counted back from today; walks and readings later than now skipped). */
    public synchronized void seed(User u) {
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("walks")) {
            JsonObject o = e.getAsJsonObject();
            Walk w = new Walk();
            w.userId = u.id;
            w.time = today.plusDays(o.get("day").getAsInt()).format(DAY) + " " + o.get("time").getAsString();
            if (time(w.time).isAfter(LocalDateTime.now())) continue;
            w.walkNum = o.get("walkNum").getAsInt();
            w.distance = (int) (0.65f * w.walkNum);
            w.exercise = (int) (w.walkNum * 0.6f / 60);
            w.consume = Math.round(w.distance * 0.78f * num(u.weight, 65) / 1000);
            w.heart = o.get("heart").getAsInt();
            walks.add(w);
        }
        for (JsonElement e : seed.getAsJsonArray("sleeps")) {
            JsonObject o = e.getAsJsonObject();
            Sleep s = new Sleep();
            s.id = nextSleepId++;
            s.userId = u.id;
            LocalDate d = today.plusDays(o.get("day").getAsInt());
            s.date = d.format(DAY);
            s.stopTime = s.date + " " + o.get("stop").getAsString();
            s.sycTime = s.stopTime;
            s.deep = o.get("deep").getAsInt();
            s.shallow = o.get("shallow").getAsInt();
            s.sober = o.get("sober").getAsInt();
            s.time = s.deep + s.shallow;
            sleeps.add(s);
        }
        for (JsonElement e : seed.getAsJsonArray("hearts")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement t : o.getAsJsonArray("readings")) {
                String[] tr = t.getAsString().split("=");
                Heart h = new Heart();
                h.userId = u.id;
                h.source = "band";
                h.date = today.plusDays(o.get("day").getAsInt()).format(DAY) + " " + tr[0];
                h.frequency = Integer.parseInt(tr[1]);
                if (time(h.date).isAfter(LocalDateTime.now())) continue;
                hearts.add(h);
            }
        }
    }

    /** Publishes an apk of this version at appPath (the file carries its version; /mine/version_info reads it back). */
    public synchronized void setApk(int versionCode, String versionName, String notes) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("version.properties"));
            Properties p = new Properties();
            p.setProperty("appName", "fitness");
            p.setProperty("versionCode", String.valueOf(versionCode));
            p.setProperty("versionName", versionName);
            p.setProperty("notes", notes);
            p.store(new java.io.OutputStreamWriter(z, StandardCharsets.UTF_8), null);
            z.closeEntry();
        }
        apk = b.toByteArray();
        apkName = "fitness-" + versionName + ".apk";
    }

    // 新用户：只有手机号和密码，资料待填（birth 取库里的默认值）
    synchronized User newUser(String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.userName = mobile;
        u.mobileNum = mobile;
        u.password = password;
        u.nickName = "";
        u.headerIcon = "";
        u.isBindDevice = "0";
        u.registerTime = LocalDateTime.now().format(TIME);
        u.userType = "";
        u.city = "";
        u.birth = "1990-01-01";
        u.deviceCode = "n";
        u.email = "";
        u.gender = "";
        u.height = "";
        u.weight = "";
        u.tarWeight = "";
        users.put(u.id, u);
        return u;
    }

    // seed.json: System property fitness.seed, else stubs/hosts/seed.json under the working directory
    private void loadSeed() throws IOException {
        File f = new File(System.getProperty("fitness.seed", "stubs/hosts/seed.json"));
        try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        }
        JsonObject du = seed.getAsJsonObject("user");
        User u = addUser(du.get("mobileNum").getAsString(), du.get("password").getAsString());
        u.nickName = du.get("nickName").getAsString();
        u.birth = du.get("birth").getAsString();
        seed(u);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] b = images.get(path.substring(5));
                sendBytes(ex, b, "image/jpeg");
                return;
            }
            if (path.startsWith("/apk/")) {
                sendBytes(ex, path.substring(5).equals(apkName) ? apk : null, "application/vnd.android.package-archive");
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            readParams(ex, p, files);
            Object answer;
            synchronized (this) {
                answer = route(path, p, files);
            }
            if (answer == null) {
                send(ex, 404, gson.toJson(result("0", "no such path " + path)));
            } else {
                send(ex, 200, answer instanceof String ? (String) answer : gson.toJson(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, gson.toJson(result("0", String.valueOf(e))));
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        switch (path) {
            case "/sms/send": return smsSend(p);
            case "/login/user_registe": return register(p);
            case "/login/fitness-server": return login(p);
            case "/login/thirdLogin": return thirdLogin(p);
            case "/login/pass_reset": return passReset(p);
            case "/login/user_edit": return userEdit(p);
            case "/login/uploadheader": return uploadHeader(p, files);
            case "/login/boundMobile": return boundMobile(p);
            case "/mine/mineMain": return mineMain(p);
            case "/mine/feedback": return feedback(p);
            case "/mine/version_info": return versionInfo();
            case "/weight/balanceWeight": return balanceWeight(p);
            case "/weight/weightDetails": return weightDetails(p);
            case "/home/skip_homeWeightCard": return weightCard(p);
            case "/home/skip_homeWeight": return homeWeight(p);
            case "/weight/pagingWeightWeek": return pagingWeight(p, false);
            case "/weight/pagingWeightMonth": return pagingWeight(p, true);
            case "/weight/pagingTodayWeight": return pagingTodayWeight(p);
            case "/weight/weightRecord": return weightRecord(p);
            case "/plan/setTarWeight": return setTarWeight(p);
            case "/runningList/addRunning": return addRunning(p);
            case "/runningList/runningRecord": return runningRecord(p);
            case "/runningList/runningReturn": return runningReturn(p);
            case "/runningList/runningWeek": return runningPeriod(p, false);
            case "/runningList/runningMonth": return runningPeriod(p, true);
            case "/home/skip_wristband": return wristband(p);
            case "/home/skip_homepageAll": return homepageAll(p);
            case "/walkList/walkToday": return walkToday(p);
            case "/walkList/walkWeek": return walkPeriod(p, false);
            case "/walkList/walkMonth": return walkPeriod(p, true);
            case "/walkList/walkTodayAvgHeart": return walkTodayAvgHeart(p);
            case "/walkList/walkTodayHeart": return walkTodayHeart(p);
            case "/walkList/walkWeekHeart": return walkHeartPeriod(p, false);
            case "/walkList/walkMonthHeart": return walkHeartPeriod(p, true);
            case "/heartrate/weekHeartrate": return runHeartPeriod(p, false);
            case "/heartrate/monthHeartrate": return runHeartPeriod(p, true);
            case "/plan/setProject": return setPlan(p, false);
            case "/plan/updatePlan": return setPlan(p, true);
            case "/plan/trainingPlanSee": return trainingPlanSee(p);
            case "/detection/addDetection": return addDetection(p);
            case "/detection/detectionList": return detectionList(p);
            case "/sleep/toDaySleep": return toDaySleep(p);
            case "/sleep/weekSleep": return sleepPeriod(p, false);
            case "/sleep/monthSleep": return sleepPeriod(p, true);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- SMS gateway

    // 聚合短信：记下发给该号码的短信（模板变量 #code#），按网关的格式回答
    private Object smsSend(Map<String, String> p) {
        String mobile = p.get("mobile");
        Map<String, Object> m = new LinkedHashMap<>();
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            m.put("reason", "错误的手机号码");
            m.put("error_code", 205401);
            return m;
        }
        // The real gateway checks the key and fills the template named by tpl_id; this one ignores
        // both parameters and builds the text itself from the #code# value alone. It also delivers
        // nothing: the text is only recorded under the number, where lastSms and lastSmsCode read
        // it back.
        String code = "";
        for (String kv : str(p.get("tpl_value")).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals("#code#")) code = kv.substring(i + 1);
        }
        String text = "【健步运动】您的验证码是" + code + "，如非本人操作，请忽略本短信";
        synchronized (sms) {
            List<String> l = sms.get(mobile);
            if (l == null) sms.put(mobile, l = new ArrayList<>());
            l.add(text);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sid", Long.toHexString(System.nanoTime()));
        r.put("fee", 1);
        r.put("count", 1);
        m.put("reason", "操作成功");
        m.put("result", r);
        m.put("error_code", 0);
        return m;
    }

    // ---------------------------------------------------------------- accounts

    private Object register(Map<String, String> p) {
        String mobile = p.get("mobileNum");
        if (empty(mobile) || empty(p.get("password"))) return result("0", "手机号或密码为空");
        if (findUser(mobile) != null) return result("0", "该用户已经注册");
        User u = newUser(mobile, p.get("password"));
        Map<String, Object> m = result("1", u.id + "," + u.userName);
        m.put("userInfo", u);
        return m;
    }

    // resultmsg "1" 资料完整进首页，"0" 需完善资料；密码错 resultcode "0"
    private Object login(Map<String, String> p) {
        User u = findUser(p.get("mobileNum"));
        if (u == null || u.password == null || !u.password.equals(p.get("password"))) {
            return result("0", "用户名或密码错误");
        }
        Map<String, Object> m = result("1", complete(u) ? "1" : "0");
        m.put("userInfo", u);
        return m;
    }

    private Object thirdLogin(Map<String, String> p) {
        String type = p.get("thirdType"), uid = p.get("uid");
        if (empty(uid)) return result("0", "uid为空");
        User u = null;
        for (User x : snapshot(users.values())) if (str(type).equals(x.thirdType) && uid.equals(x.thirdUid)) u = x;
        if (u == null) {
            u = newUser("", null);
            u.userName = "third" + u.id;
            u.thirdType = str(type);
            u.thirdUid = uid;
            if ("1".equals(type)) u.uidQq = uid;
            u.nickName = str(p.get("nickname"));
            u.headerIcon = str(p.get("header"));
        }
        Map<String, Object> m = result("1", complete(u) ? "1" : "0");
        m.put("userInfo", u);
        return m;
    }

    private Object passReset(Map<String, String> p) {
        String name = p.get("userName");
        User u = findUser(name);
        if (u == null) for (User x : snapshot(users.values())) if (name != null && name.equals(x.userName)) u = x;
        if (u == null || empty(p.get("password"))) return result("0", "用户不存在");
        u.password = p.get("password");
        return result("1", "密码已重置");
    }

    // 只改请求里带的字段
    private Object userEdit(Map<String, String> p) {
        User u = users.get(str(p.get("id")));
        if (u == null) return result("0", "用户不存在");
        if (p.containsKey("birth")) u.birth = p.get("birth");
        if (p.containsKey("city")) u.city = p.get("city");
        if (p.containsKey("mobileNum")) u.mobileNum = p.get("mobileNum");
        if (p.containsKey("nickName")) u.nickName = p.get("nickName");
        if (p.containsKey("userType")) u.userType = p.get("userType");
        if (p.containsKey("gender")) u.gender = p.get("gender");
        if (p.containsKey("userName")) u.userName = p.get("userName");
        if (p.containsKey("weight")) u.weight = p.get("weight");
        if (p.containsKey("height")) u.height = p.get("height");
        if (p.containsKey("email")) u.email = p.get("email");
        if (p.containsKey("deviceCode")) u.deviceCode = p.get("deviceCode");
        Map<String, Object> m = result("1", "修改成功");
        m.put("userInfo", u);
        return m;
    }

    // multipart：userid + 第一个文件，存下后在 imgurl 提供
    private Object uploadHeader(Map<String, String> p, Map<String, byte[]> files) {
        if (files.isEmpty()) return result("0", "没有图片");
        String name = "header" + (nextImage++) + ".jpg";
        images.put(name, files.values().iterator().next());
        String imgurl = url() + "/img/" + name;
        User u = users.get(str(p.get("userid")));
        if (u != null) u.headerIcon = imgurl;
        Map<String, Object> m = result("1", "上传成功");
        m.put("imgurl", imgurl);
        return m;
    }

    private Object boundMobile(Map<String, String> p) {
        User u = users.get(str(p.get("userId")));
        String mobile = p.get("mobile");
        if (u == null || empty(mobile)) return result("0", "参数错误");
        User other = findUser(mobile);
        if (other != null && other != u) return result("0", "该手机号已绑定");
        u.mobileNum = mobile;
        return result("1", "绑定成功");
    }

    // resultmsg 为当前计划强度 "1".."3"，无计划 "0"
    private Object mineMain(Map<String, String> p) {
        if (!users.containsKey(str(p.get("userId")))) return result("0", "用户不存在");
        Plan plan = planOf(p.get("userId"));
        return result("1", plan == null ? "0" : plan.planStrength);
    }

    private Object feedback(Map<String, String> p) {
        if (empty(p.get("content"))) return result("0", "内容为空");
        Feedback f = new Feedback();
        f.userId = p.get("user_id");
        f.content = p.get("content");
        f.contactInfo = p.get("contact_info");
        f.deviceInfo = p.get("device_info");
        feedback.add(f);
        return result("1", "提交成功");
    }

    // 读出所提供 apk 里的版本
    private Object versionInfo() throws IOException {
        Properties v = new Properties();
        try (ZipInputStream z = new ZipInputStream(new java.io.ByteArrayInputStream(apk))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.getName().equals("version.properties")) v.load(new InputStreamReader(z, StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> vs = new LinkedHashMap<>();
        vs.put("appName", v.getProperty("appName"));
        vs.put("appVersion", v.getProperty("versionName"));
        vs.put("appCode", Integer.parseInt(v.getProperty("versionCode")));
        vs.put("iosVersion", v.getProperty("versionName"));
        vs.put("appPath", url() + "/apk/" + apkName);
        vs.put("Content", v.getProperty("notes"));
        Map<String, Object> m = result("1", "成功");
        m.put("versions", vs);
        return m;
    }

    // ---------------------------------------------------------------- weight

    private Object balanceWeight(Map<String, String> p) {
        JsonArray a = new JsonParser().parse(str(p.get("weightData"))).getAsJsonArray();
        int n = 0;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            Weight w = addWeight(js(o, "userWeightId"), js(o, "weightTime"), js(o, "weightPractical"), js(o, "bfr"));
            if (w.time == null) w.time = LocalDateTime.now().format(TIME);
            w.bmi = js(o, "bmi");
            w.moisture = js(o, "moisture");
            w.muscle = js(o, "muscle");
            w.skeleton = js(o, "skeleton");
            w.supersession = js(o, "supersession");
            w.bodyage = js(o, "bodyAge");
            w.fat = js(o, "fat");
            User u = users.get(str(w.userId));
            if (u != null && w.practical != null) u.weight = w.practical;
            n++;
        }
        return result(n > 0 ? "1" : "0", n > 0 ? "保存成功" : "没有数据");
    }

    private Object weightDetails(Map<String, String> p) {
        for (Weight w : snapshot(weights)) {
            if (String.valueOf(w.id).equals(p.get("weightId"))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("time", w.time);
                d.put("practical", w.practical);
                d.put("bmi", w.bmi);
                d.put("moisture", w.moisture);
                d.put("muscle", w.muscle);
                d.put("skeleton", w.skeleton);
                d.put("supersession", w.supersession);
                d.put("bodyage", w.bodyage);
                d.put("fat", w.fat);
                d.put("bfr", w.bfr);
                Map<String, Object> m = result("1", "成功");
                m.put("mapWeight", d);
                return m;
            }
        }
        return result("0", "记录不存在");
    }

    // 最新在前；type=old 取 weightId 之后更早的一页，type=new 取最新到 weightId 为止（至少一页）
    private Object weightCard(Map<String, String> p) {
        List<Weight> l = weightsOf(p.get("userId"));
        Collections.reverse(l);
        int at = -1;
        for (int i = 0; i < l.size(); i++) if (String.valueOf(l.get(i).id).equals(p.get("weightId"))) at = i;
        List<Weight> page;
        if ("old".equals(p.get("type"))) {
            page = at < 0 ? new ArrayList<Weight>() : l.subList(at + 1, Math.min(l.size(), at + 1 + WEIGHT_PAGE));
        } else if ("new".equals(p.get("type"))) {
            page = l.subList(0, Math.min(l.size(), Math.max(WEIGHT_PAGE, at + 1)));
        } else {
            page = l.subList(0, Math.min(l.size(), WEIGHT_PAGE));
        }
        Map<String, Object> m = result("1", "成功");
        m.put("weightCard", cards(page));
        return m;
    }

    private List<Object> cards(List<Weight> page) {
        List<Object> cards = new ArrayList<>();
        for (Weight w : page) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", String.valueOf(w.id));
            c.put("time", w.time);
            c.put("practical", w.practical);
            c.put("fat", w.fat);
            c.put("bfr", w.bfr);
            cards.add(c);
        }
        return cards;
    }

    // 曲线：最近 7 次称重，按时间先后
    private Object homeWeight(Map<String, String> p) {
        List<Weight> l = weightsOf(p.get("userId"));
        List<Object> list = new ArrayList<>();
        for (Weight w : l.subList(Math.max(0, l.size() - 7), l.size())) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("time", w.time);
            c.put("practical", num(w.practical, 0));
            list.add(c);
        }
        Map<String, Object> m = result("1", "成功");
        m.put("weightList", list);
        return m;
    }

    // 每天一项（当天最后一次称重，没有为 0）；最大、最小、与上一周期最后一次的差
    private Object pagingWeight(Map<String, String> p, boolean month) {
        LocalDate[] r = period(p.get("date"), month);
        List<Weight> l = weightsOf(p.get("userId"));
        List<Object> pageBean = new ArrayList<>();
        float max = 0, min = 0, last = 0, before = 0;
        boolean any = false;
        for (Weight w : l) {
            LocalDateTime t = time(w.time);
            if (t != null && t.toLocalDate().isBefore(r[0])) before = num(w.practical, 0);
        }
        for (LocalDate d = r[0]; !d.isAfter(r[1]); d = d.plusDays(1)) {
            float day = 0;
            for (Weight w : l) {
                LocalDateTime t = time(w.time);
                if (t == null || !t.toLocalDate().equals(d)) continue;
                day = num(w.practical, 0);
                max = any ? Math.max(max, day) : day;
                min = any ? Math.min(min, day) : day;
                last = day;
                any = true;
            }
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("weightPractical", day);
            pageBean.add(b);
        }
        Map<String, Object> wm = new LinkedHashMap<>();
        wm.put("maxWeight", max);
        wm.put("minWeight", min);
        wm.put("compare", any && before != 0 ? Math.round((last - before) * 10) / 10f : 0f);
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("weightMap", wm);
        inner.put("PageBean", pageBean);
        Map<String, Object> m = result("1", "成功");
        m.put(month ? "weightMap" : "weekWeight", inner);
        return m;
    }

    private Object pagingTodayWeight(Map<String, String> p) {
        LocalDate d = day(p.get("date"));
        List<Object> list = new ArrayList<>();
        for (Weight w : weightsOf(p.get("userId"))) {
            LocalDateTime t = time(w.time);
            if (t == null || !t.toLocalDate().equals(d)) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("practical", w.practical);
            c.put("TIME", w.time);
            list.add(c);
        }
        Map<String, Object> today = new LinkedHashMap<>();
        today.put("weightList", list);
        Map<String, Object> m = result("1", "成功");
        m.put("toDayWeight", today);
        return m;
    }

    // 体重记录，最新在前，按 pageNum 分页
    private Object weightRecord(Map<String, String> p) {
        List<Weight> l = weightsOf(p.get("userId"));
        Collections.reverse(l);
        int page = (int) num(p.get("pageNum"), 1);
        int from = Math.min(l.size(), (page - 1) * WEIGHT_PAGE);
        Map<String, Object> m = result(from < l.size() ? "1" : "2", "成功");
        m.put("weightCard", cards(l.subList(from, Math.min(l.size(), from + WEIGHT_PAGE))));
        return m;
    }

    private Object setTarWeight(Map<String, String> p) {
        User u = users.get(str(p.get("userId")));
        if (u == null || empty(p.get("tarWeight"))) return result("0", "参数错误");
        u.tarWeight = p.get("tarWeight");
        return result("1", "设置成功");
    }

    // ---------------------------------------------------------------- runs

    private Object addRunning(Map<String, String> p) {
        JsonArray a = new JsonParser().parse(str(p.get("runningData"))).getAsJsonArray();
        int n = 0;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            LocalDateTime s = time(js(o, "startDate")), t = time(js(o, "endDate"));
            if (s == null || t == null) continue;
            Run r = addRun(js(o, "userId"), s.format(TIME), t.format(TIME), (int) num(js(o, "runSteps"), 0));
            for (JsonElement h : new JsonParser().parse(str(js(o, "heartRate"))).getAsJsonArray()) r.heartRate.add(h.getAsInt());
            n++;
        }
        return result(n > 0 ? "1" : "0", n > 0 ? "保存成功" : "没有数据");
    }

    /** What the server derives from a run (the app's own formulas: 0.65 m a step, kcal = m × 0.78 × kg / 1000). */
    class RunInfo {
        Run run;
        LocalDateTime start, end;
        int exercise, distance, heart, practical, strength = 9, dissipation;
        String reach = "1";

        RunInfo(Run r) {
            run = r;
            start = time(r.startDate);
            end = time(r.endDate);
            exercise = (int) Math.max(0, Duration.between(start, end).getSeconds());
            distance = (int) (0.65f * r.runSteps);
            User u = users.get(str(r.userId));
            practical = Math.round(distance * 0.78f * num(u == null ? null : u.weight, 65) / 1000);
            int sum = 0, c = 0;
            for (int h : r.heartRate) if (h > 0) { sum += h; c++; }
            heart = c == 0 ? 0 : sum / c;
            Plan plan = null;
            for (Plan q : snapshot(plans)) {
                LocalDateTime made = time(q.created);
                if (q.userId.equals(r.userId) && (made == null || !made.isAfter(end))) plan = q;
            }
            if (plan != null) {
                strength = (int) num(plan.planStrength, 9);
                dissipation = (int) num(plan.onceDissipation, 0);
                reach = practical >= dissipation ? "0" : "1";
            }
        }

        /** pace per km as m'ss" */
        String tempo() {
            if (distance == 0) return "0'00\"";
            int s = (int) (exercise * 1000L / distance);
            return String.format("%d'%02d\"", s / 60, s % 60);
        }

        /** the run's readings with their times, spread evenly from start to end */
        List<Heart> readings() {
            List<Heart> l = new ArrayList<>();
            int n = run.heartRate.size();
            for (int i = 0; i < n; i++) {
                Heart h = new Heart();
                h.userId = run.userId;
                h.source = "run";
                h.frequency = run.heartRate.get(i);
                h.date = start.plusSeconds(n < 2 ? 0 : (long) exercise * i / (n - 1)).format(TIME);
                l.add(h);
            }
            return l;
        }
    }

    // 跑步列表，最新在前；type=old 取 runningId 之前的一页
    private Object runningRecord(Map<String, String> p) {
        List<RunInfo> l = runsOf(p.get("userId"));
        Collections.reverse(l);
        int limit = (int) num(p.get("limit"), RUN_PAGE), from = 0;
        if ("old".equals(p.get("type"))) {
            from = l.size();
            for (int i = 0; i < l.size(); i++) if (String.valueOf(l.get(i).run.id).equals(p.get("runningId"))) from = i + 1;
        }
        List<Object> list = new ArrayList<>();
        for (RunInfo r : l.subList(from, Math.min(l.size(), from + limit))) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", r.run.id);
            c.put("TIME", r.run.startDate);
            c.put("exercise", r.exercise);
            c.put("reach", Integer.parseInt(r.reach));
            c.put("strength", r.strength);
            c.put("distance", r.distance);
            c.put("heart", r.heart);
            list.add(c);
        }
        Map<String, Object> m = result("1", "成功");
        m.put("PagingRunning", list);
        return m;
    }

    private Object runningReturn(Map<String, String> p) {
        for (RunInfo r : runsOf(null)) {
            if (!String.valueOf(r.run.id).equals(p.get("runningId"))) continue;
            Map<String, Object> rm = new LinkedHashMap<>();
            rm.put("distance", String.valueOf(r.distance));
            rm.put("exercise", String.valueOf(r.exercise));
            rm.put("heart", String.valueOf(r.heart));
            rm.put("practical", String.valueOf(r.practical));
            rm.put("reach", r.reach);
            rm.put("dissipation", String.valueOf(r.dissipation));
            rm.put("trainingplan", String.valueOf(r.strength));
            rm.put("tempo", r.tempo());
            List<Object> hl = new ArrayList<>();
            List<Heart> readings = r.readings();
            Collections.reverse(readings); // 最新在前，页面再倒过来
            for (Heart h : readings) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("date", h.date);
                c.put("heartspeed", (float) h.frequency);
                hl.add(c);
            }
            Map<String, Object> ret = new LinkedHashMap<>();
            ret.put("runningMap", rm);
            ret.put("heartList", hl);
            Map<String, Object> m = result("1", "成功");
            m.put("returnMap", ret);
            return m;
        }
        return result("0", "记录不存在");
    }

    // 周/月跑步统计 + 每天的柱子
    private Object runningPeriod(Map<String, String> p, boolean month) {
        LocalDate[] r = period(p.get("date"), month);
        List<RunInfo> in = new ArrayList<>();
        for (RunInfo x : runsOf(p.get("userId"))) if (within(x.start.toLocalDate(), r)) in.add(x);
        int exercise = 0, distance = 0, practical = 0, hsum = 0, hc = 0, reachNum = 0;
        for (RunInfo x : in) {
            exercise += x.exercise;
            distance += x.distance;
            practical += x.practical;
            if (x.heart > 0) { hsum += x.heart; hc++; }
            if ("0".equals(x.reach)) reachNum++;
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("exercise", exercise / 60);
        sum.put("distance", distance);
        sum.put("practical", practical);
        sum.put("heart", hc == 0 ? 0 : hsum / hc);
        sum.put("runningNum", in.size());
        int pace = distance == 0 ? 0 : (int) (exercise * 1000L / distance);
        sum.put("tempoRun", String.format("%d'%02d\"", pace / 60, pace % 60));
        sum.put("reachNum", reachNum);
        List<Object> days = new ArrayList<>();
        for (LocalDate d = r[0]; !d.isAfter(r[1]); d = d.plusDays(1)) {
            float dist = 0;
            int ex = 0;
            String reach = "1";
            for (RunInfo x : in) {
                if (!x.start.toLocalDate().equals(d)) continue;
                dist += x.distance;
                ex += x.exercise;
                if ("0".equals(x.reach)) reach = "0";
            }
            Map<String, Object> c = new LinkedHashMap<>();
            if (month) {
                c.put("distance", dist);
                c.put("time", d.format(DAY));
                c.put("exercise", String.valueOf(ex / 60));
            } else {
                c.put("viewTime", d.format(DAY));
                c.put("viewDistance", dist);
                c.put("reach", reach);
            }
            days.add(c);
        }
        Map<String, Object> cw = new LinkedHashMap<>();
        cw.put(month ? "runningMonthMap" : "runningWeekMap", sum);
        cw.put("training", planOf(str(p.get("userId"))) == null ? "noPlan" : "yetPlan");
        cw.put(month ? "runningDateList" : "runningDateView", days);
        Map<String, Object> m = result("1", "成功");
        m.put("countWeekMap", cw);
        return m;
    }

    // 首页手环卡片：今天的心率（最近/最低/最高）、最近一次跑步那天的跑步、昨晚睡眠、计划进度
    private Object wristband(Map<String, String> p) {
        String uid = str(p.get("userId"));
        if (!users.containsKey(uid)) return result("0", "用户不存在");
        Map<String, Object> wb = new LinkedHashMap<>();
        List<Heart> today = new ArrayList<>();
        for (Heart h : allHeartsOf(uid, true)) if (time(h.date).toLocalDate().equals(LocalDate.now())) today.add(h);
        if (!today.isEmpty()) {
            Heart lately = today.get(today.size() - 1), min = lately, max = lately;
            for (Heart h : today) {
                if (h.frequency < min.frequency) min = h;
                if (h.frequency > max.frequency) max = h;
            }
            Map<String, Object> hm = new LinkedHashMap<>();
            hm.put("lately", heartBean(lately));
            hm.put("min", heartBean(min));
            hm.put("max", heartBean(max));
            wb.put("heartrateMap", hm);
        }
        List<RunInfo> rl = runsOf(uid);
        if (!rl.isEmpty()) {
            LocalDate last = rl.get(rl.size() - 1).start.toLocalDate();
            int count = 0, dist = 0, kcal = 0;
            for (RunInfo x : rl) if (x.start.toLocalDate().equals(last)) { count++; dist += x.distance; kcal += x.practical; }
            Map<String, Object> rm = new LinkedHashMap<>();
            rm.put("runningDistance", dist);
            rm.put("runningFrequency", count);
            rm.put("practical", String.valueOf(kcal));
            wb.put("runningMap", rm);
        }
        Map<String, Object> sm = new LinkedHashMap<>();
        Sleep night = sleepOn(uid, LocalDate.now());
        sm.put("sleepTime", night == null ? 0 : night.time);
        wb.put("sleepMap", sm);
        Map<String, Object> tp = new LinkedHashMap<>();
        Plan plan = planOf(uid);
        tp.put("strength", plan == null ? -1 : (int) num(plan.planStrength, -1));
        tp.put("finish", plan == null ? 0 : planDays(uid, false));
        tp.put("fate", plan == null ? 0 : (int) num(plan.planFate, 0));
        wb.put("trainingPlanMap", tp);
        Map<String, Object> m = result("1", "成功");
        m.put("wristband", wb);
        return m;
    }

    private Map<String, Object> heartBean(Heart h) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("frequency", h.frequency);
        b.put("time", h.date);
        return b;
    }

    // 旧首页：计划进度、今天的跑步合计、最近 7 次体重
    private Object homepageAll(Map<String, String> p) {
        String uid = str(p.get("userId"));
        if (!users.containsKey(uid)) return result("0", "用户不存在");
        Map<String, Object> ps = new LinkedHashMap<>();
        Plan plan = planOf(uid);
        if (plan != null) {
            ps.put("campNum", String.valueOf(planDays(uid, false)));
            ps.put("countDissipation", plan.countDissipation);
            ps.put("heart", plan.planHeart);
            ps.put("oneDissipation", plan.onceDissipation);
            ps.put("planNum", plan.planFate);
            ps.put("strength", plan.planStrength);
            ps.put("time", plan.created);
        }
        int dist = 0, ex = 0, kcal = 0, steps = 0;
        for (RunInfo x : runsOf(uid)) {
            if (!x.start.toLocalDate().equals(LocalDate.now())) continue;
            dist += x.distance;
            ex += x.exercise;
            kcal += x.practical;
            steps += x.run.runSteps;
        }
        Map<String, Object> sp = new LinkedHashMap<>();
        sp.put("distance", String.valueOf(dist));
        sp.put("exercise", String.valueOf(ex));
        sp.put("num", String.valueOf(steps));
        sp.put("practical", String.valueOf(kcal));
        List<String> wl = new ArrayList<>();
        List<Weight> l = weightsOf(uid);
        for (Weight w : l.subList(Math.max(0, l.size() - 7), l.size())) wl.add(w.practical);
        Map<String, Object> hp = new LinkedHashMap<>();
        hp.put("planSchedule", ps);
        hp.put("sports", sp);
        hp.put("weight", wl);
        Map<String, Object> m = result("1", "成功");
        m.put("homePage", hp);
        return m;
    }

    // ---------------------------------------------------------------- walks

    // 按天汇总的步行，最新的一天在前，pageNum 分页；没有更多为 "2"
    private Object walkToday(Map<String, String> p) {
        Map<LocalDate, List<Walk>> byDay = new LinkedHashMap<>();
        List<Walk> l = walksOf(p.get("userId"));
        l.sort(Comparator.comparing((Walk w) -> w.time).reversed());
        for (Walk w : l) byDay.computeIfAbsent(time(w.time).toLocalDate(), k -> new ArrayList<>()).add(w);
        List<LocalDate> days = new ArrayList<>(byDay.keySet());
        int page = (int) num(p.get("pageNum"), 1), from = Math.min(days.size(), (page - 1) * WALK_PAGE);
        List<Object> list = new ArrayList<>();
        for (LocalDate d : days.subList(from, Math.min(days.size(), from + WALK_PAGE))) {
            int[] s = walkSum(byDay.get(d));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("numbe", String.valueOf(s[0]));
            c.put("time", d.format(DAY));
            c.put("distance", String.valueOf(s[1]));
            c.put("consume", String.valueOf(s[2]));
            c.put("exercise", String.valueOf(s[3]));
            c.put("walkheart", String.valueOf(s[4]));
            list.add(c);
        }
        Map<String, Object> m = result(list.isEmpty() ? "2" : "1", list.isEmpty() ? "暂无更多数据" : "成功");
        m.put("walkList", list);
        return m;
    }

    /** steps, distance m, kcal, minutes, average heart of these walks */
    private int[] walkSum(List<Walk> l) {
        int[] s = new int[5];
        int hc = 0, hs = 0;
        for (Walk w : l) {
            s[0] += w.walkNum;
            s[1] += w.distance;
            s[2] += w.consume;
            s[3] += w.exercise;
            if (w.heart > 0) { hs += w.heart; hc++; }
        }
        s[4] = hc == 0 ? 0 : hs / hc;
        return s;
    }

    private Object walkPeriod(Map<String, String> p, boolean month) {
        LocalDate[] r = period(p.get("date"), month);
        List<Walk> in = new ArrayList<>();
        for (Walk w : walksOf(p.get("userId"))) if (within(time(w.time).toLocalDate(), r)) in.add(w);
        int[] s = walkSum(in);
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("Average", s[4]);
        sum.put("exercise", s[3]);
        sum.put("consume", s[2]);
        sum.put("walkNumber", s[0]);
        sum.put("daywalkNumber", s[1]);
        List<Object> days = new ArrayList<>();
        for (LocalDate d = r[0]; !d.isAfter(r[1]); d = d.plusDays(1)) {
            float steps = 0;
            for (Walk w : in) if (time(w.time).toLocalDate().equals(d)) steps += w.walkNum;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("walkNum", steps);
            c.put("time", d.format(DAY));
            days.add(c);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(month ? "monthMap" : "weekMap", sum);
        map.put(month ? "weekView" : "weekList", days);
        Map<String, Object> m = result("1", "成功");
        m.put("map", map);
        return m;
    }

    private Object walkTodayAvgHeart(Map<String, String> p) {
        int sum = 0, c = 0;
        for (Heart h : allHeartsOf(str(p.get("userId")), false)) {
            if (time(h.date).toLocalDate().equals(LocalDate.now())) { sum += h.frequency; c++; }
        }
        Map<String, Object> m = result("1", "成功");
        m.put("heartAvg", String.valueOf(c == 0 ? 0 : sum / c));
        return m;
    }

    // 某天的心率读数，按时间先后
    private Object walkTodayHeart(Map<String, String> p) {
        LocalDate d = day(p.get("date"));
        List<Heart> l = new ArrayList<>();
        for (Heart h : allHeartsOf(str(p.get("userId")), false)) if (time(h.date).toLocalDate().equals(d)) l.add(h);
        return heartrateInfo(l, l);
    }

    // 每天一个点（当天平均心率）
    private Object walkHeartPeriod(Map<String, String> p, boolean month) {
        LocalDate[] r = period(p.get("date"), month);
        List<Heart> in = new ArrayList<>(), points = new ArrayList<>();
        for (Heart h : allHeartsOf(str(p.get("userId")), false)) if (within(time(h.date).toLocalDate(), r)) in.add(h);
        for (LocalDate d = r[0]; !d.isAfter(r[1]); d = d.plusDays(1)) {
            int sum = 0, c = 0;
            for (Heart h : in) if (time(h.date).toLocalDate().equals(d)) { sum += h.frequency; c++; }
            Heart avg = new Heart();
            avg.date = d.format(DAY);
            avg.frequency = c == 0 ? 0 : sum / c;
            points.add(avg);
        }
        return heartrateInfo(in.isEmpty() ? new ArrayList<Heart>() : points, in);
    }

    // 跑步心率：该周/月所有跑步的读数，最新的一页在前（page 从 1 起），页内按时间先后
    private Object runHeartPeriod(Map<String, String> p, boolean month) {
        LocalDate[] r = period(p.get("date"), month);
        List<Heart> in = new ArrayList<>();
        for (RunInfo x : runsOf(p.get("userId"))) if (within(x.start.toLocalDate(), r)) in.addAll(x.readings());
        int page = (int) num(p.get("page"), 1);
        int to = Math.max(0, in.size() - (page - 1) * HEART_PAGE);
        return heartrateInfo(in.subList(Math.max(0, to - HEART_PAGE), to), in);
    }

    /** HeartrateInfo {code "1"/"2", maps [{HeartrateNum, time}], meanHeartrate (of all)} */
    private Object heartrateInfo(List<Heart> points, List<Heart> all) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", points.isEmpty() ? "2" : "1");
        List<Object> maps = new ArrayList<>();
        for (Heart h : points) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("HeartrateNum", h.frequency);
            c.put("time", h.date);
            maps.add(c);
        }
        int sum = 0;
        for (Heart h : all) sum += h.frequency;
        m.put("maps", maps);
        m.put("meanHeartrate", all.isEmpty() ? 0 : sum / all.size());
        return m;
    }

    // ---------------------------------------------------------------- plans

    private Object setPlan(Map<String, String> p, boolean update) {
        String uid = str(p.get("userId"));
        if (!users.containsKey(uid)) return result("0", "用户不存在");
        Plan plan = update ? planOf(uid) : null;
        if (plan == null) {
            plan = new Plan();
            plan.userId = uid;
            plan.created = LocalDateTime.now().format(TIME);
            plans.add(plan);
        }
        plan.planStrength = p.get("planStrength");
        plan.planTime = p.get("planTime");
        plan.planFate = p.get("planFate");
        plan.planHeart = p.get("planHeart");
        plan.planTarweight = p.get("planTarweight");
        plan.onceDissipation = p.get("onceDissipation");
        plan.countDissipation = p.get("countDissipation");
        Map<String, Object> tp = new LinkedHashMap<>();
        tp.put("countDissipation", Math.round(num(plan.countDissipation, 0)));
        tp.put("onceDissipation", Math.round(num(plan.onceDissipation, 0)));
        tp.put("planFate", Math.round(num(plan.planFate, 0)));
        tp.put("planHeart", Math.round(num(plan.planHeart, 0)));
        tp.put("planId", plans.indexOf(plan) + 1);
        tp.put("planStrength", Math.round(num(plan.planStrength, 0)));
        tp.put("planTarweight", Math.round(num(plan.planTarweight, 0)));
        tp.put("planTime", Math.round(num(plan.planTime, 0)));
        tp.put("userTrainingPlanId", Math.round(num(uid, 0)));
        Map<String, Object> m = result("1", update ? "计划已修改" : "已加入计划");
        m.put("trainingPlan", tp);
        return m;
    }

    /** distinct days with plan runs since the plan (reached only: days that met the target) */
    private int planDays(String uid, boolean reachedOnly) {
        Set<LocalDate> days = new LinkedHashSet<>();
        for (RunInfo x : runsOf(uid)) {
            if (x.strength != 9 && (!reachedOnly || "0".equals(x.reach))) days.add(x.start.toLocalDate());
        }
        return days.size();
    }

    // 计划跑步，最新一页在前（pageNum 从 1 起）；没有更多为 "2"
    private Object trainingPlanSee(Map<String, String> p) {
        String uid = str(p.get("userId"));
        Plan plan = planOf(uid);
        List<RunInfo> l = new ArrayList<>();
        if (plan != null) for (RunInfo x : runsOf(uid)) if (x.strength != 9) l.add(x);
        Collections.reverse(l);
        int page = (int) num(p.get("pageNum"), 1), from = Math.min(l.size(), (page - 1) * RUN_PAGE);
        List<Object> view = new ArrayList<>();
        for (RunInfo x : l.subList(from, Math.min(l.size(), from + RUN_PAGE))) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("runningDistance", String.valueOf(x.distance));
            c.put("runningExercise", String.valueOf(x.exercise / 60));
            c.put("runningHeart", String.valueOf(x.heart));
            c.put("runningId", String.valueOf(x.run.id));
            c.put("runningNumber", String.valueOf(x.run.runSteps));
            c.put("runningPractical", String.valueOf(x.practical));
            c.put("runningReach", x.reach);
            c.put("runningTime", x.run.startDate);
            c.put("stoptime", x.run.endDate);
            view.add(c);
        }
        int count = plan == null ? 0 : planDays(uid, false);
        Map<String, Object> time = new LinkedHashMap<>();
        time.put("plan_fate", String.valueOf(plan == null ? 0 : Math.max(0, (int) num(plan.planFate, 0) - count)));
        time.put("countTime", String.valueOf(count));
        time.put("insistTime", String.valueOf(plan == null ? 0 : planDays(uid, true)));
        Map<String, Object> tm = new LinkedHashMap<>();
        tm.put("trainingPlanTime", time);
        tm.put("runningView", view);
        Map<String, Object> m = result(view.isEmpty() ? "2" : "1", view.isEmpty() ? "暂无更多数据" : "成功");
        m.put("trainingPlanMap", tm);
        return m;
    }

    // ---------------------------------------------------------------- heart detection and sleep

    private Object addDetection(Map<String, String> p) {
        int n = 0;
        for (JsonElement e : new JsonParser().parse(str(p.get("detectionData"))).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Heart h = new Heart();
            h.userId = js(o, "userDetectionId");
            h.date = js(o, "detectionDate");
            h.frequency = (int) num(js(o, "frequency"), 0);
            h.source = "detection";
            if (time(h.date) == null) continue;
            hearts.add(h);
            n++;
        }
        return result(n > 0 ? "1" : "0", n > 0 ? "保存成功" : "没有数据");
    }

    // 当天的检测记录，最新在前
    private Object detectionList(Map<String, String> p) {
        LocalDate d = day(p.get("date"));
        List<Object> list = new ArrayList<>();
        for (Heart h : allHeartsOf(str(p.get("userId")), false)) {
            if (!"detection".equals(h.source) || !time(h.date).toLocalDate().equals(d)) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("frequency", h.frequency);
            c.put("date", h.date);
            list.add(0, c);
        }
        Map<String, Object> dl = new LinkedHashMap<>();
        dl.put("heartList", list);
        Map<String, Object> m = result("1", "成功");
        m.put("detectionList", dl);
        return m;
    }

    private Sleep sleepOn(String uid, LocalDate d) {
        Sleep s = null;
        for (Sleep x : snapshot(sleeps)) if (uid.equals(x.userId) && d.format(DAY).equals(x.date)) s = x;
        return s;
    }

    private Object toDaySleep(Map<String, String> p) {
        Sleep s = sleepOn(str(p.get("userId")), day(p.get("date")));
        if (s == null) return result("0", "暂无数据");
        Map<String, Object> m = result("1", "成功");
        m.put("sleepMap", sleepSum(Collections.singletonList(s)));
        return m;
    }

    private Map<String, Object> sleepSum(List<Sleep> l) {
        int deep = 0, shallow = 0, sober = 0, time = 0;
        for (Sleep s : l) { deep += s.deep; shallow += s.shallow; sober += s.sober; time += s.time; }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deep", deep);
        m.put("shallow", shallow);
        m.put("sober", sober);
        m.put("time", time);
        return m;
    }

    // 周/月睡眠：合计 + 每天一项（没有记录的天只有日期）
    private Object sleepPeriod(Map<String, String> p, boolean month) {
        String uid = str(p.get("userId"));
        LocalDate[] r = period(p.get("date"), month);
        List<Sleep> in = new ArrayList<>();
        List<Object> days = new ArrayList<>();
        for (LocalDate d = r[0]; !d.isAfter(r[1]); d = d.plusDays(1)) {
            Sleep s = sleepOn(uid, d);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("sleepDate", d.format(DAY));
            if (s != null) {
                in.add(s);
                c.put("sleepId", String.valueOf(s.id));
                c.put("userSleepId", s.userId);
                c.put("sleepStoptime", s.stopTime);
                c.put("sleepSycTime", s.sycTime);
                c.put("sleepDeep", String.valueOf(s.deep));
                c.put("sleepShallow", String.valueOf(s.shallow));
                c.put("sleepSober", String.valueOf(s.sober));
                c.put("sleepTime", String.valueOf(s.time));
            }
            days.add(c);
        }
        Map<String, Object> wm = new LinkedHashMap<>();
        wm.put("sleepMap", sleepSum(in));
        wm.put(month ? "mapView" : "sleepList", days);
        Map<String, Object> m = result("1", "成功");
        m.put(month ? "monthMap" : "weekMap", wm);
        return m;
    }

    // ---------------------------------------------------------------- data helpers

    private List<Weight> weightsOf(String uid) {
        List<Weight> l = new ArrayList<>();
        for (Weight w : snapshot(weights)) if (str(uid).equals(w.userId) && time(w.time) != null) l.add(w);
        l.sort(Comparator.comparing((Weight w) -> time(w.time)).thenComparing(w -> w.id));
        return l;
    }

    /** the user's runs (all users' for null), oldest first */
    private List<RunInfo> runsOf(String uid) {
        List<RunInfo> l = new ArrayList<>();
        for (Run r : snapshot(runs)) {
            if ((uid == null || uid.equals(r.userId)) && time(r.startDate) != null && time(r.endDate) != null) l.add(new RunInfo(r));
        }
        l.sort(Comparator.comparing((RunInfo x) -> x.start).thenComparing(x -> x.run.id));
        return l;
    }

    private List<Walk> walksOf(String uid) {
        List<Walk> l = new ArrayList<>();
        for (Walk w : snapshot(walks)) if (str(uid).equals(w.userId) && time(w.time) != null) l.add(w);
        return l;
    }

    /** the user's readings oldest first; with runs, also the readings of the user's runs */
    private List<Heart> allHeartsOf(String uid, boolean withRuns) {
        List<Heart> l = new ArrayList<>();
        for (Heart h : snapshot(hearts)) if (uid.equals(h.userId) && time(h.date) != null) l.add(h);
        if (withRuns) for (RunInfo x : runsOf(uid)) l.addAll(x.readings());
        l.sort(Comparator.comparing((Heart h) -> time(h.date)));
        return l;
    }

    private static <T> List<T> snapshot(java.util.Collection<T> c) {
        synchronized (c) {
            return new ArrayList<>(c);
        }
    }

    private static boolean complete(User u) {
        return !empty(u.nickName) && !empty(u.height) && !empty(u.weight);
    }

    private static Map<String, Object> result(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultcode", code);
        m.put("resultmsg", msg);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static float num(String s, float dflt) {
        try {
            return s == null ? dflt : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static String js(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean within(LocalDate d, LocalDate[] r) {
        return !d.isBefore(r[0]) && !d.isAfter(r[1]);
    }

    /** "yyyy-M-d", "yyyy-M" (day 1) or a date with its time; today if empty */
    static LocalDate day(String s) {
        if (str(s).isEmpty()) return LocalDate.now();
        // a date, a month or a date with its time; anything else is refused as a server would
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?(?: \\d{1,2}:\\d{2}(?::\\d{2})?)?").matcher(str(s));
        if (!m.matches()) throw new IllegalArgumentException("bad date " + s);
        return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                m.group(3) == null ? 1 : Integer.parseInt(m.group(3)));
    }

    /** the Monday–Sunday week or the month holding the date */
    static LocalDate[] period(String date, boolean month) {
        LocalDate d = day(date);
        if (month) return new LocalDate[]{d.withDayOfMonth(1), d.with(TemporalAdjusters.lastDayOfMonth())};
        LocalDate mon = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        return new LocalDate[]{mon, mon.plusDays(6)};
    }

    /** "yyyy-MM-dd HH:mm[:ss]", "yy-MM-dd HH:mm:ss" or digits yyyyMMddHHmm[ss]; null if none of these */
    static LocalDateTime time(String s) {
        if (s == null) return null;
        s = s.trim();
        Matcher m = Pattern.compile("(\\d{2,4})-(\\d{1,2})-(\\d{1,2})[ T](\\d{1,2}):(\\d{2})(?::(\\d{2}))?.*").matcher(s);
        Matcher d = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})?").matcher(s);
        try {
            if (m.matches()) {
                int y = Integer.parseInt(m.group(1));
                return LocalDateTime.of(y < 100 ? 2000 + y : y, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                        Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
            }
            if (d.matches()) {
                return LocalDateTime.of(Integer.parseInt(d.group(1)), Integer.parseInt(d.group(2)), Integer.parseInt(d.group(3)),
                        Integer.parseInt(d.group(4)), Integer.parseInt(d.group(5)), d.group(6) == null ? 0 : Integer.parseInt(d.group(6)));
            }
        } catch (java.time.DateTimeException e) {
            return null;
        }
        return null;
    }

    // ---------------------------------------------------------------- request parsing

    /** query + form body, or multipart fields (params) and files (part name -> bytes) */
    private static void readParams(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = str(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            parseMultipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), p, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (empty(s)) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, byte[] boundary, Map<String, String> p, Map<String, byte[]> files) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2; // past CRLF
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2); // before CRLF--boundary
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (head.contains("filename=")) files.put(name, data);
            else p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void sendBytes(HttpExchange ex, byte[] b, String type) throws IOException {
        if (b == null) {
            send(ex, 404, "{\"resultcode\":\"0\",\"resultmsg\":\"not found\"}");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
