/*
 * Local stand-in for the app's backend server (not the real service): what the API groups share,
 * the JSON shapes of stored things as the app's parsers read them.
 */
package com.nornenix.pp.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class Api {

	final Store store;

	Api(Store store) {
		this.store = store;
	}

	abstract void register(Map<String, LocalServer.Handler> routes);

	static Request.Failure fail(int code) {
		return new Request.Failure(code);
	}

	/** The fields UserParser reads (login replies). */
	static Map<String, Object> userJson(Store.User u, Store store) {
		Map<String, Object> m = Json.obj("acctype", u.acctype, "nid", u.nid, "uid", u.uid, "sid", u.sid, "ssid", u.ssid,
				"nickname", u.nickname, "gender", u.gender, "birthtype", u.birthtype, "birthday", u.birthday, "head", u.head,
				"mob", u.mob, "area", u.area);
		for (Store.Family f : store.families.values()) {
			if (f.createuid.equals(u.uid)) m.put("fid", f.fid);
		}
		return m;
	}

	/** An entry of "userlist" (UserListParser) or "userinfo" (UserSnsParser). */
	static Map<String, Object> userEntry(Store.User u) {
		return Json.obj("nid", u.nid, "uid", u.uid, "head", u.head, "nickname", u.nickname, "gender", u.gender,
				"birthtype", u.birthtype, "birthday", u.birthday);
	}

	/** The baby fields of BabyAddParser / BabyListParser, reltype being the viewer's role. */
	Map<String, Object> babyJson(Store.Baby b, String viewerUid) {
		return Json.obj("bid", b.bid, "nid", b.nid, "fid", b.fid, "nickname", b.nickname, "birthtype", b.birthtype,
				"birthday", b.birthday, "gender", b.gender, "resid", b.resid, "head", b.head, "zodiac", zodiac(b.birthday),
				"constellation", constellation(b.birthday), "createuid", b.createuid, "reltype", store.reltype(viewerUid, b));
	}

	/** 1 鼠 ... 12 猪 by the year of a yyyyMMdd date, 0 unknown. */
	static int zodiac(int date) {
		int year = date / 10000;
		if (year <= 0) return 0;
		return ((year - 2008) % 12 + 12) % 12 + 1;
	}

	/** 1 水瓶 ... 12 摩羯 by month and day of a yyyyMMdd date, 0 unknown. */
	static int constellation(int date) {
		int month = date / 100 % 100, day = date % 100;
		if (month < 1 || month > 12 || day < 1) return 0;
		// first day of 水瓶, 双鱼, 白羊 ... 摩羯 (which starts in December)
		int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
		int md = month * 100 + day;
		for (int i = starts.length - 1; i >= 0; i--) {
			if (md >= starts[i]) return i + 1;
		}
		return 12;
	}

	static Map<String, Object> likeJson(Store.Like l) {
		return Json.obj("uid", l.uid, "uname", l.uname, "uhead", l.uhead, "time", l.time);
	}

	static List<Object> likesJson(List<Store.Like> likes) {
		List<Object> list = new ArrayList<Object>();
		for (Store.Like l : likes) list.add(likeJson(l));
		return list;
	}

	static List<Object> commentsJson(List<Store.Comment> comments) {
		List<Object> list = new ArrayList<Object>();
		for (Store.Comment c : comments) {
			list.add(Json.obj("uid", c.uid, "uname", c.uname, "uhead", c.uhead, "atuid", c.atuid, "atuname", c.atuname,
					"comment", c.comment, "time", c.time));
		}
		return list;
	}

	/** A media entry of a record's "mediaarray" (GrowUpParser / GrowPageParser). */
	static Map<String, Object> mediaJson(Store.Media m, String rid) {
		return Json.obj("rst", m.rst, "extra", m.extra, "rid", rid, "resid", m.resid, "resurl", m.resurl,
				"reshash", m.reshash, "country", m.country, "province", m.province, "city", m.city,
				"longitude", m.longitude, "latitude", m.latitude);
	}

	/**
	 * A record as GrowUpParser reads it; single=true gives GrowPageParser's top-level shape
	 * (bbirthday instead of birthday).
	 */
	Map<String, Object> recordJson(Store.Record r, Store.User viewer, boolean single) {
		Store.Baby b = store.babies.get(r.bid);
		List<Object> media = new ArrayList<Object>();
		for (Store.Media m : r.media) media.add(mediaJson(m, r.rid));
		Map<String, Object> m = Json.obj("bid", r.bid, "rid", r.rid, "uid", r.uid, "uname", r.uname, "uhead", r.uhead);
		m.put("bname", b == null ? "" : b.nickname);
		m.put(single ? "bbirthday" : "birthday", b == null ? 0 : b.birthday);
		m.put("bhead", b == null ? "" : b.head);
		m.put("bbirthtype", b == null ? 0 : b.birthtype);
		m.put("txt", r.txt);
		m.put("view", r.view);
		m.put("like", r.likes.size());
		m.put("cmt", r.comments.size());
		m.put("post", r.post);
		m.put("isfollow", viewer.follows.contains(r.uid) ? 1 : 0);
		m.put("mediaarray", media);
		m.put("cmtarray", commentsJson(r.comments));
		m.put("likearray", likesJson(r.likes));
		return m;
	}

	/**
	 * The media of a mediaarray[i][...] form list: rst, resid, resurl, reshash, country, province,
	 * city, longitude, latitude, phonetime, and extra[...] turned into the JSON string the parsers
	 * read.
	 */
	static List<Store.Media> mediaFromForm(Request r) {
		List<Store.Media> list = new ArrayList<Store.Media>();
		for (Map<String, String> f : r.indexed("mediaarray").values()) {
			Store.Media m = new Store.Media();
			m.rst = value(f, "rst", "0");
			m.resid = value(f, "resid", "");
			m.resurl = value(f, "resurl", "");
			m.reshash = value(f, "reshash", "");
			m.country = value(f, "country", "");
			m.province = value(f, "province", "");
			m.city = value(f, "city", "");
			m.phonetime = value(f, "phonetime", "");
			m.longitude = number(value(f, "longitude", "0"));
			m.latitude = number(value(f, "latitude", "0"));
			Map<String, Object> extra = Json.obj();
			for (Map.Entry<String, String> e : f.entrySet()) {
				if (e.getKey().startsWith("extra][")) {
					String key = e.getKey().substring("extra][".length());
					Object v = e.getValue();
					if (key.equals("audioLength")) v = (int) number(e.getValue());
					extra.put(key, v);
				}
			}
			m.extra = Json.write(extra);
			list.add(m);
		}
		return list;
	}

	private static String value(Map<String, String> f, String key, String dflt) {
		String v = f.get(key);
		return v == null || v.equals("null") ? dflt : v;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	/** Page p (from 1) of a list: the items and the paging fields the parsers read. */
	static <T> List<T> page(List<T> all, int page, int pageSize, Map<String, Object> reply) {
		if (pageSize <= 0) pageSize = 10;
		if (page <= 0) page = 1;
		int total = all.size();
		reply.put("totalcount", total);
		reply.put("pagesize", pageSize);
		reply.put("totalpage", Math.max(1, (total + pageSize - 1) / pageSize));
		reply.put("pageindex", page);
		int from = Math.min(total, (page - 1) * pageSize);
		return new ArrayList<T>(all.subList(from, Math.min(total, from + pageSize)));
	}

	static boolean validMobile(String mob) {
		return mob.matches("1\\d{10}");
	}
}
