// Stand-in for AndroidPdfViewer's FileSource: the PDF document's file, read by the stand-in PDFView.
package e4;

import java.io.File;

public class a_2 {
    public final File file;

    public a_2(File file) {
        this.file = file;
    }
}
