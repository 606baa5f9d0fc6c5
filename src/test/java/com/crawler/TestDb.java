/*
 * Test helper for the crawler's MySQL database. clear truncates the urlinfo and positioninfo
 * tables, which also restarts their auto-increment ids. posting builds a PageContent that fills
 * only the fields the tests compare. store then inserts postings in argument order, so after clear
 * the first posting gets id 1.
 */
package com.crawler;

import com.crawler.database.MysqlOperater;
import com.crawler.entity.PageContent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/** Test helper: empties the crawler tables and stores postings through MysqlOperater. */
public class TestDb {

	public static void clear() throws SQLException {
		Connection conn = DriverManager.getConnection("jdbc:mysql://localhost/crawler", "root", "YOUR_DB_PASSWORD");
		try {
			Statement st = conn.createStatement();
			st.executeUpdate("truncate table urlinfo");
			st.executeUpdate("truncate table positioninfo");
		} finally {
			conn.close();
		}
	}

	public static PageContent posting(String title, String cdate, String cpnproperties, String peducation, String paddress) {
		PageContent pc = new PageContent();
		pc.setPtitle(title);
		// The URL comes from the title's hash, so two postings with the same title get the same
		// URL. Math.abs keeps a minus sign out of the path.
		pc.setPurl("http://localhost/job/" + Math.abs(title.hashCode()) + ".html");
		pc.setCpname("星河公司");
		pc.setCdate(cdate);
		pc.setCpnproperties(cpnproperties);
		pc.setPeducation(peducation);
		pc.setPaddress(paddress);
		return pc;
	}

	public static void store(PageContent... pcs) {
		for (PageContent pc : pcs) {
			// A new MysqlOperater is made for each posting. The order of insertion decides the
			// ids.
			new MysqlOperater().insertPageContent(pc);
		}
	}
}
