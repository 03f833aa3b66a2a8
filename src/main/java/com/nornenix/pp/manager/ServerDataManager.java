package com.nornenix.pp.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.Constants;
import com.nornenix.pp.common.ServerConstants;
import com.nornenix.pp.common.image.SignUtils;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserGrowItem;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.RecordWeightHeightInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.pp.parser.ActivityHistoryParser;
import com.nornenix.pp.parser.ActivityParser;
import com.nornenix.pp.parser.ActivityParser2;
import com.nornenix.pp.parser.ActivityRecordParser;
import com.nornenix.pp.parser.BabyListParser;
import com.nornenix.pp.parser.CommentsParser;
import com.nornenix.pp.parser.DynamicListParser;
import com.nornenix.pp.parser.FamilyListParser;
import com.nornenix.pp.parser.FileUploadParser;
import com.nornenix.pp.parser.FriendInfoParser;
import com.nornenix.pp.parser.FriendListParser;
import com.nornenix.pp.parser.GrowPageParser;
import com.nornenix.pp.parser.GrowUpParser;
import com.nornenix.pp.parser.InviteParser;
import com.nornenix.pp.parser.LikeParser;
import com.nornenix.pp.parser.MediaCountParser;
import com.nornenix.pp.parser.MessageParser;
import com.nornenix.pp.parser.PartinParser;
import com.nornenix.pp.parser.ResultParser;
import com.nornenix.pp.parser.StatusParser;
import com.nornenix.pp.parser.StickerParser;
import com.nornenix.pp.parser.UserListParser;
import com.nornenix.pp.parser.UserParser;
import com.nornenix.pp.parser.UserSnsParser;
import com.nornenix.pp.parser.VaccineParser;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.util.FileUtil;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's client of its backend: every call is a signed form POST to baseUrl + path, parsed with
 * the parser of its reply and answered through the caller's callback. The backend's base URL is a
 * setting (key api_base_url in the "paipai" preferences).
 */
public class ServerDataManager {
	/** "paipai" preferences key of the backend's base URL. */
	public static final String PREF_BASE_URL = "api_base_url";
	/**
	 * Used when there are no preferences or the key is unset.
	 */
	public static final String DEFAULT_BASE_URL = "https://api.service.example";
	/** The app's id, sent with every call. */
	static final String APP_ID = "36";
	/** Upload of a file's content (multipart field "file"). */
	static final String PATH_UPLOAD = "/v1/ifile/upload";

	/** Does the posting for the tasks and for this class. */
	static NetworkClient httpManager = NetworkClient.getInstance();

	private static ServerDataManager instance = null;
	private final Context context;

