/*
 * Displays a PDF from a local file whose path comes in the "url" intent extra, loading it into the
 * PDFView bound in initViews. With no extras nothing is loaded. If the file does not exist, a
 * toast is shown and the view stays empty.
 */
package com.obvalin.hexue.activity.workandexam;

import android.os.Bundle;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;
import com.obvalin.hexuezaixian.R;

import java.io.File;

import app.base.BaseActivity;
import app.core.ToastUtil2;

public class ShowPdfActivity extends BaseActivity {
    private PDFView pdfView;
    private String url;

    @Override
    public void initDatas() {
        initBaseTitle("");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            Log.e("", url);
            // The extra is treated as a file system path, not a web address.
            File file = new File(url);
            if (!file.exists()) {
                ToastUtil2.show(this, "", 1);
                return;
            }
            PDFView.Configurator configurator = pdfView.fromFile(file);
            configurator.load();

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_pdf;
    }

    @Override
    public void initViews() {
        pdfView = findViewById(R.id.pdfView);
    }
}
