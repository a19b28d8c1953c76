package cn.velnonia.common.file.upload.local.callback;

import cn.velnonia.common.file.upload.local.model.BreakpointRegister;
import cn.velnonia.common.file.upload.local.model.FileInfoOfFind;
import cn.velnonia.common.file.upload.local.model.FileRegisterInfo;
import cn.velnonia.common.file.upload.local.model.MergeChunks;
import cn.velnonia.common.file.upload.local.model.MergeChunksDTO;

/**
 * Hooks into the upload flow. find() can end registration early, exist() skips the remaining
 * upload-stage callbacks but save() still runs, and mergeBefore() returning false skips the merge
 * so that mergeAfter() supplies the result.
 */
public interface LocalBreakpointResumeCallback {

    /**
     * 查找指定文件<br>
     * 用于注册阶段，找到文件后会停止后续上传阶段的其他回调函数的执行，具体影响见方法的返回值
     * @param breakpointRegister
     * @return 返回null或者类型为FileLoadStateEnum.UNKNOWN的结果，则会继续执行后续回调函数
     */
    FileInfoOfFind find(BreakpointRegister breakpointRegister);

    /**
     * 自定义判断文件是否存在<br>
     * 用于上传阶段，文件存在后会停止后续上传阶段的其他回调函数的执行，但是仍会执行文件注册阶段的回调函数LocalBreakpointResumeCallback.save(FileRegisterInfo fileRegisterInfo)<br>
     * 如果返回false，则会继续执行后续回调函数
     * @param mergeChunks
     * @return
     */
    boolean exist(MergeChunks mergeChunks);

    /**
     * 自定义保存已注册文件的信息<br>
     * 用于注册阶段
     * @param fileRegisterInfo
     */
    void save(FileRegisterInfo fileRegisterInfo);

    /**
     * 自定义文件分片合并前回调<br>
     * 用于上传阶段
     * @param mergeChunks
     * @return 返回true，则会继续执行合并分片；返回false，则会跳过分片合并
     */
    boolean mergeBefore(MergeChunks mergeChunks);

    /**
     * 自定义文件分片合并后回调<br>
     * 用于上传阶段
     * @param mergeChunks
     * @return 如果合并前回调mergeBefore()返回了false，则会跳过分片合并，然后此处自定义返回的值会直接返回给用户<br>
     * 如果<font color='red'><b>不为null</b></font>，合并阶段的剩余操作就不会继续执行，合并阶段的后续回调也不执行，直接返回此方法返回的结果<br>
     * 如果为null，会执行合并分片，并执行合并阶段的后续操作，此方法返回值 = 合并阶段后续回调的返回值
     */
    MergeChunksDTO mergeAfter(MergeChunks mergeChunks);
}
