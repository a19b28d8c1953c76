/*
 * Carries a merged file's id, local path, byte size and content type back to the caller.
 */
package cn.velnonia.common.file.upload.local.model;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * The merged file.
 */
@Builder
@Getter
@Setter
public class MergeChunksDTO {
    private String fileId;
    /**
     * 文件在存储服务器上的存储路径（本地路径）
     */
    private String filePath;
    private Long fileSize;
    private String contentType;
}
