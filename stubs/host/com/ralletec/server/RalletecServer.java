// Stand-in for the Ralletec server (the game maker's): passport login and the pay centre's order search.
package com.ralletec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** On 127.0.0.1:14351 (config LOGIN_URL, CHECKORDER_URL); keeps the users it saw and the orders a test gives it. */
public class RalletecServer {
	static HttpServer server;
	static final Map<String, Long> users = new HashMap<>();
	static final Map<String, String> orders = new HashMap<>();

	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 14351), 0);
		server.createContext("/passport/login", ex -> answer(ex, login(query(body(ex)))));
		server.createContext("/GSPayCenter/ext/searchorderbyid", ex -> answer(ex, search(query(ex.getRequestURI().getRawQuery()).get("orderId"))));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
		users.clear();
		orders.clear();
	}

	/** the order is paid with money */
	public static synchronized void paid(String orderId, int money) {
		orders.put(orderId, "{\"returnCode\":0,\"returnObjs\":{\"payMoney\":" + money + "}}");
	}

	/** the order is known and not paid yet */
	public static void pending(String orderId) {
		code(orderId, 1);
	}

	/** the pay centre answers returnCode code for the order */
	public static synchronized void code(String orderId, int code) {
		orders.put(orderId, "{\"returnCode\":" + code + "}");
	}

	/** a new login_name gets a new u_ppid, a known one its own; an empty one is refused */
	static synchronized String login(Map<String, String> form) {
		String name = form.get("login_name");
		if (name == null || name.isEmpty())
			return "{\"returnCode\":1,\"returnMsg\":\"login_name empty\"}";
		if (!users.containsKey(name))
			users.put(name, 10001L + users.size());
		long ppid = users.get(name);
		return "{\"returnCode\":0,\"returnObjs\":{\"u_ppid\":" + ppid + ",\"cpid\":\"cp" + ppid + "\"}}";
	}

	static synchronized String search(String orderId) {
		String known = orders.get(orderId);
		return known != null ? known : "{\"returnCode\":1003,\"returnMsg\":\"order not found\"}";
	}

	static String body(HttpExchange ex) throws java.io.IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		return out.toString("UTF-8");
	}

	static Map<String, String> query(String s) throws java.io.IOException {
		Map<String, String> m = new HashMap<>();
		for (String pair : s == null ? new String[0] : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	static void answer(HttpExchange ex, String json) throws java.io.IOException {
		byte[] b = json.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}
}
