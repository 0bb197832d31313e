/*
 * Opens the e-book fee screen with a book passed as a bean and presses confirm under each payment
 * method. Robolectric has no payment apps, so each press only shows a toast asking for that app.
 */
package com.obvalin.hexue.activity.ebook;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvalin.hexue.entity.EBookListBean;
import com.obvalin.hexuezaixian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// J53: the material fee of an e-book by Alipay or WeChat; with neither app here nothing is paid.
@RunWith(RobolectricTestRunner.class)
public class EbookPayActivityTest {

    @Test
    public void ebookFeeIsNotPaidWithoutAPaymentApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EbookPayActivity.class);
        // Gson builds the bean from JSON, and it goes into the intent as the eBookInfo extra,
        // which gives the screen its book name.
        intent.putExtra("eBookInfo", new Gson().fromJson("{\"id\":\"E2\",\"ebookName\":\"Calculus Workbook\",\"courseOpenId\":\"C1\"}", EBookListBean.DataBean.EbookListBean.class));
        EbookPayActivity pay = Robolectric.buildActivity(EbookPayActivity.class, intent).setup().get();
        assertEquals("Calculus Workbook", ((TextView) pay.findViewById(R.id.tv_ebookpay_name)).getText().toString());

        pay.findViewById(R.id.tv_ebookpay_confirm).performClick();
        // Alipay is the method chosen when the screen opens, so the first confirm asks for its
        // app.
        assertEquals("请先安装支付宝!", ShadowToast.getTextOfLatestToast());

        // Tapping the WeChat row switches the method, and confirm then asks for that app instead.
        pay.findViewById(R.id.ll_ebookpay_weixinpay).performClick();
        pay.findViewById(R.id.tv_ebookpay_confirm).performClick();
        assertEquals("请先安装微信!", ShadowToast.getTextOfLatestToast());
    }
}
