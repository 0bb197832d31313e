package network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obvalin.hexue.activity.login.LoginActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.SchoolListBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// RequestModel's judgement of a reply, through the HTTP client against a local server.
@RunWith(RobolectricTestRunner.class)
public class RequestModelTest {
    private LocalServer server;
    private Application app;
    /**
     * The callback below sets these, and get waits only until one of them is non-null, so a value
     * left over from an earlier call ends the next wait at once.
     */
    private Object success;
    private CommonBean error;

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(int requestCode, Object responseBean) {
            success = responseBean;
        }

        @Override
        public void onError(int requestCode, CommonBean commonBean) {
            error = commonBean;
        }
    };

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalServer(app);
        server.replies.put("/ok", "{\"code\":\"200\",\"data\":[{\"name\":\"S\",\"baseUrl\":\"u\"}]}");
        server.replies.put("/expired", "{\"code\":\"401\",\"message\":\"expired\"}");
        server.statuses.put("/broken", 500);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * a holds a space and b is null, so every request also exercises how the query is encoded; the
     * request code 7 is passed along but never checked.
     */
    private void get(String path) throws InterruptedException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "x y");
        params.put("b", null);
        RequestModel.getInstance().get(7, path, params, SchoolListBean.class, callback);
        LocalServer.await(() -> success != null || error != null);
    }

    @Test
    public void code200IsParsedIntoTheBean() throws Exception {
        get("/ok");
        assertEquals("S", ((SchoolListBean) success).getData().get(0).getName());
        // b, being null, is dropped from the query, and the space in a is sent as +.
        assertEquals("a=x+y", server.lastQuery);
        assertEquals("tok", server.lastToken);
    }

    @Test
    public void otherCodesAndErrorStatusesReachOnErrorWithTheServersMessage() throws Exception {
        get("/other");
        assertNull(success);
        assertEquals("wrong /other", error.message);
        // Cleared so the next await waits for the /broken reply instead of returning at once on
        // the /other error.
        error = null;
        get("/broken");
        // /broken answers with HTTP 500 but still sends the default body, and the error carries
        // that body's code and message.
        assertEquals("500", error.code);
        assertEquals("wrong /broken", error.message);
    }

    @Test
    public void code401ReportsAndGoesBackToLogin() throws Exception {
        get("/expired");
        assertEquals("expired", error.message);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void noReplyIsANetworkError() throws Exception {
        // With the server stopped nothing answers, so onError gets code 0 and the fixed network
        // message.
        server.stop();
        get("/ok");
        assertNotNull(error);
        assertEquals("0", error.code);
        assertEquals("网络异常，请检查网络", error.message);
    }
}
