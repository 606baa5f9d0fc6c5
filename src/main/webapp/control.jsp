<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>控制页</title></head>
<body>
<h1>控制页</h1>
<p>日志文件：<s:property value="logpath"/></p>
<p>
	<a href="startlist">启动列表页解析</a>　
	<a href="startcontent">启动内容页解析</a>　
	<a href="startindex">更新索引</a>　
	<a href="index.jsp">搜索</a>
</p>
<ul>
<s:iterator value="#ls">
	<li><s:property/></li>
</s:iterator>
</ul>
</body>
</html>
