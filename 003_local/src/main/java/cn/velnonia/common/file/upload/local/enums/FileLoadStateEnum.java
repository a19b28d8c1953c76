package cn.velnonia.common.file.upload.local.enums;

/**
 * What LocalBreakpointResumeCallback.find found.
 */
public enum FileLoadStateEnum {
    /**
     * Not found: registration goes on.
     */
    UNKNOWN,
    /**
     * Found: registration ends with the file found.
     */
    FOUND
}
