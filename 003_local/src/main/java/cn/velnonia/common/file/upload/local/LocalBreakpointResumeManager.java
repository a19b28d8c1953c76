/*
 * Stores a chunked upload on the local file system under one storage root, with a callback
 * deciding on registration and merging. A client registers the file to get an id and the chunk
 * numbers already on disk. It then sends each chunk with uploadChunk, may test one with
 * checkChunk, and finally calls mergeChunks, which joins the chunks in number order into the
 * target file. Between calls the only shared state is the directory tree itself, so a later call
 * picks up whatever chunks are still on disk.
 */
package cn.velnonia.common.file.upload.local;

import cn.velnonia.common.file.upload.local.callback.LocalBreakpointResumeCallback;
import cn.velnonia.common.file.upload.local.enums.FileLoadStateEnum;
import cn.velnonia.common.file.upload.local.enums.FileUploadStateEnum;
import cn.velnonia.common.file.upload.local.model.BreakpointRegister;
import cn.velnonia.common.file.upload.local.model.BreakpointRegisterDTO;
import cn.velnonia.common.file.upload.local.model.FileInfoOfFind;
import cn.velnonia.common.file.upload.local.model.FileRegisterInfo;
import cn.velnonia.common.file.upload.local.model.MergeChunks;
import cn.velnonia.common.file.upload.local.model.MergeChunksDTO;
import cn.velnonia.common.file.upload.local.model.UploadChunk;
import cn.velnonia.common.file.upload.local.model.UploadChunkDTO;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Chunked uploads into a storage folder: the chunks of a file under chunkPath/fileCode/number
 * ("chunks" when no chunk path is given), the merged file under fileCode/fileName unless it names
 * its own path; the callback decides as its Javadoc says.
 */
public class LocalBreakpointResumeManager implements ILocalBreakpointResumeManager {

    /**
     * Folder under storage used whenever a caller passes a null or empty chunk path.
     */
    private static final String DEFAULT_CHUNK_PATH = "chunks";

    private final LocalBreakpointResumeCallback callback;
    private final Path storage;

    public LocalBreakpointResumeManager(LocalBreakpointResumeCallback callback, Path storage) {
        this.callback = callback;
        this.storage = storage;
    }

    /**
     * Resolves storage/chunkPath/fileCode, e.g. storage/chunks/1001 when the chunk path is null or
     * empty.
     */
    private Path chunkDir(String chunkPath, String fileCode) {
        return storage.resolve(StringUtils.isEmpty(chunkPath) ? DEFAULT_CHUNK_PATH : chunkPath).resolve(fileCode);
    }

