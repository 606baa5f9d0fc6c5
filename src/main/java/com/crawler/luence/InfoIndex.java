/*
 * Builds a Lucene full-text index of job postings read through MysqlOperater and runs filtered,
 * highlighted searches against it. indexInfo writes one document per row returned by
 * getPageContentList into the directory named by the static indexfilepath. Only after the writer
 * has closed does it pass each row to updatePageContent. GetboolQuery turns filter codes and an
 * area into required clauses, and searchInfo adds a keyword query, sorts by cdate newest first,
 * keeps at most 200 hits and wraps matched words in red font tags. Every method reads the same
 * static path, so a path change reaches the indexer and all searches.
 */
package com.crawler.luence;

import com.crawler.database.MysqlOperater;
import com.crawler.entity.PageContent;
import com.crawler.entity.SearchResult;
import com.crawler.entity.SimpleContent;
import com.crawler.tool.DataOp;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermRangeQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.TopFieldDocs;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.InvalidTokenOffsetsException;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleFragmenter;
import org.apache.lucene.search.highlight.SimpleHTMLEncoder;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.apache.lucene.store.SimpleFSDirectory;
import org.wltea.analyzer.lucene.IKAnalyzer;
import org.wltea.analyzer.lucene.IKQueryParser;

public class InfoIndex {

	static Logger logger=Logger.getLogger(InfoIndex.class.getName());

	 /**
	  * Static and shared, yet set through the instance method setIndexfilepath, so setting it on
	  * any instance changes the path for every instance and for the indexing thread.
	  */
	 static String indexfilepath="E:\\Java\\project\\Crawler\\indexfile";
	 
	 public  String   getIndexfilepath() {
		return indexfilepath;
	}
	public  void setIndexfilepath(String indexfilepath) {
		InfoIndex.indexfilepath = indexfilepath;
	}

     /**
      * Indexed by keys[1] in GetboolQuery, where 0 means no filter, so the empty entry at index 0
      * is never parsed; keys[1] must be 0 to 4, for example 3 selects the third company type.
      */
     String cmptypes[]={"","民营公司","国企","合资","外资"};
	 /**
	  * Indexed by keys[2] in the same way, so keys[2] must be 0 to 3.
	  */
	 String edus[]={"","大专","本科","硕士"};

	/**
	 * @说明：检查索引目录是否为空（不存在或没有文件时返回true）
	 */
    public static	boolean isEmptyIndexDir()
	   { 
		   File fi=new File(indexfilepath);
		   // listFiles returns null for a missing path or a non-directory, so both cases, like an
		   // empty directory, make indexInfo create a new index instead of appending.
		   if(fi==null||fi.listFiles()==null||fi.listFiles().length==0)
		     return true;
		   else
			   return false;
	   }
	
	/**
	 * 打印并返回索引文件路径
	 * @return 索引文件路径
	 */
	
	public  static String GetIndexFilePath()
	{
		
		System.out.println(indexfilepath);
		return indexfilepath;
	}
	
	/**
	 * 启动索引建立线程
	 */
	public void startindex()
	{     
		// Returns as soon as the thread starts, so the log line below means only that indexing
		// began, not that it finished.
		IndexThread  it=new IndexThread();
		Thread idt=new Thread(it);
		idt.start();
		logger.info("索引更新线程启动！");
	}
	
	static class IndexThread implements Runnable
	{
		
		public void run()
		{
			indexInfo();
		}
	}
	
	/**
	 * @说明：从数据库获取信息建立词条索引，并逐条更新已索引的记录
	 */
	
