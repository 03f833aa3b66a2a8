/*
 * Binder that keeps the MessageService passed to its constructor and adds nothing else.
 */
package com.nornenix.pp.service;

import android.os.Binder;

public class MessageBinder extends Binder {
    final MessageService service;

    public MessageBinder(MessageService messageService) {
        service = messageService;
    }

}
