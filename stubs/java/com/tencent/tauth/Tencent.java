// Stand-in for the QQ open SDK (Tencent sign-in and share, an outside service that cannot run
// here): the SDK's entry class. There is no QQ to sign in with or share to: a login answers as a
// user who cancelled, the session is never valid, and a share reports a cancel to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.b.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, b listener) {
        listener.b();
    }

    public void logout(Context context) {
    }

    public boolean isSessionValid() {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, b listener) {
        if (listener != null) {
            listener.b();
        }
    }

    /**
     * Empty, unlike the SDK, which clears its stored session; none exists here.
     */
    public void shareToQzone(Activity activity, Bundle params, b listener) {
        if (listener != null) {
            listener.b();
        }
    }
}
