// Stand-in for the app's backend (a server that can't be had here): homework handed in, its limits, likes,
// listens, deletion, sharing and the lists that show it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.server.Json.o;

final class TaskRoutes {
    private final Store st;

    TaskRoutes(Store st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> m) {
        m.put("/course/portal/api/v2/progress/add", this::progressAdd);
        m.put("/course/portal/api/v3/homework/checkhomeworklimit", this::checkLimit);
        m.put("/course/portal/api/v3/homework/delete", this::delete);
        m.put("/apicourse/user/task", this::shareInfo);
        m.put("/front/partner/api/poster/v3", this::posterParams);
        m.put("/course/portal/api/v1/banner/posterBannerList", r -> Env.ok(o("items", Json.arr(st.seed, "poster_banners").deepCopy())));
        m.put("/course/portal/api/v2/course/classroom_info", this::classroomInfo);
        m.put("/course/portal/api/v1/course/user/changeclassroom", this::changeClassroom);
        m.put("/course/portal/api/v3/homework/createPoster", this::createPoster);
        m.put("/api/v1.0/task/all", this::all);
        m.put("/api/v1.1/task/submit", this::legacySubmit);
        m.put("/api/v1.1/task/title", this::titles);
        m.put("/apicourse/progress/tasklist", this::byLesson);
        m.put("/apicourse/progress/wtask", this::details);
        m.put("/course/portal/api/v3/homework/like", r -> like(r, true));
        m.put("/course/portal/api/v3/homework/like/cancel", r -> like(r, false));
        m.put("/course/portal/api/v3/homework/addlistencount", this::listen);
        m.put("/course/portal/api/v1/homework/user/contrast/list", this::contrast);
    }

    private int dailyLimit(JsonObject lesson) {
        return lesson.has("daily_limit") ? Json.i(lesson, "daily_limit") : 3;
    }

    private void checkCanSubmit(Store.User u, JsonObject lesson) {
        if (!st.unlocked(u, lesson)) throw Env.error(Env.BAD_REQUEST, "该课程尚未解锁");
        if (new StudyRoutes(st).todayCount(u, Json.l(lesson, "lesson_id")) >= dailyLimit(lesson))
            throw Env.error(40031, "今天这节课的作业已交满" + dailyLimit(lesson) + "次，明天再来吧");
    }

    private Object progressAdd(Req r) {
        Store.User u = st.need(r);
        JsonObject lesson = st.lesson(r.lng("lesson_id", 0));
        long moduleId = r.lng("module_id", 0);
        JsonObject module = st.module(moduleId);
        if (module == null || Json.l(module, "lesson_id") != Json.l(lesson, "lesson_id"))
            throw Env.error(Env.NOT_FOUND, "模块不存在");
        if (!st.unlocked(u, lesson)) throw Env.error(Env.BAD_REQUEST, "该课程尚未解锁");
        JsonElement payload = r.json.get("payload");
        JsonArray answers = payload != null && payload.isJsonObject() ? Json.arr(payload.getAsJsonObject(), "answers") : new JsonArray();
        Store.Homework h = null;
        if (answers.size() > 0) {
            checkCanSubmit(u, lesson);
            h = st.newHomework(u, lesson, moduleId, r.lng("quiz_id", 0), MiscRoutes.relative(answers.get(0).getAsString()),
                    r.str("title", ""), System.currentTimeMillis());
        }
        boolean finished = "true".equals(r.str("module_finished", "false")) || h != null;
        if (finished) st.finished(u).merge(moduleId, Math.max(0, r.integer("stars", 0)), Math::max);
        st.learned(u, lesson);
        return Env.ok(o("homework_id", h == null ? "" : String.valueOf(h.id), "review_task_id", h == null ? 0 : h.id));
    }

    private Object checkLimit(Req r) {
        Store.User u = st.need(r);
        JsonObject lesson = st.lesson(r.lng("lesson_id", 0));
        int total = dailyLimit(lesson);
        int used = new StudyRoutes(st).todayCount(u, Json.l(lesson, "lesson_id"));
        boolean open = st.unlocked(u, lesson);
        int less = Math.max(0, total - used);
        String prompt = !open ? "该课程尚未解锁" : less > 0 ? "今天还可以提交" + less + "次" : "今天这节课的作业已交满" + total + "次，明天再来吧";
        return Env.ok(o("less_count", less, "check_limit", open && less > 0 ? 1 : 0, "total_times", total, "used_times", used,
                "prompt", prompt));
    }

