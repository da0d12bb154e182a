// Stand-in for the app's backend (a server that can't be had here): the home tab, homework square, monthly ranks,
// recommendations, banners, tools and ad zones.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.server.Json.o;

final class HomeRoutes {
    static final int PAGE = 10;
    private final Store st;
    private final Set<String> popupsShown = new HashSet<>();

    HomeRoutes(Store st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> m) {
        m.put("/api/v1.0/task/today", this::square);
        m.put("/api/v1.0/task/monthly_rank/check_in", r -> rank(r, 1));
        m.put("/api/v1.0/task/monthly_rank/like", r -> rank(r, 2));
        m.put("/api/v1.0/task/monthly_rank/recommend", r -> rank(r, 4));
        m.put("/api/v1.1/course/choice/v4", this::choice);
        m.put("/course/portal/api/v3/homework/recommend/method", this::recommended);
        m.put("/apicourse/progress/showad", r -> specialAd(st.need(r)));
        m.put("/api/v1.1/course/indexad", r -> specialAd(st.caller(r)));
        m.put("/publicportal/v1/advertising/banner/app", r -> Env.ok(o("items", Json.list(bannerItems()))));
        m.put("/publicportal/v1/advertising/banner/appDetail", this::bannerDetail);
        m.put("/course/portal/api/v1/tool/list", this::tools);
        m.put("/advertisement/ad/listByAdZoneId", this::adZones);
        m.put("/front/api/user/newVipPopup", this::vipPopup);
        m.put("/front/api/task/recommend/notify", this::recommendNotify);
        m.put("/front/api/task/recommend/mine", this::recommendMine);
    }

    /** One homework as the square (and the lesson's list) shows it. */
    JsonObject daily(Store.Homework h, Store.User viewer) {
        Store.User u = st.users.get(h.gid);
        JsonObject lesson = st.lesson(h.lessonId);
        List<Store.Homework> mine = st.homeworkOf(h.gid);
        return o("task_id", h.id, "user_id", h.gid, "nick_name", u.childNn, "avatar_url", u.avatar, "photo_url", h.photoUrl,
                "title", h.title, "lesson_name", Json.s(lesson, "title"), "grade", String.valueOf(u.grade),
                "create_time", h.createTime, "evaluated_time", h.review == null ? 0 : h.review.time,
                "like_count", h.likes.size(), "liked", viewer != null && h.likes.contains(viewer.gid),
                "recommend", h.recommend ? 1 : 0, "is_vip", u.vipType >= 2, "is_first", mine.get(mine.size() - 1) == h ? 1 : 0,
                "is_test", h.test ? 1 : 0, "days", h.days, "classroom_id", h.classroomId);
    }

    private Object square(Req r) {
        Store.User viewer = st.caller(r);
        long cursor = r.lng("task_id", 0);
        long courseId = r.lng("course_id", 0);
        long progress = r.lng("progress", 0);
        Long lessonId = null;
        if (courseId != 0 && progress != 0) lessonId = Json.l(st.lessonByProgress(courseId, progress), "lesson_id");
        List<Store.Homework> all = new ArrayList<>();
        for (Store.Homework h : st.liveHomework()) {
            if (lessonId != null && h.lessonId != lessonId) continue;
            if (lessonId == null && courseId != 0 && h.courseId != courseId) continue;
            all.add(h);
        }
        all.sort((a, b) -> Long.compare(b.id, a.id));
        JsonArray daily = new JsonArray();
        for (Store.Homework h : all) {
            if (cursor > 0 && h.id >= cursor) continue;
            if (daily.size() == PAGE) break;
            daily.add(daily(h, viewer));
        }
        return Env.ok(o("total", all.size(), "daily", daily));
    }

