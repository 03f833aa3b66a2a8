// Stand-in for the QQ open SDK (Tencent sign-in and share, an outside service that cannot run
// here): the profile request (UserInfo under the name the app uses). Without a signed-in session
// it answers with an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.b.QQToken;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

public class a_2 {
    public a_2(Context context, QQToken token) {
    }

    /** Asks for the user's profile. */
    public void a(b listener) {
        // Always fails here, whatever the token; the SDK asks the server.
        listener.a(new d(-1, "not logged in", "not logged in"));
    }
}
