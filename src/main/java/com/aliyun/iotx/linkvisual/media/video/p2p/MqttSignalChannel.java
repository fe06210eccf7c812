/*
 * Relays signalling text between the app and a device over the mobile MQTT connection.
 * tryEstablishMqttChannel builds an upstream and a downstream topic from the mobile channel's
 * client id, subscribes to the downstream topic and registers this object for pushes. A successful
 * subscribe marks the channel established and flushes queued text. postDataSticky publishes to the
 * upstream topic once established and otherwise queues the text, while onCommand hands downstream
 * payloads to the registered callback. One shared instance holds the topics, flag and queue, and
 * the synchronized methods guard them with that instance's lock.
 */
package com.aliyun.iotx.linkvisual.media.video.p2p;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.core.base.ARequest;
import com.aliyun.alink.linksdk.channel.core.base.AResponse;
import com.aliyun.alink.linksdk.channel.core.base.IOnCallListener;
import com.aliyun.alink.linksdk.channel.core.persistent.IOnSubscribeListener;
import com.aliyun.alink.linksdk.channel.core.persistent.PersistentNet;
import com.aliyun.alink.linksdk.channel.core.persistent.event.IOnPushListener;
import com.aliyun.alink.linksdk.channel.core.persistent.event.PersistentEventDispatcher;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.request.MqttPublishRequest;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tools.ALog;

import java.util.LinkedList;

/**
 * MQTT信令通道，让设备跟端进行实时信息交互(包括p2p)
 */
public class MqttSignalChannel implements IOnPushListener {

    public static final String TAG = "linksdk_lv_MqttSignalChannel";

    private static MqttSignalChannel instance;

    private Context context;

    // 未发送的数据队列
    private LinkedList<String> stickyDataQueue = new LinkedList<>();
    private MqttSignalChannelCallback mqttSignalChannelCallback;
    private String topicDownStream;
    private String topicUpStream;
    /**
     * Set only by the subscribe callbacks and cleared when no client id is available; it decides
     * whether postDataSticky sends or queues.
     */
    private boolean isMqttEstablished = false;

    private MqttSignalChannel() {

    }

    public static MqttSignalChannel getInstance() {
        if (instance == null) {
            instance = new MqttSignalChannel();
        }
        return instance;
    }

    // 发送缓存的信令
    private void handleStickyData() {
        // Drains the queue front to back until poll returns null, sending each entry upstream. It
        // runs under the instance lock from the subscribe callback, so a concurrent postDataSticky
        // cannot slip a newer message ahead of queued ones.
        while (true) {
            String data = stickyDataQueue.poll();// 取出首个元素，如果队列为空，则返回null
            ALog.d(TAG, "[" + hashCode() + "] handle sticky data: " + data);
            if (data == null) {
                return;
            }
            sendTopic(topicUpStream, data);
        }
    }

    // 判断MQTT通道是否有效
    private boolean isValidMobileMqttChannel() {
        // Both topics must be built and the subscription must have succeeded. If any part is
        // missing, tryEstablishMqttChannel runs its setup again.
        return !TextUtils.isEmpty(topicDownStream) && !TextUtils.isEmpty(topicUpStream) && isMqttEstablished;
    }

    // 注册推送监听
    private void registerReceiver() {
        PersistentEventDispatcher.getInstance().registerOnPushListener(this, false);
    }

    private void sendTopic(String topic, String data) {
        ALog.d(TAG, "[" + hashCode() + "] send topic: " + topic + " content: " + data);
        MqttPublishRequest request = new MqttPublishRequest();
        request.isRPC = false;
        request.topic = topic;
        // QoS 1 asks the broker for at-least-once delivery. The listener below only logs the
        // outcome, so failed sends are neither retried nor re-queued.
        request.qos = 1;
        request.payloadObj = data;
        PersistentNet.getInstance().asyncSend(request, new IOnCallListener() {
            @Override
            public void onSuccess(ARequest aRequest, AResponse aResponse) {
                ALog.d(TAG, "[" + MqttSignalChannel.this.hashCode() + "] send , onSuccess   request:" + aRequest.toString());
            }

            @Override
            public void onFailed(ARequest aRequest, AError aError) {
                ALog.e(TAG, "[" + MqttSignalChannel.this.hashCode() + "] send , onFailed      error:" + aError.getMsg());
            }

            @Override
            public boolean needUISafety() {
                return false;
            }
        });
    }

