// Stand-in for the app's backend (a server that can't be had here): courses, chapters, lessons and their modules,
// per-user progress, the legacy course views and the schedule.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.server.Json.o;

final class StudyRoutes {
    /** Lessons in a unit of a legacy course. */
    static final int UNIT = 20;
    private final Store st;

    StudyRoutes(Store st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> m) {
        m.put("/apicourse/course/write", this::myCourses);
        m.put("/api/v1.0/course/all", this::myCoursesLegacy);
        m.put("/apicourse/lesson/write", this::courseDetails);
        m.put("/apicourse/progress/list", this::lessonDetails);
        m.put("/apicourse/course/chapter", this::chapters);
        m.put("/apicourse/progress/tasktodaycount", this::todayCount);
        m.put("/front/api/modulesignin/again", this::resign);
        m.put("/course/portal/api/v1/course/remove/check", this::removeCheck);
        m.put("/api/v1.0/course/get", this::legacyCourse);
        m.put("/api/v1.1/course/get", this::legacyCourseInfo);
        m.put("/api/v1.0/course/lesson/get", this::legacyLesson);
        m.put("/api/v1.0/task/day/rank", this::dayRank);
        m.put("/api/v1.0/task/monthly/record", this::monthly);
        m.put("/api/v1.0/course/details", this::introduction);
        m.put("/api/v1.0/classroom/add", this::join);
        m.put("/zh/pay/product_master_order/list", this::orders);
        m.put("/front/api/coupon", this::coupons);
        m.put("/apicourse/course/plan", this::schedule);
        m.put("/apicourse/lesson/plan", this::scheduleDetail);
    }

    private static JsonArray covers(JsonObject c, String k) {
        JsonArray a = Json.arr(c, k);
        return a.size() == 0 ? Json.a(Json.s(c, "cover_url")) : a.deepCopy();
    }

    private JsonObject lastUnlocked(Store.User u, long courseId) {
        JsonObject last = null;
        for (JsonObject l : st.lessons(courseId)) if (st.unlocked(u, l)) last = l;
        return last;
    }

    private Object myCourses(Req r) {
        Store.User u = st.need(r);
        JsonArray items = new JsonArray();
        long newest = -1, checkedCourse = 0;
        List<Store.Rel> rels = new ArrayList<>();
        for (Store.Rel rel : st.rels(u)) if (!Json.b(st.course(rel.courseId), "legacy")) rels.add(rel);
        for (Store.Rel rel : rels) {
            long t = Math.max(st.lastLearn(u, rel.courseId)[1], rel.createTime);
            if (t > newest) {
                newest = t;
                checkedCourse = rel.courseId;
            }
        }
        for (Store.Rel rel : rels) {
            JsonObject c = st.course(rel.courseId);
            JsonObject room = st.classroom(rel.classroomId);
            JsonObject last = lastUnlocked(u, rel.courseId);
            long[] learn = st.lastLearn(u, rel.courseId);
            items.add(o("course_id", rel.courseId, "rel_id", rel.relId, "course_package_id", Json.l(c, "course_package_id"),
                    "course_title", Json.s(c, "title"), "cover_url", Json.s(c, "cover_url"),
                    "horizontal_covers", covers(c, "horizontal_covers"), "vertical_covers", covers(c, "vertical_covers"),
                    "vip_type", Json.l(c, "vip_type"), "subject_type", Json.i(c, "subject_type"), "classroom_id", rel.classroomId,
                    "classroom_title", room == null ? "" : Json.s(room, "title"), "classroom_state", classroomState(rel),
                    "classroom_on_time", rel.createTime, "signin_create_time", rel.createTime, "expire_time", rel.expireTime,
                    "current_chapters", last == null ? 0 : Json.l(last, "chapter_id"),
                    "label_display_order", Json.i(c, "label_display_order"), "last_learn_create_time", learn[1],
                    "last_learn_lesson_id", learn[0], "last_unlock_create_time", last == null ? 0 : st.activeTime(rel, last),
                    "last_unlock_lesson_id", last == null ? 0 : Json.l(last, "lesson_id"),
                    "last_unlock_chapter_id", last == null ? 0 : Json.l(last, "chapter_id"),
                    "last_unlock_lesson_title", last == null ? "" : Json.s(last, "title"), "checked", rel.courseId == checkedCourse));
        }
        return Env.ok(o("items", items));
    }

