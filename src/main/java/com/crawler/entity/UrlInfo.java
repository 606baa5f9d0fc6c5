/*
 * Plain holder for one URL record: id, URL text, key, page MD5 text, type and handled values as
 * ints, and a stored file name and path. Every field is private and set only through its setter,
 * with no checks.
 */
package com.crawler.entity;

/**
 * type: entity
 */
public class UrlInfo {
	private String ID;
	private String strUrl;
	private int ctype;//类型
	private String strUrlKey;
	/**
	 * Held as text; nothing here computes or verifies it.
	 */
	private String strPageMD5;
	/**
	 * Any int is accepted; no values are given a meaning in this class.
	 */
	private int ishandle;//是否被处理过
	private String hFileName;//网页唯一编码名
	private String hFilePath;//网页文件绝对路径
	public int getCtype() {
		return ctype;
	}
	public String gethFileName() {
		return hFileName;
	}
	public String gethFilePath() {
		return hFilePath;
	}
	public String getID() {
		return ID;
	}
	public int getIshandle() {
		return ishandle;
	}
	public String getStrPageMD5() {
		return strPageMD5;
	}
	public String getStrUrl() {
		return strUrl;
	}
	public String getStrUrlKey() {
		return strUrlKey;
	}
	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	public void sethFileName(String hFileName) {
		this.hFileName = hFileName;
	}
	public void sethFilePath(String hFilePath) {
		this.hFilePath = hFilePath;
	}
	/**
	 * The parameter name differs from the field, so ID is assigned without this.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public void setIshandle(int ishandle) {
		this.ishandle = ishandle;
	}
	public void setStrPageMD5(String strPageMD5) {
		this.strPageMD5 = strPageMD5;
	}
	public void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}
	public void setStrUrlKey(String strUrlKey) {
		this.strUrlKey = strUrlKey;
	}
	
}