    // 订阅结果回调
    private final IOnSubscribeListener mIOnSubscribeListener = new IOnSubscribeListener() {
        @Override
        public void onSuccess(String topic) {
            ALog.d(TAG, "[" + MqttSignalChannel.this.hashCode() + "] SubscribeListener , subscribe  onSuccess   s:" + topic);
            // Taking the same lock as postDataSticky means a post either lands in the queue before
            // this flush or sees the flag set and sends directly.
            synchronized (MqttSignalChannel.this) {
                isMqttEstablished = true;
                handleStickyData();
            }
        }

        @Override
        public void onFailed(String topic, AError aError) {
            if (aError != null) {
                ALog.e(TAG, "[" + MqttSignalChannel.this.hashCode() + "] SubscribeListener , subscribe  onFailed   s:" + topic
                        + "      error:" + aError.getCode());
            } else {
                ALog.e(TAG, "[" + MqttSignalChannel.this.hashCode() + "] SubscribeListener , subscribe  onFailed   s:" + topic);
            }
            isMqttEstablished = false;
        }

        @Override
        public boolean needUISafety() {
            return false;
        }
    };

    // 订阅topic
    private void subScribeTopic(String topic) {
        PersistentNet.getInstance().subscribe(topic, mIOnSubscribeListener);
    }

    @Override
    public boolean shouldHandle(String topic) {
        ALog.d(TAG, "[" + hashCode() + "] shouldHandle:" + topic);
        // Accepts every pushed topic; filtering by the downstream topic happens in onCommand.
        return true;
    }

    /**
     * 接收下行信令
     *
     * @param topic
     * @param data
     */
    @Override
    public void onCommand(String topic, byte[] data) {
        // The payload bytes are decoded with the platform default charset, both here and for the
        // callback.
        ALog.d(TAG, "[" + hashCode() + "] onCommand      topic:" + topic + "     data：" + new String(data));
        // Without a callback, incoming downstream data is dropped rather than buffered.
        if (mqttSignalChannelCallback == null) {
            return;
        }
        if (TextUtils.equals(topic, topicDownStream)) {
            mqttSignalChannelCallback.onDataReceived(new String(data));
        }
    }

    /**
     * 粘性发送消息(如果mqtt不可用时，暂时缓存起来)
     *
     * @param data
     */
    public synchronized void postDataSticky(String data) {
        // While the subscription is pending or has failed, text accumulates here and is only sent
        // after a later successful subscribe.
        if (!isMqttEstablished) {
            ALog.d(TAG, "[" + hashCode() + "] channel is not established. Put Signal into the queue for sending later.");
            if (stickyDataQueue != null) {
                stickyDataQueue.add(data);
            }
        } else {
            sendTopic(topicUpStream, data);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMqttSignalChannelCallback(MqttSignalChannelCallback mqttSignalChannelCallback) {
        this.mqttSignalChannelCallback = mqttSignalChannelCallback;
    }

    public synchronized void tryEstablishMqttChannel() {
        // Makes repeated calls no-ops once the subscription has succeeded; otherwise topics are
        // rebuilt and the subscribe is requested again.
        if (isValidMobileMqttChannel()) {
            ALog.d(TAG, "tryEstablishMqttChannel ignore due to connected.");
            return;
        }
        //返回移动MQTT通道的ClientID
        String clientId = MobileChannel.getInstance().getClientId();
        if (TextUtils.isEmpty(clientId)) {
            ALog.w(TAG, "[" + hashCode() + "] MobileChannel not established.");
            isMqttEstablished = false;
        } else {
            // The client id is split on "&": part 0 is the device name and part 1 is the product
            // key. For example "cam01&pk9" yields "/sys/pk9/cam01/vision/p2p/app/data/downstream".
            String productKey = clientId.split("&")[1];
            String deviceName = clientId.split("&")[0];
            topicDownStream = "/sys/" + productKey + "/" + deviceName + "/vision/p2p/app/data/downstream";
            topicUpStream = "/sys/" + productKey + "/" + deviceName + "/vision/p2p/app/data/upstream";
            // Establishment is asynchronous: the flag is only set later in
            // mIOnSubscribeListener.onSuccess, and postDataSticky queues until then.
            subScribeTopic(topicDownStream);
            registerReceiver();
        }

    }
}
