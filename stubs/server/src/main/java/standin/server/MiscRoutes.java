// Stand-in for the app's backend (a server that can't be had here): uploads, help teachers, logs, the privacy
// protocol and app upgrade file, the Huawei order routes (which can only answer unpaid: no payment can be made here) and the
// server's own files: placeholder pictures, media, uploads and pages.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import static standin.server.Json.o;

final class MiscRoutes {
    private final Store st;
    private final Map<String, JsonObject> orders = new HashMap<>();

    MiscRoutes(Store st) {
        this.st = st;
    }

    void register(Map<String, Function<Req, Object>> m) {
        m.put("/imgo/upload", this::upload);
        m.put("/front/api/signin/help_teachers", this::helpTeachers);
        m.put("/useraction/api/action/reportOnlyLog", this::log);
        m.put("/course/portal/api/v1/signIn/getUserShanShiCourseList", this::sanshi);
        m.put("/app/version_upgrade/app_write_upgrade.json", r -> Json.obj(st.seed, "protocol_versions").deepCopy());
        m.put("/agate/pay/order/create", this::orderCreate);
        m.put("/agate/pay/order", this::orderPay);
        m.put("/agate/pay/huaweiIap/result", this::iapResult);
        m.put("/user/logout/hxx", this::privacyLogout);
    }

    /** The privacy module's account cancellation: Authorization carries the user's number; the account's sessions end. */
    private Object privacyLogout(Req r) {
        String number = r.header("Authorization").trim();
        for (Store.User u : st.users.values()) {
            if (!String.valueOf(u.number).equals(number)) continue;
            u.cancelled = true;
            st.sessions.values().removeIf(gid -> gid == u.gid);
            return Env.ok();
        }
        throw Env.error(Env.NOT_FOUND, "用户不存在");
    }

