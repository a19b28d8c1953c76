package cn.velnonia.common.file.upload.local.model;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * The answer of a chunk's upload.
 */
@Builder
@Getter
@Setter
public class UploadChunkDTO {
    private String fileCode;
    /**
     * The number of the stored chunk, as the request gave it.
     */
    private Integer chunkNumber;
    /**
     * 分片大小, in bytes
     */
    private long size;
}
