/*
 * Supplies WebRTC video encoders and also serves as a raw H264 source. createEncoder returns an
 * HDZ3CameraVideoEncoder when the camera encoder is enabled and the codec params carry has_ssrc
 * equal to "1000"; otherwise it returns a hardware, software or fallback encoder. Subscribe opens
 * the native camera encoder through NativeFuc and Unsubscribe stops it. Each poll call then pulls
 * one encoded frame into a shared direct buffer. The camera_opened flag gates the native calls
 * made after opening, and switchToUseImage makes poll return copies of a fixed H264 frame until
 * switchBackToCamera is called.
 */
package org.webrtc;

import android.support.annotation.Nullable;

import com.example.test.h264.NativeFuc;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedHashSet;

public class HDZ3VideoEncoderFactory implements VideoEncoderFactory,RawH264Provider{
    private static final String TAG = "HDZ3VideoEncoderFactory(default)";

    /**
     * GOP length handed to NativeFuc.setH264Gop each time the camera encoder opens.
     */
    private static final int h264_gop = 20;
    private static final int camera_id = 1;

    private final VideoEncoderFactory softwareVideoEncoderFactory = new SoftwareVideoEncoderFactory();
    private final VideoEncoderFactory hardwareVideoEncoderFactory;
    @Nullable
    private HDZ3CameraVideoEncoder camera_encoder;
    private boolean enableCameraEncoder;
    private int width;
    private int height;
    private int framerate;
    /**
     * Kept in thousands: every native call receives bitrate * 1000, so the default 1800 becomes
     * 1800000.
     */
    private int bitrate;
    private boolean camera_opened;
    @Nullable
    private byte[] image_h264_content;
    @Nullable
    private ByteBuffer myinputBuffers;

    private boolean use_image_h264;
    private int idxs;
    /**
     * Set by switchBackToCamera, so poll drops camera frames until one carries a key NAL unit.
     */
    private boolean need_pause;


    public HDZ3VideoEncoderFactory(EglBase.Context eglContext, boolean enableCameraEncoder, int _width, int _height, int _framerate, int _bitrate) {

        this.enableCameraEncoder=enableCameraEncoder;
        this.width = _width;
        this.height = _height;
        this.framerate = _framerate;
        this.bitrate = _bitrate;

        camera_encoder=null;
        // Runs after the field assignment, so open_camera_encoder later sees 1800 instead of a
        // non-positive value.
        if(bitrate<=0) bitrate=1800;
        camera_opened=false;

        hardwareVideoEncoderFactory = new HardwareVideoEncoderFactory(eglContext, true, true);
        myinputBuffers = ByteBuffer.allocateDirect(1920*1080*3);

        use_image_h264=false;
        idxs=0;
        need_pause=false;
    }

    public void switchToUseImage(byte[] h264_content) {
        use_image_h264=true;
        image_h264_content=h264_content;
    }
    public void switchBackToCamera() {
        // Set before use_image_h264 is cleared, so poll already filters for a key frame when it
        // reaches the camera path.
        need_pause=true;
        use_image_h264=false;
    }
    public void change_encoder_bitrate(int bitrate,byte stream_id) {
        if(camera_opened){
            // The native side gets the value times 1000, so 2000 becomes 2000000; nothing changes
            // while the camera is closed.
            NativeFuc.setBitRate(bitrate * 1000);
            this.bitrate=bitrate;
        }
    }
    public void change_encoder_resolution(int _width, int _height,byte stream_id) {
        if(camera_opened){
            NativeFuc.setH264Res(_width, _height);
            this.width=_width;
            this.height=_height;
            // Only createEncoder sets camera_encoder, so before that call only the native
            // resolution changes.
            if(camera_encoder!=null){
                camera_encoder.change_resolution(_width, _height);
            }
        }
    }
    @Override
    public void requestKeyFrame(byte streamid) {
        if(camera_opened){
            Logging.e(TAG, "ask keyframe for h264 camera stream!");
            NativeFuc.setH264IF();
        }
    }
    public void Subscribe(RawH264Consumer encodercallback,byte streamid){
        open_camera_encoder();
    }

    @Override
    public void Unsubscribe(RawH264Consumer encoder,byte streamid) {
        close_camera_encoder();
    }

