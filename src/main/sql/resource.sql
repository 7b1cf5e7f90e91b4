CREATE TABLE db_version(version INTEGER);
