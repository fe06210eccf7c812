/*
 * Rewrites WebRTC-style SDP text held as one CRLF-separated string, through static methods that
 * split it on CRLF or run regexes over it and return rejoined text. supportVideoCodecs scans
 * rtpmap and H264 profile-level-id lines into the four codec names. uniformOfferSDPCodecsPayload,
 * removeCodec and rearrangeAnswerPayloadOrder use that list to rewrite the m=video payload list
 * with the fixed payload numbers declared here, and the offer path also swaps the video rtpmap,
 * rtcp-fb and fmtp lines for prebuilt blocks. The captured H264 ids live in static fields read
 * when those blocks are built, so a scan of the same SDP must precede updatePayload, and every
 * caller shares those fields and the defaultEnv flags. The other methods are standalone edits of
 * ssrc, bandwidth, audio fmtp, BUNDLE and extension lines, plus an m=video reordering.
 */
package com.selbemex;

import com.selbemex.entities.Roster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SDPTransform {
    
    private static final String TAG = "SDPTransform";

    /**
     * Codec names that supportVideoCodecs returns and that removeCodec,
     * uniformOfferSDPCodecsPayload and rearrangeAnswerPayloadOrder accept; the two H264 names
     * split H264 by the first two characters of profile-level-id rather than by rtpmap name.
     */
    public static final String CODEC_H264_BASE = "H264_BASE";
    public static final String CODEC_H264_PROFILE = "H264_PROFILE";
    public static final String CODEC_VP8 = "VP8";
    public static final String CODEC_VP9 = "VP9";

    /**
     * Fixed RTP payload numbers used by every rewritten m=video line and generated attribute
     * block; each *_RTX number is tied to its primary through an apt= fmtp line, for example 107
     * with apt=96 for VP8.
     */
    private static final int H264_BASE = 100,
            H264_PROFILE = 99,
            VP8 = 96,
            VP9 = 98,
            RED = 106,
            ULPFEC = 124,
            H264_BASE_RTX = 110,
            H264_PROFILE_RTX = 111,
            VP8_RTX = 107,
            VP9_RTX = 108,
            RED_RTX = 109;


    /**
     * Full six-character profile-level-id values, set by supportVideoCodecs on a 42 or 64 prefix
     * and read by updatePayload through H264SDP; when an SDP carries several, the last match wins,
     * and the value carries over into later calls.
     */
    private static String H264ProfileId, H264BaseId;

    /**
     * Whitelist applied at the end of supportVideoCodecs; retainAll keeps the order of the scanned
     * list, so the order here does not decide output order.
     */
    private static final List<String> SUPPORT_VIDEO_CODECS = new ArrayList<String>(){
        {
            add(CODEC_H264_PROFILE);
            add(CODEC_H264_BASE);
            add(CODEC_VP8);
            add(CODEC_VP9);
        }
    };

    /**
     * Per-codec attribute blocks that updatePayload splices into the video section; lines inside a
     * block are CRLF-separated with no trailing CRLF, since updatePayload joins all blocks with
     * CRLF and splits again.
     */
    private static final String
            VP8_SDP =
            "a=rtpmap:" + VP8 + " VP8/90000\r\n" +
                    "a=rtcp-fb:" + VP8 + " ccm fir\r\n" +
                    "a=rtcp-fb:" + VP8 + " nack\r\n" +
                    "a=rtcp-fb:" + VP8 + " nack pli\r\n" +
                    "a=rtcp-fb:" + VP8 + " goog-remb\r\n" +
                    "a=rtcp-fb:" + VP8 + " transport-cc",
            VP9_SDP =
            "a=rtpmap:" + VP9 + " VP9/90000\r\n" +
                    "a=rtcp-fb:" + VP9 + " ccm fir\r\n" +
                    "a=rtcp-fb:" + VP9 + " nack\r\n" +
                    "a=rtcp-fb:" + VP9 + " nack pli\r\n" +
                    "a=rtcp-fb:" + VP9 + " goog-remb\r\n" +
                    "a=rtcp-fb:" + VP9 + " transport-cc",
            VP8_SDP_RTX =
                    "a=rtpmap:" + VP8_RTX + " rtx/90000\r\n" +
                            "a=fmtp:" + VP8_RTX + " apt=" + VP8,
            VP9_SDP_RTX =
                    "a=rtpmap:" + VP9_RTX + " rtx/90000\r\n" +
                    "a=fmtp:" + VP9_RTX + " apt=" + VP9,
            ULPFEC_SDP = "a=rtpmap:"+ ULPFEC +" ulpfec/90000",
            RED_SDP = "a=rtpmap:"+ RED + " red/90000",
            RED_SDP_RTX =
                    "a=rtpmap:" + RED_RTX + " rtx/90000\r\n" +
                            "a=fmtp:" + RED_RTX + " apt=" + RED;

    private static final String
            VP8_SDP_ff =
            "a=rtpmap" + VP8 + " VP8/90000\r\n" +
                    "a=rtcp-fb:" + VP8 + " nack\r\n" +
                    "a=rtcp-fb:" + VP8 + " nack pli\r\n" +
                    "a=rtcp-fb:" + VP8 + " ccm fir\r\n" +
                    "a=rtcp-fb:" + VP8 + " goog-remb\r\n" +
                    "a=fmtp:" + VP8 + " max-fs=12288;max-fr=60",
            VP9_SDP_ff =
            "a=rtpmap:" + VP9 + " VP9/90000\r\n" +
                    "a=rtcp-fb:" + VP9 + " nack\r\n" +
                    "a=rtcp-fb:" + VP9 + " nack pli\r\n" +
                    "a=rtcp-fb:" + VP9 + " ccm fir\r\n" +
                    "a=rtcp-fb:" + VP9 + " goog-remb\r\n" +
                    "a=fmtp:" + VP9 + " max-fs=12288;max-fr=60",
            H264_BASE_SDP_ff =
            "a=fmtp:" + H264_BASE + " profile-level-id=42e01f;level-asymmetry-allowed=1;packetization-mode=1\r\n" +
                    "a=rtcp-fb:" + H264_BASE + " nack\r\n" +
                    "a=rtcp-fb:" + H264_BASE + " nack pli\r\n" +
                    "a=rtcp-fb:" + H264_BASE + " ccm fir\r\n" +
                    "a=rtcp-fb:" + H264_BASE + " goog-remb\r\n" +
                    "a=rtpmap:" + H264_BASE + " H264/90000";

    /**
     * RTX blocks for the two H264 variants, mapping 110 to 100 and 111 to 99 through apt=.
     */
    private static final String
    H264_BASE_SDP_RTX =
    "a=rtpmap:" + H264_BASE_RTX + " rtx/90000\r\n" +
            "a=fmtp:" + H264_BASE_RTX + " apt=" + H264_BASE,
    H264_PROFILE_SDP_RTX =
    "a=rtpmap:" + H264_PROFILE_RTX + " rtx/90000\r\n" +
            "a=fmtp:" + H264_PROFILE_RTX + " apt=" + H264_PROFILE;

    /**
     * Builds the rtpmap, feedback and fmtp block for one H264 payload number; with H264_BASE and
     * id 42e01f the last line ends in profile-level-id=42e01f.
     */
    private static String H264SDP(int ptr, String id) {
        return "a=rtpmap:" + ptr + " H264/90000\r\n" +
                    "a=rtcp-fb:" + ptr + " ccm fir\r\n" +
                    "a=rtcp-fb:" + ptr + " nack\r\n"  +
                    "a=rtcp-fb:" + ptr + " nack pli\r\n" +
                    "a=rtcp-fb:" + ptr + " goog-remb\r\n" +
                    "a=rtcp-fb:" + ptr + " transport-cc\r\n" +
                    "a=fmtp:" + ptr + " level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=" + id;
    }


    /**
     * Mutable static switches read by updatePayload and rearrangeAnswerPayloadOrder, so changing
     * one affects every later call. With the defaults only RTX payloads are added;
     * rearrangeAnswerPayloadOrder reads only rtxEnable and looks for red and ulpfec rtpmap lines
     * in the answer instead.
     */
    private static class defaultEnv {
        public static boolean rtxEnable = true;
        public static boolean redEnable = false;
        public static boolean ulpfecEnable = false;
    }
    /**
     * remove specific codec from the offer sdp.
     */
    public static String removeCodec(String sdpOffer, String codec){
        // The scan also refreshes the H264 id fields that the rewrite below reads.
        List<String> support = supportVideoCodecs(sdpOffer);
        if (support.contains(codec)){
            // Every occurrence is removed, since uniformOfferSDPCodecsPayload re-parses sdpOffer
            // and keeps any codec still present in support.
            support.removeAll(Collections.singletonList(codec));
        }
        // The SDP is rewritten even when codec was absent, so the output always gets this class's
        // payload numbers and attribute blocks for the remaining codecs.
        return uniformOfferSDPCodecsPayload(sdpOffer, support);
    }

    /**
     * make the h264 payload first.
     */
    public static String bubbleUpH264(String sdp) {
        // Group 1 takes the m=video prefix through the protocol and its trailing space, e.g.
        // 'm=video 9 UDP/TLS/RTP/SAVPF ', and group 2 the payload list up to the line end, since .
        // stops at the carriage return.
        String pattern = "(m=video \\d+ \\D+\\b\\s)(.*)";

        Pattern pt = Pattern.compile(pattern);
        Matcher mVideoLine = pt.matcher(sdp);

        String strHead = "";
        if (mVideoLine.find()) {
            strHead = mVideoLine.group(1);
        } else {
            return sdp;
        }

        String subStr = mVideoLine.group(2);
        String[] arrVideoPtrs = subStr.split(" ");
        List<String> listVideoPtrs = new ArrayList<>(Arrays.asList(arrVideoPtrs));

        // Base is moved first, then profile is moved in front of it, so profile ends up first: '96
        // 98 100 99' becomes '100 96 98 99' and then '99 100 96 98'. Only the first occurrence of
        // each number moves.
        if (listVideoPtrs.contains(String.valueOf(H264_BASE))) {
            listVideoPtrs.remove(String.valueOf(H264_BASE));
            //make H264_BASE first
            listVideoPtrs.add(0, String.valueOf(H264_BASE));
        }

        if (listVideoPtrs.contains(String.valueOf(H264_PROFILE))) {
            listVideoPtrs.remove(String.valueOf(H264_PROFILE));
            //make H264_PROFILE first
            listVideoPtrs.add(0, String.valueOf(H264_PROFILE));
        }

        String modifyVideoLine = strHead.concat(join(listVideoPtrs.toArray(), " ")).concat("\r\n");

        // Only the first m=video line is replaced, and only when it ends in CRLF, because .*
        // cannot cross the carriage return.
        return sdp.replaceFirst("m=video.*\r\n", modifyVideoLine);
    }

    public static boolean isSupportCodec(String sdp, String codec){
        // codec goes into the regex unescaped and is matched case-insensitively as a prefix of the
        // encoding name, so 'red' matches 'a=rtpmap:106 red/90000' and 'vp8' matches VP8.
        String pattern = "a=rtpmap:\\d+ " + codec;

        Pattern pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pt.matcher(sdp);

        return matcher.find();
    }

    /**
     * uniform offer sdp codec payload sequence, keeping only the supported codecs found in expCodecs.
     */
    public static String uniformOfferSDPCodecsPayload(String sdp, List<String> expCodecs){
        List<String> codecs = supportVideoCodecs(sdp);
        // If the scan finds nothing the SDP is returned as is. Otherwise order comes from the
        // scanned SDP, not from expCodecs: retainAll keeps codecs' order, drops names absent from
        // expCodecs and keeps duplicates.
        if(codecs.size() != 0) {
            codecs.retainAll(expCodecs);
            sdp = updatePayload(sdp, codecs);
        }

        return sdp;
    }

    /**
     * look the available codecs of the sdp, where the subcode of H264 profile-level-id indicates BASE or PROFILE.
     */
    public static List<String> supportVideoCodecs(String sdp) {

        // First pass collects every rtpmap encoding name except H264, including audio, rtx and red
        // entries, which the final retainAll removes.
        String pattern = "a=rtpmap:\\d+ (\\w+)";
        Pattern pt = Pattern.compile(pattern);
        Matcher matcher = pt.matcher(sdp);

        List<String> codecs = new ArrayList<>();
        while (matcher.find()){
            // H264 is listed only through its profile-level-id below, once per kind. Other codecs
            // get one entry per rtpmap occurrence, so they can repeat.
            if (!matcher.group(1).equals("H264")) {
                codecs.add(matcher.group(1));
            }
        }

        // Second pass: group 2 is the first two characters and group 1 the whole six-character
        // value, so 640c1f adds H264_PROFILE and stores 640c1f; each H264 kind is added at most
        // once.
        pattern = "profile-level-id=((\\w{2})\\w{4})";
        pt = Pattern.compile(pattern);
        matcher = pt.matcher(sdp);

        while (matcher.find()) {
            switch (matcher.group(2)) {
                case "42":
                    H264BaseId = matcher.group(1);
                    if (!codecs.contains(CODEC_H264_BASE)) codecs.add(CODEC_H264_BASE);
                    break;
                case "4d":
                    // Main profile has no attribute block here, so it is skipped.
                    break;
                case "64":
                    H264ProfileId = matcher.group(1);
                    if (!codecs.contains(CODEC_H264_PROFILE)) codecs.add(CODEC_H264_PROFILE);
                    break;
                default:
                    break;
            }
        }

        // Example: rtpmap lines for VP8, rtx and VP9 plus profile-level-id 42e01f give VP8, rtx,
        // VP9, H264_BASE, and retainAll leaves VP8, VP9, H264_BASE; H264 names always follow the
        // rtpmap-derived ones.
        codecs.retainAll(SUPPORT_VIDEO_CODECS);

        return codecs;
    }

    /**
     * Rebuilds the video section from revCodecs: the m=video payload list is replaced, every video
     * rtpmap, rtcp-fb and fmtp line is dropped, and the generated blocks go where the last dropped
     * line was. revCodecs is reversed in place, so the caller's list changes.
     */
    private static String updatePayload(String sdp, List<String> revCodecs) {
        String[] linesSdp = sdp.split("\r\n");
        List<Integer> codecsSequence = new ArrayList<>();
        List<String> codecsSDP = new ArrayList<>();

        // Reversing, then prepending each primary, restores the original order for primaries,
        // while appended RTX numbers come out reversed. For VP8, H264_BASE with RTX on the
        // sequence grows 110, then 100 110, then 100 110 107, then 96 100 110 107, and the blocks
        // end as VP8, VP8 RTX, H264 base, H264 base RTX.
        Collections.reverse(revCodecs);

        // RED and ULPFEC are placed before the codec loop so the video primaries get prepended
        // ahead of them; with both enabled the sequence starts 124 106 109 and the blocks RED, RED
        // RTX, ULPFEC.
        if (defaultEnv.redEnable) {
            if (defaultEnv.rtxEnable) {
                codecsSequence.add(RED_RTX);
                codecsSDP.add(RED_SDP_RTX);
            }
            codecsSequence.add(0, RED);
            codecsSDP.add(0, RED_SDP);
        }

        if (defaultEnv.ulpfecEnable) {
            codecsSequence.add(0, ULPFEC);
            codecsSDP.add(ULPFEC_SDP);
        }


        for (String codec : revCodecs) {
            switch (codec) {
                case CODEC_VP8:
                    if (defaultEnv.rtxEnable) {
                        codecsSequence.add(VP8_RTX);
                        codecsSDP.add(0, VP8_SDP_RTX);
                    }

                    codecsSequence.add(0, VP8);
                    codecsSDP.add(0, VP8_SDP);
                    break;
                case CODEC_VP9:
                    if (defaultEnv.rtxEnable) {
                        codecsSequence.add(VP9_RTX);
                        codecsSDP.add(0, VP9_SDP_RTX);
                    }

                    codecsSequence.add(0, VP9);
                    codecsSDP.add(0, VP9_SDP);
                    break;
                case CODEC_H264_BASE:
                    if (defaultEnv.rtxEnable) {
                        codecsSequence.add(H264_BASE_RTX);
                        codecsSDP.add(0, H264_BASE_SDP_RTX);
                    }

                    codecsSequence.add(0, H264_BASE);
                    // H264BaseId comes from an earlier supportVideoCodecs scan;
                    // uniformOfferSDPCodecsPayload runs that scan on the same SDP first.
                    codecsSDP.add(0, H264SDP(H264_BASE, H264BaseId));
                    break;
                case CODEC_H264_PROFILE:
                    if (defaultEnv.rtxEnable) {
                        codecsSequence.add(H264_PROFILE_RTX);
                        codecsSDP.add(0, H264_PROFILE_SDP_RTX);
                    }

                    codecsSequence.add(0, H264_PROFILE);
                    codecsSDP.add(0, H264SDP(H264_PROFILE, H264ProfileId));
                    break;
                default:
                    throw new Error("unknown codec " + codec + " found.");
            }
        }

        // Joined and split again so each multi-line block turns into separate lines ready to
        // splice.
        String[] arrRplLines = join(codecsSDP.toArray(), "\r\n").split("\r\n");
        List<String> linesRpl = Arrays.asList(arrRplLines);
        String lineType = "none";
        List<String> newLines = new ArrayList<>();
        int newLinesReplacePosition = 0;

        // lineType is none for session lines and switches at each m=audio or m=video line; other
        // m= lines leave it unchanged, so their lines count as part of the previous section. Only
        // the entry into video rewrites the m= line, and the two replaceAll calls cover the two
        // profiles, replacing everything after the protocol with the new sequence.
        for (int i=0; i<linesSdp.length; i++) {
            if (!lineType.equals("audio") && linesSdp[i].indexOf("m=audio")==0) {
                lineType = "audio";
            } else if (!lineType.equals("video") && linesSdp[i].indexOf("m=video")==0) {
                lineType = "video";
                linesSdp[i] = linesSdp[i].replaceAll("(m=video \\d* UDP\\/TLS\\/RTP\\/SAVPF)(.*)",
                        "$1 " + join(codecsSequence.toArray(), " "));
                linesSdp[i] = linesSdp[i].replaceAll("(m=video \\d* RTP\\/SAVPF)(.*)",
                        "$1 " + join(codecsSequence.toArray(), " "));
            }


            // In video, each codec attribute line is dropped and the insertion point is reset to
            // the number of lines kept so far, so it ends just after the kept lines preceding the
            // last dropped attribute, e.g. before the a=ssrc lines that follow the codec
            // attributes.
            switch (lineType) {
                case "video":
                    if (linesSdp[i].indexOf("a=rtpmap:") == 0 || linesSdp[i].indexOf("a=rtcp-fb:") == 0 ||
                            linesSdp[i].indexOf("a=fmtp:") == 0) {
                        //save the end of codec.
                        newLinesReplacePosition = newLines.size();
                    } else {
                        newLines.add(linesSdp[i]);
                    }

                    break;
                default:
                    newLines.add(linesSdp[i]);
                    break;
            }
        }

        // The subList views are copied into newSdp, so the generated lines land between the two
        // segments; the result ends with CRLF.
        List<String> lastSegment = newLines.subList(newLinesReplacePosition, newLines.size());
        List<String> firstSegment = newLines.subList(0, newLinesReplacePosition);
        List<String> newSdp = new ArrayList<>();
        newSdp.addAll(firstSegment);
        newSdp.addAll(linesRpl);
        newSdp.addAll(lastSegment);

        return join(newSdp.toArray(), "\r\n") + "\r\n";
    }

    /**
     *  rearrange the answer sdp format, following the offer format.
     */
    public static String rearrangeAnswerPayloadOrder(String sdpAnswer, List<String> origCodecs) {
        // Rebuilds only the m=video payload list of an answer and leaves its attribute lines
        // alone; the list uses this class's fixed payload numbers, so it lines up with the answer
        // only when the answer uses those numbers.
        List<String> support = supportVideoCodecs(sdpAnswer);
        if (support.size() == 0) {
            return sdpAnswer;
        }else {

            // modify m= line
            String pattern = "(m=video \\d+ \\D+\\b\\s)(.*)";
            Pattern pt = Pattern.compile(pattern);
            Matcher mVideoLine = pt.matcher(sdpAnswer);

            String strHead = "";
            if (mVideoLine.find()) {
                strHead = mVideoLine.group(1);
            }

            // Codecs shared with origCodecs come first in origCodecs order, then answer-only
            // codecs in scan order: origCodecs H264_BASE, VP8 and answer VP8, VP9, H264_BASE give
            // H264_BASE, VP8, VP9.
            List<String> sharedCodecs = new ArrayList<>();
            sharedCodecs.addAll(origCodecs);
            sharedCodecs.retainAll(support);

            List<String> obsoleteCodecs = new ArrayList<>();
            obsoleteCodecs.addAll(support);
            obsoleteCodecs.removeAll(origCodecs);

            support.clear();
            support.addAll(sharedCodecs);
            support.addAll(obsoleteCodecs);

            List<Integer> codecsSequence = new ArrayList<>();
            // red and ulpfec presence is read from the answer's rtpmap lines; RED's RTX number 109
            // is added whenever red is present, whatever rtxEnable says.
            if (isSupportCodec(sdpAnswer, "ulpfec")){
                codecsSequence.add(ULPFEC);
            }

            if (isSupportCodec(sdpAnswer, "red")){
                codecsSequence.add(0, RED);

                codecsSequence.add(RED_RTX);
            }

            // Same reverse-and-prepend scheme as updatePayload; the example above with RTX on and
            // no red or ulpfec yields 100 96 98 108 107 110.
            Collections.reverse(support);
            for (String codec : support) {
                switch (codec) {
                    case CODEC_VP8:
                        codecsSequence.add(0, VP8);
                        if (defaultEnv.rtxEnable) codecsSequence.add(VP8_RTX);
                        break;
                    case CODEC_VP9:
                        codecsSequence.add(0, VP9);
                        if (defaultEnv.rtxEnable) codecsSequence.add(VP9_RTX);
                        break;
                    case CODEC_H264_BASE:
                        codecsSequence.add(0, H264_BASE);
                        if (defaultEnv.rtxEnable) codecsSequence.add(H264_BASE_RTX);
                        break;
                    case CODEC_H264_PROFILE:
                        codecsSequence.add(0, H264_PROFILE);
                        if (defaultEnv.rtxEnable) codecsSequence.add(H264_PROFILE_RTX);
                        break;
                    default:
                        throw new Error("unknown codec " + codec + " found.");
                }
            }

            String modifyVideoLine = strHead.concat(join(codecsSequence.toArray(), " ")).concat("\r\n");
            // Unlike bubbleUpH264's replaceFirst, replaceAll gives every CRLF-terminated m=video
            // line the same head and list.
            sdpAnswer = sdpAnswer.replaceAll("m=video.*\r\n", modifyVideoLine);
        }

        return sdpAnswer;
    }

    /**
     * Moves the first ssrc group to ssrc 10000: 'a=ssrc-group:FID 111 222' becomes
     * 'a=ssrc-group:FID 10000 222' by keeping text after the last space, and each of the next four
     * lines keeps its first seven characters and the text from its first space, so 'a=ssrc:222
     * cname:x' becomes 'a=ssrc:10000 cname:x'. Those four lines are expected to start with a=ssrc:
     * and contain a space; a second group line raises findCount to 2 and ends rewriting.
     */
    public static String modifySdpScreenSendSsrcLines(String sdp) {
        String[] lines = sdp.split("\r\n");

        List<String> newLines = new ArrayList<>();
        int findCount = 0;
        int ssrcLines = 0;
        for (int i=0; i<lines.length; i++) {
            if (lines[i].contains("a=ssrc-group:")) {
                findCount++;
            }
            if (findCount == 1 && ssrcLines == 0) {
                int startIndex = lines[i].indexOf(" "),
                        endIndex = lines[i].lastIndexOf(" ");
                String newLine = lines[i].substring(0, startIndex + 1) + "10000" + lines[i].substring(endIndex);
                newLines.add(newLine);
                ssrcLines++;
            } else if(findCount == 1 && ssrcLines <= 4) {
                int endIndex = lines[i].indexOf(" ");
                String newLine = lines[i].substring(0, 7) + "10000" + lines[i].substring(endIndex);
                newLines.add(newLine);
                ssrcLines++;
            } else {
                newLines.add(lines[i]);
            }
        }
        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Same scheme for two groups: the first ssrc-group line and its next four lines get 1000, the
     * second group line and its next four get 1001, and from a third group line on findCount is
     * past 2 so lines pass unchanged.
     */
    public static String modifySdpSendSsrcLines(String sdp) {
        String[] lines = sdp.split("\r\n");

        List<String> newLines = new ArrayList<>();
        int findCount = 0;
        int ssrcLines = 0;
        int ssrcLines2 = 0;
        for (int i=0; i<lines.length; i++) {
            if (lines[i].contains("a=ssrc-group:")) {
                findCount++;
            }
            if (findCount == 1 && ssrcLines == 0) {
                int startIndex = lines[i].indexOf(" "),
                        endIndex = lines[i].lastIndexOf(" ");
                String newLine = lines[i].substring(0, startIndex + 1) + "1000" + lines[i].substring(endIndex);
                newLines.add(newLine);
                ssrcLines++;
            } else if(findCount == 1 && ssrcLines <= 4) {
                int endIndex = lines[i].indexOf(" ");
                String newLine = lines[i].substring(0, 7) + "1000"  + lines[i].substring(endIndex);
                newLines.add(newLine);
                ssrcLines++;
            }  else if(findCount == 2 && ssrcLines2 == 0) {
                int startIndex = lines[i].indexOf(" "),
                        endIndex = lines[i].lastIndexOf(" ");
                String newLine = lines[i].substring(0, startIndex + 1) + "1001" + lines[i].substring(endIndex);
                newLines.add(newLine);
                ssrcLines2++;
            } else if(findCount == 2 && ssrcLines2 <= 4) {
                int endIndex = lines[i].indexOf(" ");
                String newLine = lines[i].substring(0, 7) + "1001" + lines[i].substring(endIndex);
                newLines.add(newLine);
                ssrcLines2++;
            } else {
                newLines.add(lines[i]);
            }
        }
        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Removes and adds primary/RTX ssrc pairs. Removal drops each line starting 'a=ssrc-group:FID
     * <ssrc>' along with the four lines after it, the layout this method writes; additions go
     * right after the last remaining 'a=ssrc:' line.
     */
    public static String modifySdpSsrcRtxSsrcLines(String sdp, List<Long> addSsrcs, List<Long> removeSsrcs, Map<String, Roster> roster) {
        String[] lines = sdp.split("\r\n");
        List<String> keptLines = new ArrayList<>();
        List<String> newLines = new ArrayList<>();

        int i;
        for (i =0; i< lines.length; i++){
            boolean removeLine = false;
            for (int j = 0; j < removeSsrcs.size(); j++) {
                if (lines[i].indexOf("a=ssrc-group:FID " + removeSsrcs.get(j)) == 0) {
                    removeLine = true;
                    break;
                }
            }
            if (removeLine) {
                // Skips the four following lines; with the loop's own increment five lines are
                // dropped in all.
                i += 4;
            } else {
                newLines.add(lines[i]);
            }
        }

        keptLines.addAll(newLines);
        int lastIndexOfSsrc = -1;
        for (i = 0; i < keptLines.size(); i++) {
            if (keptLines.get(i).indexOf("a=ssrc:")==0) {
                lastIndexOfSsrc = i;
            }
        }
        // -1 becomes 0 when no ssrc line remains, putting the additions before every kept line.
        lastIndexOfSsrc++;
        newLines.clear();
        newLines.addAll(keptLines.subList(0, lastIndexOfSsrc));
        for (i = 0; i < addSsrcs.size(); i++) {
            // A zero ssrc is skipped; each added pair shares fresh random cname, stream and track
            // ids.
            if(addSsrcs.get(i) != 0 ) {
                final String cname = UUID.randomUUID().toString(),
                        mslabel = UUID.randomUUID().toString(),
                        label = UUID.randomUUID().toString();

                Roster rosterInfo = null;
                // The last roster entry whose ssrc equals the added one wins; with no match
                // nothing is written for this ssrc, and a match gets the new stream label as its
                // stream id.
                for (String key : roster.keySet()) {
                    if (addSsrcs.get(i).longValue() == roster.get(key).getSsrc().longValue()) {
                        rosterInfo = roster.get(key);
                    }
                }


                if(rosterInfo != null){
                    rosterInfo.setStreamId(mslabel);
                    // Writes the FID group, then cname and msid lines for the primary and its RTX
                    // ssrc: five lines in the order the removal step skips.
                    newLines.add("a=ssrc-group:FID " + addSsrcs.get(i) + " " + rosterInfo.getRtxSsrc());

                    newLines.add("a=ssrc:" + addSsrcs.get(i) + " cname:" + cname);
                    newLines.add("a=ssrc:" + addSsrcs.get(i) + " msid:" + mslabel + " " + label);

                    newLines.add("a=ssrc:" + rosterInfo.getRtxSsrc() + " cname:" + cname);
                    newLines.add("a=ssrc:" + rosterInfo.getRtxSsrc() + " msid:" + mslabel + " " + label);
                }
            }
        }
        newLines.addAll(keptLines.subList(lastIndexOfSsrc, keptLines.size()));

        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Single-ssrc variant: removal drops each line starting 'a=ssrc:<ssrc>' but keeps ssrc-group
     * lines, and additions write cname and msid lines whether or not the roster has a matching
     * entry.
     */
    public static String modifySdpSsrcLines(String sdp, List<Long> addSsrcs, List<Long> removeSsrcs, Map<String, Roster> roster) {
        String[] lines = sdp.split("\r\n");
        List<String> keptLines = new ArrayList<>();
        List<String> newLines = new ArrayList<>();

        int i;
        for (i =0; i< lines.length; i++){
            boolean removeLine = false;
            for (int j = 0; j < removeSsrcs.size(); j++) {
                if (lines[i].indexOf("a=ssrc:" + removeSsrcs.get(j)) == 0) {
                    removeLine = true;
                    break;
                }
            }
            if (!removeLine) {
                newLines.add(lines[i]);
            }
        }

        keptLines.addAll(newLines);
        int lastIndexOfSsrc = -1;
        for (i = 0; i < keptLines.size(); i++) {
            if (keptLines.get(i).indexOf("a=ssrc:")==0) {
                lastIndexOfSsrc = i;
            }
        }
        lastIndexOfSsrc++;
        newLines.clear();
        newLines.addAll(keptLines.subList(0, lastIndexOfSsrc));
        for (i = 0; i < addSsrcs.size(); i++) {
            if(addSsrcs.get(i) != 0 ) {
                final String cname = UUID.randomUUID().toString(),
                    mslabel = UUID.randomUUID().toString(),
                    label = UUID.randomUUID().toString();
                newLines.add("a=ssrc:" + addSsrcs.get(i) + " cname:" + cname);
                newLines.add("a=ssrc:" + addSsrcs.get(i) + " msid:" + mslabel + " " + label);

                // Every roster entry with an equal ssrc gets the new stream label, not just the
                // first.
                for (String key : roster.keySet()) {
                    if (addSsrcs.get(i).equals(roster.get(key).getSsrc())) {
                        roster.get(key).setStreamId(mslabel);
                    }
                }
            }
        }
        newLines.addAll(keptLines.subList(lastIndexOfSsrc, keptLines.size()));

        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Inserts a session-level 'b=AS:<bandwidth>' line, in kilobits per second, before each line
     * containing 't=0 0'.
     */
    public static String changeDownTotalBandwidth(String sdp, int bandwidth) {
        String[] lines = sdp.split("\r\n");
        List<String> newLines = new ArrayList<>();
        for (int i=0; i<lines.length; i++) {
            if (lines[i].contains("t=0 0")) {
                newLines.add("b=AS:" + bandwidth);
            }
            newLines.add(lines[i]);
        }
        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Sets video bandwidth right after each connection line in a video section. An existing b=AS
     * lower than the request wins and, since bandwidth is reassigned, also caps later video
     * sections. Example: request 2000 with 'b=AS:1500' writes 'b=AS:1500' and 'b=TIAS:1500000',
     * TIAS being bits per second.
     */
    public static String changeBandwidth(String sdp, int bandwidth) {
        String[] lines = sdp.split("\r\n");
        List<String> newLines = new ArrayList<>();
        boolean isInVideo = false;

        for (int i = 0; i < lines.length; i++)
        {
            newLines.add(lines[i]);

            // lastIndexOf(prefix, 0) == 0 works as a starts-with test.
            if (lines[i].lastIndexOf("m=video", 0) == 0) {//find the start of video section
                isInVideo = true;
            } else if (isInVideo) {
                if (lines[i].lastIndexOf("c=", 0) == 0) {
                    // check whether the next line already carries a bandwidth
                    if (lines[i + 1].lastIndexOf("b=AS:", 0) == 0) {
                        String oldBW = lines[i + 1];
                        oldBW = oldBW.substring(oldBW.indexOf(':') + 1);
                        if (Integer.parseInt(oldBW) < bandwidth) {
                            bandwidth = Integer.parseInt(oldBW);
                        }
                        // Consumes the old b=AS line so it is not copied; an old b=TIAS line is
                        // consumed the same way below.
                        i++;
                    }

                    if (lines[i + 1].lastIndexOf("b=TIAS:", 0) == 0) {
                        i++;
                    }

                    newLines.add("b=AS:" + bandwidth);
                    newLines.add("b=TIAS:" + bandwidth * 1000);
                } else if ((lines[i].lastIndexOf("m=", 0) == 0 || "".equals(lines[i])) ) {
                    //find new section and not video, set false;
                    if (lines[i].lastIndexOf("m=video", 0) != 0) {
                        isInVideo = false;
                    }
                }
            }
        }

        return join(newLines.toArray(), "\r\n") + "\r\n";
    }
    /**
     * Splits the SDP at every m=video or m=audio occurrence into a session piece and one piece per
     * media section. An audio piece whose 'a=ssrc:' lines name more than one ssrc makes the method
     * return null, and one with no such line returns the input unchanged; otherwise each audio
     * piece is rejoined from the same lines with a trailing CRLF and all pieces are concatenated.
     */
    public static String onlyPreserveLastAudioSsrc(String sdp) {
        List<String> categories = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();

        String pattern = "m=video|m=audio";
        Pattern pt = Pattern.compile(pattern);
        Matcher matcher = pt.matcher(sdp);

        while(matcher.find()) {
            indexes.add(matcher.start());
        }
        // With no m= match, indexes holds only the length and the whole SDP becomes the single
        // session piece.
        indexes.add(sdp.length());

        int i=0;
        categories.add(sdp.substring(0, indexes.get(0)));
        for(i=0; i<indexes.size()-1; i++){
            categories.add(sdp.substring(indexes.get(i), indexes.get(i+1)));
        }

        for(i=0; i<categories.size(); i++){
            String category = categories.get(i);
            if (category.indexOf("m=audio") == 0) {

                String[] categoryLines = category.split("\r\n");
                List<String> listLines = Arrays.asList(categoryLines);
                // Arrays.asList is backed by the array, so reversing makes the first ssrc found
                // the section's last 'a=ssrc:' line; 'a=ssrc-group:' lines never match the pattern
                // because '-' follows 'a=ssrc'.
                Collections.reverse(listLines);

                List<String> newLines = new ArrayList<>();
                pattern = "a=ssrc:(\\d*)";
                Pattern pt1 = Pattern.compile(pattern);

                int j;
                String startSsrc = null;
                for (j=0; j<listLines.size(); j++){
                    String line = listLines.get(j);
                    Matcher matcher_ = pt1.matcher(line);
                    if (matcher_.find()) {
                        startSsrc = matcher_.group(1);
                        break;
                    }
                }
                if (startSsrc == null) {
                    return sdp;
                }
                for (j=0; j<listLines.size(); j++){
                    String line = listLines.get(j);
                    Matcher m = pt1.matcher(line);

                    if (m.find()) {
                        if (!m.group(1).equals(startSsrc)) {
                            return null;
                        }
                    }
                    newLines.add(line);
                }
                Collections.reverse(newLines);
                categories.set(i, join(newLines.toArray(), "\r\n") + "\r\n");
            }
        }
        return join(categories.toArray(), "");
    }

    /**
     * One pass combining removeBundle, remove3GPP and removeTransportCC, plus appending bitrate,
     * playback and capture rate parameters to each 'a=fmtp:111' line that lacks maxaveragebitrate.
     */
    public static String modifyCastAnswerSdp(String sdp, int maxAverageBitrate) {
        String[] lines = sdp.split("\r\n");
        List<String> newLines = new ArrayList<>();

        for (int i=0; i<lines.length; i++) {
            if (lines[i].contains("a=group:BUNDLE")) {
                continue;
            }
            if (lines[i].contains("urn:3gpp:video-orientation")) {
                continue;
            }

            if (lines[i].contains("a=rtcp-fb:" + H264_BASE + " transport-cc")) {
                continue;
            }

            if (lines[i].contains("a=fmtp:111") && !lines[i].contains("maxaveragebitrate")) {
                newLines.add(lines[i] +
                        ";maxaveragebitrate=" + maxAverageBitrate + ";maxplaybackrate=16000;sprop-maxcapturerate=16000");
            } else {
                newLines.add(lines[i]);
            }
        }
        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Drops every line containing 'a=group:BUNDLE'; the rest are rejoined with CRLF and a trailing
     * CRLF.
     */
    public static String removeBundle(String sdp) {
        String[] lines = sdp.split("\r\n");
        List<String> newLines = new ArrayList<>();

        for (int i=0; i<lines.length; i++) {
            if (lines[i].contains("a=group:BUNDLE")) {
                continue;
            } else {
                newLines.add(lines[i]);
            }
        }
        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Drops every line naming the video-orientation header extension.
     */
    public static String remove3GPP(String sdp) {
        String[] lines = sdp.split("\r\n");
        List<String> newLines = new ArrayList<>();

        for (int i=0; i<lines.length; i++) {
            if (lines[i].contains("urn:3gpp:video-orientation")) {
                continue;
            } else {
                newLines.add(lines[i]);
            }
        }
        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Appends the same parameters as modifyCastAnswerSdp to every 'a=fmtp:111' line without
     * checking for existing ones, so each call appends them again.
     */
    public static String changeAudioBitrate(String sdp, int maxAverageBitrate) {
        String[] lines = sdp.split("\r\n");
        List<String> newLines = new ArrayList<>();

        for (int i=0; i<lines.length; i++) {
            if(lines[i].contains("a=fmtp:111")) {
                newLines.add(lines[i] +
                        ";maxaveragebitrate=" + maxAverageBitrate + ";maxplaybackrate=16000;sprop-maxcapturerate=16000");
            } else {
                newLines.add(lines[i]);
            }
        }
        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Only payload 100's transport-cc feedback line goes; other payloads keep theirs.
     */
    public static String removeTransportCC(String sdp) {
        String[] lines = sdp.split("\r\n");
        List<String> newLines = new ArrayList<>();

        for (int i=0; i<lines.length; i++) {
            if (lines[i].contains("a=rtcp-fb:" + H264_BASE + " transport-cc")) {
                continue;
            } else {
                newLines.add(lines[i]);
            }
        }
        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /**
     * Edits only lines before the first m=video line: each m=audio line gets payload 114 appended,
     * every line containing 'a=ssrc' there is dropped, and an 'a=rtpmap' line directly followed by
     * such a line is kept and followed by an RTX mapping of 114 to 111 and a new FID group
     * 2000/2001. Both ssrcs share the cname and stream label but get separate track labels.
     */
    public static String insertAudioRTX(String sdp) {
        String[] lines = sdp.split("\r\n");
        List<String> newLines = new ArrayList<>();
        boolean hasInsert = false;

        for (int i=0; i<lines.length; i++) {
            if (hasInsert) {
                newLines.add(lines[i]);
            } else if (lines[i].contains("m=video")) {
                hasInsert = true;
                newLines.add(lines[i]);
            } else if (lines[i].contains("m=audio")) {
                newLines.add(lines[i] + " 114");
            } else if (lines[i].contains("a=rtpmap") && lines[i+1].contains("a=ssrc")) {
                //keep the a=rtpmap line, then append the rtx lines
                newLines.add(lines[i]);
                newLines.add("a=rtpmap:114 rtx/48000");
                newLines.add("a=fmtp:114 apt=111");

                String cname = UUID.randomUUID().toString();
                final String mslabel = UUID.randomUUID().toString(),
                        label1 = UUID.randomUUID().toString(),
                        label2 = UUID.randomUUID().toString();

                newLines.add("a=ssrc-group:FID 2000 2001");

                newLines.add("a=ssrc:2000 cname:" + cname);
                newLines.add("a=ssrc:2000 msid:" + mslabel + " " + label1);
                newLines.add("a=ssrc:2000 mslabel:" + mslabel);
                newLines.add("a=ssrc:2000 label:" + label1);

                newLines.add("a=ssrc:2001 cname:" + cname);
                newLines.add("a=ssrc:2001 msid:" + mslabel + " " + label2);
                newLines.add("a=ssrc:2001 mslabel:" + mslabel);
                newLines.add("a=ssrc:2001 label:" + label2);

            } else if(lines[i].contains("a=ssrc")) {
                //do nothing

            } else {
                newLines.add(lines[i]);
            }
        }

        return join(newLines.toArray(), "\r\n") + "\r\n";
    }

    /*
    * join the element of array.
    */
    private static <T> String join(T[] list, T delimiter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i< list.length; i++) {
            sb.append(list[i]);
            if (i == list.length - 1)
                return sb.toString();
            sb.append(delimiter);
        }
        return "";
    }
}
