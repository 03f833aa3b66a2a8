/*
 * Local stand-in for the app's backend server (not the real service): the service pages of the
 * app's other hosts, which answer plain JSON without the API envelope — the update check
 * (GET /service/getupdate.ashx) and feedback (POST /feed/FeedBack.aspx, form field jsondata).
 */
package com.nornenix.pp.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ServiceApi extends Api {

	ServiceApi(Store store) {
		super(store);
	}

	@Override
	void register(Map<String, LocalServer.Handler> pages) {
		pages.put("/service/getupdate.ashx", this::getUpdate);
		pages.put("/feed/FeedBack.aspx", this::feedback);
	}

	/** The published package, or version 0.0.0.0 (nothing newer) while there is none. */
	private Map<String, Object> getUpdate(Request r) {
		Store.Update u = store.update;
		if (u == null) return Json.obj("Maxversion", "0.0.0.0", "AppUrl", "", "Descrip", "");
		return Json.obj("Maxversion", u.version, "AppUrl", "http://" + r.host + "/files/" + u.resid + ".apk",
				"Descrip", u.desc);
	}

	/** Type 1 lists what this PCID sent (with any answers), type 2 keeps a new text. */
	private Map<String, Object> feedback(Request r) {
		JSONObject json;
		try {
			json = new JSONObject(r.get("jsondata"));
		} catch (JSONException e) {
			return Json.obj("result", "0");
		}
		String pcid = json.optString("PCID");
		if (pcid.length() == 0) return Json.obj("result", "0");
		List<Store.Feedback> sent = store.feedback.get(pcid);
		if ("2".equals(json.optString("Type"))) {
			String text = json.optString("Feed").trim();
			if (text.length() == 0) return Json.obj("result", "0");
			if (sent == null) {
				sent = new ArrayList<Store.Feedback>();
				store.feedback.put(pcid, sent);
			}
			Store.Feedback f = new Store.Feedback();
			f.content = text;
			f.inDate = date();
			sent.add(f);
			return Json.obj("result", "1");
		}
		List<Object> data = new ArrayList<Object>();
		if (sent != null) {
			for (Store.Feedback f : sent) {
				data.add(Json.obj("FeedBack", f.reply, "InDate", f.inDate, "FeedBackDate", f.replyDate, "FeedContent",
						f.content));
			}
		}
		return Json.obj("result", "1", "data", data);
	}

	static String date() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
