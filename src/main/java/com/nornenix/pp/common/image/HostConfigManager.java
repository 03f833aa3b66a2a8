/*
 * Lazily creates one shared instance that loads host entries from the hostconfig.properties asset
 * and maps each entry's host name to that entry; getHost returns null for a name that was not
 * loaded.
 */
package com.nornenix.pp.common.image;

import com.nornenix.pp.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class HostConfigManager {

	Map hosts = new HashMap();

	boolean loaded = false;

	public static HostConfigManager getInstance() {
		if (instance == null) {
			instance = new HostConfigManager();
			instance.loadHosts();
		}
		return instance;
	}

	protected HostConfigManager() {
	}

	public static Properties loadHostProperties() {
		Properties hostProps = new Properties();
		try {
			InputStream is = AppContext.getInstance().getAssets().open("hostconfig.properties");
			if (is == null) {
				hostProps = null;
			} else {
				hostProps.load(is);
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			hostProps = null;
		}
		return hostProps;
	}

	static HostConfigManager instance = null;

	public HostConfigEntry getHost(String domain){
		return (HostConfigEntry)hosts.get(domain);
	}

	void loadHosts() {
		if (loaded){
			return;
		}
		// The flag is set before reading, so a missing asset, a missing hostcount or a failed load
		// is not retried later.
		loaded = true;

		Properties hostProps = loadHostProperties();
		if (hostProps == null){
			return;
		}

		String countStr = hostProps.getProperty("hostcount");
		if (countStr == null){
			return;
		}

		int count = Integer.valueOf(countStr);

		// With hostcount=2 this reads host0, dianxin0, liantong0, then host1 and so on. A missing
		// key becomes null, a repeated host overwrites the earlier entry, and mobileHost keeps its
		// empty default.
		for (int i = 0; i < count; i++) {
			HostConfigEntry entry = new HostConfigEntry(this);
			entry.host = hostProps.getProperty("host" + i);
			entry.telecomHost = hostProps.getProperty("dianxin" + i);
			entry.unicomHost = hostProps.getProperty("liantong" + i);
			hosts.put(entry.host, entry);
		}
	}

}
