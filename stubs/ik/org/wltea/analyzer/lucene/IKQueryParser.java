/*
 * Stand-in for IK Analyzer 3.2's query parser (org.wltea.analyzer.lucene.IKQueryParser), which no
 * registry here serves. Written from its callers in InfoIndex.
 */
package org.wltea.analyzer.lucene;

import java.io.IOException;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;

public final class IKQueryParser {

	/**
	 * Cuts the text into pieces, each ASCII run and each Chinese run in pieces of at most four
	 * characters. One piece gives its TermQuery, several a BooleanQuery that must hold them all,
	 * none a query that matches nothing.
	 */
	public static Query parse(String field, String text) throws IOException {
		BooleanQuery all = new BooleanQuery();
		TermQuery last = null;
		for (int[] run : IKAnalyzer.runs(text)) {
			int step = run[2] == 1 ? IKAnalyzer.MAX_WORD : run[1] - run[0];
			for (int s = run[0]; s < run[1]; s += step) {
				last = new TermQuery(new Term(field, text.substring(s, Math.min(s + step, run[1])).toLowerCase()));
				all.add(last, BooleanClause.Occur.MUST);
			}
		}
		return all.clauses().size() == 1 ? last : all;
	}

	/** Matches the text in any of the fields. */
	public static Query parseMultiField(String[] fields, String text) throws IOException {
		BooleanQuery any = new BooleanQuery();
		for (String field : fields) {
			any.add(parse(field, text), BooleanClause.Occur.SHOULD);
		}
		return any;
	}
}
