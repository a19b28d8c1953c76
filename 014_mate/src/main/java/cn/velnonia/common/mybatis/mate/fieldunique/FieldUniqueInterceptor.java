/*
 * Runs before every Executor.update, and acts when the statement's mapper method carries
 * @FieldUniqueCheck and the entity's class carries @FieldUniqueConfig. It then counts rows of the
 * entity's table that would duplicate its unique fields, and throws instead of writing if any
 * exist. The annotation lookup per statement id and the field metadata per class are cached, so
 * reflection runs once for each. UniqueQuery builds the WHERE clause from the @FieldUnique,
 * @FieldUniqueEq and @FieldUniqueNe fields. It runs that clause through the MybatisCommonMapper
 * count statement on the same Executor, all while the lock for the table name is held.
 */
package cn.velnonia.common.mybatis.mate.fieldunique;

import cn.velnonia.common.mybatis.mate.annotations.FieldUnique;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueCheck;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueConfig;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueEq;
import cn.velnonia.common.mybatis.mate.annotations.FieldUniqueNe;
import cn.velnonia.common.mybatis.mate.annotations.MyTableId;
import cn.velnonia.common.mybatis.mate.enums.OperationTypeEnum;
import cn.velnonia.common.mybatis.mate.enums.SqlConditionTypeEnum;
import cn.velnonia.common.mybatis.mate.inter.BaseEntityMark;
import cn.velnonia.common.mybatis.mate.mapper.MybatisCommonMapper;
import cn.velnonia.common.mybatis.mate.service.IFieldUniqueCheckLock;
import cn.velnonia.common.tool.core.exception.BizException;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.annotation.TableName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.RowBounds;

/**
 * 字段唯一性校验: before a mapper method marked {@code @FieldUniqueCheck} writes an entity of a
 * {@code @FieldUniqueConfig} class, counts the rows that would duplicate its {@code @FieldUnique}
 * fields and refuses the call with the field's message when there is one.
 */
@Intercepts(@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}))
public class FieldUniqueInterceptor implements Interceptor {

    private static final String COUNT_STATEMENT = MybatisCommonMapper.class.getName() + ".count";

    private final IFieldUniqueCheckLock fieldUniqueCheckLock;
    // An empty Optional also caches statements without the annotation, since ConcurrentHashMap
    // cannot store null.
    private final Map<String, Optional<FieldUniqueCheck>> checks = new ConcurrentHashMap<>();
    // Keyed by the entity's runtime class, so a subclass with its own @FieldUniqueConfig gets its
    // own table name and condition type.
    private final Map<Class<?>, FieldUniqueInfo> infos = new ConcurrentHashMap<>();

    public FieldUniqueInterceptor(IFieldUniqueCheckLock fieldUniqueCheckLock) {
        this.fieldUniqueCheckLock = fieldUniqueCheckLock;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        MappedStatement statement = (MappedStatement) invocation.getArgs()[0];
        Object entity = entityOf(invocation.getArgs()[1]);
        FieldUniqueCheck check = checks.computeIfAbsent(statement.getId(), FieldUniqueInterceptor::findCheck).orElse(null);
        // Statements without @FieldUniqueCheck, parameters holding no BaseEntityMark and entities
        // whose class lacks @FieldUniqueConfig are written unchecked.
        if (check == null || entity == null || entity.getClass().getAnnotation(FieldUniqueConfig.class) == null) {
            return invocation.proceed();
        }
        FieldUniqueInfo info = infos.computeIfAbsent(entity.getClass(), FieldUniqueInterceptor::buildInfo);
        // Held across the counts and proceed(), so no other write through the same lock on this
        // table can add a duplicate between this count and this write. The finally releases it
        // even when the check throws.
        fieldUniqueCheckLock.lock(info.getTableName());
        try {
            new UniqueQuery((Executor) invocation.getTarget(), statement.getConfiguration(), info, entity)
                    .check(check.type());
            return invocation.proceed();
        } finally {
            fieldUniqueCheckLock.unlock(info.getTableName());
        }
    }

