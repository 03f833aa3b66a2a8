/*
 * Local stand-in for the app's backend server (not the real service): file uploads
 * (/v1/ifile/...). Files are kept by content hash and served by LocalServer under /files/.
 */
package com.nornenix.pp.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

final class FileApi extends Api {

	private static final long MAX_SIZE = 100L * 1024 * 1024;

	FileApi(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, LocalServer.Handler> routes) {
		routes.put("/v1/ifile/upload", this::upload);
		routes.put("/v1/ifile/fastupload", this::fastUpload);
	}

	private void checkUser(Request r) {
		if (store.users.get(r.get("uid")) == null) throw fail(401);
	}

	/** "秒传": a file already kept with this md5 is answered without sending it again. */
	private Map<String, Object> fastUpload(Request r) {
		checkUser(r);
		Store.StoredFile f = byMd5(r.get("md5"));
		if (f == null) throw fail(404);
		return reply(f, r);
	}

	private Map<String, Object> upload(Request r) {
		checkUser(r);
		Request.Upload u = r.files.get("file");
		if (u == null) throw fail(405);
		if (u.data.length > MAX_SIZE) throw fail(409);
		String md5 = md5(u.data);
		Store.StoredFile f = byMd5(md5);
		if (f == null) {
			f = new Store.StoredFile();
			f.resid = store.newId("r");
			f.name = u.fileName;
			int dot = u.fileName.lastIndexOf('.');
			f.ext = dot >= 0 ? u.fileName.substring(dot + 1).toLowerCase() : "";
			f.md5 = md5;
			f.data = u.data;
			store.files.put(f.resid, f);
		}
		return reply(f, r);
	}

	private Store.StoredFile byMd5(String md5) {
		for (Store.StoredFile f : store.files.values()) {
			if (f.md5.equalsIgnoreCase(md5)) return f;
		}
		return null;
	}

	private static Map<String, Object> reply(Store.StoredFile f, Request r) {
		String url = "http://" + r.host + "/files/" + f.resid + (f.ext.length() > 0 ? "." + f.ext : "");
		return Json.obj("resourceid", f.resid, "resourcename", f.name, "resourceurl", url);
	}

	static String md5(byte[] data) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
