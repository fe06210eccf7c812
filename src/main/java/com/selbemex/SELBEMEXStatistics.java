/*
 * Polls up to three peer connections for WebRTC stats reports and keeps one VCStreamStats per RTP
 * SSRC, holding the latest counters plus rates derived from the previous poll. updateStats asks
 * RTCManager for each connection's report, and each callback takes the time since that
 * connection's previous report from the first entry's timestamp before passing the report to
 * parseStats. parseStats writes audio, video and presentation RTP entries into the shared
 * streamStats map, then fills in frames, resolution and codec from the track and codec entries
 * those RTP entries point to. Rates are deltas against values stored by the previous poll, so each
 * rate setter must run before the raw counter it reads is overwritten. Every SSRC parsed is
 * recorded in ssrcList, which updateStats uses to drop entries no longer reported.
 */
package com.selbemex;

import com.selbemex.webrtc.RTCManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.RTCStats;

/**
 * 负责信息统计获得
 */
public class SELBEMEXStatistics {

    /**
     * Connection ids passed to peerConnectionGetStats: pcID carries main audio and video, pcSubID
     * is parsed as outgoing presentation, and pcSubID2 as incoming presentation.
     */
    private int pcID = 0;
    private int pcSubID = 1;
    private int pcSubID2 = 2;
    /**
     * Per-connection timestamps in microseconds and the derived interval in milliseconds; each
     * connection keeps its own triple, so one connection's polling never skews another's rates.
     */
    private double lastTimestamp = 0;
    private double currentTimestamp = 0;
    private double duration = 0;
    private double lastTimestampSub = 0;
    private double currentTimestampSub = 0;
    private double durationSub = 0;
    private double lastTimestampSub2 = 0;
    private double currentTimestampSub2 = 0;
    private double durationSub2 = 0;
    /**
     * Keyed by SSRC and shared by all three callbacks and by the pruning in updateStats.
     */
    private Map<Long, VCStreamStats> streamStats = new ConcurrentHashMap<>();
    /**
     * SSRCs added by parseStats since the last prune; duplicates are possible when one SSRC
     * appears in more than one report.
     */
    private List<Long> ssrcList = new ArrayList<>();

    /**
     * Returns the live map itself rather than a copy, so callers see later updates and removals.
     */
    public synchronized Map<Long, VCStreamStats> getStats() {
        return streamStats;
    }

    public void clearStreamStats() {
        streamStats.clear();
    }

