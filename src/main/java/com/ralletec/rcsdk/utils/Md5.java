/*
 * Computes MD5 digests and renders them as uppercase hex. The digest can be fed in steps on a
 * MessageDigest the caller holds, or computed in one call on bytes or on a UTF-8 string.
 */
package com.ralletec.rcsdk.utils;

import java.security.MessageDigest;

public class Md5 {
	/**
	 * Hex digits indexed by nibble value 0 to 15.
	 */
	static final char[] CHAR="0123456789ABCDEF".toCharArray();
	
	public static MessageDigest getDigest() throws Exception{
		MessageDigest digest;
	    digest= MessageDigest.getInstance( "MD5" );
	    return digest;
	}
	public static void exec(byte[] buf, MessageDigest digest){
	    digest.update(buf, 0, buf.length);
	}
	public static byte[] getmd5(MessageDigest digest){
	    return digest.digest();
	}
	/**
	 * digest() resets the MessageDigest, so the instance can be reused afterwards.
	 */
	public static String getmd5_str(MessageDigest digest) {
	    return byte_to_string(getmd5(digest));
	}
	/**
	 * Each byte yields two digits, high nibble first. Masking before the shift keeps negative
	 * bytes in range: byte -1 gives "FF".
	 */
	public static String byte_to_string(byte[] bytes){
		String ret="";
		for(int i=0;i<bytes.length;i++){
			int n1=(bytes[i]&0xf0)>>4;
			int n2=bytes[i]&0x0f;
			ret+=""+CHAR[n1]+CHAR[n2];
		}
		return ret;
	}
	/**
	 * Returns an empty string if MD5 is unavailable; the exception is discarded.
	 */
	public static String exec(byte[] buf){
		String ret="";
		try{
			MessageDigest md5=getDigest();
			exec(buf,md5);
			ret=getmd5_str(md5);
		}
		catch(Exception e){

		}
		return ret;
	}
	
	/**
	 * Same as the byte version after UTF-8 encoding, but failures print a stack trace.
	 */
	public static String exec(String s){
		String ret="";
		try {
			byte[] buf=s.getBytes("UTF-8");
			MessageDigest md5=getDigest();
			exec(buf,md5);
			ret=byte_to_string(getmd5(md5));
		} catch (Exception e) {
			e.printStackTrace();		}
		return ret;
	}
}