    /** 2 counts down to the class's start (its on-time); 3 is a class under way. */
    private static int classroomState(Store.Rel rel) {
        return rel.createTime > System.currentTimeMillis() ? 2 : 3;
    }

    private int lessonsDone(Store.User u, long courseId) {
        int n = 0;
        for (JsonObject l : st.lessons(courseId)) if (st.lessonState(u, l) == 3) n++;
        return n;
    }

    /** The legacy list holds the courses marked legacy in the seed (the trial course); the new list holds the others. */
    private Object myCoursesLegacy(Req r) {
        Store.User u = st.need(r);
        JsonArray out = new JsonArray();
        for (Store.Rel rel : st.rels(u)) {
            JsonObject c = st.course(rel.courseId);
            if (!Json.b(c, "legacy")) continue;
            JsonObject last = lastUnlocked(u, rel.courseId);
            long[] learn = st.lastLearn(u, rel.courseId);
            out.add(o("course_id", String.valueOf(rel.courseId), "course_name", Json.s(c, "title"),
                    "course_cover_img3", Json.s(c, "cover_url"), "lesson_total", st.lessons(rel.courseId).size(),
                    "progress", lessonsDone(u, rel.courseId), "progress_name", last == null ? "" : Json.s(last, "title"),
                    "course_type", Json.i(c, "course_type"),
                    "latest_learn_time", learn[1] == 0 ? "" : DateTimeFormatter.ofPattern("MM-dd HH:mm").format(
                            java.time.Instant.ofEpochMilli(learn[1]).atZone(Store.ZONE)),
                    "status", rel.expireTime > System.currentTimeMillis(), "week_plan", "1,2,3,4,5,6,7",
                    "expire_time", rel.expireTime, "validity_period", Json.i(c, "valid_days"), "rel_id", String.valueOf(rel.relId),
                    "rel_type", 1, "classroom_id", rel.classroomId, "classroom_state", classroomState(rel), "classroom_on_time", rel.createTime,
                    "lesson_title", last == null ? "" : Json.s(last, "title")));
        }
        return Env.ok(o("courses_info", out));
    }

    private JsonObject payload(JsonObject l) {
        return o("hand_work_type", Json.i(l, "hand_work_type"), "review_type", Json.i(l, "review_type"),
                "short_title_image", Json.s(l, "short_title_image"), "short_title_label", Json.s(l, "short_title_label"),
                "short_title_type", Json.i(l, "short_title_type"), "short_title_word", Json.s(l, "short_title_word"));
    }

    private int people(long lessonId) {
        java.util.Set<Long> who = new java.util.HashSet<>();
        for (Store.Homework h : st.liveHomework()) if (h.lessonId == lessonId) who.add(h.gid);
        return who.size();
    }

    private int unreviewed(Store.User u, long lessonId) {
        int n = 0;
        if (u != null) for (Store.Homework h : st.homeworkOf(u.gid)) if (h.lessonId == lessonId && h.review == null) n++;
        return n;
    }

    JsonObject lessonJson(Store.User u, JsonObject l) {
        Store.Rel rel = st.rel(u, Json.l(l, "course_id"));
        return o("lesson_id", Json.l(l, "lesson_id"), "course_id", Json.l(l, "course_id"), "chapter_id", Json.l(l, "chapter_id"),
                "title", Json.s(l, "title"), "sub_title", Json.s(l, "sub_title"), "covers", Json.a(Json.s(l, "cover_url")),
                "active_time", rel == null ? 0 : st.activeTime(rel, l), "state", st.lessonState(u, l),
                "duration", Json.i(l, "duration"), "display_order", Json.i(l, "display_order"),
                "person_num", people(Json.l(l, "lesson_id")), "evaluated_task", unreviewed(u, Json.l(l, "lesson_id")),
                "platform", 1, "payload", payload(l));
    }

