create table if not exists book (id integer primary key, title text not null);
create table if not exists author (id integer primary key, name text not null);
