/*
 * Shows one question and its answer, both handed over in the launching intent's extras. initViews
 * looks up the title, the plain-text question view and the two web views, and turns on JavaScript
 * in both web views. initDatas then reads the "content_qa_list" strings and the "content show
 * text" flag, decides whether the question appears as plain text or as rendered HTML, and always
 * loads the answer as HTML.
 */
package com.obvalin.hexue.activity.hundredqa;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.List;

public class HundredQAContentActivity extends BaseActivity {
    public TextView titleTextView, questionTextView;
    public WebView questionWebView, answerWebView;
    /**
     * When true, the question shows in the plain TextView and its web view is hidden; it stays
     * false if the intent carries no extras.
     */
    public boolean showText = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hundred_qa_content;
    }

    @Override
    public void initViews() {
        initBaseTitle(" ");

        titleTextView = getViewNoClickable(R.id.qa_content_question_title_tv);
        questionTextView = getViewNoClickable(R.id.qa_content_question_tv);
        questionWebView = getViewNoClickable(R.id.qa_content_question_webview);
        answerWebView = getViewNoClickable(R.id.qa_content_answer_webview);

        WebSettings qSetting = questionWebView.getSettings();
        WebSettings aSetting = answerWebView.getSettings();
        qSetting.setJavaScriptEnabled(true);
        aSetting.setJavaScriptEnabled(true);
    }

    @Override
    public void initDatas() {
        // The cast means the title must sit directly inside a LinearLayout; the margins set below
        // take effect only after the requestLayout call.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
        Bundle bundle = getIntent().getExtras();
        List<String> result = new ArrayList<>();
        if (bundle != null) {
            // The list must hold the question at index 0 and the answer at index 1, as
            // HundredQASearchActivity builds it; with fewer than two entries the get calls below
            // throw.
            result.addAll(bundle.getStringArrayList("content_qa_list"));
            showText = bundle.getBoolean("content show text", false);
        }
        if (showText) {
            questionTextView.setVisibility(View.VISIBLE);
            questionWebView.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);

        } else {
            questionTextView.setVisibility(View.GONE);
            questionWebView.setVisibility(View.VISIBLE);
            // setMargins takes pixels, so in HTML mode the title gets a 25-pixel top margin and in
            // text mode none.
            layoutParams.setMargins(0, 25, 0, 0);
        }
        titleTextView.requestLayout();

        // Both question views are filled, so toggling visibility alone switches modes; a null base
        // URL leaves relative links in the HTML with no base to resolve against.
        questionTextView.setText(result.get(0));
        questionWebView.loadDataWithBaseURL(null, result.get(0), "text/html", "UTF-8", null);
        answerWebView.loadDataWithBaseURL(null, result.get(1), "text/html", "UTF-8", null);
    }

}
