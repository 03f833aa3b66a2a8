/*
 * Runnable that does nothing but call syncVaccineInfo on the receiver given to its constructor.
 */
package com.nornenix.pp.receiver;

/**
 * 触发与服务器的疫苗数据同步
 */
class PeriodicSyncTask implements Runnable {

    final PaiPaiMainReceiver receiver;

    PeriodicSyncTask(PaiPaiMainReceiver paiPaiMainReceiver) {
        receiver = paiPaiMainReceiver;
    }

    @Override
    public void run() {
        receiver.syncVaccineInfo();
    }

}
