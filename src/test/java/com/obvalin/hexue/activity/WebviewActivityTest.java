/*
 * Signs a student in against an in-process school server and opens the web view screen on a school
 * notice page. It then checks what the page receives and how the screen reacts. The token is sent
 * as a header and handed to the page's script only while the page is on the school's server. Back
 * moves through the page history, and an H5 paper is handed in at its first page. A gallery photo
 * is returned to a file input, and a linked PDF is saved to a file and opened in the PDF viewer.
 * Each test gets a fresh server and screen from start, and stop shuts the server down.
 */
package com.obvalin.hexue.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.core.SpUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obvalin.hexue.activity.workandexam.ShowPdfActivity;
import com.obvalin.hexuezaixian.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.TestSchool;

// J110: a server page with the token, the page's JS bridge, back through history, a photo for a file input;
// J6, J75: a linked document is downloaded and its path shown, a PDF then opens in the viewer.
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    TestSchool school;
    WebviewActivity web;
    WebView view;

    @Before
    public void start() throws Exception {
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        // The notice URL lies on the school server, which is what lets the token reach this page
        // in the checks below.
        web = Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("url", school.server.url + "/page/schoolNotice?noticeId=N1")
                .putExtra("title", "消息详情")).setup().get();
        view = web.findViewById(R.id.web_view);
    }

    @After
    public void stop() {
        school.stop();
    }

    @Test
    public void pageGetsTheTokenAndTheBridgeAnswers() {
        ShadowWebView page = shadowOf(view);
        String token = SpUtils.get(app, "access-token", "");
        assertEquals(school.server.url + "/page/schoolNotice?noticeId=N1", page.getLastLoadedUrl());
        // The first load carries the token as the access_token header; it is the value the sign-in
        // saved under access-token.
        assertEquals(token, page.getLastAdditionalHttpHeaders().get("access_token"));
        WebviewActivity.JsBridge bridge = (WebviewActivity.JsBridge) page.getJavascriptInterface("hexue_jsinterface");
        // The page start is triggered by hand; the bridge answers according to the URL of the page
        // last started, here one on the school's server.
        page.getWebViewClient().onPageStarted(view, page.getLastLoadedUrl(), null);
        assertEquals(token, bridge.getTokenId());
        page.getWebViewClient().onPageStarted(view, "https://www.example.org/", null); // a link out of the school's server
        // For a page off the school's server the bridge returns null, not an empty token.
        assertNull(bridge.getTokenId());

        page.pushEntryToHistory(page.getLastLoadedUrl()); // the engine's history (the shadow keeps none itself)
        // A link inside the school's server is followed in the same view, so its URL becomes the
        // last loaded one and is pushed as a second entry.
        page.getWebViewClient().shouldOverrideUrlLoading(view, school.server.url + "/page/schoolNotice?noticeId=N2");
        page.pushEntryToHistory(page.getLastLoadedUrl());
        // With two entries, back goes back once in the view and the screen stays open.
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        bridge.loadSuccess(); // an H5 paper: back at its first page hands it in
        // After loadSuccess the page counts as a paper, so back now runs the page's submit
        // function through a javascript: URL instead of leaving.
        web.onBackPressed();
        assertEquals("javascript:window.$submitTestPaper()", page.getLastLoadedUrl());
        // Only closePage from the page's script finishes the screen here.
        bridge.closePage();
        assertTrue(web.isFinishing());
    }

    @Test
    public void fileInputGetsAPhoto() throws Exception {
        // The photo is written to the cache directory, the place the expected content URI maps to
        // under cache/ through the app's file provider.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PictureSelector.gallery.clear();
        PictureSelector.gallery.add(new LocalMedia(photo.getPath()));
        Uri[][] given = new Uri[1][];
        // Captures what the chooser hands back; the one-element array lets the lambda store it.
        ValueCallback<Uri[]> input = uris -> given[0] = uris;
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, input, null);
        // The picked photo reaches the page as a content URI from the app's file provider, not as
        // a plain file path.
        assertArrayEquals(new Uri[]{Uri.parse("content://com.obvalin.hexuezaixian.fileProvider/cache/photo.jpg")}, given[0]);
        PictureSelector.gallery.clear();
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, input, null); // nothing picked: the page is told so
        // The callback still fires when nothing is picked, with null, so the page's input is
        // answered rather than left waiting.
        assertNull(given[0]);
    }

    @Test
    public void linkedPdfIsDownloadedAndOpened() throws Exception {
        // the right to change system settings has nothing to do with a download
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED denies the write-settings op for this app's uid, so the download below must
        // go through without that right.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        WebResourceRequest link = link(school.server.url + "/files/exam-guide-C1.pdf");
        // This uses the WebResourceRequest form of the override, unlike the string form used in
        // the bridge test.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        // The download does not finish at once; the toast naming the saved path marks its end.
        TestSchool.await(() -> ShadowToast.shownToastCount() > 0);
        Intent pdf = shadowOf(web).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), pdf.getComponent().getClassName());
        File saved = new File(pdf.getStringExtra("url"));
        // The file gets a generated name, hexue followed by digits and .pdf, and its path goes to
        // the viewer as the url extra.
        assertTrue(saved.getName(), saved.getName().matches("hexue \\d+\\.pdf"));
        assertEquals("文件已经下载到 " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The saved bytes must equal the bytes the server holds for that file.
        assertArrayEquals(school.server.files.get("exam-guide-C1.pdf"), Files.readAllBytes(saved.toPath()));
        // J75: the viewer opens it (the renderer stand-in counts its pages)
        ShowPdfActivity viewer = Robolectric.buildActivity(ShowPdfActivity.class, pdf).setup().get();
        assertEquals(2, ((PDFView) viewer.findViewById(R.id.pdfView)).getPageCount());
    }

    /**
     * Builds a main-frame GET request with a user gesture and no headers, as a tap on a link in
     * the page would. The method is public and static, so other test classes can reuse it.
     */
    public static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
