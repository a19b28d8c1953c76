package cn.velnonia.common.file.upload.local.model;

import cn.velnonia.common.file.upload.local.enums.FileUploadStateEnum;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * The answer of registration.
 */
@Builder
@Getter
@Setter
public class BreakpointRegisterDTO {
    /**
     * 文件id
     */
    private String fileId;
    /**
     * 文件唯一编号
     */
    private String fileCode;
    /**
     * 上传状态
     */
    private FileUploadStateEnum state;
    /**
     * 已上传的分片编号
     */
    private List<Integer> uploadedChunks;
}
