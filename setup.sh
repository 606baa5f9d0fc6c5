#!/usr/bin/env bash
# Installs MariaDB where it is absent, starts it where it is stopped, gives root@localhost the
# password that MysqlOperater uses (the socket login stays), and loads the schema. Then makes the
# SQLite page register test2.db in this folder.
set -e
cd "$(dirname "$0")"
if ! command -v mysqld_safe >/dev/null || ! command -v sqlite3 >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server sqlite3
fi
if ! mysqladmin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	nohup mysqld_safe >/dev/null 2>&1 &
	for i in $(seq 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('YOUR_DB_PASSWORD')"
mysql -uroot < src/main/resources/crawler.sql
sqlite3 test2.db < src/main/resources/htmlinfo.sql
