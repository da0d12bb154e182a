// Stand-in for the app's backend (a server that can't be had here): medals granted from the user's counts, and the
// level and stars on the "mine" tab.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.server.Json.o;

final class BadgeRoutes {
    private static final String[] RULE = {"", "交作业", "获得点赞", "作业被收听", "作业被推荐"};
    private final Store st;

    BadgeRoutes(Store st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> m) {
        m.put("/course/portal/api/v1/badge/getUserBadgeList", this::list);
        m.put("/course/portal/api/v1/badge/getUserLatestBadgeList", this::latest);
        m.put("/course/portal/api/v1/badge/open", this::open);
        m.put("/course/portal/api/v1/badge/dispatch", this::dispatch);
        m.put("/course/portal/api/v1/badge/reDispatch", this::reDispatch);
        m.put("/app/api/v1.0/user/extra_info", this::extra);
    }

    JsonObject achievement(long gid, JsonObject b) {
        Store.Award a = st.award(gid, Json.l(b, "badgeId"));
        JsonObject o = Json.pick(b, "badgeId", "badgeName", "title", "badgeImg", "badgeLightImg", "badgeLightSmartImg", "badgeType",
                "badgeSortId", "badgeRuleType", "badgeRuleCondition", "badgeRuleDesc", "badgeMotivationalDesc",
                "badgeIntroducePoster", "badgeHadPoster");
        o.addProperty("id", a == null ? 0 : a.id);
        o.addProperty("createTime", a == null ? 0 : a.createTime);
        o.addProperty("isLight", a == null ? 0 : 1);
        o.addProperty("isOpen", a != null && a.open ? 1 : 0);
        return o;
    }

    /** The user's counts, and the next homework medal (rule type 1): its target count, the way the share page shows it. */
    JsonObject user(Store.User u) {
        JsonObject next = null;
        for (JsonObject b : st.all("badges")) {
            if (Json.i(b, "badgeRuleType") != 1 || st.award(u.gid, Json.l(b, "badgeId")) != null) continue;
            if (next == null || Json.i(b, "badgeRuleCondition") < Json.i(next, "badgeRuleCondition")) next = b;
        }
        int homework = st.count(u.gid, 1);
        String bubble = next == null ? "所有徽章都已点亮" : "再" + RULE[1] + Math.max(0, Json.i(next, "badgeRuleCondition") - homework)
                + "次即可点亮「" + Json.s(next, "badgeName") + "」";
        return o("userId", String.valueOf(u.gid), "nickName", u.childNn, "avatar", u.avatar, "recommendCnt", st.count(u.gid, 4),
                "homeworkCnt", homework, "listenCnt", st.count(u.gid, 3), "likeCnt", st.count(u.gid, 2),
                "lightBadgeCnt", st.awards(u.gid).size(), "nextBadgeCnt", next == null ? 0 : Json.i(next, "badgeRuleCondition"),
                "nextBadgeImg", next == null ? "" : Json.s(next, "badgeImg"), "isLastBadge", next == null ? 1 : 0, "bubbleText", bubble);
    }

    private Object list(Req r) {
        Store.User me = st.need(r);
        long id = r.lng("userId", 0);
        Store.User u = id == 0 ? me : st.user(id);
        JsonArray badges = new JsonArray(), certificates = new JsonArray();
        for (JsonObject b : st.all("badges")) {
            JsonObject a = achievement(u.gid, b);
            if (Json.i(b, "badgeType") == 2) {
                if (a.get("isLight").getAsInt() == 1) certificates.add(a);
            } else {
                badges.add(a);
            }
        }
        return Env.ok(o("user", user(u), "badgeIntroduceVideo", Json.s(st.seed, "badge_intro_video"), "certificate", certificates,
                "badgeList", badges));
    }

    private Object latest(Req r) {
        Store.User u = st.need(r);
        JsonArray out = new JsonArray();
        for (Store.Award a : st.awards(u.gid)) if (!a.open) out.add(achievement(u.gid, st.badge(a.badgeId)));
        return Env.ok(o("badgeList", out));
    }

    private Object open(Req r) {
        Store.User u = st.need(r);
        long id = r.lng("id", 0);
        for (Store.Award a : st.awards(u.gid)) {
            if (a.id == id || a.badgeId == id) {
                a.open = true;
                return Env.ok(o("id", a.id));
            }
        }
        throw Env.error(Env.NOT_FOUND, "徽章不存在");
    }

    /** The app's badgeRuleType here names its event (11 homework handed in, 41 a review listened to), not a rule type: every medal reached is granted. */
    private Object dispatch(Req r) {
        Store.User u = st.need(r);
        List<Store.Award> got = st.grant(u.gid);
        return Env.ok(o("user", user(u), "badge", got.isEmpty() ? null : achievement(u.gid, st.badge(got.get(0).badgeId))));
    }

    private Object reDispatch(Req r) {
        Store.User u = st.need(r);
        List<Store.Award> got = st.grant(u.gid);
        if (got.isEmpty()) {
            for (Store.Award a : st.awards(u.gid)) if (!a.open) got.add(a);
        }
        JsonArray others = new JsonArray();
        JsonObject badge = null;
        if (!got.isEmpty()) {
            long badgeId = got.get(0).badgeId;
            JsonObject b = st.badge(badgeId);
            badge = achievement(u.gid, b);
            // Others who hold the medal: granted, or their counts reach it (granted at their next visit).
            for (Store.User x : st.users.values())
                if (x != u && (st.award(x.gid, badgeId) != null || st.reached(x.gid, b)) && others.size() < 10)
                    others.add(user(x));
        }
        return Env.ok(o("user", user(u), "badge", badge, "badgeUserList", others));
    }

    /**
     * Level and stars from the user's homework: a star for each work handed in and for each level of its teacher's
     * review, three stars a level, from level 1 with 1 star to level 9 with 3 (the pictures the app has).
     */
    private Object extra(Req r) {
        Store.User me = st.need(r);
        long id = r.lng("user_id", 0);
        Store.User u = id == 0 ? me : st.user(id);
        int points = 0;
        for (Store.Homework h : st.homeworkOf(u.gid)) points += 1 + (h.review == null ? 0 : h.review.level);
        int n = Math.min(26, points);
        return Env.ok(o("level", 1 + n / 3, "stars", 1 + n % 3));
    }
}
