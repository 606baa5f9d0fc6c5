/*
 * Bundles a list of SimpleContent items with a document count and a time-cost string, each
 * replaced through its setter.
 */
package com.crawler.entity;

import java.util.List;

public class SearchResult {
	/**
	 * Null until setLs is called; the setter keeps the caller's list reference.
	 */
	List<SimpleContent> ls;

	public List<SimpleContent> getLs() {
		return ls;
	}

	public void setLs(List<SimpleContent> ls) {
		this.ls = ls;
	}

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

	/**
	 * A fresh object reports 0 and "" rather than null.
	 */
	int totalDocs = 0;
	String timeCost = "";

}
