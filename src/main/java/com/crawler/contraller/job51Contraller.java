/*
 * Runs a two-stage crawler. One thread walks numbered, paged list pages built from properties,
 * extracts detail URLs and stores unseen ones in the database. A pool of content threads takes
 * stored URLs, fetches each page, analyses it and saves the result. The stages exchange URLs only
 * through the database. Every thread polls the static volatile isstop and issuspend flags on each
 * loop, so stop and suspend take effect at the next check.
 */
package com.crawler.contraller;

import com.crawler.analysis.ContentAnalysis;
import com.crawler.analysis.ListAnalysis;
import com.crawler.database.MysqlOperater;
import com.crawler.entity.PageContent;
import com.crawler.entity.UrlInfo;
import com.crawler.htmlop.GetHtml;
import com.crawler.tool.ComputeMD5;
import com.crawler.tool.DataOp;
import com.crawler.tool.PropertiesOp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class job51Contraller {

	/**
	 * Volatile so a change made by stop or suspend is visible to every running thread at its next
	 * loop check.
	 */
	static volatile boolean isstop = false;  // 停止标志
	static volatile boolean issuspend = false;  // 暂停标志
	static Logger logger = Logger.getLogger(job51Contraller.class.getName());
	static List<UrlInfo> urlpool = new ArrayList<UrlInfo>();
	/**
	 * An instance field, so each controller object sets how many content threads startcontent
	 * launches.
	 */
	int anaThreadNum = 10;
	// 列表页线程类
	static class ListAnalysisThread implements Runnable {
		@Override
		public void run() {
			PropertiesOp po = new PropertiesOp();
			int num = Integer.parseInt(po.getProValue("crawlerset.properties",
					"job51.clistnum"));
			String tag = "job51.clist";
			// List entries are crawled one after another, each starting again from page 1.
			for (int i = 0; i < num; i++) {
				int beginpage = 1;
				String preurl = po.getProValue("crawlerset.properties", tag + i
						+ ".preurl");
				String sucurl = po.getProValue("crawlerset.properties", tag + i
						+ ".sucurl");
				while (true) {
					// Once isstop is set, each remaining entry breaks out at once, so the for loop
					// ends and the thread finishes.
					if (!isstop) {
						if (issuspend) {
							try {
								logger.info("列表页解析线程暂停中......");
								Thread.sleep(5 * 1000);
							} catch (InterruptedException e) {
								logger.error(e.getMessage());
							}
						} else {
							// The page number goes between the two configured parts; for example,
							// preurl "A", page 3 and sucurl "B" give "A3B".
							String url = preurl + beginpage + sucurl;
							GetHtml gh = new GetHtml();
							String listpage = gh.sendGet(url);
							logger.info("正在解析第" + beginpage + "页数据！");
							ListAnalysis la = new ListAnalysis();
							la.setHtmlcontent(listpage);
							la.setEndPageRegex(po.getProValue(
									"crawlerset.properties", "job51.EndPageRegex"));
							la.setListRegex(po.getProValue("crawlerset.properties", "job51.ListRegex"));
							la.analysis();
						//  写入数据库
							List<String> ls = la.getUrlList();
							Iterator<String> it = ls.iterator();
							
							while (it.hasNext()) {
								UrlInfo ui = new UrlInfo();
								ui.setCtype(1);
								ui.setStrUrl(it.next());
								// The MD5 key is filled in before isExsistUrlInfo is called, so
								// the check has it; a URL is inserted only when that check returns
								// false.
								ui.setStrUrlKey(ComputeMD5.MD5Encode(ui.getStrUrl()));
								MysqlOperater mop = new MysqlOperater();
								if (!mop.isExsistUrlInfo(ui)) {
									mop.insertUrlInfo(ui);
									logger.info("Url:" + ui.getStrUrl() + "  写入数据库！");
								}
							}
							// The page counter advances before the end check; if the end-page
							// regex marks this as the last page, the entry is done, otherwise the
							// thread waits three seconds before the next fetch.
							beginpage++;
							if (la.getIsEndPage()) {
								logger.info("该列表页解析已完成！");
								break;
							} else {
								try {
									Thread.sleep(3 * 1000);
								} catch (InterruptedException e) {
									logger.error(e.getMessage());
								}
							}
						}
					} else {
						logger.info("列表页解析线程停止！");
						break;
					}
				}
			}
		}

	}

	// 内容页解析线程类
	static class ContentAnalysisThread implements Runnable {

		@Override
		public void run() {
			while (true) {
				if (isstop) {
					logger.info("内容页解析线程停止！");
					break;
				} else {
					if (issuspend) {
						try {
							logger.info("内容页解析线程暂停中......");
							Thread.sleep(5 * 1000);
						} catch (InterruptedException e) {
							logger.error(e.getMessage());
						}
					} else {
						MysqlOperater mop = new MysqlOperater();
						PageContent pc = new PageContent();
						UrlInfo ui = null;
						// All ten content threads share urlpool, so taking and removing the first
						// entry under one lock keeps two threads from handling the same URL. An
						// empty pool is refilled from the database in one batch into the same list,
						// so the lock stays the same object.
						synchronized (urlpool) {
							if (urlpool.size() == 0) {
								urlpool.addAll(mop.getHandleUrlInfoList());
							}
							if (urlpool.size() > 0) {
								ui = urlpool.get(0);
								urlpool.remove(0);
							}
						}
						if (ui == null) {
							logger.info("内容页解全部完成,暂停1000s！");
							try {
								// The wait is outside the lock, so the other threads do not wait
								// in turn, and continue checks stop and suspend again before the
								// next refill.
								Thread.sleep(60 * 1000);
							} catch (InterruptedException e) {
								logger.error(e.getMessage());
							}
							continue;
						}
						pc.setPurl(ui.getStrUrl());
						GetHtml gh = new GetHtml();
						String contentpage = gh.sendGet(pc.getPurl());
						ContentAnalysis ca = new ContentAnalysis();								
						ca.setHtmlcontent(contentpage);
						// Analysis returns a new PageContent, so the URL set earlier is lost and
						// has to be set again on the result.
						pc = ca.Analysis();
						pc.setPurl(ui.getStrUrl());
						// Only a return of 1 is logged as success; other results pass silently.
						if (mop.insertPageContent(pc) == 1) {
							logger.info("Url:" + ui.getStrUrl() + "  解析完成！");
						}
						try {
							// Each content thread pauses three seconds between pages, so with ten
							// threads up to about ten pages are fetched every three seconds.
							Thread.sleep(3 * 1000);
						} catch (InterruptedException e) {
							logger.error(e.getMessage());
						}
					}
				}
			}
		}
	}

	// 启动列表页解析
	public void startlist() {
		// 新建线程执行列表页解析
		ListAnalysisThread listAnalysisThread = new ListAnalysisThread();
		Thread thread = new Thread(listAnalysisThread);
		thread.start();
		logger.info("列表页解析线程启动！");		
	}

	// 启动内容页解析线程
	public void startcontent() {
		// 开启10条线程从urlinfo表中取出url解析  
		for (int i = 0; i < anaThreadNum; i++) {
			// Each thread gets its own Runnable, but they all share the static urlpool and flags.
			ContentAnalysisThread contentAnalysisThread = new ContentAnalysisThread();
			Thread thread = new Thread(contentAnalysisThread);
			thread.start();
		}
		try {
			// Waits a second after starting the threads before logging that they have started.
			Thread.sleep(1*1000);
		} catch (InterruptedException e) {
			logger.error(e.getMessage());
		}
		logger.info("内容页解析线程启动！");
		System.out.println(DataOp.GetNowDate()+"\t"+"内容页解析线程启动！");
	}
	
	//  暂停全部爬取线程
	public void suspend()
	{
		issuspend = true;
	}
	
	//停止全部爬取线程
	public void stop()
	{
		isstop = true;
	}
}
