// Stand-in for the app's backend (a server that can't be had here): the envelopes the app reads.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One envelope fits all the app's response types: {code, msg, err_msg, data}; HTTP status is always 200. */
final class Env {
    static final int OK = 20000;
    static final int OK_EXISTS = 20002;
    static final int TOKEN_EXPIRED = 40003;
    static final int NOT_LOGGED_IN = 40001;
    static final int BAD_REQUEST = 40000;
    static final int NOT_FOUND = 40004;
    static final int NO_ACCOUNT = 40022;
    static final int PHONE_TAKEN = 40033;

    private Env() {
    }

    static JsonObject ok(Object data) {
        return Json.o("code", OK, "msg", "ok", "err_msg", "", "data", Json.el(data == null ? new JsonObject() : data));
    }

    static JsonObject ok() {
        return Json.o("code", OK, "msg", "ok", "err_msg", "");
    }

    static JsonObject code(int code, String msg, JsonElement data) {
        return Json.o("code", code, "msg", msg, "err_msg", msg, "data", data);
    }

    static JsonObject fail(int code, String msg) {
        return Json.o("code", code, "msg", msg, "err_msg", msg);
    }

    static StandInServer.ApiError error(int code, String msg) {
        return new StandInServer.ApiError(code, msg);
    }
}
