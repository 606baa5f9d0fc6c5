<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>搜索结果</title></head>
<body>
<p>共找到 <s:property value="totalDocs"/> 条，耗时 <s:property value="timeCost"/> ms　<a href="index.jsp">重新搜索</a></p>
<s:iterator value="#list">
	<div>
		<h3><a href="show?id=<s:property value="id"/>"><s:property value="title" escapeHtml="false"/></a></h3>
		<p><s:property value="conpany" escapeHtml="false"/>　<s:property value="address"/>　<s:property value="education"/>　<s:property value="cdate"/></p>
		<p><s:property value="intro" escapeHtml="false"/></p>
		<p><a href="<s:property value="url"/>"><s:property value="url"/></a></p>
	</div>
</s:iterator>
</body>
</html>
