/*
 * Holds one share target's label, icon and app package; the icon resource also identifies the
 * target when a tap is dispatched.
 */
package com.nornenix.pp.common.view;

class ShareItem {

    String activityName;
    int iconRes;
    String packageName;
    final ShareDialog owner;
    String label;

    public ShareItem(ShareDialog owner, String label, int icon, String activityName, String packageName) {
      this.owner = owner;
      this.label = label;
      this.iconRes = icon;
      this.activityName = activityName;
      this.packageName = packageName;
    }
  }
