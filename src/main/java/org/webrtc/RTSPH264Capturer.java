/*
 * Turns an RTSP stream into WebRTC video frames. An RTSPConnection pushes H.264 NAL units into
 * OnH264Nal. tick then lazily creates and initializes the native decoder and hands each unit to
 * decode. Decoded frames come back through onDecodedFrame, which restamps them and passes them to
 * every registered CapturerObserver. The tick path and myrelease share the decoder handle, the
 * stopped and decoding flags and the cached last frame, and both take the instance lock.
 * startCapture must run first: it opens the connection and supplies the initial size given to the
 * decoder.
 */
package org.webrtc;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class RTSPH264Capturer implements VideoCapturer, MyDecoderCallback,RTSPConsumer {
  private static final String TAG = "RTSPH264Capturer";
  /**
   * Copy-on-write, so observers can be added or removed while onDecodedFrame is iterating over
   * them.
   */
  private List<CapturerObserver> capturerObservers = new CopyOnWriteArrayList<>();
  @Nullable private final EglBase.Context sharedContext;
  private int width;
  private int height;
  private int framerate;
  private boolean stopped;
  private String url;
  /**
   * True while a connection has been opened. startCapture checks it so a repeated call does not
   * open a second connection, and stopRTSPConnection clears it.
   */
  private boolean scheduled;
  private int ticked;
  private int sum_errors;
  private int frame_decoded;
  private long nativedecoder;  //译码器对象的句柄
  @Nullable private H264Decoder decoder;
  private long decodercallback; //译码器回调接口
  /**
   * Set only for the duration of decode inside tick; myrelease polls it before releasing the
   * decoder.
   */
  private boolean decoding;
  /**
   * True only while decode is feeding a unit to the decoder (decode sets it, tick clears it), so
   * only frames delivered in that window replace last_frame.
   */
  private boolean need_backup;
  private boolean decoder_initialized;
  /**
   * Wall-clock milliseconds of the last frame sent to observers. It drives both the 200 ms
   * forced-send rule and the 300 ms replay rule.
   */
  private long last_frame_time;
  /**
   * Most recent decoded frame, kept for replay when data stops arriving. It is released before
   * each replacement and freed by myrelease.
   */
  @Nullable private VideoFrame last_frame;

  @Nullable private RTSPConnection conn;

  public RTSPH264Capturer(@Nullable EglBase.Context sharedContext, String url) throws Exception {
    this.sharedContext = sharedContext;
    this.url = url;
    this.stopped = false;
    this.scheduled = false;
    this.ticked = 0;
    this.sum_errors = 0;
    this.frame_decoded = 0;
    this.nativedecoder = 0;
    this.decodercallback = 0;
    this.decoding = false;
    this.need_backup = false;
    this.last_frame_time = System.currentTimeMillis();
    this.last_frame = null;
    this.conn = null;

  }

  /**
   * Once started, the connection calls back into OnH264Nal with each NAL unit.
   */
  private void createRTSPConnection() {
    conn = new RTSPConnection(url, this);
    conn.Start();
  }
  private void stopRTSPConnection() {
    //注意:要先停止写入,再清理读取者
    if (conn != null) {
      // Stop comes before Release, following the note above: writing stops before the reader is
      // cleaned up.
      conn.Stop();
      conn.Release();
      conn=null;
    }
    // Clearing scheduled lets the next startCapture open a new connection.
    scheduled = false;
  }

  @Override
  public void OnH264Nal(byte[] data) {
     // Runs on whichever thread the connection delivers on. tick is synchronized, so units are
     // decoded one at a time.
     this.tick(data);
  }


  /**
   * 重置译码器
   */
  private void reset_decoder() {
    //释放已经存在的译码器
    if(nativedecoder!=0){
      decoder.Release(nativedecoder,decodercallback);
      decoder = null;
      nativedecoder = 0;
      decodercallback = 0;
    }
    // A fresh handle still needs initDecode, which tick performs because decoder_initialized is
    // reset below.
    decoder = new H264Decoder();
    nativedecoder = decoder.createNative(0L);
    Logging.d(TAG,"create Raw FFmpeg decoder ="+nativedecoder);
    this.decoder_initialized=false;
  }




  /**
   * 收到译码成功的一帧的回调
   */
  @Override
  @CalledByNative
  public void onDecodedFrame(VideoFrame frame){
    if(frame==null) {
      if((this.sum_errors%10) ==0) {
        Logging.e(TAG, "Raw FFmpeg (capture) got null video frames. errors=" + this.sum_errors);
      }
      this.sum_errors ++;
    }else{
      // The decoder's timestamp is replaced by the current elapsedRealtime in nanoseconds, and the
      // new frame shares the decoded buffer.
      long captureTimeNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
      VideoFrame newframe = new VideoFrame(frame.getBuffer(), frame.getRotation(), captureTimeNs);
      // frame_decoded is read before it is incremented, so the log fires on the 1st, 101st, 201st
      // frame and so on.
      if((this.frame_decoded++)%100==0){
        Logging.d(TAG,"Raw FFmpeg 100 video frames decoded="+this.frame_decoded+" ts="+newframe.getTimestampNs());
      }
      //每6帧丢弃1帧,但距上次发送超过200ms时必定发送
      if( (this.frame_decoded % 6) !=0 || (System.currentTimeMillis()-this.last_frame_time)>200) {
        // Reached for every count that is not a multiple of 6, or for any count once more than 200
        // ms have passed since the last send. For example, count 6 arriving 150 ms after count 5
        // is dropped, but at 250 ms it is sent.
        this.last_frame_time = System.currentTimeMillis();
        for (CapturerObserver observer : this.capturerObservers) {
          observer.onFrameCaptured(newframe);
        }
      }
      if(this.need_backup){
        //缓存最后一帧
        if(last_frame!=null){
          // The previous cached frame is released first, so only one is held; the copy wraps
          // newframe's buffer and timestamp.
          last_frame.release();
          last_frame = null;
        }
        last_frame = new VideoFrame(newframe.getBuffer(), newframe.getRotation(), newframe.getTimestampNs());
      }
    }
  }

  /**
   * 进行h264视频的译码:
   * 译码的输出结果在onDecodedFrame回调中:
   */
  private int decode(byte[] byteData){
    int ret_code = 0;
    boolean is_keyframe = false;
    if(byteData==null|| byteData.length<5){
      //没有数据,延时50纳秒
      try {
        // The sleep is only 50 ns, so with no data the call returns almost at once.
        TimeUnit.NANOSECONDS.sleep(50);
      } catch (InterruptedException e) {
      }
      //长时间没有视频数据来到：
      if ((last_frame!=null) && ((System.currentTimeMillis() - this.last_frame_time) >= 300) ) {
        //延续最后一帧
        this.need_backup = false;
        // After 300 ms without a sent frame, the cached frame is replayed through onDecodedFrame
        // with a fresh timestamp. need_backup is cleared first so the replay does not overwrite
        // the cache with itself.
        Logging.d(TAG,"Raw FFmpeg no data avaiable\u001a deliver last frame:ts="+last_frame.getTimestampNs()/1000000);
        this.onDecodedFrame(last_frame);
        ret_code = 0;
      }else {
        // -8 tells tick there was nothing to decode, and tick does not count it as an error.
        ret_code = -8;
      }
    }else{
      // Byte 4 is read as the NAL header, i.e. after a 4-byte start code. Its low 5 bits are the
      // H.264 NAL type, e.g. 0x67 & 0x1F = 7 (SPS). Types 5 (IDR slice), 7 (SPS) and 8 (PPS) are
      // flagged as keyframe data.
      int nal_type = byteData[4] & 0x1F;
      if( nal_type==0x05 || nal_type==0x07 || nal_type==0x08) {
        is_keyframe = true;
        Logging.d(TAG,"Raw FFmpeg got the new keyframe:"+nal_type);
      }
      if(nal_type==0x07){
        //读取宽度和高度
        try {
          // The SPS payload after the start code and header is copied into a direct buffer; parse
          // failures are only logged, and decoding continues.
          ByteBuffer spsBuffer = ByteBuffer.allocateDirect(byteData.length);
          spsBuffer.put(byteData, 5, byteData.length - 5);
          spsBuffer.rewind();
          SeqParameterSet sps = SeqParameterSet.read(spsBuffer);
          int[] res = sps.getPicSize();

          boolean changed = false;
          // Width and height are updated from the SPS, but they reach the decoder only when tick
          // runs initDecode.
          if(res!=null) {
            if (res[0] != this.width) {
              this.width = res[0];
              changed = true;
            }
            if (res[1] != this.height) {
              this.height = res[1];
              changed = true;
            }
          }
          if(changed){
            Logging.d(TAG,"Raw FFmpeg got the new width/height:"+this.width+"*"+this.height);
          }
        } catch (Exception e) {
          Logging.e(TAG,"Raw FFmpeg failed to get sps",e);
        }
      }
      // Set just before Decode, so frames the decoder delivers during this call are cached as
      // last_frame.
      this.need_backup = true;
      ret_code = this.decoder.Decode(this.nativedecoder, is_keyframe,  SystemClock.elapsedRealtime(),byteData);
    }
    return ret_code;
  }




  /**
   * Shares the instance lock with myrelease, so the decoder is not released mid-call. The first
   * call creates the decoder and runs initDecode with the current width and height. If either step
   * yields 0, the unit is dropped and the next call retries.
   */
  public synchronized void tick(byte[] data){
    if (this.stopped) return;
    if(!decoder_initialized){
      //尚未初始化
      if(nativedecoder==0){
        this.reset_decoder();
      }
      if(nativedecoder==0){
        //还是未初始化成功
        Logging.e(TAG,"Raw FFmpeg decoder can not be initilized!");
        return;
      }
      long callback = this.decoder.initDecode(nativedecoder, this.width,this.height, this);
      if(callback==0) {
        //无法初始化
        Logging.e(TAG, "Raw FFmpeg decoder can not be initilized!");
        return;
      }else{
        Logging.e(TAG, "Raw FFmpeg decoder initilaized with callback="+callback);
        decodercallback = callback;
        decoder_initialized = true;
      }
    }
    this.decoding = true;
    int ret = this.decode(data);
    this.decoding = false;
    // Cleared after every call, so callbacks arriving outside a decode leave the cache alone.
    this.need_backup = false;
    if(ret==0){
      this.ticked++;
      if((this.ticked%100)==0){
        Logging.d(TAG,"Raw FFmpeg 100 frame ticked="+this.ticked);
      }
    }else if(ret!=-8) {
      //-8 是因数据不足导致的返回码
      //错误
      Logging.e(TAG,"Raw FFmpeg decode error! ret="+ret);
      // Any return other than 0 or -8 counts as an error. Errors are only logged, with a debug
      // line on every 10th.
      this.sum_errors++;
      //暂不进行错误处理
      if((this.sum_errors%10)==0){
        Logging.d(TAG,"Raw FFmpeg decoder error reached limit,errors="+this.sum_errors);
      }
    }

  }
  /**
   * 初始化录像机
   */
  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                         CapturerObserver capturerObserver) {
    // Only the observer is kept; the helper and context are not used.
    if(capturerObserver!=null){
      this.capturerObservers.add(capturerObserver);
    }
  }
  @Override
  public void startCapture(int width, int height, int framerate) {
    // These values feed initDecode on the first tick unless an SPS has replaced them; a framerate
    // of 0 or less becomes 5.
    this.width = width;
    this.height = height;
    this.framerate = framerate>0?framerate:5;
    if(!scheduled){
      scheduled = true;
      this.createRTSPConnection();
    }
    // Cleared after the connection starts, so after an earlier stop, tick drops units until this
    // line runs.
    this.stopped = false;
  }

  @Override
  public void stopCapture() throws InterruptedException {
    this.myrelease();
  }

  public void addCaptureObserver(CapturerObserver capturerObserver) {
    if(capturerObserver!=null){
      this.capturerObservers.add(capturerObserver);
    }
  }

  public void deleteCaptureObserver(CapturerObserver capturerObserver) {
    if(capturerObserver!=null){
      this.capturerObservers.remove(capturerObserver);
    }
  }

  /**
   * Format changes are ignored; the size comes from startCapture or from the stream's SPS.
   */
  @Override
  public void changeCaptureFormat(int width, int height, int framerate) {
  }

  /**
   * Order: set stopped first so new NALs are dropped. Wait for a running decode to finish,
   * release the decoder, close the connection, then free the cached frame.
   */
  private void myrelease() {
    this.stopped = true;
    synchronized (this) {
      if(this.nativedecoder!=0){
        int wait_ms =0;
        // Each pass sleeps 1,000,000 ns = 1 ms, so the wait ends after about 100 ms even if
        // decoding stays set.
        while(this.decoding){
          //最多等待100ms
          try {
            TimeUnit.NANOSECONDS.sleep(1000000);
          } catch (InterruptedException e) {
          }
          wait_ms++;
          if(wait_ms>=100) break;
        }
        // With the flag cleared and the handle zeroed, a later tick creates and initializes a new
        // decoder.
        this.decoder_initialized = false;
        this.decoder.Release(this.nativedecoder,this.decodercallback);
        this.nativedecoder=0;
        this.decodercallback = 0;
      }
    }
    // The connection is stopped outside the lock.
    this.stopRTSPConnection();
    //释放最后的帧
    if(this.last_frame!=null){
      this.last_frame.release();
      last_frame=null;
    }
  }
  @Override
  public void dispose() {
    // Same teardown as stopCapture; registered observers stay in the list.
    this.myrelease();
  }

  @Override
  public boolean isScreencast() {
    return false;
  }
}
