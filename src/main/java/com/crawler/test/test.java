/*
 * Holds one empty JUnit test method, which passes without checking anything.
 */
package com.crawler.test;

public class test {


	@org.junit.Test
	public void testpath(){
	}
}
