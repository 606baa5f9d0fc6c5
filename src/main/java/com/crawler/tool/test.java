/*
 * Builds a Lucene index of page titles read from MySQL through MysqlOperater, then runs a
 * single-term title search against it and prints the hits. main calls CreatIndex first because
 * GetIndex opens the same fixed index path that CreatIndex writes. Each PageContent becomes one
 * document with a stored, unindexed id and a stored title analyzed by IKAnalyzer.
 */
package com.crawler.tool;

import com.crawler.database.MysqlOperater;
import com.crawler.entity.PageContent;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.SimpleFSDirectory;
import org.wltea.analyzer.lucene.IKAnalyzer;

public class test {

	public static void main(String[] args) throws IOException {
		
		// This directory is used only in the timing message; the indexed records come from the
		// database.
		String strData = "E:\\Java\\project\\LuenceTest\\datafile";
		CreatIndex(strData);
		GetIndex("计算机");
		
	}
	
	/* 创建索引文件 */
	private static void CreatIndex(String Dir) throws IOException{
		/* 索引文件保存路径 */
	    File indexDir = new File("E:\\Java\\project\\LuenceTest\\indexfile");
	    /* 数据文件读取路径 */
	    File dataDir = new File(Dir);
	    /* 获取路径下的文件列表 */
	    dataDir.listFiles();
	    /* 新建索引写入器 */
	    IndexWriter iw = new IndexWriter(FSDirectory.open(indexDir),new IKAnalyzer(),true
                , IndexWriter.MaxFieldLength.LIMITED);  
	    // The writer above was opened with create set to true, so each run replaces any existing
	    // index at that path.
	    long startTime = new Date().getTime();
	    
	    /* 从数据库中读取数据 */
	    MysqlOperater mop = new MysqlOperater();
	    
	    List<PageContent> ls = mop.getPageContentList();
	    
	    // The second row's title, or an empty line when there are fewer than two rows.
	    String cont = ls.size() > 1 ? ls.get(1).getPtitle() : "";
	    
	    System.out.println(cont);
	    
	    Iterator<PageContent> it = ls.iterator();
	    
	    while(it.hasNext()){
	    	Document doc = new Document();
	    	PageContent pc = it.next();
	    	// The id is stored so it can be read back from hits, but it is not indexed and cannot
	    	// be searched.
	    	doc.add(new Field("id", pc.getPid()+"",Field.Store.YES,Field.Index.NO));
	    	// Encoded and decoded as UTF-8 alike, so the title stays unchanged on any platform.
	    	String ti = new String(pc.getPtitle().getBytes("utf-8"),"utf-8");
	    	doc.add(new Field("title", ti ,Field.Store.YES,Field.Index.ANALYZED));
	    	iw.addDocument(doc);
	    	
	    }
	    
	    // Closing the writer commits the added documents; GetIndex would not see them without it.
	    iw.close();
	    long endTime = new Date().getTime();
	    System.out.println("It takes " + (endTime - startTime)+" milliseconds to create index for the files in directory " + dataDir.getPath() );
	}
	
	/* 从索引中查找 */
	private static void GetIndex(String KeyWord) throws IOException{
		
		File indexdir = new File("E:\\Java\\project\\LuenceTest\\indexfile");
		Directory dir = new SimpleFSDirectory(indexdir);
		IndexReader ir = IndexReader.open(dir);
		IndexSearcher isear = new IndexSearcher(ir);
		// TermQuery matches one exact token, and the keyword is only lowercased, not analyzed, so
		// a word finds nothing unless IKAnalyzer emitted it as a single title token.
		Term te = new Term("title",KeyWord.toLowerCase());
		TermQuery tq = new TermQuery(te);
		// Keeps at most the 1000 best-scoring hits; getTotalHits below still counts every match
		// beyond that cap.
		TopScoreDocCollector cl = TopScoreDocCollector.create(1000, true);
		
		long start = new Date().getTime();
		isear.search(tq,cl);
		ScoreDoc[] hits = cl.topDocs().scoreDocs;
		System.out.println(hits.length);
		for(int i = 0;i < hits.length; i++){
			// Loads the stored fields by the hit's internal document number, so the title printed
			// is the stored original text.
			Document doc = isear.doc(hits[i].doc);
			System.out.println(doc.getField("title").stringValue()+"\t"+hits[i].toString());
		}
		
		long end = new Date().getTime();
		System.out.println("Found " + cl.getTotalHits() + " document(s) (in " + (end-start) + " milliseconds) that matched query'" + KeyWord + "'");
		ir.close();
	}

}
