<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>职位搜索</title></head>
<body>
<h1>职位搜索</h1>
<form action="search" method="post">
	<input type="text" name="keyword">
	<select name="btnJobarea">
		<option selected>选择地区</option>
		<option>不限</option>
		<option>北京</option>
		<option>上海</option>
		<option>广州</option>
		<option>深圳</option>
	</select>
	<select name="cd_date">
		<option value="0">不限</option>
		<option value="1">当天</option>
		<option value="2">三天内</option>
		<option value="3">一周内</option>
		<option value="4">一月内</option>
	</select>
	<select name="cd_cmptype">
		<option value="0">不限</option>
		<option value="1">民营公司</option>
		<option value="2">国企</option>
		<option value="3">合资</option>
		<option value="4">外资</option>
	</select>
	<select name="cd_edu">
		<option value="0">不限</option>
		<option value="1">大专</option>
		<option value="2">本科</option>
		<option value="3">硕士</option>
	</select>
	<input type="submit" value="搜索">
</form>
<p><a href="initpa">控制页</a></p>
</body>
</html>
