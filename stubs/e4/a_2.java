// Stand-in for AndroidPdfViewer's FileSource: a PDF document read from a file.
package e4;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {

    public final File file;

    public a_2(File file) {
        this.file = file;
    }

    public InputStream open() throws IOException {
        return new FileInputStream(file);
    }
}
