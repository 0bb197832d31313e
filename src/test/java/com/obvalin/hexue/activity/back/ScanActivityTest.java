/*
 * Tests the scanning screen against an in-process school server, with a student signed in and the
 * camera permission granted. Decoded text is fed straight into the scan view's result callback,
 * and what follows is checked. A PC-login code opens a confirm screen whose buttons confirm or
 * cancel on the server. An activity code is posted to a sign-in service reached through a per-host
 * system property. Other text is refused and scanning pauses for a while. A gallery picture
 * holding a QR code is decoded into the same PC-login path. The flashlight label toggle and the
 * settings dialog after the camera is refused are checked as well.
 */
package com.obvalin.hexue.activity.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.TestSchool;

// Scanning: a PC-login code is confirmed on the server, an activity code signs the student in through the
// sign-in service, anything else is refused and scanning starts again; a picked picture (its row is hidden by the
// code) is decoded with ZXing.
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    Application app;
    TestSchool school;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        school = new TestSchool();
        school.signIn(app, "10001stu01");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Removes the host mapping set by the sign-in test so it does not carry over into later
        // tests.
        System.clearProperty("hexue.host.face.school.example");
        school.stop();
    }

    ScanPcLoginActivity pcLogin(String code) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Hands the text in as if the camera had decoded it; the hexuezx_ranId parameter becomes
        // the id extra of the confirm screen, which is started for a result.
        scan.scanView.onPostParseData("https://pc.school.example/login?hexuezx_ranId=" + code);
        Intent next = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(code, next.getStringExtra("id"));
        // The confirm screen is built from the captured intent by hand, because Robolectric does
        // not start it.
        return Robolectric.buildActivity(ScanPcLoginActivity.class, next).setup().get();
    }

    @Test
    public void pcLoginCodeIsConfirmedForTheStudent() throws Exception {
        ScanPcLoginActivity pc = pcLogin("PC7731");
        pc.findViewById(R.id.tv_login_pc).performClick();
        TestSchool.await(pc::isFinishing);

        // Confirming finishes the screen with result code 11 and records the student on the
        // server's pcLogins entry for that code.
        assertEquals(11, shadowOf(pc).getResultCode());
        assertEquals("S1", school.server.find("pcLogins", "ranId", "PC7731").get("studentId").getAsString());

        // a code already used is refused and the screen stays; cancel leaves the other code waiting
        ScanPcLoginActivity again = pcLogin("PC7731");
        again.findViewById(R.id.tv_login_pc).performClick();
        // The server's refusal comes back as a toast carrying its message; waiting for any toast
        // lets the request finish first.
        TestSchool.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("the QR code has expired", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        ScanPcLoginActivity cancelled = pcLogin("PC7732");
        cancelled.findViewById(R.id.tv_cancel_login).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancel finishes the screen without writing to the server, so the entry for PC7732 stays
        // unclaimed.
        assertFalse(school.server.find("pcLogins", "ranId", "PC7732").has("studentId"));
    }

    @Test
    public void pictureFromTheGalleryIsDecoded() throws Exception {
        // ZXing's writer gives a 200 by 200 module matrix rather than an image, so the loop paints
        // it pixel by pixel, black for set modules and white for the rest.
        BitMatrix code = new QRCodeWriter().encode("https://pc.school.example/login?hexuezx_ranId=PC7732", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), "code.png");
        // PNG at quality 100 is lossless, so the decoder reads back exactly the painted modules.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This file is what the picture picker returns when the pick row is tapped.
        PictureSelector.gallery.add(new LocalMedia(file.getPath()));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.ll_scan_pic).performClick();
        // Decoding does not finish at once, so the test waits until the confirm screen has been
        // started for a result.
        TestSchool.await(() -> shadowOf(scan).peekNextStartedActivityForResult() != null);
        // Cleared right away so the shared gallery does not feed any later test.
        PictureSelector.gallery.clear();
        assertEquals("PC7732", shadowOf(scan).getNextStartedActivityForResult().intent.getStringExtra("id"));
    }

    @Test
    public void activityCodeSignsInThroughTheSignInService() throws Exception {
        // Maps the sign-in host in the scanned URL to the in-process server through a system
        // property keyed by that host name.
        System.setProperty("hexue.host.face.school.example", school.server.url);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.scanView.onPostParseData("https://face.school.example/sign?scantype=1&activityId=A11&random=93817");
        TestSchool.await(scan::isFinishing);
        // The screen finishes with the service's message in the msg extra of its result intent.
        assertEquals("签到成功", shadowOf(scan).getResultIntent().getStringExtra("msg"));
        assertTrue(school.server.find("activities", "id", "A11").getAsJsonArray("signed").toString().contains("S1"));

        // a wrong (here empty) random number: the service's own message goes back
        ScanActivity wrong = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Same activity code form, but with an empty random value, which the service refuses.
        wrong.scanView.onPostParseData("https://face.school.example/sign?scantype=1&activityId=A12&random=");
        TestSchool.await(wrong::isFinishing);
        assertEquals("invalid sign-in code", shadowOf(wrong).getResultIntent().getStringExtra("msg"));
        // A refused sign-in leaves the activity's signed list empty.
        assertEquals(0, school.server.find("activities", "id", "A12").getAsJsonArray("signed").size());
    }

    @Test
    public void otherCodesAreRefusedAndTheFlashlightToggles() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Text that matches no known code is refused with a toast.
        scan.scanView.onPostParseData("just some text");
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        // Spotting is off right after the refusal and comes back only once the main looper has run
        // two seconds further.
        assertFalse(scan.scanView.mSpotAble);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(scan.scanView.mSpotAble);

        TextView label = scan.findViewById(R.id.tv_scan_flashlight);
        // Each tap flips the flashlight, and the label then shows the opposite action.
        scan.findViewById(R.id.ll_scan_flashlight).performClick();
        assertEquals("关闭闪光灯", label.getText().toString());
        scan.findViewById(R.id.ll_scan_flashlight).performClick();
        assertEquals("打开闪光灯", label.getText().toString());
    }

    @Test
    public void refusedCameraLeadsToTheAppSettings() {
        // The camera is denied before the screen starts, so setup asks for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        // The request is answered by hand with a denial, reusing the request code and permissions
        // the screen asked with.
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // Idling the main looper lets the posted dialog appear.
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming opens this app's details page in system settings, started for a result with
        // request code 10.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_simple_confirm).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals(10, settings.requestCode);
    }
}
