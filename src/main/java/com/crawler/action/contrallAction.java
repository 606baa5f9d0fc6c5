/*
 * Starts the crawler's three background jobs on request: list-page parsing and content-page
 * parsing through job51Contraller, and index updating through InfoIndex. The static stauts flags
 * let each job start only while its flag is 0. Each start method sets its flag to 1 after
 * starting, and nothing here sets it back, so later calls only add a "already running" message.
 * The static ls list carries these messages and is put in the context as "ls". initpa supplies the
 * log file path separately.
 */
package com.crawler.action;

import com.crawler.contraller.job51Contraller;
import com.crawler.luence.InfoIndex;
import com.crawler.tool.PropertiesOp;
import com.opensymphony.xwork2.ActionContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.struts2.ServletActionContext;

public class contrallAction {
	/**
	 * Per action instance, unlike the static flags, so the guard against repeat starts rests on
	 * stauts alone.
	 */
	job51Contraller job51=new job51Contraller();
	/**
	 * Static so the messages persist across requests. Every call appends, and the whole
	 * accumulated list is put into the context. Synchronized, since requests append at once.
	 */
	static List<String> ls=Collections.synchronizedList(new ArrayList<String>());
	String logpath="";
	
	public String getLogpath() {
		return logpath;
	}
	public void setLogpath(String logpath) {
		this.logpath = logpath;
	}
	/**
	 * stauts[0]==0表示列表线程可以启动
	 * stauts[1]==0表示内容线程可以启动
	 * stauts[2]==0表示索引线程可以启动
	 */
	static int []stauts=new int[3];
	
	public String initpa(){
		PropertiesOp po=new PropertiesOp();
		// Reads appender A2's File property so the view can show where the log is written.
		logpath=po.getProValue("log4j.properties", "log4j.appender.A2.File");
		return "success";
	}
	public String startlist(){
		ActionContext ac=ActionContext.getContext();
		if (stauts[0]==0){
			job51.startlist();
			stauts[0]=1;
			ls.add("列表页解析线程启动！");
		} else{
			ls.add("列表页解析线程已启动，请不要重复运行！");
		}
		
		ac.put("ls", ls);
		return "success";
	}
	public String startcontent(){
		ActionContext ac=ActionContext.getContext();
		if (stauts[1]==0){
			job51.startcontent();
			stauts[1]=1;
			ls.add("内容页解析线程启动！");
		} else{
			ls.add("内容页解析线程已启动，请不要重复运行！");
		}
		
		ac.put("ls", ls);
		return "success";
	}
	public String startindex(){
		ActionContext ac=ActionContext.getContext();
		if (stauts[2]==0){
			InfoIndex ind=new InfoIndex();
			
			// The index lives in "indexfile" under the web app root, the same directory
			// searchAction searches.
			ind.setIndexfilepath(ServletActionContext.getServletContext().getRealPath("indexfile"));
			ind.startindex();
			stauts[2]=1;
			ls.add("索引更新线程启动！");
		} else{
			ls.add("索引更新线程已启动，请不要重复运行！");
		}
		
		ac.put("ls", ls);
		return "success";
	}
}
