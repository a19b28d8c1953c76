package cn.velnonia.common.tool.core.file;

import java.net.FileNameMap;
import java.net.URLConnection;

/**
 * MIME types by file extension, from the JDK's table.
 */
public class MimeTypesUtils {

    private static final MimeTypesUtils INSTANCE = new MimeTypesUtils();

    private final FileNameMap fileNameMap = URLConnection.getFileNameMap();

    public static MimeTypesUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param extension with its dot, e.g. ".mp4" gives "video/mp4"; null when unknown
     */
    public String getMimetype(String extension) {
        // The "file" prefix needs the dot. "mp4" without it becomes "filemp4" and gives null.
        return fileNameMap.getContentTypeFor("file" + extension);
    }
}
