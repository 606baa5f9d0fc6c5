-- Schema of the crawler database that MysqlOperater reads and writes.
CREATE DATABASE IF NOT EXISTS crawler DEFAULT CHARACTER SET utf8mb4;
USE crawler;

CREATE TABLE IF NOT EXISTS urlinfo (
	uid INT AUTO_INCREMENT PRIMARY KEY,
	umd5 CHAR(32),
	url VARCHAR(1024),
	ishandle INT DEFAULT 0,
	ctype INT
);

CREATE TABLE IF NOT EXISTS positioninfo (
	pid INT AUTO_INCREMENT PRIMARY KEY,
	ptitle VARCHAR(255),
	purl VARCHAR(1024),
	cpname VARCHAR(255),
	cpnindusitry VARCHAR(255),
	cpnproperties VARCHAR(255),
	cpnscope VARCHAR(255),
	cpnintro TEXT,
	cdate VARCHAR(32),
	pdate VARCHAR(32),
	paddress VARCHAR(255),
	pneednum VARCHAR(255),
	prequireyear VARCHAR(255),
	planguage VARCHAR(255),
	peducation VARCHAR(255),
	ppayment VARCHAR(255),
	pgrade VARCHAR(255),
	ptags VARCHAR(255),
	pfunction VARCHAR(255),
	pdescribe TEXT,
	isindex INT DEFAULT 0
);
