package com.torretix.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * The WeChat app on the phone, the host's part: installed under WeChat's package with the signature
 * that the served WeChat SDK checks for, it takes what the app sends it (activity starts through the
 * SDK's message channel, and queries to its content providers) and keeps what it heard, for the step
 * report and the tests. It answers the SDK's question for its version; sign-in answers go back
 * through Phone.wechatAuth.
 */
public class PhoneWechat extends ContentProvider {

    private static final String PACKAGE = "com.tencent.mm";
    private static final List<String> heard = new ArrayList<>();
    private static SendAuth.Req loginRequest;

    /** Installs WeChat on the phone. */
    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        try {
            info.signatures = new Signature[] {new Signature(ReflectionHelpers.<String>getStaticField(
                    Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.tencent.mm.sdk.comm.provider;com.tencent.mm.sdk.plugin.provider";
        Robolectric.buildContentProvider(PhoneWechat.class).create(provider);
        heard.clear();
        loginRequest = null;
    }

    /** What WeChat heard from the app so far, oldest first. */
    public static List<String> heard() {
        return heard;
    }

    /** The sign-in request that WeChat has not answered yet, taken for the answer; null if none. */
    static SendAuth.Req takeLoginRequest() {
        SendAuth.Req r = loginRequest;
        loginRequest = null;
        return r;
    }

    /** Takes an activity start that the app sent to WeChat; false if it went elsewhere. */
    static boolean receive(Intent intent) {
        String target = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        if (!PACKAGE.equals(target)) return false;
        Bundle extras = intent.getExtras();
        int type = extras == null ? 0 : extras.getInt("_wxapi_command_type");
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            loginRequest = new SendAuth.Req(extras);
            heard.add("login request (scope " + loginRequest.scope + ")");
        } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            SendMessageToWX.Req req = new SendMessageToWX.Req(extras);
            String to = req.scene == SendMessageToWX.Req.WXSceneTimeline ? " to moments" : " to a chat";
            Object media = req.message.mediaObject;
            if (media instanceof WXImageObject) heard.add("share of an image" + to);
            else if (media instanceof WXMiniProgramObject) {
                WXMiniProgramObject mini = (WXMiniProgramObject) media;
                heard.add("share of mini program " + mini.userName + " page " + mini.path + " \"" + req.message.title + "\"" + to);
            } else if (media instanceof WXWebpageObject) {
                heard.add("share of web page " + ((WXWebpageObject) media).webpageUrl + " \"" + req.message.title + "\"" + to);
            } else heard.add("share of " + media + to);
        } else if (type != 0) {
            heard.add("request of type " + type);
        } else {
            heard.add("opened");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if ("sharedpref".equals(uri.getLastPathSegment())) {
            // the SDK asks which version of its API this WeChat takes: the SDK's own
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "key", "type", "value"});
            c.addRow(new Object[] {1, "_build_info_sdk_int_", 1, String.valueOf(Build.SDK_INT)});
            return c;
        }
        if ("launchWXMiniprogram".equals(uri.getLastPathSegment())) {
            heard.add("open mini program " + args[1] + " page " + args[2]);
        }
        return null; // the SDK's other questions (a token for the app) go unanswered
    }

    @Override public boolean onCreate() { return true; }

    @Override public String getType(Uri uri) { return null; }

    @Override public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
