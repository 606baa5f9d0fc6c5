/*
 * Turns the HTML of one job detail page into a PageContent. It runs a fixed series of regexes,
 * each anchored by a lookbehind on exact page markup and bounded by a lookahead, and keeps only
 * the first match of each. A field whose pattern finds nothing stays unset rather than failing.
 * htmlcontent must be set before Analysis runs, and Pattern.matcher throws NullPointerException on
 * null.
 */
package com.crawler.analysis;

import com.crawler.entity.PageContent;
import com.crawler.tool.DataOp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentAnalysis {
	String htmlcontent ;

	public String getHtmlcontent() {
		return htmlcontent;
	}



	public void setHtmlcontent(String htmlcontent) {
		this.htmlcontent = htmlcontent;
	}


	public PageContent  Analysis(){
		PageContent pc=new PageContent();
		// Group 1 is the text between the exact td opening tag and the next '<'. Any change in the
		// attribute text, even the space before '>', stops the match.
		Pattern pattern = Pattern
				.compile("(?<=<td class=\"sr_bt\" colspan=\"2\" >)(.+?)(?=<)");
		Matcher matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPtitle(matcher.group(1));
		}
		pattern = Pattern
				.compile("(?<=<a target=\"_blank\" style=\"font-size:14px;font-weight:bold;color:#000000;\")(.+?)(?=</a>)");
		matcher = pattern.matcher(htmlcontent);
		String tmps="";
		if (matcher.find()) {
			tmps=matcher.group(1);
		}
		// Takes everything after the first '>', turning ` href="x">Acme` into "Acme". If the first
		// step missed, tmps is "" and cpname stays unset.
		pattern = Pattern
				.compile("(?<=>)(.*)");
		matcher = pattern.matcher(tmps);
		if (matcher.find()) {
			pc.setCpname(matcher.group(1));
		}
		
		pattern = Pattern
				.compile("(?<=<strong>公司行业：</strong>&nbsp;&nbsp;)(.+?)(?=<br>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setCpnindusitry(matcher.group(1));
		}
		pattern = Pattern
				.compile("(?<=<strong>公司性质：</strong>&nbsp;&nbsp;)(.+?)(?=<br>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setCpnproperties(matcher.group(1));
		}
		
		pattern = Pattern
				.compile("(?<=<strong>公司规模：</strong>&nbsp;&nbsp;)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setCpnscope(matcher.group(1));
		}
		
		pattern = Pattern
				.compile("(?<=<div class=\"jobs_txt\">)(?s)(.+?)(?=</div>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setCpnintro(matcher.group(1));
		}
		
		pattern = Pattern
				.compile("(?<=发布日期：</td><td class=\"txt_.\">)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setCdate(matcher.group(1));
		}
		
		
		pattern = Pattern
				.compile("(?<=工作地点：</td><td class=\"txt_.\">)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPaddress(matcher.group(1));
		}
		
		
		pattern = Pattern
				.compile("(?<=招聘人数：</td><td class=\"txt_.\">)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPneednum(matcher.group(1));
		}
		
		
		pattern = Pattern
				.compile("(?<=工作年限：</td><td class=\"txt_.\">)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPrequireyear(matcher.group(1));
		}
		
		pattern = Pattern
				.compile("(?<=学&nbsp;&nbsp;&nbsp;&nbsp;历：</td><td class=\"txt_.\">)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPeducation(matcher.group(1));
		}
		
		
		pattern = Pattern
				.compile("(?<=薪水范围：</td><td class=\"txt_.\">)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPpayment(matcher.group(1));
		}
		
		pattern = Pattern
				.compile("(?<=语言要求：</td><td class=\"txt_.\">)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPlanguage(matcher.group(1));
		}
		
		pattern = Pattern
				.compile("(?<=职位标签:</strong>&nbsp;&nbsp;)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPtags(matcher.group(1));
		}
		
		
		pattern = Pattern
				.compile("(?<=职位职能:</strong>&nbsp;&nbsp;)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPfunction(matcher.group(1));
		}
		
		
		pattern = Pattern
				.compile("(?<=职位描述:</strong><br/>)(?s)(.+?)(?=</td>)");
		matcher = pattern.matcher(htmlcontent);
		if (matcher.find()) {
			pc.setPdescribe(matcher.group(1));
		}
		
		
		
		// pdate records when the page was parsed. The page's own posting date goes to cdate.
		pc.setPdate(DataOp.GetNowDate());
		return pc;
	}
	
	
	
	public static void main(String[] args) {
				
	}

}
