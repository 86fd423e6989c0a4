/*
 * Wraps HttpURLConnection for form-encoded request bodies sent with a chosen method, for plain
 * GETs and for raw response streams, and adds helpers that read and write whole files. http_post
 * and http_put fix the method for httpput, and http_post_get_file does the same for
 * httpput_get_file. The string-returning calls log request failures through debug.out and return
 * whatever text was read. The stream-returning calls let exceptions reach the caller.
 */
package com.ralletec.rcsdk.utils;

import com.ralletec.rcsdk.debug.debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http {
	/**
	 * Sends str as a UTF-8 body and joins the reply's lines without separators, because readLine
	 * strips line terminators; a reply of "a\nb" returns "ab".
	 */
	public static String httpput(String url_str, String str, String method)
			throws Exception {
		InputStream iReadInputStream = null;
		OutputStream iWriteOutStream = null;
		StringBuffer content = new StringBuffer();
		try {
			URL url = new URL(url_str);
			url.getHost();
			HttpURLConnection httpurlconnection = (HttpURLConnection) url
					.openConnection();
			httpurlconnection.setRequestMethod(method);
			httpurlconnection.setRequestProperty("charset", "UTF-8");
			httpurlconnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// The 9000 ms limit covers connecting only; no read timeout is set.
			httpurlconnection.setConnectTimeout(9000);
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setDoInput(true);
			iWriteOutStream = httpurlconnection.getOutputStream();
			iWriteOutStream.write(str.getBytes("UTF8"));
			// HttpURLConnection throws here for status 400 and above, so such replies end in the
			// catch and give no body text.
			iReadInputStream = httpurlconnection.getInputStream();
			// No charset is passed, so the platform default decodes the reply.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					iReadInputStream));
			while (true) {
				String inputLine = in.readLine();
				if (inputLine != null) {
					content.append(inputLine);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			debug.out("post_to_server exception " + e.toString() + ";url="
					+ url_str + " str=" + str);
			e.printStackTrace();
		} finally {
			if (iWriteOutStream != null) {
				iWriteOutStream.close();
			}
			if (iReadInputStream != null) {
				iReadInputStream.close();
			}
		}
		return new String(content);
	}


	/**
	 * Uses the same line-joined reading as httpput but sends no body, and logs failures without
	 * printing the stack trace.
	 */
	public static String http_get(String url_str) throws Exception {
		InputStream iReadInputStream = null;
		StringBuffer content = new StringBuffer();
		try {
			URL url = new URL(url_str);
			url.getHost();
			HttpURLConnection httpurlconnection = (HttpURLConnection) url
					.openConnection();
			httpurlconnection.setRequestMethod("GET");
			httpurlconnection.setRequestProperty("charset", "UTF-8");
			httpurlconnection.setConnectTimeout(9000);
			iReadInputStream = httpurlconnection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					iReadInputStream));
			while (true) {
				String inputLine = in.readLine();
				if (inputLine != null) {
					content.append(inputLine);
				} else {
					break;
				}
			}
		} catch (Exception e) {
			debug.out("http_get exception " + e.toString());
		} finally {
			if (iReadInputStream != null) {
				iReadInputStream.close();
			}
		}
		return new String(content);
	}

	public static String http_post(String url_str, String str) throws Exception {
		return httpput(url_str, str, "POST");
	}

	public static InputStream http_post_get_file(String url_str, String str)
			throws Exception {
		return httpput_get_file(url_str, str, "POST");
	}

	public static String http_put(String url_str, String str) throws Exception {
		return httpput(url_str, str, "PUT");
	}

	/**
	 * Returns the raw GET stream from getInputStreamFromURL; the caller must read and close it,
	 * for example through writeFile(File, InputStream).
	 */
	public static InputStream downFile(String url_str, String path_str,
			String str) throws Exception {
		return getInputStreamFromURL(url_str);
	}

	/**
	 * Creates parent directories, copies until end of stream, and closes both streams, also when
	 * the copy fails.
	 */
	public static void writeFile(File file, InputStream in) throws Exception {
		File dir = file.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		byte[] buffer = new byte[4096];
		int r = 0, pos = 0;
		FileOutputStream fos = new FileOutputStream(file);
		try {
			// read returns -1 only at end of stream; a zero-length read simply loops again.
			while ((r = in.read(buffer, 0, buffer.length)) >= 0) {
				fos.write(buffer, 0, r);
				pos = pos + r;
			}
		} finally {
			fos.close();
			in.close();
		}
	}

	/**
	 * Sizes the buffer from file.length() and decodes it as UTF-8; a missing file gives an empty
	 * string.
	 */
	public static String readFile(File file) throws Exception {
		if (file.exists()) {
			int len = (int) file.length();
			byte[] buffer = new byte[len];
			InputStream in = new FileInputStream(file);
			int pos = 0;
			while (true) {
				if (pos >= len) {
					break;
				}
				int read_size = in.read(buffer, pos, len - pos);
				// If the stream ends before len bytes arrive, the unfilled tail stays zero bytes
				// in the result.
				if (read_size >= 0)
					pos = pos + read_size;
				else
					break;
			}
			in.close();
			return new String(buffer, "UTF-8");
		}
		return "";
	}

	/**
	 * FileOutputStream is not in append mode, so this replaces any existing content.
	 */
	public static void writeFile(File file, String s) throws Exception {
		File dir = file.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		byte[] in = s.getBytes("UTF8");
		int pos = 0;
		int dlen = in.length;
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(in, pos, dlen);
		fos.flush();
		fos.close();
	}

	public static void writeFile(File file, byte[] in) throws Exception {
		File dir = file.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		int pos = 0;
		int dlen = in.length;
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(in, pos, dlen);
		fos.flush();
		fos.close();
	}

	/**
	 * Sets up the request like httpput but returns the open response stream, which the caller must
	 * close. The request stream is closed only after the response stream is obtained.
	 */
	public static InputStream httpput_get_file(String url_str, String str,
			String method) throws Exception {
		URL url = new URL(url_str);
		url.getHost();
		HttpURLConnection httpurlconnection = (HttpURLConnection) url
				.openConnection();
		httpurlconnection.setRequestMethod(method);
		httpurlconnection.setRequestProperty("charset", "UTF-8");
		httpurlconnection.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		httpurlconnection.setConnectTimeout(9000);
		httpurlconnection.setDoOutput(true);
		httpurlconnection.setDoInput(true);
		OutputStream iWriteOutStream = httpurlconnection.getOutputStream();
		iWriteOutStream.write(str.getBytes("UTF8"));
		InputStream iReadInputStream = httpurlconnection
				.getInputStream();
		if (iWriteOutStream != null) {
			iWriteOutStream.close();
		}
		return iReadInputStream;
	}
	
	/**
	 * Issues a default GET with no timeouts set.
	 */
	public static InputStream getInputStreamFromURL(String urlstr) throws Exception{
		URL url;
		url = new URL(urlstr);
		HttpURLConnection urlConn=(HttpURLConnection)url.openConnection();
		return urlConn.getInputStream();
	}
}
