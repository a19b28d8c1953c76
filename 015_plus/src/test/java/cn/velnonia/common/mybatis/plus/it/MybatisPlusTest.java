package cn.velnonia.common.mybatis.plus.it;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

class MybatisPlusTest {

    @SpringBootApplication
    static class App {
    }

    @TableName("book")
    public static class Book {
        /**
         * ASSIGN_ID makes MyBatis-Plus fill a null id on insert from the registered identifier
         * generator, so the test never sets one.
         */
        @TableId(type = IdType.ASSIGN_ID)
        private Long id;
        private String title;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Mapper
    public interface BookMapper extends BaseMapper<Book> {
    }

    @Test
    void initDbCreatesTheDatabaseAndEntitiesGetGeneratedIds() {
        // The nanoTime suffix gives each run a new name, so creating the database at startup is
        // needed and not merely skipped.
        String db = "plus_test_" + System.nanoTime();
        new ApplicationContextRunner().withUserConfiguration(App.class)
                .withPropertyValues("spring.datasource.url=jdbc:mysql://127.0.0.1:3306/" + db + "?characterEncoding=utf8",
                        "spring.datasource.driver-class-name=com.mysql.cj.jdbc.Driver",
                        "spring.datasource.username=root", "spring.datasource.password=",
                        "mybatis-plus.extend.init-db=true", "id-generator.worker-id=7")
                .run(context -> {
                    // Checked first because a failed database creation fails the startup, and
                    // getBean would then throw instead of reporting the cause.
                    assertThat(context).hasNotFailed();
                    JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
                    try {
                        // The context makes the database but no tables, so the test creates the
                        // table itself in the new database.
                        jdbc.execute("create table book (id bigint primary key, title varchar(32))");
                        Book book = new Book();
                        book.setTitle("t");
                        context.getBean(BookMapper.class).insert(book);
                        // the worker id sits above the 6 sequence bits of the id generator's ids
                        assertThat((book.getId() >> 6) & 0x3F).isEqualTo(7);
                    } finally {
                        // In finally, so the database goes away even when the insert or the id
                        // check fails. For example, worker 7 with sequence 5 gives the low bits
                        // 7*64+5 = 453, and (453 >> 6) & 0x3F = 7.
                        jdbc.execute("drop database " + db);
                    }
                });
    }
}
