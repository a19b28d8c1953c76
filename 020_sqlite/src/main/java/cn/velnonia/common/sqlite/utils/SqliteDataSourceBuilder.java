/*
 * Fluent builder for a DataSource using the SQLite JDBC driver. Callers set a url or a file path
 * plus credentials, then call build, which chooses the connection URL. A non-empty url wins over
 * filePath, and filePath is turned into a jdbc:sqlite: URL. With neither set, the result has no
 * url and no driver class.
 */
package cn.velnonia.common.sqlite.utils;

import javax.sql.DataSource;

import org.springframework.boot.jdbc.DataSourceBuilder;
import org.sqlite.JDBC;

public class SqliteDataSourceBuilder {

    private String filePath;
    private String url;
    /**
     * These defaults apply only while the setters are not called; username(null) or password(null)
     * overwrites them with null.
     */
    private String username = "user";
    private String password = "password";

    public static SqliteDataSourceBuilder create() {
        return new SqliteDataSourceBuilder();
    }

    public SqliteDataSourceBuilder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public SqliteDataSourceBuilder username(String username) {
        this.username = username;
        return this;
    }

    public SqliteDataSourceBuilder password(String password) {
        this.password = password;
        return this;
    }

    public SqliteDataSourceBuilder url(String url) {
        this.url = url;
        return this;
    }

    public DataSource build() {

        // For example, with url "jdbc:sqlite:data/app.db" and filePath "other.db" both set, the
        // url is used and filePath is ignored.
        if (url != null && !"".equals(url)) {
            return DataSourceBuilder
                    .create()
                    .url(url)
                    .username(username)
                    .password(password)
                    .driverClassName(JDBC.class.getName())
                    .build();
        } else if (filePath != null && !"".equals(filePath)) {
            // For example, filePath "data/app.db" becomes "jdbc:sqlite:data/app.db".
            String fileUrl = "jdbc:sqlite:" + filePath;
            return DataSourceBuilder
                    .create()
                    .username(username)
                    .password(password)
                    .url(fileUrl)
                    .driverClassName(JDBC.class.getName())
                    .build();
        }
        // Neither url nor filePath is set here, so only the credentials are configured, with no
        // url and no SQLite driver.
        return DataSourceBuilder
                .create()
                .username(username)
                .password(password)
                .build();
    }

}