    /** Stores an uploaded file and returns the server path it is served from. */
    static String store(Store st, Req.Part p) {
        String name = p.filename == null ? "" : p.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot).toLowerCase() : ".jpg";
        String type = p.type.startsWith("image/") || p.type.startsWith("audio/") ? p.type : guessType(ext);
        String id = st.id() + ext;
        st.uploads.put(id, new Store.Upload(type, p.data));
        return "/uploads/" + id;
    }

    /** The server path of a URL this server handed out (any host), so that it follows the host the app uses. */
    static String relative(String url) {
        if (url == null) return "";
        for (String own : Json.OWN) {
            int i = url.indexOf(own);
            if (i >= 0 && (i == 0 || url.startsWith("http"))) return url.substring(i);
        }
        return url;
    }

    private Object upload(Req r) {
        Req.Part p = r.parts.get("image");
        if (p == null) for (Req.Part x : r.parts.values()) if (x.filename != null) p = x;
        if (p == null || p.data.length == 0) return o("Code", 400, "Data", null, "Msg", "没有收到文件");
        return o("Code", 200, "Data", o("URL", store(st, p)), "Msg", "ok");
    }

    private Object helpTeachers(Req r) {
        Store.User u = st.need(r);
        JsonArray counselors = new JsonArray();
        for (Store.Rel rel : st.rels(u)) {
            JsonObject room = st.classroom(rel.classroomId);
            if (room == null) continue;
            JsonObject t = st.teacher(Json.l(room, "teacher_id"));
            counselors.add(o("gid", Json.l(t, "teacher_id"), "name", Json.s(t, "name"), "avatar_url", Json.s(t, "avatar_url"),
                    "course_id", rel.courseId, "course_name", Json.s(st.course(rel.courseId), "title"), "qr_code", Json.s(t, "qr_code"),
                    "cdn_qr_code", Json.s(t, "qr_code"), "wx_number", Json.s(t, "wx_number"), "type", Json.i(t, "type"), "sub_type", 1));
        }
        return Env.ok(o("counselors", counselors, "service_teacher", Json.obj(st.seed, "service_teacher").deepCopy()));
    }

    private Object log(Req r) {
        Store.User u = st.caller(r);
        JsonObject e = r.json.deepCopy();
        e.addProperty("logged_by", u == null ? 0 : u.gid);
        e.addProperty("time", System.currentTimeMillis());
        st.logs.add(e);
        return Env.ok();
    }

    private Object sanshi(Req r) {
        Store.User u = st.need(r);
        JsonArray list = new JsonArray();
        for (Store.Rel rel : st.rels(u)) {
            JsonObject c = st.course(rel.courseId);
            if (!Json.b(c, "sanshi") || rel.expireTime <= System.currentTimeMillis()) continue;
            list.add(o("user_id", u.gid, "course_id", rel.courseId, "start_time", rel.createTime, "expire_time", rel.expireTime,
                    "vip_type", Json.i(c, "vip_type"), "name", Json.s(c, "title")));
        }
        return Env.ok(o("user_course_list", list));
    }

    private JsonObject product(long productId) {
        for (JsonObject c : st.all("courses"))
            for (com.google.gson.JsonElement g : Json.arr(c, "goods"))
                if (Json.l(g.getAsJsonObject(), "product_id") == productId) { // a course's goods are priced in yuan, orders in cents
                    JsonObject cents = g.getAsJsonObject().deepCopy();
                    cents.addProperty("price", Math.round(g.getAsJsonObject().get("price").getAsDouble() * 100));
                    return cents;
                }
        for (JsonObject b : st.all("banners"))
            for (com.google.gson.JsonElement s : Json.arr(Json.obj(b, "goods"), "product_spec"))
                if (Json.l(s.getAsJsonObject(), "product_id") == productId) return s.getAsJsonObject();
        throw Env.error(Env.NOT_FOUND, "商品不存在");
    }

    /** An order is made, and stays unpaid: no payment can be made here. */
    private Object orderCreate(Req r) {
        Store.User u = st.need(r);
        JsonObject p = product(r.lng("product_id", 0));
        String no = "SI" + st.id();
        orders.put(no, o("out_trade_no", no, "user_id", u.gid, "product_id", r.lng("product_id", 0), "total_fee", Json.l(p, "price"),
                "trade_state", 0));
        return Env.ok(o("out_trade_no", no, "trade_state", 0));
    }

    private Object orderPay(Req r) {
        st.need(r);
        JsonObject order = orders.get(r.str("out_trade_no", ""));
        if (order == null) throw Env.error(Env.NOT_FOUND, "订单不存在");
        return Env.ok(o("total_fee", Json.l(order, "total_fee"), "three_order_no", "", "notify_url", "", "sign", ""));
    }

    /** A purchase result can't be verified here, so the order is reported unpaid. */
    private Object iapResult(Req r) {
        st.need(r);
        throw Env.error(40040, "支付未完成");
    }

    // ---- the server's own files ----

    static String guessType(String ext) {
        switch (ext) {
            case ".png": return "image/png";
            case ".gif": return "image/gif";
            case ".webp": return "image/webp";
            case ".mp4": return "video/mp4";
            case ".mp3": return "audio/mpeg";
            case ".m4a": case ".aac": return "audio/mp4";
            case ".json": return "application/json; charset=utf-8";
            case ".html": return "text/html; charset=utf-8";
            default: return "image/jpeg";
        }
    }

    /** The server's own files, or null when the path is none of them. */
    static Object staticFile(Store st, Req r) {
        String p = r.path;
        String name = p.substring(p.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase() : "";
        if (p.startsWith("/uploads/")) {
            Store.Upload u = st.uploads.get(name);
            return u == null ? null : ranged(r, u.type, u.data);
        }
        if (p.startsWith("/review/")) return ReviewRoutes.reviewJson(st, r);
        if (p.startsWith("/h5/")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><p>"
                    + name.replace("<", "") + "</p></body></html>";
            return new StandInServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (!p.startsWith("/static/")) return null;
        switch (ext) {
            case ".png": case ".jpg": case ".jpeg": case ".webp":
                return new StandInServer.Raw(200, "image/png", placeholderPicture(name));
            case ".gif":
                return new StandInServer.Raw(200, "image/gif", Png.gif());
            case ".mp4": case ".mp3": case ".m4a":
                return ranged(r, guessType(ext), placeholderMedia(name, ext));
            case ".apk":
                return new StandInServer.Raw(200, "application/vnd.android.package-archive", placeholderMedia(name, ext));
            default:
                return null;
        }
    }

    /** The placeholder picture that /static/ serves under this name: banners and course covers wide, the rest square. */
    static byte[] placeholderPicture(String name) {
        boolean wide = name.startsWith("banner") || name.startsWith("course");
        return Png.placeholder(name, wide ? 320 : 96, wide ? 160 : 96);
    }

    /** The picture this server holds at a path of its own: an upload, or a /static/ placeholder; null for any other path. */
    static byte[] picture(Store st, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Store.Upload u = path.startsWith("/uploads/") ? st.uploads.get(name) : null;
        return u != null ? u.data : path.startsWith("/static/") ? placeholderPicture(name) : null;
    }

    /** Media that the app only needs to fetch and hand to a player that renders nothing: a container header and padding. */
    static byte[] placeholderMedia(String name, String ext) {
        byte[] data = new byte[4096];
        byte[] head = ".mp4".equals(ext)
                ? new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'}
                : new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};
        System.arraycopy(head, 0, data, 0, head.length);
        byte[] label = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(label, 0, data, 64, Math.min(label.length, 256));
        return data;
    }

    static StandInServer.Raw ranged(Req r, String type, byte[] data) {
        String range = r.header("Range");
        if (range.startsWith("bytes=")) {
            String[] se = range.substring(6).split(",")[0].split("-", -1);
            long start, end;
            if (se[0].isEmpty()) {
                start = Math.max(0, data.length - Long.parseLong(se[1]));
                end = data.length - 1;
            } else {
                start = Long.parseLong(se[0]);
                end = se[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(se[1]));
            }
            if (start >= data.length || start > end) {
                StandInServer.Raw raw = new StandInServer.Raw(416, type, new byte[0]);
                raw.headers.put("Content-Range", "bytes */" + data.length);
                return raw;
            }
            StandInServer.Raw raw = new StandInServer.Raw(206, type, Arrays.copyOfRange(data, (int) start, (int) end + 1));
            raw.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            raw.headers.put("Accept-Ranges", "bytes");
            return raw;
        }
        StandInServer.Raw raw = new StandInServer.Raw(200, type, data);
        raw.headers.put("Accept-Ranges", "bytes");
        return raw;
    }
}
