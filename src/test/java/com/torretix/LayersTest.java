/*
 * Checks the network layers the app wires through Koin. A local HttpServer records each request it
 * receives and answers every one with a success envelope; the app's own OkHttpClient is aimed at
 * that server to see which token, version and platform fields the interceptors add. Login goes
 * through the use cases against the test application's server, and the key it stores is compared
 * with each recorded Authorization header. The second test checks that rejected calls surface as
 * an ApiException, and that once the server has ended the session a call fails with 40003 and a
 * NeedLoggedInEvent is posted. A new recorder is started before each test and stopped after it.
 */
package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.torretix.app.TestMainApplication;
import com.torretix.data.local.internal.sp.UserPrefs;
import com.torretix.data.remote.internal2.okhttp.TokenExpiredInterceptor;
import com.torretix.usecase.user.GetUserInfoUseCase;
import com.torretix.usecase.user.LoginFromCodeUseCase;
import com.torretix.usecase.user.RequestVerificationCodeUseCase;
import hx.infrastructure.android.lifecycle.LiveEventBus;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.JvmClassMappingKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.KoinContextHandler;
import org.robolectric.RobolectricTestRunner;

/** The layers under the screens, as the program wires them through its DI: envelopes, interceptors, login. */
@RunWith(RobolectricTestRunner.class)
public class LayersTest {

    /**
     * A seeded account on the test server, used by both tests.
     */
    private static final String PHONE = "13800000002";

    /** A server of the test's own that records what reached it. */
    private HttpServer recorder;
    /**
     * Each entry holds five strings in this order: method, raw query, Authorization header,
     * app-version header and body.
     */
    private final List<String[]> seen = new ArrayList<>();

    @Before
    public void startRecorder() throws Exception {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 means the system
        // default.
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                seen.add(new String[] {ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("app-version"),
                        new String(in.readAllBytes(), StandardCharsets.UTF_8)});
            }
            // Every reply carries envelope code 20000, so the client treats each call as a success
            // whatever was sent.
            byte[] body = "{\"code\":20000,\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            // The exact length is sent because the body is written whole right after.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        recorder.start();
    }

    @After
    public void stopRecorder() {
        // Stops at once, without waiting for exchanges still open.
        recorder.stop(0);
    }

    private static <T> T koin(Class<T> type) {
        // Resolves from the global Koin context by Kotlin class, with no qualifier and no
        // parameters.
        return KoinContextHandler.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    private static <T extends Throwable> T cause(Throwable e, Class<T> type) {
        // Walks the cause chain from e itself. A RuntimeException wrapping an ApiException returns
        // the ApiException; if nothing matches, the result is null.
        for (Throwable t = e; t != null; t = t.getCause()) if (type.isInstance(t)) return type.cast(t);
        return null;
    }

    private String login() {
        koin(RequestVerificationCodeUseCase.class).execute(new RequestVerificationCodeUseCase.Params(PHONE)).blockingGet();
        String code = TestMainApplication.server().smsCode(PHONE);
        koin(LoginFromCodeUseCase.class).execute(new LoginFromCodeUseCase.Params(PHONE, code, "")).blockingGet();
        // The key stored by login is the value each later request must carry as its Authorization
        // header.
        return koin(UserPrefs.class).getKey();
    }

    @Test
    public void loginStoresTheUserWhoseTokenEveryRequestCarries() throws Exception {
        String key = login();
        assertFalse(key.isEmpty());
        // read back: an authorised call succeeds with the stored token (envelope code 20000)
        koin(GetUserInfoUseCase.class).execute(null).blockingGet();

        OkHttpClient client = koin(OkHttpClient.class);
        String base = "http://" + recorder.getAddress().getHostString() + ":" + recorder.getAddress().getPort();
        MediaType json = MediaType.parse("application/json");
        // A GET that asks for platform=0: the query the recorder sees must hold platform=1 and
        // keep x=2.
        client.newCall(new Request.Builder().url(base + "/a?platform=0&x=2").build()).execute().close();
        // A JSON POST: platform must be added to the body while the existing field is kept.
        client.newCall(new Request.Builder().url(base + "/b").post(RequestBody.create("{\"x\":2}", json)).build()).execute().close();
        // The pay order-create path must reach the server without a platform field in its body.
        client.newCall(new Request.Builder().url(base + "/agate/pay/order/create").post(RequestBody.create("{\"x\":2}", json)).build()).execute().close();

        // Exactly three requests reached the recorder, so no interceptor retried or added calls.
        assertEquals(3, seen.size());
        for (String[] r : seen) {
            assertEquals(key, r[2]);
            assertEquals("5.0.0", r[3]);
        }
        assertTrue(seen.get(0)[1].contains("platform=1") && seen.get(0)[1].contains("x=2"));
        assertFalse(seen.get(0)[1].contains("platform=0"));
        JsonObject posted = JsonParser.parseString(seen.get(1)[4]).getAsJsonObject();
        assertEquals(1, posted.get("platform").getAsInt());
        assertEquals(2, posted.get("x").getAsInt());
        assertFalse(JsonParser.parseString(seen.get(2)[4]).getAsJsonObject().has("platform"));
    }

    @Test
    public void errorCodesBecomeApiExceptionsAndAnExpiredTokenAsksForLogin() throws Exception {
        try {
            // A made-up code must be rejected by the server, which surfaces as an ApiException
            // somewhere in the cause chain.
            koin(LoginFromCodeUseCase.class).execute(new LoginFromCodeUseCase.Params(PHONE, "000000", "")).blockingGet();
            fail("a wrong code logs in");
        } catch (RuntimeException e) {
            com.privenix.write.internal.network.ApiException t = cause(e, com.privenix.write.internal.network.ApiException.class);
            assertTrue(String.valueOf(e), t != null && t.getErrorCode() != com.privenix.write.internal.network.ApiException.CODE_SUCCESS);
        }

        String key = login();
        // A one-element array, so the anonymous observer can set the flag.
        boolean[] asked = {false};
        LiveEventBus.INSTANCE.with(JvmClassMappingKt.getKotlinClass(TokenExpiredInterceptor.NeedLoggedInEvent.class))
                .observeForever(true, new LiveEventBus.EventObserver<TokenExpiredInterceptor.NeedLoggedInEvent>() {
                    @Override
                    public void onEvent(TokenExpiredInterceptor.NeedLoggedInEvent event) {
                        asked[0] = true;
                    }
                });
        // the server ends the session, as an expired token would
        OkHttpClient plain = new OkHttpClient();
        plain.newCall(new Request.Builder().url(TestMainApplication.server().baseUrl() + "/api/v1.0/logout")
                .post(RequestBody.create("{\"key\":\"" + key + "\"}", MediaType.parse("application/json"))).build()).execute().close();
        try {
            koin(GetUserInfoUseCase.class).execute(null).blockingGet();
            fail("an expired token still works");
        } catch (RuntimeException e) {
            com.privenix.write.internal.network.ApiException t = cause(e, com.privenix.write.internal.network.ApiException.class);
            // 40003 is the code the server returns for a key it no longer accepts.
            assertTrue(String.valueOf(e), t != null && t.getErrorCode() == 40003);
        }
        // The event is delivered on the main looper, which must be run before the flag can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked[0]);
    }
}
