package cn.velnonia.common.file.upload.local.enums;

/**
 * 文件上传状态
 */
public enum FileUploadStateEnum {
    /**
     * 已注册, chunks may follow
     */
    REGISTERED,
    /**
     * 已上传完成
     */
    UPLOADED
}
