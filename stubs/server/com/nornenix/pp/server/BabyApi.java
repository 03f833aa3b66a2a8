/*
 * Local stand-in for the app's backend server (not the real service): babies, families and their
 * roles, growth records, vaccine sync and media counts (/v1/ibaby/...).
 */
package com.nornenix.pp.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BabyApi extends Api {

	BabyApi(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, LocalServer.Handler> routes) {
		routes.put("/v1/ibaby/setbaby", this::setBaby);
		routes.put("/v1/ibaby/getbabylist", this::getBabyList);
		routes.put("/v1/ibaby/getfriendbaby", this::getFriendBaby);
		routes.put("/v1/ibaby/delbaby", this::deleteBaby);
		routes.put("/v1/ibaby/getfamily", this::getFamily);
		routes.put("/v1/ibaby/delfamily", this::deleteFamily);
		routes.put("/v1/ibaby/delmember", this::deleteMember);
		routes.put("/v1/ibaby/setrole", this::setRole);
		routes.put("/v1/ibaby/getmediacount", this::getMediaCount);
		routes.put("/v1/ibaby/setgrowth", this::setGrowth);
		routes.put("/v1/ibaby/getgrowth", this::getGrowth);
		routes.put("/v1/ibaby/syncvacs", this::syncVacs);
	}

	Store.Baby baby(String bid) {
		Store.Baby b = store.babies.get(bid);
		if (b == null) throw fail(705);
		return b;
	}

	/**
	 * Without bid: a new baby in the user's own family (made on the first baby). With bid: an
	 * update of a baby of one of the user's families. reltype, when sent, sets the user's role.
	 */
	private Map<String, Object> setBaby(Request r) {
		Store.User u = r.user;
		Store.Baby b;
		Store.Family f;
		if (r.get("bid").length() == 0) {
			f = store.ownFamily(u, r.getInt("reltype"));
			b = new Store.Baby();
			b.bid = store.newId("b");
			b.nid = 200000 + store.babies.size() + 1;
			b.fid = f.fid;
			b.createuid = u.uid;
			store.babies.put(b.bid, b);
		} else {
			b = baby(r.get("bid"));
			f = store.families.get(b.fid);
			if (f.member(u.uid) == null) throw fail(702);
		}
		if (r.get("nickname").length() > 0) b.nickname = r.get("nickname");
		if (r.get("birthday").length() > 0) {
			b.birthtype = r.getInt("birthtype");
			b.birthday = r.getInt("birthday");
		}
		if (r.get("gender").length() > 0) b.gender = r.getInt("gender");
		if (r.get("resid").length() > 0) {
			b.resid = r.get("resid");
			b.head = r.get("head");
		}
		if (r.get("reltype").length() > 0) f.member(u.uid).reltype = r.getInt("reltype");
		return babyJson(b, u.uid);
	}

	/** The babies of every family the user belongs to. */
	private Map<String, Object> getBabyList(Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Store.Family f : store.familiesOf(r.user.uid)) {
			for (Store.Baby b : store.babiesOf(f.fid)) list.add(babyJson(b, r.user.uid));
		}
		return Json.obj("babyarray", list);
	}

	/** The babies of uid's friends, outside uid's own families. */
	private Map<String, Object> getFriendBaby(Request r) {
		Store.User u = store.users.get(r.get("uid"));
		if (u == null) throw fail(314);
		Set<String> fids = new LinkedHashSet<String>();
		for (String fuid : u.friends.keySet()) {
			for (Store.Family f : store.familiesOf(fuid)) {
				if (f.member(u.uid) == null) fids.add(f.fid);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (String fid : fids) {
			for (Store.Baby b : store.babiesOf(fid)) list.add(babyJson(b, u.uid));
		}
		return Json.obj("babyarray", list);
	}

	/** Only the baby's creator may delete it. */
	private Map<String, Object> deleteBaby(Request r) {
		Store.Baby b = baby(r.get("bid"));
		if (!b.createuid.equals(r.user.uid)) throw fail(706);
		store.removeBaby(b);
		return null;
	}

	private Map<String, Object> getFamily(Request r) {
		List<Object> families = new ArrayList<Object>();
		for (Store.Family f : store.familiesOf(r.user.uid)) {
			List<Object> members = new ArrayList<Object>();
			for (Store.Member m : f.members) {
				Store.User x = store.users.get(m.uid);
				members.add(Json.obj("fid", f.fid, "uid", m.uid, "nid", x.nid, "reltype", m.reltype, "name", x.nickname,
						"head", x.head, "invitetype", m.invitetype));
			}
			List<Object> babies = new ArrayList<Object>();
			for (Store.Baby b : store.babiesOf(f.fid)) {
				Map<String, Object> m = babyJson(b, r.user.uid);
				m.put("name", m.remove("nickname"));
				babies.add(m);
			}
			families.add(Json.obj("fid", f.fid, "fname", f.fname, "family", members, "baby", babies));
		}
		return Json.obj("familyarray", families);
	}

	private Store.Family family(String fid) {
		Store.Family f = store.families.get(fid);
		if (f == null) throw fail(334);
		return f;
	}

	/** Only the family's creator may delete it; its babies and their records go with it. */
	private Map<String, Object> deleteFamily(Request r) {
		Store.Family f = family(r.get("fid"));
		if (!f.createuid.equals(r.user.uid)) throw fail(707);
		for (Store.Baby b : store.babiesOf(f.fid)) store.removeBaby(b);
		store.families.remove(f.fid);
		return null;
	}

	/** The creator removes another member, and the babies that member created. */
	private Map<String, Object> deleteMember(Request r) {
		Store.Family f = family(r.get("fid"));
		String muid = r.need("muid");
		if (muid.equals(r.user.uid)) throw fail(708);
		if (!f.createuid.equals(r.user.uid)) throw fail(707);
		Store.Member m = f.member(muid);
		if (m == null) throw fail(705);
		f.members.remove(m);
		for (Store.Baby b : store.babiesOf(f.fid)) {
			if (b.createuid.equals(muid)) store.removeBaby(b);
		}
		return null;
	}

	/** Only a father or mother (1, 2) changes roles, only to father or mother, one of each. */
	private Map<String, Object> setRole(Request r) {
		Store.Family f = family(r.get("fid"));
		Store.Member me = f.member(r.user.uid);
		Store.Member m = f.member(r.get("muid"));
		if (me == null || m == null) throw fail(705);
		int reltype = r.getInt("reltype");
		if (me.reltype != 1 && me.reltype != 2) throw fail(710);
		if (reltype != 1 && reltype != 2) throw fail(711);
		for (Store.Member x : f.members) {
			if (x != m && x.reltype == reltype) throw fail(709);
		}
		m.reltype = reltype;
		return null;
	}

	/**
	 * Counts by media type (rst) of the records and album items of a baby, or, without bid, of what
	 * uid posted for the babies of family fid.
	 */
	private Map<String, Object> getMediaCount(Request r) {
		String bid = r.get("bid"), uid = r.get("uid"), fid = r.get("fid");
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Store.Record rec : store.records.values()) {
			boolean match;
			if (bid.length() > 0) {
				match = rec.bid.equals(bid);
			} else {
				Store.Baby b = store.babies.get(rec.bid);
				match = rec.uid.equals(uid) && b != null && b.fid.equals(fid);
			}
			if (!match) continue;
			for (Store.Media m : rec.media) {
				Integer c = counts.get(m.rst);
				counts.put(m.rst, c == null ? 1 : c + 1);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			list.add(Json.obj("restype", e.getKey(), "count", e.getValue()));
		}
		return Json.obj("mediaarray", list);
	}

	/**
	 * One growth record per baby and day: height and weight above 0 set the value, -1 clears it,
	 * 0 leaves it; a record with neither value left is deleted.
	 */
	private Map<String, Object> setGrowth(Request r) {
		Store.Baby b = baby(r.get("bid"));
		Store.Growth g = store.growth.get(r.get("rid"));
		if (g == null) {
			int day = r.getInt("recordtime");
			for (Store.Growth x : store.growth.values()) {
				if (x.bid.equals(b.bid) && x.recordtime == day) g = x;
			}
		}
		if (g == null) {
			g = new Store.Growth();
			g.rid = store.newId("g");
			g.bid = b.bid;
			store.growth.put(g.rid, g);
		}
		if (r.getInt("recordtime") > 0) g.recordtime = r.getInt("recordtime");
		double height = r.getDouble("height"), weight = r.getDouble("weight");
		if (height > 0 || height == -1) g.height = Math.max(0, height);
		if (weight > 0 || weight == -1) g.weight = Math.max(0, weight);
		if (g.height == 0 && g.weight == 0) store.growth.remove(g.rid);
		return Json.obj("rid", g.rid);
	}

	private Map<String, Object> getGrowth(Request r) {
		Store.Baby b = baby(r.get("bid"));
		List<Object> list = new ArrayList<Object>();
		for (Store.Growth g : store.growth.values()) {
			if (g.bid.equals(b.bid)) {
				list.add(Json.obj("height", g.height, "weight", g.weight, "recordtime", g.recordtime, "rid", g.rid));
			}
		}
		return Json.obj("records", list);
	}

	/**
	 * Merges the sent vaccine list ("id,date,remind,done;...") into the kept one by id: a sent
	 * entry replaces the kept one, but an entry once done stays done.
	 */
	private Map<String, Object> syncVacs(Request r) {
		Store.Baby b = baby(r.get("bid"));
		Store.Vaccines v = store.vaccines.get(b.bid);
		if (v == null) {
			v = new Store.Vaccines();
			store.vaccines.put(b.bid, v);
		}
		Map<String, String[]> merged = new LinkedHashMap<String, String[]>();
		for (String s : v.vacs.split(";")) {
			String[] f = s.split(",");
			if (f.length == 4) merged.put(f[0], f);
		}
		for (String s : r.get("vacs").split(";")) {
			String[] f = s.split(",");
			if (f.length != 4) continue;
			String[] old = merged.get(f[0]);
			if (old != null && "1".equals(old[3])) f[3] = "1";
			merged.put(f[0], f);
		}
		StringBuilder sb = new StringBuilder();
		for (String[] f : merged.values()) {
			if (sb.length() > 0) sb.append(';');
			sb.append(String.join(",", f));
		}
		v.vacs = sb.toString();
		v.lasttime = Store.now();
		return Json.obj("vacsinfo", Json.obj("bid", b.bid, "vacs", v.vacs, "lasttime", String.valueOf(v.lasttime)));
	}
}
