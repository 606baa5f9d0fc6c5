/*
 * Reads the job51 list-page count from crawlerset.properties and prints the prefix and suffix URL
 * pair configured for each numbered list entry.
 */
package com.crawler.contraller;

import com.crawler.tool.PropertiesOp;

import org.apache.log4j.Logger;

public class Contraller {
	static Logger logger=Logger.getLogger(Contraller.class.getName());
	public static void main(String[] args)
	{
		
		PropertiesOp po=new PropertiesOp();
		// A count that is not numeric makes parseInt throw NumberFormatException.
		int num=Integer.parseInt(po.getProValue("crawlerset.properties", "job51.clistnum"));
		String tag="job51.clist";
		for(int i=0;i<num;i++)
		{
			String p=po.getProValue("crawlerset.properties",tag+i+".preurl");
			String s=po.getProValue("crawlerset.properties",tag+i+".sucurl");
			System.out.println(p+"\n"+s);
		}
	}
}
