<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>职位详情</title></head>
<body>
<h1><s:property value="pc.ptitle"/></h1>
<table>
	<tr><td>公司名称</td><td><s:property value="pc.cpname"/></td></tr>
	<tr><td>公司行业</td><td><s:property value="pc.cpnindusitry"/></td></tr>
	<tr><td>公司性质</td><td><s:property value="pc.cpnproperties"/></td></tr>
	<tr><td>公司规模</td><td><s:property value="pc.cpnscope"/></td></tr>
	<tr><td>公司简介</td><td><s:property value="pc.cpnintro"/></td></tr>
	<tr><td>发布日期</td><td><s:property value="pc.cdate"/></td></tr>
	<tr><td>抓取时间</td><td><s:property value="pc.pdate"/></td></tr>
	<tr><td>工作地点</td><td><s:property value="pc.paddress"/></td></tr>
	<tr><td>招聘人数</td><td><s:property value="pc.pneednum"/></td></tr>
	<tr><td>工作年限</td><td><s:property value="pc.prequireyear"/></td></tr>
	<tr><td>语言要求</td><td><s:property value="pc.planguage"/></td></tr>
	<tr><td>学历</td><td><s:property value="pc.peducation"/></td></tr>
	<tr><td>薪水范围</td><td><s:property value="pc.ppayment"/></td></tr>
	<tr><td>职位级别</td><td><s:property value="pc.pgrade"/></td></tr>
	<tr><td>职位标签</td><td><s:property value="pc.ptags"/></td></tr>
	<tr><td>职位职能</td><td><s:property value="pc.pfunction"/></td></tr>
	<tr><td>职位描述</td><td><s:property value="pc.pdescribe"/></td></tr>
	<tr><td>原文地址</td><td><a href="<s:property value="pc.purl"/>"><s:property value="pc.purl"/></a></td></tr>
</table>
<p><a href="index.jsp">返回搜索</a></p>
</body>
</html>
