// Stand-in for the app's backend (a server that can't be had here): login, SMS codes, user info and the sign-in
// helpers.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

import static standin.server.Json.o;

final class UserRoutes {
    private final Store st;

    UserRoutes(Store st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> m) {
        m.put("/api/v1.0/login", this::login);
        m.put("/api/v1.0/user/verification", this::sendCode);
        m.put("/api/v1.0/user/info", this::info);
        m.put("/api/v1.0/user/info/update", this::update);
        m.put("/api/v1.0/logout", this::logout);
        m.put("/api/v1.0/user/password/update", this::password);
        m.put("/api/v1.0/user/cellphone/update", this::cellphone);
        m.put("/api/v1.0/user/feedback", this::feedback);
        m.put("/api/v1.1/user/avatar/upload", this::avatar);
        // Unlike the app's own backend, which offers one-tap login with the device's number, this
        // stub always answers a bad-request error that tells the user to log in with an SMS code.
        m.put("/cerberus/analysis_cellphone", r -> {
            throw Env.error(Env.BAD_REQUEST, "本机号码一键登录不可用，请使用验证码登录");
        });
        m.put("/cerberus/cellphonecheck", this::phoneCheck);
        m.put("/zh/api/user/cellphone", this::bindPhone);
        m.put("/front/api/web/signin", this::webSignin);
        m.put("/front/api/user_info/full/v1", r -> Env.ok(o("user", fullUser(st.need(r)))));
        m.put("/front/api/user_info/update/v1", this::updateFull);
        m.put("/front/api/signin_rel/into_group", this::intoGroup);
        m.put("/userportal/v1/signin/course/teacherFriend", this::teacherFriend);
        m.put("/userportal/v1/signin/course/platform", this::signinPlatform);
        // This other account login is also always refused here with a bad-request error that
        // points the user to phone-number login, so only the WeChat, password and code methods in
        // login can sign a user in.
        m.put("/msauth/login", r -> {
            throw Env.error(Env.BAD_REQUEST, "华为帐号登录不可用，请使用手机号登录");
        });
        m.put("/standin/sms", r -> Env.ok(o("cellphone", r.str("cellphone", ""), "code", st.smsCode(r.str("cellphone", "")))));
    }

    private static String phone(Req r) {
        String p = r.str("cellphone", "").trim();
        if (!p.matches("1\\d{10}")) throw Env.error(Env.BAD_REQUEST, "请输入正确的手机号");
        return p;
    }

    private Object login(Req r) {
        String method = r.str("method", "");
        if (method.equals("wechat")) return wechatLogin(r);
        String cellphone = phone(r);
        Store.User u = st.userByPhone(cellphone);
        switch (method) {
            case "password":
                // A number with no account yet: binding WeChat creates one for it.
                if (u == null) throw Env.error(Env.NO_ACCOUNT, "该手机号还没有帐号，请绑定微信");
                if (u.password.isEmpty() || !u.password.equals(r.str("password", "")))
                    throw Env.error(40010, "手机号或密码错误");
                break;
            case "code":
                if (!st.checkSms(cellphone, r.str("code", ""))) throw Env.error(40011, "验证码错误或已过期");
                st.sms.remove(cellphone);
                if (u == null) u = st.newUser(cellphone, System.currentTimeMillis());
                break;
            default:
                throw Env.error(Env.BAD_REQUEST, "不支持的登录方式");
        }
        return loggedIn(u);
    }

    /**
     * WeChat login: the code names the WeChat account (an unknown one registers). With a cellphone, the step that
     * binds WeChat to a number that has no account yet, the account is joined to that number; a number already held
     * by another WeChat, or a WeChat account that holds another number, answers 40033 and the app asks again without it.
     */
    private Object wechatLogin(Req r) {
        String wechat = r.str("w_code", "").trim();
        if (wechat.isEmpty()) throw Env.error(Env.BAD_REQUEST, "微信授权失败");
        Store.User u = st.userByWechat(wechat);
        if (!r.str("cellphone", "").trim().isEmpty()) {
            String cellphone = phone(r);
            Store.User owner = st.userByPhone(cellphone);
            if (owner != null && owner != u && (u != null || !owner.wechat.isEmpty())
                    || u != null && !u.cellphone.isEmpty() && !u.cellphone.equals(cellphone))
                throw Env.error(Env.PHONE_TAKEN, "该手机号已绑定其他微信");
            if (u == null) u = owner != null ? owner : st.newUser(cellphone, System.currentTimeMillis());
            u.cellphone = cellphone;
            u.uCellphone = cellphone;
        } else if (u == null) {
            u = st.newUser("", System.currentTimeMillis());
        }
        u.wechat = wechat;
        return loggedIn(u);
    }

    private Object loggedIn(Store.User u) {
        String key = st.login(u);
        JsonObject user = userInfo(u);
        user.addProperty("number", String.valueOf(u.number));
        user.addProperty("name", u.nickName);
        return Env.ok(o("key", key, "expire", Store.sessionSeconds(), "user", user));
    }

