// Stand-in for the QQ open SDK (Tencent sign-in and share, an outside service that cannot run
// here): its result listener (IUiListener under the name the app uses). a(Object) is the answer
// (a JSONObject), a(d) an error, b() a cancel.
package com.tencent.tauth;

public interface b {
    void a(Object response);

    void a(d error);

    void b();
}
