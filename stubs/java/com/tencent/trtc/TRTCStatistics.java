// Plain stand-in for Tencent TRTC's statistics (LiteAVSDK_TRTC is not served; the engine is native).
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCStatistics {
    public int upLoss;
    public int downLoss;
    public int rtt;
    public long receiveBytes;
    public long sendBytes;
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();
    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int width;
        public int height;
        public int streamType;
    }

    public static class TRTCRemoteStatistics {
        public String userId;
        public int width;
        public int height;
        public int streamType;
    }
}
