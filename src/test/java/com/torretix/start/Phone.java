package com.torretix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.io.File;
import java.lang.reflect.Constructor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part and the person's, for the start command and the tests: brings up the activities
 * the program starts, closes the ones it finishes and hands their results back, answers picture
 * requests, delivers push messages, finds views by id name or text, and reports the screen (the
 * foreground activity, any dialog, the visible views, a PNG).
 */

public class Phone {

    private final Deque<Opened> stack = new ArrayDeque<>();
    /** Every phone's activities not destroyed yet, newest first: the process's end destroys them (end()). */
    private static final Deque<ActivityController<? extends Activity>> alive = new ArrayDeque<>();
    private ShadowActivity.IntentForResult pictureRequest;
    private Activity pictureRequester;
    private ShadowActivity.IntentForResult permissionRequest;
    private Activity permissionRequester;
    private int toastsSeen;
    private int wechatSeen;
    private int stepNo;
    private Intent outside;

    private static final class Opened {
        final ActivityController<? extends Activity> controller;
        final Activity requester;
        final ShadowActivity.IntentForResult request;

        Opened(ActivityController<? extends Activity> c, Activity requester, ShadowActivity.IntentForResult request) {
            this.controller = c;
            this.requester = requester;
            this.request = request;
        }
    }

