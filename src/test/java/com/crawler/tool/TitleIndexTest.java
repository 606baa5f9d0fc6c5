/*
 * Stores one unindexed posting, then runs the test class's main in a child JVM whose platform
 * charset is GBK. It checks that the child exits with 0 and that its GBK-decoded output shows the
 * title with doc=0 and exactly one document found.
 */
package com.crawler.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crawler.TestDb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class TitleIndexTest {

	/** One unindexed row, and a JVM whose platform charset is GBK, as on a Chinese Windows host. */
	@Test
	public void titleIndexFindsKeywordWithOneRowOnGbk() throws Exception {
		TestDb.clear();
		TestDb.store(TestDb.posting("计算机讲师", "2026-12-01", "国企", "本科", "北京"));
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=GBK", "-cp",
				System.getProperty("java.class.path"), test.class.getName()).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = p.getInputStream();
		// All output is read before waitFor, so the child cannot stall on a full pipe.
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}
		String printed = out.toString("GBK");
		assertEquals(printed, 0, p.waitFor());
		assertTrue(printed, printed.contains("计算机讲师\tdoc=0"));
		assertTrue(printed, printed.contains("Found 1 document(s)"));
	}
}
