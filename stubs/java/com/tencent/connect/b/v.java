// Stand-in for the QQ open SDK (Tencent sign-in and share, an outside service that cannot run
// here): the auth entry (QQAuth under the name the app uses). No session is ever valid.
package com.tencent.connect.b;

import android.content.Context;

public class v {
    private v() {
    }

    public static v a(String appId, Context context) {
        return new v();
    }

    /** Whether a session is valid. */
    public boolean b() {
        return false;
    }
}
