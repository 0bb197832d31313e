/*
 * Robolectric tests of the forum tab of CourseInfoActivity for course C1, each run against a fresh
 * TestSchool. open signs S1 in, builds the course page, and waits for its four fragments and the
 * forum's first load. row and text read bound rows, and topic reads the server's stored topic. The
 * tests check row marks, voice playback through AudioPlayer, likes stored as praise arrays,
 * opening and adding topics, and paging when the server refuses the student.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.core.AudioPlayer;

import com.google.gson.JsonObject;
import com.obvalin.hexue.activity.course.CourseInfoActivity;
import com.obvalin.hexue.activity.online.AddTopicActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// The course forum tab: topics of the course, likes, voice clips, opening a topic and posting a new one.
@RunWith(RobolectricTestRunner.class)
public class OnLineTalkFragmentTest {
    TestSchool school;
    CourseInfoActivity host;
    OnLineTalkFragment talk;

    // The course page as the course list opens it; the forum is its fourth tab.
    void open() throws Exception {
        // Each test gets a new server, and every test must call open before anything else, since
        // stop uses school.
        school = new TestSchool();
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu01");
        host = Robolectric.buildActivity(CourseInfoActivity.class, new Intent().putExtra("courseOpenId", "C1")).setup().get();
        // The fragments are filled in later, so the fourth tab is picked only once all four exist.
        TestSchool.await(() -> host.fragments.size() == 4);
        host.viewPager.setCurrentItem(3);
        talk = (OnLineTalkFragment) host.fragments.get(3);
        // Waits for the forum's first page so that rows are present.
        TestSchool.await(() -> talk.loaded);
    }

    @After
    public void stop() {
        school.stop();
    }

    View row(int position) {
        return TestSchool.laidOut(talk.recyclerView).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The stored topic at this index of C1; in these tests its indexes line up with the rows
     * checked.
     */
    JsonObject topic(int index) {
        return school.server.data.getAsJsonObject("topics").getAsJsonArray("C1").get(index).getAsJsonObject();
    }

    @Test
    public void topicsOfTheCourseShowWithTheirMarksAndVoiceClipPlays() throws Exception {
        open();
        // Every clip reports 14000 ms, which is shown as 14''.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(14000, 0));
        // the pinned topic first, then the newest
        assertEquals("Limits at infinity", text(row(0), R.id.tv_item_online_talk_title));
        assertEquals("Homework 3, question 5", text(row(1), R.id.tv_item_online_talk_title));
        assertEquals("Final exam schedule", text(row(2), R.id.tv_item_online_talk_title));
        // The pinned topic carries two likes.
        assertEquals("2", text(row(0), R.id.tv_item_online_talk_support));
        assertEquals("14''", text(row(0), R.id.tv_audioplay_time));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.ll_item_online_talk_teacher).getVisibility());
        // Row 1 has no voice clip, so its player view is gone.
        assertEquals(View.GONE, row(1).findViewById(R.id.in_item_audio_play).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.iv_item_online_talk_lock).getVisibility());

        View clip = row(0).findViewById(R.id.in_item_audio_play);
        clip.performClick();
        // Playback is awaited before the clip's state is checked.
        TestSchool.await(() -> AudioPlayer.INSTANCE.player.isPlaying());
        assertTrue(clip.isSelected());
        clip.performClick(); // the same clip again stops it
        assertFalse(clip.isSelected());
        // Stopping releases the player rather than pausing it.
        assertNull(AudioPlayer.INSTANCE.player);
    }

    @Test
    public void likeTogglesButALockedTopicIsNotLiked() throws Exception {
        open();
        row(2).findViewById(R.id.iv_item_online_talk_support).performClick(); // locked: nothing is sent
        row(1).findViewById(R.id.iv_item_online_talk_support).performClick();
        TestSchool.await(() -> "1".equals(text(row(1), R.id.tv_item_online_talk_support)));
        // The like is stored as S1 in the topic's praise array.
        assertEquals("[\"S1\"]", topic(1).get("praise").toString());
        // The locked topic keeps only its earlier like.
        assertEquals("[\"S2\"]", topic(2).get("praise").toString());
        // There is only one toast in all, so the locked click showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());

        // A second click withdraws the like.
        row(1).findViewById(R.id.iv_item_online_talk_support).performClick();
        TestSchool.await(() -> "0".equals(text(row(1), R.id.tv_item_online_talk_support)));
        assertEquals("[]", topic(1).get("praise").toString());
    }

    @Test
    public void topicOpensAndANewTopicReloadsTheList() throws Exception {
        open();
        // Row 1 is topic T102.
        row(1).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("T102", opened.getStringExtra("topicId"));
        // The title is changed on the server while the topic page is open.
        topic(1).addProperty("title", "Homework 3, question 5 (solved)");
        // RESULT_OK from the topic page reloads the list, which brings in the new title.
        shadowOf(host).receiveResult(opened, Activity.RESULT_OK, null); // back from the topic
        TestSchool.await(() -> text(row(1), R.id.tv_item_online_talk_title).endsWith("(solved)"));
        assertEquals("Homework 3, question 5 (solved)", text(row(1), R.id.tv_item_online_talk_title));

        talk.rootView.findViewById(R.id.iv_fg_online_talk).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals("C1", add.getStringExtra("courseOpenId"));
        // The add screen is built from the very intent the forum started.
        AddTopicActivity adding = Robolectric.buildActivity(AddTopicActivity.class, add).setup().get();
        ((TextView) adding.findViewById(R.id.tv_addtopic_title)).setText("Series convergence");
        ((TextView) adding.findViewById(R.id.tv_addtopic_content)).setText("Does the harmonic series converge?");
        // The title bar's right button submits the topic.
        adding.findViewById(R.id.title_base_right).performClick();
        TestSchool.await(adding::isFinishing);
        // Handing back the add screen's result code makes the forum reload.
        shadowOf(host).receiveResult(add, shadowOf(adding).getResultCode(), null);
        TestSchool.await(() -> talk.talks.size() == 4);
        // The new topic sits right below the pinned one.
        assertEquals("Series convergence", text(row(1), R.id.tv_item_online_talk_title));
    }

    @Test
    public void refusedNextPageKeepsTheRowsButARefusedReloadEmptiesThem() throws Exception {
        open();
        // A smaller page size, once reloaded, leaves exactly two rows and a second page to ask
        // for.
        talk.pageSize = 2;
        talk.refreshLayout.autoRefresh();
        TestSchool.await(() -> talk.talks.size() == 2);
        school.server.find("courses", "courseOpenId", "C1").getAsJsonArray("students").remove(0); // S1 leaves the course
        // Calls the load-more listener directly to ask for page 2.
        talk.adapter.getLoadMoreModule().loadMoreListener.onLoadMore(); // page 2
        TestSchool.await(() -> !talk.loaded);
        // A refused next page keeps the rows already shown.
        assertEquals(2, talk.talks.size());
        talk.refreshLayout.autoRefresh();
        // A refused reload clears the list.
        TestSchool.await(() -> talk.talks.isEmpty());
        // The server's refusal message is shown as a toast.
        assertEquals("You are not a student of this course", ShadowToast.getTextOfLatestToast());
        assertEquals(0, talk.talks.size());
    }
}
