/*
 * Loads one stored PageContent by id through MysqlOperater and puts it in the action context as
 * "pc" for the result view.
 */
package com.crawler.action;

import com.crawler.database.MysqlOperater;
import com.crawler.entity.PageContent;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

public class datailAction extends ActionSupport{
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public PageContent getPc() {
		return pc;
	}


	public void setPc(PageContent pc) {
		this.pc = pc;
	}

	String id="";
	PageContent pc;
	
	
	public String show(){
		System.out.println("aaaaa"+id);
		MysqlOperater op=new MysqlOperater();
		// An empty id skips the lookup, so pc keeps its current value, null by default.
		if (!id.equals(""))
			pc=op.getPageContentByID(id);
		ActionContext ac=ActionContext.getContext();
		ac.put("pc", pc);
		return "success";
	}
	
}
