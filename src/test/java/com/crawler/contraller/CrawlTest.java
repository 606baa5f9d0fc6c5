/*
 * Runs the crawler threads of job51Contraller against the local job site, which TestSite starts on
 * port 8090 once for the whole class. Each test begins with empty tables and with the static
 * isstop and issuspend flags cleared, so a stop or suspend from an earlier test cannot carry over.
 * The content test fills urlinfo by hand and lets startcontent fetch every posting. It then checks
 * the stored fields against the site's data rows and waits for every crawler thread to end.
 */
package com.crawler.contraller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.crawler.TestDb;
import com.crawler.TestSite;
import com.crawler.database.MysqlOperater;
import com.crawler.entity.PageContent;
import com.crawler.entity.UrlInfo;
import com.crawler.tool.ComputeMD5;
import com.crawler.tool.DataOp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CrawlTest {

	MysqlOperater mop = new MysqlOperater();

	@BeforeClass
	public static void startSite() throws Exception {
		TestSite.start();
	}

	@AfterClass
	public static void stopSite() throws Exception {
		TestSite.stop();
	}

	@Before
	public void empty() throws Exception {
		TestDb.clear();
		job51Contraller.isstop = false;
		job51Contraller.issuspend = false;
	}

	static String url(int i) {
		return "http://localhost:8090/job/" + i + ".html";
	}

	@Test
	public void listCrawlStoresEachUrlOnce() throws Exception {
		// Called directly on the test thread, so it returns once the list pages are done. The
		// second pass meets URLs that are already stored.
		new job51Contraller.ListAnalysisThread().run();
		new job51Contraller.ListAnalysisThread().run();
		Set<String> want = new HashSet<String>();
		for (int i = 1; i <= TestSite.postings().size(); i++) {
			want.add(url(i));
		}
		List<String> got = new ArrayList<String>();
		for (UrlInfo ui : mop.getHandleUrlInfoList()) {
			got.add(ui.getStrUrl());
		}
		// Comparing sizes as well as sets catches duplicates, which the set comparison alone would
		// hide.
		assertEquals(want.size(), got.size());
		assertEquals(want, new HashSet<String>(got));
	}

	@Test
	public void suspendedListThreadFetchesNothingAndStops() throws Exception {
		job51Contraller jc = new job51Contraller();
		jc.suspend();
		Thread t = new Thread(new job51Contraller.ListAnalysisThread());
		t.start();
		// Gives the suspended thread one second in which it must fetch nothing.
		Thread.sleep(1000);
		jc.stop();
		t.join(10000);
		assertFalse(t.isAlive());
		assertTrue(mop.getHandleUrlInfoList().isEmpty());
	}

	@Test
	public void contentCrawlStoresPostings() throws Exception {
		List<String[]> rows = TestSite.postings();
		for (int i = 1; i <= rows.size(); i++) {
			UrlInfo ui = new UrlInfo();
			ui.setStrUrl(url(i));
			// Each key is the 32-character MD5 hex of its URL.
			ui.setStrUrlKey(ComputeMD5.MD5Encode(ui.getStrUrl()));
			mop.insertUrlInfo(ui);
		}
		job51Contraller jc = new job51Contraller();
		jc.startcontent();
		// Polls every half second, 120 times at most, so it waits about a minute for all postings
		// to be stored.
		for (int t = 0; t < 120 && mop.getPageContentList().size() < rows.size(); t++) {
			Thread.sleep(500);
		}
		jc.stop();
		List<PageContent> ls = mop.getPageContentList();
		assertEquals(rows.size(), ls.size());
		for (PageContent pc : ls) {
			// Recovers the posting number from the URL: .../job/3.html gives 3, which is row index
			// 2.
			String[] p = rows.get(Integer.parseInt(pc.getPurl().replaceAll(".*/job/(\\d+)\\.html", "$1")) - 1);
			// Column 1 holds an age in days, so the expected cdate is today minus that age. An age
			// of 2 gives the date two days back, as yyyy-MM-dd.
			String cdate = DataOp.DateToString(DataOp.getFurDate(new Date(), -Integer.parseInt(p[1])), "yyyy-MM-dd");
			// Joining the fields keeps the check to one assert. Columns 2, 3, 5, 8, 11, 7 and 16
			// line up in order with the getters on the right.
			assertEquals(p[2] + p[3] + p[5] + p[8] + p[11] + cdate + p[7] + p[16],
					pc.getPtitle() + pc.getCpname() + pc.getCpnproperties() + pc.getPaddress() + pc.getPeducation()
							+ pc.getCdate() + pc.getCpnintro() + pc.getPdescribe());
		}
		// After stop, waits up to 90 seconds for every crawler thread to finish.
		for (int t = 0; t < 180 && crawlThreads() > 0; t++) {
			Thread.sleep(500);
		}
		assertEquals(0, crawlThreads());
	}

	static int crawlThreads() {
		int n = 0;
		for (StackTraceElement[] st : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : st) {
				// A thread counts when any of its frames belongs to a nested class of
				// job51Contraller. break makes sure each thread is counted once.
				if (e.getClassName().startsWith(job51Contraller.class.getName() + "$")) {
					n++;
					break;
				}
			}
		}
		return n;
	}
}
