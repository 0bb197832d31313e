/*
 * Follows a student from the live room list or the home tab to a room's details and into the room,
 * under Robolectric against a TestSchool server. The list shows the rooms of the signed-in
 * student's courses. The details screen reads one room by the id under the blank extra key.
 * Entering starts the room screen only for a room that is live.
 */
package com.obvalin.hexue.activity.liveim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalin.hexue.activity.main.MainActivity;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// Live rooms: the home tab shows three of them; the rooms of the student's courses, a room's details, and entering a live room joins its IM group.
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {
    TestSchool school;

    @After
    public void stop() {
    }

    @Test
    public void studentEntersALiveRoomOfHerCourse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu02"); // enrolled in C1 only

        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class).setup().get();
        // The adapter fills from a server reply; the two rooms belong to C1, this student's only
        // course.
        TestSchool.await(() -> list.adapter.getDefItemCount() == 2);
        // Running the main looper's pending tasks lets the RecyclerView lay out its two rows
        // before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rooms = list.findViewById(R.id.rv_live_list);
        assertEquals(2, rooms.getChildCount());
        rooms.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        // The room id travels under the empty-string key, which the details screen reads back.
        assertEquals("L1", details.getStringExtra(""));

        LiveDetailActiivty detail = Robolectric.buildActivity(LiveDetailActiivty.class, details).setup().get();
        // Enter is clicked only once the room's details are in.
        TestSchool.await(() -> detail.detail != null);
        assertEquals("Limits and Continuity", ((TextView) detail.findViewById(R.id.tv_live_detail_name)).getText().toString());
        detail.findViewById(R.id.tv_live_detail_enter).performClick();
        Intent enter = shadowOf(detail).getNextStartedActivity();

        LivePullHexueActivity room = Robolectric.buildActivity(LivePullHexueActivity.class, enter).setup().get();
        // The room screen shows its status text as soon as it is set up.
        assertEquals("已进入直播间", ((TextView) room.findViewById(R.id.tv_live_pull_status)).getText().toString());
    }

    @Test
    public void homeShowsThreeOfTheRoomsAndAllOpensTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01"); // four rooms in C1 and C2
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // data holds all four rooms, while the adapter reports three rows.
        TestSchool.await(() -> main.homeFragment.liveAdapter.data.size() == 4);
        assertEquals(3, main.homeFragment.liveAdapter.getDefItemCount());
        // The all view opens the full list screen.
        main.homeFragment.liveAllView.findViewById(R.id.tv_live_all).performClick();
        assertEquals(LiveListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoomNotLiveCannotBeEntered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu02");
        // L3 is opened directly by its id, without going through the list.
        Intent intent = new Intent(app, LiveDetailActiivty.class).putExtra("", "L3");
        LiveDetailActiivty detail = Robolectric.buildActivity(LiveDetailActiivty.class, intent).setup().get();
        TestSchool.await(() -> detail.detail != null);
        detail.findViewById(R.id.tv_live_detail_enter).performClick();
        assertEquals("当前不在直播中", ShadowToast.getTextOfLatestToast());
        // No screen is started for a room that is not live; only the toast is shown.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
