/*
 * On message 10, retries the receiver's push-token upload while fewer than five retries have run,
 * and ignores all other messages. super() binds it to the looper of the thread that constructs it.
 */
package com.nornenix.pp.receiver;

import android.os.Handler;
import android.os.Message;

class TokenRetryHandler extends Handler {
    final PaiPaiMainReceiver receiver;

    TokenRetryHandler(PaiPaiMainReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 10:
            if (receiver.retryCount < 5) {
                receiver.retryCount++;
                receiver.uploadPushToken();
            }
            break;
        }
    }
}