    private Object courseDetails(Req r) {
        Store.User u = st.caller(r);
        long id = r.lng("course_id", 0);
        JsonObject c = st.course(id);
        JsonArray items = new JsonArray();
        int modules = 0, done = 0, stars = 0, finished = 0, open = 0;
        for (JsonObject l : st.lessons(id)) {
            items.add(lessonJson(u, l));
            modules += st.modules(Json.l(l, "lesson_id")).size();
            done += st.finishedModules(u, l);
            stars += st.stars(u, l);
            if (st.lessonState(u, l) == 3) finished++;
            if (st.unlocked(u, l)) open++;
        }
        JsonObject course = o("course_id", id, "title", Json.s(c, "title"), "sub_title", Json.s(c, "sub_title"),
                "total_lesson", items.size(), "current_total_lesson", open, "horizontal_covers", covers(c, "horizontal_covers"),
                "vertical_covers", covers(c, "vertical_covers"), "module_progress", done, "total_module", modules,
                "all_get_stars", stars, "finish_lesson_number", finished);
        return Env.ok(o("course", course, "items", items));
    }

    static JsonObject media(String url, int type) {
        return o("type", type, "animation_type", 1, "play_url_FD", url, "play_url_HD", url, "play_url_LD", url, "play_url_SD", url);
    }

    private Object lessonDetails(Req r) {
        Store.User u = st.caller(r);
        JsonObject l = st.lesson(r.lng("lesson_id", 0));
        if (u != null && st.unlocked(u, l)) st.learned(u, l);
        Map<Long, Integer> done = st.finished(u);
        JsonArray items = new JsonArray();
        for (JsonObject m : st.modules(Json.l(l, "lesson_id"))) {
            int type = Json.i(m, "module_type");
            JsonObject payload;
            if (type == 1) payload = o("use_type", Json.i(m, "use_type"));
            else if (type == 3) payload = o("example_list", Json.arr(m, "examples").deepCopy(), "need_position",
                    Json.i(m, "need_position"), "write_require", Json.s(m, "write_require"));
            else payload = o("images", Json.arr(m, "images").deepCopy());
            JsonArray mediaUrls = new JsonArray();
            if (!Json.s(m, "video").isEmpty()) mediaUrls.add(media(Json.s(m, "video"), 0));
            JsonArray quizzes = new JsonArray();
            for (JsonElement q : Json.arr(m, "quizzes")) quizzes.add(q.deepCopy());
            long mid = Json.l(m, "module_id");
            items.add(o("module_id", mid, "module_type", type, "title", Json.s(m, "title"), "display_order", Json.i(m, "display_order"),
                    "is_finish", done.containsKey(mid), "is_report", 0, "total_quiz", quizzes.size(), "payload2", payload,
                    "media_urls", mediaUrls, "quiz_briefs", quizzes,
                    "standard_position", Json.s(m, "standard_video").isEmpty() ? null : media(Json.s(m, "standard_video"), 0)));
        }
        JsonArray tasks = new JsonArray();
        if (u != null) for (Store.Homework h : st.homeworkOf(u.gid)) {
            if (h.lessonId != Json.l(l, "lesson_id")) continue;
            tasks.add(o("task_id", h.id, "evaluated", h.review == null ? 0 : 1, "listen_times", h.listenCount,
                    "teacher_id", h.review == null ? 0 : h.review.teacherId, "name", h.review == null ? "" : h.review.teacher,
                    "avatar_url", h.review == null ? "" : h.review.teacherAvatar));
        }
        return Env.ok(o("lesson", lessonJson(u, l), "items", items, "tasks", tasks));
    }

