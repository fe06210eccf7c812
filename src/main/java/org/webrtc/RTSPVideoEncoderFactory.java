/*
 * Acts as an encoder factory that feeds a live RTSP H.264 stream to subscribed encoders instead of
 * encoding itself. Subscribe registers a RawH264Consumer and lazily opens a single RTSPConnection.
 * Each OnH264Nal callback from that connection is fanned out to every consumer, or replaced by a
 * stored still image while image mode is on. createEncoder builds an encoder bound to this
 * provider only for two has_ssrc values, and the supported codec list is taken from the software
 * factory.
 */
package org.webrtc;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class RTSPVideoEncoderFactory implements VideoEncoderFactory,RawH264Provider,RTSPConsumer {
  private static final String TAG = "RTSPVideoEncoderFactory";
  private final VideoEncoderFactory softwareVideoEncoderFactory = new SoftwareVideoEncoderFactory();
  /**
   * Plain list shared by Subscribe, Unsubscribe and OnH264Nal; Subscribe prevents duplicates.
   */
  private List<RawH264Consumer> m_consumers;
  private String _url;
  @Nullable private RTSPConnection conn;
  public RTSPVideoEncoderFactory(String rtsp_url,int width,int height,int framerate) {
    this.m_consumers = new ArrayList<>();
    this.width = width;
    this.height = height;
    this.framerate = framerate;
    this.use_image_h264 = false;
    this.total_previews = 0;
    this._url = rtsp_url;
    this.conn = null;
  }
  private int width;
  private int height;
  private int framerate;
  /**
   * When true and image_h264_content is longer than 10 bytes, the stored image replaces live data
   * for every consumer.
   */
  private boolean use_image_h264;
  private int total_previews;
  @Nullable private byte[] image_h264_content;


  @Nullable
  @Override
  public byte[] poll() {
    return null;
  }

  @Override
  public void change_encoder_bitrate(int bitratekbits, byte streamid) {
  }

  @Override
  public void change_encoder_resolution(int width, int height, byte streamid) {
  }

  @Nullable
  @Override
  public VideoEncoder createEncoder(VideoCodecInfo info) {
    //所有的编码设置都在 info 中!!!
    //获取对应的流参数

    if(info.params!=null && info.params.get("has_ssrc")!=null && info.params.get("has_ssrc").equals("1000")){
      // Both accepted has_ssrc values build the same encoder, given this factory as provider,
      // stream id 0 and a framerate raised by 2 (e.g. 25 becomes 27). Any other or missing value
      // returns null.
      return new UT12CameraVideoEncoder(info.params,this,(byte)0,this.width,this.height,this.framerate+2);
    }else if(info.params!=null && info.params.get("has_ssrc")!=null && info.params.get("has_ssrc").equals("10000")){
      return new UT12CameraVideoEncoder(info.params,this,(byte)0,this.width,this.height,this.framerate+2);
    }else {
      //无默认编码器
      return null;
    }
  }

  @Override
  public VideoCodecInfo[] getSupportedCodecs() {
    // LinkedHashSet drops duplicate codec infos while keeping the software factory's order.
    LinkedHashSet<VideoCodecInfo> supportedCodecInfos = new LinkedHashSet();
    supportedCodecInfos.addAll(Arrays.asList(this.softwareVideoEncoderFactory.getSupportedCodecs()));
    return supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
  }
  /**
   * Closes the connection when the factory is garbage collected, so NAL callbacks stop.
   */
  @Override
  protected void finalize(){
    //注销阶段需要释放内存,否则内存泄露,数据持续输入到不用的地方
    this.stopRTSPConnection();
  }

  private void createRTSPConnection(){
    // The null check keeps at most one connection per factory.
    if(this.conn==null) {
      this.conn = new RTSPConnection(_url, this);
      this.conn.Start();
    }
  }
  private void stopRTSPConnection(){
    //注意:要先停止写入,再清理读取者
    if(this.conn!=null) {
      this.conn.Stop();
      this.conn.Release();
      this.conn=null;
    }
  }
  /**
   * 要求关键帧
   */
  @Override
  public void requestKeyFrame(byte streamid){
  }

  @Override
  public void Subscribe(RawH264Consumer encodercallback,byte streamid) {
    // Each consumer is added once. The connection opens on the first subscription and stays open
    // after Unsubscribe.
    if(!this.m_consumers.contains(encodercallback)) {
      this.m_consumers.add(encodercallback);
    }
    if(this.conn==null){
      this.createRTSPConnection();
    }
    if(this.conn==null) {
    }
  }

  @Override
  public void Unsubscribe(RawH264Consumer encoder,byte streamid) {
    if(encoder!=null) {
      this.m_consumers.remove(encoder);
    }
  }

  @Override
  public void switchToUseImage(byte[] h264_content) {
    // The image bytes are stored as given and sent in place of each incoming unit until
    // switchBackToCamera.
    this.use_image_h264 = true;
    this.image_h264_content= h264_content;
  }

  @Override
  public void switchBackToCamera() {
    this.use_image_h264 = false;
  }


  @Override
  public void OnH264Nal(byte[] data) {
    //发布给渲染者
    if(this.use_image_h264 && this.image_h264_content!=null && this.image_h264_content.length>10) {
      //发送静止图片
      for (int i = 0; i < m_consumers.size(); i++) {
        // In image mode the incoming data is discarded and preview counting is skipped.
        m_consumers.get(i).OnH264Nal(this.image_h264_content);
      }
    }
    else {
      //发送真实数据
      if(this.m_consumers.size()>0) {
        //获取到数据了才发
        for (int i = 0; i < m_consumers.size(); i++) {
          m_consumers.get(i).OnH264Nal(data);
        }
      }
      // The post-increment logs on the 1st, 101st, 201st live unit and so on, counted even when
      // there are no consumers.
      if ((this.total_previews++) % 100 == 0) {
        Logging.w(TAG,"total previews="+this.total_previews+" settings framerate="+this.framerate);
      }
    }
  }

  @Override
  public VideoCodecInfo[] getImplementations() {
    return VideoEncoderFactory.super.getImplementations();
  }
}