    /** This month's counts per user: 1 homework handed in, 2 likes received, 4 recommendations. */
    private Object rank(Req r, int type) {
        st.need(r);
        LocalDate first = LocalDate.now(Store.ZONE).withDayOfMonth(1);
        Map<Long, Integer> counts = new HashMap<>();
        for (Store.Homework h : st.liveHomework()) {
            if (Store.day(h.createTime).isBefore(first) && type != 4) continue;
            if (type == 4 && (!h.recommend || Store.day(h.recommendTime).isBefore(first))) continue;
            int n = type == 1 ? 1 : type == 2 ? h.likes.size() : 1;
            if (n > 0) counts.merge(h.gid, n, Integer::sum);
        }
        List<Map.Entry<Long, Integer>> rows = new ArrayList<>(counts.entrySet());
        rows.sort((a, b) -> b.getValue() != a.getValue().intValue() ? b.getValue() - a.getValue() : Long.compare(a.getKey(), b.getKey()));
        String unit = type == 1 ? "本月打卡%d次" : type == 2 ? "本月获赞%d次" : "本月被推荐%d次";
        JsonArray users = new JsonArray();
        for (Map.Entry<Long, Integer> e : rows.subList(0, Math.min(50, rows.size()))) {
            Store.User u = st.users.get(e.getKey());
            users.add(o("user_id", u.gid, "child_nn", u.childNn, "avatar_url", u.avatar, "vip_type", u.vipType,
                    "count", e.getValue(), "info", String.format(unit, e.getValue())));
        }
        return Env.ok(o("users", users));
    }

    private Object choice(Req r) {
        Store.User u = st.caller(r);
        JsonArray courses = new JsonArray();
        for (JsonObject c : st.all("courses")) {
            if (!Json.b(c, "explore")) continue;
            long id = Json.l(c, "course_id");
            int people = 0;
            for (Store.Rel rel : st.rels.values()) if (rel.courseId == id) people++;
            // A course the user studies opens its page (is_free 0, jump_url); one not joined, or expired, opens its
            // introduction, where it is joined, bought or activated again (rel_type 2 with is_free 1).
            Store.Rel rel = st.rel(u, id);
            boolean joined = rel != null && rel.expireTime > System.currentTimeMillis();
            courses.add(o("course_id", String.valueOf(id), "course_name", Json.s(c, "title"), "course_img", Json.s(c, "cover_url"),
                    "rel_type", joined ? 1 : 2, "total_lessons", st.lessons(id).size(),
                    "total_people", people, "is_free", joined ? 0 : 1, "price", Json.i(c, "price"),
                    "jump_url", "/h5/course-" + id + ".html", "mini_id", "", "bannerId", 0, "clickBannerJumpType", 0));
        }
        return Env.ok(o("courses", courses));
    }

    /** A recommended homework as H6, H15 and the medal routes show it. */
    JsonObject recommendItem(Store.Homework h, Store.User viewer) {
        Store.User u = st.users.get(h.gid);
        return o("task_id", h.id, "homework_id", String.valueOf(h.id), "user_id", u.gid, "nick_name", u.childNn,
                "avatar_url", u.avatar, "photo_url", h.photoUrl, "title", h.title, "like_count", h.likes.size(),
                "is_liked", viewer != null && h.likes.contains(viewer.gid) ? 1 : 0, "is_vip", u.vipType >= 2 ? 1 : 0,
                "count", st.count(u.gid, 4), "days", h.days, "info", "已被推荐" + st.count(u.gid, 4) + "次",
                "timestamp", h.recommendTime, "comment", h.review == null ? "" : h.review.text);
    }

    private List<Store.Homework> recommendedList() {
        List<Store.Homework> out = new ArrayList<>();
        for (Store.Homework h : st.liveHomework()) if (h.recommend) out.add(h);
        out.sort((a, b) -> Long.compare(b.recommendTime, a.recommendTime));
        return out;
    }

    private Object recommended(Req r) {
        Store.User viewer = st.caller(r);
        JsonArray tasks = new JsonArray();
        for (Store.Homework h : recommendedList()) if (tasks.size() < 20) tasks.add(recommendItem(h, viewer));
        return Env.ok(o("tasks", tasks));
    }

