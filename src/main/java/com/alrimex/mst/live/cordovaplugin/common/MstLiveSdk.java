/*
 * Defines the contract for a live classroom SDK, together with the value types its callers
 * exchange. The expected flow is init with the server and room settings plus an event handler,
 * then connectRoom from an activity, then media, message and dial-out calls while connected, and
 * exitRoom at the end. Events reach the handler as plain strings, which is how EventHelper passes
 * EventType names. Types nested in an interface are implicitly public and static, so they are used
 * as MstLiveSdk.ClassType and so on.
 */
package com.alrimex.mst.live.cordovaplugin.common;

import android.app.Activity;
import android.app.Application;

import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.MessageHelper;

public interface MstLiveSdk {

    void init(Application application, String serverAddr, String roomNo, String hostPassword, String memberPassword, String rtmpUrl, MstLiveEventHandler eventHandler);

    void connectRoom(Activity activity, String password, String nickName, ClassType classType, TeacherDevice teacherDevice, String roomTitle, Runnable onLocalStreamCallback);

    void exitRoom(Activity activity);

    void sendMessage(String msg);

    void setMessageReceiver(MessageHelper.MessageReceiver messageReceiver);

    void switchCamera();

    void openCamera();

    void closeCamera();

    void openMic();

    void closeMic();

    void switchVideoToMain(String nickName);

    void dialOut(String destination, String protocol, String displayName, String role);

    enum ClassType {
        classBig,
        classSmall,
        class1v1
    }

    enum TeacherDevice {
        ios,
        android,
        pc;

        /**
         * Maps the wire value 0, 1 or 2 to ios, android or pc; any other value, for example 3 or
         * -1, returns null, so callers must check for null.
         */
        public static TeacherDevice parseInt(int input) {
            TeacherDevice device = null;
            switch (input) {
                case 0: device = TeacherDevice.ios; break;
                case 1: device = TeacherDevice.android; break;
                case 2: device = TeacherDevice.pc; break;
            }
            return device;
        }

    }

    public enum VideoType {

        camera(1),
        screen(2);

        /**
         * The default of 1 is always overwritten by the constructor, so camera has code 1 and
         * screen has code 2.
         */
        int code = 1;

        private VideoType(int code) {
            this.code = code;
        }

        public int code() {
            return this.code;
        }

    }

    /**
     * Holds one chat message with public mutable fields; time is a long, and every other field is
     * a string that is passed through without checks.
     */
    class MessageInfo {
        public String sender;
        public String type;
        public String nickName;
        public String msgText;
        public String seqIdx;
        public String ext1;
        public long time;

        public MessageInfo(String sender, String type, String nickName, String msgText, String seqIdx, String ext1, long time) {
            this.sender = sender;
            this.type = type;
            this.nickName = nickName;
            this.msgText = msgText;
            this.seqIdx = seqIdx;
            this.ext1 = ext1;
            this.time = time;
        }

    }

    interface MstLiveEventHandler {
        void onEvent(String eventType, String message);
    }



    interface MstLiveCallback {
         void success();
         void fail(String msg);
    }


}
