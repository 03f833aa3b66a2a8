// Stand-in for the QQ open SDK (Tencent sign-in and share, an outside service that cannot run
// here): the session token of an app id. Without a sign-in it holds no open id or access token.
package com.tencent.connect.b;

public class QQToken {
    public final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
