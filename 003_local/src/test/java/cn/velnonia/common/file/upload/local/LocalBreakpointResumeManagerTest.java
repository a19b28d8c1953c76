/*
 * Exercises LocalBreakpointResumeManager against a temporary storage folder, with a callback whose
 * answers each test sets. One test runs the full cycle of register, out-of-order chunk uploads,
 * checkChunk and merge, then compares the merged bytes with the original. The others cover a
 * registration the callback already knows, a merge refused by mergeBefore, and MergeChunks' own
 * validation and content-type rules. JUnit creates a new instance per test, so each test starts
 * with a fresh folder and a fresh callback.
 */
package cn.velnonia.common.file.upload.local;

import cn.velnonia.common.file.upload.exception.MergeChunksException;
import cn.velnonia.common.file.upload.local.callback.LocalBreakpointResumeCallback;
import cn.velnonia.common.file.upload.local.enums.FileLoadStateEnum;
import cn.velnonia.common.file.upload.local.model.BreakpointRegister;
import cn.velnonia.common.file.upload.local.model.BreakpointRegisterDTO;
import cn.velnonia.common.file.upload.local.model.FileInfoOfFind;
import cn.velnonia.common.file.upload.local.model.FileRegisterInfo;
import cn.velnonia.common.file.upload.local.model.MergeChunks;
import cn.velnonia.common.file.upload.local.model.MergeChunksDTO;
import cn.velnonia.common.file.upload.local.model.UploadChunk;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class LocalBreakpointResumeManagerTest {

    @TempDir
    Path storage;

    /**
     * A callback whose answers the test sets; it records the registrations it saves.
     */
    static class Callback implements LocalBreakpointResumeCallback {
        /**
         * Null by default, so register treats every file as new.
         */
        FileInfoOfFind found;
        /**
         * True by default, so mergeChunks goes on to merge.
         */
        boolean mergeBefore = true;
        /**
         * Null by default, so after merging the manager builds its own answer.
         */
        MergeChunksDTO mergeAfter;
        final List<FileRegisterInfo> saved = new ArrayList<>();

        public FileInfoOfFind find(BreakpointRegister breakpointRegister) {
            return found;
        }

        /**
         * Always false, so every merge request reaches mergeBefore.
         */
        public boolean exist(MergeChunks mergeChunks) {
            return false;
        }

        public void save(FileRegisterInfo fileRegisterInfo) {
            saved.add(fileRegisterInfo);
        }

        public boolean mergeBefore(MergeChunks mergeChunks) {
            return mergeBefore;
        }

        public MergeChunksDTO mergeAfter(MergeChunks mergeChunks) {
            return mergeAfter;
        }
    }

    private final Callback callback = new Callback();

    /**
     * Builds a merge request for file code 1001 and name a.txt with no file path and no chunk
     * path, so the manager derives storage/1001/a.txt and reads chunks from the default folder.
     */
    private MergeChunks mergeChunks(String fileId) {
        MergeChunks mergeChunks = new MergeChunks();
        mergeChunks.setFileId(fileId);
        mergeChunks.setFileCode("1001");
        mergeChunks.setFileName("a.txt");
        mergeChunks.setFileExt("txt");
        return mergeChunks;
    }

    @Test
    void theMergedFileEqualsTheOriginal() throws Exception {
        LocalBreakpointResumeManager manager = new LocalBreakpointResumeManager(callback, storage);
        // The text is 30 bytes long, giving three chunks of 10 bytes.
        byte[] original = "chunked upload of a small file".getBytes(StandardCharsets.UTF_8);
        BreakpointRegisterDTO registered = manager.register(BreakpointRegister.builder().fileCode("1001").fileName("a.txt").build());
        assertThat(callback.saved).hasSize(1);
        // uploaded last chunk first: the merge goes by number
        for (int i = 2; i >= 0; i--) {
            // With i = 2 this takes bytes 20 to 29 as chunk 3, then chunk 2, then chunk 1;
            // Math.min keeps a shorter last chunk in bounds.
            byte[] chunk = Arrays.copyOfRange(original, i * 10, Math.min(original.length, (i + 1) * 10));
            manager.uploadChunk(UploadChunk.builder().fileCode("1001").chunkNumber(i + 1).chunks(3).chunkBytes(chunk).build());
        }
        // A null chunk path checks the default folder, and chunk 4 lies beyond the three chunks
        // sent.
        assertThat(manager.checkChunk(null, 1001, 2)).isTrue();
        assertThat(manager.checkChunk(null, 1001, 4)).isFalse();

        MergeChunksDTO merged = manager.mergeChunks(mergeChunks(registered.getFileId()));
        assertThat(Files.readAllBytes(Path.of(merged.getFilePath()))).isEqualTo(original);
        assertThat(merged.getFileSize()).isEqualTo(original.length);
        assertThat(merged.getContentType()).isEqualTo("text/plain");
    }

    @Test
    void aFileFoundEndsRegistration() {
        // A FOUND state makes register return this registration's id instead of creating and
        // saving one.
        callback.found = FileInfoOfFind.builder().loadState(FileLoadStateEnum.FOUND)
                .fileRegisterInfo(FileRegisterInfo.builder().id("known").fileCode("1001").build()).build();
        BreakpointRegisterDTO registered = new LocalBreakpointResumeManager(callback, storage)
                .register(BreakpointRegister.builder().fileCode("1001").fileName("a.txt").build());
        assertThat(registered.getFileId()).isEqualTo("known");
        assertThat(callback.saved).isEmpty();
    }

    @Test
    void mergeBeforeFalseAnswersMergeAfterWithoutMerging() throws Exception {
        callback.mergeBefore = false;
        // The same instance must come back, showing that the manager passes mergeAfter's answer
        // through unchanged.
        callback.mergeAfter = MergeChunksDTO.builder().fileId("from callback").build();
        MergeChunksDTO answer = new LocalBreakpointResumeManager(callback, storage).mergeChunks(mergeChunks("f1"));
        assertThat(answer).isSameAs(callback.mergeAfter);
        // Without a merge, the target path under storage is never created.
        assertThat(storage.resolve("1001/a.txt")).doesNotExist();
    }

    @Test
    void checkNamesTheFirstMissingFieldAndTheExtensionGivesTheContentType() {
        // Only fileId is missing here, and then only fileCode, so each message names that single
        // field.
        MergeChunks missingId = mergeChunks(null);
        assertThatThrownBy(missingId::check).isInstanceOf(MergeChunksException.class).hasMessage("lack fileId parameter");
        missingId.setFileId("f1");
        missingId.setFileCode(null);
        assertThatThrownBy(missingId::check).hasMessage("lack fileCode parameter");

        MergeChunks withExt = mergeChunks("f1");
        // With an extension set, the getter answers the type mapped from it and ignores the value
        // set; without one it returns the value set.
        withExt.setFileExt("mp4");
        withExt.setContentType("text/plain");
        assertThat(withExt.getContentType()).isEqualTo("video/mp4");
        MergeChunks withoutExt = mergeChunks("f1");
        withoutExt.setFileExt(null);
        withoutExt.setContentType("text/plain");
        assertThat(withoutExt.getContentType()).isEqualTo("text/plain");
    }
}