    private Object delete(Req r) {
        Store.User u = st.need(r);
        int n = 0;
        for (JsonElement e : Json.arr(r.json, "homework_ids")) {
            Store.Homework h = st.homework.get(Long.parseLong(e.getAsString()));
            if (h == null || h.deleted) continue;
            if (h.gid != u.gid) throw Env.error(40300, "只能删除自己的作业");
            h.deleted = true;
            n++;
        }
        // The app shows the answer as its message.
        return Env.ok("已删除" + n + "份作业");
    }

    private Object shareInfo(Req r) {
        st.caller(r);
        Store.Homework h = st.homework(r.lng("task_id", 0));
        Store.User u = st.users.get(h.gid);
        return Env.ok(o("task_id", h.id, "user_id", String.valueOf(u.gid), "child_nn", u.childNn, "avatar_url", u.avatar,
                "background_url", "/static/img/share-bg.png", "code_url", "/static/img/qr-" + u.gid + ".png",
                "photo_url", h.photoUrl, "task_create_time", h.createTime, "task_days", h.days));
    }

    private Object posterParams(Req r) {
        Store.User u = st.need(r);
        return Env.ok(o("url", "/h5/invite-" + u.gid + ".html", "types", "1", "refersource", "app_share",
                "time_stamp", String.valueOf(System.currentTimeMillis() / 1000), "salesman_id", "0",
                "user_id", String.valueOf(u.gid)));
    }

