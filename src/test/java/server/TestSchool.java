package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SpUtils;

import com.google.gson.JsonObject;

import com.lzy.okgo.OkGo;
import network.request.RequestModel;

import java.io.IOException;
import java.util.function.BooleanSupplier;

// The stand-in school server started in the test's process, fresh from data.json, with the app pointed at it.
public class TestSchool {
    public final SchoolServer server;

    public TestSchool() throws IOException {
        server = new SchoolServer(0);
        System.setProperty("hexue.server", server.url);
        RequestModel.instance = null; // each test has a new application
    }

    // The school chosen at login, as LoginActivity keeps it, and the student signed in with a token.
    public JsonObject signIn(Context context, String username) {
        JsonObject student = server.find("students", "username", username);
        JsonObject school = server.find("schools", "code", username.substring(0, 5));
        SpUtils.put(context, "SCHOOL_BASE_URL", school.get("baseUrl").getAsString());
        SpUtils.put(context, "LOGIN_SCHOOL", school.get("name").getAsString());
        SpUtils.put(context, "LOGIN_SCHOOL_CODE", school.get("code").getAsString());
        SpUtils.put(context, "access-token", server.signIn(student));
        SpUtils.put(context, "userId", student.get("id").getAsString());
        return student;
    }

    // Lets the replies still on their way land in this test, not in the next one, then stops the server.
    public void stop() {
        try {
            answered();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop();
        System.clearProperty("hexue.server");
    }

    // Lays the list out tall, so that every row is bound.
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    // Waits until no request is in flight and the replies have been handled.
    public static void answered() throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    // Runs the main looper until done holds (replies come back on it), for 5 s at most.
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
