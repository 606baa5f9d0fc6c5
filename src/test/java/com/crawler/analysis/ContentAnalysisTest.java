/*
 * Checks that ContentAnalysis reads every field of a job page out of its HTML. PAGE carries the
 * markup the parser relies on: a td of class sr_bt for the title, a bold link for the company,
 * labelled strong rows for industry, type and size, and a jobs_txt div for the intro. The
 * remaining values sit in txt_2 cells or strong-labelled rows. The second test removes single
 * anchors and expects only the fields that depend on them to be lost.
 */
package com.crawler.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.crawler.entity.PageContent;

import org.junit.Test;

public class ContentAnalysisTest {

	static final String PAGE = "<table><tr><td class=\"sr_bt\" colspan=\"2\" >Java开发工程师</td></tr>"
			+ "<tr><td><a target=\"_blank\" style=\"font-size:14px;font-weight:bold;color:#000000;\" href=\"http://x/c\">星河科技有限公司</a><br>"
			+ "<strong>公司行业：</strong>&nbsp;&nbsp;计算机软件<br>"
			+ "<strong>公司性质：</strong>&nbsp;&nbsp;民营公司<br>"
			+ "<strong>公司规模：</strong>&nbsp;&nbsp;150-500人</td></tr></table>\n"
			+ "<div class=\"jobs_txt\">专注企业软件。\n十年经验。</div>"
			+ "<table><tr><td>发布日期：</td><td class=\"txt_2\">2026-12-15</td>"
			+ "<td>工作地点：</td><td class=\"txt_2\">上海</td>"
			+ "<td>招聘人数：</td><td class=\"txt_2\">3</td></tr>"
			+ "<tr><td>工作年限：</td><td class=\"txt_2\">三年以上</td>"
			+ "<td>学&nbsp;&nbsp;&nbsp;&nbsp;历：</td><td class=\"txt_2\">本科</td>"
			+ "<td>薪水范围：</td><td class=\"txt_2\">8000-10000</td>"
			+ "<td>语言要求：</td><td class=\"txt_2\">英语 良好</td></tr>"
			+ "<tr><td><strong>职位标签:</strong>&nbsp;&nbsp;Java</td></tr>"
			+ "<tr><td><strong>职位职能:</strong>&nbsp;&nbsp;软件工程师</td></tr>"
			+ "<tr><td><strong>职位描述:</strong><br/>负责后台开发。</td></tr></table>";

	@Test
	public void readsEveryField() {
		ContentAnalysis ca = new ContentAnalysis();
		ca.setHtmlcontent(PAGE);
		PageContent pc = ca.Analysis();
		assertEquals("Java开发工程师", pc.getPtitle());
		assertEquals("星河科技有限公司", pc.getCpname());
		assertEquals("计算机软件", pc.getCpnindusitry());
		assertEquals("民营公司", pc.getCpnproperties());
		assertEquals("150-500人", pc.getCpnscope());
		// The intro keeps its inner newline, so the parser must not join its lines.
		assertEquals("专注企业软件。\n十年经验。", pc.getCpnintro());
		assertEquals("2026-12-15", pc.getCdate());
		assertEquals("上海", pc.getPaddress());
		assertEquals("3", pc.getPneednum());
		assertEquals("三年以上", pc.getPrequireyear());
		assertEquals("本科", pc.getPeducation());
		assertEquals("8000-10000", pc.getPpayment());
		assertEquals("英语 良好", pc.getPlanguage());
		assertEquals("Java", pc.getPtags());
		assertEquals("软件工程师", pc.getPfunction());
		assertEquals("负责后台开发。", pc.getPdescribe());
		// PAGE has no value for pdate, so the test checks only that it is set.
		assertNotNull(pc.getPdate());
	}

	@Test
	public void missingMarkupLeavesFieldNull() {
		ContentAnalysis ca = new ContentAnalysis();
		// Each edit removes one anchor: the sr_bt class of the title cell, the target attribute of
		// the company link, and the &nbsp; inside the education label.
		ca.setHtmlcontent(PAGE.replace("<td class=\"sr_bt\" colspan=\"2\" >", "<td>")
				.replace("<a target=\"_blank\"", "<a").replace("学&nbsp;", "学"));
		PageContent pc = ca.Analysis();
		assertNull(pc.getPtitle());
		assertNull(pc.getCpname());
		assertNull(pc.getPeducation());
		// The address still parses, so one missing field does not stop the others.
		assertEquals("上海", pc.getPaddress());
	}
}
