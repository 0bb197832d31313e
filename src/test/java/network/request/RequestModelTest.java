package network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.core.SpUtils;

import com.obvalin.hexue.activity.login.LoginActivity;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.SchoolListBean;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
    private HttpServer server;
    private Application app;
    private String lastQuery, lastToken;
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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery = exchange.getRequestURI().getRawQuery();
            lastToken = exchange.getRequestHeaders().getFirst("access-token");
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/broken") ? 500 : 200;
            String body = path.equals("/ok") ? "{\"code\":\"200\",\"data\":[{\"name\":\"S\",\"baseUrl\":\"u\"}]}"
                    : path.equals("/expired") ? "{\"code\":\"401\",\"message\":\"expired\"}"
                    : "{\"code\":\"500\",\"message\":\"wrong " + path + "\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        RequestModel.instance = null; // each test has a new application
        SpUtils.put(app, "SCHOOL_BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort());
        SpUtils.put(app, "access-token", "tok");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void get(String path) throws InterruptedException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "x y");
        params.put("b", null);
        RequestModel.getInstance().get(7, path, params, SchoolListBean.class, callback);
        for (int i = 0; i < 500 && success == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void code200IsParsedIntoTheBean() throws Exception {
        get("/ok");
        assertEquals("S", ((SchoolListBean) success).getData().get(0).getName());
        assertEquals("a=x+y", lastQuery);
        assertEquals("tok", lastToken);
    }

    @Test
    public void otherCodesAndErrorStatusesReachOnErrorWithTheServersMessage() throws Exception {
        get("/other");
        assertNull(success);
        assertEquals("wrong /other", error.message);
        error = null;
        get("/broken");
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
        server.stop(0);
        get("/ok");
        assertNotNull(error);
        assertEquals("0", error.code);
        assertEquals("网络异常，请检查网络", error.message);
    }
}
