package com.brimetec.bigagio.standin;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.tool.CipherUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's API server (https://api.shop.example/appapi/METHOD), which can't be had:
 * a plain JDK HTTPS server on port 443 of this machine (stubs/hosts maps the server's names to
 * 127.0.0.1) that answers the methods the app calls, doing their work in an in-memory Store. Its
 * key and certificate are made by the build (keytool, system property standin.keystore).
 * Requests are form fields (POST body, query or multipart body); values the app passes through
 * CipherUtil.encrypt are decoded with CipherUtil.decrypt. Every answer is the envelope that
 * callback.ApiCallback reads: {"rc":0,"rm":"","data":...}, or rc other than 0 and rm for an error.
 * A cookie keeps the session. Alone: main(); from a test: start(), store(), stop().
 */
public class ApiServer {

	public static final int PORT = 443;
	static final String SESSION_COOKIE = "SESSIONID";
	private static final String KEYS = System.getProperty("standin.keystore", "target/standin.p12");
	private static final char[] KEYS_PASSWORD = "standin".toCharArray();

	/** One API method: reads the call's fields, does its work in the store, returns the data. */
	interface Method {
		Object call(Call call) throws ApiError;
	}

	/** An error answer: the envelope's rc and rm. */
	static class ApiError extends Exception {
		final int code;

		ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: its form fields and its session id. */
	static class Call {
		final Map<String, String> fields;
		/** The files of a multipart request, by field name. */
		final Map<String, byte[]> files;
		final String session;

		Call(Map<String, String> fields, Map<String, byte[]> files, String session) {
			this.fields = fields;
			this.files = files;
			this.session = session;
		}

		String field(String name) {
			return fields.get(name);
		}

		/** A number field, or the given value when it is missing or no number. */
		int number(String name, int otherwise) {
			try {
				return Integer.parseInt(fields.get(name));
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}

		/** A field the app sent through CipherUtil.encrypt, decoded. */
		String decoded(String name) throws ApiError {
			try {
				return CipherUtil.decrypt(fields.get(name));
			} catch (Exception e) {
				throw new ApiError(1001, "参数无法解码: " + name);
			}
		}
	}

	private final Store store;
	private final Map<String, Method> methods = new HashMap<>();
	private final Accounts accounts;
	private HttpsServer server;

	public ApiServer() throws IOException {
		store = new Store(Paths.get("stubs", "catalogue.json"));
		methods.put("userinfo.first_call_back",
				call -> store.recordInstall(call.field("type"), call.decoded("uid"), call.field("channel")));
		methods.put("userinfo.login",
				call -> store.login(call.session, call.decoded("phone"), call.decoded("password"),
						call.field("udeviceid")));
		methods.put("userinfo.get_info", call -> store.user(call.session));
		methods.put("userinfo.update_info", call -> store.updateInfo(call.session, call.fields));
		methods.put("userinfo.record_user_aliordernum", call -> store.recordAliOrderNum(call.session,
				call.field("aliordernum"), call.field("type"), "1".equals(call.field("handwork"))));
		new Search(store).addTo(methods);
		new Orders(store).addTo(methods);
		new Points(store).addTo(methods);
		new GoodsPage(store).addTo(methods);
		accounts = new Accounts(store).addTo(methods);
		new Goods(store).addTo(methods);
	}

	public Store store() {
		return store;
	}

	/** Fails with a clear message when port 443 is taken, e.g. by another test run. */
	public ApiServer start() throws IOException {
		try {
			server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keys(), KEYS_PASSWORD);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
		} catch (BindException e) {
			throw new IOException("API stand-in: port " + PORT + " is in use (another stand-in or test run?)", e);
		} catch (GeneralSecurityException e) {
			throw new IOException("API stand-in: no key in " + KEYS, e);
		}
		server.createContext("/appapi/", this::handle);
		server.createContext(Accounts.PICTURES, accounts::servePicture);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private static KeyStore keys() throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(KEYS))) {
			keys.load(in, KEYS_PASSWORD);
		}
		return keys;
	}

	/** TLS that trusts the stand-in's certificate, as a device with it installed: for the app's clients. */
	public static SSLContext trusted() throws IOException, GeneralSecurityException {
		KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
		trust.load(null, null);
		trust.setCertificateEntry("standin", keys().getCertificate("standin"));
		TrustManagerFactory trusting = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trusting.init(trust);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trusting.getTrustManagers(), null);
		return tls;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/appapi/".length());
		Map<String, String> fields = parseForm(exchange.getRequestURI().getRawQuery());
		Map<String, byte[]> files = new HashMap<>();
		byte[] request = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(request, type.substring(type.indexOf("boundary=") + "boundary=".length()), fields, files);
		} else {
			fields.putAll(parseForm(new String(request, StandardCharsets.UTF_8)));
		}

		JSONObject reply = new JSONObject(true);
		try {
			Method method = methods.get(name);
			if (method == null) {
				throw new ApiError(1000, "未知方法: " + name);
			}
			Object data = method.call(new Call(fields, files, session(exchange)));
			reply.put("rc", 0);
			reply.put("rm", "");
			reply.put("data", data);
		} catch (ApiError e) {
			reply.put("rc", e.code);
			reply.put("rm", e.getMessage());
		}
		byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** The session the request's cookie names, or a new one that the reply sets. */
	private String session(HttpExchange exchange) {
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && store.hasSession(pair[1])) {
					return pair[1];
				}
			}
		}
		String session = store.openSession();
		exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
		return session;
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> fields = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] parts = pair.split("=", 2);
				fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return fields;
	}

	/** A multipart/form-data body: its text parts go to fields, its file parts (with a filename) to files. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
			Map<String, byte[]> files) {
		// One char a byte, so that a file part's bytes come back unchanged
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote("--" + boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
			if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
				continue;
			}
			// The part ends with the CRLF before the next boundary
			byte[] value = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, headerEnd).contains("filename=")) {
				files.put(name.group(1), value);
			} else {
				fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
			}
		}
	}

	public static void main(String[] args) throws IOException {
		new ApiServer().start();
		System.out.println("API stand-in listening on port " + PORT);
	}
}
