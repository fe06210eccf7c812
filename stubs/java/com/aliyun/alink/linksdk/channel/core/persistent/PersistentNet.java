// Plain stand-in for the Aliyun IoT (alink) MQTT channel SDK (vendor repository, not on Maven Central).
// There is no MQTT connection here: every send and subscribe fails with "not connected".
package com.aliyun.alink.linksdk.channel.core.persistent;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.core.base.ARequest;
import com.aliyun.alink.linksdk.channel.core.base.IOnCallListener;

public class PersistentNet {
    private static final PersistentNet instance = new PersistentNet();

    public static PersistentNet getInstance() {
        return instance;
    }

    public void asyncSend(ARequest request, IOnCallListener listener) {
        listener.onFailed(request, new AError(-1, "not connected"));
    }

    public void subscribe(String topic, IOnSubscribeListener listener) {
        listener.onFailed(topic, new AError(-1, "not connected"));
    }
}
