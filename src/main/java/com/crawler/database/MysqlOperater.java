/*
 * Keeps crawler state in a local MySQL database: a queue of URLs in urlinfo and extracted page
 * records in positioninfo. Every public method gets its own connection from getConn, runs one
 * statement, and closes the connection in finally, so no connection or state is shared between
 * calls. The URL fetch methods take rows with ishandle=0 in uid order and mark each taken row
 * through updateUrlInfo. Rows in positioninfo are read the same way but stay unmarked until
 * updatePageContent is called. Failures are printed and turned into null, an empty list, false or
 * a fixed return code, never thrown.
 */
package com.crawler.database;

import com.crawler.entity.PageContent;
import com.crawler.entity.UrlInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MysqlOperater {
	

	
	/**
	 * Opens a new connection on every call to the local crawler database with UTF-8 text. Returns
	 * null if the driver class is missing or the connection fails. The failure is only printed and
	 * never thrown; each caller then returns its failure value.
	 */
	private Connection getConn(){
    	// Starts as null so that either caught failure falls through to a null return, which every
    	// caller checks before use.
    	Connection conn = null;  
      

       try {
             //加载MySql的驱动类 
            Class.forName("com.mysql.jdbc.Driver"); 
            //创建连接
             conn = DriverManager.getConnection("jdbc:mysql://localhost/crawler?useUnicode=true&characterEncoding=utf-8","root","YOUR_DB_PASSWORD");  
        } catch (ClassNotFoundException e) {  
            System.out.println("加载数据库驱动失败！");  
          
        } catch (SQLException e) {  
            System.out.println("创建连接失败！");  

        } 
    	
    	return conn;
    }
	
	public int insertUrlInfo(UrlInfo ui){
		int nResult = 0;
		Connection conn = getConn(); 
		if(conn==null) return nResult;
		try {

		     // With no column list, values bind in the table's column order: the first column gets
		     // null and the fourth a fixed 0.
		     PreparedStatement prep = conn.prepareStatement("insert into urlinfo values (null,?,?,0,?)");
		     prep.setString(1, ui.getStrUrlKey());
		     prep.setString(2, ui.getStrUrl());
		     prep.setInt(3, ui.getCtype());

		     // The single insert goes through a one-entry batch.
		     prep.addBatch();


		    // By the JDBC rules, switching auto-commit back on commits the open transaction.
		    // Without the reset two lines down, the insert would still be uncommitted when the
		    // connection closes.
		    conn.setAutoCommit(false);
		     prep.executeBatch();
		     conn.setAutoCommit(true);
		     
		 } catch (SQLException e) {
		     // After a failure here control still reaches the return of 1 below.
		     e.printStackTrace();
		     System.out.println("插入url失败！");
		 }finally{
			 try {
				conn.close();
			} catch (SQLException e) {
				System.out.println("连接关闭失败！");
			}
		 }
		
		// Returns 1 once connected, even when the insert failed. Failures are only printed.
		nResult = 1;
		return nResult;
	}
	
	/**
	 * Sets ishandle to 1 so the fetch methods skip this row. Returns 1 once connected.
	 */
	public int updateUrlInfo(String ID){
		int nResult = 0;
		Connection conn = getConn();
		if(conn==null) return nResult;
		
		try {
			// The uid is bound as a string parameter. An ID that matches no row raises no error
			// and still returns 1.
			PreparedStatement prep = conn.prepareStatement("update urlinfo set ishandle=1 where uid=?");  
			prep.setString(1, ID);
			prep.executeUpdate();  
			} catch (SQLException e) {  
			System.out.println("更新url失败！");  
			} finally{
				try {
				conn.close();
				} catch (SQLException e) {
					System.out.println("链接关闭失败！");
				}
			}
			 
		nResult = 1;
		return nResult;
	}
	 
	/**
	 * Hands out the unhandled URL with the lowest uid and then marks it handled, so the next call
	 * moves on to the next row. Returns null when there is no such row, no connection or a failed
	 * query.
	 */
	public UrlInfo getHandleUrlInfo(){

		Connection conn = getConn();
		UrlInfo ui = null;
		if(conn==null) return ui;
		try {
			Statement stat = conn.createStatement();  
			// "limit 0,1" means offset 0 and at most one row. The break below also stops after the
			// first row.
			ResultSet rs = stat.executeQuery("select * from urlinfo where ishandle=0  order by uid limit 0,1;");
			while (rs.next()) {  
				ui = new UrlInfo();
				ui.setCtype(rs.getInt("ctype"));
				ui.setID(rs.getString("uid"));    
				ui.setStrUrl(rs.getString("url"));
				
				break;
			} 
			
		} catch (SQLException e) {  
			System.out.println("读取url失败！");  
		} finally{
			try {
			conn.close();
			} catch (SQLException e) {
				System.out.println("链接关闭失败！");
			}
		}
		
		// The mark runs after the read connection is closed, on a second connection opened by
		// updateUrlInfo. A failed read leaves ui null, so nothing is marked.
		if(ui!=null){
			updateUrlInfo(ui.getID());
		}
		
		return ui;
	}
	
	
	/**
	 * Returns up to 500 unhandled URLs in uid order, each marked handled before return. If no
	 * connection can be opened, the list is empty.
	 */
	public List<UrlInfo> getHandleUrlInfoList(){

		Connection conn = getConn();
		UrlInfo ui = null;
		List<UrlInfo> ls = new ArrayList<UrlInfo>();
		if(conn==null) return ls;

		try {
			Statement stat = conn.createStatement();  
			ResultSet rs = stat.executeQuery("select * from urlinfo where ishandle=0  order by uid limit 0,500;");
			while (rs.next()) {  
				ui = new UrlInfo();
				ui.setCtype(rs.getInt("ctype"));
				ui.setID(rs.getString("uid"));    
				ui.setStrUrl(rs.getString("url"));
				ls.add(ui);
			} 
			
		} catch (SQLException e) {  
			System.out.println("读取url失败！");  
		} finally{
			try {
			conn.close();
			} catch (SQLException e) {
				System.out.println("链接关闭失败！");
			}
		}
		
		// Each row is marked with its own updateUrlInfo call. For example, 500 rows cost one read
		// connection plus 500 update connections. After a query failure, only rows already added
		// to the list are marked.
		Iterator<UrlInfo> it = ls.iterator();
		while(it.hasNext()){
			updateUrlInfo(it.next().getID());
		}
		
		return ls;
	}
 
	/**
	 * Looks up the row by umd5 using the URL key. False covers three cases: no match, no
	 * connection and a failed query, so false alone does not prove the URL is absent.
	 */
	public Boolean isExsistUrlInfo(UrlInfo ui){

		Connection conn = getConn();
		Boolean flag = false;
		if(conn==null) return flag;
		try {
			PreparedStatement prep = conn.prepareStatement("select * from urlinfo where umd5=?");  
			prep.setString(1, ui.getStrUrlKey());
			ResultSet rs = prep.executeQuery();
			if (rs.next()) {  
				flag = true;
			} 
			
		} catch (SQLException e) {  
			System.out.println("读取url失败！");  
		} finally{
			try {
			conn.close();
			} catch (SQLException e) {
				System.out.println("链接关闭失败！");
			}
		}

		return flag;
	}
	
/**
 * Returns 0 for a null record or a null title.
 */
public int insertPageContent(PageContent pinfo){
		
	    Connection conn = getConn(); 
	    if(conn==null) return 0;
		try {
			
		     // The 19 placeholders take the record's fields in the order bound below. The first
		     // column gets null and the last a fixed 0.
		     PreparedStatement prep = conn.prepareStatement("insert positioninfo values (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)");
		    // The check runs after the statement is prepared. The early return still passes
		    // through finally, which closes the connection.
		    if(pinfo==null||pinfo.getPtitle()==null){
		    	 return 0;
		     }
		     prep.setString(1, pinfo.getPtitle());
		     prep.setString(2, pinfo.getPurl());
		     prep.setString(3, pinfo.getCpname());
		     prep.setString(4, pinfo.getCpnindusitry());
		     prep.setString(5, pinfo.getCpnproperties());
		     prep.setString(6, pinfo.getCpnscope());
		     prep.setString(7, pinfo.getCpnintro());
		     prep.setString(8, pinfo.getCdate());
		     prep.setString(9, pinfo.getPdate());
		     prep.setString(10, pinfo.getPaddress());
		     prep.setString(11, pinfo.getPneednum());
		     prep.setString(12, pinfo.getPrequireyear());
		     prep.setString(13, pinfo.getPlanguage());
		     prep.setString(14, pinfo.getPeducation());
		     prep.setString(15, pinfo.getPpayment());
		     prep.setString(16, pinfo.getPgrade());
		     prep.setString(17, pinfo.getPtags());
		     prep.setString(18, pinfo.getPfunction());
		     prep.setString(19, pinfo.getPdescribe());
		     prep.addBatch();


		    // Same commit sequence as in insertUrlInfo: turning auto-commit back on is what
		    // commits the batch.
		    conn.setAutoCommit(false);
		     prep.executeBatch();
		     conn.setAutoCommit(true);
		     
		 } catch (SQLException e) {
		     // A failed insert is only printed, and the method still returns 1.
		     e.printStackTrace();
		 }finally{
			 try {
				conn.close();
			} catch (SQLException e) {
				System.out.println("链接关闭失败！");
			}
		 }
		
		
		// Returns 1 whenever connected and a title was given, even if the insert failed.
		return 1;
	}



/**
 * Returns the positioninfo row with isindex=0 and the lowest pid, or null. The row is not marked
 * here, so repeated calls return the same row until updatePageContent is called with its pid.
 */
public PageContent getPageContent(){

	Connection conn = getConn();
	PageContent pc = null;
	if(conn==null) return pc;
	try {
		Statement stat = conn.createStatement();  
		ResultSet rs = stat.executeQuery("select * from positioninfo where isindex=0  order by pid limit 0,1");
		while (rs.next()) {  
			pc = new PageContent();
			pc.setPid(rs.getInt("pid"));
			pc.setPtitle(rs.getString("ptitle"));
			pc.setPurl(rs.getString("purl"));
			pc.setCpname(rs.getString("cpname"));
			pc.setCpnindusitry(rs.getString("cpnindusitry"));
			pc.setCpnproperties(rs.getString("cpnproperties"));
			pc.setCpnscope(rs.getString("cpnscope"));
			pc.setCpnintro(rs.getString("cpnintro"));
			pc.setCdate(rs.getString("cdate"));
			pc.setPdate(rs.getString("pdate"));
			pc.setPaddress(rs.getString("paddress"));
			pc.setPneednum(rs.getString("pneednum"));
			pc.setPrequireyear(rs.getString("prequireyear"));
			pc.setPlanguage(rs.getString("planguage"));
			pc.setPeducation(rs.getString("peducation"));
			pc.setPpayment(rs.getString("ppayment"));
			pc.setPgrade(rs.getString("pgrade"));
			pc.setPtags(rs.getString("ptags"));
			pc.setPfunction(rs.getString("pfunction"));
			pc.setPdescribe(rs.getString("pdescribe"));
			
			break;
		} 
		
	} catch (SQLException e) {  
		System.out.println("读取url失败！");  
	} finally{
		try {
		conn.close();
		} catch (SQLException e) {
			System.out.println("链接关闭失败！");
		}
	}

	return pc;
}



/**
 * The id is bound as a string against pid. Returns null when no row matches, no connection can be
 * opened or the query fails.
 */
public PageContent getPageContentByID(String id){

	Connection conn = getConn();
	PageContent pc = null;
	if(conn==null) return pc;
	try {
		PreparedStatement prep = conn.prepareStatement("select * from positioninfo where pid=?");  
		prep.setString(1, id);
		ResultSet rs = prep.executeQuery();
		while (rs.next()) {  
			pc = new PageContent();
			pc.setPid(rs.getInt("pid"));
			pc.setPtitle(rs.getString("ptitle"));
			pc.setPurl(rs.getString("purl"));
			pc.setCpname(rs.getString("cpname"));
			pc.setCpnindusitry(rs.getString("cpnindusitry"));
			pc.setCpnproperties(rs.getString("cpnproperties"));
			pc.setCpnscope(rs.getString("cpnscope"));
			pc.setCpnintro(rs.getString("cpnintro"));
			pc.setCdate(rs.getString("cdate"));
			pc.setPdate(rs.getString("pdate"));
			pc.setPaddress(rs.getString("paddress"));
			pc.setPneednum(rs.getString("pneednum"));
			pc.setPrequireyear(rs.getString("prequireyear"));
			pc.setPlanguage(rs.getString("planguage"));
			pc.setPeducation(rs.getString("peducation"));
			pc.setPpayment(rs.getString("ppayment"));
			pc.setPgrade(rs.getString("pgrade"));
			pc.setPtags(rs.getString("ptags"));
			pc.setPfunction(rs.getString("pfunction"));
			pc.setPdescribe(rs.getString("pdescribe"));
			
			break;
		} 
		
	} catch (SQLException e) {  
		System.out.println("读取url失败！");  
	} finally{
		try {
		conn.close();
		} catch (SQLException e) {
			System.out.println("链接关闭失败！");
		}
	}

	return pc;
}

/**
 * Returns every row with isindex=0, with no limit and no marking. A query failure partway through
 * returns the rows read so far.
 */
public List<PageContent> getPageContentList(){
	
	Connection conn = getConn();
	PageContent pc = null;
	List<PageContent> ls = new ArrayList<PageContent>();
	if(conn==null) return ls;
	try {
		Statement stat = conn.createStatement();  
		ResultSet rs = stat.executeQuery("select * from positioninfo where isindex=0");
		while (rs.next()) {  
			pc = new PageContent();
			pc.setPid(rs.getInt("pid"));
			pc.setPtitle(rs.getString("ptitle"));
			pc.setPurl(rs.getString("purl"));
			pc.setCpname(rs.getString("cpname"));
			pc.setCpnindusitry(rs.getString("cpnindusitry"));
			pc.setCpnproperties(rs.getString("cpnproperties"));
			pc.setCpnscope(rs.getString("cpnscope"));
			pc.setCpnintro(rs.getString("cpnintro"));
			pc.setCdate(rs.getString("cdate"));
			pc.setPdate(rs.getString("pdate"));
			pc.setPaddress(rs.getString("paddress"));
			pc.setPneednum(rs.getString("pneednum"));
			pc.setPrequireyear(rs.getString("prequireyear"));
			pc.setPlanguage(rs.getString("planguage"));
			pc.setPeducation(rs.getString("peducation"));
			pc.setPpayment(rs.getString("ppayment"));
			pc.setPgrade(rs.getString("pgrade"));
			pc.setPtags(rs.getString("ptags"));
			pc.setPfunction(rs.getString("pfunction"));
			pc.setPdescribe(rs.getString("pdescribe"));
			ls.add(pc);
		} 
		
	} catch (SQLException e) {  
		System.out.println("读取url失败！");  
	} finally{
		try {
		conn.close();
		} catch (SQLException e) {
			System.out.println("链接关闭失败！");
		}
	}

	return ls;
}




/**
 * Sets isindex to 1 so the fetch methods skip this row. Returns 1 once connected.
 */
public int updatePageContent(String ID){
	int nResult = 0;
	Connection conn = getConn();
	if(conn==null) return nResult;
	
	try {
		PreparedStatement prep = conn.prepareStatement("update positioninfo set isindex=1 where pid=?");  
		prep.setString(1, ID);
		prep.executeUpdate();  
		} catch (SQLException e) {  
		System.out.println("更新pageinfo失败！");  
		} finally{
			try {
			conn.close();
			} catch (SQLException e) {
				System.out.println("链接关闭失败！");
			}
		}
		 
	nResult = 1;
	return nResult;
}




	
	public static void main(String[] args) {
	}

}