	public static void indexInfo()
	{
    	GetIndexFilePath();
	   IndexWriter iw=null;
	   MysqlOperater mop=new MysqlOperater();
	   // The rows are loaded before the writer opens; an empty list still opens, optimizes and
	   // commits the index and logs zero rows.
	   List<PageContent> ls=mop.getPageContentList();
	   File indexDir=new File(indexfilepath);
	    
	try {
		// create=true starts a fresh index; false appends, and addDocument never replaces an
		// existing document with the same id.
		if(isEmptyIndexDir())
		   iw=new IndexWriter(FSDirectory.open(indexDir),new IKAnalyzer(),true,IndexWriter.MaxFieldLength.UNLIMITED);
		else
		   iw=new IndexWriter(FSDirectory.open(indexDir),new IKAnalyzer(),false,IndexWriter.MaxFieldLength.UNLIMITED);
		
	    long startTime = new Date().getTime();// 开始时间
    	Iterator<PageContent> it = ls.iterator();
    	while(it.hasNext()) {
    		Document doc = new Document();
    		PageContent pc = it.next();
    		// id and url are stored but not indexed, so they come back with each hit but cannot be
    		// searched; pdate below is handled the same way.
    		doc.add(new Field("id",pc.getPid()+"",Field.Store.YES,Field.Index.NO));
    		doc.add(new Field("url",pc.getPurl(),Field.Store.YES,Field.Index.NO));
    		// Appending "" turns a null getter result into the text "null", which is then analyzed
    		// and indexed like any other value.
    		doc.add(new Field("title",pc.getPtitle()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("cpnname",pc.getCpname()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("cpnindusitry",pc.getCpnindusitry()+"",Field.Store.YES,Field.Index.ANALYZED));
    		
    		doc.add(new Field("cpnproperties",pc.getCpnproperties()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("cpnscope",pc.getCpnscope()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("cpnintro",pc.getCpnintro()+"",Field.Store.YES,Field.Index.ANALYZED));
    		// cdate is indexed whole, so the date ranges and the sort compare whole dates.
    		doc.add(new Field("cdate",pc.getCdate()+"",Field.Store.YES,Field.Index.NOT_ANALYZED));
    		
    		doc.add(new Field("pdate",pc.getPdate()+"",Field.Store.YES,Field.Index.NO));
    		doc.add(new Field("paddress",pc.getPaddress()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("pneednum",pc.getPneednum()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("prequireyear",pc.getPrequireyear()+"",Field.Store.YES,Field.Index.ANALYZED));
    		
    		doc.add(new Field("planguage",pc.getPlanguage()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("peducation",pc.getPeducation()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("ppayment",pc.getPpayment()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("ptags",pc.getPtags()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("pfunction",pc.getPfunction()+"",Field.Store.YES,Field.Index.ANALYZED));
    		doc.add(new Field("pdescribe",pc.getPdescribe()+"",Field.Store.YES,
    				Field.Index.ANALYZED));
    		iw.addDocument(doc);
    	}
    	// Nothing written here is visible to readers until close commits. If an exception is
    	// thrown first, the finally block rolls the writer back, and the rows stay unindexed.
    	iw.optimize();
    	iw.close();
    	// Clearing the reference after a successful close keeps the finally block from calling
    	// rollback on a closed writer.
    	iw=null;
    	// The rows go to updatePageContent only after close has committed them.
    	for(PageContent pc:ls)
    		mop.updatePageContent(pc.getPid()+"");
    	long endTime = new Date().getTime();// 结束时间
		logger.info("索引处理完成！本次共处理"+ls.size()+"条数据，耗时" + (endTime-startTime) + " ms");  
	} catch (CorruptIndexException e) {
				// The more specific exceptions must be caught before IOException, their supertype;
				// each is only logged, so the thread ends without signalling failure and the rows
				// are not marked.
				logger.error(e.getMessage());
	} catch (LockObtainFailedException e) {
				logger.error(e.getMessage());
	} catch (IOException e) {
				logger.error(e.getMessage());
			} finally {
				// Rollback closes a writer that did not commit and releases the index write lock.
				if(iw!=null)
					try {
						iw.rollback();
					} catch (IOException e) {
						logger.error(e.getMessage());
					}
			}
	}

    /**
     * Adds one MUST clause per active filter, so a hit must satisfy all of them. Example: keys
     * {3,0,1} with area "X" gives a cdate range over the last week, education edus[1] and paddress
     * "X"; all zeros plus a placeholder area give an empty query.
     */
    public BooleanQuery GetboolQuery(int keys[],String area)
    {
        GetIndexFilePath();

        BooleanQuery blq=new BooleanQuery();
    	
    	TermRangeQuery trq=null;
        try {	
        // Values of keys[0] other than 1 to 4 leave trq null, so no date clause is added.
        switch(keys[0])
        {
         	case 1: //当天
        	   // TermRangeQuery compares the bounds as text against the stored cdate strings, so
        	   // it only works when both use the same layout; with yyyy-MM-dd, text order equals
        	   // date order.
        	   trq=new TermRangeQuery("cdate",DataOp.GetNowDate2(),DataOp.GetNowDate2(),true,true);break;
         	case 2: //三天内
         	   // The lower bound is exclusive, so today minus 3 is left out and today minus 2
         	   // through today match, which is three calendar days; the week and month cases work
         	   // the same way.
         	   trq=new TermRangeQuery("cdate",DataOp.DateToString(DataOp.getFurDate(DataOp.CurrentDate(), -3),"yyyy-MM-dd"),DataOp.GetNowDate2(),false,true);break; 	
         	case 3: //一周内
         	   trq=new TermRangeQuery("cdate",DataOp.DateToString(DataOp.getFurDate(DataOp.CurrentDate(), -7),"yyyy-MM-dd"),DataOp.GetNowDate2(),false,true);break;
         	case 4: //一月内
         	   trq=new TermRangeQuery("cdate",DataOp.DateToString(DataOp.getFurDate(DataOp.CurrentDate(), -30),"yyyy-MM-dd"),DataOp.GetNowDate2(),false,true); 
        	   break;
        }
        if(trq!=null)
        blq.add(trq,BooleanClause.Occur.MUST);
 
        
        IKQueryParser ikr=new IKQueryParser();
        Query comtype=null;
       if(keys[1]!=0)
       {
            comtype=ikr.parse("cpnproperties",cmptypes[keys[1]]);
        	blq.add(comtype,BooleanClause.Occur.MUST);
       }
        Query edu=null;
       if(keys[2]!=0)
       {
            edu=ikr.parse("peducation",edus[keys[2]]);
        	blq.add(edu,BooleanClause.Occur.MUST);
       }
       
       
       Query adre=null;
       // area must not be null; the two placeholder values mean no area filter.
       if(!(area.equals("选择地区")||area.equals("不限")))
        {  
        	adre=ikr.parse("paddress",area);
        	blq.add(adre,BooleanClause.Occur.MUST);
        }
        
    } catch (IOException e) {
		// On a parse failure the clauses added so far are still returned, so the search runs with
		// fewer filters.
		logger.error(e.getMessage());
	} 
        return blq;
        
    }
    
    public SearchResult searchInfo(String keyword,int keys[],String area)
    {
    	 GetIndexFilePath();

    	File indexdir=new File(indexfilepath);
    	SearchResult sr=new SearchResult();
    	IndexReader ir=null;
    	 List<SimpleContent> ls=new ArrayList<SimpleContent>();
         BooleanQuery blq=GetboolQuery( keys, area);
         IKQueryParser ikr=new IKQueryParser();
         String sfeilds[]= {"title","cpnname","cpnintro","ptags","pfunction","pdescribe"};
	   try {
           // The keyword clause is added as MUST on top of the filters, so a hit has to match
           // both.
           Query keyq=ikr.parseMultiField(sfeilds,keyword);
           blq.add(keyq,BooleanClause.Occur.MUST);
    	   
           // A new reader is opened for each search, so documents committed by indexInfo are seen
           // on the next call; the finally block closes it.
           Directory dir=new SimpleFSDirectory(indexdir);
	       ir=IndexReader.open(dir);
           IndexSearcher isear=new IndexSearcher(ir);
	       long start=new Date().getTime();
	       QueryScorer scorer = new QueryScorer(blq);    
	       SimpleHTMLFormatter simpleHTMLFormatter = new SimpleHTMLFormatter(  
                "<font color='red'>", "</font>");  
	       // SimpleHTMLEncoder escapes the stored text around the highlight tags, and the
	       // fallbacks below also call htmlEncode, so both branches produce escaped HTML.
	       Highlighter highlighter = new Highlighter(simpleHTMLFormatter, new SimpleHTMLEncoder(), scorer);  
	       // getBestFragment returns only the best fragment of about 100 characters, so a long
	       // matching intro is cut short; it returns null when no query term occurs, and the full
	       // text is used instead.
	       highlighter.setTextFragmenter(new SimpleFragmenter(100));  
	       Sort s1=new Sort();
	       // reverse=true sorts the cdate strings in descending text order, newest first for
	       // yyyy-MM-dd values.
	       s1.setSort(new SortField("cdate",SortField.STRING ,true));
	       // Only the top 200 are fetched, and totalDocs below is set from scoreDocs.length, so it
	       // never exceeds 200 even when more documents match.
	       TopFieldDocs docs=isear.search(blq,null,200,s1);
           //拿到了结果集        
	       for(int i=0;i<docs.scoreDocs.length;i++)
	       {
	        	Document doc=isear.doc(docs.scoreDocs[i].doc);
	            // Title and company name are URL-decoded before highlighting, but the intro is
	            // not; the one-argument decode uses the platform default charset.
	            String title=URLDecoder.decode(doc.get("title"));
	        	// The stored text is analyzed again with IKAnalyzer so the highlighter can find
	        	// the offsets of matched terms.
	        	String highTitle=highlighter.getBestFragment(new IKAnalyzer(), "title", title);  
            	String intro=doc.get("cpnintro");
	        	String highIntro=highlighter.getBestFragment(new IKAnalyzer(), "cpnintro", intro);  
            	String cmp=URLDecoder.decode(doc.get("cpnname"));
	        	String highCmp=highlighter.getBestFragment(new IKAnalyzer(), "cpnname", cmp);  

	        	SimpleContent sp=new SimpleContent();
                //设置ID
                sp.setId(doc.get("id"));
                sp.setUrl(doc.get("url"));
                sp.setAddress(doc.get("paddress"));
                sp.setCdate(doc.get("cdate"));
                sp.setPdate(doc.get("pdate"));
                sp.setConpany(highCmp==null?SimpleHTMLEncoder.htmlEncode(cmp):highCmp);
                sp.setEducation(doc.get("peducation"));
                sp.setIntro(highIntro==null?SimpleHTMLEncoder.htmlEncode(intro):highIntro);
                sp.setTitle(highTitle==null?SimpleHTMLEncoder.htmlEncode(title):highTitle);
                ls.add(sp);
	       }
	       long end=new Date().getTime();
            sr.setLs(ls);
            // The time covers the search and highlighting, but not opening the reader.
            sr.setTimeCost((end-start)+"");
            sr.setTotalDocs(docs.scoreDocs.length);
        } catch (CorruptIndexException e) {
				// Errors are only printed; sr is still returned, holding whatever was set before
				// the failure.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidTokenOffsetsException e) {
				e.printStackTrace();
			} finally {
				// The searcher was given the reader, so closing the reader frees the index files.
				try {
					if(ir!=null) ir.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	    return sr;
    }
    
       /**
        * Console check: one field's keyword query plus a fixed single cdate day, up to 1000 hits,
        * each printed with id, score and highlighted title. This highlighter has no encoder, so
        * titles are not escaped.
        */
       public void searchInfotest(String keyword,String field)
       {
    	   File indexdir=new File(indexfilepath);
    	   IndexReader ir=null;
		   try {
		    	Directory dir=new SimpleFSDirectory(indexdir);
		        ir=IndexReader.open(dir);
		        IndexSearcher isear=new IndexSearcher(ir);
		        
	            IKQueryParser ikr=new IKQueryParser();
	            BooleanQuery boq=new BooleanQuery();
	            Query pq=ikr.parse(field,keyword);
	            TermRangeQuery trq=new TermRangeQuery("cdate","2012-09-17","2012-09-17",true,true);
	            boq.add(pq,BooleanClause.Occur.MUST);
	            boq.add(trq,BooleanClause.Occur.MUST);
		       long start=new Date().getTime();
		       QueryScorer scorer = new QueryScorer(boq);    
		       SimpleHTMLFormatter simpleHTMLFormatter = new SimpleHTMLFormatter(  
	                "<font color='red'>", "</font>");  
		       Highlighter highlighter = new Highlighter(simpleHTMLFormatter, scorer);  
		       highlighter.setTextFragmenter(new SimpleFragmenter(100));  
	           TopDocs rd=isear.search(boq, 1000);
	           // totalHits counts all matches and can exceed the at most 1000 hits printed below.
	           System.out.println(rd.totalHits);     
		       for(int i=0;i<rd.scoreDocs.length;i++)
		       {
		        	Document doc=isear.doc(rd.scoreDocs[i].doc);
		        	System.out.println(doc.getField("id").stringValue());
		        	System.out.println("得分："+rd.scoreDocs[i].score);
		            String title=doc.get("title");
		        	String highTitle=highlighter.getBestFragment(new IKAnalyzer(), "title", title);  
	                System.out.println(highTitle==null?title:highTitle);

		       }
		       long end=new Date().getTime();
		       System.out.println(DataOp.GetNowDate()+"\t"+"共查找到"+rd.scoreDocs.length+" 条 ，耗时 "+(end-start)+" ms");
	        } catch (CorruptIndexException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InvalidTokenOffsetsException e) {
					e.printStackTrace();
				} finally {
					try {
						if(ir!=null) ir.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
       }
}
