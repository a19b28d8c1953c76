package cn.velnonia.common.tool.core.file;

public class FileUtils {

    /**
     * The last element of a path, e.g. "data/app.db" or "data\app.db" gives "app.db".
     */
    public static String getName(String path) {
        if (path == null) {
            return null;
        }
        // Both separators count. With neither, index is -1 and the whole path comes back, while
        // "dir/" gives "".
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(index + 1);
    }
}
