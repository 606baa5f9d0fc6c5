/*
 * Turns a string into its MD5 digest written as lowercase hex. The string's UTF-8 bytes are
 * hashed, and each of the 16 digest bytes becomes two hex digits.
 */
package com.crawler.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * 描述：计算字符串的MD5值
 */

public class ComputeMD5 {

	/* 返回字符串UTF-8字节的小写十六进制MD5 */
	public static String MD5Encode(String str){
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps the leading zero, so the byte 0x0a gives "0a" and every result is 32
				// characters long.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
