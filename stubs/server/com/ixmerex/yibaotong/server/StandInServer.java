package com.ixmerex.yibaotong.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend (the host under ServiceUrl.ROOT), the pay host (ServiceUrl.appPay)
 * and the two WeChat web calls. A JDK-only HTTP server on 127.0.0.1 that takes the app's form posts,
 * keeps in memory what the app sends and answers in the JSON shapes the app parses. Reference data
 * comes from the *.json files beside this class. Paths are matched without regard to case.
 */
public class StandInServer {

	/** Thrown by a call to answer {"status":"false","message":...}. */
	public static class Fail extends RuntimeException {
		public Fail(String message) {
			super(message);
		}
	}

	/**
	 * One server call: takes the posted form, returns the reply object (written as JSON), or a
	 * byte[] that is sent as a PNG image.
	 */
	public interface Call {
		Object answer(Map<String, String> form);
	}

	private static StandInServer running;

	/** Signed-in sessions: token to the account record. */
	public final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<String, Map<String, Object>>();
	private final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();
	private HttpServer http;

	/**
	 * Starts the server once per JVM on a free port and points the app's settings at it; later
	 * calls return the same port.
	 */
	public static synchronized int start() throws IOException {
		if (running == null) {
			running = new StandInServer();
			running.listen(0);
		}
		return running.port();
	}

	public static StandInServer get() {
		return running;
	}

	public static void main(String[] args) throws IOException {
		running = new StandInServer();
		running.listen(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-in server on " + System.getProperty("yibaotong.root"));
	}

	private void listen(int port) throws IOException {
		// Pictures (avatars, slides, logos, QR codes): a plain square in a colour taken from the path.
		on("img/*", form -> png(form.get("_path")));
		AccountApi.register(this);
		VehicleApi.register(this);
		InsuranceApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
		String base = "http://127.0.0.1:" + port() + "/";
		System.setProperty("yibaotong.root", base);
		System.setProperty("yibaotong.pay", base);
		System.setProperty("yibaotong.weixin", base);
	}

	/** The server's own address, for URLs of pictures it serves ("img/<name>.png"). */
	public String base() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public static byte[] png(String seed) {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		int rgb = seed.hashCode() & 0x7f7f7f;
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/**
	 * Registers a call under its path, e.g. "PhoneAPI/Login"; a path ending in "*" takes every path
	 * that starts with the rest, and the call finds the whole path in the form field "_path".
	 * Returns the call it replaces, so that a test can put it back.
	 */
	public Call on(String path, Call call) {
		return calls.put(path.toLowerCase(Locale.ROOT), call);
	}

	/** Answers a form with another registered call, as if the app had posted it. */
	public Object call(String path, Map<String, String> form) {
		return calls.get(path.toLowerCase(Locale.ROOT)).answer(form);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
		Map<String, String> form = new LinkedHashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), form);
		parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
		Call call = calls.get(path.toLowerCase(Locale.ROOT));
		for (Map.Entry<String, Call> entry : calls.entrySet()) {
			String key = entry.getKey();
			if (call == null && key.endsWith("*") && path.toLowerCase(Locale.ROOT).startsWith(key.substring(0, key.length() - 1))) {
				call = entry.getValue();
				form.put("_path", path);
			}
		}
		int code = 200;
		Object reply;
		if (call == null) {
			code = 404;
			reply = failure("no such call: " + path);
		} else {
			try {
				synchronized (this) {
					reply = call.answer(form);
				}
			} catch (Fail e) {
				reply = failure(e.getMessage());
			}
		}
		boolean image = reply instanceof byte[];
		byte[] body = image ? (byte[]) reply : Json.write(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", image ? "image/png" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parseForm(String text, Map<String, String> form) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	// ---- helpers shared by the calls ----

	/** {"status":"true","message":"","data":data}; extra top-level fields may be added to the map. */
	public static Map<String, Object> ok(Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "true");
		reply.put("message", "");
		reply.put("data", data);
		return reply;
	}

	public static Map<String, Object> failure(String message) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", "false");
		reply.put("message", message);
		return reply;
	}

	/** The value of a required field; a missing or blank one fails with its name. */
	public static String need(Map<String, String> form, String name) {
		String value = form.get(name);
		if (value == null || value.trim().isEmpty()) {
			throw new Fail("缺少参数 " + name);
		}
		return value;
	}

	/** The account of the session the form's token names; an unknown token fails. */
	public Map<String, Object> session(Map<String, String> form) {
		Map<String, Object> account = sessions.get(form.get("token") == null ? "" : form.get("token"));
		if (account == null) {
			throw new Fail("登录已失效，请重新登录");
		}
		return account;
	}

	/** Opens a session for an account and returns its new token. */
	public String signIn(Map<String, Object> account) {
		String token = newId("T");
		sessions.put(token, account);
		return token;
	}

	public static String newId(String prefix) {
		return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase(Locale.ROOT);
	}

	/** Reads a reference data file beside this class. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> data(String name) {
		try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalStateException("missing data file " + name);
			}
			return (Map<String, Object>) Json.parse(new String(readAll(in), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