    /** Starts the launcher activity, the way the phone's home screen does. */
    public Phone start() {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, null);
        settle(500);
        return this;
    }

    /** Starts one of the app's activities with the intent its own start method builds (typed extras). */
    public Phone launch(Intent intent) {
        open(intent, null, null);
        settle(500);
        return this;
    }

    /** Starts one of the app's activities with string extras, as another app or a link would. */
    public Phone launch(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (String kv : extras) {
            String[] p = kv.split("=", 2);
            intent.putExtra(p[0], p.length > 1 ? p[1] : "");
        }
        open(intent, null, null);
        settle(500);
        return this;
    }

    public Phone tap(String idOrText) {
        // A person waits for the view to show, then swipes the lists on the screen to it.
        View v = waitFor(idOrText, 4000) ? find(idOrText) : scrollTo(idOrText).find(idOrText);
        // A finger at the view's centre reaches the topmost clickable view there (a view over a label takes the
        // touch); off the window, or with nothing clickable there, the view's own innermost clickable one.
        View root = window();
        int[] place = new int[2], origin = new int[2];
        v.getLocationInWindow(place);
        root.getLocationInWindow(origin);
        View c = under(root, place[0] - origin[0] + v.getWidth() / 2f, place[1] - origin[1] + v.getHeight() / 2f);
        if (c == null) c = v;
        while (c != null && !c.isClickable()) {
            if (c.getParent() instanceof AdapterView) {
                // a row of a list (a dialog's choices): the list hears which row the finger touched
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int at = list.getPositionForView(c);
                list.performItemClick(c, at, list.getItemIdAtPosition(at));
                settle(500);
                return this;
            }
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        (c != null ? c : v).performClick();
        settle(500);
        return this;
    }

    /** The view that a touch at (x, y) of v goes to: the views drawn last hear it first; a clickable one or a list's row keeps it. */
    private static View under(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                View hit = under(c, x + g.getScrollX() - c.getLeft() - c.getTranslationX(), y + g.getScrollY() - c.getTop() - c.getTranslationY());
                if (hit != null) return hit;
            }
        }
        return v.isClickable() || v.getParent() instanceof AdapterView ? v : null;
    }

    public Phone type(String id, String text) {
        View v = find(id);
        if (v instanceof NumberPicker) {
            turn((NumberPicker) v, text);
        } else if (v instanceof EditText) {
            ((EditText) v).setText(text);
        } else {
            throw new IllegalStateException("no text field " + id + " on " + describe());
        }
        settle(100);
        return this;
    }

    /** Turns a picker's wheel to the value that shows this text, as a finger does: its listener hears the change. */
    private static void turn(NumberPicker picker, String text) {
        String[] shown = picker.getDisplayedValues();
        int value = -1;
        for (int i = 0; shown != null && i < shown.length; i++) {
            if (shown[i].equals(text)) value = picker.getMinValue() + i;
        }
        if (value < 0) value = Integer.parseInt(text);
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * Answers the latest runtime permission request as the system's dialog does: grants or denies
     * the permissions, then hands the result back to the activity that asked.
     */
    public Phone answerPermission(boolean allow) {
        if (permissionRequest == null) throw new IllegalStateException("no permission was asked for");
        Intent asked = permissionRequest.intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Application app = RuntimeEnvironment.getApplication();
        if (allow) shadowOf(app).grantPermissions(names);
        else shadowOf(app).denyPermissions(names);
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Activity requester = permissionRequester;
        int code = permissionRequest.requestCode;
        permissionRequest = null;
        ReflectionHelpers.callInstanceMethod(requester, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, code),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, data),
                ReflectionHelpers.ClassParameter.from(String.class, "permission"));
        settle(500);
        return this;
    }

    public Phone back() {
        Dialog d = topDialog();
        if (d != null) d.onBackPressed();
        else if (!stack.isEmpty()) top().onBackPressed();
        settle(500);
        return this;
    }

    /** Delivers a push message to the app's push receiver, as the push service would, and the person opens it. */
    public Phone push(String title, String summary, String extrasJson) {
        for (String action : new String[] {"com.alibaba.sdk.android.push.RECEIVE", "com.alibaba.push2.action.NOTIFICATION_OPENED"}) {
            broadcast(new Intent(action).putExtra("title", title).putExtra("summary", summary).putExtra("extraMap", extrasJson));
            settle(200);
        }
        settle(300);
        return this;
    }

    /** The system's part: a broadcast to the app reaches the receivers it registered and those its manifest declares. */
    private static void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Answers the app's latest WeChat sign-in request as WeChat does: hands a granted auth code to the
     * app's WXEntryActivity through the WeChat SDK's own message channel.
     */
    public Phone wechatAuth(String code) {
        SendAuth.Req asked = PhoneWechat.takeLoginRequest();
        if (asked == null) throw new IllegalStateException("WeChat got no login request; it heard " + PhoneWechat.heard());
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = asked.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        settle(500);
        return this;
    }

    /** Waits until a view with this id name or text shows, letting time pass; false if it never does. */
    public boolean waitFor(String idOrText, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (!stack.isEmpty() && find(idOrText) != null) return true;
            settle(100);
        }
        return false;
    }

    /** The foreground activity, the topmost dialog and the visible views, as text. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(stack.isEmpty() ? "none" : top().getClass().getName()).append('\n');
        Dialog d = topDialog();
        if (d != null) sb.append("dialog: ").append(d.getClass().getName()).append('\n');
        if (!stack.isEmpty()) tree(window(), 0, sb);
        return sb.toString();
    }

    /**
     * Lets the given time pass: the main looper's clock moves on as the real time that passes while the
     * program's background threads (network) work, and by the whole time at least.
     */
    public void settle(long millis) {
        long start = System.nanoTime();
        long passed = 0;
        do {
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            long now = Math.min(millis, (System.nanoTime() - start) / 1_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - passed)));
            passed = Math.max(passed + 1, now);
            follow();
        } while (passed < millis);
    }

    /** The host's part: start what the program started, close what it finished, hand results back. */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        // The host logs every start twice (plain and for-result lists), newest last: take each once, oldest first.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult f;
        while ((f = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, f);
            shadowOf(app).getNextStartedActivity();
        }
        for (ShadowActivity.IntentForResult forResult : started) {
            Activity top = stack.isEmpty() ? null : top();
            boolean wantsResult = forResult.requestCode >= 0 && top != null;
            if (isOwn(forResult.intent)) open(forResult.intent, wantsResult ? top : null, wantsResult ? forResult : null);
            else if (PhoneWechat.receive(forResult.intent)) continue;
            else if (wantsResult && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(forResult.intent.getAction())) {
                permissionRequest = forResult;
                permissionRequester = top;
            } else if (wantsResult) {
                System.out.println("~ asked the phone for " + forResult.intent);
                pictureRequest = forResult;
                pictureRequester = top;
            } else {
                System.out.println("~ started outside the app: " + forResult.intent);
                outside = forResult.intent;
            }
        }
        for (Opened done : new ArrayList<>(stack)) {
            Activity a = done.controller.get();
            if (!a.isFinishing()) continue;
            boolean wasTop = done == stack.peek();
            stack.remove(done);
            if (wasTop && Boolean.TRUE.equals(ReflectionHelpers.getField(a, "mResumed"))) done.controller.pause();
            done.controller.stop().destroy();
            alive.remove(done.controller);
            if (done.requester != null && !done.requester.isDestroyed()) {
                shadowOf(done.requester).receiveResult(done.request.intent,
                        shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            if (wasTop && !stack.isEmpty() && !stack.peek().controller.get().isFinishing()) stack.peek().controller.resume();
        }
    }

    private boolean isOwn(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            c = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        if (c == null) return false;
        try {
            return Activity.class.isAssignableFrom(Class.forName(c.getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity requester, ShadowActivity.IntentForResult request) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int flags = intent.getFlags();
            int mode = launchMode(intent.getComponent());
            boolean singleTask = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
            boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            boolean clearTop = singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                // The task is emptied: every activity in it closes, and the new one starts alone.
                for (Opened o : stack) o.controller.get().finish();
            } else {
                // The activity already in the task comes back (clear-top, single-task, or single-top on top): those
                // above it close, and a single-top or single-task one gets the intent; a standard one starts anew.
                for (Opened o : stack) {
                    Activity a = o.controller.get();
                    if (a.getClass() != cls || a.isFinishing()) continue;
                    if (!clearTop && !(singleTop && o == stack.peek())) break;
                    for (Opened above : stack) {
                        if (above == o) break;
                        above.controller.get().finish();
                    }
                    if (singleTask || singleTop) {
                        o.controller.newIntent(intent);
                        return;
                    }
                    a.finish();
                    break;
                }
            }
            if (!stack.isEmpty()) stack.peek().controller.pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.push(new Opened(c, requester, request));
            alive.push(c);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launch mode that the manifest gives the activity. */
    private static int launchMode(ComponentName c) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(c, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /**
     * The process's end (a test's end): its activities are destroyed, newest first, so that what they
     * registered (buses, image loads, timers) lets them go.
     */
    public static void end() {
        while (!alive.isEmpty()) {
            ActivityController<? extends Activity> c = alive.pop();
            try {
                Activity a = c.get();
                if (a.isDestroyed()) continue;
                androidx.lifecycle.Lifecycle.State state = a instanceof androidx.lifecycle.LifecycleOwner
                        ? ((androidx.lifecycle.LifecycleOwner) a).getLifecycle().getCurrentState() : androidx.lifecycle.Lifecycle.State.RESUMED;
                if (state == androidx.lifecycle.Lifecycle.State.RESUMED) c.pause();
                if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) c.stop();
                c.destroy();
            } catch (RuntimeException e) {
                System.out.println("~ " + c.get().getClass().getName() + " ended with " + e);
            }
        }
    }

    /** The system's part: runs the jobs that the app scheduled, when their time comes, on their services. */
    @SuppressWarnings("unchecked")
    public Phone runJobs() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(job.getService().getClassName());
                ((JobService) Robolectric.buildService(cls).create().get()).onStartJob(parameters());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        settle(500);
        return this;
    }

    /** The parameters the system hands a job it runs. */
    private static JobParameters parameters() throws ReflectiveOperationException {
        Constructor<?> c = null; // the system's own constructor, not the one that reads a Parcel
        for (Constructor<?> k : JobParameters.class.getDeclaredConstructors()) {
            if (c == null || k.getParameterCount() > c.getParameterCount()) c = k;
        }
        Class<?>[] types = c.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < args.length; i++) {
            if (types[i] == int.class) args[i] = 0;
            else if (types[i] == boolean.class) args[i] = false;
            else if (types[i] == long.class) args[i] = 0L;
        }
        c.setAccessible(true);
        return (JobParameters) c.newInstance(args);
    }

    /** The latest intent the program started that another app answers (dialer, installer, browser), or null. */
    public Intent lastOutside() {
        return outside;
    }

    public Activity top() {
        return stack.peek().controller.get();
    }

    /**
     * The system ends the app's process while it is away and later brings the foreground activity back
     * from what it saved: its intent and its saved state, nothing that was held in memory.
     */
    public Phone restore() {
        Opened top = stack.pop();
        Activity gone = top.controller.get();
        Bundle saved = new Bundle();
        top.controller.pause().stop().saveInstanceState(saved).destroy();
        alive.remove(top.controller);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(gone.getClass(), gone.getIntent()).setup(saved);
        stack.push(new Opened(c, top.requester, top.request));
        alive.push(c);
        settle(500);
        return this;
    }

    /** Answers the latest camera or gallery request with a picture file, as the phone's app would. */
    public Phone answerPicture(File picture) throws Exception {
        if (pictureRequest == null) throw new IllegalStateException("no picture was asked for");
        Intent asked = pictureRequest.intent;
        Intent data = new Intent();
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            try (OutputStream o = pictureRequester.getContentResolver().openOutputStream(out);
                 InputStream in = Files.newInputStream(picture.toPath())) {
                in.transferTo(o);
            }
        } else {
            data.setData(Uri.fromFile(picture));
        }
        shadowOf(pictureRequester).receiveResult(asked, Activity.RESULT_OK, data);
        pictureRequest = null;
        settle(500);
        return this;
    }

    /** The person leaves the other app's page that the program asked for (camera, gallery, Huawei's sign-in) with no answer. */
    public Phone cancelRequest() {
        if (pictureRequest == null) throw new IllegalStateException("nothing was asked for");
        shadowOf(pictureRequester).receiveResult(pictureRequest.intent, Activity.RESULT_CANCELED, null);
        pictureRequest = null;
        settle(500);
        return this;
    }

    /** The shown view with this id name or text; KEY@N is the N-th of them (from 1), as rows and entry rows repeat ids. */
    public View find(String key) {
        View root = window();
        int at = key.lastIndexOf('@');
        boolean numbered = at > 0 && key.substring(at + 1).matches("\\d+");
        int n = numbered ? Integer.parseInt(key.substring(at + 1)) : 1;
        String name = numbered ? key.substring(0, at) : key;
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : nth(root, x -> x.getId() == id, new int[] {n});
        return v != null ? v : nth(root, x -> x instanceof TextView && name.contentEquals(((TextView) x).getText()), new int[] {n});
    }

    /** The n-th shown view, depth first, that matches. */
    private static View nth(View v, java.util.function.Predicate<View> match, int[] n) {
        if (!v.isShown()) return null;
        if (match.test(v) && --n[0] == 0) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = nth(g.getChildAt(i), match, n);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The window on top: a showing popup of the foreground activity, a showing dialog, else the foreground activity. */
    public View window() {
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                top().getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (v.getClass().getName().startsWith("android.widget.PopupWindow") && v.isShown() && v.getContext() == top()) return v;
        }
        Dialog d = topDialog();
        if (d != null && d.getWindow() != null) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** Swipes the list with this id name until a view with this id name or text shows in it. */
    public Phone scroll(String listId, String idOrText) {
        View list = find(listId);
        if (!(list instanceof androidx.recyclerview.widget.RecyclerView)) throw new IllegalStateException("no list " + listId + " on " + describe());
        return scrollTo(idOrText, java.util.List.of((androidx.recyclerview.widget.RecyclerView) list));
    }

    /** Swipes the lists on the screen until a view with this id name or text shows. */
    public Phone scrollTo(String idOrText) {
        return scrollTo(idOrText, lists(window(), new ArrayList<>()));
    }

    private Phone scrollTo(String idOrText, List<androidx.recyclerview.widget.RecyclerView> lists) {
        if (find(idOrText) != null) return this;
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int i = 0; i < n; i++) {
                list.scrollToPosition(i);
                settle(100);
                if (find(idOrText) != null) return this;
            }
        }
        throw new IllegalStateException("no view " + idOrText + " on " + describe());
    }

    private static List<androidx.recyclerview.widget.RecyclerView> lists(View v, List<androidx.recyclerview.widget.RecyclerView> out) {
        if (!v.isShown()) return out;
        // a pager's own list turns pages, which a swipe over a list does not
        if (v instanceof androidx.recyclerview.widget.RecyclerView && !(v.getParent() instanceof androidx.viewpager2.widget.ViewPager2)) {
            out.add((androidx.recyclerview.widget.RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The text of the latest toast, plain or on one of the app's own toast views. */
    public static String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : textOf(t);
    }

    private static String textOf(android.widget.Toast t) {
        if (t.getView() == null) return ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(t), "text");
        View text = t.getView().findViewById(hx.infrastructure.R.id.infrastructure_id_toast_message);
        if (text == null) text = t.getView().findViewById(com.torretix.R.id.content); // the app's CustomToastView
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    /** The topmost dialog still showing on the foreground activity: of two, the one beneath shows when the top one closes. */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && !stack.isEmpty() && ownerOf(d) == top()) return d;
        }
        return null;
    }

    /** The activity whose window a dialog sits on: a dialog of an activity under the top one is hidden by it. */
    private static Activity ownerOf(Dialog d) {
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    public void report(String step) throws Exception {
        stepNo++;
        StringBuilder seen = new StringBuilder();
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) seen.append("toast: ").append(textOf(toasts.get(toastsSeen))).append('\n');
        List<String> wechat = PhoneWechat.heard();
        for (; wechatSeen < wechat.size(); wechatSeen++) seen.append("wechat got: ").append(wechat.get(wechatSeen)).append('\n');
        if (permissionRequest != null) {
            seen.append("system asks: allow ").append(java.util.Arrays.toString(permissionRequest.intent.getStringArrayExtra(
                    PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))).append("? (allow / deny)\n");
        }
        System.out.print("== step " + stepNo + ": " + step + "\n" + seen + describe());
        if (stack.isEmpty()) return;
        View root = window(), screen = top().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            // a dialog or popup is drawn where it stands over its activity
            Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            if (root != screen) {
                screen.draw(canvas);
                android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                android.graphics.Rect at = new android.graphics.Rect();
                android.view.Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(),
                        new android.graphics.Rect(0, 0, screen.getWidth(), screen.getHeight()), lp.x, lp.y, at);
                canvas.translate(at.left, at.top);
            }
            root.draw(canvas);
            File dir = new File("target/start");
            dir.mkdirs();
            File png = new File(dir, String.format("step-%02d.png", stepNo));
            try (FileOutputStream o = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("screen: " + png.getPath());
        }
    }

    private void tree(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), depth + 1, sb);
        }
    }
}
