package cn.velnonia.common.file.upload.local.model;

import java.io.InputStream;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * One chunk of a file: its bytes, or a stream of them when the bytes are null.
 */
@Builder
@Getter
@Setter
public class UploadChunk {
    /**
     * 文件唯一编号
     */
    private String fileCode;
    /**
     * 分片编号, from 1
     */
    private Integer chunkNumber;
    /**
     * 分片数量
     */
    private Integer chunks;
    /**
     * 文件分块存储路径, under the storage folder
     */
    private String chunkPath;
    /**
     * Used first; the stream is read only when these are null, and it is closed after the copy.
     */
    private byte[] chunkBytes;
    private InputStream chunkStream;
}