    @Nullable
    @Override
    public byte[] poll() {
        int res;
        // Image mode takes priority over the camera and needs at least 10 bytes; each call returns
        // a fresh copy so callers cannot alter the stored frame.
        if((use_image_h264==true)&&(image_h264_content!=null)&&(image_h264_content.length>=10)){
            byte[] res_data=new byte[image_h264_content.length];
            System.arraycopy(image_h264_content, 0, res_data, 0, image_h264_content.length);
            return res_data;
        }
        else if(!camera_opened) return null;
        else if(myinputBuffers==null) return null;

        //try get H264 stream
        try{
            myinputBuffers.clear();
            res=NativeFuc.preview(myinputBuffers);

            // res is the byte count from preview; requiring more than 4 keeps res_data[4] in
            // range, and 0 to 4 bytes fall through to null.
            if(res>4){
                byte[] res_data=new byte[res];
                myinputBuffers.get(res_data, 0, res);
                // after switching back to the camera, drop frames until an IDR/SPS/PPS NAL unit arrives
                if(need_pause){
                    // The low five bits of byte 4 give the NAL type: 0x65 & 0x1f is 5, 0x67 gives
                    // 7 and 0x68 gives 8.
                    if(((res_data[4]&0x1f)==5)||((res_data[4]&0x1f)==7)||((res_data[4]&0x1f)==8)) need_pause=false;
                    else {
                        // Every dropped frame asks the native encoder for another I-frame.
                        requestKeyFrame((byte) 0);
                        return null;
                    }
                }
                return res_data;
            }
        }catch (Exception ex){
            Logging.e(TAG, "HDZ3 failed to get data from HDZ3 H264 encoder!", ex);
        }
        return null;
    }

    @Nullable
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        VideoEncoder ret;
        if(enableCameraEncoder&&(info.params!=null)&&(info.params.get("has_ssrc")!=null)&&(info.params.get("has_ssrc").equals("1000"))){
            // The camera encoder receives framerate + 2, so 30 becomes 32; keeping the instance
            // lets change_encoder_resolution forward new sizes to it.
            ret=new HDZ3CameraVideoEncoder(info.params, this,width, height, framerate+2);
            camera_encoder=(HDZ3CameraVideoEncoder)ret;
            return ret;
        }else {
            final VideoEncoder softwareEncoder = softwareVideoEncoderFactory.createEncoder(info);
            final VideoEncoder hardwareEncoder = hardwareVideoEncoderFactory.createEncoder(info);
            if (hardwareEncoder != null && softwareEncoder != null) {
                // Both hardware and software supported, wrap it in a software fallback
                return new VideoEncoderFallback(softwareEncoder, hardwareEncoder);
            }
            // When only one factory supports the codec, that encoder is returned; when neither
            // does, the result is null.
            ret = (hardwareEncoder != null) ? hardwareEncoder : softwareEncoder;
            return ret;
        }
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        LinkedHashSet<VideoCodecInfo> supportedCodecInfos = new LinkedHashSet<VideoCodecInfo>();
        // LinkedHashSet drops duplicates between the two lists and keeps the software codecs
        // first.
        supportedCodecInfos.addAll(Arrays.asList(softwareVideoEncoderFactory.getSupportedCodecs()));
        supportedCodecInfos.addAll(Arrays.asList(hardwareVideoEncoderFactory.getSupportedCodecs()));
        return supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
    }

    public void close_camera_encoder(){
        try{
            if(camera_opened){
                NativeFuc.stop();
                Logging.d(TAG, "HDZ3 Camera H264 encoder released finally!");
            }
            // Reached only if stop did not throw; when stop throws, camera_opened stays true.
            camera_opened=false;
        }catch (Exception ex){
            Logging.e(TAG, "HDZ3 camera release failed!", ex);
        }
    }

    private void open_camera_encoder(){
        if((enableCameraEncoder)&&(!camera_opened)){
            boolean device_opened=false;
            try{
                NativeFuc.open(camera_id);
                // Records that open succeeded, so a failure in a later setup step still stops the
                // device.
                device_opened=true;
                NativeFuc.init(framerate, bitrate * 1000, width, height);
                NativeFuc.setH264Gop(h264_gop);
                NativeFuc.start(framerate);
                NativeFuc.setBitRate(bitrate * 1000);
                camera_opened=true;
                Logging.w(TAG, "HDZ3 Camera H264 encoder open succeeded!");
            }catch (Exception ex){
                // Any failure disables the camera path from then on: later opens are skipped and
                // createEncoder no longer returns camera encoders.
                enableCameraEncoder=false;
                if(device_opened){
                    try{
                        NativeFuc.stop();
                    }catch (Exception e){
                        Logging.e(TAG, "HDZ3 camera release failed!", e);
                    }
                }
                Logging.e(TAG, "HDZ3 Camera H264 encoder open failed!", ex);
            }
        }
    }
}
