package com.torretix.start;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the program in its host, Robolectric, the way a phone
 * would. TestMainApplication has started the stand-in server and pointed the app's host setting
 * at it; this starts the launcher activity and plays the person and the phone from a list of
 * steps (one per line in -Dsteps.file, or separated by ';' in -Dsteps):
 *   tap ID_OR_TEXT | type ID TEXT | scroll LIST ID_OR_TEXT | back | wait MS | launch CLASS [key=value ...]
 *   allow | deny (the system's permission dialog) | picture FILE | push TITLE|SUMMARY|EXTRAS_JSON
 *   wechat CODE (WeChat's answer to a sign-in request) | jobs (the system runs the jobs the app scheduled)
 *   cancel (the person leaves the other app's page unanswered)
 * ID@N names the N-th shown view with that id. After each step it prints the toasts shown, what
 * WeChat received, a pending permission request, the foreground activity, any dialog and the
 * visible views, and writes a PNG of the screen to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("steps.file");
        if (file != null) steps.addAll(Files.readAllLines(new File(file).toPath()));
        String inline = System.getProperty("steps");
        if (inline != null) for (String s : inline.split(";")) steps.add(s);

        Phone phone = new Phone().start();
        phone.report("start");
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) continue;
            String[] p = step.split("\\s+", 2);
            String arg = p.length > 1 ? p[1] : "";
            switch (p[0]) {
                case "tap": phone.tap(arg); break;
                case "type": {
                    String[] a = arg.split("\\s+", 2);
                    phone.type(a[0], a.length > 1 ? a[1] : "");
                    break;
                }
                case "scroll": {
                    String[] a = arg.split("\\s+", 2);
                    phone.scroll(a[0], a.length > 1 ? a[1] : "");
                    break;
                }
                case "allow": phone.answerPermission(true); break;
                case "deny": phone.answerPermission(false); break;
                case "back": phone.back(); break;
                case "wait": phone.settle(Long.parseLong(arg.trim())); break;
                case "launch": {
                    String[] a = arg.split("\\s+");
                    String[] extras = new String[a.length - 1];
                    System.arraycopy(a, 1, extras, 0, extras.length);
                    phone.launch(Class.forName(a[0]).asSubclass(android.app.Activity.class), extras);
                    break;
                }
                case "picture": phone.answerPicture(new File(arg.trim())); break;
                case "wechat": phone.wechatAuth(arg.trim()); break;
                case "jobs": phone.runJobs(); break;
                case "cancel": phone.cancelRequest(); break;
                case "push": {
                    String[] a = arg.split("\\|", 3);
                    phone.push(a[0], a.length > 1 ? a[1] : "", a.length > 2 ? a[2] : "{}");
                    break;
                }
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            phone.report(step);
        }
    }
}
