/*
 * Local stand-in for the app's backend server (not the real service): records (trackers) with
 * their media, the public square, album items, likes, comments, dynamics, messages and stickers
 * (/v1/ibaby/..., /v1/imsg/...).
 */
package com.nornenix.pp.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class RecordApi extends Api {

	static final int PAGE_SIZE = 10, LIKE_PAGE_SIZE = 20;

	RecordApi(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, LocalServer.Handler> routes) {
		routes.put("/v1/ibaby/setTracker", this::setTracker);
		routes.put("/v1/ibaby/editTracker", this::editTracker);
		routes.put("/v1/ibaby/setalbum", this::setAlbum);
		routes.put("/v1/ibaby/getTrackers", this::getTrackers);
		routes.put("/v1/ibaby/getsquare", this::getSquare);
		routes.put("/v1/ibaby/delTracker", this::deleteTracker);
		routes.put("/v1/ibaby/setlike", this::setLike);
		routes.put("/v1/ibaby/getlikes", this::getLikes);
		routes.put("/v1/ibaby/setcomment", this::setComment);
		routes.put("/v1/ibaby/getcomments", this::getComments);
		routes.put("/v1/ibaby/getdynamic", this::getDynamic);
		routes.put("/v1/ibaby/getstickers", this::getStickers);
		routes.put("/v1/imsg/getmessage", this::getMessage);
	}

	/** Creation order: ids end in the store's running number. */
	static long seq(Store.Record rec) {
		return Long.parseLong(rec.rid.substring(1));
	}

	private Store.Record record(String rid) {
		Store.Record rec = store.records.get(rid);
		if (rec == null) throw fail(705);
		return rec;
	}

	/** Text, post time (seconds, now when 0) and media of a new or edited record. */
	private void fill(Store.Record rec, Request r) {
		rec.txt = r.get("idata");
		rec.areaname = r.get("areaname");
		rec.post = r.getLong("posttime") > 0 ? r.getLong("posttime") : Store.now();
		rec.media.clear();
		rec.media.addAll(mediaFromForm(r));
	}

	private Store.Record newRecord(Request r, boolean album) {
		if (!store.babies.containsKey(r.get("bid"))) throw fail(705);
		Store.Record rec = new Store.Record();
		rec.rid = store.newId("t");
		rec.bid = r.get("bid");
		rec.uid = r.user.uid;
		rec.uname = r.get("uname").length() > 0 ? r.get("uname") : r.user.nickname;
		rec.uhead = r.get("uhead").length() > 0 ? r.get("uhead") : r.user.head;
		rec.album = album;
		fill(rec, r);
		store.records.put(rec.rid, rec);
		return rec;
	}

	/** scope 1: the family timeline, 2: the public square, 3: both. */
	private Map<String, Object> setTracker(Request r) {
		Store.Record rec = newRecord(r, false);
		rec.scope = r.getInt("scope") > 0 ? r.getInt("scope") : 1;
		return Json.obj("rid", rec.rid);
	}

	private Map<String, Object> editTracker(Request r) {
		Store.Record rec = record(r.get("tid"));
		if (!rec.uid.equals(r.user.uid)) throw fail(702);
		fill(rec, r);
		return null;
	}

	private Map<String, Object> setAlbum(Request r) {
		return Json.obj("rid", newRecord(r, true).rid);
	}

	/**
	 * One record at top level when tid is given (its view count goes up); else a page of records
	 * newest first: direction 0 older than lasttime (0 = from the newest), 1 newer than lasttime.
	 */
	private Map<String, Object> list(Request r, List<Store.Record> candidates) {
		if (r.get("tid").length() > 0) {
			Store.Record rec = record(r.get("tid"));
			rec.view++;
			return recordJson(rec, r.user, true);
		}
		long last = r.getLong("lasttime");
		boolean newer = r.getInt("direction") == 1;
		List<Store.Record> matching = new ArrayList<Store.Record>();
		for (Store.Record rec : candidates) {
			if (last > 0 && (newer ? rec.post <= last : rec.post >= last)) continue;
			matching.add(rec);
		}
		matching.sort(Comparator.comparingLong((Store.Record x) -> x.post).thenComparingLong(RecordApi::seq).reversed());
		if (newer && matching.size() > PAGE_SIZE) {
			// the page just above the mark
			matching = matching.subList(matching.size() - PAGE_SIZE, matching.size());
		}
		List<Object> list = new ArrayList<Object>();
		for (Store.Record rec : matching) {
			if (list.size() == PAGE_SIZE) break;
			list.add(recordJson(rec, r.user, false));
		}
		return Json.obj("recarray", list);
	}

	/** A baby's family timeline (scope 1 and 3), album items included. */
	private Map<String, Object> getTrackers(Request r) {
		List<Store.Record> candidates = new ArrayList<Store.Record>();
		for (Store.Record rec : store.records.values()) {
			if (rec.bid.equals(r.get("bid")) && rec.scope != 2) candidates.add(rec);
		}
		return list(r, candidates);
	}

	/** The public square (scope 2 and 3); hot=1 pages by likes instead of time. */
	private Map<String, Object> getSquare(Request r) {
		List<Store.Record> candidates = new ArrayList<Store.Record>();
		for (Store.Record rec : store.records.values()) {
			if (!rec.album && rec.scope >= 2) candidates.add(rec);
		}
		if (r.getInt("hot") != 1 || r.get("tid").length() > 0) return list(r, candidates);
		candidates.sort(Comparator.comparingInt((Store.Record x) -> x.likes.size())
				.thenComparingLong(x -> x.post).thenComparingLong(RecordApi::seq).reversed());
		Map<String, Object> reply = Json.obj();
		List<Object> list = new ArrayList<Object>();
		for (Store.Record rec : page(candidates, r.getInt("page"), PAGE_SIZE, reply)) {
			list.add(recordJson(rec, r.user, false));
		}
		return Json.obj("recarray", list);
	}

	private Map<String, Object> deleteTracker(Request r) {
		Store.Record rec = record(r.get("rid"));
		if (!rec.uid.equals(r.user.uid)) throw fail(702);
		store.records.remove(rec.rid);
		return null;
	}

	/** Likes of a record (by rid) or of one of its media (by resid). */
	private List<Store.Like> likesOf(String id) {
		Store.Record rec = store.records.get(id);
		if (rec != null) return rec.likes;
		rec = store.recordOfMedia(id);
		if (rec != null) {
			for (Store.Media m : rec.media) {
				if (m.resid.equals(id)) return m.likes;
			}
		}
		throw fail(705);
	}

	private void notifyOwner(Request r, Store.Record rec, int mtype, String text, String content) {
		if (rec.uid.equals(r.user.uid)) return;
		store.message(rec.uid, mtype, r.user.nickname + text);
		Store.Dynamic d = new Store.Dynamic();
		d.touid = rec.uid;
		d.scope = rec.scope;
		d.tid = rec.rid;
		d.sbid = rec.bid;
		d.suid = r.user.uid;
		d.suname = r.user.nickname;
		d.suhead = r.user.head;
		d.content = content;
		d.time = Store.now();
		d.resurl = r.get("pict").length() > 0 ? r.get("pict") : (rec.media.isEmpty() ? "" : rec.media.get(0).resurl);
		store.dynamics.add(d);
	}

	private Map<String, Object> setLike(Request r) {
		String id = r.need("rid");
		List<Store.Like> likes = likesOf(id);
		for (Store.Like l : likes) {
			if (l.uid.equals(r.user.uid)) throw fail(716);
		}
		Store.Like l = new Store.Like();
		l.uid = r.user.uid;
		l.uname = r.get("uname").length() > 0 ? r.get("uname") : r.user.nickname;
		l.uhead = r.get("uhead").length() > 0 ? r.get("uhead") : r.user.head;
		l.time = Store.now();
		likes.add(l);
		Store.Record rec = store.records.containsKey(id) ? store.records.get(id) : store.recordOfMedia(id);
		notifyOwner(r, rec, 2, "赞了你的记录", "赞了你");
		return null;
	}

	private Map<String, Object> getLikes(Request r) {
		List<Store.Like> likes = new ArrayList<Store.Like>(likesOf(r.need("rid")));
		Map<String, Object> reply = Json.obj();
		reply.put("likearray", likesJson(page(likes, r.getInt("page"), LIKE_PAGE_SIZE, reply)));
		return reply;
	}

	private Map<String, Object> setComment(Request r) {
		Store.Record rec = record(r.need("rid"));
		Store.Comment c = new Store.Comment();
		c.uid = r.user.uid;
		c.uname = r.get("uname").length() > 0 ? r.get("uname") : r.user.nickname;
		c.uhead = r.get("uhead").length() > 0 ? r.get("uhead") : r.user.head;
		c.atuid = r.get("atuid");
		c.atuname = r.get("atuname");
		c.comment = r.need("comment");
		c.time = Store.now();
		rec.comments.add(c);
		notifyOwner(r, rec, 1, "评论了你的记录", c.comment);
		if (c.atuid.length() > 0 && !c.atuid.equals(rec.uid) && !c.atuid.equals(r.user.uid)) {
			store.message(c.atuid, 1, r.user.nickname + "回复了你的评论");
		}
		return null;
	}

	private Map<String, Object> getComments(Request r) {
		return Json.obj("cmtarray", commentsJson(record(r.need("rid")).comments));
	}

	/** Likes and comments others made on the user's records, newest first, by lasttime. */
	private Map<String, Object> getDynamic(Request r) {
		long last = r.getLong("lasttime");
		boolean newer = r.getInt("direction") == 1;
		List<Store.Dynamic> matching = new ArrayList<Store.Dynamic>();
		for (int i = store.dynamics.size() - 1; i >= 0; i--) {
			Store.Dynamic d = store.dynamics.get(i);
			if (!d.touid.equals(r.user.uid)) continue;
			if (last > 0 && (newer ? d.time <= last : d.time >= last)) continue;
			matching.add(d);
		}
		Map<String, Object> reply = Json.obj();
		List<Object> list = new ArrayList<Object>();
		for (Store.Dynamic d : page(matching, 1, PAGE_SIZE, reply)) {
			list.add(Json.obj("scope", String.valueOf(d.scope), "tid", d.tid, "sbid", d.sbid, "suid", d.suid,
					"suname", d.suname, "suhead", d.suhead, "content", d.content, "time", d.time, "resurl", d.resurl));
		}
		reply.put("dynamicarray", list);
		return reply;
	}

	private Map<String, Object> getStickers(Request r) {
		List<Object> marks = new ArrayList<Object>(), stickers = new ArrayList<Object>();
		for (Store.StickerSet s : store.stickers) {
			("marks".equals(s.kind) ? marks : stickers).add(Json.obj("name", s.name, "items", s.items));
		}
		return Json.obj("marks", marks, "stickers", stickers);
	}

	/** The user's messages newer than lasttime (seconds), newest first. */
	private Map<String, Object> getMessage(Request r) {
		long last = r.getLong("lasttime");
		List<Object> list = new ArrayList<Object>();
		for (int i = store.messages.size() - 1; i >= 0; i--) {
			Store.Message m = store.messages.get(i);
			if (m.touid.equals(r.user.uid) && m.createtime > last) {
				list.add(Json.obj("mid", m.mid, "mtype", m.mtype, "stype", m.stype, "mbody", m.mbody,
						"createtime", m.createtime));
			}
		}
		return Json.obj("msgarray", list);
	}
}
