/*
 * Runnable that starts a dispatch once a network is present: with a non-null receiver context it
 * asks NetworkUtil for the network type and, if that is non-zero, hands a new DispatchConfig built
 * from the context to the shared Dispatcher. Any exception is printed and dropped so the calling
 * thread carries on.
 */
package com.nornenix.pp.receiver;

import com.nornenix.pp.dispatch.DispatchConfig;
import com.nornenix.pp.dispatch.Dispatcher;
import com.nornenix.util.NetworkUtil;

/**
 * 网络可用时提交分发任务
 */
class DeviceRegistrationTask implements Runnable {

    final PaiPaiMainReceiver receiver;

    DeviceRegistrationTask(PaiPaiMainReceiver paiPaiMainReceiver) {
        receiver = paiPaiMainReceiver;
    }

    @Override
    public void run() {
        if (receiver.context != null) {
            try {
                int networkType = NetworkUtil
                        .getNetworkType(receiver.context);
                // A type of 0 is taken as no network, so nothing is dispatched.
                if (networkType != 0) {
                    Dispatcher.getInstance().dispatch(
                            new DispatchConfig(receiver.context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