    /**
     * Requests stats for each connection, then prunes streamStats against the SSRCs collected in
     * ssrcList.
     */
    public void updateStats() {

        RTCManager.getInstance().peerConnectionGetStats(pcID, args -> {

            if (args != null) {
                // The report map arrives as the first callback argument; a null args leaves the
                // main connection's state unchanged.
                Map<String, RTCStats> stats = (Map<String, RTCStats>) args[0];

                if (stats != null && stats.size() > 0) {
                    for (String statsId : stats.keySet()) {
                        RTCStats rtcStats = stats.get(statsId);
                        currentTimestamp = rtcStats.getTimestampUs();
                        // Only the first entry's timestamp is read, in the map's iteration order.
                        // Dividing microseconds by 1000 gives milliseconds, e.g. 5,000,000 minus
                        // 4,000,000 gives 1000. On the first report lastTimestamp is 0, so the
                        // interval spans the whole timestamp value.
                        duration = (currentTimestamp - lastTimestamp) / 1000;
                        break;
                    }

                    // Main connection: media type stays audio or video, and incoming video is
                    // parsed.
                    parseStats(stats, duration, false, false);
                    // Stored only after parsing, so the next report's interval is measured from
                    // this one.
                    lastTimestamp = currentTimestamp;
                }
            }
        });

        RTCManager.getInstance().peerConnectionGetStats(pcSubID, args -> {
            // A null result resets this connection's timing so a later report starts from a zero
            // baseline, and removes the entry keyed 10000.
            if (args == null) {

                durationSub = 0;
                currentTimestampSub = 0;
                lastTimestampSub = 0;
                streamStats.remove(10000L);
            } else {
                Map<String, RTCStats> stats = (Map<String, RTCStats>) args[0];

                if (stats != null && stats.size() > 0) {
                    for (String statsId : stats.keySet()) {
                        RTCStats rtcStats = stats.get(statsId);
                        currentTimestampSub = rtcStats.getTimestampUs();
                        durationSub = (currentTimestampSub - lastTimestampSub) / 1000;
                        break;
                    }

                    // isOut is true, so incoming video entries in this report are skipped and only
                    // outgoing video is recorded, labelled presentation.
                    parseStats(stats, durationSub, true, true);
                    lastTimestampSub = currentTimestampSub;
                }
            }
        });

        // The third connection is queried only when the platform check returns false.
        if (!RTCManager.isIsShitongPlatform()) {
            RTCManager.getInstance().peerConnectionGetStats(pcSubID2, args -> {
                // A null result resets timing and removes every incoming presentation entry,
                // leaving outgoing presentation and all audio and video entries in place.
                if (args == null) {

                    durationSub2 = 0;
                    currentTimestampSub2 = 0;
                    lastTimestampSub2 = 0;
                    // 移除接收方向的辅流统计
                    Iterator<Long> iterator = streamStats.keySet().iterator();
                    while (iterator.hasNext()) {
                        Long ssrc = iterator.next();
                        if ("presentation".equals(streamStats.get(ssrc).getMediaType()) && "in".equals(streamStats.get(ssrc).getDirection()))
                            iterator.remove();
                    }
                } else {
                    Map<String, RTCStats> stats = (Map<String, RTCStats>) args[0];

                    if (stats != null && stats.size() > 0) {
                        for (String statsId : stats.keySet()) {
                            RTCStats rtcStats = stats.get(statsId);
                            currentTimestampSub2 = rtcStats.getTimestampUs();
                            durationSub2 = (currentTimestampSub2 - lastTimestampSub2) / 1000;
                            break;
                        }

                        // Video from this connection is labelled presentation, and both directions
                        // are parsed.
                        parseStats(stats, durationSub2, true, false);
                        lastTimestampSub2 = currentTimestampSub2;
                    }
                }
            });
        }

        // Once any SSRC has been recorded, entries whose SSRC no parse has added since the last
        // check are removed.
        // An empty list leaves the map untouched.
        if (ssrcList.size() > 0) {
            // 移除ssrc不在已统计列表中的流
            Iterator<Long> iterator = streamStats.keySet().iterator();
            // ssrcList holds Long values, so the unboxed ssrc is boxed again for contains; any key
            // absent from the list is dropped, including entries added earlier that no recent
            // parse has touched.
            while (iterator.hasNext()) {
                long ssrc = iterator.next();
                if (!ssrcList.contains(ssrc)) {
                    iterator.remove();
                }
            }
            // Clearing starts a fresh collection window for the next call.
            ssrcList.clear();
        }

    }