	private ServerDataManager(Context ctx) {
		// The application context is kept so that the singleton holds no Activity. The given
		// context is used only when it has none.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	/**
	 * The first caller's context is kept, and later ones are ignored.
	 */
	public static synchronized ServerDataManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new ServerDataManager(ctx);
		}
		return instance;
	}

	/** The backend's base URL as set in the "paipai" preferences, else the code's host. */
	public static String getBaseUrl() {
		SharedPreferences prefs = AppContext.getPreferences();
		// Read on every request, so a changed setting applies to the next call.
		return prefs == null ? DEFAULT_BASE_URL : prefs.getString(PREF_BASE_URL, DEFAULT_BASE_URL);
	}

	String url(String path) {
		// Plain concatenation, and every path starts with '/'. A base URL ending in '/' would give
		// "//".
		return getBaseUrl() + path;
	}

	/** A new set of request parameters holding the fields every call sends. */
	public static RequestParams buildCommonParams() {
		RequestParams params = new RequestParams();
		// appid is the first field of every call and is part of what gets signed.
		params.addBodyParameter("appid", APP_ID);
		return params;
	}

	/** The body fields of params as a mutable map (what SignUtils signs). */
	public static Map<String, String> toParamMap(RequestParams params) {
		Map<String, String> map = new HashMap<String, String>();
		// If a name repeats, the last value wins in the map.
		for (NameValuePair pair : params.getBodyParams()) {
			map.put(pair.getName(), pair.getValue());
		}
		return map;
	}

	/** The common fields plus the given name/value pairs, signed for path. */
	private static RequestParams signed(String path, Object... nameValues) {
		RequestParams params = buildCommonParams();
		// Reads pairs two at a time, so an odd trailing name is dropped. A null value goes as "",
		// and anything else via String.valueOf: autologin 1 goes as "1".
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			params.addBodyParameter((String) nameValues[i], nameValues[i + 1] == null ? "" : String.valueOf(nameValues[i + 1]));
		}
		// sig is added after the map is built, so it is never part of its own input.
		params.addBodyParameter("sig", SignUtils.signParams("POST", path, toParamMap(params)));
		return params;
	}

	/** Posts on the pool; the callback hears the outcome (RequestTask). */
	private void post(String path, RequestParams params, ResultParser parser, ResultCallback callback) {
		// The full URL is resolved here, from the base URL as set at call time.
		httpManager.postAsyncParsed(url(path), params, parser, callback);
	}

	private void post(String path, ResultParser parser, ResultCallback callback, Object... nameValues) {
		post(path, signed(path, nameValues), parser, callback);
	}

	/** Posts on the pool for a ResultHandler: onCreate on status 1, onUpdate otherwise, onDelete when nothing came back. */
	private void post(final String path, final RequestParams params, final ResultHandler handler) {
		// Runs on the pool thread, and the handler is called on that thread too, not on the main
		// thread.
		httpManager.execute2(new Runnable() {
			@Override
			public void run() {
				ParserResult result = httpManager.postSync(url(path), params, new StatusParser());
				if (result == null) {
					// result is null here, so onDelete gets no data.
					handler.onDelete(result);
				} else if (result.getStatus() == 1) {
					handler.onCreate(result);
				} else {
					handler.onUpdate(result);
				}
			}
		});
	}

	/** rst / itype of a media: 1 photo, 2 audio, 3 video, 0 other. */
	static String mediaType(MediaInfo media) {
		// The same codes go out as rst in mediaarray and as itype on upload, so the backend sees
		// one code per media.
		if (media instanceof PhotoInfo) return "1";
		if (media instanceof AudioInfo) return "2";
		if (media instanceof VideoInfo) return "3";
		return "0";
	}

	/** The uploaded media (those with a resource id) as mediaarray[i][...] fields, as TrackerEditTask sends them. */
	private static void addMedia(RequestParams params, List<? extends MediaInfo> mediaList) {
		if (mediaList == null) return;
		// i is the list position, so skipped media leave gaps. If media 0 and 2 are uploaded and 1
		// is not, mediaarray[0] and mediaarray[2] are sent.
		for (int i = 0; i < mediaList.size(); i++) {
			MediaInfo media = mediaList.get(i);
			// Media without a resource id are not uploaded yet and are left out.
			if (media == null || media.getResourceId() == null || media.getResourceId().length() == 0) continue;
			String key = "mediaarray[" + i + "]";
			if (media instanceof AudioInfo) {
				// Only audio carries a length, under extra.
				params.addBodyParameter(key + "[extra][audioLength]", String.valueOf(((AudioInfo) media).getAudioLength()));
			}
			params.addBodyParameter(key + "[extra][suffix]", media.getSuffix());
			params.addBodyParameter(key + "[rst]", mediaType(media));
			params.addBodyParameter(key + "[resid]", media.getResourceId());
			params.addBodyParameter(key + "[resurl]", media.getResourceUrl());
			params.addBodyParameter(key + "[reshash]", media.getMd5());
			params.addBodyParameter(key + "[country]", media.getCountry());
			params.addBodyParameter(key + "[province]", media.getProvince());
			params.addBodyParameter(key + "[city]", media.getCity());
			// Numbers go as String.valueOf, so a double 0 is sent as "0.0".
			params.addBodyParameter(key + "[longitude]", String.valueOf(media.getLongitude()));
			params.addBodyParameter(key + "[latitude]", String.valueOf(media.getLatitude()));
			params.addBodyParameter(key + "[phonetime]", String.valueOf(media.getCreateTime()));
		}
	}

	/**
	 * Answers a Handler.Callback: arg1 is ServerConstants.RESULT_CODE_OK (or the given success code)
	 * with the result in the message data under key, else the error code with its text in obj.
	 */
	private static class MessageCallback implements ResultCallback {
		private final Handler handler;
		private final int okCode;
		private final String key;

		MessageCallback(Handler.Callback callback, int okCode, String key) {
			// Bound to the main looper, so the Handler.Callback runs on the UI thread whichever
			// thread answers.
			this.handler = new Handler(Looper.getMainLooper(), callback);
			this.okCode = okCode;
			this.key = key;
		}

		@Override
		public void onSuccess(ParserResult result) {
			Message msg = handler.obtainMessage();
			// Success carries okCode and failures carry their error code, so callers tell them
			// apart by arg1 alone.
			msg.arg1 = okCode;
			// With no key the message has no data; the Handler delete call uses this.
			if (key != null) {
				Bundle data = new Bundle();
				data.putSerializable(key, result);
				msg.setData(data);
			}
			handler.sendMessage(msg);
		}

		@Override
		public void onFailure() {
			// Every failure without a server reply arrives as code 999 with a fixed network-error
			// text.
			onServerError(999, "网络异常、请检查网络连接");
		}

		@Override
		public void onServerError(int err, String text) {
			Message msg = handler.obtainMessage();
			msg.arg1 = err;
			// obj holds the text and the message has no data.
			msg.obj = text;
			handler.sendMessage(msg);
		}
	}

	// ---------------------------------------------------------------- account

	/** Login with mobile + password, or (empty password) with uid + the ssid of the last login. */
	public void userLogin(int acctype, String uid, String area, String mob, String ssid, String password, int autoLogin,
			String device, ResultCallback callback) {
		// acctype and autologin go as their decimal text.
		post("/v1/iuser/login", new UserParser(), callback, "acctype", acctype, "uid", uid, "area", area, "mob", mob,
				"ssid", ssid, "password", password, "autologin", autoLogin, "device", device);
	}

	public void qqLogin(String openId, String nickname, String head, int gender, ResultCallback callback) {
		post("/v1/iuser/qqlogin", new UserParser(), callback, "openid", openId, "nickname", nickname, "head", head,
				"gender", gender);
	}

	/**
	 * Asks the backend to send an SMS code to mob (type 1 register, 2 reset the password, 3 bind the
	 * phone); returns the reply body (status, validcode, mobile, errorcode...) or null.
	 */
	public String getValidCode(String area, String mob, int type) {
		// Blocks until the reply arrives, so call it off the main thread.
		return postForBody("/v1/iuser/getvalidcode", "area", area, "mob", mob, "type", type);
	}

	/** Registers mob with the SMS code it got; returns the reply body (the new user) or null. */
	public String register(String area, String mob, String validCode, String nickname, String password) {
		return postForBody("/v1/iuser/register", "area", area, "mob", mob, "validcode", validCode, "nickname", nickname,
				"password", password);
	}

	/** Sets a new password for mob with the SMS code it got; returns the reply body or null. */
	public String resetPassword(String area, String mob, String validCode, String password) {
		return postForBody("/v1/iuser/resetpwd", "area", area, "mob", mob, "validcode", validCode, "password", password);
	}

	/** A synchronous post whose reply body the caller reads itself (JsonUtil.parseJsonToMap). */
	private String postForBody(String path, Object... nameValues) {
		// A one-element array lets the anonymous parser hand the body out of the callback.
		final String[] body = new String[1];
		httpManager.postSync(url(path), signed(path, nameValues), new ResultParser() {
			@Override
			public ParserResult parse(String jsonData) {
				body[0] = jsonData;
				// postSync's own result is not used; only the captured body matters.
				return null;
			}
		});
		// null when no body reached the parser.
		return body[0];
	}

	public void modifyUser(UserInfo user, String area, MediaInfo avatar, String nickname, int birthday,
			StringCallback uploadCallback, ResultCallback callback) {
		// The task gets this manager to make its own calls on the pool thread.
		httpManager.execute2(new UserModifyTask(this, user, area, avatar, uploadCallback, nickname, birthday, callback));
	}

	public void modifyUserNickName(UserInfo user, String area, String nickname, ResultCallback callback) {
		modifyUser(user, area, null, nickname, 0, null, callback);
	}

	/** Changes (or binds) the user's mobile number. */
	public void modifyUserDetail(UserInfo user, String area, String newMobile, ResultCallback callback) {
		httpManager.execute2(new UserMobileTask(this, user, area, newMobile, callback));
	}

	/** The push token of this device. */
	public void setDevice(String sid, String ssid, String uid, String token, ResultCallback callback) {
		post("/v1/iuser/setdevice", new StatusParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "token", token);
	}

	/** Search by 拍拍号 (nid) or uid. */
	public void getUserInfo(String sid, String ssid, String uid, String nid, ResultCallback callback) {
		post("/v1/iuser/getuser", new UserListParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "nid", nid);
	}

	public void getUserSNS(String sid, String ssid, String uid, String myUid, ResultCallback callback) {
		post("/v1/iuser/getsns", new UserSnsParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "myuid", myUid);
	}

	/** action 1 follows toUid, 0 stops following. */
	public void setFollow(String sid, String ssid, String toUid, String uid, int action, ResultCallback callback) {
		post("/v1/iuser/setfollow", new StatusParser(), callback, "sid", sid, "ssid", ssid, "touid", toUid, "uid", uid,
				"action", action);
	}

	public void updateFollow(String sid, String ssid, String toUid, String uid, int action, ResultCallback callback) {
		setFollow(sid, ssid, toUid, uid, action, callback);
	}

	/** type 1: whom uid follows, 2: uid's fans. */
	public void getFollow(String sid, String ssid, String uid, String myUid, int type, long lastTime,
			ResultCallback callback) {
		post("/v1/iuser/getfollow", new FriendListParser(context, uid, false), callback, "sid", sid, "ssid", ssid,
				"uid", uid, "myuid", myUid, "type", type, "lasttime", lastTime / 1000);
	}

	/** The friend list, saved for uid by the parser. */
	public void getFriendList(Context ctx, String sid, String ssid, String uid, ResultCallback callback) {
		post("/v1/iuser/getfriends", new FriendListParser(ctx, uid, true), callback, "sid", sid, "ssid", ssid,
				"uid", uid);
	}

	public void getFriendInfo(String sid, String ssid, String fuid, ResultCallback callback) {
		post("/v1/iuser/getfriendinfo", new FriendInfoParser(fuid), callback, "sid", sid, "ssid", ssid, "fuid", fuid);
	}

	public void deleteFriend(String sid, String ssid, String uid, String fuid, ResultCallback callback) {
		post("/v1/iuser/delfriend", new StatusParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "fuid", fuid);
	}

	/** The remark (name) the user gives a friend. */
	public void modifyRelName(String sid, String ssid, String uid, String fuid, String remark, ResultCallback callback) {
		post("/v1/iuser/setremark", new StatusParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "fuid", fuid,
				"remark", remark);
	}

	/** A friend request (no fid) or an invitation into family fid with the role toType. */
	public void invite(String sid, String ssid, String fromUid, String toUid, String fromNickname, String toNickname,
			String fid, int fromType, int toType, String validMsg, String fromHead, String toHead, int flag,
			ResultCallback callback) {
		post("/v1/iuser/invite", new StatusParser(), callback, "sid", sid, "ssid", ssid, "fromuid", fromUid, "touid",
				toUid, "fromnickname", fromNickname, "tonickname", toNickname, "fid", fid, "fromtype", fromType, "totype",
				toType, "validmsg", validMsg, "fromhead", fromHead, "tohead", toHead, "flag", flag);
	}

	public void getInviteList(String sid, String ssid, String uid, int page, int pageSize, ResultCallback callback) {
		post("/v1/iuser/getinvites", new InviteParser(uid, 0), callback, "sid", sid, "ssid", ssid, "uid", uid,
				"page", page, "pagesize", pageSize);
	}

	/** Answers an invitation uid received: isaccept 1 agrees, 2 refuses. */
	public void answerInvite(String sid, String ssid, String uid, String inviteid, int isaccept,
			ResultCallback callback) {
		post("/v1/iuser/answerinvite", new StatusParser(), callback, "sid", sid, "ssid", ssid, "uid", uid,
				"inviteid", inviteid, "isaccept", isaccept);
	}

	// ---------------------------------------------------------------- files

	/**
	 * Uploads a file synchronously: first by its md5 alone ("秒传"), and when the backend does not
	 * have it, with its content. Returns the parsed reply or null.
	 */
	public ParserFileResult uploadFileAndFast(String uid, String localPath, String type) {
		// The md5 is computed once and sent with both attempts.
		String md5 = FileUtil.getFileMd5(localPath);
		ParserResult result = httpManager.postSync(url("/v1/ifile/fastupload"),
				signed("/v1/ifile/fastupload", "uid", uid, "itype", type, "md5", md5), new FileUploadParser());
		// Any failed fast upload, including no reply at all, falls back to sending the content.
		if (result == null || result.getStatus() != 1) {
			RequestParams params = signed(PATH_UPLOAD, "uid", uid, "itype", type, "md5", md5);
			// The file goes in after sig was computed from the body fields.
			params.addBodyParameter("file", new File(localPath));
			result = httpManager.postSync(url(PATH_UPLOAD), params, new FileUploadParser());
		}
		// The cast relies on FileUploadParser returning a ParserFileResult. A null result is
		// returned as null.
		return (ParserFileResult) result;
	}

	/** Uploads a media file with progress; the callback hears it under the media's local path. */
	public void uploadMedia(String uid, String bid, MediaInfo media, StringCallback callback) {
		// A media of a record being edited that is already on the server has no local file: it
		// keeps its resource.
		if (media.getLocalPath() == null && media.getResourceId() != null && media.getResourceId().length() > 0) {
			// Answered at once, on the caller's thread, with a null key because there is no local
			// path.
			callback.onResult(null, new ParserFileResult(media.getResourceId(), media.getResourceName(),
					media.getResourceUrl()));
			return;
		}
		// Unlike uploadFileAndFast, this upload also sends bid.
		RequestParams params = signed(PATH_UPLOAD, "uid", uid, "bid", bid, "itype", mediaType(media), "md5",
				media.getMd5());
		params.addBodyParameter("file", new File(media.getLocalPath()));
		// The local path is the key under which the callback hears progress and the result.
		httpManager.postAsync(url(PATH_UPLOAD), params, new ParserCallback(this, callback, media.getLocalPath()));
	}

	// ---------------------------------------------------------------- babies and families

	public void setBabyInfo(UserInfo user, BabyInfo baby, int relation, int birthday, MediaInfo head,
			StringCallback uploadCallback, ResultCallback callback) {
		httpManager.execute2(new BabyCreateTask(this, head, user, uploadCallback, relation, baby, birthday, callback));
	}

	public void updateBaby(UserInfo user, BabyInfo baby, int relType, MediaInfo head, StringCallback uploadCallback,
			ResultCallback callback) {
		httpManager.execute2(new BabyUpdateTask(this, head, user, uploadCallback, baby, relType, callback));
	}

	public void removeBaby(UserInfo user, String bid, String fid, ResultCallback callback) {
		post("/v1/ibaby/delbaby", new StatusParser(), callback, "sid", user.getSid(), "ssid", user.getSsid(), "uid",
				user.getUid(), "bid", bid, "fid", fid);
	}

	public void removeFamily(UserInfo user, String fid, ResultCallback callback) {
		post("/v1/ibaby/delfamily", new StatusParser(), callback, "sid", user.getSid(), "ssid", user.getSsid(), "uid",
				user.getUid(), "fid", fid);
	}

	/** The babies of the user's families; the parser updates the user's stored list. */
	public void getBabyList(UserInfo user, String lastTime, ResultCallback callback) {
		// lasttime is a String here and goes as given, without the /1000 that the long ms fields
		// get.
		post("/v1/ibaby/getbabylist", new BabyListParser(true), callback, "sid", user.getSid(), "ssid", user.getSsid(),
				"uid", user.getUid(), "lasttime", lastTime);
	}

	/** The babies of uid's friends. */
	public void getFriendBaby(String sid, String ssid, String uid, ResultCallback callback) {
		post("/v1/ibaby/getfriendbaby", new BabyListParser(false), callback, "sid", sid, "ssid", ssid, "uid", uid);
	}

	/** The growth (height and weight) records of baby bid. */
	public void getFriendBaby(String sid, String ssid, String bid, String lastTime, ResultCallback callback) {
		// Same name as the friend-babies call; the extra lastTime argument selects this overload.
		post("/v1/ibaby/getgrowth", new ActivityParser2(bid), callback, "sid", sid, "ssid", ssid, "bid", bid,
				"lasttime", lastTime);
	}

	/** Saves a growth record; a height or weight of -1 clears that value. */
	public void setGrowth(String sid, String ssid, RecordWeightHeightInfo record, ResultCallback callback) {
		post("/v1/ibaby/setgrowth", new StatusParser(), callback, "sid", sid, "ssid", ssid, "bid", record.getBid(),
				"rid", record.getRid(), "recordtime", record.getRecordtime(), "height", record.getHeight(), "weight",
				record.getWeight());
	}

	public void getFamily(UserInfo user, ResultCallback callback) {
		post("/v1/ibaby/getfamily", new FamilyListParser(), callback, "sid", user.getSid(), "ssid", user.getSsid(),
				"uid", user.getUid());
	}

	public void changeRole(String sid, String ssid, String memberUid, String fid, int relType, ResultCallback callback) {
		post("/v1/ibaby/setrole", new StatusParser(), callback, "sid", sid, "ssid", ssid, "muid", memberUid, "fid", fid,
				"reltype", relType);
	}

	public void removeFamilyMember(String sid, String ssid, String uid, String memberUid, String fid,
			ResultCallback callback) {
		post("/v1/ibaby/delmember", new StatusParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "muid",
				memberUid, "fid", fid);
	}

	/** Media counts by type of baby bid, or (bid null) of what uid posted in family fid. */
	public void getMediaCount(String sid, String ssid, String uid, String fid, String bid, ResultCallback callback) {
		post("/v1/ibaby/getmediacount", new MediaCountParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "fid",
				fid, "bid", bid);
	}

	public void syncVacs(String sid, String ssid, String bid, long lastTime, String vacs, ResultCallback callback) {
		// lastTime in ms goes as seconds.
		post("/v1/ibaby/syncvacs", new VaccineParser(), callback, "sid", sid, "ssid", ssid, "bid", bid, "lasttime",
				lastTime / 1000, "vacs", vacs);
	}

	// ---------------------------------------------------------------- records

	/** Publishes a new record: scope 1 the family timeline, 2 the public square, 3 both. */
	public void setNewPost(UserInfo user, GrowItemInfo item, int scope, ResultHandler handler) {
		// areaname always goes empty. posttime goes in seconds.
		RequestParams params = signed("/v1/ibaby/setTracker", "sid", user.getSid(), "ssid", user.getSsid(), "bid",
				item.getBid(), "uid", user.getUid(), "uname", user.getNickName(), "uhead", user.getHead(), "idata",
				item.getMessage(), "posttime", item.getPostTime() / 1000, "areaname", "", "scope", scope);
		addMedia(params, item.getMediaList());
		// The ResultHandler post, so the handler runs on the pool thread.
		post("/v1/ibaby/setTracker", params, handler);
	}

	public void modifyRecord(UserInfo user, GrowItemInfo item, ResultHandler handler) {
		httpManager.execute2(new TrackerEditTask(this, user, item, handler));
	}

	/** Puts an item's uploaded media into its baby's album. */
	public void releaseAlbumItem(GrowItemInfo item, ResultHandler handler) {
		// Takes the user from AppContext.currentUser rather than from an argument, so a user must
		// be logged in.
		UserInfo user = AppContext.currentUser;
		RequestParams params = signed("/v1/ibaby/setalbum", "sid", user.getSid(), "ssid", user.getSsid(), "bid",
				item.getBid(), "uid", user.getUid(), "posttime", item.getPostTime() / 1000);
		addMedia(params, item.getMediaList());
		post("/v1/ibaby/setalbum", params, handler);
	}

	/** A page of baby bid's timeline older than lastPostTime (ms; 0 = the newest page). */
	public void getGrowupOfPage(String sid, String ssid, String bid, String tid, long lastPostTime,
			ResultCallback callback) {
		post("/v1/ibaby/getTrackers", new GrowUpParser(bid, true), callback, "sid", sid, "ssid", ssid, "bid", bid,
				"tid", tid, "lasttime", lastPostTime / 1000, "direction", 0);
	}

	/** One record (tid) of baby bid, answered as a ParserGrowItem under Constants.COMMON_GROW_INTENT_GROW_ITEM. */
	public void getGrowupOfPage(String sid, String ssid, String bid, String tid, long lastPostTime,
			Handler.Callback callback) {
		// Same path and fields as the list variant, but only the first record of the reply is
		// used.
		post("/v1/ibaby/getTrackers", new GrowPageParser(bid), growItemCallback(callback), "sid", sid, "ssid", ssid,
				"bid", bid, "tid", tid, "lasttime", lastPostTime / 1000, "direction", 0);
	}

	/** The records of baby bid newer than mark (ms; 0 = the newest page). */
	public void getNewGrowupOfPage(String sid, String ssid, String bid, long mark, ResultCallback callback) {
		post("/v1/ibaby/getTrackers", new GrowUpParser(bid, true), callback, "sid", sid, "ssid", ssid, "bid", bid,
				"tid", "", "lasttime", mark / 1000, "direction", 1);
	}

	/**
	 * A page of the public square: by time (direction 1 newer than time, 0 older; time in ms) or,
	 * with hot 1, page number page of the most liked.
	 */
	public void getGrowupOfBabygroup(String sid, String ssid, String uid, String bid, String tid, long time,
			int direction, int hot, int page, ResultCallback callback) {
		post("/v1/ibaby/getsquare", new GrowUpParser(bid, false), callback, "sid", sid, "ssid", ssid, "uid", uid, "bid",
				bid, "tid", tid, "lasttime", time / 1000, "direction", direction, "hot", hot, "page", page);
	}

	/** One record (tid) of the square, answered as getGrowupOfPage's Handler variant does. */
	public void getGrowupOfBabygroup(String sid, String ssid, String uid, String bid, String tid, long time,
			int direction, int hot, int page, Handler.Callback callback) {
		post("/v1/ibaby/getsquare", new GrowPageParser(bid), growItemCallback(callback), "sid", sid, "ssid", ssid,
				"uid", uid, "bid", bid, "tid", tid, "lasttime", time / 1000, "direction", direction, "hot", hot, "page",
				page);
	}

	/** The single record of a GrowPageParser result as a ParserGrowItem with its baby. */
	private ResultCallback growItemCallback(Handler.Callback callback) {
		final MessageCallback target = new MessageCallback(callback, ServerConstants.RESULT_CODE_OK,
				Constants.COMMON_GROW_INTENT_GROW_ITEM);
		return new ResultCallback() {
			@Override
			public void onSuccess(ParserResult result) {
				List<GrowItemInfo> items = ((ParserGrowPageInfo) result).getItemInfoList();
				// An empty page becomes server error 705 with a "deleted" text, so the screen
				// handles a missing record like any refusal.
				if (items == null || items.isEmpty()) {
					target.onServerError(705, "不存在，可能已删除");
					return;
				}
				GrowItemInfo item = items.get(0);
				// The baby is rebuilt from the item's b* fields only; the other BabyInfo fields
				// keep their defaults.
				BabyInfo baby = new BabyInfo();
				baby.setBid(item.getBid());
				baby.setNickName(item.getBname());
				baby.setHead(item.getBhead());
				baby.setBirthday(item.getBbirthday());
				baby.setBirthtype(item.getBbirthtype());
				ParserGrowItem growItem = new ParserGrowItem();
				// Status 1 marks the built result as a success, as the parsers do.
				growItem.setStatus(1);
				growItem.setGrowItem(item);
				growItem.setBaby(baby);
				target.onSuccess(growItem);
			}

			@Override
			public void onFailure() {
				target.onFailure();
			}

			@Override
			public void onServerError(int err, String msg) {
				target.onServerError(err, msg);
			}
		};
	}

	public void deleteRecord(UserInfo user, String rid, int scope, ResultCallback callback) {
		post("/v1/ibaby/delTracker", new StatusParser(), callback, "sid", user.getSid(), "ssid", user.getSsid(), "uid",
				user.getUid(), "rid", rid, "scope", scope);
	}

	/** Deletes a record; arg1 is ServerConstants.RESULT_CODE_SUCCESS on success. */
	public void deleteGrowupRecordOfBabygroup(String sid, String ssid, String uid, String rid, int scope,
			Handler.Callback callback) {
		post("/v1/ibaby/delTracker", new StatusParser(),
				new MessageCallback(callback, ServerConstants.RESULT_CODE_SUCCESS, null), "sid", sid, "ssid", ssid, "uid",
				uid, "rid", rid, "scope", scope);
	}

	// ---------------------------------------------------------------- likes and comments

	/** Likes a record (id = rid, mediaType 0) or one of its media (id = resid, mediaType 1 photo, 2 audio, 3 video). */
	public void setLike(UserInfo user, BabyInfo baby, String id, int mediaType, int likeType, String pict, int scope,
			ResultCallback callback) {
		post("/v1/ibaby/setlike", new StatusParser(), callback, "sid", user.getSid(), "ssid", user.getSsid(), "uid",
				user.getUid(), "uname", user.getNickName(), "uhead", user.getHead(), "bid",
				baby == null ? "" : baby.getBid(), "rid", id, "rtype", mediaType, "type", likeType, "pict", pict, "scope",
				scope);
	}

	public void postLike(UserInfo user, BabyInfo baby, String id, int mediaType, int likeType, String pict, int scope,
			ResultCallback callback) {
		setLike(user, baby, id, mediaType, likeType, pict, scope, callback);
	}

	public void sendLike(UserInfo user, BabyInfo baby, String id, int mediaType, int likeType, String pict, int scope,
			ResultCallback callback) {
		setLike(user, baby, id, mediaType, likeType, pict, scope, callback);
	}

	/** Likes, then answers with the refreshed like list under "likesInfo". */
	public void setLike(final UserInfo user, BabyInfo baby, final String id, int mediaType, int likeType, String pict,
			int scope, Handler.Callback callback) {
		// The like list is fetched only after the like succeeds. Whichever call fails, the
		// callback hears it once.
		final MessageCallback target = new MessageCallback(callback, ServerConstants.RESULT_CODE_OK, "likesInfo");
		setLike(user, baby, id, mediaType, likeType, pict, scope, new ResultCallback() {
			@Override
			public void onSuccess(ParserResult result) {
				// Page 0 asks for the first page of likes on the same id.
				getLikes(user.getSid(), user.getSsid(), id, 0, target);
			}

			@Override
			public void onFailure() {
				target.onFailure();
			}

			@Override
			public void onServerError(int err, String msg) {
				target.onServerError(err, msg);
			}
		});
	}

	/** The likes of a record or media id, page from 1 (0 = the first). */
	public void getLikes(String sid, String ssid, String id, int page, ResultCallback callback) {
		post("/v1/ibaby/getlikes", new LikeParser(), callback, "sid", sid, "ssid", ssid, "rid", id, "page", page);
	}

	public void getLikeList(String sid, String ssid, String id, int page, ResultCallback callback) {
		getLikes(sid, ssid, id, page, callback);
	}

	public void loadLikes(String sid, String ssid, String id, int page, ResultCallback callback) {
		getLikes(sid, ssid, id, page, callback);
	}

	public void getLikesPage(String sid, String ssid, String resid, int page, ResultCallback callback) {
		getLikes(sid, ssid, resid, page, callback);
	}

	/** Comments on record rid, as a reply to atUid when it is given. */
	public void setComment(UserInfo user, BabyInfo baby, String rid, int mediaType, String pict, String atUid,
			String atUname, String comment, int scope, ResultCallback callback) {
		post("/v1/ibaby/setcomment", new StatusParser(), callback, "sid", user.getSid(), "ssid", user.getSsid(), "uid",
				user.getUid(), "uname", user.getNickName(), "uhead", user.getHead(), "bid",
				baby == null ? "" : baby.getBid(), "rid", rid, "rtype", mediaType, "pict", pict, "atuid", atUid,
				"atuname", atUname, "comment", comment, "scope", scope);
	}

	public void postComment(UserInfo user, BabyInfo baby, String rid, int mediaType, String pict, String atUid,
			String atUname, String comment, int scope, ResultCallback callback) {
		setComment(user, baby, rid, mediaType, pict, atUid, atUname, comment, scope, callback);
	}

	public void sendComment(UserInfo user, BabyInfo baby, String rid, int mediaType, String pict, String atUid,
			String atUname, String comment, int scope, ResultCallback callback) {
		setComment(user, baby, rid, mediaType, pict, atUid, atUname, comment, scope, callback);
	}

	/** Comments (the text first here), then answers with the refreshed comments under "commentsInfo". */
	public void setComment(final UserInfo user, BabyInfo baby, final String rid, int mediaType, String pict,
			String comment, String atUid, String atUname, int scope, Handler.Callback callback) {
		final MessageCallback target = new MessageCallback(callback, ServerConstants.RESULT_CODE_OK, "commentsInfo");
		// The Handler variant takes the comment before atUid/atUname. This call puts them back in
		// the ResultCallback order.
		setComment(user, baby, rid, mediaType, pict, atUid, atUname, comment, scope, new ResultCallback() {
			@Override
			public void onSuccess(ParserResult result) {
				// The refreshed comments are fetched only after the comment succeeds.
				getComments(user.getSid(), user.getSsid(), rid, target);
			}

			@Override
			public void onFailure() {
				target.onFailure();
			}

			@Override
			public void onServerError(int err, String msg) {
				target.onServerError(err, msg);
			}
		});
	}

	public void getComments(String sid, String ssid, String rid, ResultCallback callback) {
		post("/v1/ibaby/getcomments", new CommentsParser(), callback, "sid", sid, "ssid", ssid, "rid", rid);
	}

	public void loadComments(String sid, String ssid, String rid, ResultCallback callback) {
		getComments(sid, ssid, rid, callback);
	}

	/** Likes and comments others made on the user's records: direction 1 newer than lastTime (ms), 0 older. */
	public void getDynamicMessage(String sid, String ssid, String uid, long lastTime, int direction,
			ResultCallback callback) {
		post("/v1/ibaby/getdynamic", new DynamicListParser(), callback, "sid", sid, "ssid", ssid, "uid", uid,
				"lasttime", lastTime / 1000, "direction", direction);
	}

	// ---------------------------------------------------------------- messages and stickers

	/** The user's messages newer than the last one read (the parser keeps its time). */
	public void getMessage(String sid, String ssid, String uid, ResultCallback callback) {
		long lastTime = 0;
		// A per-user key. When the key or the preferences are missing, lastTime 0 is sent.
		String key = CacheKeys.prefixWithUserId("lastTime_getSimpleMessage");
		if (key != null && AppContext.getPreferences() != null) {
			lastTime = AppContext.getPreferences().getLong(key, 0);
		}
		post("/v1/imsg/getmessage", new MessageParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "lasttime",
				lastTime);
	}

	public void getNewMessages(String sid, String ssid, String uid, ResultCallback callback) {
		getMessage(sid, ssid, uid, callback);
	}

	/** The sticker sets; the parser caches them. */
	public void fetchStickers(String sid, String ssid, ResultCallback callback) {
		post("/v1/ibaby/getstickers", new StickerParser(false), callback, "sid", sid, "ssid", ssid);
	}

	// ---------------------------------------------------------------- activities

	/** Activity aid, or ("") the running ones. */
	public void getActivity(String sid, String ssid, String aid, ResultCallback callback) {
		post("/v1/iact/getactivity", new ActivityParser(), callback, "sid", sid, "ssid", ssid, "aid", aid);
	}

	public void getActivityHistory(String sid, String ssid, int page, int pageSize, ResultCallback callback) {
		post("/v1/iact/gethistory", new ActivityHistoryParser(), callback, "sid", sid, "ssid", ssid, "page", page,
				"pagesize", pageSize);
	}

	/** The entries of activity aid (showAll false: the user's own), older than lastPostTime (ms, 0 = newest). */
	public void getActRecords(String sid, String ssid, String uid, String aid, long lastPostTime, boolean showAll,
			int page, int pageSize, ResultCallback callback) {
		post("/v1/iact/getrecords", new ActivityRecordParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "aid",
				aid, "lasttime", lastPostTime / 1000, "showall", showAll ? 1 : 0, "page", page, "pagesize", pageSize);
	}

	public void setActTrackLike(String sid, String ssid, String uid, String ownerUid, String bid, String tid,
			ResultCallback callback) {
		post("/v1/iact/settracklike", new StatusParser(), callback, "sid", sid, "ssid", ssid, "uid", uid, "touid",
				ownerUid, "bid", bid, "tid", tid);
	}

	/** The number of participants of activity aid. */
	public void getPartIn(String sid, String ssid, String aid, ResultCallback callback) {
		post("/v1/iact/getpartin", new PartinParser(), callback, "sid", sid, "ssid", ssid, "aid", aid);
	}

	/** Joins activity aid with baby bid and the uploaded media. */
	public void joinActivity(String sid, String ssid, String uid, String uname, String uhead, String bid, String aid,
			List mediaList, ResultCallback callback) {
		RequestParams params = signed("/v1/iact/join", "sid", sid, "ssid", ssid, "uid", uid, "uname", uname, "uhead",
				uhead, "bid", bid, "aid", aid);
		// Only media that are already uploaded are sent; see addMedia.
		addMedia(params, mediaList);
		// Answered through a ResultCallback, unlike setNewPost's ResultHandler.
		post("/v1/iact/join", params, new StatusParser(), callback);
	}
}