    private Object sendCode(Req r) {
        st.issueSms(phone(r));
        return Env.ok();
    }

    /** The user's profile as U3 answers it; grade is a string there. */
    JsonObject userInfo(Store.User u) {
        JsonArray schedule = new JsonArray();
        for (Store.Rel rel : st.rels(u)) {
            JsonObject c = st.course(rel.courseId);
            schedule.add(o("course_id", rel.courseId, "course_package_id", Json.l(c, "course_package_id"), "is_signin", 1,
                    "label_display_order", Json.i(c, "label_display_order")));
        }
        return o("gid", u.gid, "number", u.number, "cellphone", u.cellphone, "nick_name", u.nickName, "child_nn", u.childNn,
                "avatar_url", u.avatar, "gender", u.gender, "grade", String.valueOf(u.grade), "age", u.age, "city", u.city,
                "province", u.province, "days", st.submitDays(u.gid).size(), "vip_type", u.vipType, "expire_time", u.expireTime,
                "staff_type", u.staffType, "like_num", st.count(u.gid, 2), "medal_num", st.awards(u.gid).size(),
                "all_recommend_num", st.count(u.gid, 4), "code_url", "/static/img/qr-" + u.gid + ".png",
                "show_learn_report", !st.homeworkOf(u.gid).isEmpty(), "easemob_password", "", "schedule_items", schedule);
    }

    private Object info(Req r) {
        Store.User me = st.need(r);
        long id = r.lng("user_id", 0);
        return Env.ok(userInfo(id == 0 ? me : st.user(id)));
    }

    private Object update(Req r) {
        Store.User u = st.need(r);
        if (r.str("child_nn") != null) u.childNn = r.str("child_nn");
        u.gender = r.integer("gender", u.gender);
        u.grade = r.integer("grade", u.grade);
        u.age = r.integer("age", u.age);
        return Env.ok(o("child_nn", u.childNn, "gender", u.gender, "grade", u.grade, "age", u.age));
    }

    private Object logout(Req r) {
        String token = r.header("Authorization").trim();
        if (token.isEmpty()) token = r.str("key", "");
        st.sessions.remove(token);
        return Env.ok();
    }

    private Object password(Req r) {
        String cellphone = phone(r);
        String pwd = r.str("password", "");
        String confirm = r.str("confirm", r.str("confirm_password", pwd));
        if (pwd.length() < 6) throw Env.error(Env.BAD_REQUEST, "密码至少6位");
        if (!pwd.equals(confirm)) throw Env.error(Env.BAD_REQUEST, "两次输入的密码不一致");
        if (!st.checkSms(cellphone, r.str("code", ""))) throw Env.error(40011, "验证码错误或已过期");
        Store.User u = st.userByPhone(cellphone);
        if (u == null) throw Env.error(Env.NOT_FOUND, "该手机号未注册");
        st.sms.remove(cellphone);
        u.password = pwd;
        return Env.ok();
    }

    private Object cellphone(Req r) {
        Store.User u = st.need(r);
        String cellphone = phone(r);
        if (!st.checkSms(cellphone, r.str("code", ""))) throw Env.error(40011, "验证码错误或已过期");
        Store.User other = st.userByPhone(cellphone);
        if (other != null && other != u) throw Env.error(Env.BAD_REQUEST, "该手机号已被其他帐号使用");
        st.sms.remove(cellphone);
        u.cellphone = cellphone;
        u.uCellphone = cellphone;
        return Env.ok();
    }

    private Object feedback(Req r) {
        Store.User u = st.need(r);
        JsonArray images = new JsonArray();
        for (Req.Part p : r.parts.values()) {
            if (p.filename != null) images.add(MiscRoutes.store(st, p));
        }
        st.feedbacks.add(o("user_id", u.gid, "content", r.str("content", ""), "platform", r.str("platform", ""),
                "images", images, "time", System.currentTimeMillis()));
        return Env.ok();
    }

    private Object avatar(Req r) {
        Store.User u = st.need(r);
        String url = r.str("object_name", r.str("avatar_url", ""));
        if (url.isEmpty()) throw Env.error(Env.BAD_REQUEST, "缺少头像地址");
        u.avatar = MiscRoutes.relative(url);
        return Env.ok(o("avatar_url", u.avatar));
    }

    private Object phoneCheck(Req r) {
        String cellphone = phone(r);
        if (!st.checkSms(cellphone, r.str("sms_code", ""))) throw Env.error(40011, "验证码错误或已过期");
        // 1: the number's own account; 2: a new number; 3 (one) or 4 (several): accounts that gave the number
        // unverified, to bind or claim.
        JsonArray claimable = new JsonArray();
        for (Store.User u : st.usersByUnverifiedPhone(cellphone)) {
            claimable.add(o("nick_name", u.nickName, "avatar_url", u.avatar, "user_id", u.gid, "number", String.valueOf(u.number)));
        }
        int status = st.userByPhone(cellphone) != null ? 1 : claimable.size() == 0 ? 2 : claimable.size() == 1 ? 3 : 4;
        return Env.ok(o("cellphone_status", status, "u_cellphone_users", claimable));
    }

