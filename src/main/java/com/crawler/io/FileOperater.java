package com.crawler.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileOperater {
	String strFilePath;
	String strContent;
	
	public String getStrFilePath() {
		return strFilePath;
	}
	public void setStrFilePath(String strFilePath) {
		this.strFilePath = strFilePath;
	}
	public String getStrContent() {
		return strContent;
	}
	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}
	
	/**
	 * type: 检查文件是否存在，如果不存在，就创建文件和其父目录
	 *描述: 1，文件存在，返回0，错误。
	 */
	public int WriteFile(){
		File newFile=new File(strFilePath);  
		// mkdirs creates every missing directory level. A bare file name has no parent and goes to
		// the working directory.
		if(newFile.getParentFile()!=null&&!newFile.getParentFile().exists()&&!newFile.getParentFile().isDirectory()){ 
			newFile.getParentFile().mkdirs();
		}   
		// An existing file is never overwritten. In that case the method returns 0 before writing.
		if(!newFile.exists()) {
			try {
				newFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}  
		}else{
			return 0;
		}
		FileWriter fw=null;   
		try {
			// Write and close errors are printed and return 0.
			fw = new FileWriter(newFile);   
			fw.write(strContent);   
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}finally{   
			try {
				if(fw!=null){
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
		}   
		return 1;
	}
	
	/**
	 * type: 读取文件内容到strContent
	 *描述: 文件不存在或读取失败，返回0；否则返回1。
	 */
	public int ReadFile(){
		File newFile=new File(strFilePath);  
		if(!newFile.exists()) {
			return 0;
		}
		FileReader fr=null;
		try {
			fr = new FileReader(newFile);
			BufferedReader br = new BufferedReader(fr);
				try {
					// The text is read whole, line breaks included. strContent is reset first.
					strContent="";
					char[] buf=new char[4096];
					int n;
					while((n=br.read(buf))!=-1){
						strContent+=new String(buf,0,n);
					}
				} catch (IOException e) {
					e.printStackTrace();
					return 0;
				} finally {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}   
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
}
