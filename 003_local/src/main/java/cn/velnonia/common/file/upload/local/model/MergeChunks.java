/*
 * Carries the request to merge uploaded chunks into one file, plus the chunk directory, sorted
 * chunk files and chunk count used while merging. check() requires id, code and name, and the
 * content-type setter resolves the type once, preferring the extension's MIME type.
 */
package cn.velnonia.common.file.upload.local.model;

import cn.velnonia.common.file.upload.exception.MergeChunksException;
import cn.velnonia.common.tool.core.exception.Assert;
import cn.velnonia.common.tool.core.file.MimeTypesUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class MergeChunks {
    /**
     * id
     */
    private String fileId;
    /**
     * 文件唯一编号
     */
    private String fileCode;
    /**
     * 文件名称(xxx.mp4)
     */
    private String fileName;
    /**
     * 文件大小
     */
    private Long fileSize;
    /**
     * 文件类型
     */
    private String contentType;
    /**
     * 文件后缀（不带.）
     */
    private String fileExt;
    /**
     * 文件在存储服务器上的存储路径（本地路径）
     */
    private String filePath;
    /**
     * 文件上传到OSS后使用的路径
     */
    private String objectPath;
    /**
     * 扩展（由调用方自行扩展）
     */
    private Map<String, Object> ext;

    /**
     * 文件分块存储路径
     */
    private String chunkPath;
    /**
     * 文件分块信息（合并时排序后的结果）
     */
    private List<File> chunkFiles;
    /**
     * 分块数量
     */
    private int chunks;

    /**
     * 参数校验
     */
    public void check() {
        // Fields are checked in the order fileId, fileCode, fileName, each paired with its own
        // MergeChunksException message.
        Assert.notEmpty(fileId, new MergeChunksException("lack fileId parameter"));
        Assert.notEmpty(fileCode, new MergeChunksException("lack fileCode parameter"));
        Assert.notEmpty(fileName, new MergeChunksException("lack fileName parameter"));
    }

    /**
     * Only the first call that finds contentType empty has effect. If fileExt is already set, the
     * argument is ignored and the type is looked up by "." plus the extension, e.g. "mp4" becomes
     * ".mp4"; so fileExt must be set before this setter to take effect.
     */
    public void setContentType(String contentType) {
        if (StringUtils.isEmpty(this.contentType)) {
            if (StringUtils.isEmpty(fileExt)) {
                this.contentType = contentType;
            } else {
                this.contentType = MimeTypesUtils.getInstance().getMimetype("." + fileExt);
            }
        }
    }
}
