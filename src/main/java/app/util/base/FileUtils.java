package app.util.base;

import java.io.File;

public final class FileUtils {
    /**
     * 判断文件是否存在
     *
     * @param path file
     * @return boolean
     */
    public static boolean exists2(String path) {
        // A missing path gives false; a null path throws NullPointerException from File.
        File file = new File(path);
        return file.exists();
    }

}
