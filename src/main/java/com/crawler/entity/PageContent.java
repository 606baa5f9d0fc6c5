/*
 * Holds one crawled page's fields as a mutable bean: an int pid and nineteen String fields, each
 * with a plain getter and setter. Setters store the value as given, with no parsing, trimming or
 * null check, so date-, count- and pay-like values stay raw text. Fields have package access, so
 * classes in com.crawler.entity can also read or write them directly, bypassing the accessors.
 */
package com.crawler.entity;

/**
 * 页面主要内容
 * 
 * 
 */
public class PageContent {
	/**
	 * The only numeric field; it reads 0 until setPid is called.
	 */
	int pid;
	/**
	 * Every String field starts as null, so a getter returns null for anything not yet set.
	 */
	String purl;
	String pneednum;
	String pfunction;
	String pdescribe;
	String paddress;
	String pgrade;
	String prequireyear;
	String planguage;
	String ppayment;
	String pdate;
	String ptitle;
	String cpname;
	String cpnproperties;
	String cpnscope;
	String cpnindusitry;
	String cpnintro;
	String peducation;
	String cdate;
	String ptags;

	public String getPtitle() {
		return ptitle;
	}

	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}

	public String getCdate() {
		return cdate;
	}

	public String getCpname() {
		return cpname;
	}

	public String getCpnindusitry() {
		return cpnindusitry;
	}

	public String getCpnintro() {
		return cpnintro;
	}

	public String getCpnproperties() {
		return cpnproperties;
	}

	public String getCpnscope() {
		return cpnscope;
	}

	public String getPaddress() {
		return paddress;
	}

	public String getPdate() {
		return pdate;
	}

	public String getPdescribe() {
		return pdescribe;
	}

	public String getPeducation() {
		return peducation;
	}

	public String getPfunction() {
		return pfunction;
	}

	public String getPgrade() {
		return pgrade;
	}

	public int getPid() {
		return pid;
	}

	public String getPlanguage() {
		return planguage;
	}

	public String getPneednum() {
		return pneednum;
	}

	public String getPpayment() {
		return ppayment;
	}

	public String getPrequireyear() {
		return prequireyear;
	}

	public String getPtags() {
		return ptags;
	}

	public String getPurl() {
		return purl;
	}

	/**
	 * Kept as whatever text the caller passes; no date format is enforced here or in setPdate.
	 */
	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public void setCpname(String cpname) {
		this.cpname = cpname;
	}

	public void setCpnindusitry(String cpnindusitry) {
		this.cpnindusitry = cpnindusitry;
	}

	public void setCpnintro(String cpnintro) {
		this.cpnintro = cpnintro;
	}

	public void setCpnproperties(String cpnproperties) {
		this.cpnproperties = cpnproperties;
	}

	public void setCpnscope(String cpnscope) {
		this.cpnscope = cpnscope;
	}

	public void setPaddress(String paddress) {
		this.paddress = paddress;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public void setPdescribe(String pdescribe) {
		this.pdescribe = pdescribe;
	}

	public void setPeducation(String peducation) {
		this.peducation = peducation;
	}

	public void setPfunction(String pfunction) {
		this.pfunction = pfunction;
	}

	public void setPgrade(String pgrade) {
		this.pgrade = pgrade;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setPlanguage(String planguage) {
		this.planguage = planguage;
	}

	/**
	 * Held as a String, so non-numeric text is accepted and no range is checked.
	 */
	public void setPneednum(String pneednum) {
		this.pneednum = pneednum;
	}

	public void setPpayment(String ppayment) {
		this.ppayment = ppayment;
	}

	public void setPrequireyear(String prequireyear) {
		this.prequireyear = prequireyear;
	}

	public void setPtags(String ptags) {
		this.ptags = ptags;
	}

	/**
	 * Stored as given; nothing checks that the text is a well-formed URL.
	 */
	public void setPurl(String purl) {
		this.purl = purl;
	}

}
