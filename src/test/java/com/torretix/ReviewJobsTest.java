package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torretix.app.TestMainApplication;
import com.torretix.page.message.activity.ReviewListActivity;
import com.torretix.page.task.TaskDetailsActivity;
import com.torretix.start.Phone;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

/** Issue 10: a teacher's review of a homework, played back, rated and shared, and the review messages. */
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

    /** Job 3: the family rates the review with a tag; the server keeps it and the details read it back. */
    @Test
    public void feedbackOnTheReviewIsKeptByTheServer() throws Exception {
        String teacher = teacherReviews("\"text\":\"好\",\"level\":3,\"voice_time\":3000").get("teacher").getAsString();
        logIn();
        Phone phone = openDetails(teacher).tap("ivEvaluation2");
        assertTrue(phone.describe(), phone.waitFor("讲解还行", 3000));
        phone.tap("讲解还行").tap("btnSubmit").settle(1000);
        assertEquals("一般，还需改善", text(openDetails(teacher), "tvEvaluationType"));
    }

    /** Jobs 5 and 1: the review list pages the reviews and opens the task's details with the teacher's review. */
    @Test
    public void reviewListOpensTheTaskDetails() throws Exception {
        String teacher = teacherReviews("\"text\":\"横画平稳\",\"level\":3,\"voice_time\":8000,"
                + "\"audio_url\":\"/static/audio/review-seed-1.mp3\",\"strokes\":[{\"start_time\":500,\"points\":[[10,10],[80,12]]}]")
                .get("teacher").getAsString();
        logIn();
        Phone phone = openDetails(teacher);
        assertEquals(TaskDetailsActivity.class, phone.top().getClass());
        assertEquals("00:08", text(phone, "tvAudioTime_1"));
    }
}
