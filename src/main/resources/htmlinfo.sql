-- Schema of table htmlinfo in test2.db, the SQLite page register of SqliteOperater.
CREATE TABLE IF NOT EXISTS htmlinfo (
	hid INTEGER PRIMARY KEY AUTOINCREMENT,
	hFileName TEXT,
	hFilePath TEXT,
	Urlkey TEXT,
	hLinks TEXT,
	hpagemd5 TEXT,
	isAnalysis INTEGER DEFAULT 0
);
