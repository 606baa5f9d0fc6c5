/*
 * Reads one key from a properties file on the classpath and returns null when the file or key is
 * missing or unreadable.
 */
package com.crawler.tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/* 
 * 类的名称：PropertiesOp
 * 类的描述：读取配置文件的工具类
 */

public class PropertiesOp {

	public String getProValue(String pName,String vName){
		InputStream in = getClass().getClassLoader().getResourceAsStream(pName);
		// Falls back to the thread's context class loader when this class's loader finds nothing.
		if(in == null){
			in = Thread.currentThread().getContextClassLoader().getResourceAsStream(pName);
		}
		
		Properties pr = new Properties();
		
		String value = null;
		
		try {
			// A null stream makes load throw, and the catch below turns that into a null result.
			pr.load(in);
			value = pr.getProperty(vName);
		} catch (Exception e) {	
			// 配置文件不存在或无法读取时返回null
		} finally {
			try {
				if(in != null) in.close();
			} catch (IOException e) {
			}
		}
		return value;
	}
	
}
