/*
 * Local stand-in for the app's backend server (not the real service): accounts and people —
 * SMS codes, register, login, password reset, profile, push token, search, follows, friends and
 * invitations (/v1/iuser/...).
 */
package com.nornenix.pp.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountApi extends Api {

	/** getvalidcode types: what the code is for. */
	static final int CODE_REGISTER = 1, CODE_RESET = 2, CODE_BIND = 3;

	private final Random random = new Random();

	AccountApi(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, LocalServer.Handler> routes) {
		routes.put("/v1/iuser/getvalidcode", this::validCode);
		routes.put("/v1/iuser/register", this::registerUser);
		routes.put("/v1/iuser/resetpwd", this::resetPassword);
		routes.put("/v1/iuser/login", this::login);
		routes.put("/v1/iuser/qqlogin", this::qqLogin);
		routes.put("/v1/iuser/modifyuser", this::modifyUser);
		routes.put("/v1/iuser/setdevice", this::setDevice);
		routes.put("/v1/iuser/getuser", this::getUser);
		routes.put("/v1/iuser/getsns", this::getSns);
		routes.put("/v1/iuser/setfollow", this::setFollow);
		routes.put("/v1/iuser/getfollow", this::getFollow);
		routes.put("/v1/iuser/getfriends", this::getFriends);
		routes.put("/v1/iuser/getfriendinfo", this::getFriendInfo);
		routes.put("/v1/iuser/delfriend", this::deleteFriend);
		routes.put("/v1/iuser/setremark", this::setRemark);
		routes.put("/v1/iuser/invite", this::invite);
		routes.put("/v1/iuser/getinvites", this::getInvites);
		routes.put("/v1/iuser/answerinvite", this::answerInvite);
	}

	/** "Sends" a 6-digit code (kept for the run to read) and, as the app expects, returns it. */
	private Map<String, Object> validCode(Request r) {
		String mob = r.get("mob");
		if (!"86".equals(r.get("area"))) throw fail(308);
		if (!validMobile(mob)) throw fail(309);
		int type = r.getInt("type");
		Store.User owner = store.userByMob(mob);
		if (type == CODE_RESET) {
			if (owner == null) throw fail(314);
		} else if (owner != null) {
			throw fail(310);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		store.validCodes.put(mob, code);
		return Json.obj("validcode", code, "mobile", mob);
	}

	private void checkCode(Request r) {
		String code = store.validCodes.get(r.get("mob"));
		if (code == null || !code.equals(r.get("validcode"))) throw fail(312);
	}

	private Map<String, Object> registerUser(Request r) {
		String mob = r.get("mob");
		if (!validMobile(mob)) throw fail(309);
		checkCode(r);
		if (store.userByMob(mob) != null) throw fail(310);
		if (r.get("password").length() == 0) throw fail(311);
		Store.User u = store.newUser();
		u.area = r.get("area");
		u.mob = mob;
		u.password = r.get("password");
		u.nickname = r.get("nickname");
		store.validCodes.remove(mob);
		newSession(u, true);
		return userJson(u, store);
	}

	private Map<String, Object> resetPassword(Request r) {
		Store.User u = store.userByMob(r.get("mob"));
		if (u == null) throw fail(314);
		checkCode(r);
		if (r.get("password").length() == 0) throw fail(311);
		u.password = r.get("password");
		store.validCodes.remove(u.mob);
		// an old session ends with the old password
		u.sid = "";
		u.ssid = "";
		return null;
	}

	private void newSession(Store.User u, boolean newSsid) {
		u.sid = UUID.randomUUID().toString().replace("-", "");
		if (newSsid || u.ssid.length() == 0) u.ssid = UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * With a password: mobile + password. Without one (the stored-user login): uid + the ssid of
	 * the last login, which keeps it and gets a new sid.
	 */
	private Map<String, Object> login(Request r) {
		Store.User u;
		if (r.get("password").length() > 0) {
			u = store.userByMob(r.get("mob"));
			if (u == null) throw fail(314);
			if (!u.password.equals(r.get("password"))) throw fail(316);
			newSession(u, true);
		} else {
			u = store.users.get(r.get("uid"));
			if (u == null) throw fail(314);
			if (u.ssid.length() == 0 || !u.ssid.equals(r.get("ssid"))) throw fail(317);
			newSession(u, false);
		}
		return userJson(u, store);
	}

	private Map<String, Object> qqLogin(Request r) {
		String openid = r.need("openid");
		Store.User u = null;
		for (Store.User x : store.users.values()) {
			if (openid.equals(x.openid)) u = x;
		}
		if (u == null) {
			u = store.newUser();
			u.acctype = 2;
			u.openid = openid;
			u.nickname = r.get("nickname");
			u.head = r.get("head");
			u.gender = r.getInt("gender");
		}
		newSession(u, true);
		return userJson(u, store);
	}

	private Map<String, Object> modifyUser(Request r) {
		Store.User u = r.user;
		String newmob = r.get("newmob");
		if (newmob.length() > 0) {
			if (!validMobile(newmob)) throw fail(309);
			if (newmob.equals(u.mob)) throw fail(326);
			if (store.userByMob(newmob) != null) throw fail(310);
			u.mob = newmob;
		}
		if (r.get("resourceid").length() > 0) {
			if (r.get("itype").length() == 0 || r.get("ikey").length() == 0) throw fail(325);
			u.resid = r.get("resourceid");
			u.head = r.get("head");
		}
		if (r.get("nickname").length() > 0) u.nickname = r.get("nickname");
		if (r.get("birthday").length() > 0) {
			u.birthtype = r.getInt("birthtype");
			u.birthday = r.getInt("birthday");
		}
		List<Object> list = new ArrayList<Object>();
		list.add(userEntry(u));
		return Json.obj("userlist", list);
	}

	private Map<String, Object> setDevice(Request r) {
		r.user.token = r.get("token");
		return null;
	}

	/** Search by 拍拍号 (nid) or uid; an empty list when nobody matches. */
	private Map<String, Object> getUser(Request r) {
		Store.User u = null;
		if (r.get("nid").length() > 0) {
			u = store.userByNid(r.getInt("nid"));
		} else if (r.get("uid").length() > 0) {
			u = store.users.get(r.get("uid"));
		}
		List<Object> list = new ArrayList<Object>();
		if (u != null) list.add(userEntry(u));
		return Json.obj("userlist", list);
	}

	/** A user's public page: counters, whether I follow, and the media of their public records. */
	private Map<String, Object> getSns(Request r) {
		Store.User u = store.users.get(r.get("uid"));
		if (u == null) throw fail(314);
		int liked = 0, commented = 0, fans = 0;
		List<Object> media = new ArrayList<Object>();
		List<Store.Record> own = new ArrayList<Store.Record>();
		for (Store.Record rec : store.records.values()) {
			if (rec.album || !rec.uid.equals(u.uid)) continue;
			liked += rec.likes.size();
			commented += rec.comments.size();
			if (rec.scope >= 2) own.add(0, rec);
		}
		for (Store.Record rec : own) {
			for (Store.Media m : rec.media) {
				media.add(Json.obj("tid", rec.rid, "posttime", rec.post, "resid", m.resid, "resurl", m.resurl,
						"reshash", m.reshash));
			}
		}
		for (Store.User x : store.users.values()) {
			if (x.follows.contains(u.uid)) fans++;
		}
		return Json.obj("userinfo", userEntry(u), "likednum", liked, "cmtednum", commented, "follownum",
				u.follows.size(), "fansnum", fans, "isfollow", r.user.follows.contains(u.uid) ? 1 : 0, "mediaarray", media);
	}

	/** action 1 follows touid, 0 stops following. */
	private Map<String, Object> setFollow(Request r) {
		Store.User to = store.users.get(r.get("touid"));
		if (to == null) throw fail(314);
		if (r.getInt("action") == 1) {
			if (!r.user.follows.add(to.uid)) throw fail(337);
			store.message(to.uid, 10, r.user.nickname + "关注了你");
		} else {
			r.user.follows.remove(to.uid);
		}
		return null;
	}

	/** type 1: whom uid follows; 2: uid's fans. */
	private Map<String, Object> getFollow(Request r) {
		Store.User u = store.users.get(r.get("uid"));
		if (u == null) throw fail(314);
		List<Store.User> people = new ArrayList<Store.User>();
		if (r.getInt("type") == 2) {
			for (Store.User x : store.users.values()) {
				if (x.follows.contains(u.uid)) people.add(x);
			}
		} else {
			for (String id : u.follows) {
				Store.User x = store.users.get(id);
				if (x != null) people.add(x);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Store.User x : people) {
			String remark = r.user.friends.get(x.uid);
			list.add(Json.obj("uid", x.uid, "nickname", x.nickname, "head", x.head, "remark", remark == null ? "" : remark,
					"isfollow", x.follows.contains(r.user.uid) ? 1 : 0, "myisfollow", r.user.follows.contains(x.uid) ? 1 : 0));
		}
		return Json.obj("follow", list);
	}

	private Map<String, Object> getFriends(Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, String> e : r.user.friends.entrySet()) {
			Store.User x = store.users.get(e.getKey());
			if (x != null) {
				list.add(Json.obj("uid", x.uid, "nickname", x.nickname, "head", x.head, "remark", e.getValue()));
			}
		}
		return Json.obj("friends", list);
	}

	private Map<String, Object> getFriendInfo(Request r) {
		Store.User f = store.users.get(r.get("fuid"));
		if (f == null) throw fail(314);
		String remark = r.user.friends.get(f.uid);
		List<Object> babies = new ArrayList<Object>();
		for (Store.Family fam : store.familiesOf(f.uid)) {
			for (Store.Baby b : store.babiesOf(fam.fid)) {
				babies.add(Json.obj("bid", b.bid, "nickname", b.nickname, "gender", b.gender, "birthtype", b.birthtype,
						"birthday", b.birthday, "head", b.head));
			}
		}
		return Json.obj("remark", remark == null ? "" : remark, "nickname", f.nickname, "nid", f.nid, "head", f.head,
				"babyinfo", babies);
	}

	private Map<String, Object> deleteFriend(Request r) {
		String fuid = r.need("fuid");
		if (r.user.friends.remove(fuid) == null) throw fail(705);
		Store.User f = store.users.get(fuid);
		if (f != null) f.friends.remove(r.user.uid);
		return null;
	}

	private Map<String, Object> setRemark(Request r) {
		String fuid = r.need("fuid");
		if (!r.user.friends.containsKey(fuid)) throw fail(705);
		r.user.friends.put(fuid, r.get("remark"));
		return null;
	}

	/**
	 * Without fid a friend request (message type 3), with fid an invitation into that family with
	 * the role totype (message type 5).
	 */
	private Map<String, Object> invite(Request r) {
		Store.User to = store.users.get(r.get("touid"));
		if (to == null) throw fail(314);
		String fid = r.get("fid");
		if (fid.length() == 0) {
			if (r.user.friends.containsKey(to.uid)) throw fail(327);
		} else {
			Store.Family f = store.families.get(fid);
			if (f == null) throw fail(334);
			if (f.member(to.uid) != null) throw fail(328);
		}
		for (Store.Invite i : store.invites.values()) {
			if (i.isaccept == 0 && i.fromuid.equals(r.user.uid) && i.touid.equals(to.uid) && i.fid.equals(fid)) {
				throw fail(329);
			}
		}
		Store.Invite i = new Store.Invite();
		i.inviteid = store.newId("i");
		i.fromuid = r.user.uid;
		i.fromnickname = r.get("fromnickname").length() > 0 ? r.get("fromnickname") : r.user.nickname;
		i.fromhead = r.get("fromhead").length() > 0 ? r.get("fromhead") : r.user.head;
		i.fid = fid;
		i.fromtype = r.getInt("fromtype");
		i.touid = to.uid;
		i.tonickname = r.get("tonickname").length() > 0 ? r.get("tonickname") : to.nickname;
		i.totype = r.getInt("totype");
		i.validmsg = r.get("validmsg");
		i.createtime = Store.now();
		store.invites.put(i.inviteid, i);
		store.message(to.uid, fid.length() == 0 ? 3 : 5,
				i.fromnickname + (fid.length() == 0 ? "请求加你为好友" : "邀请你加入家庭"));
		return null;
	}

	/**
	 * The invited user answers (isaccept 1 agrees, 2 refuses). Agreeing makes the two friends, or the
	 * user a member of the family with the offered role; the inviter hears of it (message type 4 for
	 * a friend request, 6 for a family invitation).
	 */
	private Map<String, Object> answerInvite(Request r) {
		Store.Invite i = store.invites.get(r.need("inviteid"));
		if (i == null || !i.touid.equals(r.user.uid) || i.isaccept != 0) throw fail(705);
		int isaccept = r.getInt("isaccept");
		if (isaccept != 1 && isaccept != 2) throw fail(702);
		Store.User from = store.users.get(i.fromuid);
		if (isaccept == 1) {
			if (i.fid.length() == 0) {
				r.user.friends.put(from.uid, from.nickname);
				from.friends.put(r.user.uid, i.tonickname);
			} else {
				Store.Family f = store.families.get(i.fid);
				if (f == null) throw fail(334);
				if (f.member(r.user.uid) != null) throw fail(328);
				Store.Member m = new Store.Member();
				m.uid = r.user.uid;
				m.reltype = i.totype;
				f.members.add(m);
			}
			store.message(from.uid, i.fid.length() == 0 ? 4 : 6,
					r.user.nickname + (i.fid.length() == 0 ? "同意了你的好友请求" : "接受了你的家庭邀请"));
		}
		i.isaccept = isaccept;
		return null;
	}

	/** The invitations uid received, newest first. */
	private Map<String, Object> getInvites(Request r) {
		List<Store.Invite> all = new ArrayList<Store.Invite>();
		for (Store.Invite i : store.invites.values()) {
			if (i.touid.equals(r.user.uid)) all.add(i);
		}
		Collections.reverse(all);
		Map<String, Object> reply = Json.obj();
		List<Object> list = new ArrayList<Object>();
		for (Store.Invite i : page(all, r.getInt("page"), r.getInt("pagesize"), reply)) {
			list.add(Json.obj("inviteid", i.inviteid, "fromuid", i.fromuid, "fromnickname", i.fromnickname, "fid", i.fid,
					"fromtype", i.fromtype, "fromhead", i.fromhead, "touid", i.touid, "tonickname", i.tonickname,
					"totype", i.totype, "validmsg", i.validmsg, "isaccept", i.isaccept, "createtime", i.createtime));
		}
		reply.put("invitearray", list);
		return reply;
	}
}
