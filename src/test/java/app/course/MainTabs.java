package app.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvalin.hexue.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.TestSchool;

// Shared steps of the main-screen tests: the stand-in school, a student on the main screen, rows, texts, clicks.
public abstract class MainTabs {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected TestSchool school;
    protected MainActivity main;

    @Before
    public void startSchool() throws Exception {
        school = new TestSchool();
    }

    @After
    public void stopSchool() {
        school.stop();
    }

    protected MainActivity start(String user, Intent extras) {
        school.signIn(app, user);
        return main = Robolectric.buildActivity(MainActivity.class, extras.setClass(app, MainActivity.class)).setup().get();
    }

    // the intent the click started (null if none)
    protected Intent started(View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    // the row at an adapter position, laid out tall so every row is bound
    protected static View row(RecyclerView list, int position) {
        return TestSchool.laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    // waits for the view's visibility, then checks it
    protected static void await(View view, int visibility) throws InterruptedException {
        TestSchool.await(() -> view.getVisibility() == visibility);
        assertEquals(visibility, view.getVisibility());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // clicks the tab with the title
    protected static boolean click(View root, String title) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v = found.get(0); v != null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                return v.performClick();
            }
        }
        return false;
    }
}
