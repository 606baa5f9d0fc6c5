/*
 * Stand-in for the job site that the crawler reads, which cannot be reached from here. A small
 * HTTP server on the JDK alone that renders GBK list and detail pages from postings.tsv beside
 * it, in the markup that ListAnalysis and ContentAnalysis read.
 *
 * Start it from the project folder: java stubs/jobsite/JobSite.java [port]  (default 8090, the
 * port that crawlerset.properties names).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves HTML pages from a local JDK HTTP server, built from tab-separated rows of postings.tsv
 * that main loads into the shared static list before the server starts. handle sends
 * /list/{listNo}_{page}.html to listPage and /job/{id}.html to detailPage, where id is the 1-based
 * row number in the file. Any other path, an id out of range or a page past the end gets a 404
 * page. Pages are encoded as GBK, list pages hold three postings each, and a detail page's date is
 * today minus the days in the row's second column.
 */
public class JobSite {

	static final int PAGE_SIZE = 3;
	static final Charset GBK = Charset.forName("GBK");
	static final List<String[]> postings = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		for (String line : Files.readAllLines(Paths.get("stubs/jobsite/postings.tsv"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				postings.add(line.split("\t"));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", JobSite::handle);
		server.start();
		System.out.println("Stand-in job site on http://localhost:" + port + "/ with " + postings.size() + " postings");
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String base = "http://localhost:" + ex.getLocalAddress().getPort();
		Matcher list = Pattern.compile("/list/(\\d+)_(\\d+)\\.html").matcher(path);
		Matcher job = Pattern.compile("/job/(\\d+)\\.html").matcher(path);
		String html = null;
		if (list.matches()) {
			html = listPage(base, list.group(1), Integer.parseInt(list.group(2)));
		} else if (job.matches()) {
			int id = Integer.parseInt(job.group(1));
			if (id >= 1 && id <= postings.size()) {
				html = detailPage(postings.get(id - 1));
			}
		}
		byte[] body = (html == null ? "<html><body>404</body></html>" : html).getBytes(GBK);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=GBK");
		ex.sendResponseHeaders(html == null ? 404 : 200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Page numbers start at 1; the last page carries class="nonext" instead of a next link. */
	static String listPage(String base, String listNo, int page) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < postings.size(); i++) {
			if (postings.get(i)[0].equals(listNo)) {
				ids.add(i + 1);
			}
		}
		if (page < 1 || (page - 1) * PAGE_SIZE >= ids.size()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<html><head><title>职位列表</title></head><body><table>\n");
		for (int id : ids.subList((page - 1) * PAGE_SIZE, Math.min(page * PAGE_SIZE, ids.size()))) {
			String[] p = postings.get(id - 1);
			sb.append("<tr><td><a href=\"").append(base).append("/job/").append(id).append(".html\">").append(p[2])
					.append("</a></td><td>").append(p[3]).append("</td><td>").append(p[8]).append("</td></tr>\n");
		}
		sb.append("</table>\n");
		if (page * PAGE_SIZE < ids.size()) {
			sb.append("<a href=\"").append(base).append("/list/").append(listNo).append('_').append(page + 1)
					.append(".html\">下一页</a>");
		} else {
			sb.append("<span class=\"nonext\">下一页</span>");
		}
		return sb.append("\n</body></html>").toString();
	}

	static String detailPage(String[] p) {
		String date = LocalDate.now().minusDays(Integer.parseInt(p[1])).toString();
		return "<html><head><title>" + p[2] + "</title></head><body>\n"
				+ "<table><tr><td class=\"sr_bt\" colspan=\"2\" >" + p[2] + "</td></tr>\n"
				+ "<tr><td><a target=\"_blank\" style=\"font-size:14px;font-weight:bold;color:#000000;\" href=\"#\">" + p[3] + "</a><br>\n"
				+ "<strong>公司行业：</strong>&nbsp;&nbsp;" + p[4] + "<br>\n"
				+ "<strong>公司性质：</strong>&nbsp;&nbsp;" + p[5] + "<br>\n"
				+ "<strong>公司规模：</strong>&nbsp;&nbsp;" + p[6] + "</td></tr></table>\n"
				+ "<div class=\"jobs_txt\">" + p[7] + "</div>\n"
				+ "<table><tr><td>发布日期：</td><td class=\"txt_1\">" + date + "</td>"
				+ "<td>工作地点：</td><td class=\"txt_2\">" + p[8] + "</td>"
				+ "<td>招聘人数：</td><td class=\"txt_2\">" + p[9] + "</td></tr>\n"
				+ "<tr><td>工作年限：</td><td class=\"txt_1\">" + p[10] + "</td>"
				+ "<td>学&nbsp;&nbsp;&nbsp;&nbsp;历：</td><td class=\"txt_2\">" + p[11] + "</td>"
				+ "<td>薪水范围：</td><td class=\"txt_2\">" + p[12] + "</td></tr>\n"
				+ "<tr><td>语言要求：</td><td class=\"txt_1\">" + p[13] + "</td></tr>\n"
				+ "<tr><td><strong>职位标签:</strong>&nbsp;&nbsp;" + p[14] + "</td></tr>\n"
				+ "<tr><td><strong>职位职能:</strong>&nbsp;&nbsp;" + p[15] + "</td></tr>\n"
				+ "<tr><td><strong>职位描述:</strong><br/>" + p[16] + "</td></tr></table>\n"
				+ "</body></html>";
	}
}
