/*
 * Shared contracts for the plugin side: callback and event listener interfaces, a chat message
 * holder, and enums for class type, teacher device and video source.
 */
package com.alrimex.school.live.cordovaplugin.common;

public interface SchoolLiveSdk {

    public interface MstLiveCallback {
        void success();
        void fail(String error);
    }

    public interface MstLiveEventHandler {
        void onEvent(String eventType, String eventDetail);
    }

    public class MessageInfo {
        public MessageInfo(String sender, String type, String nickName, String msgText, String seqIdx, String ext1, long time) {
            this.sender = sender;
            this.type = type;
            this.nickName = nickName;
            this.msgText = msgText;
            this.seqIdx = seqIdx;
            this.ext1 = ext1;
            this.time = time;
        }

        public String sender;
        public String type;
        public String nickName;
        public String msgText;
        public String seqIdx;
        public String ext1;
        public long time;
    }



    /**
     * The plugins' connectRoom turns the page's string into a constant with valueOf, so the page
     * must send these exact names.
     */
    enum ClassType {
        classBig,
        classSmall,
        class1v1
    }

    enum TeacherDevice {
        ios,android,pc;

        /**
         * Maps 0 to ios, 1 to android and 2 to pc. Any other value, such as 5, returns null
         * instead of throwing.
         */
        public static TeacherDevice parseInt(int input) {
            TeacherDevice device;

            switch(input) {
                case 0:
                    device = ios;
                    break;
                case 1:
                    device = android;
                    break;
                case 2:
                    device = pc;
                    break;
                default:
                    device = null;
            }

            return device;
        }
    }

    enum VideoType {
        /**
         * code() returns the number given here: 1 for camera and 2 for screen.
         */
        camera(1),
        screen(2);

        int code;

        private VideoType(int code) {
            this.code = code;
        }

        public int code() {
            return this.code;
        }
    }
}
