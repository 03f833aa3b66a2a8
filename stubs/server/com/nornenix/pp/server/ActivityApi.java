/*
 * Local stand-in for the app's backend server (not the real service): activities (events), the
 * entries users join them with, and likes of entries (/v1/iact/...).
 */
package com.nornenix.pp.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ActivityApi extends Api {

	ActivityApi(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, LocalServer.Handler> routes) {
		routes.put("/v1/iact/getactivity", this::getActivity);
		routes.put("/v1/iact/gethistory", this::getHistory);
		routes.put("/v1/iact/getrecords", this::getRecords);
		routes.put("/v1/iact/settracklike", this::setTrackLike);
		routes.put("/v1/iact/getpartin", this::getPartIn);
		routes.put("/v1/iact/join", this::join);
	}

	private int partin(String aid) {
		Set<String> uids = new LinkedHashSet<String>();
		for (Store.Entry e : store.entries.values()) {
			if (e.aid.equals(aid)) uids.add(e.uid);
		}
		return uids.size();
	}

	/** The activity as ActivityParser reads it; its url is its info page on this server (WebPages). */
	private Map<String, Object> activityJson(Store.Activity a, Request r) {
		return Json.obj("aid", a.aid, "atype", a.atype, "subject", a.subject, "surl", a.surl, "burl", a.burl,
				"url", "http://" + r.host + "/app/activity?aid=" + a.aid,
				"view", a.view, "ext", a.ext, "begintime", a.begintime, "endtime", a.endtime, "sharelogo", a.sharelogo,
				"sharetitle", a.sharetitle, "sharebody", a.sharebody, "partin", partin(a.aid));
	}

	private Store.Activity activity(String aid) {
		Store.Activity a = store.activities.get(aid);
		if (a == null) throw fail(713);
		return a;
	}

	/** With aid: that activity at top level (viewed once more); without: those running now. */
	private Map<String, Object> getActivity(Request r) {
		if (r.get("aid").length() > 0) {
			Store.Activity a = activity(r.get("aid"));
			a.view++;
			return activityJson(a, r);
		}
		long now = Store.now();
		List<Object> list = new ArrayList<Object>();
		for (Store.Activity a : store.activities.values()) {
			if (a.begintime <= now && now < a.endtime) list.add(activityJson(a, r));
		}
		return Json.obj("activities", list);
	}

	/** The activities that have ended, latest first. */
	private Map<String, Object> getHistory(Request r) {
		long now = Store.now();
		List<Store.Activity> ended = new ArrayList<Store.Activity>();
		for (Store.Activity a : store.activities.values()) {
			if (a.endtime <= now) ended.add(a);
		}
		ended.sort(Comparator.comparingLong((Store.Activity a) -> a.endtime).reversed());
		Map<String, Object> reply = Json.obj();
		List<Object> list = new ArrayList<Object>();
		for (Store.Activity a : page(ended, r.getInt("page"), r.getInt("pagesize"), reply)) list.add(activityJson(a, r));
		reply.put("activities", list);
		return reply;
	}

	/**
	 * Every entry of an activity: showall=0 (the 最新 tab) newest first, continuing below lasttime;
	 * showall=1 (the 最热 tab) most liked first, newest first among equals, by page.
	 */
	private Map<String, Object> getRecords(Request r) {
		Store.Activity a = activity(r.get("aid"));
		boolean hot = "1".equals(r.get("showall")) || "true".equals(r.get("showall"));
		long last = hot ? 0 : r.getLong("lasttime");
		List<Store.Entry> matching = new ArrayList<Store.Entry>();
		for (Store.Entry e : store.entries.values()) {
			if (!e.aid.equals(a.aid) || (last > 0 && e.posttime >= last)) continue;
			matching.add(0, e);
		}
		Comparator<Store.Entry> newest = Comparator.comparingLong((Store.Entry e) -> e.posttime).reversed();
		matching.sort(hot ? Comparator.comparingInt((Store.Entry e) -> e.likes.size()).reversed().thenComparing(newest) : newest);
		Map<String, Object> reply = Json.obj();
		List<Object> list = new ArrayList<Object>();
		for (Store.Entry e : page(matching, last > 0 ? 1 : r.getInt("page"), r.getInt("pagesize"), reply)) {
			Store.Baby b = store.babies.get(e.bid);
			List<Object> media = new ArrayList<Object>();
			for (Store.Media m : e.media) {
				media.add(Json.obj("rst", m.rst, "extra", m.extra, "rid", e.tid, "resurl", m.resurl, "reshash", m.reshash,
						"posttime", e.posttime));
			}
			list.add(Json.obj("uid", e.uid, "uname", e.uname, "uhead", e.uhead, "bid", e.bid, "tid", e.tid,
					"bname", b == null ? "" : b.nickname, "birthtype", b == null ? 0 : b.birthtype,
					"birthday", b == null ? 0 : b.birthday, "likecount", e.likes.size(), "posttime", e.posttime,
					"islike", e.likes.contains(r.user.uid) ? 1 : 0, "mediaarray", media));
		}
		return Json.obj("recarray", list);
	}

	private Map<String, Object> setTrackLike(Request r) {
		Store.Entry e = store.entries.get(r.get("tid"));
		if (e == null) throw fail(705);
		if (!e.likes.add(r.user.uid)) throw fail(716);
		if (!e.uid.equals(r.user.uid)) store.message(e.uid, 2, r.user.nickname + "赞了你的活动作品");
		return null;
	}

	private Map<String, Object> getPartIn(Request r) {
		return Json.obj("num", partin(activity(r.get("aid")).aid));
	}

	/** Joins a running activity with a baby and uploaded media. */
	private Map<String, Object> join(Request r) {
		Store.Activity a = activity(r.get("aid"));
		long now = Store.now();
		if (now < a.begintime || now >= a.endtime) throw fail(713);
		if (!store.babies.containsKey(r.get("bid"))) throw fail(705);
		Store.Entry e = new Store.Entry();
		e.tid = store.newId("e");
		e.aid = a.aid;
		e.uid = r.user.uid;
		e.uname = r.get("uname").length() > 0 ? r.get("uname") : r.user.nickname;
		e.uhead = r.get("uhead").length() > 0 ? r.get("uhead") : r.user.head;
		e.bid = r.get("bid");
		e.posttime = now;
		e.media.addAll(mediaFromForm(r));
		store.entries.put(e.tid, e);
		return Json.obj("tid", e.tid);
	}
}
