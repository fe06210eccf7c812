/*
 * Turns H.264 frames that a Uvc camera has already encoded into WebRTC encoders and raw-frame
 * subscribers, for a main stream (0) and a sub stream (1). The camera is opened lazily by
 * createEncoder or Subscribe, which register this object as its preview callback, and each stream
 * is configured once by initStream and then marked opened. onPreviewFrame reads the stream index
 * from each frame's first byte and passes the frame to that stream's consumer list.
 * switchToUseImage substitutes a fixed H.264 buffer for camera data, and switchBackToCamera drops
 * frames until a new SPS arrives. getSupportedCodecs reports only the software factory's codecs.
 */
package org.webrtc;

import android.support.annotation.Nullable;

import com.mingri.uvc.Uvc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class UT12VideoEncoderFactory implements VideoEncoderFactory, Uvc.PreviewCallback, RawH264Provider {

    private final static String TAG = "UT12VideoEncoderFactory";
    /**
     * Passed to Uvc.open, and also picks the main stream's camera frame rate: id 0 gets framerate,
     * any other id gets framerate minus 2.
     */
    private int cameraId;
    @Nullable
    private Uvc mCamera;
    /**
     * width, height and bitrate describe stream 0 only; the sub stream always uses the fixed
     * values written in initStream.
     */
    private int width;
    private int height;
    private int framerate;
    private int bitrate;
    private boolean ready_state;

    /**
     * While true, onPreviewFrame forwards image_h264_content instead of camera data.
     */
    private boolean use_image_h264;

    @Nullable
    private byte[] image_h264_content;


    /**
     * Consumers of stream 0 and stream 1; Subscribe checks contains, so a consumer is held at most
     * once per list.
     */
    private List<RawH264Consumer> m_consumers = new ArrayList <>();
    private List<RawH264Consumer> s_consumers = new ArrayList <>();
    private final VideoEncoderFactory softwareVideoEncoderFactory = new SoftwareVideoEncoderFactory();
    /**
     * Set only after every step of initStream succeeds, and cleared by close_camera_encoder so the
     * next user reconfigures the stream.
     */
    private boolean main_stream_opened;
    private boolean sub_stream_opened;
    private int total_previews;

    /**
     * Set by switchBackToCamera; while set, frames of that stream are dropped until one carries
     * NAL type 7.
     */
    private boolean main_need_pause;
    private boolean sub_need_pause;

    public UT12VideoEncoderFactory(int cameraId, int width, int height, int fps, int bitrate) {

        this.cameraId = cameraId;
        mCamera = null;
        this.width = width;
        this.height = height;
        framerate = fps;
        this.bitrate = bitrate;
        ready_state = false;
        // A bitrate of zero or less falls back to 1800; for example, passing 0 stores 1800.
        if(bitrate<=0){
            this.bitrate = 1800;
        }
        use_image_h264 = false;
        main_stream_opened = false;
        sub_stream_opened = false;
        total_previews = 0;

        main_need_pause = false;
        sub_need_pause = false;
    }
    @Override
    public byte[] poll() {
        return null;
    }

    @Override
    public void change_encoder_bitrate(int bitrate, byte streamid) {
        if(mCamera != null)
            mCamera.setStreamBitRate(streamid, (byte) 5, (byte) 0, (byte) 20, (byte) 40, bitrate);
        if(streamid == 0 )
            this.bitrate = bitrate;
    }

    @Override
    public void change_encoder_resolution(int width, int height, byte streamid) {
        if(mCamera != null)
            mCamera.setStreamVideoSize(streamid, width, height);

        // Only stream 0's size is kept; a reopened sub stream goes back to 320x180.
        if(streamid == 0 ) {
            this.width = width;
            this.height = height;
        }
        // Consumers are told the new size even when no camera is open.
        if (streamid == 0) {
            for (int i = 0; i < m_consumers.size(); i++) {
                m_consumers.get(i).change_resolution(width, height);
            }
        } else if (streamid == 1) {
            for (int i = 0; i < s_consumers.size(); i++) {
                s_consumers.get(i).change_resolution(width, height);
            }
        }
    }

    @Nullable
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        UT12CameraVideoEncoder encoder = null;
        if(mCamera == null){
            this.open_camera_encoder();
        }

        if(mCamera == null){
            return null;
        }

        if(videoCodecInfo.params != null && videoCodecInfo.params.get("has_ssrc")!= null &&
                videoCodecInfo.params.get("has_ssrc").equals("1000")) {
            if(!main_stream_opened){
                this.initStream((byte) 0);
            }
           if(main_stream_opened){
               encoder = new UT12CameraVideoEncoder(videoCodecInfo.params, this,(byte)0, width, height, framerate+2);
           }else{
               encoder = null;
           }

        }
        if(videoCodecInfo.params != null && videoCodecInfo.params.get("has_ssrc")!= null &&
                videoCodecInfo.params.get("has_ssrc").equals("1001")) {
            if(!sub_stream_opened){
                this.initStream((byte) 1);
             }
            if(sub_stream_opened){
                encoder = new UT12CameraVideoEncoder(videoCodecInfo.params, this,(byte)1, 320,180, 21);
            }else{
                encoder = null;
            }
        }

        if(videoCodecInfo.params != null && videoCodecInfo.params.get("has_ssrc")!= null &&
                videoCodecInfo.params.get("has_ssrc").equals("10000")) {
            if(!main_stream_opened){
                this.initStream((byte) 0);
            }
            if(main_stream_opened){
                encoder = new UT12CameraVideoEncoder(videoCodecInfo.params, this,(byte)0, width, height, framerate+2);
            }else{
                encoder = null;
            }
        }
        return encoder;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // The LinkedHashSet removes duplicate codec entries and keeps their order.
        LinkedHashSet<VideoCodecInfo> supportedCodecInfos = new LinkedHashSet<VideoCodecInfo>();
        supportedCodecInfos.addAll(Arrays.asList(softwareVideoEncoderFactory.getSupportedCodecs()));
        return supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
    }

    @Override
    protected void finalize() {
        close_camera_encoder();
    }

    /**
     * Resetting both opened flags forces initStream to run again after a reopen. A release failure
     * is only logged, and mCamera is cleared either way. The consumer lists are left untouched.
     */
    public void close_camera_encoder() {
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                Logging.d(TAG,"UT12 Camera H264 encoder released finally!");
            }
            mCamera = null;
        }catch(Exception e){
            Logging.e(TAG,"Camera release failed!", e);
        }

        mCamera = null;
        main_stream_opened = false;
        sub_stream_opened = false;
    }

    /**
     * Runs open, encode type, size, frame rate, bitrate, IDR interval and profile in that order.
     * The first nonzero return logs an error and returns false with the opened flag still false,
     * so the next caller retries the whole sequence. Callers must make sure mCamera is not null
     * first.
     */
    private boolean initStream(byte streamtype){
        int ret = 0;
        boolean init_result = false;

        ret = mCamera.openStream(streamtype);
        if (ret != 0) {
            Logging.e(TAG, "open mCamera stream failed:" + streamtype);
            return init_result;
        }

        // Set encode type for the stream
        ret = mCamera.setStreamEncodeType(streamtype, (byte) 5);
        if (ret != 0) {
            Logging.e(TAG,"set UT12 Camera encode type failed");
            return init_result;
        }

        // Set Video Resolution for Stream .
        if(streamtype == 0 ) {
            ret = mCamera.setStreamVideoSize(streamtype, width, height);
        }else{
            ret = mCamera.setStreamVideoSize(streamtype, 320, 180);
        }
        if (ret != 0) {
            Logging.e(TAG,"set UT12 Camera video size failed,stream=" + streamtype);
            return init_result;
        }

        // Set Video Frame Rate for Stream.
        if(streamtype == 0 ) {
            // For example, framerate 25 sets 25 on camera 0 and 23 on others; the value is cast to
            // byte, so rates above 127 would wrap.
            if(cameraId == 0 ){
                ret = mCamera.setStreamFrameRate(streamtype, (byte)framerate);
            } else{
                ret = mCamera.setStreamFrameRate(streamtype, (byte)(framerate-2));
            }
        } else{
            ret = mCamera.setStreamFrameRate(streamtype, (byte)19);
        }
        if (ret != 0) {
            Logging.e(TAG,"set UT12 Camera frame rate failed,stream_type="+streamtype);
            return init_result;
        }

        // Set video bit rate for the stream
        if( streamtype == 0 )
            ret = mCamera.setStreamBitRate(streamtype, (byte) 5, (byte) 0, (byte) 20, (byte) 40, bitrate);
        else
            ret = mCamera.setStreamBitRate(streamtype, (byte) 5, (byte) 0, (byte) 20, (byte) 40, 180);

        if (ret != 0) {
            Logging.e(TAG, "set UT12 Camera bit rate failed,bitrate=" + bitrate);
            return init_result;
        }else{
            Logging.e(TAG, "set UT12 Camera bit rate,bitrate=" + bitrate);
        }

        // Set I frame interval for the stream
        ret = mCamera.setStreamIDR(streamtype, 0x0190);
        if (ret != 0) {
            Logging.e(TAG,"set UT12 Camera I Frame Interval failed: 30s!");
            return init_result;
        }

        // Set H264 profile to 'high' and level to '0'
        if(mCamera.setStreamProfile(streamtype,(byte) 2,(byte)0) != 0){
            Logging.e(TAG,"set UT12 Camera profile to high failed!");
            return init_result;
        }
        if(streamtype == 0){
            main_stream_opened = true;
        }else{
            sub_stream_opened = true;
        }
        return true;
    }

    @Override
    public void requestKeyFrame(byte streamid) {
        if (mCamera != null) {
            Logging.w(TAG,"ask keyframe for stream:"+streamid);
            if(bitrate > 0 &&  bitrate<= 3000){
                try{
                    if(streamid==0 && main_stream_opened) {
                        mCamera.setStreamIDR(streamid, 0);
                        mCamera.setStreamBitRate(streamid, (byte) 5, (byte) 0, (byte) 20, (byte) 40, bitrate);
                        mCamera.setStreamIDR(streamid, 0x0190);
                    }
                    if(streamid==1 && sub_stream_opened) {
                        mCamera.setStreamIDR(streamid, 0);
                        mCamera.setStreamBitRate(streamid,(byte) 5, (byte) 0, (byte) 20, (byte) 40,180);
                        mCamera.setStreamIDR(streamid, 0x0190);
                    }
                }catch(Exception ex){
                    Logging.w(TAG,"Somthing is wrong with request keyframe!");
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The callback is registered before startPreview so the first frames already reach
     * onPreviewFrame.
     */
    private void open_camera_encoder() {
        if (mCamera == null) {
            mCamera = Uvc.open(cameraId);
        }
        if (mCamera == null) {
            Logging.e(TAG, "init UT12 Camera Encoder failed,id=" + cameraId);
        }else {
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        }
    }

    @Override
    public void Subscribe(RawH264Consumer encodercallback, byte streamid){
        if (mCamera == null){
            this.open_camera_encoder();
        }
        if (mCamera == null) {
            return;
        }
        Logging.w(TAG, "subscribe streamid:" + streamid + " " + m_consumers.size()+ " " + s_consumers.size() + " cameraid="+ cameraId);
        if( streamid == (byte)0 ){
            if(!main_stream_opened){
                this.initStream((byte)0);
            }
            if(m_consumers.contains(encodercallback) == false) {
                m_consumers.add(encodercallback);
                encodercallback.change_resolution(width, height);
            }
        }else {
            if(!sub_stream_opened){
                this.initStream((byte)1);
            }
            if(s_consumers.contains(encodercallback) == false) {
                s_consumers.add(encodercallback);
            }
        }
        Logging.w(TAG,"after subscribe streamid:"+streamid + " " + m_consumers.size() + " " + s_consumers.size() + " cameraid="+ cameraId);
    }
    @Override
    public void Unsubscribe(RawH264Consumer encoder, byte streamid){
        Logging.w(TAG, "unsubscribe streamid:" + streamid + " " + m_consumers.size()+ " " + s_consumers.size() + " cameraid="+ cameraId);
        if(streamid == (byte)0 && encoder != null) {
            m_consumers.remove(encoder);
        }
        if(streamid == (byte)1 && encoder != null) {
            s_consumers.remove(encoder);
        }
        Logging.w(TAG,"after unsubscribe streamid:"+streamid + " " + m_consumers.size() + " " + s_consumers.size() + " cameraid="+ cameraId);
    }

    @Override
    public void switchToUseImage( byte[] h264_content){
        use_image_h264 = true;
        Logging.d(TAG,"switch to  image!");
        image_h264_content = h264_content;
        if(main_stream_opened) {
            mCamera.setStreamFrameRate((byte) 0, (byte) 3);
        }
        if(sub_stream_opened) {
            mCamera.setStreamFrameRate((byte) 1, (byte) 3);
        }
    }
    @Override
    public void switchBackToCamera(){
        if( m_consumers.size() > 0) {
            main_need_pause = true;
        }
        if(s_consumers.size() > 0) {
            sub_need_pause = true;
        }

        if(main_stream_opened) {
            mCamera.setStreamFrameRate((byte) 0, (byte) (cameraId == 0 ? framerate : framerate - 2));
        }
        if(sub_stream_opened) {
            mCamera
                    .setStreamFrameRate((byte) 1, (byte) 19);
        }
        use_image_h264 = false;
        Logging.d(TAG,"switch back to  Camera!");
    }

    @Override
    public void onPreviewFrame(byte[] data, Uvc camera) {
        int len = data.length;

        byte firstByte = data[0];
        byte splitFlag = data[1];
        // The first byte is replaced by a marker derived from the second byte
        if(splitFlag == 0){
            data[0] = (byte)0;
        }else{
            data[0] = (byte)0xff;
        }
        byte nStreamInx = (byte)(firstByte &(byte)0x03);
        byte nFlags = (byte)((firstByte & (byte)0xff7c)>>2);
        // The substitute is still routed by the stream index of the camera frame that triggered
        // the callback, once per frame.
        if( use_image_h264  && image_h264_content !=null && image_h264_content.length > 10){
            if (nStreamInx == 0) {
                for (int i = 0; i < m_consumers.size(); i++) {
                    m_consumers.get(i).OnH264Nal(image_h264_content);
                }
            }
            if (nStreamInx == 1) {
                for(int i=0;i< s_consumers.size();i++){
                    s_consumers.get(i).OnH264Nal(image_h264_content);
                }
            }
            return;
        }
        if (data == null || data.length < 5) {
            return;
        }
        if (nStreamInx == 0) {
            if( main_need_pause) {
                // The byte at index 4 is read as the NAL header, and its low five bits give the
                // NAL unit type.
                int nalheader = data[4];
                Logging.w(TAG,"ut12 need pause framerate="+framerate+" nal header="+ (nalheader&0x1f));
                // Each non-SPS frame during a pause is dropped and triggers another key-frame
                // request.
                if( (nalheader & 0x1f) != 7){
                    this.requestKeyFrame((byte)0);
                    return;
                }else{
                    main_need_pause = false;
                }
            }

            if( m_consumers.size() > 0) {
                for(int i=0;i< m_consumers.size();i++){
                    m_consumers.get(i).OnH264Nal(data);
                }
            }

           // The counter is tested before it is incremented, so the log runs on the 1st, 1001st,
           // 2001st and later frames of stream 0.
           if(total_previews++ % 1000 == 0){
                Logging.w(TAG,"total previews=" + total_previews + " settings framerate=" + framerate);
            }
        }else if( nStreamInx == 1 ){

            // The sub stream uses the same pause rule as stream 0, without the log line.
            if(sub_need_pause) {
                int nalheader = data[4];
                if( (nalheader & 0x1f) != 7){
                    this.requestKeyFrame((byte)1);
                    return;
                }else{
                    sub_need_pause = false;
                }
            }
            if(s_consumers.size() > 0) {
                for(int i=0;i< s_consumers.size();i++){
                    s_consumers.get(i).OnH264Nal(data);
                }
            }
        }

    }
}
