package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privenix.review.whiteboard.ReviewWhiteBoardLayout;
import com.torretix.R;
import com.torretix.app.TestMainApplication;
import com.torretix.page.main.MainActivity;
import com.torretix.page.message.activity.ReviewListActivity;
import com.torretix.page.mine.PersonalHomeActivity;
import com.torretix.page.mine.metals.MetalsAcceptActivity;
import com.torretix.page.task.TaskDetailsActivity;
import com.torretix.start.Phone;
import com.torretix.start.PhoneWechat;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import standin.server.Store;

/** A teacher's review of a homework, played back, rated and shared, and the review messages. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

    private static final String PHONE = "13800000001";

    private static JsonObject call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestMainApplication.server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The teacher, through the server's own route, reviews the newest homework of PHONE; returns the server's answer. */
    private static JsonObject teacherReviews(String review) throws Exception {
        long id = 0;
        for (JsonElement e : call("/standin/teacher/homework", "{}").getAsJsonArray("homework")) {
            if (PHONE.equals(e.getAsJsonObject().get("cellphone").getAsString())) {
                id = e.getAsJsonObject().get("homework_id").getAsLong();
                break;
            }
        }
        return call("/standin/teacher/review", "{\"homework_id\":" + id + "," + review + "}");
    }

    /** Logs in the way the program's password login does. */
    private static void logIn() {
        KoinJavaComponent.get(LoginFromPwdUseCase.class)
                .execute(new LoginFromPwdUseCase.Params(PHONE, "123456", "")).blockingGet();
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static Phone openDetails(String teacher) {
        Phone phone = new Phone().launch(ReviewListActivity.class).tap("@" + teacher);
        assertTrue(phone.describe(), phone.waitFor(teacher, 3000));
        return phone;
    }

    /** The family hears the review (the share button is back then) and rates it with a tag; the server keeps it and the details read it back. */
    @Test
    public void feedbackOnTheReviewIsKeptByTheServer() throws Exception {
        String teacher = teacherReviews("\"text\":\"好\",\"level\":3,\"voice_time\":3000,\"audio_url\":\"/static/audio/review-seed-1.mp3\"")
                .get("teacher").getAsString();
        logIn();
        Phone phone = openDetails(teacher).tap("llPlayer");
        View share = phone.top().findViewById(R.id.ivShare);
        assertFalse(share.isShown());
        phone.settle(TestMainApplication.MEDIA_MILLIS + 1000);
        assertTrue(phone.describe(), share.isShown());
        phone.tap("tvClose").tap("ivEvaluation2");
        assertTrue(phone.describe(), phone.waitFor("讲解还行", 3000));
        phone.tap("讲解还行").tap("btnSubmit").settle(1000);
        // the details hold it at once; it shows once the review is heard again
        assertEquals("一般，还需改善", ((TextView) openDetails(teacher).top().findViewById(R.id.tvEvaluationType)).getText().toString());
    }

    /** The review list pages the reviews and opens the task's details with the teacher's review. */
    @Test
    public void reviewListOpensTheTaskDetails() throws Exception {
        String teacher = teacherReviews("\"text\":\"横画平稳\",\"level\":3,\"voice_time\":8000,"
                + "\"audio_url\":\"/static/audio/review-seed-1.mp3\",\"strokes\":[{\"start_time\":500,\"points\":[[10,10],[80,12]]}]")
                .get("teacher").getAsString();
        logIn();
        Phone phone = openDetails(teacher);
        assertEquals(TaskDetailsActivity.class, phone.top().getClass());
        assertEquals("00:08", text(phone, "tvAudioTime_1"));
        assertEquals("二年级", text(phone, "tvClass"));
    }

    /** The child's work shows on the board also when the review comes while the board waits for a layout. */
    @Test
    public void theWorkShowsOnTheBoardWhenTheReviewComesBeforeItsLayout() throws Exception {
        String teacher = teacherReviews("\"text\":\"好\",\"level\":3,\"voice_time\":3000").get("teacher").getAsString();
        logIn();
        Phone phone = openDetails(teacher);
        ImageView work = (ImageView) phone.find("imgTask");
        work.setImageDrawable(null);
        ReviewWhiteBoardLayout board = (ReviewWhiteBoardLayout) phone.find("board");
        board.requestLayout();
        ReviewWhiteBoardLayout.Companion.newBuilder().load(((TaskDetailsActivity) phone.top()).getDataBean().getPhoto_url()).into(board);
        phone.settle(1000);
        assertNotNull(work.getDrawable());
    }

    private static Store.Homework homework(JsonObject review) {
        return TestMainApplication.server().store().liveHomework().stream()
                .filter(h -> String.valueOf(h.id).equals(review.get("homework_id").getAsString())).findFirst().get();
    }

    /** The details like and unlike the work, and playing the review raises its listen count. */
    @Test
    public void detailsLikeUnlikeAndCountTheListen() throws Exception {
        JsonObject review = teacherReviews("\"text\":\"好\",\"level\":3,\"voice_time\":3000,\"audio_url\":\"/static/audio/review-seed-1.mp3\"");
        Store.Homework h = homework(review);
        logIn();
        Phone phone = openDetails(review.get("teacher").getAsString());
        int likes = h.likes.size(), listens = h.listenCount;
        phone.tap("ivLike").settle(500);
        assertEquals(String.valueOf(likes + 1), text(phone, "tvLike"));
        phone.tap("ivLike").settle(500);
        assertEquals(String.valueOf(likes), text(phone, "tvLike"));
        assertEquals(likes, h.likes.size());
        phone.tap("llPlayer").settle(1000);
        assertEquals(listens + 1, h.listenCount);
        phone.tap("ivAvatar");
        assertTrue(phone.describe(), phone.top() instanceof PersonalHomeActivity);
    }

    /** The review plays on the board with the teacher's voice; pause holds it, a seek moves it. */
    @Test
    public void reviewPlaysPausesAndSeeksTheBoard() throws Exception {
        String teacher = teacherReviews("\"text\":\"好\",\"level\":3,\"voice_time\":10000,\"audio_url\":\"/static/audio/review-seed-1.mp3\","
                + "\"strokes\":[{\"start_time\":500,\"points\":[[10,10],[80,12]]}],\"gifts\":[{\"giftType\":1,\"startTime\":2000}]")
                .get("teacher").getAsString();
        logIn();
        Phone phone = openDetails(teacher).tap("llPlayer");
        int[] shown = {0};
        ((ViewGroup) phone.find("giftView")).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { shown[0]++; }
            @Override public void onChildViewRemoved(View parent, View child) {}
        });
        assertTrue(phone.describe(), playsUntil(phone, shown, 1));
        OnScreen.drag((SeekBar) phone.find("seekBar"), 0.1f);
        assertTrue(((SeekBar) phone.find("seekBar")).getProgress() < 200);
        assertTrue(phone.describe(), playsUntil(phone, shown, 2));
        phone.tap("btnPlay");
        String paused = text(phone, "tvAudioTime");
        phone.settle(1500);
        assertEquals(paused, text(phone, "tvAudioTime"));
    }

    /** A review whose GIF play times carry fractions of a second still plays on the board. */
    @Test
    public void reviewWithFractionalGifTimesPlays() throws Exception {
        JsonObject review = teacherReviews("\"text\":\"好\",\"level\":3,\"voice_time\":3000,\"audio_url\":\"/static/audio/review-seed-1.mp3\"");
        homework(review).review.playTime = "一,0.5,2.5";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn();
        Phone phone = openDetails(review.get("teacher").getAsString()).tap("llPlayer");
        phone.settle(1000);
        File[] crashes = phone.top().getExternalFilesDir(null).listFiles((d, n) -> n.startsWith("crash-"));
        assertEquals(phone.describe(), 0, crashes.length);
    }

    /** Lets the review play until the board has popped up the teacher's gift this many times (3 s at most). */
    private static boolean playsUntil(Phone phone, int[] shown, int times) {
        for (int i = 0; i < 30 && shown[0] < times; i++) phone.settle(100);
        return shown[0] == times;
    }

    /** The reviewed work goes to a WeChat chat as a mini program, and its poster is saved to the phone. */
    @Test
    public void reviewedWorkIsSharedAndItsPosterSaved() throws Exception {
        String teacher = teacherReviews("\"text\":\"好\",\"level\":3,\"voice_time\":3000").get("teacher").getAsString();
        logIn();
        Phone phone = openDetails(teacher).tap("ivShare").tap("ivShareFriend");
        phone.settle(1000);
        String shared = PhoneWechat.heard().get(PhoneWechat.heard().size() - 1);
        assertTrue(shared, shared.startsWith("share of mini program ") && shared.endsWith(" to a chat"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        phone.tap("ivShare").tap("ivHB");
        assertTrue(phone.describe(), phone.waitFor("ivShareHB", 3000));
        phone.tap("ivShareHB").settle(1500);
        File dcim = phone.top().getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM);
        assertEquals(1, dcim.listFiles((d, n) -> n.startsWith("homework_poster_")).length);
    }

    /** Under 查看更多, the author's first work (nature 1) shows in the second card and the next in the first; each card opens the work it shows. */
    @Test
    public void classmateCardOpensTheWorkItShows() throws Exception {
        KoinJavaComponent.get(LoginFromPwdUseCase.class).execute(new LoginFromPwdUseCase.Params("13800000002", "123456", "")).blockingGet();
        Store store = TestMainApplication.server().store();
        List<Store.Homework> works = store.homeworkOf(store.liveHomework().stream()
                .filter(h -> h.photoUrl.endsWith("homework-seed-1.png")).findFirst().get().gid);
        Phone phone = new Phone().launch(new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class)
                .putExtra("TaskId", works.get(works.size() - 1).id));
        assertTrue(phone.describe(), phone.waitFor("cvWorks1", 3000));
        phone.tap("cvWorks1");
        assertEquals(works.get(works.size() - 2).id, phone.top().getIntent().getLongExtra("TaskId", 0));
    }

    /** A work still awaiting its teacher says so, and its details offer no review to play, nor feedback or rewards. */
    @Test
    public void workAwaitingReviewHasNoneToPlay() throws Exception {
        long id = 0;
        for (JsonElement e : call("/standin/teacher/homework", "{}").getAsJsonArray("homework")) {
            JsonObject w = e.getAsJsonObject();
            if ("13800000002".equals(w.get("cellphone").getAsString()) && !w.get("reviewed").getAsBoolean()) id = w.get("homework_id").getAsLong();
        }
        logIn();
        Phone phone = new Phone().launch(new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("TaskId", id));
        assertTrue(phone.describe(), phone.waitFor("老师还未点评", 3000));
        assertFalse(phone.find("llPlayer").isClickable());
        assertNull(phone.find("clEvaluation_n"));
        assertNull(phone.find("clReward"));
    }

    /** The messages tab shows the latest review. */
    @Test
    public void messagesTabShowsTheLatestReview() throws Exception {
        String teacher = teacherReviews("\"text\":\"好\",\"level\":3,\"voice_time\":3000").get("teacher").getAsString();
        logIn();
        Phone phone = new Phone().launch(MainActivity.class);
        phone.settle(1000);
        while (phone.top() instanceof MetalsAcceptActivity) phone.back();
        assertTrue(phone.describe(), phone.waitFor("iv_close", 3000));
        phone.tap("iv_close").tap("navigation_notifications");
        assertEquals("@" + teacher + "点评了你的作品", text(phone, "tv_review_result"));
    }
}
