// Stand-in for the app's backend (a server that can't be had here): the in-memory state, seeded from seed.json,
// and the derived values (lesson states, counts, ranks, medals) that several routes compute from it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class Store {
    static final long DAY = 24L * 3600 * 1000;
    static final ZoneId ZONE = ZoneId.systemDefault();

    public static final class User {
        public long gid, number, createTime, expireTime;
        public String cellphone = "", password = "", nickName = "", childNn = "", avatar = "", city = "", province = "";
        public String uCellphone = "", birthday = "";
        /** The WeChat account bound to this user: the stand-in takes a WeChat code as naming its account. */
        public String wechat = "";
        public int gender, grade = 1, age = 6, vipType = 1, staffType;
        public long ignoreRecord;
        public boolean cancelled;
    }

    public static final class Rel {
        public long relId, gid, courseId, classroomId, createTime, expireTime;
        public boolean intoGroup;
    }

    public static final class Review {
        public long teacherId, time;
        public String teacher = "", teacherAvatar = "", text = "", voiceUrl = "", canvas = "", playTime = "";
        public int level, voiceTime, reviewMethod = 1;
        public List<String> tags = new ArrayList<>();
        public JsonElement drawInfo = new JsonArray();
        public JsonArray gifts = new JsonArray();
    }

    public static final class Homework {
        public long id, gid, courseId, lessonId, moduleId, quizId, classroomId, createTime, recommendTime;
        public String photoUrl = "", title = "";
        public int days;
        public boolean deleted, recommend, recommendNotified, test;
        public Set<Long> likes = new HashSet<>();
        public int listenCount;
        public Review review;
        public JsonObject feedback;
    }

    public static final class Award {
        public long id, gid, badgeId, createTime;
        public boolean open;
    }

    public static final class Upload {
        public final String type;
        public final byte[] data;

        Upload(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    final JsonObject seed;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, Long> sessionEnds = new HashMap<>(); // token -> the time its session ends
    final Map<String, String[]> sms = new HashMap<>(); // cellphone -> {code, expiry millis}
    final Map<Long, Rel> rels = new LinkedHashMap<>();
    final Map<Long, Map<Long, Integer>> finished = new HashMap<>(); // gid -> module id -> stars
    final Map<String, long[]> lastLearn = new HashMap<>(); // gid:course -> {lesson id, time}
    final Map<Long, Homework> homework = new LinkedHashMap<>();
    final Map<Long, List<Award>> awards = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<JsonObject> logs = new ArrayList<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> evaluations = new ArrayList<>();
    final Map<Long, Long> badgeOpenTimes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : Json.arr(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(Json.s(u, "cellphone"), now - Json.l(u, "days_ago") * DAY);
            user.password = Json.s(u, "password");
            user.childNn = Json.s(u, "child_nn");
            user.nickName = Json.s(u, "nick_name");
            user.avatar = Json.s(u, "avatar_url");
            user.city = Json.s(u, "city");
            user.province = Json.s(u, "province");
            user.grade = Json.i(u, "grade");
            user.gender = Json.i(u, "gender");
            user.vipType = Json.i(u, "vip_type");
            // Courses the user bought before (a paid course can't be bought here): enrolled on that day.
            for (JsonElement b : Json.arr(u, "courses"))
                enrol(user, course(Json.l(b.getAsJsonObject(), "course_id")), now - Json.l(b.getAsJsonObject(), "days_ago") * DAY);
        }
        for (JsonElement e : Json.arr(seed, "homework")) {
            JsonObject h = e.getAsJsonObject();
            User u = userByPhone(Json.s(h, "cellphone"));
            JsonObject lesson = lesson(Json.l(h, "lesson_id"));
            Homework w = newHomework(u, lesson, Json.l(h, "module_id"), 0, Json.s(h, "photo_url"), Json.s(h, "title"),
                    now - Json.l(h, "hours_ago") * 3600 * 1000);
            // Handed in from its module: the lesson's modules up to that one were finished on the way.
            for (JsonObject m : modules(w.lessonId))
                if (Json.i(m, "display_order") <= Json.i(module(w.moduleId), "display_order")) finished(u).putIfAbsent(Json.l(m, "module_id"), 0);
            if (h.has("review")) {
                JsonObject r = h.getAsJsonObject("review");
                review(w, Json.l(r, "teacher_id"), Json.s(r, "text"), Json.i(r, "level"), stringList(Json.arr(r, "tags")),
                        Json.s(r, "voice_url"), Json.i(r, "voice_time"), r.get("draw_info"), Json.arr(r, "gifts"), Json.b(r, "recommend"));
            }
            for (JsonElement liker : Json.arr(h, "liked_by")) w.likes.add(userByPhone(liker.getAsString()).gid);
            w.listenCount = Json.i(h, "listens");
        }
    }

    long id() {
        return ++nextId;
    }

    // ---- users and sessions ----

    User newUser(String cellphone, long createTime) {
        User u = new User();
        u.gid = id();
        u.number = 800000 + u.gid;
        u.cellphone = cellphone;
        u.uCellphone = cellphone;
        u.createTime = createTime;
        u.childNn = "小书法家" + cellphone.substring(Math.max(0, cellphone.length() - 4));
        u.nickName = u.childNn;
        u.avatar = "/static/img/avatar-" + (u.gid % 4) + ".png";
        users.put(u.gid, u);
        for (JsonElement c : Json.arr(seed, "courses")) {
            JsonObject course = c.getAsJsonObject();
            if (Json.b(course, "free")) enrol(u, course, createTime);
        }
        return u;
    }

    public User userByPhone(String cellphone) {
        for (User u : users.values()) if (u.cellphone.equals(cellphone)) return u;
        return null;
    }

    public User userByWechat(String wechat) {
        for (User u : users.values()) if (!wechat.isEmpty() && u.wechat.equals(wechat)) return u;
        return null;
    }

    /** Accounts that gave this number at sign-up but never verified it: the ones a phone can claim. */
    List<User> usersByUnverifiedPhone(String cellphone) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (u.cellphone.isEmpty() && u.uCellphone.equals(cellphone)) out.add(u);
        return out;
    }

    /** A session's lifetime: the setting standin.session.seconds (the start command passes it on), 30 days if unset. */
    static long sessionSeconds() {
        return Long.getLong("standin.session.seconds", 30L * 24 * 3600);
    }

    String login(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), u.gid);
        sessionEnds.put(sb.toString(), System.currentTimeMillis() + sessionSeconds() * 1000);
        return sb.toString();
    }

    /** Ends the user's sessions, as their expiry does: the user's tokens are answered 40003 from then on. */
    public void expireSessions(User u) {
        sessions.values().removeIf(gid -> gid == u.gid);
    }

    /** Whether the user holds a session (a token that the server issued and that is still valid). */
    public boolean hasSession(User u) {
        for (Map.Entry<String, Long> e : sessions.entrySet())
            if (e.getValue() == u.gid && sessionEnds.getOrDefault(e.getKey(), 0L) > System.currentTimeMillis()) return true;
        return false;
    }

    /** How many sessions the user holds: each login issues one. */
    public long sessionCount(User u) {
        return sessions.values().stream().filter(gid -> gid == u.gid).count();
    }

    /** The caller: Authorization header, then key or token in the body, then key in the query. An unknown token is 40003. */
    User caller(Req r) {
        String token = r.header("Authorization").trim();
        if (token.isEmpty()) token = r.str("key", "");
        if (token.isEmpty()) token = r.str("token", "");
        if (token.isEmpty()) return null;
        if (sessionEnds.getOrDefault(token, 0L) <= System.currentTimeMillis()) sessions.remove(token);
        Long gid = sessions.get(token);
        if (gid == null) throw Env.error(Env.TOKEN_EXPIRED, "登录已过期，请重新登录");
        return users.get(gid);
    }

    /** The caller, who must be logged in. */
    User need(Req r) {
        User u = caller(r);
        if (u == null) throw Env.error(Env.NOT_LOGGED_IN, "请先登录");
        return u;
    }

    public User user(long gid) {
        User u = users.get(gid);
        if (u == null) throw Env.error(Env.NOT_FOUND, "用户不存在");
        return u;
    }

    String issueSms(String cellphone) {
        // -Dstandin.sms=CODE: every number gets that code, for runs that type it in (the start command).
        String code = System.getProperty("standin.sms", String.format("%06d", random.nextInt(1000000)));
        sms.put(cellphone, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        StandInServer.LOG.info("SMS to " + cellphone + ": verification code " + code);
        return code;
    }

    String smsCode(String cellphone) {
        String[] s = sms.get(cellphone);
        return s == null ? null : s[0];
    }

    boolean checkSms(String cellphone, String code) {
        String[] s = sms.get(cellphone);
        return s != null && s[0].equals(code) && System.currentTimeMillis() < Long.parseLong(s[1]);
    }

    // ---- catalogue ----

    List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.arr(seed, kind)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject course(long id) {
        for (JsonObject c : all("courses")) if (Json.l(c, "course_id") == id) return c;
        throw Env.error(Env.NOT_FOUND, "课程不存在");
    }

    JsonObject courseOrNull(long id) {
        for (JsonObject c : all("courses")) if (Json.l(c, "course_id") == id) return c;
        return null;
    }

    List<JsonObject> chapters(long courseId) {
        return all("chapters").stream().filter(c -> Json.l(c, "course_id") == courseId)
                .sorted(Comparator.comparingInt(c -> Json.i(c, "display_order"))).collect(Collectors.toList());
    }

    JsonObject chapter(long id) {
        for (JsonObject c : all("chapters")) if (Json.l(c, "id") == id) return c;
        return new JsonObject();
    }

    List<JsonObject> lessons(long courseId) {
        return all("lessons").stream().filter(l -> Json.l(l, "course_id") == courseId)
                .sorted(Comparator.comparingLong((JsonObject l) -> Json.i(chapter(Json.l(l, "chapter_id")), "display_order"))
                        .thenComparingInt(l -> Json.i(l, "display_order"))).collect(Collectors.toList());
    }

    JsonObject lesson(long id) {
        for (JsonObject l : all("lessons")) if (Json.l(l, "lesson_id") == id) return l;
        throw Env.error(Env.NOT_FOUND, "课程不存在");
    }

    /** A lesson by id, or by its 1-based place in the course (the legacy "progress" and "unit_id"). */
    JsonObject lessonByProgress(long courseId, long progress) {
        for (JsonObject l : all("lessons")) if (Json.l(l, "lesson_id") == progress) return l;
        List<JsonObject> ls = lessons(courseId);
        if (ls.isEmpty()) throw Env.error(Env.NOT_FOUND, "课程不存在");
        return ls.get((int) Math.max(0, Math.min(ls.size() - 1, progress - 1)));
    }

    int lessonOrder(JsonObject lesson) {
        return lessons(Json.l(lesson, "course_id")).indexOf(lesson) + 1;
    }

    List<JsonObject> modules(long lessonId) {
        return all("modules").stream().filter(m -> Json.l(m, "lesson_id") == lessonId)
                .sorted(Comparator.comparingInt(m -> Json.i(m, "display_order"))).collect(Collectors.toList());
    }

    JsonObject module(long id) {
        for (JsonObject m : all("modules")) if (Json.l(m, "module_id") == id) return m;
        return null;
    }

    JsonObject teacher(long id) {
        for (JsonObject t : all("teachers")) if (Json.l(t, "teacher_id") == id) return t;
        return all("teachers").get(0);
    }

    JsonObject classroom(long id) {
        for (JsonObject c : all("classrooms")) if (Json.l(c, "classroom_id") == id) return c;
        return null;
    }

    // ---- enrolment and progress ----

    Rel enrol(User u, JsonObject course, long when) {
        Rel r = rel(u, Json.l(course, "course_id"));
        if (r != null) return r;
        r = new Rel();
        r.relId = id();
        r.gid = u.gid;
        r.courseId = Json.l(course, "course_id");
        r.classroomId = Json.l(course, "classroom_id");
        r.createTime = when;
        r.expireTime = when + Json.l(course, "valid_days") * DAY;
        rels.put(r.relId, r);
        return r;
    }

    Rel rel(User u, long courseId) {
        if (u == null) return null;
        for (Rel r : rels.values()) if (r.gid == u.gid && r.courseId == courseId) return r;
        return null;
    }

    public List<Rel> rels(User u) {
        List<Rel> out = new ArrayList<>();
        for (Rel r : rels.values()) if (r.gid == u.gid) out.add(r);
        return out;
    }

    long activeTime(Rel rel, JsonObject lesson) {
        LocalDate start = Instant.ofEpochMilli(rel.createTime).atZone(ZONE).toLocalDate();
        return start.plusDays(Json.l(lesson, "unlock_day")).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    boolean unlocked(User u, JsonObject lesson) {
        Rel rel = rel(u, Json.l(lesson, "course_id"));
        return rel != null && activeTime(rel, lesson) <= System.currentTimeMillis();
    }

    Map<Long, Integer> finished(User u) {
        return u == null ? new HashMap<>() : finished.computeIfAbsent(u.gid, k -> new HashMap<>());
    }

    int finishedModules(User u, JsonObject lesson) {
        Map<Long, Integer> f = finished(u);
        int n = 0;
        for (JsonObject m : modules(Json.l(lesson, "lesson_id"))) if (f.containsKey(Json.l(m, "module_id"))) n++;
        return n;
    }

    int stars(User u, JsonObject lesson) {
        Map<Long, Integer> f = finished(u);
        int n = 0;
        for (JsonObject m : modules(Json.l(lesson, "lesson_id"))) n += f.getOrDefault(Json.l(m, "module_id"), 0);
        return n;
    }

    /** 1 locked, 2 open, 3 every module finished. */
    int lessonState(User u, JsonObject lesson) {
        if (!unlocked(u, lesson)) return 1;
        int total = modules(Json.l(lesson, "lesson_id")).size();
        return total > 0 && finishedModules(u, lesson) >= total ? 3 : 2;
    }

    void learned(User u, JsonObject lesson) {
        lastLearn.put(u.gid + ":" + Json.l(lesson, "course_id"), new long[]{Json.l(lesson, "lesson_id"), System.currentTimeMillis()});
    }

    long[] lastLearn(User u, long courseId) {
        return lastLearn.getOrDefault(u.gid + ":" + courseId, new long[]{0, 0});
    }

    // ---- homework ----

    Homework newHomework(User u, JsonObject lesson, long moduleId, long quizId, String photo, String title, long when) {
        Homework h = new Homework();
        h.id = id();
        h.gid = u.gid;
        h.courseId = Json.l(lesson, "course_id");
        h.lessonId = Json.l(lesson, "lesson_id");
        h.moduleId = moduleId;
        h.quizId = quizId;
        Rel rel = rel(u, h.courseId);
        h.classroomId = rel == null ? Json.l(course(h.courseId), "classroom_id") : rel.classroomId;
        h.photoUrl = photo;
        h.title = title == null || title.isEmpty() ? Json.s(lesson, "title") : title;
        h.createTime = when;
        homework.put(h.id, h);
        h.days = streak(u, when);
        return h;
    }

    Homework homework(long id) {
        Homework h = homework.get(id);
        if (h == null || h.deleted) throw Env.error(Env.NOT_FOUND, "作业不存在");
        return h;
    }

    public List<Homework> homeworkOf(long gid) {
        List<Homework> out = new ArrayList<>();
        for (Homework h : homework.values()) if (h.gid == gid && !h.deleted) out.add(h);
        out.sort(Comparator.comparingLong((Homework h) -> h.createTime).reversed());
        return out;
    }

    public List<Homework> liveHomework() {
        List<Homework> out = new ArrayList<>();
        for (Homework h : homework.values()) if (!h.deleted) out.add(h);
        out.sort(Comparator.comparingLong((Homework h) -> h.createTime).reversed().thenComparing(h -> -h.id));
        return out;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    Set<LocalDate> submitDays(long gid) {
        Set<LocalDate> days = new HashSet<>();
        for (Homework h : homeworkOf(gid)) days.add(day(h.createTime));
        return days;
    }

    /** Days in a row, ending on the given time's day, on which the user handed in homework. */
    int streak(User u, long at) {
        Set<LocalDate> days = submitDays(u.gid);
        int n = 0;
        for (LocalDate d = day(at); days.contains(d); d = d.minusDays(1)) n++;
        return n;
    }

    int currentStreak(User u) {
        long now = System.currentTimeMillis();
        int today = streak(u, now);
        return today > 0 ? today : streak(u, now - DAY);
    }

    void review(Homework h, long teacherId, String text, int level, List<String> tags, String voiceUrl, int voiceTime,
                JsonElement drawInfo, JsonArray gifts, boolean recommend) {
        JsonObject t = teacher(teacherId);
        Review r = new Review();
        r.teacherId = Json.l(t, "teacher_id");
        r.teacher = Json.s(t, "name");
        r.teacherAvatar = Json.s(t, "avatar_url");
        r.text = text == null ? "" : text;
        r.level = level;
        r.tags = tags;
        r.voiceUrl = voiceUrl == null ? "" : voiceUrl;
        r.voiceTime = voiceTime;
        r.drawInfo = drawInfo == null || drawInfo.isJsonNull() ? new JsonArray() : drawInfo;
        r.canvas = r.drawInfo.toString();
        r.gifts = gifts == null ? new JsonArray() : gifts;
        r.time = System.currentTimeMillis();
        JsonObject c = classroom(h.classroomId);
        r.reviewMethod = c == null ? 1 : Json.i(c, "review_method");
        h.review = r;
        if (recommend && !h.recommend) {
            h.recommend = true;
            h.recommendTime = r.time;
        }
    }

    static List<String> stringList(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    // ---- counts, medals ----

    /** Counts by badge rule type: 1 homework handed in, 2 likes received, 3 listens received, 4 recommendations. */
    int count(long gid, int ruleType) {
        int n = 0;
        for (Homework h : homeworkOf(gid)) {
            switch (ruleType) {
                case 1: n++; break;
                case 2: n += h.likes.size(); break;
                case 3: n += h.listenCount; break;
                case 4: n += h.recommend ? 1 : 0; break;
                default: break;
            }
        }
        return n;
    }

    public List<Award> awards(long gid) {
        return awards.computeIfAbsent(gid, k -> new ArrayList<>());
    }

    Award award(long gid, long badgeId) {
        for (Award a : awards(gid)) if (a.badgeId == badgeId) return a;
        return null;
    }

    /** Grants every medal whose count the user has reached; returns the new ones. */
    List<Award> grant(long gid) {
        List<Award> out = new ArrayList<>();
        for (JsonObject b : all("badges")) {
            long badgeId = Json.l(b, "badgeId");
            if (award(gid, badgeId) == null && reached(gid, b)) {
                Award a = new Award();
                a.id = id();
                a.gid = gid;
                a.badgeId = badgeId;
                a.createTime = System.currentTimeMillis();
                awards(gid).add(a);
                out.add(a);
            }
        }
        return out;
    }

    /** Whether the user's count of the medal's rule type has reached its condition. */
    boolean reached(long gid, JsonObject badge) {
        return count(gid, Json.i(badge, "badgeRuleType")) >= Json.i(badge, "badgeRuleCondition");
    }

    JsonObject badge(long badgeId) {
        for (JsonObject b : all("badges")) if (Json.l(b, "badgeId") == badgeId) return b;
        return new JsonObject();
    }
}
