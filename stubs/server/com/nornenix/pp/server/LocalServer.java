/*
 * Local stand-in for the app's backend server (not the real service). It answers the API calls of
 * com.nornenix.pp.manager.ServerDataManager (form POSTs, replies {"status":1,...} or
 * {"status":0,"errorcode":N,"errortext":"..."}) from what it keeps in memory, and serves the files
 * uploaded to it under /files/. It also answers the update check and the feedback page of the app's
 * other hosts (ServiceApi) and serves the web pages the app shows (WebPages), reached through the
 * same base URL setting, and answers the app's dispatch and statistics packets on UDP (DispatchServer).
 *
 * Standalone: java com.nornenix.pp.server.LocalServer [port [mobile password nickname]]
 * (the optional three arguments seed a user that can log in at once with that password). In-process:
 * new LocalServer().start(0), then baseUrl(), seedUser(...), lastValidCode(...), stop().
 */
package com.nornenix.pp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class LocalServer {

	/** The app id ServerDataManager.buildCommonParams sends with every call. */
	static final String APP_ID = "36";

	interface Handler {
		Map<String, Object> handle(Request r);
	}

	/** A web page the app shows in a WebView (WebPages). */
	interface Page {
		String html(Request r);
	}

	/** Calls made before there is a session. */
	private static final Set<String> OPEN = new HashSet<String>(Arrays.asList(
			"/v1/iuser/login", "/v1/iuser/qqlogin", "/v1/iuser/getvalidcode", "/v1/iuser/register",
			"/v1/iuser/resetpwd", "/v1/ifile/upload", "/v1/ifile/fastupload"));

	final Store store = new Store();
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	/** Service pages of the app's other hosts: plain JSON replies, no appid or session. */
	private final Map<String, Handler> pages = new HashMap<String, Handler>();
	private final Map<String, Page> webPages = new HashMap<String, Page>();
	private HttpServer http;
	private final DispatchServer dispatch = new DispatchServer();

	public LocalServer() {
		new AccountApi(store).register(routes);
		new BabyApi(store).register(routes);
		new RecordApi(store).register(routes);
		new ActivityApi(store).register(routes);
		new FileApi(store).register(routes);
		new ServiceApi(store).register(pages);
		new WebPages(store).register(webPages);
	}

	public static void main(String[] args) throws IOException {
		LocalServer server = new LocalServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		if (args.length >= 4) {
			// the app sends the MD5 hex digest of the typed password (EncryptUtil)
			server.seedUser(args[1], FileApi.md5(args[2].getBytes(StandardCharsets.UTF_8)), args[3]);
		}
		System.out.println("local backend at " + server.baseUrl());
	}

	/** Listens on 127.0.0.1 (port 0 picks a free one), and on UDP port 3800 for the dispatch server. */
	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		dispatch.start();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		dispatch.stop();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The value for the app's base URL setting. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** A user with a mobile number and password (as the app sends it) who can log in. */
	public String seedUser(String mobile, String password, String nickname) {
		synchronized (store) {
			Store.User u = store.newUser();
			u.mob = mobile;
			u.password = password;
			u.nickname = nickname;
			return u.uid;
		}
	}

	/** A baby in the user's own family (made on the first baby), as setbaby makes it; its bid. */
	public String seedBaby(String uid, String nickname, int birthday, int gender, int reltype) {
		synchronized (store) {
			Store.Family f = store.ownFamily(store.users.get(uid), reltype);
			Store.Baby b = new Store.Baby();
			b.bid = store.newId("b");
			b.nid = 200000 + store.babies.size() + 1;
			b.fid = f.fid;
			b.createuid = uid;
			b.nickname = nickname;
			b.birthday = birthday;
			b.gender = gender;
			store.babies.put(b.bid, b);
			return b.bid;
		}
	}

	/** A family-timeline record of the user on the baby, with one photo of these JPEG bytes; its rid. */
	public String seedRecord(String uid, String bid, String txt, byte[] jpeg) {
		synchronized (store) {
			Store.User u = store.users.get(uid);
			Store.Record rec = new Store.Record();
			rec.rid = store.newId("t");
			rec.bid = bid;
			rec.uid = uid;
			rec.uname = u.nickname;
			rec.uhead = u.head;
			rec.txt = txt;
			rec.post = Store.now();
			rec.media.add(storePhoto(jpeg));
			store.records.put(rec.rid, rec);
			return rec.rid;
		}
	}

	/** Shows the record in the public square too (scope 3), as posting it with that scope does. */
	public void seedPublic(String rid) {
		synchronized (store) {
			store.records.get(rid).scope = 3;
		}
	}

	/** The uids the user follows, in the order followed. */
	public List<String> follows(String uid) {
		synchronized (store) {
			return new ArrayList<String>(store.users.get(uid).follows);
		}
	}

	/** Starts a session for the user, as a login does; returns {sid, ssid}. */
	public String[] signIn(String uid) {
		synchronized (store) {
			Store.User u = store.users.get(uid);
			u.sid = store.newId("s");
			u.ssid = store.newId("ss");
			return new String[] { u.sid, u.ssid };
		}
	}

	/** The user's PaiPai number (nid), which search finds the user by. */
	public int nid(String uid) {
		synchronized (store) {
			return store.users.get(uid).nid;
		}
	}

	/** The fid of the baby's family. */
	public String familyOf(String bid) {
		synchronized (store) {
			return store.babies.get(bid).fid;
		}
	}

	/** The fids of the families the user is a member of. */
	public List<String> familiesOf(String uid) {
		synchronized (store) {
			List<String> fids = new ArrayList<String>();
			for (Store.Family f : store.familiesOf(uid)) fids.add(f.fid);
			return fids;
		}
	}

	/** The push token the user's device registered (setdevice), "" before. */
	public String token(String uid) {
		synchronized (store) {
			return store.users.get(uid).token;
		}
	}

	/** The statistics and endpoint packets the app sent to the dispatch server, oldest first. */
	public List<byte[]> statistics() {
		return dispatch.statistics();
	}

	/** The user's role (reltype) in the family of this baby, 0 when not a member. */
	public int relation(String bid, String uid) {
		synchronized (store) {
			return store.reltype(uid, store.babies.get(bid));
		}
	}

	/** The user joins the family of this baby with the role reltype, as an accepted invitation does. */
	public void seedMember(String bid, String uid, int reltype) {
		synchronized (store) {
			Store.Member m = new Store.Member();
			m.uid = uid;
			m.reltype = reltype;
			store.families.get(store.babies.get(bid).fid).members.add(m);
		}
	}

	/** Two users become friends, each named by the other's nickname. */
	public void seedFriends(String uid, String fuid) {
		synchronized (store) {
			Store.User a = store.users.get(uid), b = store.users.get(fuid);
			a.friends.put(b.uid, b.nickname);
			b.friends.put(a.uid, a.nickname);
		}
	}

	/** An unanswered invitation from one user to another into the baby's family with role totype; its id. */
	public String seedInvite(String fromUid, String toUid, String bid, int totype) {
		synchronized (store) {
			Store.User from = store.users.get(fromUid), to = store.users.get(toUid);
			Store.Invite i = new Store.Invite();
			i.inviteid = store.newId("i");
			i.fromuid = from.uid;
			i.fromnickname = from.nickname;
			i.fromhead = from.head;
			i.fid = store.babies.get(bid).fid;
			i.touid = to.uid;
			i.tonickname = to.nickname;
			i.totype = totype;
			i.validmsg = "";
			i.createtime = Store.now();
			store.invites.put(i.inviteid, i);
			return i.inviteid;
		}
	}

	/** The nicknames of the babies in the families the user is a member of. */
	public List<String> babyNames(String uid) {
		synchronized (store) {
			List<String> names = new ArrayList<String>();
			for (Store.Family f : store.familiesOf(uid)) {
				for (Store.Baby b : store.babiesOf(f.fid)) names.add(b.nickname);
			}
			return names;
		}
	}

	/** The uids the user has sent unanswered invitations or friend requests to, oldest first. */
	public List<String> pendingInvitesFrom(String uid) {
		synchronized (store) {
			List<String> uids = new ArrayList<String>();
			for (Store.Invite i : store.invites.values()) {
				if (i.isaccept == 0 && i.fromuid.equals(uid)) uids.add(i.touid);
			}
			return uids;
		}
	}

	/** The last SMS code the server "sent" to this mobile number, or null. */
	public String lastValidCode(String mobile) {
		synchronized (store) {
			return store.validCodes.get(mobile);
		}
	}

	/** An activity (event) running from begin to end, in Unix seconds; returns its aid. */
	public String addActivity(String subject, long begin, long end) {
		synchronized (store) {
			Store.Activity a = new Store.Activity();
			a.aid = store.newId("a");
			a.subject = subject;
			a.begintime = begin;
			a.endtime = end;
			store.activities.put(a.aid, a);
			return a.aid;
		}
	}

	/** An entry of the user's baby in the activity, posted now with one photo of these JPEG bytes; its tid. */
	public String seedEntry(String aid, String uid, String bid, byte[] jpeg) {
		synchronized (store) {
			Store.User u = store.users.get(uid);
			Store.Entry e = new Store.Entry();
			e.tid = store.newId("e");
			e.aid = aid;
			e.uid = uid;
			e.uname = u.nickname;
			e.uhead = u.head;
			e.bid = bid;
			e.posttime = Store.now();
			e.media.add(storePhoto(jpeg));
			store.entries.put(e.tid, e);
			return e.tid;
		}
	}

	/** The user likes the activity entry, as settracklike does. */
	public void seedLike(String tid, String uid) {
		synchronized (store) {
			store.entries.get(tid).likes.add(uid);
		}
	}

	/** Stores the JPEG bytes as an uploaded file; the media item that shows it. Called holding the store. */
	private Store.Media storePhoto(byte[] jpeg) {
		Store.StoredFile f = new Store.StoredFile();
		f.resid = store.newId("r");
		f.name = f.resid + ".jpg";
		f.ext = "jpg";
		f.md5 = FileApi.md5(jpeg);
		f.data = jpeg;
		store.files.put(f.resid, f);
		Store.Media m = new Store.Media();
		m.rst = "1";
		m.resid = f.resid;
		m.resurl = baseUrl() + "/files/" + f.name;
		m.reshash = f.md5;
		return m;
	}

	/** A sticker set; kind is "marks" or "stickers". */
	public void addStickerSet(String kind, String name, String... itemUrls) {
		synchronized (store) {
			Store.StickerSet s = new Store.StickerSet();
			s.kind = kind;
			s.name = name;
			s.items.addAll(Arrays.asList(itemUrls));
			store.stickers.add(s);
		}
	}

	/** Offers an app package of this version to the update check; returns its file id. */
	public String publishUpdate(String version, byte[] apk, String desc) {
		synchronized (store) {
			Store.StoredFile f = new Store.StoredFile();
			f.resid = store.newId("r");
			f.name = f.resid + ".apk";
			f.ext = "apk";
			f.md5 = FileApi.md5(apk);
			f.data = apk;
			store.files.put(f.resid, f);
			store.update = new Store.Update();
			store.update.version = version;
			store.update.resid = f.resid;
			store.update.desc = desc;
			return f.resid;
		}
	}

	/** The feedback texts a device (PCID) sent, oldest first. */
	public List<String> feedback(String pcid) {
		synchronized (store) {
			List<String> texts = new ArrayList<String>();
			if (store.feedback.containsKey(pcid)) {
				for (Store.Feedback f : store.feedback.get(pcid)) texts.add(f.content);
			}
			return texts;
		}
	}

	/** Answers the device's oldest unanswered feedback; false when there is none. */
	public boolean answerFeedback(String pcid, String reply) {
		synchronized (store) {
			if (!store.feedback.containsKey(pcid)) return false;
			for (Store.Feedback f : store.feedback.get(pcid)) {
				if (f.reply.length() == 0) {
					f.reply = reply;
					f.replyDate = ServiceApi.date();
					return true;
				}
			}
			return false;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
				return;
			}
			if (path.equals("/appdata/fx.db")) {
				// the guide database the app downloads, made by data/make_db.py
				send(ex, 200, "application/octet-stream", Files.readAllBytes(Paths.get(System.getProperty("pp.fxdb", "data/fx.db"))));
				return;
			}
			Page web = webPages.get(path);
			if (web != null) {
				Request r = request(ex, path);
				String html;
				synchronized (store) {
					html = web.html(r);
				}
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Handler page = pages.get(path);
			if (page != null) {
				Request r = request(ex, path);
				Map<String, Object> reply;
				synchronized (store) {
					reply = page.handle(r);
				}
				send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Handler h = routes.get(path);
			if (h == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Request r = request(ex, path);
			Map<String, Object> reply;
			synchronized (store) {
				try {
					if (!APP_ID.equals(r.get("appid"))) throw new Request.Failure(305);
					if (!OPEN.contains(path)) {
						r.user = store.userBySession(r.get("sid"), r.get("ssid"));
						if (r.user == null) throw new Request.Failure(318);
					}
					reply = Json.obj("status", 1);
					Map<String, Object> payload = h.handle(r);
					if (payload != null) reply.putAll(payload);
				} catch (Request.Failure f) {
					reply = Json.obj("status", 0, "errorcode", f.code, "errortext", f.getMessage());
				}
			}
			send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The request as the handlers read it: query, form or multipart body, and the Host it was sent to. */
	private static Request request(HttpExchange ex, String path) throws IOException {
		return new Request(path, ex.getRequestHeaders().getFirst("Host"), ex.getRequestURI().getRawQuery(),
				ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
	}

	/**
	 * /files/<resid>.<ext>; a thumbnail name (<name>_120x120.jpg, or <name>&w=120...) gets the
	 * original file.
	 */
	private void serveFile(HttpExchange ex, String name) throws IOException {
		int amp = name.indexOf('&');
		if (amp >= 0) name = name.substring(0, amp);
		int us = name.indexOf('_');
		if (us >= 0) name = name.substring(0, us);
		int dot = name.indexOf('.');
		String resid = dot >= 0 ? name.substring(0, dot) : name;
		Store.StoredFile f;
		synchronized (store) {
			f = store.files.get(resid);
		}
		if (f == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, contentType(f.ext), f.data);
		}
	}

	private static String contentType(String ext) {
		switch (ext.toLowerCase()) {
		case "jpg":
		case "jpeg": return "image/jpeg";
		case "png": return "image/png";
		case "bmp": return "image/bmp";
		case "gif": return "image/gif";
		case "mp3": return "audio/mpeg";
		case "amr": return "audio/amr";
		case "wav": return "audio/wav";
		case "3gp": return "video/3gpp";
		case "mp4": return "video/mp4";
		default: return "application/octet-stream";
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
