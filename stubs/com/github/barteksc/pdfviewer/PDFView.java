// Stand-in for AndroidPdfViewer's PDFView: no PDF renderer here, so loading a document shows nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The configurator (Configurator); a() loads the document.
    public class b_2 {

        public b_2(e4.a_2 source, String password) {
        }

        public void a() {
        }
    }
}