    private Object chapters(Req r) {
        Store.User u = st.caller(r);
        long id = r.lng("course_id", 0);
        st.course(id);
        JsonArray items = new JsonArray();
        for (JsonObject c : st.chapters(id)) {
            int open = 0;
            for (JsonObject l : st.lessons(id)) if (Json.l(l, "chapter_id") == Json.l(c, "id") && st.unlocked(u, l)) open++;
            items.add(o("id", Json.l(c, "id"), "title", Json.s(c, "title"), "course_id", id, "platform", 1, "current_lessons", open,
                    "display_order", Json.i(c, "display_order"), "chapter_aim", Json.s(c, "chapter_aim")));
        }
        return Env.ok(o("items", items));
    }

    int todayCount(Store.User u, long lessonId) {
        LocalDate today = LocalDate.now(Store.ZONE);
        int n = 0;
        for (Store.Homework h : st.homeworkOf(u.gid)) if (h.lessonId == lessonId && Store.day(h.createTime).equals(today)) n++;
        return n;
    }

    private Object todayCount(Req r) {
        Store.User u = st.need(r);
        return Env.ok(o("task_count", todayCount(u, r.lng("lesson_id", 0))));
    }

    private Object resign(Req r) {
        Store.User u = st.need(r);
        Store.Rel rel = st.rels.get(r.lng("rel_id", 0));
        if (rel == null || rel.gid != u.gid) throw Env.error(Env.NOT_FOUND, "报名记录不存在");
        long now = System.currentTimeMillis();
        rel.createTime = now;
        rel.expireTime = now + Json.l(st.course(rel.courseId), "valid_days") * Store.DAY;
        return Env.ok();
    }

    private Object removeCheck(Req r) {
        st.need(r);
        JsonObject c = st.courseOrNull(r.lng("old_course_id", 0));
        long to = c == null ? 0 : Json.l(c, "replaced_by");
        return Env.ok(o("check_code", to != 0 ? 1 : 0, "message", to != 0 ? "/h5/course-" + to + ".html" : ""));
    }

    /** Lessons in units of 20, as the course page pages them: the unit asked for (the first if none), and the count of units. */
    private Object legacyCourse(Req r) {
        Store.User u = st.need(r);
        long id = r.lng("course_id", 0);
        JsonObject c = st.course(id);
        long unit = r.lng("unit_id", 1);
        JsonArray lessons = new JsonArray();
        int order = 0, open = 0;
        for (JsonObject l : st.lessons(id)) {
            order++;
            if (st.unlocked(u, l)) open++;
            if ((order - 1) / UNIT + 1 != unit) continue;
            lessons.add(o("unit_id", unit, "gid", String.valueOf(Json.l(l, "lesson_id")), "order", order,
                    "cover_title", Json.s(l, "short_title_word"), "title", Json.s(l, "title"),
                    "stage_title", Json.s(st.chapter(Json.l(l, "chapter_id")), "title")));
        }
        return Env.ok(o("course", o("course_id", String.valueOf(id), "course_name", Json.s(c, "title"),
                "total_unit", (order + UNIT - 1) / UNIT, "progress", open), "lessons", lessons));
    }

