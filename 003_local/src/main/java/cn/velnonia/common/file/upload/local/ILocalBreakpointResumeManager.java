package cn.velnonia.common.file.upload.local;

import cn.velnonia.common.file.upload.local.model.BreakpointRegister;
import cn.velnonia.common.file.upload.local.model.BreakpointRegisterDTO;
import cn.velnonia.common.file.upload.local.model.MergeChunks;
import cn.velnonia.common.file.upload.local.model.MergeChunksDTO;
import cn.velnonia.common.file.upload.local.model.UploadChunk;
import cn.velnonia.common.file.upload.local.model.UploadChunkDTO;

/**
 * Manages resumable chunked uploads to local storage in order: register a file, upload its chunks,
 * check individual chunks, then merge them into the final file.
 */
public interface ILocalBreakpointResumeManager {

    /**
     * 在存储服务器上注册一个新文件或加载已注册的文件
     * @param breakpointRegister
     * @return
     */
    BreakpointRegisterDTO register(BreakpointRegister breakpointRegister);

    /**
     * 上传文件分片
     * @param uploadChunk
     * @return
     */
    UploadChunkDTO uploadChunk(UploadChunk uploadChunk);

    /**
     * 判断指定分片是否已上传
     * @param chunkPath
     * @param fileCode
     * @param chunkNumber
     * @return
     */
    boolean checkChunk(String chunkPath, Integer fileCode, Integer chunkNumber);

    /**
     * 合并文件分片
     * @param mergeChunks
     * @return
     * @throws Exception
     */
    MergeChunksDTO mergeChunks(MergeChunks mergeChunks) throws Exception;

}
