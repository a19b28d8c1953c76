/*
 * Checks two parts of the mock-data module. The ID card generator must end each number with the
 * check character of its first seventeen. MockDbDataManager must fill a real table with rows that
 * fit its column types, list that table and generate code naming each of its columns. The database
 * test starts a fresh Spring context per run with the JDBC, MyBatis and mock-data
 * auto-configurations. It runs against a local MySQL whose URL asks for the schema to be created
 * on first use.
 */
package cn.velnonia.common.mock.data;

import cn.velnonia.common.mock.data.generator.module.IDCardNumberGenerator;
import cn.velnonia.common.mock.data.manager.MockDbDataManager;

import org.junit.jupiter.api.Test;
import org.mybatis.spring.boot.autoconfigure.MybatisAutoConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.JdbcTemplateAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

class MockDataTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(DataSourceAutoConfiguration.class, JdbcTemplateAutoConfiguration.class,
                    MybatisAutoConfiguration.class, CommonMockDataAutoConfiguration.class))
            .withPropertyValues("spring.datasource.url=jdbc:mysql://127.0.0.1:3306/mock_data_test?createDatabaseIfNotExist=true",
                    "spring.datasource.username=root", "spring.datasource.password=");

    @Test
    void aGeneratedIdCardCarriesItsCheckDigit() {
        assertThat(IDCardNumberGenerator.checkCode("11010519491231002")).isEqualTo('X');
        String idCard = IDCardNumberGenerator.idCard();
        assertThat(idCard).hasSize(18);
        assertThat(idCard.charAt(17)).isEqualTo(IDCardNumberGenerator.checkCode(idCard.substring(0, 17)));
    }

    @Test
    void rowsFitTheColumnsAndTheCodeNamesEachColumn() {
        runner.run(context -> {
            JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
            jdbc.execute("drop table if exists sample");
            // The columns are narrow: decimal(5,2) holds at most 999.99, varchar(4) at most four
            // characters, and the enum only 'a' or 'b'. The values must respect each column's type
            // and size for three rows to be saved and counted. Dropping the table first starts
            // each run from this exact definition and an empty table.
            jdbc.execute("create table sample (id bigint primary key auto_increment, code smallint not null,"
                    + " price decimal(5,2) not null, title varchar(4) not null, born date not null, at datetime not null,"
                    + " flag tinyint(1) not null, kind enum('a','b') not null, note text not null)");
            MockDbDataManager manager = context.getBean(MockDbDataManager.class);

            assertThat(manager.mockDataAndSave("sample", 3)).isEqualTo(3);
            assertThat(jdbc.queryForObject("select count(*) from sample", Integer.class)).isEqualTo(3);
            assertThat(manager.listDbTable()).anyMatch(t -> t.getTableName().equals("sample"));
            assertThat(manager.createMockDataGeneratorCode("sample")).contains("\"sample\"")
                    .contains("resp.put(\"id\"", "resp.put(\"code\"", "resp.put(\"price\"", "resp.put(\"title\"",
                            "resp.put(\"born\"", "resp.put(\"at\"", "resp.put(\"flag\"", "resp.put(\"kind\"", "resp.put(\"note\"");
        });
    }
}
