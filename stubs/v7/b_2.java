// Stands in for the scrambled request params: c holds the file parts by name; d (JSON) and e (any bytes) are body media types.
package v7;

import db.u_2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class b_2 {
    public static final u_2 d = u_2.c("application/json;charset=utf-8");
    public static final u_2 e = u_2.c("application/octet-stream");

    public final LinkedHashMap<String, List<a_2>> c = new LinkedHashMap<>();

    public static class a_2 {
        public final File file;
        public final String fileName;
        public final u_2 mediaType;

        public a_2(File file, String fileName, u_2 mediaType) {
            this.file = file;
            this.fileName = fileName;
            this.mediaType = mediaType;
        }
    }
}
