package com.crawler.htmlop;

import com.crawler.io.FileOperater;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * type:
 * description:
 * 下载网页并存储
 */
public class GetHtml {
	String htmlContent;
	String webUrl;
	
	public String getHtmlContent() {
		return htmlContent;
	}
	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	
	/**
	 *type:本函数完成web页面下载和在本地文件存储，并自动生成文件名。
	 */
	public void DownAndStoreHtml(){
		String strPath="";
		FileOperater fo=new FileOperater();
		// sendGet returns "" on any failure, so this empty check is the only failure signal. A
		// page with no body is treated the same way.
		fo.setStrContent(this.sendGet(webUrl));
		if(fo.getStrContent().length()==0) {
			System.out.println(webUrl+"请求失败！");
			return ;
		}
		htmlContent=fo.getStrContent();
		String strName=GetFileName();
		String strPathf="";
		File directory = new File(".");
		try {
			// If this fails, strPathf stays "" and the path below starts with a separator.
			strPathf=directory.getCanonicalPath();
		} catch (IOException e) {
			System.out.println("获取存储路径失败！");
		}
		
		//以日期为目录名
		Date now = new Date();
		DateFormat df= new SimpleDateFormat("yyyyMMdd");
		// One directory per day under the working directory.
		strPath=strPathf+File.separator+df.format(now)+File.separator+strName;
		fo.setStrFilePath(strPath);
		int t=fo.WriteFile();
		if(t==1){
			System.out.println(webUrl+"完成！");
		}
	}
	
	public String sendGet(String url){
		String result="";
		BufferedReader in=null;
		try{
			URL httpurl=new URL(url);
			HttpURLConnection httpConn=(HttpURLConnection)httpurl.openConnection();
			httpConn.setDoInput(true);
			// The response is decoded as GBK. readLine drops line breaks, so the stored HTML ends
			// up on one line.
			in = new BufferedReader(new InputStreamReader(httpConn.getInputStream(),"gbk"));
			String line;  
			while ((line = in.readLine()) != null) {  
			    result += line;  
			}  
		}catch(Exception e){
			System.out.println(url+"请求失败！");
		}finally{
			// Closing the reader closes the connection's stream, on failure too.
			try {
				if(in!=null) in.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	private String GetFileName(){
		Date now = new Date();
		// hh is the 12-hour clock, so morning and afternoon runs can produce the same timestamp.
		DateFormat df= new SimpleDateFormat("yyyyMMddhhmmss");
		String dt=df.format(now);
		// The suffix ranges from 1000 to 10998, so it has 4 or 5 digits. A name collision makes
		// WriteFile return 0, and nothing is printed.
		dt+=Integer.toString((int)(Math.random() * 9999 + 1000));
		dt+=".html";
		return dt;
	}
}
