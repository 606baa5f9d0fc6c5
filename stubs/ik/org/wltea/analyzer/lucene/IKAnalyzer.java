/*
 * Stand-in for IK Analyzer 3.2 (org.wltea.analyzer.lucene.IKAnalyzer), which no registry here
 * serves. Written from its callers in InfoIndex and com.crawler.tool.test; it is not IK's
 * dictionary-based segmenter.
 */
package org.wltea.analyzer.lucene;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.analysis.tokenattributes.TermAttribute;

/**
 * Each run of ASCII letters and digits, joined through '-', '.', '_' or '@', is one lowercased
 * token, so a date such as 2026-12-17 stays one term. Within each run of Chinese characters every
 * substring of one to four characters is a token with its own offsets. Other characters separate
 * tokens.
 */
public final class IKAnalyzer extends Analyzer {

	static final int MAX_WORD = 4;

	@Override
	public TokenStream tokenStream(String fieldName, Reader reader) {
		return new IKTokenizer(reader);
	}

	static boolean isAsciiWord(char c) {
		return c < 128 && Character.isLetterOrDigit(c);
	}

	static boolean isChinese(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}

	/** The runs of text as {start, end, 1 if Chinese}. */
	static List<int[]> runs(String text) {
		List<int[]> runs = new ArrayList<int[]>();
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			int end = i + 1;
			if (isAsciiWord(c)) {
				while (end < text.length() && (isAsciiWord(text.charAt(end))
						|| "-._@".indexOf(text.charAt(end)) >= 0 && end + 1 < text.length()
						&& isAsciiWord(text.charAt(end + 1)))) {
					end++;
				}
				runs.add(new int[] { i, end, 0 });
			} else if (isChinese(c)) {
				while (end < text.length() && isChinese(text.charAt(end))) {
					end++;
				}
				runs.add(new int[] { i, end, 1 });
			}
			i = end;
		}
		return runs;
	}

	static final class IKTokenizer extends Tokenizer {
		private final TermAttribute termAtt = addAttribute(TermAttribute.class);
		private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
		private String text;
		private List<int[]> tokens;
		private int next;

		IKTokenizer(Reader input) {
			super(input);
		}

		@Override
		public boolean incrementToken() throws IOException {
			if (tokens == null) {
				StringBuilder sb = new StringBuilder();
				char[] buf = new char[1024];
				for (int n; (n = input.read(buf)) > 0;) {
					sb.append(buf, 0, n);
				}
				text = sb.toString();
				tokens = new ArrayList<int[]>();
				for (int[] run : runs(text)) {
					if (run[2] == 0) {
						tokens.add(run);
						continue;
					}
					for (int s = run[0]; s < run[1]; s++) {
						for (int e = s + 1; e <= Math.min(s + MAX_WORD, run[1]); e++) {
							tokens.add(new int[] { s, e });
						}
					}
				}
			}
			if (next >= tokens.size()) {
				return false;
			}
			clearAttributes();
			int[] t = tokens.get(next++);
			termAtt.setTermBuffer(text.substring(t[0], t[1]).toLowerCase());
			offsetAtt.setOffset(correctOffset(t[0]), correctOffset(t[1]));
			return true;
		}

		@Override
		public void end() {
			int last = correctOffset(text == null ? 0 : text.length());
			offsetAtt.setOffset(last, last);
		}

		@Override
		public void reset(Reader input) throws IOException {
			super.reset(input);
			tokens = null;
			next = 0;
		}
	}
}
