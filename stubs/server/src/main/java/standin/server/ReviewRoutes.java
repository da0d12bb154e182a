// Stand-in for the app's backend (a server that can't be had here): teachers' reviews of homework, the review
// messages, the family's feedback on a review and course evaluations. The teacher's
// side is another program; /standin/teacher/review takes a teacher's review in its place.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.server.Json.o;

/**
 * Registers the review handlers on the shared route map; they read and change the Store's
 * homework, users, evaluations and logs. A review comes in only through teacherReview, which takes
 * the teacher from the request or from the homework's classroom, stores base64 audio as an upload,
 * turns strokes into lineColor, lineWidth, startTime and pointList entries, and passes it all to
 * Store.review. After that the family may leave feedback, but only on its own homework that has
 * been reviewed. Setting ignore stamps the user's ignoreRecord, which makes ignoreInfo hide the
 * option for seven days. detail and reviewJson read the review and feedback back. highPraise gives
 * the percentage of that teacher's rated homework with feedback at level 3 or above, and list
 * pages the caller's reviewed homework with the newest review first.
 */
final class ReviewRoutes {
    private final Store st;

    ReviewRoutes(Store st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> m) {
        m.put("/course/portal/api/v3/homework/evaluation/detail", this::detail);
        m.put("/course/portal/api/v3/homework/feedback", this::feedback);
        m.put("/api/v1.0/teacher/ignore/is_show", this::ignoreInfo);
        m.put("/api/v1.0/show/tags", this::tags);
        m.put("/api/v1.0/course/evaluation", this::evaluate);
        m.put("/api/v1.0/push/course/msg", this::pushMsg);
        m.put("/api/v1.0/msg/review/list", this::list);
        m.put("/standin/teacher/review", this::teacherReview);
        m.put("/standin/teacher/homework", this::teacherHomework);
    }

    /** Share of this teacher's reviews that families rated best (level 3), in percent; 100 before any rating. */
    static int highPraise(Store st, Store.Review rv) {
        if (rv == null) return 0;
        int all = 0, best = 0;
        for (Store.Homework h : st.homework.values()) {
            if (h.review == null || h.review.teacherId != rv.teacherId || h.feedback == null) continue;
            all++;
            if (Json.i(h.feedback, "level") >= 3) best++;
        }
        return all == 0 ? 100 : best * 100 / all;
    }

    private JsonArray splits(Store.Review rv) {
        JsonArray a = new JsonArray();
        if (rv != null && !rv.voiceUrl.isEmpty()) a.add(o("audio_url", rv.voiceUrl, "nature", 1, "option_mark", "", "start_time", 0.0));
        return a;
    }

    private Object detail(Req r) {
        Store.User me = st.caller(r);
        Store.Homework h = st.homework(r.lng("homework_id", 0));
        Store.User u = st.users.get(h.gid);
        JsonObject lesson = st.lesson(h.lessonId);
        JsonObject course = st.course(h.courseId);
        JsonObject room = st.classroom(h.classroomId);
        Store.Review rv = h.review;
        List<Store.Homework> mine = st.homeworkOf(u.gid);
        int at = mine.indexOf(h);
        String next = at >= 0 && at + 1 < mine.size() ? String.valueOf(mine.get(at + 1).id) : "";
        JsonArray items = new JsonArray();
        JsonObject t = st.teacher(room == null ? 0 : Json.l(room, "teacher_id"));
        for (JsonElement w : Json.arr(lesson, "words")) {
            items.add(o("course_id", h.courseId, "display_order", Json.i(lesson, "display_order"), "duration", Json.i(lesson, "duration"),
                    "lesson_id", h.lessonId, "lesson_word", w.getAsString(), "person_num", 0, "platform", 1,
                    "sub_title", Json.s(lesson, "sub_title"), "teacher_id", Json.l(t, "teacher_id"), "teacher_name", Json.s(t, "name"),
                    "title", Json.s(lesson, "title"), "payload", o("hand_work_type", Json.i(lesson, "hand_work_type"),
                            "review_type", Json.i(lesson, "review_type"), "short_title_label", Json.s(lesson, "short_title_label"),
                            "short_title_type", Json.i(lesson, "short_title_type"), "short_title_word", Json.s(lesson, "short_title_word"))));
        }
        JsonObject d = o("homework_id", String.valueOf(h.id), "next_homework_id", next, "user_id", u.gid, "nick_name", u.childNn,
                "avatar_url", u.avatar, "city", u.city, "grade", TaskRoutes.gradeWord(u.grade), "title", h.title, "photo_url", h.photoUrl,
                "white_photo_url", h.photoUrl, "word_photo_url", h.photoUrl, "share_photo_url", h.photoUrl,
                "bg_photo_url", "/static/img/share-bg.png", "voice_url", rv == null ? "" : rv.voiceUrl,
                "voice_time", rv == null ? 0 : rv.voiceTime, "split_voice_url", rv == null || rv.voiceUrl.isEmpty() ? new JsonArray() : Json.a(rv.voiceUrl),
                "audio_list", splits(rv), "canvas", "", "canvas_n", "", "smart_canvas", "",
                "draw_info", rv == null ? new JsonArray() : rv.drawInfo.deepCopy(), "expand_list", new JsonArray(),
                "evaluation", rv == null ? "" : rv.text, "evaluation_level", h.feedback == null ? 0 : Json.i(h.feedback, "level"),
                "evaluation_tags", h.feedback == null ? new JsonArray() : Json.arr(h.feedback, "tags").deepCopy(), "evaluated", rv == null ? 0 : 1,
                "evaluated_time", rv == null ? 0 : rv.time, "teacher", rv == null ? "" : rv.teacher,
                "teacher_avatar", rv == null ? "" : rv.teacherAvatar, "teacher_id", rv == null ? 0 : rv.teacherId,
                "review_method", rv == null ? (room == null ? 1 : Json.i(room, "review_method")) : rv.reviewMethod,
                "reviewer_info_url", rv == null ? "" : "/review/" + h.id + ".json", "is_review", rv == null ? 0 : 1,
                "reviewed", h.feedback == null ? 0 : 1, "recommend", h.recommend ? 1 : 0, "recommend_times", st.count(u.gid, 4),
                "gift", rv == null ? new JsonArray() : rv.gifts.deepCopy(), "play_time", rv == null ? "" : rv.playTime,
                "lesson", o("gif_url", Json.arr(lesson, "gif_url").deepCopy(), "items", items, "total_lesson", st.lessons(h.courseId).size()),
                "lesson_name", Json.s(lesson, "title"), "is_like", me != null && h.likes.contains(me.gid) ? 1 : 0,
                "like_count", h.likes.size(), "listen_count", h.listenCount, "is_self", me != null && me.gid == u.gid ? 1 : 0,
                "is_vip", u.vipType >= 2 ? 1 : 0, "stars", st.stars(u, lesson), "state", rv == null ? 2 : 1, "days", h.days,
                "progress", st.lessonOrder(lesson), "high_praise", highPraise(st, rv),
                "home_code_url", "/static/img/qr-" + u.gid + ".png", "ignore", me != null && me.ignoreRecord > 0 ? 1 : 0,
                "sin_rel", st.rel(u, h.courseId) == null ? 0 : 1, "course_nature", Json.i(course, "course_type"),
                "subject_type", Json.i(course, "subject_type"), "classroom_id", h.classroomId,
                "classroom_title", room == null ? "" : Json.s(room, "title"), "course_id", h.courseId, "create_time", h.createTime,
                "deleted_reason", "");
        return Env.ok(d);
    }

