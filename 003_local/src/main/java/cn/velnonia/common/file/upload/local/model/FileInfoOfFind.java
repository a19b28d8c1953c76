package cn.velnonia.common.file.upload.local.model;

import cn.velnonia.common.file.upload.local.enums.FileLoadStateEnum;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * What LocalBreakpointResumeCallback.find answers: the registration of the file found, and
 * whether it was found at all.
 */
@Builder
@Getter
@Setter
public class FileInfoOfFind {
    /**
     * 文件注册信息
     */
    private FileRegisterInfo fileRegisterInfo;
    /**
     * UNKNOWN: not found, registration goes on
     */
    private FileLoadStateEnum loadState;
}
