/*
 * Checks that ListAnalysis keeps each match of the list regex in the order it appears on the page.
 * It also checks that the page counts as the last one only when the end-page regex matches.
 */
package com.crawler.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ListAnalysisTest {

	/**
	 * Both regexes are set before analysis runs; the end marker here is a span of class last.
	 */
	static ListAnalysis analyse(String page) {
		ListAnalysis la = new ListAnalysis();
		la.setHtmlcontent(page);
		la.setListRegex("http://site/job/\\d+\\.html");
		la.setEndPageRegex("<span class=\"last\">");
		la.analysis();
		return la;
	}

	@Test
	public void urlsInPageOrder() {
		// /about fails the list regex and is dropped. 12 comes after 3, so page order decides, not
		// numeric order.
		ListAnalysis la = analyse("<a href=\"http://site/job/7.html\">a</a><a href=\"/about\">x</a>"
				+ "<a href=\"http://site/job/3.html\">b</a><a href=\"http://site/job/12.html\">c</a>");
		assertEquals(Arrays.asList("http://site/job/7.html", "http://site/job/3.html", "http://site/job/12.html"),
				la.getUrlList());
		assertFalse(la.getIsEndPage());
	}

	@Test
	public void endPageOnlyWithMarker() {
		assertTrue(analyse("<a href=\"http://site/job/1.html\">a</a><span class=\"last\">末页</span>").getIsEndPage());
		// A next span is not the end marker.
		assertFalse(analyse("<span class=\"next\">下一页</span>").getIsEndPage());
	}
}
