// Stand-in for the QQ open SDK (Tencent sign-in and share, an outside service that cannot run
// here): its error (UiError under the name the app uses): a code, a message and a detail.
package com.tencent.tauth;

public class d {
    public int a;
    public String b;
    public String c;

    public d(int code, String message, String detail) {
        a = code;
        b = message;
        c = detail;
    }
}
