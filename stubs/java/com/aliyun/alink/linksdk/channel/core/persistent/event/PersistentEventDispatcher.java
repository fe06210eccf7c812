// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central): hands a message
// pushed on a topic to the registered listeners that handle that topic.
package com.aliyun.alink.linksdk.channel.core.persistent.event;

import java.util.ArrayList;
import java.util.List;

public class PersistentEventDispatcher {
    private static final PersistentEventDispatcher instance = new PersistentEventDispatcher();
    private final List<IOnPushListener> listeners = new ArrayList<>();

    public static PersistentEventDispatcher getInstance() {
        return instance;
    }

    public void registerOnPushListener(IOnPushListener listener, boolean needUISafety) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A message pushed on topic. */
    public void push(String topic, byte[] data) {
        for (IOnPushListener listener : new ArrayList<>(listeners)) {
            if (listener.shouldHandle(topic)) {
                listener.onCommand(topic, data);
            }
        }
    }
}
