// Stand-in for AndroidPdfViewer's PDFView: no PDF renderer here, so it draws nothing. Loading opens the file and
// counts its page objects; a file it cannot read, or one that is no PDF, has no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.source.FileSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPageCount() {
        return pageCount;
    }

    public Configurator fromFile(File file) {
        return new Configurator(new FileSource(file));
    }

    // load() loads the document.
    public class Configurator {
        private final FileSource source;

        private Configurator(FileSource source) {
            this.source = source;
        }

        public void load() {
            pageCount = 0;
            try {
                String text = new String(Files.readAllBytes(source.file.toPath()), StandardCharsets.ISO_8859_1);
                if (text.startsWith("%PDF-")) {
                    Matcher page = Pattern.compile("/Type\\s*/Page(?![s\\w])").matcher(text);
                    while (page.find()) {
                        pageCount++;
                    }
                }
            } catch (IOException unreadable) {
                pageCount = 0;
            }
        }
    }
}
