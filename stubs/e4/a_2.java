// Stand-in for AndroidPdfViewer's FileSource: a PDF document's file, which the renderless PDFView never reads.
package e4;

import java.io.File;

public class a_2 {

    public a_2(File file) {
    }
}
