/*
 * Thread that, while the service's running flag stays true, requests new messages for the
 * service's user with a new MessagePollCallback and then sleeps 60 seconds. Clearing the flag ends
 * the loop after the current sleep; an interrupt is printed and the loop goes on.
 */
package com.nornenix.pp.service;

class MessagePollThread extends Thread {

    final MessageService service;

    MessagePollThread(MessageService messageService) {
        service = messageService;
    }

    public void run() {
        while (service.running) {
            String sid = service.user.getSid();
            String ssid = service.user.getSsid();
            String uid = service.user.getUid();
            service.messageManager.getNewMessages(sid, ssid, uid, new MessagePollCallback(
                    this));
            try {
                sleep(60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
