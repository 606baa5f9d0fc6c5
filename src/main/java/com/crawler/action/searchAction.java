/*
 * Searches the index with a keyword, a job area and three integer filters bound from request
 * parameters. search re-decodes both strings and packs the filters into an array. It then queries
 * InfoIndex and puts the hit list in the context as "list". totalDocs and timeCost are copied from
 * the result for the view to read through their getters.
 */
package com.crawler.action;

import com.crawler.entity.SearchResult;
import com.crawler.luence.InfoIndex;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import java.io.UnsupportedEncodingException;

import org.apache.struts2.ServletActionContext;

public class searchAction extends ActionSupport {
	String btnJobarea="";
	public String getBtnJobarea() {
		return btnJobarea;
	}



	public int getCd_cmptype() {
		return cd_cmptype;
	}



	public int getCd_date() {
		return cd_date;
	}



	public int getCd_edu() {
		return cd_edu;
	}



	public String getKeyword() {
		return keyword;
	}

	int cd_cmptype=0;
	int cd_date=0;
	int cd_edu=0;
	String keyword="";
	int totalDocs=0;
	
	
	
public int getTotalDocs() {
		return totalDocs;
	}



	public void setTotalDocs(int totalDocs) {
		this.totalDocs = totalDocs;
	}



public String getTimeCost() {
		return timeCost;
	}



	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}

String timeCost="";

	public String search() throws UnsupportedEncodingException{
	// Treats the bound text as raw bytes read as Latin-1 and decodes them again as UTF-8, which
	// restores UTF-8 input that the container decoded as ISO-8859-1.
	String word=   new  String(keyword.getBytes( "ISO-8859-1" ), "utf-8");
	String addre=   new  String(btnJobarea.getBytes( "ISO-8859-1"), "utf-8");

		System.out.println(cd_date+"   "+word+"  "+cd_cmptype+"  "+cd_edu+"   "+addre);
		// Position matters for searchInfo: index 0 is date, 1 company type, 2 education.
		int[] keys=new int[3];
		keys[0]=cd_date;
		keys[1]=cd_cmptype;
		keys[2]=cd_edu;
		InfoIndex ii=new InfoIndex();
		// Points at the same "indexfile" directory that contrallAction.startindex passes to the
		// indexer.
		ii.setIndexfilepath(ServletActionContext.getServletContext().getRealPath("indexfile"));
		SearchResult sr=ii.searchInfo(word, keys, addre);
		ActionContext ac=ActionContext.getContext();
		totalDocs=sr.getTotalDocs();
		timeCost=sr.getTimeCost();
		ac.put("list", sr.getLs());
		return "success";
	}
	public void setBtnJobarea(String btnJobarea) {
	
		this.btnJobarea = btnJobarea;
	}
	public void setCd_cmptype(int cdCmptype) {
		cd_cmptype = cdCmptype;
	}
	public void setCd_date(int cdDate) {
		cd_date = cdDate;
	}
	public void setCd_edu(int cdEdu) {
		cd_edu = cdEdu;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	
}
