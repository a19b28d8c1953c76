/*
 * Example run: the runner inserts an ExampleUser with a time-stamped name through a MyBatis-Plus
 * mapper, prints the id assigned on insert, then inserts a second user with the same name. It
 * catches the RuntimeException from that second insert and prints its innermost cause. The name
 * column is declared unique on the entity by FieldUnique, and the mapper's insert carries
 * FieldUniqueCheck with the SAVE operation.
 */
package cn.velnonia.common.example.db;

import cn.velnonia.common.mybatis.mate.annotations.FieldUnique;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueCheck;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueConfig;
import cn.velnonia.common.mybatis.mate.enums.OperationTypeEnum;
import cn.velnonia.common.mybatis.mate.inter.BaseEntityMark;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.core.NestedExceptionUtils;

/**
 * Example: the database is created at start, a user saved gets its id from the id generator,
 * and saving the same name again is refused.
 */
@SpringBootApplication
public class DbExampleApplication {

    public static void main(String[] args) {
        // exit closes the context returned by run, which comes back only after the runner has
        // finished, so the example ends after one pass.
        SpringApplication.exit(SpringApplication.run(DbExampleApplication.class, args));
    }

    @TableName("example_user")
    @FieldUniqueConfig
    public static class ExampleUser implements BaseEntityMark {
        /**
         * The id is left null before insert, and ASSIGN_ID lets MyBatis-Plus generate and set it
         * during insert; that is why getId prints a value afterwards.
         */
        @TableId(type = IdType.ASSIGN_ID)
        private Long id;
        @FieldUnique(message = "the name is taken")
        private String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Mapper
    public interface ExampleUserMapper extends BaseMapper<ExampleUser> {
        /**
         * Redeclared from BaseMapper so that the uniqueness-check annotation can sit on the insert
         * method.
         */
        @FieldUniqueCheck(type = OperationTypeEnum.SAVE)
        int insert(ExampleUser user);
    }

    @Bean
    public CommandLineRunner saveUsers(ExampleUserMapper mapper) {
        return args -> {
            ExampleUser user = new ExampleUser();
            // The millisecond stamp keeps this run's first name from matching names saved by
            // earlier runs, so only the deliberate second insert meets a duplicate.
            user.setName("user-" + System.currentTimeMillis());
            mapper.insert(user);
            System.out.println("saved " + user.getName() + " with id " + user.getId());
            ExampleUser again = new ExampleUser();
            again.setName(user.getName());
            try {
                mapper.insert(again);
            } catch (RuntimeException e) {
                // getMostSpecificCause walks the cause chain to its innermost exception, so the
                // printed message comes from that cause rather than from a wrapper.
                System.out.println("second save refused: " + NestedExceptionUtils.getMostSpecificCause(e).getMessage());
            }
        };
    }
}
