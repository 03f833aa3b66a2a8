package com.nornenix.pp.manager;

/**
 * Preferences helper that AppManager builds and holds; no code calls into it yet (the screens use
 * com.nornenix.util.PrefsUtil).
 */
public class PreferenceHelper {
}
