/*
 * Boots a non-web Spring context on a SQLite file URL with an init script. It checks that the file
 * is created and that every table in the script exists. It also checks that
 * SqliteUtils.getFilePath accepts only jdbc:sqlite: URLs.
 */
package cn.velnonia.common.sqlite;

import cn.velnonia.common.sqlite.utils.SqliteUtils;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class SqliteInitTest {

    @SpringBootApplication
    static class App {
    }

    @Test
    void startCreatesTheFileAndRunsTheInitScript(@TempDir Path dir) {
        // The sub directory does not exist yet, so the test also shows that startup creates
        // missing parent directories.
        File db = dir.resolve("sub/app.db").toFile();
        // WebApplicationType.NONE keeps the context to the datasource beans; initSql names the
        // script on the classpath.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(App.class)
                .web(WebApplicationType.NONE)
                .properties("spring.datasource.url=jdbc:sqlite:" + db.getPath(),
                        "spring.datasource.initSql=classpath:init.sql")
                .run()) {
            assertThat(db).exists();
            JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
            // every statement of the script ran, not only the first
            assertThat(jdbc.queryForObject("select count(*) from sqlite_master where type = 'table' and name in ('book', 'author')",
                    Integer.class)).isEqualTo(2);
        }
    }

    @Test
    void getFilePathRefusesANonSqliteUrl() {
        // The path is whatever follows the jdbc:sqlite: prefix.
        assertThat(SqliteUtils.getFilePath("jdbc:sqlite:data/app.db")).isEqualTo("data/app.db");
        // A URL of another driver is refused with a message containing "is illegal".
        assertThatThrownBy(() -> SqliteUtils.getFilePath("jdbc:mysql://127.0.0.1/app"))
                .hasMessageContaining("is illegal");
    }
}
