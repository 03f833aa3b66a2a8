/*
 * Stores serializable objects and ints in private SharedPreferences files, where key (or
 * KeySharePrefrences) names the file and value (or keyName) names the entry inside it. putObject
 * serializes with ObjectOutputStream, Base64-encodes the bytes and commits the string. getObject
 * reverses those steps, so the stored class must be loadable when it is read back.
 */
package com.nornenix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PrefsUtil {

	public static Object getObject(Context context, String key, String value) {
		Object object = null;
		SharedPreferences prefs = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		String preference = prefs.getString(value, "");
		// A missing entry reads as the empty string and returns null; corrupt data or an unknown
		// class also leaves null.
		if (preference != null && !"".equals(preference)) {
			byte[] base64 = Base64.decode(preference.getBytes(),
					Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				object = ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (ois != null)
						ois.close();
					if (bais != null)
						bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}

	public static void putObject(Context context, String key, String value,
			Object obj) {
		SharedPreferences prefs = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			// A non-serializable object throws NotSerializableException, an IOException, so
			// nothing is stored for that entry.
			oos.writeObject(obj);
			String Base64Date = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			editor.putString(value, Base64Date);
			// commit writes synchronously before returning.
			editor.commit();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null)
					oos.close();
				if (baos != null)
					baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean putInt(Context context, String KeySharePrefrences,
			String keyName, int value) {
		SharedPreferences preferences = context.getSharedPreferences(
				KeySharePrefrences, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(keyName, value);
		// Returns commit's result, which is false when the write to storage fails.
		return editor.commit();
	}

	public static int getInt(Context context, String KeySharePrefrences,
			String keyName) {
		// -1 stands for absent, so a stored -1 can't be told apart from a missing entry.
		return getIntOrDefault(context, KeySharePrefrences, keyName, -1);
	}

	public static int getIntOrDefault(Context context,
			String KeySharePrefrences, String keyName, int defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(
				KeySharePrefrences, Context.MODE_PRIVATE);
		return preferences.getInt(keyName, defaultValue);
	}

}