    private Object legacyCourseInfo(Req r) {
        Store.User u = st.need(r);
        long id = r.lng("course_id", 0);
        JsonObject c = st.course(id);
        Store.Rel rel = st.rel(u, id);
        JsonObject room = st.classroom(rel == null ? Json.l(c, "classroom_id") : rel.classroomId);
        JsonArray lessons = new JsonArray();
        int order = 0, learnt = 0;
        for (JsonObject l : st.lessons(id)) {
            order++;
            int state = st.lessonState(u, l);
            if (state == 3) learnt++;
            lessons.add(o("unit_id", (order - 1) / UNIT + 1, "gid", String.valueOf(Json.l(l, "lesson_id")), "order", order,
                    "title", Json.s(l, "title"), "cover_title", Json.s(l, "short_title_word"),
                    "stage_title", Json.s(st.chapter(Json.l(l, "chapter_id")), "title"), "learn", state == 3,
                    "learn_num", people(Json.l(l, "lesson_id")), "locked", state == 1, "major_lesson", Json.i(l, "hand_work_type") == 1));
        }
        int people = 0;
        for (Store.Rel x : st.rels.values()) if (x.courseId == id) people++;
        JsonObject roomJson = room == null ? null : o("course_id", id, "gid", Json.l(room, "classroom_id"),
                "on_time", rel == null ? 0 : rel.createTime, "room_type", Json.i(room, "room_type"),
                "state", rel == null ? 1 : classroomState(rel),
                "title", Json.s(room, "title"));
        long[] learn = st.lastLearn(u, id);
        JsonObject relJson = rel == null ? o("checked", false, "create_time", 0, "expire_time", 0, "into_group", false,
                "last_progress", 0, "total_times", 0, "type", 0, "use_times", 0)
                : o("checked", true, "create_time", rel.createTime, "expire_time", rel.expireTime, "into_group", rel.intoGroup,
                "last_progress", learn[0] == 0 ? 0 : st.lessonOrder(st.lesson(learn[0])), "total_times", order,
                "type", Json.i(c, "price") > 0 ? 2 : 1, "use_times", learnt); // 2 bought, 1 a trial
        return Env.ok(o("classroom", roomJson, "course", o("course_id", id, "course_image", Json.s(c, "cover_url"),
                        "course_name", Json.s(c, "title"), "course_total_lesson", order, "course_total_people", people,
                        "course_type", Json.i(c, "course_type")), "lessons", lessons, "rel", relJson, "youzan_ticket", ""));
    }

    private Object legacyLesson(Req r) {
        Store.User u = st.need(r);
        long courseId = r.lng("course_id", 0);
        JsonObject c = st.course(courseId);
        JsonObject l = st.lessonByProgress(courseId, r.lng("progress", 1));
        if (!st.unlocked(u, l)) throw Env.error(Env.BAD_REQUEST, "该课程尚未解锁");
        st.learned(u, l);
        List<JsonObject> all = st.lessons(courseId);
        int order = all.indexOf(l) + 1;
        String video = "";
        for (JsonObject m : st.modules(Json.l(l, "lesson_id"))) if (video.isEmpty()) video = Json.s(m, "video");
        Store.Rel rel = st.rel(u, courseId);
        JsonObject room = st.classroom(rel == null ? Json.l(c, "classroom_id") : rel.classroomId);
        JsonObject t = st.teacher(room == null ? 0 : Json.l(room, "teacher_id"));
        JsonArray teachers = Json.a(o("name", Json.s(t, "name"), "avatar_url", Json.s(t, "avatar_url"), "type", Json.i(t, "type"),
                "easemon_id", ""));
        JsonArray messages = Json.a(o("name", Json.s(t, "name"), "avatar_url", Json.s(t, "avatar_url"), "type", 1));
        return Env.ok(o("is_last", order == all.size(), "course_type", Json.i(c, "course_type"), "rel_type", rel == null ? 0 : 1,
                "youzan_ticket", "", "lesson", o("title", Json.s(l, "title"), "cover_title", Json.s(l, "short_title_word"),
                        "stage_title", Json.s(st.chapter(Json.l(l, "chapter_id")), "title"), "unit_id", (order - 1) / UNIT + 1,
                        "gid", String.valueOf(Json.l(l, "lesson_id")), "order", order, "gif_url", Json.arr(l, "gif_url").deepCopy(),
                        "play_info", o("playUrl", video, "coverUrl", Json.s(l, "cover_url"))),
                "teacher_info", teachers, "message", messages));
    }

