/*
 * Tests the topic detail screen OnLineTalkInfoActivity against TestSchool data for course C1. open
 * signs in, starts the screen for one topic id and waits until the topic loads or a toast reports
 * failure. row forces a layout of the reply list so that a view holder exists for an adapter
 * position, and topic reads the server's stored topic to check what a like changed. The tests
 * cover rendering, the audio player shared through AudioPlayer.instance, toggling likes, the
 * extras handed to the reply form, and the bars on a locked or missing topic.
 */
package com.obvalin.hexue.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.core.AudioPlayer;

import com.google.gson.JsonObject;
import com.obvalin.hexue.activity.CommonPhotoViewListActivity;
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

// A forum topic with its replies (replies to replies listed under their parent), likes, voice clips and replying.
@RunWith(RobolectricTestRunner.class)
public class OnLineTalkInfoActivityTest {
    TestSchool school;
    OnLineTalkInfoActivity activity;

    // as the forum tab opens a topic
    void open(String topicId) throws Exception {
        school = new TestSchool();
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu01");
        activity = Robolectric.buildActivity(OnLineTalkInfoActivity.class,
                new Intent().putExtra("courseOpenId", "C1").putExtra("topicId", topicId)).setup().get();
        // Either outcome ends the wait: a loaded talkInfo, or any toast, which is how a failed
        // load such as T109 shows.
        TestSchool.await(() -> activity.talkInfo != null || ShadowToast.shownToastCount() > 0);
    }

    @After
    public void stop() {
        school.stop();
    }

    View row(int position) {
        // Measuring and laying out at a fixed 1080 by 6000 size makes the RecyclerView bind its
        // rows. findViewHolderForAdapterPosition finds only holders that are laid out, so the tall
        // height keeps the later rows in reach.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 6000);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    JsonObject topic(int index) {
        return school.server.data.getAsJsonObject("topics").getAsJsonArray("C1").get(index).getAsJsonObject();
    }

    @Test
    public void topicShowsWithRepliesPicturesAndVoiceClips() throws Exception {
        open("T101");
        // Gives every media source a 30000 ms duration so the media player can prepare and play
        // whichever clip URL it is handed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        assertEquals("Limits at infinity", activity.titleView.getText().toString());
        assertEquals("2", activity.headerSupportCountView.getText().toString());
        assertEquals("3", activity.headerReplyCountView.getText().toString());
        assertEquals("14''", activity.audioTimeView.getText().toString());
        // the reply to a reply follows its parent
        assertEquals(3, activity.replies.size());
        // Row 2 is the reply to a reply: its author Li Ming comes first, then the reply label,
        // then the addressee Prof. Chen with the teacher mark.
        assertEquals("Li Ming", text(row(2), R.id.tv_item_online_talk_info_secondtitle));
        assertEquals("  回复  ", text(row(2), R.id.tv_item_online_talk_info_secondreply));
        assertEquals("Prof. Chen", text(row(2), R.id.tv_item_online_talk_info_title));
        assertEquals("  (老师)", text(row(2), R.id.tv_item_online_talk_info_teacher));

        // Clicking the second picture starts the photo viewer. Building that viewer from the
        // started intent shows it got the whole picture list and opens at index 1.
        activity.pictureGrid.getAdapter().getView(1, null, activity.pictureGrid).findViewById(R.id.item_iv_gv_image).performClick();
        CommonPhotoViewListActivity photos = Robolectric.buildActivity(CommonPhotoViewListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(school.server.url + "/files/picture-C1-table", photos.photos.get(1));
        assertEquals(1, photos.viewPager.getCurrentItem());

        // the topic's clip plays; the teacher's clip stops it and plays instead
        activity.audioPlayView.performClick();
        // Playback starts asynchronously, so the test waits for the shared player before checking
        // the selected state.
        TestSchool.await(() -> AudioPlayer.instance.player.isPlaying());
        assertTrue(activity.audioPlayView.isSelected());
        View answerClip = row(1).findViewById(R.id.in_item_audio_play);
        // Starting the teacher's clip switches the shared player, so the topic's play view loses
        // its selection while the clip's row gains it.
        answerClip.performClick();
        TestSchool.await(() -> AudioPlayer.instance.player.isPlaying());
        assertFalse(activity.audioPlayView.isSelected());
        assertTrue(answerClip.isSelected());
        // onPause stops playback: the row's clip loses its selected state and the shared player is
        // released to null.
        activity.onPause();
        assertFalse(answerClip.isSelected());
        assertNull(AudioPlayer.instance.player);
    }

    @Test
    public void likesToggleAndRepliesOpenTheReplyForm() throws Exception {
        open("T101");
        activity.findViewById(R.id.ll_online_talk_info_support).performClick(); // S1 had liked the topic
        // Unliking drops the count from 2 to 1 and leaves only S3 in the stored praise, because
        // the signed-in student is S1.
        TestSchool.await(() -> "1".equals(activity.headerSupportCountView.getText().toString()));
        assertEquals("[\"S3\"]", topic(0).get("praise").toString());
        // Row 3 maps to the topic's second stored reply, and liking it adds S1 to that reply's
        // praise.
        row(3).findViewById(R.id.iv_item_online_talk_info_support).performClick();
        TestSchool.await(() -> "1".equals(text(row(3), R.id.tv_item_online_talk_info_support)));
        assertEquals("[\"S1\"]", topic(0).getAsJsonArray("replies").get(1).getAsJsonObject().get("praise").toString());

        // The bottom reply bar answers the topic itself, so the form receives an empty parentId.
        activity.findViewById(R.id.ll_online_talk_info_reply).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals("T101", reply.getStringExtra("topicId"));
        assertEquals("", reply.getStringExtra("parentId"));
        // answering a reply to a reply goes under the first reply, to its author
        row(2).findViewById(R.id.iv_item_online_talk_info_reply).performClick();
        reply = shadowOf(activity).getNextStartedActivity();
        assertEquals("R201", reply.getStringExtra("parentId"));
        assertEquals("S1", reply.getStringExtra("replyOne"));
        assertEquals("Li Ming", reply.getStringExtra("replyName"));
    }

    @Test
    public void lockedTopicTakesNoLikeAndNoReply() throws Exception {
        open("T103");
        assertEquals("禁止点赞", activity.supportLabelView.getText().toString());
        assertEquals("禁止评论", activity.replyLabelView.getText().toString());
        activity.findViewById(R.id.ll_online_talk_info_support).performClick();
        activity.findViewById(R.id.ll_online_talk_info_reply).performClick();
        // runningRequestCount staying 0 shows that the locked bars sent no request, and no toast
        // was shown either.
        assertEquals(0, activity.runningRequestCount); // no like sent
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("[\"S2\"]", topic(2).get("praise").toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void barsDoNothingWhenTheTopicFailedToLoad() throws Exception {
        // T109 does not exist, so the load ends with a toast and no topic. The bars must then
        // neither send a like nor start the reply form.
        open("T109");
        assertEquals("No such topic", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_online_talk_info_support).performClick();
        activity.findViewById(R.id.ll_online_talk_info_reply).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
