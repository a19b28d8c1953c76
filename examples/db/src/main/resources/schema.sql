create table if not exists example_user (
    id   bigint      not null primary key,
    name varchar(64) not null
);