    /**
     * The entity the statement writes: the parameter itself or one of its named parameters.
     */
    private static Object entityOf(Object parameter) {
        if (parameter instanceof BaseEntityMark) {
            return parameter;
        } else if (parameter instanceof Map) {
            // With @Param or several parameters MyBatis passes a Map, e.g. {et=member,
            // param1=member} for updateById(@Param("et")); the first value that is a
            // BaseEntityMark is taken.
            return ((Map<?, ?>) parameter).values().stream().filter(BaseEntityMark.class::isInstance).findFirst().orElse(null);
        }
        return null;
    }

    /**
     * The {@code @FieldUniqueCheck} of the mapper method of the statement id, e.g.
     * "x.UserMapper.insert".
     */
    private static Optional<FieldUniqueCheck> findCheck(String statementId) {
        int dot = statementId.lastIndexOf('.');
        try {
            // The class is the id up to the last dot and the method the rest. Among public methods
            // of that name, inherited ones included, the first with the annotation is used.
            return Arrays.stream(Resources.classForName(statementId.substring(0, dot)).getMethods())
                    .filter(m -> m.getName().equals(statementId.substring(dot + 1)))
                    .map(m -> m.getAnnotation(FieldUniqueCheck.class)).filter(a -> a != null).findFirst();
        } catch (ClassNotFoundException e) {
            return Optional.empty();
        }
    }

    // The column comes from the annotation's field(), else its value(), else the snake-cased Java
    // field name, e.g. userName gives user_name.
    private static String column(String field, String value, Field javaField) {
        return !field.isEmpty() ? field : !value.isEmpty() ? value : StrUtil.toUnderlineCase(javaField.getName());
    }

