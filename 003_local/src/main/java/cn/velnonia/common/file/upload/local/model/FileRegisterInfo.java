package cn.velnonia.common.file.upload.local.model;

import cn.velnonia.common.file.upload.local.enums.FileUploadStateEnum;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import org.springframework.util.unit.DataSize;

/**
 * 文件注册信息
 */
@Builder
@Getter
@Setter
public class FileRegisterInfo {
    /**
     * 文件id
     */
    private String id;
    /**
     * 文件后缀（不带.）
     */
    private String fileExt;
    /**
     * 文件名称(xxx.mp4)
     */
    private String fileName;
    /**
     * 文件大小
     */
    private DataSize fileSize;
    /**
     * 文件在存储服务器上的存储路径（本地路径）
     */
    private String filePath;
    /**
     * 文件在OSS上的存储路径
     */
    private String objectPath;
    /**
     * 上传状态
     */
    private FileUploadStateEnum uploadStatus;
    /**
     * 上传文件时使用的唯一编号
     */
    private String fileCode;
    /**
     * 扩展（由调用方自行扩展）
     */
    private Map<String, Object> ext;
}
