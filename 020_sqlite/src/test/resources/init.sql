create table if not exists book (id integer primary key, title text not null);