    /**
     * The chunks of a directory, in number order.
     */
    private List<Path> chunksOf(Path chunkDir) {
        // A file code with no chunks yet has no folder, which counts as zero chunks rather than an
        // error.
        if (!Files.isDirectory(chunkDir)) {
            return Collections.emptyList();
        }
        try (Stream<Path> files = Files.list(chunkDir)) {
            // Every entry must be named by an integer or Integer.valueOf throws; numeric order
            // puts chunk 10 after 9, where name order would put it after 1.
            return files.sorted(Comparator.comparing(p -> Integer.valueOf(p.getFileName().toString())))
                    .collect(Collectors.toList());
        } catch (IOException e) {
            // Listing failures reach callers as unchecked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public BreakpointRegisterDTO register(BreakpointRegister breakpointRegister) {
        // A null answer or an UNKNOWN load state creates a new registration; any other state, a
        // null state too, reuses the registration the callback returned, without saving it.
        FileInfoOfFind found = callback.find(breakpointRegister);
        FileRegisterInfo info;
        if (found != null && found.getLoadState() != FileLoadStateEnum.UNKNOWN) {
            info = found.getFileRegisterInfo();
        } else {
            // A new registration gets a random id and state REGISTERED, with the merged file's
            // path fixed to storage/fileCode/fileName, e.g. storage/1001/a.txt.
            info = FileRegisterInfo.builder()
                    .id(UUID.randomUUID().toString())
                    .fileCode(breakpointRegister.getFileCode())
                    .fileName(breakpointRegister.getFileName())
                    .fileExt(breakpointRegister.getFileExt())
                    .fileSize(breakpointRegister.getFileSize())
                    .filePath(storage.resolve(breakpointRegister.getFileCode()).resolve(breakpointRegister.getFileName()).toString())
                    .uploadStatus(FileUploadStateEnum.REGISTERED)
                    .ext(breakpointRegister.getExt())
                    .build();
            // Only new registrations are saved; a found one is returned as it came.
            callback.save(info);
        }
        // The uploaded chunk numbers come from disk, not from the registration, so a client
        // resuming after a break learns which chunks it can skip.
        return BreakpointRegisterDTO.builder()
                .fileId(info.getId())
                .fileCode(info.getFileCode())
                .state(info.getUploadStatus())
                .uploadedChunks(chunksOf(chunkDir(null, info.getFileCode())).stream()
                        .map(p -> Integer.valueOf(p.getFileName().toString())).collect(Collectors.toList()))
                .build();
    }

    @Override
    public UploadChunkDTO uploadChunk(UploadChunk uploadChunk) {
        Path dir = chunkDir(uploadChunk.getChunkPath(), uploadChunk.getFileCode());
        Path chunk = dir.resolve(String.valueOf(uploadChunk.getChunkNumber()));
        // Bytes take precedence and the stream is used only when they are null; try-with-resources
        // closes whichever stream is used, a caller-supplied one included.
        try (InputStream in = uploadChunk.getChunkBytes() != null
                ? new ByteArrayInputStream(uploadChunk.getChunkBytes()) : uploadChunk.getChunkStream()) {
            // Creating the folder inside the try means the input is still closed if this step
            // fails.
            Files.createDirectories(dir);
            // REPLACE_EXISTING lets a chunk be sent again, overwriting the earlier file; the
            // returned size is the number of bytes written.
            long size = Files.copy(in, chunk, StandardCopyOption.REPLACE_EXISTING);
            return UploadChunkDTO.builder().fileCode(uploadChunk.getFileCode())
                    .chunkNumber(uploadChunk.getChunkNumber()).size(size).build();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean checkChunk(String chunkPath, Integer fileCode, Integer chunkNumber) {
        // The numeric file code becomes its decimal string, so 1001 checks the folder of file code
        // "1001".
        return Files.exists(chunkDir(chunkPath, String.valueOf(fileCode)).resolve(String.valueOf(chunkNumber)));
    }

    @Override
    public MergeChunksDTO mergeChunks(MergeChunks mergeChunks) throws Exception {
        // Validation runs first, so a request missing a required field throws MergeChunksException
        // before anything on disk is touched.
        mergeChunks.check();
        // With no path given, the default storage/fileCode/fileName is written back into the
        // request, so the callbacks and the answer see it.
        if (StringUtils.isEmpty(mergeChunks.getFilePath())) {
            mergeChunks.setFilePath(storage.resolve(mergeChunks.getFileCode()).resolve(mergeChunks.getFileName()).toString());
        }
        Path target = Path.of(mergeChunks.getFilePath());
        // When the callback reports that the file exists, no merge runs and the answer is built
        // from the request's own fields.
        if (!callback.exist(mergeChunks)) {
            // A false mergeBefore skips merging and returns mergeAfter's answer unchanged, even if
            // it is null.
            if (!callback.mergeBefore(mergeChunks)) {
                return callback.mergeAfter(mergeChunks);
            }
            List<Path> chunks = chunksOf(chunkDir(mergeChunks.getChunkPath(), mergeChunks.getFileCode()));
            // The chunk list is put on the request so mergeAfter can see which files were merged.
            mergeChunks.setChunkFiles(chunks.stream().map(Path::toFile).collect(Collectors.toList()));
            Files.createDirectories(target.getParent());
            // newOutputStream creates or truncates the target, so a repeated merge rewrites it
            // rather than appending; with no chunks the result is an empty file.
            try (OutputStream out = Files.newOutputStream(target)) {
                for (Path chunk : chunks) {
                    Files.copy(chunk, out);
                }
            }
            // Size and content type are read from the finished file; probeContentType may give
            // null for a type it cannot tell.
            mergeChunks.setFileSize(Files.size(target));
            mergeChunks.setContentType(Files.probeContentType(target));
            MergeChunksDTO answer = callback.mergeAfter(mergeChunks);
            // A null answer from mergeAfter falls through to the answer built below.
            if (answer != null) {
                return answer;
            }
        }
        return MergeChunksDTO.builder()
                .fileId(mergeChunks.getFileId())
                .filePath(mergeChunks.getFilePath())
                .fileSize(mergeChunks.getFileSize())
                .contentType(mergeChunks.getContentType())
                .build();
    }
}
