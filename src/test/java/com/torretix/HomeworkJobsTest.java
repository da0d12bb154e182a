/*
 * Tests homework and course screens. Users are made by SMS login, or a seeded account is logged in
 * by password, and state is set up through the app's own Koin-provided use cases and API before
 * screens are launched through Phone. Results are then checked against the test server's store and
 * the WeChat calls recorded by PhoneWechat. writing() is the starting point for the two tests that
 * begin with the submit button: it reports the first lesson's video as watched and opens that
 * lesson's writing section. picture() writes a small PNG that answerPicture hands to the app as
 * the image the user picked.
 */
package com.torretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import com.torretix.app.TestMainApplication;
import com.torretix.data.remote.HomeworkService;
import com.torretix.page.course.CalendarActivity;
import com.torretix.page.course.CourseActivity;
import com.torretix.page.course.ShareActivity;
import com.torretix.page.evaluation.CourseEvaluationActivity;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.page.study.legacy.LessonDetailActivity;
import com.torretix.page.task.legacy.upload.upload.UploadingWorkActivity;
import com.torretix.usecase.user.LoginFromCodeUseCase;
import com.torretix.usecase.user.RequestVerificationCodeUseCase;
import com.torretix.data.remote.legacy.internal.IApiStore;
import com.torretix.data.remote.legacy.internal.bean.CourseDetailInfoBean;
import com.torretix.page.mine.metals.MetalsAcceptActivity;
import com.torretix.page.share.ShareHomeWorkActivity;
import com.torretix.page.study.CourseDetailsActivity;
import com.torretix.page.submit.SubmitHomeWorkActivity;
import com.torretix.data.local.internal.sp.UserPrefs;
import com.torretix.start.Phone;
import com.torretix.start.PhoneWechat;
import com.torretix.usecase.homework.SubmitHomeworkUseCase;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Photographing and uploading homework, sharing it, the course introduction, the legacy course pages, rating a course. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {

    /**
     * The first lesson of course 1; writing() uses it both for the watched-video report and for
     * the lesson page it opens.
     */
    private static final long LESSON = 1001;

    private static <T> T get(Class<T> cls) {
        return KoinJavaComponent.get(cls);
    }

    /**
     * Starts at 900, so the first phone number this class makes is 13900000901.
     */
    private static final java.util.concurrent.atomic.AtomicInteger NEXT = new java.util.concurrent.atomic.AtomicInteger(900);

    /** A new user, logged in by SMS code through the program's own login use cases. */
    private static String newUser() {
        // Requests a code, then logs in with the code the test server reports, waiting for each
        // step to finish.
        String phone = "139" + String.format("%08d", NEXT.incrementAndGet());
        get(RequestVerificationCodeUseCase.class).execute(new RequestVerificationCodeUseCase.Params(phone)).blockingGet();
        get(LoginFromCodeUseCase.class).execute(new LoginFromCodeUseCase.Params(phone,
                TestMainApplication.server().smsCode(phone), "")).blockingGet();
        return phone;
    }

    /** A new user who has joined the legacy trial course (2) the way its introduction does. */
    private static String legacyCourseJoined() throws Exception {
        String phone = newUser();
        get(IApiStore.class).joinCourse(new CourseDetailInfoBean.Request("2", 1)).execute();
        return phone;
    }

    private static void logIn(String phone) {
        get(LoginFromPwdUseCase.class).execute(new LoginFromPwdUseCase.Params(phone, "123456", "")).blockingGet();
    }

    /** A small picture of homework, as the phone's gallery would hold it. */
    private static File picture() throws Exception {
        // The temp file is removed when the JVM exits, so repeated runs leave no pictures behind.
        File f = File.createTempFile("homework", ".png");
        f.deleteOnExit();
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        // A black 60×80 image with a white horizontal line on row 40, from x 10 to 49, so the
        // picture is not blank.
        for (int x = 10; x < 50; x++) img.setRGB(x, 40, 0xFFFFFF);
        ImageIO.write(img, "png", f);
        return f;
    }

    private static void grant(String... permissions) {
        // Grants through the shadow application, so later screens find the permissions already
        // held and show no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A new user's writing practice of the first lesson, opened by its id (the second unlocks at midnight), its video reported watched. */
    private static Phone writing() {
        newUser();
        get(SubmitHomeworkUseCase.class).execute(new HomeworkService.SubmitHomeworkReq(1, LESSON, 10011, 1, true,
                new Object(), "", 0, 0, 0, "APP", 1)).blockingGet();
        Phone phone = new Phone().launch(new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("courseId", 1L).putExtra("lessonId", LESSON).putExtra("classroomId", 3001L).putExtra("vipType", 1L));
        // Waits up to 8 s for a label of the first lesson, which shows once the course details
        // have loaded.
        assertTrue(phone.describe(), phone.waitFor("看视频学「一」", 8000));
        // The writing section lies below the fold, so it is scrolled into view before being
        // tapped.
        phone.scrollTo("书写创作").tap("书写创作");
        return phone;
    }

    @Test
    public void homeworkFromTheGalleryIsUploadedAndShared() throws Exception {
        Phone phone = writing();
        phone.tap("submit_homework");
        // The picture-source sheet shows its three options, each with a size.
        for (String option : new String[] {"拍照", "从相册选择", "取消"}) {
            // Each option must actually be visible on screen, not just present in the layout.
            assertNotNull(option, OnScreen.seen(phone, option));
        }
        // Picks the gallery option, whose picker is answered with the temp picture on the next
        // line.
        phone.tap("tv_select_image");
        File picture = picture();
        phone.answerPicture(picture);
        assertTrue(phone.describe(), phone.top() instanceof SubmitHomeWorkActivity);
        phone.type("input", "my homework");
        // Submitting asks for the storage first and stays; once it is allowed, the next tap submits.
        phone.tap("submit_homework").answerPermission(true).tap("submit_homework");
        // Polls for up to 50 × 200 ms = 10 s for the share page, backing out of any medal screen
        // that opens on the way.
        for (int i = 0; i < 50 && !(phone.top() instanceof ShareHomeWorkActivity); i++) {
            if (phone.top() instanceof MetalsAcceptActivity) phone.back();
            phone.settle(200);
        }
        assertTrue(phone.describe(), phone.top() instanceof ShareHomeWorkActivity);
        // The second work: the first medal is lit, the next homework medal counts to 5.
        assertEquals(phone.describe(), "5", ((android.widget.TextView) phone.find("tv_total_metal")).getText().toString());
        // The first stored work of the logged-in user, read by the gid that UserPrefs holds after
        // login.
        standin.server.Store.Homework h = TestMainApplication.server().store().homeworkOf(get(UserPrefs.class).getGid()).get(0);
        assertEquals("my homework", h.title);
        // The stored photo path is relative, so it is fetched from the server's base URL to prove
        // the upload reached the server.
        try (java.io.InputStream in = new java.net.URL(TestMainApplication.server().baseUrl() + h.photoUrl).openStream()) {
            assertTrue(in.readAllBytes().length > 0); // stored and served back
        }
    }

    @Test
    public void homeworkPosterIsMadeAndSaved() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A seeded account that already has a stored homework, so no upload is needed before
        // sharing.
        logIn("13800000001");
        long homework = TestMainApplication.server().store().homeworkOf(
                TestMainApplication.server().store().userByPhone("13800000001").gid).get(0).id;
        Phone phone = new Phone().launch(new Intent(RuntimeEnvironment.getApplication(), ShareHomeWorkActivity.class)
                .putExtra(ShareHomeWorkActivity.HOMEWORK_ID, homework));
        // Three seconds let the share page load the work and draw its poster.
        phone.settle(3000);
        assertNotNull(phone.describe(), OnScreen.seen(phone, "poster"));
        phone.tap("tv_save");
        // Saving is asynchronous; this polls for up to 40 × 200 ms = 8 s until the success toast
        // appears.
        for (int i = 0; i < 40 && !"下载成功".equals(Phone.lastToast()); i++) phone.settle(200);
        assertEquals(phone.describe(), "下载成功", Phone.lastToast());
        // a finger on the banner below the poster lands on its page, which opens the banner's link
        com.youth.banner.Banner<?, ?> banner = (com.youth.banner.Banner<?, ?>) OnScreen.seen(phone, "bannerHomeworkShare");
        assertNotNull(phone.describe(), banner);
        ((android.view.ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        phone.settle(500);
        // The new screen's intent, written out as a URI, must carry the banner's link.
        assertTrue(phone.describe(), phone.top().getIntent().toUri(0).contains("poster-1.html"));
    }

    @Test
    public void freeCourseIsJoinedFromItsIntroduction() {
        String number = newUser();
        // The extra course_id=2 selects the legacy trial course, which can be joined without
        // payment.
        Phone phone = new Phone().launch(IntroductionCourseActivity.class, "course_id=2");
        assertTrue(phone.describe(), phone.waitFor("免费加入", 8000));
        phone.tap("免费加入");
        // Joining shows its toast at once, with no settle needed before reading it.
        assertEquals("加入成功", Phone.lastToast());
        boolean joined = false;
        for (standin.server.Store.Rel r : TestMainApplication.server().store().rels(
                TestMainApplication.server().store().userByPhone(number))) joined |= r.courseId == 2;
        assertTrue(joined);
    }

    @Test
    public void legacyCourseCalendarAndLesson() throws Exception {
        // The course must be joined before its pages open, or they would not list its units.
        legacyCourseJoined();
        Phone phone = new Phone().launch(CourseActivity.class, "course_id=2");
        // The calendar opens from the top bar's right icon, and back returns to the course.
        phone.tap("iv_right");
        assertTrue(phone.describe(), phone.top() instanceof CalendarActivity);
        phone.back();
        assertTrue(phone.describe(), phone.waitFor("第1单元", 8000));
        phone.tap("第1节");
        assertTrue(phone.describe(), phone.top() instanceof LessonDetailActivity);
        assertTrue(phone.describe(), phone.waitFor("tvWord", 8000));
        View player = OnScreen.seen(phone, "video_player");
        // The player must be more than half as tall as it is wide; for example, at 1080 wide it
        // needs a height above 540.
        assertTrue(phone.describe(), player != null && player.getHeight() * 2 > player.getWidth());
        phone.tap("tvWord");
        // Tapping the word opens its demonstration, whose title shows within 2 s.
        assertTrue(phone.describe(), phone.waitFor("tvDemoTitle", 2000));
    }

    @Test
    public void legacyHomeworkIsUploadedFromTheLesson() throws Exception {
        // Camera and storage are granted up front, so choosing a picture goes straight to the
        // picker.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String number = legacyCourseJoined();
        // Opens lesson progress 1 of the joined legacy course directly.
        Phone phone = new Phone().launch(LessonDetailActivity.class, "course_id=2", "progress=1");
        assertTrue(phone.describe(), phone.waitFor("tv_title", 8000));
        phone.tap("layout_upload_homework");
        phone.tap("tv_choosePic");
        phone.answerPicture(picture());
        assertTrue(phone.describe(), phone.top() instanceof UploadingWorkActivity);
        phone.type("etCommend", "my homework");
        phone.tap("btnPublish");
        phone.settle(1000);
        // Back on the lesson, which hands the new work on to its share page.
        assertTrue(phone.describe(), phone.top() instanceof ShareHomeWorkActivity);
        // The work published from the lesson is stored on the server under the user's account with
        // the typed comment as its title.
        assertEquals("my homework", TestMainApplication.server().store().homeworkOf(
                TestMainApplication.server().store().userByPhone(number).gid).get(0).title);
    }

    @Test
    public void courseIsRatedThenShared() {
        newUser();
        // The cover URL is a path on the test server; the course, unit and teacher extras fill in
        // the rating card.
        Phone phone = new Phone().launch(new Intent(RuntimeEnvironment.getApplication(), CourseEvaluationActivity.class)
                .putExtra("ShareActivity/DATA_COVER_URL", "/static/img/homework-test.png").putExtra("course_id", "2")
                .putExtra("unit", 1).putExtra("teacher_name", "王老师"));
        phone.settle(2000);
        phone.type("et_course_evaluation", "good");
        phone.tap("btn_submit");
        phone.settle(1000);
        // Submitting the rating moves on to the share screen.
        assertTrue(phone.describe(), phone.top() instanceof ShareActivity);
        // The card is shared as a picture of itself.
        assertNotNull(phone.describe(), OnScreen.seen(phone, "content"));
        phone.tap("iv_wehcat");
        // The last call recorded by PhoneWechat must be exactly an image share to a chat, since
        // the card is sent as a picture.
        assertEquals("share of an image to a chat", PhoneWechat.heard().get(PhoneWechat.heard().size() - 1));
    }

    @Test
    public void paidCourseIsBoughtInTheMiniProgram() {
        newUser();
        // course_id=3 is a paid course, whose introduction offers buying rather than joining.
        Phone phone = new Phone().launch(IntroductionCourseActivity.class, "course_id=3");
        assertTrue(phone.describe(), phone.waitFor("立即购买", 8000));
        phone.tap("立即购买");
        // The mini program lives in WeChat.
        String opened = PhoneWechat.heard().get(PhoneWechat.heard().size() - 1);
        // Only the start of the call is checked, so the mini program's id and page are left open.
        assertTrue(opened, opened.startsWith("open mini program "));
    }

    @Test
    public void photographingExplainsTheCameraFirst() {
        Phone phone = writing();
        phone.tap("submit_homework");
        // Taking a photo needs the camera, which this test has not granted.
        phone.tap("tv_take_photo");
        // The reason shows beside the system's question.
        assertTrue(phone.describe(), phone.find("tv_permission_desc") != null);
    }
}
