// Stand-in for AndroidPdfViewer's PDFView: no PDF renderer here; it opens the document and counts only
// pages it can read, so none.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends RelativeLayout {

    public e4.a_2 documentSource;
    public boolean loaded;
    public int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPageCount() {
        return pageCount;
    }

    void load(e4.a_2 source) {
        documentSource = source;
        pageCount = 0;
        try (InputStream in = source.open()) {
            loaded = in.read() != -1;
        } catch (IOException e) {
            loaded = false;
        }
    }

    // The configurator (Configurator); a() loads the document.
    public class b_2 {

        public final e4.a_2 source;
        public final String password;

        public b_2(e4.a_2 source, String password) {
            this.source = source;
            this.password = password;
        }

        public void a() {
            load(source);
        }
    }
}