    private Object dayRank(Req r) {
        Store.User u = st.need(r);
        long courseId = r.lng("course_id", 0);
        LocalDate today = LocalDate.now(Store.ZONE);
        List<Store.Homework> firsts = new ArrayList<>();
        List<Long> who = new ArrayList<>();
        List<Store.Homework> all = new ArrayList<>(st.liveHomework());
        all.sort((a, b) -> Long.compare(a.createTime, b.createTime));
        for (Store.Homework h : all) {
            if (h.courseId != courseId || !Store.day(h.createTime).equals(today) || who.contains(h.gid)) continue;
            who.add(h.gid);
            firsts.add(h);
        }
        JsonArray rank = new JsonArray();
        for (Store.Homework h : firsts.subList(0, Math.min(3, firsts.size())))
            rank.add(o("child_avatar", st.users.get(h.gid).avatar, "user_id", h.gid));
        return Env.ok(o("number", who.indexOf(u.gid) + 1, "rank", rank));
    }

    private Object monthly(Req r) {
        Store.User u = st.need(r);
        LocalDate now = LocalDate.now(Store.ZONE);
        int year = r.integer("year", now.getYear()), month = r.integer("month", now.getMonthValue());
        java.util.TreeSet<Integer> days = new java.util.TreeSet<>();
        int times = 0;
        for (Store.Homework h : st.homeworkOf(u.gid)) {
            LocalDate d = Store.day(h.createTime);
            if (d.getYear() == year && d.getMonthValue() == month) {
                days.add(d.getDayOfMonth());
                times++;
            }
        }
        JsonArray cal = new JsonArray();
        for (int d : days) cal.add(String.valueOf(d));
        return Env.ok(o("calendar", cal, "days", st.currentStreak(u), "submit_times", times));
    }

    private Object introduction(Req r) {
        Store.User u = st.caller(r);
        long id = r.lng("course_id", 0);
        JsonObject c = st.course(id);
        Store.Rel rel = st.rel(u, id);
        int people = 0;
        for (Store.Rel x : st.rels.values()) if (x.courseId == id) people++;
        String video = "";
        for (JsonObject l : st.lessons(id)) for (JsonObject m : st.modules(Json.l(l, "lesson_id")))
            if (video.isEmpty()) video = Json.s(m, "video");
        // The user's relation as the page reads it: rel_type 3 free to join (sign 0) or joined (sign 1), 2 to buy,
        // 1 bought with status 0 expired (to activate again) or status 1 with classroom_state 2 before the class starts.
        long now = System.currentTimeMillis();
        boolean expired = rel != null && rel.expireTime <= now, waiting = rel != null && rel.createTime > now;
        int relType = expired || waiting ? 1 : rel != null || Json.b(c, "free") || Json.i(c, "price") == 0 ? 3 : 2;
        return Env.ok(o("course_name", Json.s(c, "title"), "course_img", Json.s(c, "cover_url"),
                "introduce_course_img", Json.a(o("url", Json.s(c, "introduce_img"), "width", 750, "height", 1000)), "video_url", video, "total_people", people,
                "rel_type", relType, "status", rel == null || expired ? 0 : 1, "classroom_state", rel == null ? 0 : classroomState(rel),
                "jump_url", "/h5/course-" + id + ".html", "mini_id", Json.s(c, "mini_id"), "sign", rel == null ? 0 : 1, "local", 0, "remote", 0,
                "goods", Json.arr(c, "goods").deepCopy()));
    }

    private Object join(Req r) {
        Store.User u = st.need(r);
        JsonObject c = st.course(r.lng("course_id", 0));
        if (!Json.b(c, "free") && Json.i(c, "price") > 0) throw Env.error(40030, "该课程需购买后学习");
        st.enrol(u, c, System.currentTimeMillis());
        return Env.ok();
    }