    /** R2: the review as the teacher's program stores it, read by the app from reviewer_info_url. */
    static StandInServer.Raw reviewJson(Store st, Req r) {
        String name = r.path.substring("/review/".length()).replace(".json", "");
        Store.Homework h;
        try {
            h = st.homework.get(Long.parseLong(name));
        } catch (NumberFormatException e) {
            return null;
        }
        if (h == null || h.review == null) return null;
        Store.Review rv = h.review;
        JsonArray splits = new JsonArray();
        if (!rv.voiceUrl.isEmpty()) splits.add(o("audio_url", rv.voiceUrl, "nature", 1, "option_mark", "", "start_time", 0.0));
        JsonObject lesson = st.lesson(h.lessonId);
        JsonObject o = o("version", "1", "review_method", rv.reviewMethod, "score", rv.level, "summary", rv.text,
                "photo_url", h.photoUrl, "edit_photo_url", "", "canvas", "", "canvas_n", "", "draw_info", rv.drawInfo.deepCopy(),
                "clarity", 1, "voice_time", rv.voiceTime / 1000.0, "splits", splits, "gifts", rv.gifts.deepCopy(),
                "gifs", o("gif_url", Json.arr(lesson, "gif_url").deepCopy(), "play_time", rv.playTime), "expressions", new JsonArray(),
                "captures", new JsonArray(), "whiteboards", new JsonArray(), "is_recommend", h.recommend ? 1 : 0, "is_replace", 0,
                "gid", rv.teacherId, "hid", h.id, "platform", 1);
        Json.absolutize(o, r.base);
        return new StandInServer.Raw(200, "application/json; charset=utf-8", Json.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Object feedback(Req r) {
        Store.User u = st.need(r);
        Store.Homework h = st.homework(r.lng("homework_id", 0));
        if (h.gid != u.gid) throw Env.error(40300, "只能评价自己作业的点评");
        if (h.review == null) throw Env.error(Env.BAD_REQUEST, "老师还未点评");
        h.feedback = o("feedback", r.str("feedback", ""), "level", r.integer("level", 0), "ignore", r.integer("ignore", 0),
                "tags", r.json.has("tags") ? r.json.get("tags").deepCopy() : new JsonArray(), "time", System.currentTimeMillis());
        if (r.integer("ignore", 0) == 1) u.ignoreRecord = System.currentTimeMillis();
        return Env.ok();
    }

    /** The option to ignore a teacher shows again seven days after the last time it was used. */
    private Object ignoreInfo(Req r) {
        Store.User u = st.need(r);
        boolean show = u.ignoreRecord == 0 || System.currentTimeMillis() - u.ignoreRecord > 7 * Store.DAY;
        return Env.ok(o("ignore_record", u.ignoreRecord, "show", show ? 1 : 0));
    }

    private Object tags(Req r) {
        st.caller(r);
        JsonObject all = Json.obj(st.seed, "evaluation_tags");
        int type = r.integer("type", 1);
        JsonObject out = o("tag_list", Json.arr(all, type == 3 ? "homework" : "course").deepCopy(),
                "teacher_tags", Json.arr(all, "teacher").deepCopy());
        return Env.ok(out);
    }

    private Object evaluate(Req r) {
        Store.User u = st.need(r);
        JsonObject e = r.json.deepCopy();
        e.remove("key");
        e.addProperty("user_id", u.gid);
        e.addProperty("time", System.currentTimeMillis());
        st.evaluations.add(e);
        return Env.ok();
    }

    private Object pushMsg(Req r) {
        Store.User u = st.need(r);
        st.logs.add(o("kind", "course_msg", "user_id", u.gid, "unit", r.str("unit", ""), "course_id", r.lng("course_id", 0),
                "teacher_name", r.str("teacher_name", ""), "time", System.currentTimeMillis()));
        return Env.ok();
    }

    private Object list(Req r) {
        Store.User u = st.need(r);
        List<Store.Homework> reviewed = new ArrayList<>();
        for (Store.Homework h : st.homeworkOf(u.gid)) if (h.review != null) reviewed.add(h);
        reviewed.sort((a, b) -> Long.compare(b.review.time, a.review.time));
        int page = Math.max(1, r.integer("page", 1)), size = HomeRoutes.PAGE;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(reviewed.size(), page * size); i++) {
            Store.Homework h = reviewed.get(i);
            out.add(o("task_id", h.id, "photo_url", h.photoUrl, "teacher", h.review.teacher, "teacher_avatar", h.review.teacherAvatar,
                    "evaluated_time", h.review.time));
        }
        return Env.ok(o("review", out, "total", reviewed.size()));
    }

    /** The teacher's side: the homework a teacher can review, newest first, with whose it is and whether it is reviewed. */
    private Object teacherHomework(Req r) {
        JsonArray out = new JsonArray();
        for (Store.Homework h : st.liveHomework()) {
            out.add(o("homework_id", h.id, "cellphone", st.user(h.gid).cellphone, "title", h.title, "reviewed", h.review != null));
        }
        return Env.ok(o("homework", out));
    }

    /**
     * The teacher's side: {homework_id, teacher_id, text, level, tags[], audio_base64 (+audio_type) or audio_url,
     * voice_time (ms), strokes[{color "#RRGGBBAA", width, start_time, points [[x,y],…]}] or draw_info, gifts[{giftType,
     * startTime}], recommend}.
     */
    private Object teacherReview(Req r) {
        Store.Homework h = st.homework(r.lng("homework_id", 0));
        long teacherId = r.lng("teacher_id", 0);
        if (teacherId == 0) {
            JsonObject room = st.classroom(h.classroomId);
            teacherId = room == null ? 0 : Json.l(room, "teacher_id");
        }
        String voice = r.str("audio_url", "");
        if (r.str("audio_base64") != null) {
            String type = r.str("audio_type", "audio/mpeg");
            String name = "review-" + h.id + "-" + st.id() + (type.contains("mp4") || type.contains("aac") ? ".m4a" : ".mp3");
            st.uploads.put(name, new Store.Upload(type, Base64.getDecoder().decode(r.str("audio_base64"))));
            voice = "/uploads/" + name;
        }
        JsonElement draw = r.json.get("draw_info");
        if (r.json.has("strokes")) {
            JsonArray v3 = new JsonArray();
            for (JsonElement e : Json.arr(r.json, "strokes")) {
                JsonObject s = e.getAsJsonObject();
                StringBuilder pts = new StringBuilder();
                for (JsonElement p : Json.arr(s, "points")) {
                    JsonArray xy = p.getAsJsonArray();
                    if (pts.length() > 0) pts.append(';');
                    pts.append('(').append(xy.get(0).getAsFloat()).append(',').append(xy.get(1).getAsFloat()).append(')');
                }
                String color = Json.s(s, "color").isEmpty() ? "#FF0000FF" : Json.s(s, "color");
                v3.add(o("lineColor", color, "lineWidth", s.has("width") ? Json.i(s, "width") : 4,
                        "startTime", Json.l(s, "start_time"), "pointList", pts.toString()));
            }
            draw = v3;
        }
        List<String> tags = r.json.has("tags") ? Store.stringList(Json.arr(r.json, "tags")) : new ArrayList<>();
        st.review(h, teacherId, r.str("text", ""), r.integer("level", 0), tags, MiscRoutes.relative(voice),
                r.integer("voice_time", 0), draw, Json.arr(r.json, "gifts"), "true".equals(r.str("recommend", "false"))
                        || "1".equals(r.str("recommend", "0")));
        return Env.ok(o("homework_id", String.valueOf(h.id), "evaluated_time", h.review.time, "teacher", h.review.teacher, "voice_url", h.review.voiceUrl,
                "recommend", h.recommend));
    }
}
