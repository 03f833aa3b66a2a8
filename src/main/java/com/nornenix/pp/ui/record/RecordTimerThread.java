/*
 * Background ticker that posts message 0 to RecordActivity's handler about once a second while the
 * recorder is in play state 1 or 2. In state 1 it updates elapsedSeconds from a counter, and in
 * state 2 from the play position.
 */
package com.nornenix.pp.ui.record;

class RecordTimerThread extends Thread {
    final RecordActivity activity;

    RecordTimerThread(RecordActivity a) { activity = a; }

    @Override
    public void run() {
        while ((activity.recordSeconds < 180 && activity.recorder.getPlayState() == 1)
                || activity.recorder.getPlayState() == 2) {
            activity.handler.sendEmptyMessage(0);
            try { sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
            if (activity.recorder.getPlayState() == 1) {
                activity.recordSeconds = ++activity.recordSeconds;
                activity.elapsedSeconds = activity.recordSeconds;
                // Example: at 179 in state 1, the next tick makes 180 and posts 0 then 1. The loop
                // condition then no longer holds for state 1.
                if (activity.recordSeconds == 180) {
                    activity.handler.sendEmptyMessage(0);
                    activity.handler.sendEmptyMessage(1);
                }
            } else if (activity.recorder.getPlayState() == 2) {
                activity.recordMark = activity.recorder.getPlayPosition();
                activity.elapsedSeconds = activity.recordMark;
                activity.handler.sendEmptyMessage(0);
            }
        }
    }
}