    private Object bindPhone(Req r) {
        String cellphone = phone(r);
        if (!st.checkSms(cellphone, r.str("code", ""))) throw Env.error(40011, "验证码错误或已过期");
        Store.User u = st.need(r);
        // A claimed account is bound only by its own WeChat: another user's id answers user_self 0.
        if (r.lng("user_id", 0) != 0 && st.user(r.lng("user_id", 0)) != u) return Env.ok(o("user_self", 0));
        Store.User other = st.userByPhone(cellphone);
        if (other != null && other != u) throw Env.error(Env.BAD_REQUEST, "该手机号已被其他帐号使用");
        st.sms.remove(cellphone);
        u.cellphone = cellphone;
        u.uCellphone = cellphone;
        return Env.ok(o("user_self", 1));
    }

    private Object webSignin(Req r) {
        Store.User u = st.need(r);
        if (!r.str("u_cellphone", "").isEmpty()) u.uCellphone = r.str("u_cellphone");
        if (r.str("grade") != null) u.grade = r.integer("grade", u.grade);
        JsonObject course = st.course(Json.l(st.seed, "signin_course_id"));
        boolean had = st.rel(u, Json.l(course, "course_id")) != null;
        Store.Rel rel = st.enrol(u, course, System.currentTimeMillis());
        JsonObject room = st.classroom(rel.classroomId);
        JsonObject teacher = st.teacher(Json.l(room, "teacher_id"));
        JsonObject data = o("classroomId", rel.classroomId, "classroomTitle", Json.s(room, "title"),
                "classroom_qr_code", Json.s(teacher, "qr_code"), "teacher_qr_code", Json.s(teacher, "qr_code"),
                "group_image", Json.s(room, "group_image"), "expire", (int) ((rel.expireTime - rel.createTime) / Store.DAY),
                "number", u.number, "rel_id", rel.relId, "salesman_id", 0);
        return had ? Env.code(Env.OK_EXISTS, "已报名", data) : Env.ok(data);
    }

    JsonObject fullUser(Store.User u) {
        return o("user_id", u.gid, "nick_name", u.nickName, "avatar_url", u.avatar, "cellphone", u.cellphone,
                "u_cellphone", u.uCellphone, "child_nn", u.childNn, "gender", u.gender, "grade", String.valueOf(u.grade),
                "birthday", u.birthday, "city", u.city, "province", u.province, "country", "中国", "language", "zh",
                "number", u.number, "vip_type", u.vipType, "wx_bind", false);
    }

    private Object updateFull(Req r) {
        Store.User u = st.need(r);
        if (r.str("u_cellphone") != null) u.uCellphone = r.str("u_cellphone");
        if (r.str("child_nn") != null) u.childNn = r.str("child_nn");
        if (r.str("city") != null) u.city = r.str("city");
        if (r.str("province") != null) u.province = r.str("province");
        if (r.str("birthday") != null) u.birthday = r.str("birthday");
        if (r.str("avatar_url") != null) u.avatar = MiscRoutes.relative(r.str("avatar_url"));
        u.grade = r.integer("grade", u.grade);
        u.gender = r.integer("gender", u.gender);
        return Env.ok(o("user", fullUser(u)));
    }

    private Object intoGroup(Req r) {
        Store.User u = st.need(r);
        Store.Rel rel = st.rels.get(r.lng("rel_id", 0));
        if (rel == null || rel.gid != u.gid) throw Env.error(Env.NOT_FOUND, "报名记录不存在");
        rel.intoGroup = true;
        return Env.ok(o("rel_id", rel.relId));
    }

    private Object teacherFriend(Req r) {
        Store.User u = st.need(r);
        JsonArray items = new JsonArray();
        for (Store.Rel rel : st.rels(u)) {
            JsonObject room = st.classroom(rel.classroomId);
            items.add(o("course_id", rel.courseId, "friend_status", rel.intoGroup ? 1 : 2, "platform", 1, "rel_id", rel.relId,
                    "teacher_id", room == null ? 0 : Json.l(room, "teacher_id")));
        }
        return Env.ok(o("items", items));
    }

    private Object signinPlatform(Req r) {
        Store.User u = st.need(r);
        JsonArray ids = new JsonArray();
        for (Store.Rel rel : st.rels(u)) ids.add(rel.courseId);
        long expect = r.lng("expect_course_id", 0);
        boolean signed = expect == 0 ? ids.size() > 0 : st.rel(u, expect) != null;
        return Env.ok(o("sign_in_status", signed ? 1 : 2, "course_ids", ids));
    }
}
