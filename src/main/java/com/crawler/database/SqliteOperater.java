/*
 * Records saved HTML pages in the htmlinfo table of an SQLite file, test2.db, which the JDBC URL
 * resolves against the working directory. Each method loads the SQLite driver, opens its own
 * connection, runs one statement and closes the connection in finally. Pages are added by
 * InsertHtmlInfo, handed out one at a time in hid order by GetAnalysisHtml, and flagged through
 * UpdateHtmlInfo. GetAllUrl lists the stored hpagemd5 values, and ClearnAllInfo empties the table.
 */
package com.crawler.database;

import com.crawler.entity.UrlInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class SqliteOperater {
	

	/**
	 * Of the methods here, only this one lets SQL errors reach the caller, including a failed
	 * close in finally. It returns 0 only when the driver class is missing.
	 */
	public int InsertHtmlInfo(String strFileName,String strFilePath,String strUrlKey,String strUrl,String strPageMD5) throws SQLException{
		Connection conn = null;  
	       
		try {
			 //加载SQLite的驱动类 
			Class.forName("org.sqlite.JDBC"); 
	            //创建连接  
	            conn = DriverManager.getConnection("jdbc:sqlite:test2.db");  

	         // Columns are named explicitly, so hid and isAnalysis take the values the table
	         // supplies for them.
	         PreparedStatement prep = conn.prepareStatement("insert into htmlinfo (hFileName,hFilePath,Urlkey,hLinks,hpagemd5) values (?,?,?,?,?);");
	         prep.setString(1, strFileName);
	         prep.setString(2, strFilePath);
	         prep.setString(3, strUrlKey);
	         prep.setString(4, strUrl);
	         prep.setString(5, strPageMD5);


	     prep.addBatch();


	    // Turning auto-commit back on commits the batched insert before the connection closes.
	    conn.setAutoCommit(false);
	     prep.executeBatch();
	     conn.setAutoCommit(true);
	     
	        } catch (ClassNotFoundException e) {  
	            e.printStackTrace();  
	            return 0;
	 } finally{
		 
		 if(conn!=null) conn.close();
	 }

			
		return 1;
	}
	
	public int UpdateHtmlInfo(String ID){
		Connection conn = null;  
		
		try {
			 //加载SQLite的驱动类 
			Class.forName("org.sqlite.JDBC"); 
	       
	        // The inner catch absorbs SQL errors, so the method returns 1 even if the update
	        // failed. It returns 0 only when the driver class is missing.
	        try {  
	            //创建连接  
	            conn = DriverManager.getConnection("jdbc:sqlite:test2.db");  
	            PreparedStatement prep = conn.prepareStatement("update htmlinfo set isAnalysis=1 where hid=?");  
	            prep.setString(1, ID);
	            prep.executeUpdate();  
	        } catch (SQLException e) {  
	            e.printStackTrace();  
	        }
	        } catch (ClassNotFoundException e) {  
	            e.printStackTrace();  
	            return 0;
	        } finally {
	        	try {
				if(conn!=null) conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
	        }
			
		      	
	     
		
		return 1;
	}
	
	/**
	 * Returns the row with isAnalysis=0 and the lowest hid, carried in a UrlInfo whose ID is the
	 * hid. The row is not flagged, so callers pass that ID to UpdateHtmlInfo to move on. Returns
	 * null when there is no row or any step fails.
	 */
	public UrlInfo GetAnalysisHtml(){
		UrlInfo ui = null;
		Connection conn = null;  
		
		try {
			 //加载SQLite的驱动类 
				Class.forName("org.sqlite.JDBC"); 
	       
	        try {  
	            //创建连接  
	            conn = DriverManager.getConnection("jdbc:sqlite:test2.db");  
	            Statement stat = conn.createStatement();  
				ResultSet rs = stat.executeQuery("select * from HtmlInfo where isAnalysis=0  order by hid limit 0,1");
				while (rs.next()) {  
					ui = new UrlInfo();

					ui.setID(rs.getString("hid"));  
					
					ui.sethFileName(rs.getString("hFileName"));
					ui.sethFilePath(rs.getString("hFilePath"));
					ui.setStrUrl(rs.getString("hlinks"));
					ui.setStrUrlKey(rs.getString("urlkey"));
					ui.setStrPageMD5(rs.getString("hpagemd5"));
					break;
				}  

	        } catch (SQLException e) {  
	            e.printStackTrace();
				System.out.println("\ufffd\ufffd\u0221\ufffd\ufffd\u077f\ufffd\u02a7\ufffd\ufffd-1\ufffd\ufffd"+e);
	        }
	        } catch (ClassNotFoundException e) {  
	        	e.printStackTrace();  
				System.out.println("\ufffd\ufffd\u0221\ufffd\ufffd\u077f\ufffd\u02a7\ufffd\ufffd-1\ufffd\ufffd"+e);
	            return ui;
	        } finally {
	        	try {
				if(conn!=null) conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
	        }
			
		      	
	     
		
		return ui;
	}
	
	public ArrayList<String> GetAllUrl(){
		ArrayList<String> al = null;
		Connection conn = null;  
		
		try {
			 //加载SQLite的驱动类 
				Class.forName("org.sqlite.JDBC"); 
	       
	        try {  
	        	// The list is created only after the driver loads. A missing driver therefore
	        	// returns null, while an SQL failure returns an empty or partly filled list.
	        	al = new ArrayList<String>();
	            //创建连接  
	            conn = DriverManager.getConnection("jdbc:sqlite:test2.db");  
	            Statement stat = conn.createStatement();  
				ResultSet rs = stat.executeQuery("select hpagemd5 from HtmlInfo");
				while (rs.next()) {  
					
					al.add(rs.getString("hpagemd5"));
			
				}  

	        } catch (SQLException e) {  
	            e.printStackTrace();
				System.out.println("\ufffd\ufffd\u0221\ufffd\ufffd\u077f\ufffd\u02a7\ufffd\ufffd-0\ufffd\ufffd"+e);
	        }
	        } catch (ClassNotFoundException e) {  
	        	e.printStackTrace();  
				System.out.println("\ufffd\ufffd\u0221\ufffd\ufffd\u077f\ufffd\u02a7\ufffd\ufffd-0\ufffd\ufffd"+e);
	            return al;
	        } finally {
	        	try {
				if(conn!=null) conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
	        }
			
		      	
	     
		
		return al;
	}

	
	public int ClearnAllInfo(){
		Connection conn = null;  
		
		try {
			 //加载SQLite的驱动类 
			Class.forName("org.sqlite.JDBC"); 
	       
	        try {  
	            //创建连接  
	            conn = DriverManager.getConnection("jdbc:sqlite:test2.db");  
	            Statement stat = conn.createStatement();  
	            // Removes every row. The method returns 1 even if the delete failed, and 0 only
	            // when the driver is missing.
	            stat.executeUpdate("delete from HtmlInfo");  
	        } catch (SQLException e) {  
	            e.printStackTrace();  
	        }
	        } catch (ClassNotFoundException e) {  
	            e.printStackTrace();  
	            return 0;
	        } finally {
	        	try {
				if(conn!=null) conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
	        }
			
		      	
	     
		
		return 1;
	}
}
