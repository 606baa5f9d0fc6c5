/*
 * Checks how fetched pages are kept. GetHtml.DownAndStoreHtml saves a page from the local site
 * into a folder named for the current day. FileOperater returns 1 on success and 0 otherwise; it
 * creates missing parent folders, will not overwrite a file that exists, and will not read one
 * that is missing. SqliteOperater keeps a register of stored pages and hands them out one at a
 * time, in insert order, until each is marked.
 */
package com.crawler.htmlop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crawler.TestSite;
import com.crawler.database.SqliteOperater;
import com.crawler.entity.UrlInfo;
import com.crawler.io.FileOperater;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class StoredPagesTest {

	@Test
	public void pageStoredInFolderForTheDay() throws Exception {
		// The folder is named yyyyMMdd under the working directory. Files already there are noted,
		// so the new file is found by set difference.
		File day = new File(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		Set<String> before = new HashSet<String>(Arrays.asList(day.exists() ? day.list() : new String[0]));
		TestSite.start();
		GetHtml gh = new GetHtml();
		try {
			gh.setWebUrl("http://localhost:8090/job/1.html");
			gh.DownAndStoreHtml();
		} finally {
			TestSite.stop();
		}
		Set<String> added = new HashSet<String>(Arrays.asList(day.list()));
		added.removeAll(before);
		// Exactly one new file means one page was stored per fetch.
		assertEquals(1, added.size());
		FileOperater fo = new FileOperater();
		fo.setStrFilePath(new File(day, added.iterator().next()).getPath());
		assertEquals(1, fo.ReadFile());
		assertEquals(gh.getHtmlContent(), fo.getStrContent());
		// A title from the site's data must survive the fetch and the store with its Chinese
		// characters intact.
		assertTrue(fo.getStrContent().contains("计算机软件工程师"));
	}

	@Test
	public void fileOperaterKeepsExistingFiles() throws Exception {
		File f = File.createTempFile("page", ".html");
		FileOperater fo = new FileOperater();
		fo.setStrFilePath(f.getPath() + ".missing");
		assertEquals(0, fo.ReadFile());
		fo.setStrFilePath(f.getPath());
		fo.setStrContent("新内容");
		// The file exists, even though it is empty, so WriteFile refuses and the length stays 0.
		assertEquals(0, fo.WriteFile());
		assertEquals(0, f.length());
	}

	@Test
	public void fileOperaterMakesFoldersAndReportsFailure() throws Exception {
		File dir = Files.createTempDirectory("pages").toFile();
		FileOperater fo = new FileOperater();
		fo.setStrContent("页面");
		fo.setStrFilePath(new File(dir, "a/b/c.html").getPath());
		assertEquals(1, fo.WriteFile());
		assertEquals(1, fo.ReadFile());
		assertEquals("页面", fo.getStrContent());
		// A bare file name has no parent folder, and writing still succeeds. The file is deleted
		// afterwards.
		fo.setStrFilePath("page" + System.nanoTime() + ".html");
		assertEquals(1, fo.WriteFile());
		assertTrue(new File(fo.getStrFilePath()).delete());
		fo.setStrFilePath(new File(dir, "a/b/c.html/d.html").getPath());
		// c.html is a file, so d.html cannot be created beneath it and WriteFile returns 0.
		assertEquals(0, fo.WriteFile());
	}

	@Test
	public void sqliteRegisterHandsOutPagesInTurn() throws Exception {
		SqliteOperater so = new SqliteOperater();
		so.ClearnAllInfo();
		so.InsertHtmlInfo("a.html", "/p/a.html", "ka", "http://s/a", "md5a");
		so.InsertHtmlInfo("b.html", "/p/b.html", "kb", "http://s/b", "md5b");
		UrlInfo ui = so.GetAnalysisHtml();
		assertArrayEquals(new String[] { "a.html", "/p/a.html", "ka", "http://s/a", "md5a" }, new String[] {
				ui.gethFileName(), ui.gethFilePath(), ui.getStrUrlKey(), ui.getStrUrl(), ui.getStrPageMD5() });
		// Marks page a as done, so the next GetAnalysisHtml moves on to b.
		so.UpdateHtmlInfo(ui.getID());
		assertEquals("b.html", so.GetAnalysisHtml().gethFileName());
		// GetAllUrl lists the page MD5 of every row in insert order, whether or not the row is
		// marked.
		assertEquals(Arrays.asList("md5a", "md5b"), so.GetAllUrl());
		so.ClearnAllInfo();
		assertTrue(so.GetAllUrl().isEmpty());
	}
}