    /**
     * duration is the interval in milliseconds since the connection's previous report;
     * isPresentation labels video entries, and isOut skips incoming video.
     */
    private void parseStats(Map<String, RTCStats> stats, double duration, boolean isPresentation, boolean isOut) {

        // First pass: RTP stream entries are matched by substring of their stats id.
        for (String statsId : stats.keySet()) {
            if (statsId.contains("RTCInboundRTPAudioStream")) {
                Map<String, Object> map = stats.get(statsId).getMembers();
                // The ssrc member is cast straight to long, so it must be present and hold a Long.
                long ssrc = (long) map.get("ssrc");
                ssrcList.add(ssrc);
                // Rates are computed only for an SSRC already in the map, because they need the
                // previous counters; a new SSRC gets a fresh record whose bitrate and loss
                // fraction stay 0 until the next poll.
                if (streamStats.containsKey(ssrc)) {
                    streamStats.get(ssrc).setBitrate(duration, Long.parseLong(String.valueOf(map.get("bytesReceived"))));
                    // Must run before setPackets and setPacketsLost below, because it subtracts
                    // the values stored by the previous poll.
                    streamStats.get(ssrc).setFractionLost(Integer.parseInt(String.valueOf(map.get("packetsReceived"))),
                            Integer.parseInt(String.valueOf(map.get("packetsLost"))));
                } else {
                    streamStats.put(ssrc, new VCStreamStats());
                }
                streamStats.get(ssrc).setBytes(Long.parseLong(String.valueOf(map.get("bytesReceived"))));
                streamStats.get(ssrc).setMediaType("audio");
                streamStats.get(ssrc).setDirection("in");
                streamStats.get(ssrc).setPackets(Integer.parseInt(String.valueOf(map.get("packetsReceived"))));
                streamStats.get(ssrc).setPacketsLost(Integer.parseInt(String.valueOf(map.get("packetsLost"))));
                streamStats.get(ssrc).setTrackId(String.valueOf(map.get("trackId")));
                streamStats.get(ssrc).setCodecId(String.valueOf(map.get("codecId")));

                // The reported jitter is in seconds; multiplying by 1000 stores whole
                // milliseconds, e.g. 0.0123 becomes 12.
                streamStats.get(ssrc).setJitter((int) (((Double) map.get("jitter")) * 1000));

            } else if (statsId.contains("RTCOutboundRTPAudioStream")) {
                Map<String, Object> map = stats.get(statsId).getMembers();
                long ssrc = (long) map.get("ssrc");
                ssrcList.add(ssrc);
                if (streamStats.containsKey(ssrc))
                    streamStats.get(ssrc).setBitrate(duration, Long.parseLong(String.valueOf(map.get("bytesSent"))));
                else
                    streamStats.put(ssrc, new VCStreamStats());
                streamStats.get(ssrc).setBytes(Long.parseLong(String.valueOf(map.get("bytesSent"))));
                streamStats.get(ssrc).setMediaType("audio");
                streamStats.get(ssrc).setDirection("out");
                streamStats.get(ssrc).setPackets(Integer.parseInt(String.valueOf(map.get("packetsSent"))));
                // Outgoing streams report no loss: with packetsLost reset to 0, setFractionLost(1,
                // 0) computes 0 new losses and stores 0.
                streamStats.get(ssrc).setPacketsLost(0);
                streamStats.get(ssrc).setFractionLost(1, 0);
                streamStats.get(ssrc).setTrackId(String.valueOf(map.get("trackId")));
                streamStats.get(ssrc).setCodecId(String.valueOf(map.get("codecId")));

                streamStats.get(ssrc).setJitter(0);


            } else if (statsId.contains("RTCInboundRTPVideoStream")) {
                // Skipped for the connection parsed as outgoing presentation.
                if (!isOut) {
                    Map<String, Object> map = stats.get(statsId).getMembers();
                    long ssrc = (long) map.get("ssrc");
                    ssrcList.add(ssrc);
                    if (streamStats.containsKey(ssrc)) {
                        streamStats.get(ssrc).setBitrate(duration, Long.parseLong(String.valueOf(map.get("bytesReceived"))));
                        streamStats.get(ssrc).setFractionLost(Integer.parseInt(String.valueOf(map.get("packetsReceived"))),
                                Integer.parseInt(String.valueOf(map.get("packetsLost"))));
                    } else {
                        streamStats.put(ssrc, new VCStreamStats());
                    }
                    streamStats.get(ssrc).setBytes(Long.parseLong(String.valueOf(map.get("bytesReceived"))));
                    // The same SSRC keeps its direction and type from whichever report parsed it
                    // most recently.
                    streamStats.get(ssrc).setMediaType(isPresentation ? "presentation" : "video");
                    streamStats.get(ssrc).setDirection("in");
                    streamStats.get(ssrc).setPackets(Integer.parseInt(String.valueOf(map.get("packetsReceived"))));
                    streamStats.get(ssrc).setPacketsLost(Integer.parseInt(String.valueOf(map.get("packetsLost"))));
                    streamStats.get(ssrc).setTrackId(String.valueOf(map.get("trackId")));
                    streamStats.get(ssrc).setCodecId(String.valueOf(map.get("codecId")));

                    streamStats.get(ssrc).setJitter(0);

                }

            } else if (statsId.contains("RTCOutboundRTPVideoStream")) {
                Map<String, Object> map = stats.get(statsId).getMembers();
                long ssrc = (long) map.get("ssrc");
                ssrcList.add(ssrc);
                if (streamStats.containsKey(ssrc))
                    streamStats.get(ssrc).setBitrate(duration, Long.parseLong(String.valueOf(map.get("bytesSent"))));
                else
                    streamStats.put(ssrc, new VCStreamStats());
                streamStats.get(ssrc).setBytes(Long.parseLong(String.valueOf(map.get("bytesSent"))));
                streamStats.get(ssrc).setMediaType(isPresentation ? "presentation" : "video");
                streamStats.get(ssrc).setDirection("out");
                streamStats.get(ssrc).setPackets(Integer.parseInt(String.valueOf(map.get("packetsSent"))));
                streamStats.get(ssrc).setPacketsLost(0);
                streamStats.get(ssrc).setFractionLost(1, 0);

                streamStats.get(ssrc).setTrackId(String.valueOf(map.get("trackId")));
                streamStats.get(ssrc).setCodecId(String.valueOf(map.get("codecId")));

                streamStats.get(ssrc).setJitter(0);
            }
        }

        // Second pass: for every tracked stream, finds the report entry whose id equals its
        // trackId or codecId. Entries left from other connections can match only if this report
        // reuses those ids.
        for (String statsId : stats.keySet()) {
            for (Long ssrc : streamStats.keySet()) {
                if (statsId.equals(streamStats.get(ssrc).getTrackId())) {
                    Map<String, Object> map = stats.get(statsId).getMembers();
                    // Only video tracks add frames and resolution; audio tracks are matched but
                    // left unchanged.
                    if (map.get("kind").equals("video")) {
                        // 远端
                        if (Boolean.parseBoolean(String.valueOf(map.get("remoteSource")))) {
                            // setFrameRate runs before setFrames so it can subtract the previous
                            // frame count.
                            streamStats.get(ssrc).setFrameRate(duration, Integer.parseInt(String.valueOf(map.get("framesReceived"))));
                            streamStats.get(ssrc).setFrames(Integer.parseInt(String.valueOf(map.get("framesReceived"))));
                        } else {
                            streamStats.get(ssrc).setFrameRate(duration, Integer.parseInt(String.valueOf(map.get("framesSent"))));
                            streamStats.get(ssrc).setFrames(Integer.parseInt(String.valueOf(map.get("framesSent"))));
                        }
                        // Absent width and height concatenate to "nullxnull", which setResolution
                        // turns into "--".
                        streamStats.get(ssrc).setResolution(map.get("frameWidth") + "x" + map.get("frameHeight"));
                    }
                }

                // The codec entry's mimeType becomes the displayed codec name.
                if (statsId.equals(streamStats.get(ssrc).getCodecId())) {
                    Map<String, Object> map = stats.get(statsId).getMembers();
                    streamStats.get(ssrc).setCodec(String.valueOf(map.get("mimeType")));
                }
            }
        }
    }


