/*
 * Drives the payment screens in Robolectric against a TestSchool server, signing in one of several
 * sample students and then checking views, dialogs, started intents and toasts. Screens are opened
 * through open(), which waits for their requests to finish. Flows are followed by reading the next
 * started intent with next(), borrowed from the verify test. Tests often change the signed-in
 * student's JSON between steps, most often the isPay flag, and then click again or reopen, so one
 * screen is seen in more than one state. Static dialog references are cleared before each test and
 * the server is stopped after it.
 */
package com.obvalin.hexue.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obvalin.hexue.activity.main.PersonalInfoVerifyActivityTest.next;
import static com.obvalin.hexue.activity.main.PersonalInfoVerifyActivityTest.text;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.entity.PayBaseInfoBean;
import com.obvalin.hexuezaixian.R;

import app.core.DatePickerHelper;
import app.dialog.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestSchool;

// Payment and fees (J76–J84, J11): the pay notice, pay codes, the pay page, the SDK pay screen, account and records.
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * One server for the whole test; signIn may be called on it again to switch students part way
     * through a test.
     */
    final TestSchool school = new TestSchool();

    /**
     * The throws clause lets the field initializers, which run as part of this constructor, throw
     * checked exceptions.
     */
    public PaymentTest() throws Exception {
    }

    @Before
    public void noDialog() {
        // MessageDialog.dialog is static and outlives a test; clearing it keeps the waits that
        // test dialog != null from passing on a dialog left by an earlier test.
        MessageDialog.dialog = null;
    }

    @After
    public void stop() {
        // Ends this test's server after every test, failed ones included.
        school.stop();
    }

    <T extends android.app.Activity> T open(Class<T> screen) throws Exception {
        // Opens the screen with an intent that carries no extras.
        return open(screen, new Intent(app, screen));
    }

    <T extends android.app.Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, so its first requests have
        // been sent by the time it returns.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits until the screen has no requests in flight, so assertions see loaded data; the
        // cast means every screen opened this way must extend BaseActivity.
        TestSchool.await(() -> ((app.base.BaseActivity) activity).runningRequestCount == 0);
        return activity;
    }

    // J76/J77/J78 (other schools): the notice, paying open, the disclaimer confirmed, then the pay page
    @Test
    public void payNoticeLeadsThroughTheDisclaimerToThePayPage() throws Exception {
        school.signIn(app, "10001stu02");
        PayNoticesActivity notices = open(PayNoticesActivity.class);
        assertTrue(notices.descriptionText.getText().toString().contains("due by 31 March 2027"));
        assertEquals("缴费", notices.payButton.getText().toString());
        notices.payButton.performClick();
        TestSchool.await(() -> MessageDialog.dialog != null && MessageDialog.dialog.isShowing());
        assertTrue(((TextView) MessageDialog.dialog.findViewById(R.id.tv_dialog_scroll_message)).getText().toString().contains("refunds"));
        MessageDialog.dialog.findViewById(R.id.tv_dialog_scroll_confirm).performClick();
        // next() takes the started intent off the shadow's queue, so each call sees the start
        // after the last one read.
        assertEquals(PayWebViewActivity.class.getName(), next(notices));

        school.signIn(app, "10001stu01"); // pays in no such way: not open
        notices = open(PayNoticesActivity.class);
        assertEquals("未到缴费时间", notices.payButton.getText().toString());
        assertFalse(notices.payButton.isEnabled());
    }

    // J77/J78 at a Zibo-type school: guide link, official-account QR, then the pay QR with the student's own code
    @Test
    public void ziboSchoolShowsPayCodes() throws Exception {
        JsonObject student = school.signIn(app, "10445stu03");
        PayNoticesActivity notices = open(PayNoticesActivity.class);
        // The operation text opens the payment guide in WebviewActivity.
        notices.operationText.performClick();
        assertEquals(WebviewActivity.class.getName(), next(notices));
        notices.payButton.performClick();
        TestSchool.await(() -> notices.payNoticeDialog.isShowing());
        // The sample student starts out paid, so the dialog's button is disabled and labelled as
        // paid.
        assertEquals("已缴费", notices.dialogButton.getText().toString());
        assertFalse(notices.dialogButton.isEnabled());

        notices.payNoticeDialog.dismiss();
        // The student object is the server's record, so setting isPay to 0 here changes what the
        // next click fetches.
        student.getAsJsonObject("pay").addProperty("isPay", 0);
        notices.payButton.performClick();
        TestSchool.await(() -> notices.payNoticeDialog.isShowing());
        assertEquals("Follow the Riverside College official account", notices.dialogTitleText.getText().toString());
        // The dialog's button moves the same dialog from the official-account page to the pay
        // page, as the title change shows.
        notices.dialogButton.performClick();
        assertEquals("Scan to pay Riverside College fees", notices.dialogTitleText.getText().toString());
        assertEquals("104452023003", notices.payNumberText.getText().toString());
        notices.qrCodeImage.performClick(); // saves the pay QR image
        // The save ends with a toast, so the test waits for one to appear before reading it.
        TestSchool.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }

    // J79/J80/J81/J11: the bill opened, the order page in the web view; app links handed on; leaving checks isPay
    @Test
    public void payPageLoadsTheOrderAndLeavesByPayState() throws Exception {
        JsonObject student = school.signIn(app, "10001stu02");
        Intent intent = new Intent(app, PayWebViewActivity.class);
        // The pay page reads the student's pay state from this bean, built from the server's pay
        // JSON with Gson.
        intent.putExtra("pay base info", new Gson().fromJson(student.get("pay"), PayBaseInfoBean.DataDTO.class));
        intent.putExtra("showDialog", false);
        PayWebViewActivity page = open(PayWebViewActivity.class, intent);
        android.webkit.WebView web = page.webView;
        // The order page is the server URL plus /h5/payOrder with this student's id S2, and
        // opening the page also sets S2's bill on the server to open.
        assertEquals(school.server.url + "/h5/payOrder?userId=S2", shadowOf(web).getLastLoadedUrl());
        assertEquals("open", school.server.find("bills", "studentId", "S2").get("status").getAsString());

        // Calls the page's WebViewClient directly with an app-scheme link; the page starts an
        // activity whose data is that same link instead of loading it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx01");
        assertEquals("weixin://wap/pay?prepayid=wx01", shadowOf(page).getNextStartedActivity().getDataString());

        page.findViewById(R.id.title_base_right).performClick(); // 缴费须知 at the one school
        MessageDialog.dialog.findViewById(R.id.dialog_description_tv).performClick();
        assertEquals(WebviewActivity.class.getName(), next(page));
        MessageDialog.dialog.findViewById(R.id.tv_dialog_scroll_confirm).performClick();
        page.findViewById(R.id.title_base_right).performClick(); // at once again: the first one's late close leaves it
        TestSchool.answered();
        // The second click replaced the static reference, so this checks that the second dialog is
        // still showing after the first one closed.
        assertTrue(MessageDialog.dialog.isShowing());

        page.findViewById(R.id.title_base_back).performClick(); // unpaid: the page just closes
        TestSchool.await(page::isFinishing);
        // Leaving unpaid starts no other screen.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Marks the student paid and reopens with the same intent, whose bean still holds the
        // unpaid state built earlier; the refusal toast and the later MainActivity start follow
        // the server's changed record.
        student.getAsJsonObject("pay").addProperty("isPay", 1);
        page = open(PayWebViewActivity.class, intent); // paid: the bill is refused, the page still opens
        assertEquals("already paid", ShadowToast.getTextOfLatestToast());
        assertEquals(school.server.url + "/h5/payOrder?userId=S2", shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.title_base_right).performClick(); // not the one left open on the closed page
        // A dialog's context wraps its activity; unwrapping it shows this dialog belongs to the
        // new page and not to the closed one.
        assertSame(page, ((ContextWrapper) MessageDialog.dialog.getContext()).getBaseContext());
        page.onBackPressed();
        // page was reassigned above, so the lambda needs this effectively final copy.
        PayWebViewActivity paid = page;
        // peek leaves the intent on the queue for next() to read.
        TestSchool.await(() -> shadowOf(paid).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(page));
    }

    // J79 at an ordinary school: the pay page shows a QR image of the student's open order
    @Test
    public void payPageShowsTheOrderAsQrCodeElsewhere() throws Exception {
        JsonObject student = school.signIn(app, "10445stu03");
        // Forces unpaid so that the student has an open order to encode.
        student.getAsJsonObject("pay").addProperty("isPay", 0);
        Intent intent = new Intent(app, PayWebViewActivity.class);
        intent.putExtra("pay base info", new Gson().fromJson(student.get("pay"), PayBaseInfoBean.DataDTO.class));
        PayWebViewActivity page = open(PayWebViewActivity.class, intent);
        // At this school the web view stays hidden and the order is drawn as a QR image instead.
        assertEquals(android.view.View.GONE, page.webView.getVisibility());
        // The image is set only once the code has been generated, so the test waits until the
        // drawable is a BitmapDrawable.
        TestSchool.await(() -> page.qrCodeImage.getDrawable() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) page.qrCodeImage.getDrawable()).getBitmap();
        // Copies the bitmap into ARGB ints, the form RGBLuminanceSource takes; HybridBinarizer
        // turns it into black and white for QRCodeReader, whose decode throws if no code is found.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String order = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The decoded text must equal the order number of S3's bill on the server.
        assertEquals(school.server.find("bills", "studentId", "S3").get("orderNo").getAsString(), order);
    }

    // J82: the SDK pay screen; no payment app here, so nothing is paid
    @Test
    public void sdkPaymentComesBackUnpaid() throws Exception {
        school.signIn(app, "10001stu02");
        // The amount is passed as a double, so it appears in Double.toString form, 5200.0.
        PayActivity pay = open(PayActivity.class, new Intent(app, PayActivity.class).putExtra("AMOUNT_OF_PAYMENT", 5200.0));
        assertEquals("5200.0", text(pay, R.id.tv_pay_money));
        // With the default method the failure toast comes only after the pay attempt returns,
        // hence the wait.
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        TestSchool.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After the other method is chosen, confirm checks for that method's app first and reports
        // at once that it is missing.
        pay.findViewById(R.id.ll_pay_weixinpay).performClick();
        pay.findViewById(R.id.tv_pay_confirm).performClick();
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());
    }

    // J83: the fee account's sums from the records; a locked account cannot pay
    @Test
    public void accountShowsSumsAndWhyPayingIsBlocked() throws Exception {
        school.signIn(app, "10001stu01");
        AccountInfoActivity account = open(AccountInfoActivity.class);
        assertEquals("姓名:  Li Ming", text(account, R.id.tv_accountinfo_name));
        // The paying and unpaid sums are derived from the student's fee records and shown as
        // doubles followed by the currency unit.
        assertEquals("180.0元", text(account, R.id.tv_accountinfo_paying));
        assertEquals("2900.0元", text(account, R.id.tv_accountinfo_unpaid));
        // Confirm does not pay here; it only shows a toast pointing to the PC site.
        account.findViewById(R.id.tv_accountinfo_confirm).performClick();
        assertEquals("功能开发中, 请在PC端支付!", ShadowToast.getTextOfLatestToast());
        account.findViewById(R.id.title_base_right).performClick();
        assertEquals(StuFeeInfoActivity.class.getName(), next(account));

        // The second student's account is locked: the info line says so and payEnabled stays
        // false.
        school.signIn(app, "10445stu03");
        account = open(AccountInfoActivity.class);
        assertEquals("您的账户已锁定，无法完成缴费，请联系管理员", text(account, R.id.tv_accountinfo_info));
        assertFalse(account.payEnabled);
    }

    // J84: the records, filtered by method and a picked date, reset and refreshed
    @Test
    public void feeRecordsFilterByMethodAndDate() throws Exception {
        school.signIn(app, "10001stu01");
        StuFeeInfoActivity fees = open(StuFeeInfoActivity.class);
        RecyclerView list = fees.recyclerView;
        assertEquals(4, fees.feeList.size());
        assertEquals("2025 exam fee", fees.feeList.get(0).remark);
        // The list has no child rows until it has been measured and laid out, so getChildAt would
        // return null without this.
        TestSchool.laidOut(list);
        // Amounts are shown with two decimals.
        assertEquals("3200.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_stufeeinfo_money)).getText());

        fees.findViewById(R.id.title_base_xiaoxi).performClick();
        fees.paymethod1Button.setChecked(true);
        fees.begindateView.performClick();
        // DatePicker months start at 0, so this sets 1 January 2025 as the begin date.
        DatePickerHelper.dialog.updateDate(2025, 0, 1);
        DatePickerHelper.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the screen has recorded a date filter before confirming the filter.
        TestSchool.await(() -> fees.filterByDate);
        fees.view.findViewById(R.id.tv_item_stufeeinfo_confirm).performClick();
        // Pay method and date together leave a single record, identified by its order number.
        TestSchool.await(() -> fees.feeList.size() == 1);
        assertEquals(1, fees.feeList.size());
        assertEquals("HX2025090300102", fees.feeList.get(0).ordersNumber);

        fees.view.findViewById(R.id.tv_item_stufeeinfo_reset).performClick();
        // The refresh listener is called directly, with null for the layout, so that the list
        // reloads all four records after the reset.
        fees.refreshLayout.mRefreshListener.onRefresh(null);
        TestSchool.await(() -> fees.feeList.size() == 4);
        assertEquals(4, fees.feeList.size());

        school.signIn(app, "10001stu02"); // no records yet: the empty view
        StuFeeInfoActivity none = open(StuFeeInfoActivity.class);
        // A student with no records gets an empty list.
        assertEquals(0, none.feeList.size());

        school.signIn(app, "10445stu03"); // a record without a pay method is listed
        // The record is changed on the server after sign-in and before the screen opens, so the
        // list loads it without payMethod, and it must still show.
        school.server.find("feeRecords", "id", "F5").remove("payMethod");
        RecyclerView one = TestSchool.laidOut(open(StuFeeInfoActivity.class).recyclerView);
        assertEquals("2150.00", ((TextView) one.getChildAt(0).findViewById(R.id.tv_stufeeinfo_money)).getText());
    }
}