    /** No payment can be made here, so every product has no order. */
    private Object orders(Req r) {
        st.need(r);
        return Env.ok(o(r.str("product_id", "0"), new JsonArray()));
    }

    private Object coupons(Req r) {
        Store.User u = st.need(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : st.all("coupons")) {
            JsonObject x = c.deepCopy();
            x.addProperty("cu_gid", u.gid);
            x.addProperty("cu_create_time", u.createTime);
            x.addProperty("cu_expire_time", u.createTime + Json.l(c, "valid_days") * Store.DAY);
            x.addProperty("cu_status", 0);
            x.remove("valid_days");
            out.add(x);
        }
        return Env.ok(o("coupons", out));
    }

    private Object schedule(Req r) {
        Store.User u = st.caller(r);
        long id = r.lng("course_id", 0);
        JsonObject given = st.course(id);
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject c : st.all("courses"))
            if (Json.l(c, "course_package_id") == Json.l(given, "course_package_id")) same.add(c);
        same.sort((a, b) -> Json.i(a, "label_display_order") - Json.i(b, "label_display_order"));
        JsonArray items = new JsonArray();
        for (JsonObject c : same) {
            long cid = Json.l(c, "course_id");
            Store.Rel rel = st.rel(u, cid);
            items.add(o("course_id", cid, "course_package_id", Json.l(c, "course_package_id"), "course_name", Json.s(c, "title"),
                    "label_order_name", Json.s(c, "label_order_name"), "label_row", Json.l(c, "label_row"),
                    "label_row_name", Json.s(c, "label_row_name"), "label_display_order", Json.i(c, "label_display_order"),
                    "relation_id", rel == null ? "" : String.valueOf(rel.relId), "is_signin", rel == null ? 0 : 1,
                    "present", cid == id ? 1 : 0, "course_aim", Json.s(c, "course_aim"), "cover_url", Json.s(c, "cover_url"),
                    "vertical_covers", covers(c, "vertical_covers"), "more_info", Json.s(c, "more_info"),
                    "vip_type", Json.i(c, "vip_type")));
        }
        return Env.ok(o("items", items));
    }

    private Object scheduleDetail(Req r) {
        Store.User u = st.caller(r);
        long id = r.lng("course_id", 0);
        st.course(id);
        JsonArray items = new JsonArray();
        for (JsonObject ch : st.chapters(id)) {
            JsonArray lessons = new JsonArray();
            int open = 0;
            boolean report = false;
            for (JsonObject l : st.lessons(id)) {
                if (Json.l(l, "chapter_id") != Json.l(ch, "id")) continue;
                Store.Rel rel = st.rel(u, id);
                if (st.unlocked(u, l)) open++;
                int state = st.lessonState(u, l);
                report |= state == 3;
                lessons.add(o("lesson_id", Json.l(l, "lesson_id"), "course_id", id, "chapter_id", Json.l(l, "chapter_id"),
                        "title", Json.s(l, "title"), "sub_title", Json.s(l, "sub_title"), "covers", Json.s(l, "cover_url"),
                        "active_time", rel == null ? 0 : st.activeTime(rel, l), "display_order", Json.i(l, "display_order"),
                        "duration", Json.i(l, "duration"), "evaluated_task", unreviewed(u, Json.l(l, "lesson_id")),
                        "total_module", st.modules(Json.l(l, "lesson_id")).size(), "module_progress", st.finishedModules(u, l),
                        "person_num", people(Json.l(l, "lesson_id")), "stars", st.stars(u, l), "state", state,
                        "payload", payload(l)));
            }
            items.add(o("id", Json.l(ch, "id"), "course_id", id, "title", Json.s(ch, "title"), "chapter_aim", Json.s(ch, "chapter_aim"),
                    "display_order", Json.i(ch, "display_order"), "current_lessons", open, "has_report", report ? 1 : 0,
                    "lessons", lessons));
        }
        return Env.ok(o("items", items));
    }
}
