/*
 * Holds the request for registering a file before resumable chunked upload: identity code, name,
 * size as a Spring DataSize, type, creator and caller-defined fields. Lombok generates getters,
 * setters and a builder; register and the find callback receive it.
 */
package cn.velnonia.common.file.upload.local.model;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import org.springframework.util.unit.DataSize;

@Getter
@Setter
@Builder
public class BreakpointRegister {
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
    private DataSize fileSize;
    /**
     * 文件类型
     */
    private String contentType;
    /**
     * 文件后缀（不带.）
     */
    private String fileExt;
    /**
     * 创建人用户id
     */
    private String createUserId;
    /**
     * 创建人用户名称
     */
    private String createUserName;
    /**
     * 对象类型（具体由调用方自行定义）
     */
    private String objectType;
    /**
     * 扩展（由调用方自行扩展）
     */
    private Map<String, Object> ext;
}
