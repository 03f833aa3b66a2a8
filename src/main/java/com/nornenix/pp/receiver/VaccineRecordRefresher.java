/*
 * Runnable that looks in the local vaccine database for a reminder due at the current minute for
 * the current baby and, when one is found, shows it, marks it selected, saves that state and
 * broadcasts a vaccine list refresh. It creates the receiver's VaccineDbManager on first use and
 * keeps it on the receiver for later runs.
 */
package com.nornenix.pp.receiver;

import android.content.Intent;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.data.MediaItem;
import com.nornenix.pp.db.VaccineDbManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 刷新疫苗记录的线程
 * 实现提醒逻辑
 */
class VaccineRecordRefresher implements Runnable {

    final PaiPaiMainReceiver receiver;

    VaccineRecordRefresher(PaiPaiMainReceiver paiPaiMainReceiver) {
        receiver = paiPaiMainReceiver;
    }

    @Override
    public void run() {
        if (receiver.vaccineDao == null) {
            receiver.vaccineDao = new VaccineDbManager(receiver.context);
        }

        if (receiver.vaccineDao != null) {
            // The current time is cut to minutes in yyyy-MM-dd HH:mm form before being passed to
            // the lookup.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = simpleDateFormat.format(new Date());
            // With no current baby the id and name stay empty and are still passed to the lookup.
            String id = "";
            String name = "";
            if (AppContext.currentBaby != null) {
                id = AppContext.currentBaby.getBid();
                name = AppContext.currentBaby.getNickName();
            }

            MediaItem mediaItem = receiver.vaccineDao.findRemindVaccine(time, id, name);
            if (mediaItem != null) {
                receiver.showVaccineNotification(mediaItem);
                // The state is saved before the broadcast so the refreshed list reads the updated
                // item.
                mediaItem.setSelected(true);
                receiver.vaccineDao.updateVaccinateState(mediaItem);

                // refresh UI
                Intent intent = new Intent();
                intent.setAction("com.nornenix.pp.refreshVaccineList");
                receiver.context.sendBroadcast(intent);
            }
        }
    }

}