    /**
     * Holds one SSRC's latest cumulative counters alongside rates computed from the change since
     * the previous poll.
     */
    public static class VCStreamStats {

        /**
         * 媒体类型：audio/video/presentation
         */
        private String mediaType;

        /**
         * 流方向：in/out
         */

        private String direction;
        /**
         * 流编码
         */
        private String codec;
        /**
         * 流的字节数
         */
        private long bytes;
        /**
         * 码率
         */
        private int bitrate;
        /**
         * rtp包的个数
         */
        private int packets;
        /**
         * 丢包的个数
         */
        private int packetsLost;
        /**
         * 丢包率
         */
        private double fractionLost;
        /**
         * 帧数
         */
        private int frames;
        /**
         * 帧率
         */
        private int frameRate;
        /**
         * Jitter in milliseconds for incoming audio; 0 for other streams.
         */
        private int jitter;
        /**
         * 分辨率：width x height
         */
        private String resolution;
        /**
         * 轨道ID
         */
        private String trackId;
        /**
         * 编码ID
         */
        private String codecId;


        public int getPackets() {
            return packets;
        }

        /**
         * Takes duration in milliseconds and the new cumulative byte count, and compares it with
         * the bytes field still holding the previous count, so it must be called before setBytes.
         * Bits per millisecond give kilobits per second: 12,500 new bytes over 1000 ms gives
         * (12500 + 500) × 8 / 1000 = 104.
         */
        public void setBitrate(double duration, long statsBytes) {
            int bitrate = 0;
            if (duration != 0) {
                // bytes to bits
                bitrate = (int) ((statsBytes - bytes + 500) * 8 / duration);
            }
            // A zero duration or a counter that went backwards stores 0 instead of a negative
            // rate.
            this.bitrate = bitrate > 0 ? bitrate : 0;
        }

