// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central).
// A local channel: every subscribe and send succeeds and is kept, in order, in subscribed and sent.
package com.aliyun.alink.linksdk.channel.core.persistent;

import com.aliyun.alink.linksdk.channel.core.base.AResponse;
import com.aliyun.alink.linksdk.channel.core.base.ARequest;
import com.aliyun.alink.linksdk.channel.core.base.IOnCallListener;

import java.util.ArrayList;
import java.util.List;

public class PersistentNet {
    private static final PersistentNet instance = new PersistentNet();
    public final List<String> subscribed = new ArrayList<>();
    public final List<ARequest> sent = new ArrayList<>();

    public static PersistentNet getInstance() {
        return instance;
    }

    public void asyncSend(ARequest request, IOnCallListener listener) {
        sent.add(request);
        listener.onSuccess(request, new AResponse());
    }

    public void subscribe(String topic, IOnSubscribeListener listener) {
        subscribed.add(topic);
        listener.onSuccess(topic);
    }
}