    private Object classroomInfo(Req r) {
        Store.User u = st.need(r);
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : Json.arr(r.json, "classroom_ids")) ids.add(e.getAsLong());
        if (ids.isEmpty()) for (Store.Rel rel : st.rels(u)) ids.add(rel.classroomId);
        JsonArray items = new JsonArray();
        JsonObject popup = null;
        // A class that offers the change (change_to) answers is_change false with popup_info, the new class's teacher,
        // until the user's class is changed; a class that a change leads to answers is_change true.
        for (long id : ids) {
            JsonObject room = st.classroom(id);
            long to = room == null ? 0 : Json.l(room, "change_to");
            boolean changed = false;
            for (JsonObject c : st.all("classrooms")) changed |= Json.l(c, "change_to") == id;
            items.add(o("classroom_id", id, "is_change", changed, "review_method", room == null ? 1 : Json.i(room, "review_method")));
            boolean inRoom = false;
            for (Store.Rel rel : st.rels(u)) inRoom |= rel.classroomId == id;
            if (to != 0 && inRoom && popup == null) {
                JsonObject t = st.teacher(Json.l(st.classroom(to), "teacher_id"));
                popup = o("teacher_name", Json.s(t, "name"), "teacher_avatar", Json.s(t, "avatar_url"),
                        "teacher_depict", Json.s(t, "depict"), "slogan_image", Json.s(t, "slogan_image"));
            }
        }
        if (items.size() == 0) items.add(o("classroom_id", 0, "is_change", false, "review_method", 1));
        return Env.ok(o("items", items, "popup_info", popup));
    }

    private Object changeClassroom(Req r) {
        Store.User u = st.need(r);
        long from = r.lng("old_classroom_id", 0), to = r.lng("new_classroom_id", 0);
        // The app sends no new class (0): the one the old class offers.
        if (to == 0 && st.classroom(from) != null) to = Json.l(st.classroom(from), "change_to");
        if (st.classroom(to) == null) throw Env.error(Env.NOT_FOUND, "班级不存在");
        boolean changed = false;
        for (Store.Rel rel : st.rels(u)) {
            if (rel.classroomId == from) {
                rel.classroomId = to;
                changed = true;
            }
        }
        if (!changed) throw Env.error(Env.NOT_FOUND, "未在该班级中");
        return Env.ok(to);
    }

    private Object createPoster(Req r) {
        st.need(r);
        // task_uid is the work's author (both callers send the share info's user_id); the poster is drawn from the params,
        // with the work's picture: an upload, or a seeded work's placeholder as /static/ serves it.
        Store.User u = st.user(r.lng("task_uid", 0));
        byte[] pic = MiscRoutes.picture(st, MiscRoutes.relative(r.str("photo_url", "")));
        String name = "poster-" + u.gid + "-" + st.id() + ".png";
        st.uploads.put(name, new Store.Upload("image/png", Png.poster(u.gid, r.integer("task_days", 1), pic)));
        return Json.o("code", Env.OK, "msg", "ok", "data", o("image_url", "/uploads/" + name));
    }

    private Object all(Req r) {
        Store.User me = st.need(r);
        long who = r.lng("user_id", 0);
        Store.User u = who == 0 ? me : st.user(who);
        int page = Math.max(1, r.integer("page", 1));
        boolean onlyRecommended = r.integer("recommended", 0) == 1;
        List<Store.Homework> list = new ArrayList<>();
        for (Store.Homework h : st.homeworkOf(u.gid)) if (!onlyRecommended || h.recommend) list.add(h);
        int size = HomeRoutes.PAGE;
        JsonArray tasks = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            Store.Homework h = list.get(i);
            tasks.add(o("task_id", h.id, "like_count", h.likes.size(), "liked", h.likes.contains(me.gid), "photo_url", h.photoUrl,
                    "create_time", h.createTime, "evaluated_time", h.review == null ? "" : String.valueOf(h.review.time),
                    "recommend", h.recommend));
        }
        return Env.ok(o("page_count", (list.size() + size - 1) / size, "self", u == me, "tasks", tasks));
    }

    private Object legacySubmit(Req r) {
        Store.User u = st.need(r);
        String url = r.str("url", "");
        if (url.isEmpty()) throw Env.error(Env.BAD_REQUEST, "请先上传作业照片");
        JsonObject lesson = st.lessonByProgress(r.lng("course_id", 0), r.lng("progress", 1));
        checkCanSubmit(u, lesson);
        Store.Homework h = st.newHomework(u, lesson, 0, 0, MiscRoutes.relative(url), r.str("title", ""), System.currentTimeMillis());
        return Env.ok(o("task_id", h.id, "photo_url", h.photoUrl, "code_url", "/static/img/qr-" + u.gid + ".png"));
    }

    private Object titles(Req r) {
        st.need(r);
        JsonObject lesson = st.lessonByProgress(r.lng("course_id", 0), r.lng("lesson_id", 1));
        JsonArray titles = Json.arr(lesson, "titles").deepCopy();
        if (titles.size() == 0) titles.add(Json.s(lesson, "title"));
        return Env.ok(o("title_list", titles));
    }

    private Object byLesson(Req r) {
        Store.User me = st.need(r);
        long lessonId = r.lng("lesson_id", 0), userId = r.lng("user_id", 0);
        boolean onlyRecommended = r.integer("recommended", 0) == 1;
        int page = Math.max(1, r.integer("page", 1)), size = Math.max(1, r.integer("page_size", 100));
        List<Store.Homework> list = new ArrayList<>();
        for (Store.Homework h : st.liveHomework())
            if (h.lessonId == lessonId && (userId == 0 || h.gid == userId) && (!onlyRecommended || h.recommend)) list.add(h);
        JsonArray items = new JsonArray();
        HomeRoutes home = new HomeRoutes(st);
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            Store.Homework h = list.get(i);
            JsonObject d = home.daily(h, me);
            d.addProperty("is_first", d.get("is_first").getAsInt() == 1);
            d.addProperty("is_test", h.test);
            d.addProperty("recommend", h.recommend);
            d.addProperty("evaluated", h.review == null ? 0 : 1);
            d.addProperty("listen_times", h.listenCount);
            items.add(d);
        }
        return Env.ok(o("is_self", userId == me.gid, "items", items));
    }

    private JsonObject lessonBrief(JsonObject lesson) {
        JsonObject p = o("hand_work_type", Json.i(lesson, "hand_work_type"), "review_type", Json.i(lesson, "review_type"),
                "short_title_image", Json.s(lesson, "short_title_image"), "short_title_label", Json.s(lesson, "short_title_label"),
                "short_title_type", Json.i(lesson, "short_title_type"), "short_title_word", Json.s(lesson, "short_title_word"));
        JsonArray items = new JsonArray();
        for (JsonElement w : Json.arr(lesson, "words")) items.add(o("lesson_word", w.getAsString(), "payload", p));
        return o("gif_url", Json.arr(lesson, "gif_url").deepCopy(), "items", items);
    }

    /** The grade's word for its code, as the app's contrast list (GetHomeworkContrastListUseCase) words the codes. */
    static String gradeWord(int grade) {
        String[] words = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "小班", "中班", "大班"};
        return grade >= 1 && grade <= words.length ? words[grade - 1] : "其他";
    }

    private Object details(Req r) {
        Store.User me = st.caller(r);
        Store.Homework h = st.homework(r.lng("task_id", 0));
        Store.User u = st.users.get(h.gid);
        JsonObject lesson = st.lesson(h.lessonId);
        JsonObject room = st.classroom(h.classroomId);
        Store.Review rv = h.review;
        JsonObject d = o("gid", h.id, "userId", u.gid, "nick_name", u.childNn, "avatar_url", u.avatar, "grade", gradeWord(u.grade),
                "city", u.city, "classroom_id", h.classroomId, "classroom_title", room == null ? "" : Json.s(room, "title"),
                "course_id", h.courseId, "lesson_name", Json.s(lesson, "title"), "photo_url", h.photoUrl, "create_time", h.createTime,
                "days", h.days, "progress", st.lessonOrder(lesson), "evaluated", rv == null ? 0 : 1,
                "evaluated_time", rv == null ? 0 : rv.time, "evaluation", rv == null ? "" : rv.text,
                "teacher", rv == null ? "" : rv.teacher, "teacher_avatar", rv == null ? "" : rv.teacherAvatar,
                "teacher_id", rv == null ? 0 : rv.teacherId, "voice_url", rv == null ? "" : rv.voiceUrl, "canvas", "",
                "canvas_n", null, "draw_info", rv == null ? new JsonArray() : rv.drawInfo.deepCopy(),
                "play_time", rv == null ? "" : rv.playTime, "gift", rv == null ? new JsonArray() : rv.gifts.deepCopy(),
                "ignore", me != null && me.ignoreRecord > 0, "reviewed", h.feedback != null, "isVip", u.vipType >= 2,
                "is_self", me != null && me.gid == u.gid ? 1 : 0, "like_count", h.likes.size(),
                "liked", me != null && h.likes.contains(me.gid), "high_praise", ReviewRoutes.highPraise(st, rv),
                "home_code_url", "/static/img/qr-" + u.gid + ".png", "deleted_reason", "", "lesson", lessonBrief(lesson));
        return Env.ok(o("task_data", d));
    }

    private Object like(Req r, boolean like) {
        Store.User u = st.need(r);
        Store.Homework h = st.homework(r.lng("homework_id", r.lng("task_id", 0)));
        boolean changed = like ? h.likes.add(u.gid) : h.likes.remove(u.gid);
        return Env.ok(o("like_count", h.likes.size(), "likeCount", h.likes.size(), "result", changed ? 1 : 0));
    }

    private Object listen(Req r) {
        st.caller(r);
        Store.Homework h = st.homework(r.lng("homework_id", 0));
        h.listenCount++;
        return Env.ok();
    }

    private Object contrast(Req r) {
        st.caller(r);
        Store.Homework h = st.homework(r.lng("task_id", 0));
        Store.User u = st.users.get(h.gid);
        List<Store.Homework> mine = st.homeworkOf(u.gid);
        JsonArray tasks = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Store.Homework x = mine.get(i);
            int nature = i == mine.size() - 1 ? 1 : x == h ? 2 : 0;
            tasks.add(o("task_id", x.id, "days", x.days, "nature", nature, "photo_url", x.photoUrl, "platform", 1));
        }
        JsonObject user = o("gid", u.gid, "number", u.number, "nick_name", u.nickName, "child_nn", u.childNn, "avatar_url", u.avatar,
                "city", u.city, "gender", u.gender, "grade", String.valueOf(Math.min(9, u.grade)));
        return Env.ok(o("task_list", Json.a(o("user", user, "user_task_list", tasks))));
    }
}
