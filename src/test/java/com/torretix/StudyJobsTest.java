package com.torretix;

import static com.torretix.app.TestMainApplication.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torretix.data.local.internal.sp.UserPrefs;
import com.torretix.data.remote.StudyService;
import com.torretix.data.remote.HomeworkService;
import com.torretix.data.remote.legacy.home.DailyItem;
import com.torretix.ex.ExSelectImageDialog;
import com.torretix.page.course.ExperiencedCourseActivity;
import com.torretix.page.main.MainActivity;
import com.torretix.page.picturebook.PictureBookActivity;
import com.torretix.page.schedule.ScheduleActivity;
import com.torretix.page.study.ChapterActivity;
import com.torretix.page.study.CourseDetailsActivity;
import com.torretix.page.study.legacy.IntroductionCourseActivity;
import com.torretix.page.study.legacy.PracticeCourseActivity;
import com.torretix.page.task.LessonTasksActivity;
import com.torretix.page.video.VideoActivity;
import com.torretix.video.VideoPlayerView;
import com.torretix.page.webview.CommonH5Activity;
import com.torretix.page.webview.HeadTeacherH5Activity;
import com.torretix.page.write.WriteActivity;
import com.torretix.start.Phone;
import com.torretix.usecase.homework.SubmitHomeworkUseCase;
import com.torretix.usecase.study.GetLessonDetailsUseCase;
import com.torretix.usecase.study.GetLessonTaskSubmissionCountUseCase;
import com.torretix.usecase.study.GetTaskSquareListUseCase;
import com.torretix.usecase.study.GetTasksByLessonUseCase;
import com.torretix.usecase.study.LessonModule;
import com.torretix.usecase.study.VideoModule;
import com.torretix.usecase.user.LoginFromCodeUseCase;
import com.torretix.usecase.user.LoginFromPwdUseCase;
import com.torretix.usecase.user.RequestVerificationCodeUseCase;
import java.util.Collections;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.server.Store;

