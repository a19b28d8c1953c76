/*
 * Signals a merge request that fails its checks, with a message such as "lack fileId parameter".
 */
package cn.velnonia.common.file.upload.exception;

import cn.velnonia.common.tool.core.exception.BaseException;

/**
 * 合并分片异常
 */
public class MergeChunksException extends BaseException {

    public MergeChunksException(String message) {
        super(message);
    }
}
