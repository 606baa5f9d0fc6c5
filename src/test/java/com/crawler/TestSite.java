package com.crawler;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Test helper: starts and stops the stand-in job site (stubs/jobsite) on port 8090. */
public class TestSite {

	static Process site;

	public static void start() throws Exception {
		site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/jobsite/JobSite.java")
				.inheritIO().start();
		for (int i = 0; i < 150; i++) {
			try (Socket s = new Socket("localhost", 8090)) {
				return;
			} catch (IOException e) {
				Thread.sleep(200);
			}
		}
		throw new IllegalStateException("the stand-in job site did not start");
	}

	public static void stop() throws InterruptedException {
		site.destroy();
		site.waitFor();
	}

	/** The rows of the site's data file; posting i + 1 is served at /job/(i + 1).html. */
	public static List<String[]> postings() throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/jobsite/postings.tsv"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}
}
