/*
 * Local stand-in for the app's backend server (not the real service): everything the local server
 * keeps, in memory, for as long as it runs. Access is serialised by the server (one request at a
 * time works on it).
 */
package com.nornenix.pp.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

	static final class User {
		String uid, openid, area = "86", mob = "", password = "", nickname = "", head = "", resid = "";
		String sid = "", ssid = "", token = "";
		int nid, acctype = 1, gender, birthtype, birthday;
		/** friend uid -> remark */
		final Map<String, String> friends = new LinkedHashMap<String, String>();
		final Set<String> follows = new LinkedHashSet<String>();
	}

	static final class Member {
		String uid;
		int reltype, invitetype;
	}

	static final class Family {
		String fid, fname, createuid;
		final List<Member> members = new ArrayList<Member>();

		Member member(String uid) {
			for (Member m : members) {
				if (m.uid.equals(uid)) return m;
			}
			return null;
		}
	}

	static final class Baby {
		String bid, fid, nickname = "", resid = "", head = "", createuid;
		int nid, birthtype, birthday, gender;
	}

	static final class Like {
		String uid, uname, uhead;
		long time;
	}

	static final class Comment {
		String uid, uname, uhead, atuid, atuname, comment;
		long time;
	}

	static final class Media {
		String resid = "", resurl = "", reshash = "", rst = "0", extra = "{}", country = "", province = "", city = "";
		String phonetime = "";
		double longitude, latitude;
		final List<Like> likes = new ArrayList<Like>();
	}

	/** A timeline record (tracker); album items (setalbum) are records with album set, on the family timeline too. */
	static final class Record {
		String rid, bid, uid, uname = "", uhead = "", txt = "", areaname = "";
		long post;
		int scope = 1, view;
		boolean album;
		final List<Media> media = new ArrayList<Media>();
		final List<Comment> comments = new ArrayList<Comment>();
		final List<Like> likes = new ArrayList<Like>();
	}

	static final class Invite {
		String inviteid, fromuid, fromnickname, fid, fromhead, touid, tonickname, validmsg;
		int fromtype, totype, isaccept;
		long createtime;
	}

	static final class Message {
		String mid, touid, mbody;
		int mtype, stype;
		long createtime;
	}

	static final class Dynamic {
		String touid, tid, sbid, suid, suname, suhead, content, resurl;
		int scope;
		long time;
	}

	static final class Growth {
		String rid, bid;
		int recordtime;
		double height, weight;
	}

	static final class Vaccines {
		String vacs = "";
		long lasttime;
	}

	static final class Activity {
		String aid, subject = "", surl = "", burl = "", ext = "", sharelogo = "", sharetitle = "", sharebody = "";
		int atype, view;
		long begintime, endtime;
	}

	static final class Entry {
		String tid, aid, uid, uname, uhead, bid;
		long posttime;
		final List<Media> media = new ArrayList<Media>();
		final Set<String> likes = new LinkedHashSet<String>();
	}

	static final class StickerSet {
		String kind, name;
		final List<String> items = new ArrayList<String>();
	}

	static final class StoredFile {
		String resid, name, ext, md5;
		byte[] data;
	}

	/** A text sent through the app's feedback page, and the answer to it ("" until answered). */
	static final class Feedback {
		String content, inDate, reply = "", replyDate = "";
	}

	/** The app package the update check offers (a stored file). */
	static final class Update {
		String version, resid, desc;
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Family> families = new LinkedHashMap<String, Family>();
	final Map<String, Baby> babies = new LinkedHashMap<String, Baby>();
	final Map<String, Record> records = new LinkedHashMap<String, Record>();
	final Map<String, Invite> invites = new LinkedHashMap<String, Invite>();
	final List<Message> messages = new ArrayList<Message>();
	final List<Dynamic> dynamics = new ArrayList<Dynamic>();
	final Map<String, Growth> growth = new LinkedHashMap<String, Growth>();
	final Map<String, Vaccines> vaccines = new LinkedHashMap<String, Vaccines>();
	final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();
	final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();
	final List<StickerSet> stickers = new ArrayList<StickerSet>();
	final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
	/** mobile -> the last SMS code "sent" to it */
	final Map<String, String> validCodes = new LinkedHashMap<String, String>();
	/** device key (PCID) -> its feedback, oldest first */
	final Map<String, List<Feedback>> feedback = new LinkedHashMap<String, List<Feedback>>();
	/** null until a package is published */
	Update update;

	/**
	 * Shared by every store in the process, as a backend's ids are unique: the app keeps caches by
	 * id, which another server's equal ids would mix up.
	 */
	private static final AtomicLong sequence = new AtomicLong();

	/** A new id with the given prefix; ids of all kinds share one counter, so they never clash. */
	String newId(String prefix) {
		return prefix + sequence.incrementAndGet();
	}

	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	User userByMob(String mob) {
		for (User u : users.values()) {
			if (mob != null && mob.length() > 0 && mob.equals(u.mob)) return u;
		}
		return null;
	}

	User userByNid(int nid) {
		for (User u : users.values()) {
			if (u.nid == nid) return u;
		}
		return null;
	}

	User userBySession(String sid, String ssid) {
		for (User u : users.values()) {
			if (u.sid.length() > 0 && u.sid.equals(sid) && u.ssid.equals(ssid)) return u;
		}
		return null;
	}

	User newUser() {
		User u = new User();
		u.uid = newId("u");
		u.nid = 100000 + users.size() + 1;
		users.put(u.uid, u);
		return u;
	}

	/** Families the user is a member of. */
	List<Family> familiesOf(String uid) {
		List<Family> list = new ArrayList<Family>();
		for (Family f : families.values()) {
			if (f.member(uid) != null) list.add(f);
		}
		return list;
	}

	/** The family the user created, made (with the user as its first member) when there is none. */
	Family ownFamily(User u, int reltype) {
		for (Family f : families.values()) {
			if (f.createuid.equals(u.uid)) return f;
		}
		Family f = new Family();
		f.fid = newId("f");
		f.fname = u.nickname + "的家";
		f.createuid = u.uid;
		Member m = new Member();
		m.uid = u.uid;
		m.reltype = reltype;
		// -1 marks the creator: the app offers removing members only to a member with it.
		m.invitetype = -1;
		f.members.add(m);
		families.put(f.fid, f);
		return f;
	}

	List<Baby> babiesOf(String fid) {
		List<Baby> list = new ArrayList<Baby>();
		for (Baby b : babies.values()) {
			if (b.fid.equals(fid)) list.add(b);
		}
		return list;
	}

	/** The user's role in the baby's family, 0 when not a member. */
	int reltype(String uid, Baby b) {
		Family f = families.get(b.fid);
		Member m = f == null ? null : f.member(uid);
		return m == null ? 0 : m.reltype;
	}

	/** The record holding the media with this resource id, or null. */
	Record recordOfMedia(String resid) {
		for (Record r : records.values()) {
			for (Media m : r.media) {
				if (m.resid.equals(resid)) return r;
			}
		}
		return null;
	}

	void message(String touid, int mtype, String mbody) {
		Message m = new Message();
		m.mid = newId("m");
		m.touid = touid;
		m.mtype = mtype;
		m.mbody = mbody;
		m.createtime = now();
		messages.add(m);
	}

	void removeBaby(Baby b) {
		babies.remove(b.bid);
		records.values().removeIf(r -> r.bid.equals(b.bid));
		growth.values().removeIf(g -> g.bid.equals(b.bid));
		vaccines.remove(b.bid);
	}
}