    private Object specialAd(Store.User u) {
        JsonObject ad = Json.obj(st.seed, "special_ad");
        boolean show = u == null || st.rel(u, Json.l(ad, "course_id")) == null;
        return Env.ok(o("show_ad", show ? 1 : 0, "img_add", Json.s(ad, "img_add"), "jump_path", Json.s(ad, "jump_path"),
                "mini_id", Json.s(ad, "mini_id")));
    }

    private List<JsonObject> bannerItems() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.all("banners"))
            out.add(Json.pick(b, "banner_id", "banner_image", "jump_type", "target_id", "target_url"));
        return out;
    }

    private Object bannerDetail(Req r) {
        long id = r.lng("banner_id", 0);
        for (JsonObject b : st.all("banners"))
            if (Json.l(b, "banner_id") == id) return Env.ok(Json.obj(b, "goods").deepCopy());
        throw Env.error(Env.NOT_FOUND, "商品不存在");
    }

    private Object tools(Req r) {
        int location = r.integer("locationType", 1);
        JsonArray items = new JsonArray();
        for (JsonObject t : st.all("tools"))
            if (Json.i(t, "location") == location) items.add(Json.pick(t, "toolName", "iconUrl", "pathUrl", "pathType"));
        return Env.ok(o("total", items.size(), "items", items));
    }

    private Object adZones(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.arr(r.json, "ad_zones")) {
            JsonObject want = e.getAsJsonObject();
            int page = Math.max(1, Json.i(want, "page"));
            int size = Math.max(1, want.has("page_size") ? Json.i(want, "page_size") : 10);
            for (JsonObject z : st.all("ad_zones")) {
                if (Json.i(z, "ad_zone_id") != Json.i(want, "ad_zone_id")) continue;
                JsonObject zone = Json.pick(z, "ad_zone_id", "ad_zone_name", "ad_zone_priority", "ad_zone_type");
                JsonArray ads = new JsonArray();
                JsonArray all = Json.arr(z, "ad_list");
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                    JsonObject ad = all.get(i).getAsJsonObject().deepCopy();
                    ad.addProperty("ad_zone_id", Json.i(z, "ad_zone_id"));
                    JsonObject payload = Json.obj(ad, "payload");
                    Json.absolutize(payload, r.base);
                    ad.addProperty("payload", payload.toString());
                    ads.add(ad);
                }
                zone.add("ad_list", ads);
                out.add(zone);
            }
        }
        return Env.ok(out);
    }

    private Object vipPopup(Req r) {
        Store.User u = st.need(r);
        JsonObject p = Json.obj(st.seed, "vip_popup");
        boolean vip = u.vipType >= 2;
        boolean popup = vip && popupsShown.add(u.gid + ":" + r.str("execute_type", ""));
        return Env.ok(o("is_vip", vip, "popup", popup, "image", Json.s(p, "image"), "url", Json.s(p, "url")));
    }

    private Object recommendNotify(Req r) {
        Store.User u = st.need(r);
        Store.Homework latest = null;
        for (Store.Homework h : st.homeworkOf(u.gid))
            if (h.recommend && !h.recommendNotified && (latest == null || h.recommendTime > latest.recommendTime)) latest = h;
        if (latest == null)
            return Env.ok(o("task_id", 0, "lesson_name", "", "photo_url", "", "notify", 0, "recommend_cnt", st.count(u.gid, 4)));
        latest.recommendNotified = true;
        return Env.ok(o("task_id", latest.id, "lesson_name", Json.s(st.lesson(latest.lessonId), "title"),
                "photo_url", latest.photoUrl, "notify", 1, "recommend_cnt", st.count(u.gid, 4)));
    }

    private Object recommendMine(Req r) {
        Store.User u = st.need(r);
        Store.Homework latest = null;
        for (Store.Homework h : st.homeworkOf(u.gid))
            if (h.recommend && (latest == null || h.recommendTime > latest.recommendTime)) latest = h;
        return Env.ok(o("me", latest == null ? 0 : 1, "task", latest == null ? null : recommendItem(latest, u)));
    }
}
