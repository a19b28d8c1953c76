/*
 * Integration test against a local MySQL. Before each test the member table is emptied and one row
 * is added. Inserts and updates then go through a mapper whose insert and updateById carry
 * @FieldUniqueCheck, showing which writes the interceptor refuses. Member checks name and email
 * each on its own, within its tenant and among rows of a different state. MemberOfBoth, mapped to
 * the same table, requires both to match.
 */
package cn.velnonia.common.mybatis.mate.it;

import cn.velnonia.common.mybatis.mate.annotations.FieldUnique;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueCheck;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueConfig;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueEq;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueNe;
import cn.velnonia.common.mybatis.mate.annotations.MyTableId;
import cn.velnonia.common.mybatis.mate.enums.OperationTypeEnum;
import cn.velnonia.common.mybatis.mate.enums.SqlConditionTypeEnum;
import cn.velnonia.common.mybatis.mate.inter.BaseEntityMark;
import cn.velnonia.common.tool.core.exception.BizException;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import javax.annotation.Resource;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThatCode;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest(classes = FieldUniqueTest.App.class, properties = {
        "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/field_unique_test?createDatabaseIfNotExist=true",
        "spring.datasource.username=root", "spring.datasource.password="})
class FieldUniqueTest {

    @SpringBootApplication
    static class App {
    }

    @TableName("member")
    @FieldUniqueConfig
    public static class Member implements BaseEntityMark {
        @MyTableId
        @TableId(type = IdType.ASSIGN_ID)
        public Long id;
        @FieldUnique(message = "name taken")
        public String name;
        @FieldUnique(message = "email taken")
        public String email;
        @FieldUniqueEq
        public String tenant;
        /**
         * Rows in the same state as the written member are left out of the counts.
         */
        @FieldUniqueNe("state")
        public Integer state;

        Member of(String name, String email, String tenant, int state) {
            this.name = name;
            this.email = email;
            this.tenant = tenant;
            this.state = state;
            return this;
        }
    }

    // Same table and fields as Member; the AND config applies because the interceptor reads the
    // entity's runtime class, not the mapper's type.
    @TableName("member")
    @FieldUniqueConfig(sqlCondition = SqlConditionTypeEnum.AND)
    public static class MemberOfBoth extends Member {
    }

    @Mapper
    public interface MemberMapper extends BaseMapper<Member> {
        @FieldUniqueCheck(type = OperationTypeEnum.SAVE)
        int insert(Member member);

        @FieldUniqueCheck(type = OperationTypeEnum.UPDATE)
        int updateById(@Param("et") Member member);
    }

    @Resource
    private MemberMapper memberMapper;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private Member existing;

    @BeforeEach
    void oneMember() {
        jdbcTemplate.execute("create table if not exists member (id bigint primary key, name varchar(32),"
                + " email varchar(64), tenant varchar(16), state int)");
        jdbcTemplate.execute("delete from member");
        existing = new Member().of("a", "a@x", "t1", 1);
        memberMapper.insert(existing);
    }

    /**
     * MyBatis wraps what its plugins throw, so the BizException is the root cause.
     */
    @Test
    void aDuplicateSaveIsRefusedWithTheFieldsMessage() {
        // Same name and tenant as the existing row, and state 2 differs from its 1, so the name
        // count is 1.
        assertThatThrownBy(() -> memberMapper.insert(new Member().of("a", "b@x", "t1", 2)))
                .hasRootCauseInstanceOf(BizException.class).hasRootCauseMessage("name taken");
        assertThatThrownBy(() -> memberMapper.insert(new Member().of("b", "a@x", "t1", 2))).hasRootCauseMessage("email taken");
        assertThatCode(() -> memberMapper.insert(new Member().of("c", "c@x", "t1", 2))).doesNotThrowAnyException();
    }

    @Test
    void onUpdateTheRowItselfIsNoDuplicate() {
        existing.state = 2;
        // Only the existing row has name a, and the id condition leaves it out, so saving its new
        // state passes.
        assertThatCode(() -> memberMapper.updateById(existing)).doesNotThrowAnyException();
        Member other = new Member().of("b", "b@x", "t1", 3);
        memberMapper.insert(other);
        other.name = "a";
        // The existing row, now in state 2 unlike other's 3 and with a different id, duplicates
        // the name.
        assertThatThrownBy(() -> memberMapper.updateById(other)).hasRootCauseMessage("name taken");
    }

    @Test
    void andNeedsEveryUniqueFieldDuplicatedWhereOrNeedsOne() {
        // Only the name matches an existing row, so AND finds no row duplicating both.
        assertThatCode(() -> memberMapper.insert(new MemberOfBoth().of("a", "z@x", "t1", 2))).doesNotThrowAnyException();
        assertThatThrownBy(() -> memberMapper.insert(new MemberOfBoth().of("a", "a@x", "t1", 2))).hasRootCauseMessage("name taken");
    }

    @Test
    void eqAndNeColumnsNarrowTheCheck() {
        // Tenant t2 narrows the count to rows of that tenant, of which there are none.
        assertThatCode(() -> memberMapper.insert(new Member().of("a", "a@x", "t2", 2))).doesNotThrowAnyException();
        // State 1 equals the existing row's, so the Ne condition leaves that row out, and the t2
        // row from the line above is outside tenant t1.
        assertThatCode(() -> memberMapper.insert(new Member().of("a", "a@x", "t1", 1))).doesNotThrowAnyException();
    }
}
