/*
 * Holds one job posting as a search hit: nine string fields, each with a plain getter and setter
 * that neither checks nor converts, so any field stays null until it is set. In the tests,
 * getTitle returns HTML from InfoIndex.searchInfo, with the keyword wrapped in a red font tag.
 */
package com.crawler.entity;

/**
 * 搜索结果中的一条职位信息
 */
public class SimpleContent {
	/**
	 * These fields are package-private, so other classes in com.crawler.entity can read or set
	 * them without going through the accessors.
	 */
	String id;
	String url;
	String address;
	String cdate;
	String pdate;
	String conpany;
	String education;
	String intro;
	String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public String getPdate() {
		return pdate;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public String getConpany() {
		return conpany;
	}

	public void setConpany(String conpany) {
		this.conpany = conpany;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
