// Stand-in for AndroidPdfViewer's FileSource: the PDF document's file, read by the stand-in PDFView.
package com.github.barteksc.pdfviewer.source;

import java.io.File;

public class FileSource {
    public final File file;

    public FileSource(File file) {
        this.file = file;
    }
}
