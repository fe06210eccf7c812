/*
 * Relays chat text through one shared instance: outgoing text goes to the registered sender and
 * incoming text to the registered receiver. Text in either direction is dropped while that side is
 * unset, and setting a new sender or receiver replaces the old one.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.logic;

public class MessageHelper {
    static MessageHelper instance;
    public static MessageHelper getInstance() {
        if (instance == null) {
            instance = new MessageHelper();
        }
        return instance;
    }

    public interface MessageSender {
        public void sendMessage(String msg);
    }
    MessageSender messageSender;
    public void setSender(MessageSender sender) {
        messageSender = sender;
    }

    public interface MessageReceiver {
        public void onReceiveMessage(String userIndex, String msgBody);
    }
    MessageReceiver messageReceiver;
    public void setReceiver(MessageReceiver receiver) {
        messageReceiver = receiver;
    }

    public void sendMessage(String msg) {
        if (messageSender != null) {
            messageSender.sendMessage(msg);
        }
    }

    public void onReceiveMessage(String userIndex, String msgBody) {
        if (messageReceiver != null) {
            messageReceiver.onReceiveMessage(userIndex, msgBody);
        }
    }
}
