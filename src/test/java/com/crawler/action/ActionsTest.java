/*
 * Drives the actions from struts.xml through StrutsJUnit4TestCase. Each test fills the mock
 * request and runs an action by URI through run, which requires the result "success". It then
 * reads what the action left in the invocation context, or on the action itself. The search and
 * show tests reset the database through TestDb first. The search test also builds a Lucene index
 * inside the web app folder before it queries.
 */
package com.crawler.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.crawler.TestDb;
import com.crawler.contraller.job51Contraller;
import com.crawler.entity.PageContent;
import com.crawler.entity.SimpleContent;
import com.crawler.luence.InfoIndex;
import com.opensymphony.xwork2.ActionProxy;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

/** Runs the actions of struts.xml, each test in a new web app folder. */
public class ActionsTest extends StrutsJUnit4TestCase<Object> {

	@Override
	protected void setupBeforeInitDispatcher() throws Exception {
		// getRealPath resolves inside this fresh temporary folder, so the index that the search
		// test builds cannot mix with index files from other runs.
		servletContext = new MockServletContext("file:" + Files.createTempDirectory("webapp"), resourceLoader);
	}

	ActionProxy run(String uri) throws Exception {
		ActionProxy proxy = getActionProxy(uri);
		assertEquals("success", proxy.execute());
		return proxy;
	}

	static Object get(ActionProxy proxy, String key) {
		return proxy.getInvocation().getInvocationContext().get(key);
	}

	/** The container hands a posted parameter over as the ISO-8859-1 text of its UTF-8 bytes. */
	static String posted(String s) {
		// Example: 工 is three UTF-8 bytes, so it turns into three Latin-1 characters. The search
		// matches only if the action turns them back into the Chinese text.
		return new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void searchFindsChineseKeyword() throws Exception {
		TestDb.clear();
		TestDb.store(TestDb.posting("软件工程师", "2026-12-01", "国企", "本科", "上海"),
				TestDb.posting("会计", "2026-12-01", "国企", "本科", "上海"));
		// The path is set on a throwaway instance, yet the static indexInfo writes to it next, so
		// the action must read the same folder from getRealPath("indexfile").
		new InfoIndex().setIndexfilepath(servletContext.getRealPath("indexfile"));
		InfoIndex.indexInfo();
		request.setParameter("keyword", posted("工程师"));
		request.setParameter("btnJobarea", posted("上海"));
		ActionProxy proxy = run("/search");
		@SuppressWarnings("unchecked")
		List<SimpleContent> list = (List<SimpleContent>) get(proxy, "list");
		// Only 软件工程师 holds 工程师, and it was stored first, so its id is 1. The area filter 上海
		// matches both postings.
		assertEquals(1, list.size());
		assertEquals("1", list.get(0).getId());
		assertEquals(1, ((searchAction) proxy.getAction()).getTotalDocs());
	}

	@Test
	public void showPutsPostingIntoPc() throws Exception {
		TestDb.clear();
		TestDb.store(TestDb.posting("软件工程师", "2026-12-01", "国企", "本科", "上海"));
		request.setParameter("id", "1");
		assertEquals("软件工程师", ((PageContent) get(run("/show"), "pc")).getPtitle());
	}

	@Test
	public void showWithEmptyIdLeavesPcNull() throws Exception {
		request.setParameter("id", "");
		assertNull(get(run("/show"), "pc"));
	}

	@Test
	public void secondStartlistIsRefused() throws Exception {
		// Stopped first, so that the list thread started here ends at once.
		new job51Contraller().stop();
		@SuppressWarnings("unchecked")
		List<String> ls = (List<String>) get(run("/startlist"), "ls");
		assertEquals("列表页解析线程启动！", ls.get(ls.size() - 1));
		// The second run sees the list thread already started and ends its message list with the
		// refusal instead.
		ls = (List<String>) get(run("/startlist"), "ls");
		assertEquals("列表页解析线程已启动，请不要重复运行！", ls.get(ls.size() - 1));
	}

	@Test
	public void initpaGivesLogFile() throws Exception {
		assertEquals("logs/crawler.log", ((contrallAction) run("/initpa").getAction()).getLogpath());
	}
}
