create table if not exists note as select 'hello from init.sql' as text;
