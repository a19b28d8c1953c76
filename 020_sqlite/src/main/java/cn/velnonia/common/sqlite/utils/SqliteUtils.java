/*
 * Helpers that turn a jdbc:sqlite: URL into a file path and a database name, create that file, and
 * run SQL on a connection in one transaction. The post-processor calls getFilePath, then
 * initSqliteFile, then initProjectDb. Both SQL runners close the given connection once they reach
 * execution, so callers must not reuse it. SQL errors are printed rather than thrown, while an
 * unreadable script raises an unchecked exception.
 */
package cn.velnonia.common.sqlite.utils;

import cn.velnonia.common.tool.core.exception.Assert;
import cn.velnonia.common.tool.core.file.FileUtils;
import cn.hutool.core.io.resource.ResourceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqliteUtils {

    private static final Logger log = LoggerFactory.getLogger(SqliteUtils.class);

    /**
     * Unix 路径分隔符: 正斜杠(/)
     */
    public static final char SLASH = '/';

    /**
     * Windows 路径分隔符 : 反斜线(\)
     */
    public static final char BACKSLASH = '\\';

    /**
     * Paths starting with "classpath:" are read from the classpath; anything else is opened as a
     * file path; without a path there is no script to run.
     */
    private static InputStream getSqlFileInputStream(String initSqlPath) throws IOException {
        InputStream inputStream = null;
        // A null path yields an empty stream, so initProjectDb runs an empty script instead of
        // failing.
        if (initSqlPath == null) {
            inputStream = InputStream.nullInputStream();
        } else if (initSqlPath.startsWith("classpath:")) {
            inputStream = ResourceUtil.getStream(initSqlPath);
        } else {
            // A missing file throws NoSuchFileException here, which initProjectDb rethrows as
            // UncheckedIOException.
            inputStream = Files.newInputStream(new File(initSqlPath).toPath());
        }
        if (inputStream == null) {
            throw new RuntimeException("initSqlPath [ " + initSqlPath + " ] not exist");
        }
        return inputStream;
    }

    /**
     * Closes conn once the script has run or failed to. A script that can't be read is raised
     * before anything runs.
     */
    public static void initProjectDb(Connection conn, String dbName, String initSqlPath) {
        // Stays empty when the stream has no lines.
        String sql = "";
        log.info("start init db {}", dbName);
        try (InputStream is = getSqlFileInputStream(initSqlPath);
             InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            BufferedReader bf = new BufferedReader(isr);
            String content = "";
            StringBuilder sb = new StringBuilder();
            while ((content = bf.readLine()) != null) {
                // Each line is trimmed and the newline kept, so "  CREATE TABLE t(id INT);  "
                // becomes "CREATE TABLE t(id INT);\n" and "--" comments still end at their line.
                sb.append(content.trim()).append("\n");
            }
            sql = sb.toString();
        } catch (IOException e) {
            // Thrown before the connection is touched, so the connection is not closed on this
            // path.
            throw new UncheckedIOException("initSqlPath [ " + initSqlPath + " ] read fail", e);
        }
        // 初始化数据库
        try {
            // With autocommit off, the whole script is one transaction, committed only at the end;
            // on a SQLException the commit is skipped and the error printed.
            conn.setAutoCommit(false);
            Statement statement = conn.createStatement();
            // A plain statement's executeUpdate runs every statement of the script; a prepared
            // statement would compile only the first.
            statement.executeUpdate(sql);
            conn.commit();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs on success and on SQL failure alike, so the caller's connection is always
                // closed after execution starts.
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Logged even when the script failed, because SQL errors are not rethrown.
        log.info("finish init db {}", dbName);
    }

    /**
     * Runs each SQL string in order as its own prepared statement and commits all of them
     * together. The first failure stops the rest and skips the commit. With no strings it just
     * commits and closes. The connection is closed afterwards in every case.
     */
    public static void initDb(Connection conn, String... sqls) {
        try {
            for (String sql : sqls) {
                conn.setAutoCommit(false);
                PreparedStatement preparedStatement = conn.prepareStatement(sql);
                preparedStatement.execute();
            }
            conn.commit();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        log.debug("finish initDb");
    }

    /**
     * 初始化数据库文件
     *
     * @param filePath 数据库路径
     */
    public static void initSqliteFile(String filePath) {
        log.info("init sqlite file: {}", filePath);
        File file = new File(filePath);
        // A bare name such as "app.db" has no parent, so no directory is created.
        File dir = file.getParentFile();
        // 路径不存在先创建目录
        if (dir != null && !dir.exists()) {
            // Goes through Assert when mkdirs returns false, for example when the parent path
            // cannot be created.
            Assert.isTrue(dir.mkdirs(), "create new dirs [" + dir.getPath() + " ] fail");
        }
        // 创建文件
        if (!file.exists()) {
            try {
                // An IOException is only printed, so the method returns normally even if the file
                // was not created.
                Assert.isTrue(file.createNewFile(), "create new file [" + filePath + " ] fail");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a SQLite URL to a path: "jdbc:sqlite:data/app.db" gives "data/app.db", while
     * "jdbc:sqlite::resource:x.db" gives the path of the classpath resource x.db.
     */
    public static String getFilePath(String url) {
        // A null or empty url is rejected before any prefix check.
        Assert.notEmpty(url, "sqlite url is empty");
        String filePath = "";
        if (url.startsWith("jdbc:sqlite::resource:")) {
            filePath = ResourceUtil.getResource(url.replace("jdbc:sqlite::resource:", "")).getPath();
        } else if (url.startsWith("jdbc:sqlite:")) {
            filePath = url.replace("jdbc:sqlite:", "");
        } else {
            // Any URL without the jdbc:sqlite: prefix is rejected.
            throw new RuntimeException("sqlite url [ " + url + "  ] is illegal");
        }
        return filePath;
    }

    /**
     * Derives the name from the resolved file path; in this code it is used only in
     * initProjectDb's log messages.
     */
    public static String getDbName(String url) {
        String filePath = getFilePath(url);
        return FileUtils.getName(filePath);
    }
}
