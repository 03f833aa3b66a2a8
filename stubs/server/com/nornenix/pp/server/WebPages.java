/*
 * Local stand-in for the app's backend server (not the real service): the web pages the app shows
 * in its WebViews, in their plainest form, made from what the server keeps — the licence, a baby's
 * growth album (/sharegrowth), an event entry's photos (/app/shareus), an event's info page
 * (/app/activity) and the preview of a photo list being made (/app/preview), which shows the
 * photos the app hands its page through the "jsAndroid" bridge.
 */
package com.nornenix.pp.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WebPages {

	private final Store store;

	WebPages(Store store) {
		this.store = store;
	}

	void register(Map<String, LocalServer.Page> pages) {
		pages.put("/license.html", r -> page("软件许可协议",
				"<p>本软件供家长记录和分享宝宝的成长。使用本软件即表示你同意：你上传的照片、录音和文字归你所有，"
						+ "仅在你的家庭和你选择分享的范围内展示；请勿上传他人的隐私或违法内容。</p>"));
		pages.put("/sharegrowth", this::growth);
		pages.put("/app/shareus", this::entry);
		pages.put("/app/activity", this::activity);
		pages.put("/app/preview", r -> page("预览", "<div id=\"list\"></div><script>"
				+ "var list = JSON.parse(jsAndroid.getMediaList()), html = '';"
				+ "for (var i = 0; i < list.length; i++) html += '<p><img src=\"' + list[i].url + '\" width=\"100%\"></p>';"
				+ "document.getElementById('list').innerHTML = html;</script>"));
	}

	/** The baby's records that hold photos, newest first, each under its date. */
	private String growth(Request r) {
		Store.Baby b = store.babies.get(r.get("bid"));
		if (b == null) return page("幸福时刻", "<p>没有这个宝宝</p>");
		List<Store.Record> records = new ArrayList<Store.Record>();
		for (Store.Record rec : store.records.values()) {
			if (rec.bid.equals(b.bid)) records.add(rec);
		}
		records.sort(Comparator.comparingLong((Store.Record rec) -> rec.post).reversed());
		StringBuilder body = new StringBuilder("<h1>" + escape(b.nickname) + "的幸福时刻</h1>");
		for (Store.Record rec : records) {
			String photos = photos(rec.media);
			if (photos.isEmpty()) continue;
			body.append("<h2>").append(date(rec.post)).append("</h2><p>").append(escape(rec.txt)).append("</p>")
					.append(photos);
		}
		return page(b.nickname + "的幸福时刻", body.toString());
	}

	/** One entry of an event: its baby and photos. */
	private String entry(Request r) {
		Store.Entry e = store.entries.get(r.get("tid"));
		if (e == null) return page("影集", "<p>没有这个作品</p>");
		Store.Baby b = store.babies.get(e.bid);
		String name = (b == null ? "" : b.nickname) + "的影集";
		return page(name, "<h1>" + escape(name) + "</h1><p>" + escape(e.uname) + " " + date(e.posttime) + "</p>"
				+ photos(e.media));
	}

	/** An event's subject and dates. */
	private String activity(Request r) {
		Store.Activity a = store.activities.get(r.get("aid"));
		if (a == null) return page("活动", "<p>没有这个活动</p>");
		return page(a.subject, "<h1>" + escape(a.subject) + "</h1><p>活动时间：" + date(a.begintime) + " 至 "
				+ date(a.endtime) + "</p>");
	}

	private static String photos(List<Store.Media> media) {
		StringBuilder html = new StringBuilder();
		for (Store.Media m : media) {
			if ("1".equals(m.rst)) html.append("<p><img src=\"").append(escape(m.resurl)).append("\" width=\"100%\"></p>");
		}
		return html.toString();
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + escape(title) + "</title></head><body>" + body + "</body></html>";
	}

	/** A Unix time (seconds) as yyyy-MM-dd. */
	private static String date(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
