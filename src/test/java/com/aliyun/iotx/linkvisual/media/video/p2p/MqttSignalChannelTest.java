package com.aliyun.iotx.linkvisual.media.video.p2p;

import com.aliyun.alink.linksdk.channel.core.persistent.PersistentNet;
import com.aliyun.alink.linksdk.channel.core.persistent.event.PersistentEventDispatcher;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.request.MqttPublishRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MqttSignalChannelTest {

    @After
    public void clearClientId() {
        System.clearProperty("alink.clientId");
    }

    /** Signals wait until the mobile channel has a client id, then go upstream in order; only downstream pushes reach the callback. */
    @Test
    public void queuedSignalsGoUpstreamAndDownstreamPushesComeBack() {
        List<String> received = new ArrayList<>();
        MqttSignalChannel channel = MqttSignalChannel.getInstance();
        channel.setMqttSignalChannelCallback(received::add);
        channel.postDataSticky("offer");
        channel.tryEstablishMqttChannel(); // no client id yet
        channel.postDataSticky("candidate");
        List<MqttPublishRequest> sent = (List) PersistentNet.getInstance().sent;
        assertTrue(sent.isEmpty());

        System.setProperty("alink.clientId", "dev1&pk1");
        channel.tryEstablishMqttChannel();
        channel.postDataSticky("bye");
        assertEquals(Arrays.asList("/sys/pk1/dev1/vision/p2p/app/data/downstream"), PersistentNet.getInstance().subscribed);
        assertEquals(3, sent.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("/sys/pk1/dev1/vision/p2p/app/data/upstream", sent.get(i).topic);
            assertEquals(Arrays.asList("offer", "candidate", "bye").get(i), sent.get(i).payloadObj);
        }

        PersistentEventDispatcher.getInstance().push("/sys/pk1/dev1/vision/p2p/app/data/downstream", "answer".getBytes());
        PersistentEventDispatcher.getInstance().push("/sys/pk1/dev1/vision/p2p/app/data/upstream", "echo".getBytes());
        assertEquals(Arrays.asList("answer"), received);
    }
}