/** The study tab, course details, schedule, lesson video, writing practice, picture book, lesson homework. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    private static final long LESSON = 1004;

    @BeforeClass
    public static void shortVideos() {
        System.setProperty("aliyun.standin.durationMs", "1500");
    }

    private static <T> T get(Class<T> cls) {
        return KoinJavaComponent.get(cls);
    }

    /** Logs in as the seed's first user the way the program's password login does. */
    private static void logIn() {
        logIn("13800000001");
    }

    private static void logIn(String cellphone) {
        get(LoginFromPwdUseCase.class).execute(new LoginFromPwdUseCase.Params(cellphone, "123456", "")).blockingGet();
    }

    private static void closeDialogs(Phone phone) {
        for (int i = 0; i < 5; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return;
            phone.back();
        }
    }

    /**
     * Today's homework of the lesson the details screen opens on (the last open one, 1004), handed
     * in the way the submit screen does, until there are two.
     */
    private static void twoHomeworkToday() {
        int today = get(GetLessonTaskSubmissionCountUseCase.class)
                .execute(new GetLessonTaskSubmissionCountUseCase.Params(1, LESSON)).blockingGet();
        for (int i = today; i < 2; i++) {
            get(SubmitHomeworkUseCase.class).execute(new HomeworkService.SubmitHomeworkReq(1, LESSON, 10042, 3, true,
                    new HomeworkService.SubmitHomeworkContent(Collections.singletonList("/static/img/homework-test.png")),
                    "第4课 捺", 100401, 1, 0, "APP", 1)).blockingGet();
        }
    }

    /** The lesson's video watched to the end, reported as the video screen reports it. */
    private static void videoWatched() {
        get(SubmitHomeworkUseCase.class).execute(new HomeworkService.SubmitHomeworkReq(1, LESSON, 10041, 1, true,
                new Object(), "", 0, 0, 0, "APP", 1)).blockingGet();
    }

    /** The study tab of the main screen, logged in, with the main screen's popups put aside. */
    private static Phone studyTab() {
        logIn();
        return mainStudyTab();
    }

    private static Phone mainStudyTab() {
        Phone phone = new Phone().launch(MainActivity.class);
        phone.settle(1000);
        closeDialogs(phone);
        phone.tap("navigation_dashboard");
        return phone;
    }

    /** The details of the seed's free course, opened with the extras its list item gives, on the modules of its current lesson. */
    private static Phone courseDetails() {
        logIn();
        Phone phone = new Phone().launch(new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("courseId", 1L).putExtra("lessonId", 0L).putExtra("classroomId", 3001L).putExtra("vipType", 1L));
        assertTrue(phone.describe(), phone.waitFor("看视频学「大」", 8000));
        assertTrue(phone.top() instanceof CourseDetailsActivity);
        return phone;
    }

    @Test
    public void myCoursesOpenTheCourse() {
        Phone phone = studyTab();
        assertTrue(phone.describe(), phone.waitFor("控笔入门", 8000));
        phone.tap("控笔入门");
        assertTrue(phone.describe(), phone.waitFor("看视频学「大」", 8000));
        assertTrue(phone.describe(), phone.top() instanceof CourseDetailsActivity);
        phone.scrollTo("课外拓展");
    }

    /** A new number registered by SMS code that joins the trial course (a legacy one) on its introduction page. */
    private static Phone trialCourseStudyTab(String cellphone) {
        get(RequestVerificationCodeUseCase.class).execute(new RequestVerificationCodeUseCase.Params(cellphone)).blockingGet();
        get(LoginFromCodeUseCase.class).execute(new LoginFromCodeUseCase.Params(cellphone, server().smsCode(cellphone), "")).blockingGet();
        Phone phone = new Phone().launch(IntroductionCourseActivity.class, "course_id=2");
        assertTrue(phone.describe(), phone.waitFor("免费加入", 8000));
        phone.tap("免费加入");
        phone = mainStudyTab();
        assertTrue(phone.describe(), phone.waitFor("去学习", 8000));
        return phone;
    }

    @Test
    public void legacyCourseOpensAfterTheChangeIsDeclined() {
        Phone phone = trialCourseStudyTab("13900001301");
        phone.scroll("rvCourse", "硬笔书法体验课").tap("硬笔书法体验课");
        phone.tap("btnGiveUp");
        assertTrue(phone.describe(), phone.top() instanceof ExperiencedCourseActivity);
    }

    @Test
    public void replacedCourseOffersTheChange() {
        Phone phone = trialCourseStudyTab("13900001302");
        phone.scroll("rvCourse", "硬笔书法体验课").tap("硬笔书法体验课");
        // Both choices of the course change show a word a finger can find.
        for (String choice : new String[] {"同意升级", "放弃"}) {
            assertNotNull(choice, OnScreen.seen(phone, choice));
        }
        phone.tap("btnAgreeUpgrade");
        assertTrue(phone.describe(), phone.top() instanceof CommonH5Activity);
        assertTrue(phone.top().getIntent().toUri(0), phone.top().getIntent().toUri(0).contains("course-1.html"));
    }

    /** The seed's 13800000077 bought the VIP course 楷书进阶 400 days ago and never studied it. */
    @Test
    public void expiredCourseIsJoinedAgain() {
        logIn("13800000077");
        Phone phone = mainStudyTab();
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "去激活", 8000));
        phone.scroll("rvCourse", "重新激活");
        assertNotNull(phone.describe(), OnScreen.seen(phone, "重新激活")); // the second row lays out below the first
        phone.tap("重新激活");
        phone.settle(1000);
        assertTrue(phone.describe(), phone.top() instanceof CourseDetailsActivity);
        Store.User u = server().store().userByPhone("13800000077");
        assertTrue(server().store().rels(u).stream().anyMatch(r -> r.courseId == 3 && r.expireTime > System.currentTimeMillis()));
    }

    /** 13800000077's free course is not the one the server counts as activated: it leads to the head teacher's page. */
    @Test
    public void courseNotActivatedLeadsToActivation() {
        logIn("13800000077");
        Phone phone = mainStudyTab();
        assertTrue(phone.describe(), phone.waitFor("vAction", 8000));
        phone.scroll("rvCourse", "去激活").tap("去激活");
        assertTrue(phone.describe(), phone.top() instanceof HeadTeacherH5Activity);
    }

    /** A practice course opened while logged out, as a link opens it, stays on screen. */
    @Test
    public void practiceCourseOpensLoggedOut() {
        Phone phone = new Phone().launch(PracticeCourseActivity.class, "course_id=1");
        assertTrue(phone.describe(), phone.top() instanceof PracticeCourseActivity);
    }

    @Test
    public void exploringCoursesOpenTheCoursePage() {
        Phone phone = studyTab();
        phone.tap("探索课程");
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "vAD", 15000));
        phone.tap("vAD");
        assertTrue(phone.describe(), phone.top() instanceof CommonH5Activity);
    }

    @Test
    public void chaptersOfTheCourse() {
        Phone phone = courseDetails();
        phone.tap("courseChapter");
        assertTrue(phone.describe(), phone.top() instanceof ChapterActivity);
        // The chapter's lessons show as rows a finger can pick.
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "第4课 捺", 4000));
        // A finger near the top of the screen, on the dimmed page above the sheet, closes it.
        View screen = phone.top().getWindow().getDecorView();
        OnScreen.touch(screen, screen.getWidth() / 2f, screen.getHeight() / 10f);
        phone.settle(500);
        assertTrue(phone.describe(), phone.top() instanceof CourseDetailsActivity);
    }

    @Test
    public void scheduleLeadsToTheLesson() {
        Phone phone = courseDetails();
        phone.tap("vSchedule");
        assertTrue(phone.describe(), phone.top() instanceof ScheduleActivity);
        assertTrue(phone.describe(), phone.waitFor("横", 8000));
        phone.scrollTo("撇").tap("撇");
        // The details open on the lesson tapped, not on the current one (捺, 「大」).
        assertTrue(phone.describe(), phone.waitFor("看视频学「人」", 8000));
        assertTrue(phone.describe(), phone.top() instanceof CourseDetailsActivity);
        // It is the one details screen, brought back: Back leaves the app.
        phone.back();
        assertTrue(phone.describe(), phone.describe().startsWith("activity: none"));
    }

    /** 13800000088's course 楷书进阶 (vip_type 2): its schedule pages through the course's levels. */
    @Test
    public void scheduleOfAVipCourseShowsItsLevels() {
        logIn("13800000088");
        Phone phone = mainStudyTab();
        assertTrue(phone.describe(), phone.waitFor("楷书进阶", 8000));
        phone.tap("楷书进阶");
        assertTrue(phone.describe(), phone.waitFor("vSchedule", 8000));
        phone.tap("vSchedule");
        assertTrue(phone.describe(), phone.top() instanceof ScheduleActivity);
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "course_cover", 8000));
    }

    @Test
    public void videoPlayedToTheEndIsReportedAndLeadsToWriting() {
        Phone phone = courseDetails();
        phone.tap("看视频学「大」");
        assertTrue(phone.describe(), phone.top() instanceof VideoActivity);
        assertTrue(phone.describe(), phone.waitFor("开始书写", 10000));
        phone.settle(1000);
        boolean finished = false;
        for (LessonModule m : get(GetLessonDetailsUseCase.class)
                .execute(new GetLessonDetailsUseCase.Params(1, LESSON)).blockingGet().getSecond()) {
            if (m instanceof VideoModule) finished = ((VideoModule) m).getFinished();
        }
        assertTrue(finished);
        phone.tap("开始书写");
        assertTrue(phone.describe(), phone.top() instanceof WriteActivity);
    }

    /** The video's bar counts in thousandths of the video: it follows the playback, and a drag to its middle seeks there. */
    @Test
    public void videoBarFollowsThePlaybackAndSeeks() {
        System.setProperty("aliyun.standin.durationMs", "10000");
        try {
            Phone phone = courseDetails();
            phone.tap("看视频学「大」");
            assertTrue(phone.describe(), phone.waitFor("00:01", 3000));
            SeekBar bar = (SeekBar) OnScreen.seen(phone, "player_progress_bar");
            VideoPlayerView video = (VideoPlayerView) phone.find("video");
            assertEquals((double) video.getCurrentPosition() / video.getDuration(), (double) bar.getProgress() / bar.getMax(), 0.01);
            OnScreen.drag(bar, 0.5f);
            phone.settle(100);
            assertEquals(5000, video.getCurrentPosition(), 300);
        } finally {
            shortVideos();
        }
    }

    @Test
    public void writingShowsClassmatesLikesAndChecksTheLimit() {
        logIn();
        videoWatched();
        twoHomeworkToday();
        Phone phone = courseDetails();
        DailyItem before = get(GetTaskSquareListUseCase.class)
                .execute(new GetTaskSquareListUseCase.Params(null, 1L, LESSON)).blockingGet().getDaily().get(0);
        phone.scrollTo("书写创作").tap("书写创作");
        assertTrue(phone.describe(), phone.top() instanceof WriteActivity);
        assertTrue(phone.describe(), phone.waitFor("blockLike", 8000));
        phone.tap("blockLike");
        phone.settle(1000);
        DailyItem after = get(GetTaskSquareListUseCase.class)
                .execute(new GetTaskSquareListUseCase.Params(null, 1L, LESSON)).blockingGet().getDaily().get(0);
        assertEquals(before.getTaskId(), after.getTaskId());
        assertEquals(before.getLikeCount() + (before.getLiked() ? -1 : 1), after.getLikeCount());
        phone.tap("submit_homework");
        phone.settle(1000);
        assertTrue(phone.describe(), ShadowDialog.getLatestDialog() instanceof ExSelectImageDialog);
    }

    @Test
    public void pictureBookOfTheExtensionModule() {
        Phone phone = courseDetails();
        phone.scrollTo("课外拓展").tap("课外拓展");
        assertTrue(phone.describe(), phone.top() instanceof PictureBookActivity);
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "view_pager", 2000) && OnScreen.seen(phone, "back") != null);
    }

    @Test
    public void lessonHomeworkListWithLikes() {
        logIn();
        videoWatched();
        twoHomeworkToday();
        Phone phone = courseDetails();
        phone.scrollTo("老师点评").tap("老师点评");
        assertTrue(phone.describe(), phone.top() instanceof LessonTasksActivity);
        assertTrue(phone.describe(), phone.waitFor("blockLike", 8000));
        GetTasksByLessonUseCase.Params mine = new GetTasksByLessonUseCase.Params(1, LESSON, get(UserPrefs.class).getGid());
        StudyService.GetTasksByLessonData.Task before = get(GetTasksByLessonUseCase.class).execute(mine).blockingGet().getItems().get(0);
        phone.tap("blockLike");
        phone.settle(1000);
        StudyService.GetTasksByLessonData.Task after = get(GetTasksByLessonUseCase.class).execute(mine).blockingGet().getItems().get(0);
        assertEquals(before.getLikeCount() + (before.getLiked() ? -1 : 1), after.getLikeCount());
        assertEquals(String.valueOf(after.getLikeCount()), ((TextView) phone.find("tvLike")).getText().toString());
    }

    /** 13800000006 has two works in the first lesson, opened by its id (the second unlocks at midnight): its homework list deletes one on the server. */
    @Test
    public void lessonHomeworkListDeletesAWork() {
        logIn("13800000006");
        Store.User u = server().store().userByPhone("13800000006");
        Phone phone = new Phone().launch(new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("courseId", 1L).putExtra("lessonId", 1001L).putExtra("classroomId", 3001L).putExtra("vipType", 1L));
        assertTrue(phone.describe(), phone.waitFor("看视频学「一」", 8000));
        phone.scrollTo("老师点评").tap("老师点评");
        assertTrue(phone.describe(), phone.top() instanceof LessonTasksActivity);
        assertTrue(phone.describe(), phone.waitFor("vMore", 8000));
        phone.tap("vMore").tap("tvDel").tap("btn_del");
        phone.settle(1000);
        assertEquals(1, server().store().homeworkOf(u.gid).size());
        assertEquals("已删除1份作业", Phone.lastToast());
    }

    /** 全屏 lays the introduction's player over the whole window; Back puts it back in its place. */
    @Test
    public void introductionPlayerFillsTheWindowUntilBack() {
        logIn();
        Phone phone = new Phone().launch(IntroductionCourseActivity.class, "course_id=1");
        assertTrue(phone.describe(), OnScreen.waitSeen(phone, "全屏", 8000));
        View player = phone.find("video_player");
        int height = player.getHeight();
        phone.tap("全屏");
        View content = phone.top().findViewById(android.R.id.content);
        assertEquals(content.getWidth() + "x" + content.getHeight(), player.getWidth() + "x" + player.getHeight());
        phone.back();
        assertTrue(phone.describe(), phone.top() instanceof IntroductionCourseActivity);
        assertEquals(height, player.getHeight());
    }

    /** The introduction follows the user's relation to a course: not joined (from the exploring list), joined, lapsed. */
    @Test
    public void introductionFollowsTheUsersRelationToTheCourse() {
        String cellphone = "13900001304";
        get(RequestVerificationCodeUseCase.class).execute(new RequestVerificationCodeUseCase.Params(cellphone)).blockingGet();
        get(LoginFromCodeUseCase.class).execute(new LoginFromCodeUseCase.Params(cellphone, server().smsCode(cellphone), "")).blockingGet();
        Phone phone = mainStudyTab();
        phone.tap("navigation_recommand_course");
        assertTrue(phone.describe(), phone.waitFor("vAD", 8000));
        View row = phone.find("vAD");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ((RecyclerView) row.getParent()).getChildAt(1).performClick(); // the trial course, not joined
        phone.settle(500);
        assertTrue(phone.describe(), phone.top() instanceof IntroductionCourseActivity);
        assertTrue(phone.describe(), phone.waitFor("免费加入", 8000));
        phone.launch(IntroductionCourseActivity.class, "course_id=1");
        assertTrue(phone.describe(), phone.waitFor("已报名", 8000));
        Store.Rel free = server().store().rels(server().store().userByPhone(cellphone)).get(0);
        free.expireTime = System.currentTimeMillis() - 1000; // the free course lapses
        phone.launch(IntroductionCourseActivity.class, "course_id=1");
        assertTrue(phone.describe(), phone.waitFor("立即激活", 8000));
    }
}
