// Stand-in for the JPush SDK (a push service that cannot run here): nothing registers with the
// push servers and no pushed message arrives. As a push client does, it hands the device a
// registration id once initialised: one stable id for this package on this device.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    /** "" until init, as before a registration. */
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "/" + Build.FINGERPRINT;
        registrationId = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + device)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
