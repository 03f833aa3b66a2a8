/*
 * Local stand-in for the app's backend server (not the real service): one API call as the local
 * server reads it, with its form fields (query string and url-encoded or multipart body) and files.
 */
package com.nornenix.pp.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class Request {

	static final class Upload {
		String fileName;
		byte[] data;
	}

	/** An API error: the reply carries errorcode and errortext. */
	static final class Failure extends RuntimeException {
		final int code;

		Failure(int code) {
			super(ErrorTexts.text(code));
			this.code = code;
		}
	}

	final String path;
	final String host;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
	/** Set by the server for calls that carry a session. */
	Store.User user;

	Request(String path, String host, String query, String contentType, InputStream body) throws IOException {
		this.path = path;
		this.host = host;
		if (query != null) form(query);
		byte[] data = readAll(body);
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
			multipart(data, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
		} else if (data.length > 0) {
			form(new String(data, StandardCharsets.UTF_8));
		}
	}

	String get(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	int getInt(String name) {
		try {
			return Integer.parseInt(get(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	long getLong(String name) {
		try {
			return Long.parseLong(get(name).trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	double getDouble(String name) {
		try {
			return Double.parseDouble(get(name).trim());
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	/** A field that must be present and not empty (303 otherwise). */
	String need(String name) {
		String v = get(name);
		if (v.length() == 0) throw new Failure(303);
		return v;
	}

	/**
	 * The fields prefix[i][...] grouped by index i in ascending order, each as a map of the rest of
	 * the key ("rst", "extra][suffix" ...).
	 */
	Map<Integer, Map<String, String>> indexed(String prefix) {
		Map<Integer, Map<String, String>> out = new TreeMap<Integer, Map<String, String>>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			String k = e.getKey();
			if (!k.startsWith(prefix + "[")) continue;
			int close = k.indexOf(']', prefix.length());
			if (close < 0 || k.length() < close + 3) continue;
			try {
				int index = Integer.parseInt(k.substring(prefix.length() + 1, close));
				String rest = k.substring(close + 2, k.length() - 1);
				Map<String, String> m = out.get(index);
				if (m == null) {
					m = new LinkedHashMap<String, String>();
					out.put(index, m);
				}
				m.put(rest, e.getValue());
			} catch (NumberFormatException ignored) {
			}
		}
		return out;
	}

	private void form(String s) throws IOException {
		for (String pair : s.split("&")) {
			if (pair.length() == 0) continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(k, v);
		}
	}

	private void multipart(byte[] data, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(data, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
			start += 2; // CRLF after the delimiter
			int next = indexOf(data, delimiter, start);
			if (next < 0) break;
			int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0 || headerEnd > next) break;
			String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
			int bodyStart = headerEnd + 4;
			int bodyEnd = next - 2; // CRLF before the next delimiter
			byte[] body = new byte[Math.max(0, bodyEnd - bodyStart)];
			System.arraycopy(data, bodyStart, body, 0, body.length);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (name != null) {
				if (fileName != null) {
					Upload u = new Upload();
					u.fileName = fileName;
					u.data = body;
					files.put(name, u);
				} else {
					params.put(name, new String(body, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attribute(String headers, String name) {
		String key = " " + name + "=\"";
		int i = headers.indexOf(key);
		if (i < 0) key = ";" + name + "=\"";
		i = headers.indexOf(key);
		if (i < 0) return null;
		int end = headers.indexOf('"', i + key.length());
		return end < 0 ? null : headers.substring(i + key.length(), end);
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
