/*
 * Checks MysqlOperater against the real tables, which are emptied before each test. urlinfo rows
 * are handed out once each: getHandleUrlInfoList and getHandleUrlInfo return only rows not yet
 * handed out, in insert order, and getHandleUrlInfo returns null when none are left. positioninfo
 * rows come back field for field. They are listed only until updatePageContent marks them by id,
 * and a posting without a title is not stored.
 */
package com.crawler.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crawler.TestDb;
import com.crawler.entity.PageContent;
import com.crawler.entity.UrlInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MysqlOperaterTest {

	MysqlOperater mop = new MysqlOperater();

	@Before
	public void empty() throws Exception {
		TestDb.clear();
	}

	static UrlInfo url(String url) {
		UrlInfo ui = new UrlInfo();
		ui.setStrUrl(url);
		// Any distinct string works as the key here; these tests do not need the MD5 that the
		// crawler uses.
		ui.setStrUrlKey(Integer.toHexString(url.hashCode()));
		ui.setCtype(1);
		return ui;
	}

	@Test
	public void insertedUrlExists() {
		mop.insertUrlInfo(url("http://a/1.html"));
		assertTrue(mop.isExsistUrlInfo(url("http://a/1.html")));
		assertFalse(mop.isExsistUrlInfo(url("http://a/2.html")));
	}

	@Test
	public void urlsHandedOutOnce() {
		mop.insertUrlInfo(url("http://a/1.html"));
		mop.insertUrlInfo(url("http://a/2.html"));
		List<UrlInfo> ls = mop.getHandleUrlInfoList();
		assertEquals(2, ls.size());
		assertEquals("http://a/1.html", ls.get(0).getStrUrl());
		assertEquals(1, ls.get(1).getCtype());
		// Empty on the second call, because the first call marked both rows as handed out.
		assertTrue(mop.getHandleUrlInfoList().isEmpty());
		mop.insertUrlInfo(url("http://a/3.html"));
		assertEquals("http://a/3.html", mop.getHandleUrlInfo().getStrUrl());
		// The single new row is handed out once, then null signals that nothing is left.
		assertNull(mop.getHandleUrlInfo());
	}

	@Test
	public void pageContentComesBackWhole() {
		PageContent in = TestDb.posting("高级Java工程师", "2026-12-01", "外资", "硕士", "北京");
		String[] rest = { "电子商务", "500人以上", "公司简介，很长。", "2026-12-02 10:00:00", "2", "五年以上", "英语 熟练",
				"20000", "高级", "Java 架构", "架构师", "负责系统设计。" };
		in.setCpnindusitry(rest[0]); in.setCpnscope(rest[1]); in.setCpnintro(rest[2]); in.setPdate(rest[3]);
		in.setPneednum(rest[4]); in.setPrequireyear(rest[5]); in.setPlanguage(rest[6]); in.setPpayment(rest[7]);
		in.setPgrade(rest[8]); in.setPtags(rest[9]); in.setPfunction(rest[10]); in.setPdescribe(rest[11]);
		// 1 means one row was stored. After clear, it gets id 1, which is passed back as text.
		assertEquals(1, mop.insertPageContent(in));
		PageContent pc = mop.getPageContentByID("1");
		assertEquals(1, pc.getPid());
		String[] got = { pc.getPtitle(), pc.getPurl(), pc.getCpname(), pc.getCdate(), pc.getCpnproperties(),
				pc.getPeducation(), pc.getPaddress(), pc.getCpnindusitry(), pc.getCpnscope(), pc.getCpnintro(),
				pc.getPdate(), pc.getPneednum(), pc.getPrequireyear(), pc.getPlanguage(), pc.getPpayment(),
				pc.getPgrade(), pc.getPtags(), pc.getPfunction(), pc.getPdescribe() };
		// Every field must come back unchanged, including the date with its time of day.
		String[] want = { in.getPtitle(), in.getPurl(), in.getCpname(), "2026-12-01", "外资", "硕士", "北京", rest[0],
				rest[1], rest[2], rest[3], rest[4], rest[5], rest[6], rest[7], rest[8], rest[9], rest[10], rest[11] };
		assertArrayEquals(want, got);
	}

	@Test
	public void onlyUnindexedRowsComeBack() {
		TestDb.store(TestDb.posting("甲", "2026-12-01", "国企", "本科", "上海"),
				TestDb.posting("乙", "2026-12-01", "国企", "本科", "上海"));
		assertEquals(2, mop.getPageContentList().size());
		assertEquals("甲", mop.getPageContent().getPtitle());
		// Marks row 1 as indexed. It then drops out of both getPageContentList and getPageContent,
		// which return the oldest unmarked row.
		mop.updatePageContent("1");
		List<PageContent> ls = mop.getPageContentList();
		assertEquals(1, ls.size());
		assertEquals("乙", ls.get(0).getPtitle());
		assertEquals("乙", mop.getPageContent().getPtitle());
		mop.updatePageContent("2");
		assertNull(mop.getPageContent());
	}

	@Test
	public void noTitleStoresNothing() {
		PageContent pc = TestDb.posting("x", "2026-12-01", "国企", "本科", "上海");
		pc.setPtitle(null);
		// 0 means nothing was stored, as the empty list confirms.
		assertEquals(0, mop.insertPageContent(pc));
		assertTrue(mop.getPageContentList().isEmpty());
	}
}
