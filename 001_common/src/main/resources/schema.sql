create table if not exists test (
    id          bigint         not null primary key comment 'id',
    age         int            null comment '年龄',
    name        varchar(32)    null comment '姓名',
    id_card     varchar(18)    null comment '身份证号',
    create_time datetime       null comment '创建时间',
    update_time datetime       null comment '更新时间',
    qian        decimal(10, 2) null comment '金额'
) comment '测试表';
