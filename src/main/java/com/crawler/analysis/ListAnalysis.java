/*
 * Scans one list page: every match of listRegex is collected into urlList, and isEndPage is set
 * when endPageRegex finds a match. Set both regexes and htmlcontent, call analysis, then read the
 * getters.
 */
package com.crawler.analysis;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListAnalysis {
	String htmlcontent ;
	Boolean isEndPage=false;
	List<String>urlList;
	String listRegex="";
	String endPageRegex="";
	
	
	
	public String getListRegex() {
		return listRegex;
	}



	public void setListRegex(String listRegex) {
		this.listRegex = listRegex;
	}



	public String getEndPageRegex() {
		return endPageRegex;
	}



	public void setEndPageRegex(String endPageRegex) {
		this.endPageRegex = endPageRegex;
	}



	public void analysis(){
		// A fresh list on each call keeps URLs from earlier pages out. isEndPage, though, is only
		// ever set to true here, so it stays true if the object is reused.
		urlList =new ArrayList<String>();
		Pattern pattern = Pattern
				.compile(listRegex);
		Matcher matcher = pattern.matcher(htmlcontent);
		while (matcher.find()) {
				// group() is the whole match, not a capture group, so listRegex itself must match
				// only the URL text.
				urlList.add(matcher.group());
		}
		pattern= Pattern
				.compile(endPageRegex);
		matcher=pattern.matcher(htmlcontent);
		if (matcher.find())
		{
			isEndPage=true;
		}
	}



	public String getHtmlcontent() {
		return htmlcontent;
	}



	public Boolean getIsEndPage() {
		return isEndPage;
	}



	public List<String> getUrlList() {
		return urlList;
	}



	public void setHtmlcontent(String htmlcontent) {
		this.htmlcontent = htmlcontent;
	}



	public void setIsEndPage(Boolean isEndPage) {
		this.isEndPage = isEndPage;
	}



	public void setUrlList(List<String> urlList) {
		this.urlList = urlList;
	}
}
