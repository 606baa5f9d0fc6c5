/*
 * Builds one Lucene index for the class from nine postings and tests InfoIndex on it.
 * indexPostings stores five postings and indexes them, then stores four more and indexes again, so
 * the second pass has to add only rows not yet marked. searchInfo takes a keyword, an array of
 * codes for date, company type and education, and an area. It returns hits newest first, with the
 * keyword in red and the titles HTML-encoded, so expectations go through encoded and titles strips
 * the tags.
 */
package com.crawler.luence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.crawler.TestDb;
import com.crawler.database.MysqlOperater;
import com.crawler.entity.PageContent;
import com.crawler.entity.SearchResult;
import com.crawler.entity.SimpleContent;
import com.crawler.tool.DataOp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.highlight.SimpleHTMLEncoder;
import org.apache.lucene.store.FSDirectory;
import org.junit.BeforeClass;
import org.junit.Test;

public class InfoIndexTest {

	/**
	 * Shared by all tests. indexPostings sets its folder, and the static indexInfo then writes
	 * there.
	 */
	static InfoIndex ii = new InfoIndex();

	static String daysAgo(int days) {
		// Dates relative to today keep the date filters valid on whatever day the tests run.
		return DataOp.DateToString(DataOp.getFurDate(new Date(), -days), "yyyy-MM-dd");
	}

	/**
	 * Six postings hold 工程师, each in another field; 行政助理 holds it nowhere, nor does 计算机顾问,
	 * which searchInfotest finds on 2012-09-17.
	 */
	@BeforeClass
	public static void indexPostings() throws Exception {
		TestDb.clear();
		ii.setIndexfilepath(Files.createTempDirectory("index").toString());
		PageContent b = TestDb.posting("销售经理", daysAgo(2), "国企", "大专", "北京");
		b.setCpname("工程师之家");
		PageContent c = TestDb.posting("会计", daysAgo(3), "合资", "硕士", "深圳");
		c.setCpnintro("为工程师服务。");
		PageContent d = TestDb.posting("前台", daysAgo(5), "外资", "本科", "上海");
		d.setPtags("工程师");
		PageContent e = TestDb.posting("设计", daysAgo(20), "国企", "本科", "广州");
		e.setPfunction("工程师");
		TestDb.store(TestDb.posting("软件工程师", daysAgo(0), "民营公司", "本科", "上海"), b, c, d, e);
		// The first pass marks these five rows as indexed.
		InfoIndex.indexInfo();
		PageContent f = TestDb.posting("顾问", daysAgo(40), "民营公司", "硕士", "北京");
		f.setPdescribe("指导工程师。");
		TestDb.store(f, TestDb.posting("行政助理", daysAgo(0), "民营公司", "大专", "上海"),
				TestDb.posting("计算机顾问", "2012-09-17", "国企", "本科", "北京"),
				TestDb.posting("计算机讲师", daysAgo(0), "国企", "本科", "北京"));
		// The second pass must index only the four new rows.
		InfoIndex.indexInfo();
	}

	static List<String> titles(String keyword, int date, int cmptype, int edu, String area) {
		List<String> titles = new ArrayList<String>();
		for (SimpleContent sc : ii.searchInfo(keyword, new int[] { date, cmptype, edu }, area).getLs()) {
			// Removes the highlight tags so titles compare by their encoded text.
			titles.add(sc.getTitle().replaceAll("<[^>]+>", ""));
		}
		return titles;
	}

	/** The highlighter HTML-encodes the titles, Chinese characters included. */
	static List<String> encoded(String... titles) {
		List<String> ls = new ArrayList<String>();
		for (String t : titles) {
			ls.add(SimpleHTMLEncoder.htmlEncode(t));
		}
		return ls;
	}

	@Test
	public void indexingMarksRowsAndAddsOnlyNewOnes() throws Exception {
		assertTrue(new MysqlOperater().getPageContentList().isEmpty());
		IndexReader ir = IndexReader.open(FSDirectory.open(new File(ii.getIndexfilepath())));
		// Nine documents, not fourteen, so the second pass skipped the five rows it had already
		// indexed.
		assertEquals(9, ir.numDocs());
		ir.close();
	}

	@Test
	public void keywordInAnyFieldNewestFirstHighlighted() {
		SearchResult sr = ii.searchInfo("工程师", new int[] { 0, 0, 0 }, "选择地区");
		// Six hits, with 工程师 found in the title, company, intro, tags, function and description,
		// so every one of those fields is searched. 行政助理 and 计算机讲师 do not contain it.
		assertEquals(6, sr.getTotalDocs());
		assertFalse(sr.getTimeCost().isEmpty());
		assertEquals(encoded("软件").get(0) + "<font color='red'>" + encoded("工程师").get(0) + "</font>",
				sr.getLs().get(0).getTitle());
		// Newest first: the six hits are 0, 2, 3, 5, 20 and 40 days old. Area 不限 gives the same
		// hits as 选择地区, so neither filters by area.
		assertEquals(encoded("软件工程师", "销售经理", "会计", "前台", "设计", "顾问"), titles("工程师", 0, 0, 0, "不限"));
		assertEquals(daysAgo(2), sr.getLs().get(1).getCdate());
	}

	@Test
	public void filtersNarrowHits() {
		// Each date code widens the window: 1 keeps today, 2 adds two days back, 3 adds three and
		// five, 4 adds twenty. None of them keeps the posting 40 days old.
		assertEquals(encoded("软件工程师"), titles("工程师", 1, 0, 0, "选择地区"));
		assertEquals(encoded("软件工程师", "销售经理"), titles("工程师", 2, 0, 0, "选择地区"));
		assertEquals(encoded("软件工程师", "销售经理", "会计", "前台"), titles("工程师", 3, 0, 0, "选择地区"));
		assertEquals(encoded("软件工程师", "销售经理", "会计", "前台", "设计"), titles("工程师", 4, 0, 0, "选择地区"));
		// Company type code 2 keeps the 国企 postings, and education code 3 keeps the 硕士 ones.
		assertEquals(encoded("销售经理", "设计"), titles("工程师", 0, 2, 0, "选择地区"));
		assertEquals(encoded("会计", "顾问"), titles("工程师", 0, 0, 3, "选择地区"));
		// Area 北京 keeps only the hits located there.
		assertEquals(encoded("销售经理", "顾问"), titles("工程师", 0, 0, 0, "北京"));
	}

	@Test
	public void searchInfotestPrintsHitsOfTheDay() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			ii.searchInfotest("计算机", "title");
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString();
		assertTrue(printed, printed.contains("<font color='red'>计算机</font>顾问"));
		// Only one hit, although 计算机讲师 also has 计算机 in its title, so searchInfotest's date choice
		// leaves it out.
		assertTrue(printed, printed.contains("共查找到1 条"));
	}

	@Test
	public void searchLeavesNoIndexFileOpen() throws Exception {
		ii.searchInfo("工程师", new int[] { 0, 0, 0 }, "选择地区");
		int open = 0;
		// Lists the process's open descriptors under /proc/self/fd, which works only on Linux, and
		// counts those that point into the index folder.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				open += Files.readSymbolicLink(fd.toPath()).startsWith(ii.getIndexfilepath()) ? 1 : 0;
			} catch (java.nio.file.NoSuchFileException e) {
				// closed while listed
			}
		}
		assertEquals(0, open);
	}

	@Test
	public void unknownKeywordFindsNothing() {
		// A keyword that appears nowhere gives an empty list, not an error.
		assertTrue(titles("飞行员", 0, 0, 0, "选择地区").isEmpty());
	}
}
