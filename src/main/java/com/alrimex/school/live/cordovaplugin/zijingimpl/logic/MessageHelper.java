/*
 * Relays text messages between the live logic and whatever transport registers itself. It keeps
 * one sender and one receiver on a lazily created shared instance; sendMessage and
 * onReceiveMessage forward to them and silently drop the message while none is set.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.logic;

public class MessageHelper {

    static MessageHelper instance;

    /**
     * The instance is created on first call and reused afterwards.
     */
    public static MessageHelper getInstance() {
        if (instance == null) {
            instance = new MessageHelper();
        }
        return instance;
    }

    public interface MessageSender {
        void sendMessage(String msg);
    }

    public interface MessageReceiver {
        void onReceiveMessage(String uuid, String msg);
    }

    MessageSender messageSender;
    MessageReceiver messageReceiver;

    /**
     * Replaces any earlier sender; only one is held at a time.
     */
    public void setSender(MessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void setReceiver(MessageReceiver receiver) {
        this.messageReceiver = receiver;
    }

    public void sendMessage(String json) {
        if (messageSender != null) {
            messageSender.sendMessage(json);
        }
    }

    public void onReceiveMessage(String uuid, String msg) {
        if (messageReceiver != null) {
            messageReceiver.onReceiveMessage(uuid, msg);
        }
    }

}