        public int getFrameRate() {
            return frameRate;
        }

        /**
         * frameRate here is the cumulative frame count, compared with the stored frames; 30 new
         * frames over 1000 ms gives 30 / 1.0 = 30 per second.
         */
        public void setFrameRate(double duration, int frameRate) {
            int frameRatePerSecond = 0;
            if (duration != 0) {
                frameRatePerSecond = (int) ((frameRate - frames) / (duration / 1000));
            }
            this.frameRate = frameRatePerSecond > 0 ? frameRatePerSecond : 0;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getCodec() {
            return codec;
        }

        public void setCodec(String codec) {
            this.codec = codec;
        }

        public long getBytes() {
            return bytes;
        }

        public void setBytes(long bytes) {
            this.bytes = bytes;
        }

        public int getBitrate() {
            return bitrate;
        }

        public int getFrames() {
            return frames;
        }

        public void setFrames(int frames) {
            this.frames = frames;
        }

        public void setPackets(int packets) {
            this.packets = packets;
        }

        public int getPacketsLost() {
            return packetsLost;
        }

        public void setPacketsLost(int packetsLost) {
            this.packetsLost = packetsLost;
        }

        public double getFractionLost() {
            return fractionLost;
        }

        /**
         * Takes cumulative received and lost counts and compares them with the stored packets and
         * packetsLost, so it must precede setPackets and setPacketsLost.
         */
        public void setFractionLost(int packetsReceived, int packetsLost) {
            double fractionLost = 0;
            // Example: stored 100 received and 0 lost, new totals 190 and 10, giving 10 / (10 +
            // 90) = 0.1.
            double newPacketsLost = packetsLost - this.packetsLost;
            double newPacketsReceived = packetsReceived - this.packets;
            // With no new losses the fraction stays 0, which also avoids dividing by zero when no
            // packets arrived.
            if (newPacketsLost > 0)
                fractionLost = newPacketsLost / (newPacketsLost + newPacketsReceived);
            this.fractionLost = fractionLost;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            // A null argument would throw here, so callers always pass a concatenated string.
            this.resolution = resolution.equals("nullxnull") ? "--" : resolution;
        }

        public String getTrackId() {
            return trackId;
        }

        public void setTrackId(String trackId) {
            this.trackId = trackId;
        }

        public String getCodecId() {
            return codecId;
        }

        public void setCodecId(String codecId) {
            this.codecId = codecId;
        }

        public int getJitter() {
            return jitter;
        }

        public void setJitter(int jitter) {
            this.jitter = jitter;
        }

        @Override
        public String toString() {
            // Lists every field, including the raw trackId and codecId used for matching.
            return "VCStreamStats{" +
                    "mediaType='" + mediaType + '\'' +
                    ", direction='" + direction + '\'' +
                    ", codec='" + codec + '\'' +
                    ", bytes=" + bytes +
                    ", bitrate=" + bitrate +
                    ", packets=" + packets +
                    ", packetsLost=" + packetsLost +
                    ", fractionLost=" + fractionLost +
                    ", frames=" + frames +
                    ", frameRate=" + frameRate +
                    ", jitter=" + jitter +
                    ", resolution='" + resolution + '\'' +
                    ", trackId='" + trackId + '\'' +
                    ", codecId='" + codecId + '\'' +
                    '}';
        }
    }

}
