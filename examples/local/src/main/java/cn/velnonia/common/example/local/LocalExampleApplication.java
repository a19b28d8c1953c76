/*
 * Example run: the runner prints one row read with JdbcTemplate from the note table. It then
 * registers file code 1001 with LocalBreakpointResumeManager, which stores under
 * target/example-local/storage, and uploads the bytes as three chunks. It checks that chunk 2 is
 * recorded, merges the chunks and compares the merged file with the original bytes.
 * PrintingCallback is the manager's hook: find returns null, exist returns false and mergeBefore
 * returns true, so the manager is told that nothing is stored yet and that the merge may go on.
 */
package cn.velnonia.common.example.local;

import cn.velnonia.common.file.upload.local.LocalBreakpointResumeManager;
import cn.velnonia.common.file.upload.local.callback.LocalBreakpointResumeCallback;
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
import java.util.Arrays;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.unit.DataSize;

/**
 * Example: reads back what the SQLite init script made, then uploads a file in three chunks and
 * merges them, the callback printing each step.
 */
@SpringBootApplication
public class LocalExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(LocalExampleApplication.class, args);
    }

    static class PrintingCallback implements LocalBreakpointResumeCallback {
        public FileInfoOfFind find(BreakpointRegister register) {
            System.out.println("find " + register.getFileCode() + ": not found, register it");
            return null;
        }

        public boolean exist(MergeChunks mergeChunks) {
            System.out.println("exist " + mergeChunks.getFileCode() + ": false");
            return false;
        }

        public void save(FileRegisterInfo info) {
            System.out.println("save registration " + info.getId() + " of " + info.getFileName());
        }

        public boolean mergeBefore(MergeChunks mergeChunks) {
            System.out.println("merge before: go on");
            return true;
        }

        public MergeChunksDTO mergeAfter(MergeChunks mergeChunks) {
            System.out.println("merge after: " + mergeChunks.getChunkFiles().size() + " chunks into " + mergeChunks.getFilePath());
            return null;
        }
    }

    @Bean
    public CommandLineRunner run(JdbcTemplate jdbcTemplate) {
        return args -> {
            // queryForObject expects exactly one row; zero rows or several rows make it throw,
            // which stops the runner before the upload.
            System.out.println("sqlite note: " + jdbcTemplate.queryForObject("select text from note", String.class));

            byte[] original = "a file cut into three chunks, uploaded and merged again".getBytes(StandardCharsets.UTF_8);
            // The storage path is relative, so it resolves against the process's working
            // directory.
            LocalBreakpointResumeManager manager = new LocalBreakpointResumeManager(new PrintingCallback(),
                    Path.of("target/example-local/storage"));
            // The declared size is the full byte count, 55 bytes for this ASCII text.
            BreakpointRegisterDTO registered = manager.register(BreakpointRegister.builder().fileCode("1001")
                    .fileName("example.txt").fileExt("txt").fileSize(DataSize.ofBytes(original.length)).build());
            // Chunk size is the length divided by 3 and rounded up: (55 + 2) / 3 = 19, giving the
            // ranges 0–19, 19–38 and 38–55.
            int size = (original.length + 2) / 3;
            for (int i = 0; i < 3; i++) {
                // Math.min clips the last range to the array's end, so the third chunk is 17 bytes
                // and no padding is added.
                byte[] chunk = Arrays.copyOfRange(original, i * size, Math.min(original.length, (i + 1) * size));
                // Chunk numbers run 1 to 3, and each upload also states the total of 3.
                manager.uploadChunk(UploadChunk.builder().fileCode("1001").chunkNumber(i + 1).chunks(3).chunkBytes(chunk).build());
            }
            // Asks about chunk number 2 of file code 1001, given here as a number, with the first
            // argument left null.
            System.out.println("chunk 2 uploaded: " + manager.checkChunk(null, 1001, 2));
            MergeChunks mergeChunks = new MergeChunks();
            // The file id from the registration result ties this merge to the earlier register
            // call.
            mergeChunks.setFileId(registered.getFileId());
            mergeChunks.setFileCode("1001");
            mergeChunks.setFileName("example.txt");
            mergeChunks.setFileExt("txt");
            MergeChunksDTO merged = manager.mergeChunks(mergeChunks);
            // The merged file is read back from the returned path, and the comparison is true only
            // if all three chunks were joined in order without loss.
            System.out.println("merged " + merged.getFilePath() + " (" + merged.getContentType() + ", " + merged.getFileSize()
                    + " bytes) equals the original: " + Arrays.equals(original, Files.readAllBytes(Path.of(merged.getFilePath()))));
        };
    }
}