    private static FieldUniqueInfo buildInfo(Class<?> clazz) {
        FieldUniqueInfo info = new FieldUniqueInfo();
        info.setTargetClass(clazz);
        info.setFieldUniqueConfig(clazz.getAnnotation(FieldUniqueConfig.class));
        TableName tableName = clazz.getAnnotation(TableName.class);
        // A missing or empty @TableName falls back to the snake-cased simple name, e.g.
        // MemberOfBoth gives member_of_both.
        info.setTableName(tableName != null && !tableName.value().isEmpty() ? tableName.value() : StrUtil.toUnderlineCase(clazz.getSimpleName()));
        info.setFieldIdName("id");
        // Walks up to Object, so superclass fields count too. The lists keep reflection's field
        // order, subclass first, which sets the order of the checks and messages below.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(MyTableId.class)) {
                    info.setTableIdName(StrUtil.toUnderlineCase(field.getName()));
                    info.setFieldIdName(field.getName());
                }
                if (field.isAnnotationPresent(FieldUnique.class)) {
                    FieldUniqueInfo.FieldUniqueDefinition definition = new FieldUniqueInfo.FieldUniqueDefinition();
                    definition.setField(field);
                    definition.setFieldUnique(field.getAnnotation(FieldUnique.class));
                    info.getFieldUniqueList().add(definition);
                }
                if (field.isAnnotationPresent(FieldUniqueEq.class)) {
                    FieldUniqueInfo.FieldUniqueEqDefinition definition = new FieldUniqueInfo.FieldUniqueEqDefinition();
                    definition.setField(field);
                    definition.setFieldUniqueEq(field.getAnnotation(FieldUniqueEq.class));
                    info.getFieldUniqueEqList().add(definition);
                }
                if (field.isAnnotationPresent(FieldUniqueNe.class)) {
                    FieldUniqueInfo.FieldUniqueNeDefinition definition = new FieldUniqueInfo.FieldUniqueNeDefinition();
                    definition.setField(field);
                    definition.setFieldUniqueExclude(field.getAnnotation(FieldUniqueNe.class));
                    info.getFieldUniqueNeList().add(definition);
                }
            }
        }
        return info;
    }

    /**
     * The count queries of one entity; every value goes in as a #{} parameter.
     */
    private static class UniqueQuery {
        private final Executor executor;
        private final Configuration configuration;
        private final FieldUniqueInfo info;
        private final Object entity;
        private final Map<String, Object> params = new HashMap<>();

        UniqueQuery(Executor executor, Configuration configuration, FieldUniqueInfo info, Object entity) {
            this.executor = executor;
            this.configuration = configuration;
            this.info = info;
            this.entity = entity;
        }

        /**
         * Names p0, p1, ... follow the map's size, so every value is bound as a parameter; only
         * column and table names enter the SQL text.
         */
        private String param(Object value) {
            String name = "p" + params.size();
            params.put(name, value);
            return "#{" + name + "}";
        }

        private Object valueOf(Field field) throws IllegalAccessException {
            return field.get(entity);
        }

        void check(OperationTypeEnum type) throws Exception {
            StringBuilder narrow = new StringBuilder();
            for (FieldUniqueInfo.FieldUniqueEqDefinition eq : info.getFieldUniqueEqList()) {
                Object value = valueOf(eq.getField());
                // E.g. tenant t1 adds and `tenant` = #{p0}, keeping the count within that tenant.
                // A null value becomes is null, since = NULL matches no row in SQL.
                narrow.append(" and `").append(column(eq.getFieldUniqueEq().field(), eq.getFieldUniqueEq().value(), eq.getField()))
                        .append(value == null ? "` is null" : "` = " + param(value));
            }
            for (FieldUniqueInfo.FieldUniqueNeDefinition ne : info.getFieldUniqueNeList()) {
                Object value = valueOf(ne.getField());
                // E.g. state 2 adds and `state` <> #{p1}, leaving out rows in the same state; a
                // null value becomes is not null.
                narrow.append(" and `").append(column(ne.getFieldUniqueExclude().field(), ne.getFieldUniqueExclude().value(), ne.getField()))
                        .append(value == null ? "` is not null" : "` <> " + param(value));
            }
            // On UPDATE the row itself is left out by its id, so it is never counted as its own
            // duplicate.
            if (type == OperationTypeEnum.UPDATE) {
                Field idField = info.getTargetClass().getDeclaredField(info.getFieldIdName());
                idField.setAccessible(true);
                narrow.append(" and `").append(info.getTableIdName()).append("` <> ").append(param(valueOf(idField)));
            }
            List<String> conditions = new ArrayList<>();
            List<String> messages = new ArrayList<>();
            for (FieldUniqueInfo.FieldUniqueDefinition unique : info.getFieldUniqueList()) {
                Object value = valueOf(unique.getField());
                // A null unique field is skipped and adds no message.
                if (value != null) {
                    FieldUnique annotation = unique.getFieldUnique();
                    conditions.add("`" + column(annotation.field(), annotation.value(), unique.getField()) + "` = " + param(value));
                    messages.add(annotation.message());
                }
            }
            // With no non-null unique field there is nothing to compare, so no query runs.
            if (conditions.isEmpty()) {
                return;
            }
            // AND needs one row that duplicates every non-null unique field, and it reports the
            // first field's message. Otherwise each field is counted on its own, and the first
            // duplicated one reports.
            if (info.getFieldUniqueConfig().sqlCondition() == SqlConditionTypeEnum.AND) {
                if (count(String.join(" and ", conditions) + narrow) > 0) {
                    throw new BizException(messages.get(0));
                }
                return;
            }
            for (int i = 0; i < conditions.size(); i++) {
                // E.g. name a, tenant t1 and state 2 give `name` = #{p2} and `tenant` = #{p0} and
                // `state` <> #{p1}. An existing row a, t1, 1 matches, so the name's message is
                // thrown.
                if (count(conditions.get(i) + narrow) > 0) {
                    throw new BizException(messages.get(i));
                }
            }
        }

        private long count(String where) throws Exception {
            synchronized (configuration) {
                // Adds MybatisCommonMapper on first use so the count statement exists; checking
                // and adding under one lock keeps two threads from both adding it.
                if (!configuration.hasStatement(COUNT_STATEMENT, false)) {
                    configuration.addMapper(MybatisCommonMapper.class);
                }
            }
            // A fresh copy per query, with sqlStr holding the SQL whose #{pN} placeholders name
            // the other entries.
            Map<String, Object> parameter = new HashMap<>(params);
            parameter.put("sqlStr", "select count(*) as total from `" + info.getTableName() + "` where " + where);
            List<Map<String, Object>> rows = executor.query(configuration.getMappedStatement(COUNT_STATEMENT), parameter,
                    RowBounds.DEFAULT, Executor.NO_RESULT_HANDLER);
            return ((Number) rows.get(0).get("total")).longValue();
        }
    }
}
