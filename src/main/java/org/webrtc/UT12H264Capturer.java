/*
 * Decodes a stream of raw H.264 NAL units pushed by a RawH264Provider with an Android hardware
 * MediaCodec decoder, and hands the decoded frames to registered capturer observers as a
 * VideoCapturer. startCapture schedules a daemon Timer task every 1000/framerate ms that calls
 * tick, subscribes to the provider for the stream id and asks for a key frame. OnH264Nal enqueues
 * units while running, and each tick lazily creates and initializes the decoder, then decodes at
 * most one queued unit. On errors, tick resets the decoder or skips ahead to a key unit. The
 * decoder reports frames back through onDecodedFrame, and stopCapture and dispose share myrelease
 * to tear everything down.
 */
package org.webrtc;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Acts as a VideoCapturer toward WebRTC, as the callback of its own decoder, and as the
 * RawH264Consumer that receives NAL units from the provider.
 */
public class UT12H264Capturer implements VideoCapturer, VideoDecoder.Callback, RawH264Consumer  {

	private static final String TAG = "UT12H264Capturer";
	/**
	 * Copy-on-write, so observers can be added or removed while onDecodedFrame iterates the list.
	 */
	private List<CapturerObserver> capturerObservers;
	@Nullable
	private final EglBase.Context sharedContext;
	/**
	 * Starts true, and while it is set, OnH264Nal discards incoming units and tick does nothing.
	 */
	private boolean stopped;
	private boolean scheduled;
	private Timer timer;
	private int framerate;
	@Nullable
	private TimerTask tickTask;

	/**
	 * Shared counter: onDecodedFrame counts null frames here and tick counts ERROR results, and
	 * tick resets the decoder once the count exceeds 5.
	 */
	private int sum_errors;
	private int frame_decoded;
	
	private RawH264Provider provider;
	
	/**
	 * Filled by OnH264Nal from whichever thread the provider calls on, and drained on the timer
	 * thread, hence a concurrent queue.
	 */
	private ConcurrentLinkedQueue<byte[] > nal_queue;

	private byte stream_id;
	private boolean subscribed;
	private int ticked;
	
	private boolean decoder_initialized;
	private boolean decoding;
	/**
	 * While true, startCapture takes its own width and height; change_resolution clears it so its
	 * values are kept.
	 */
	private boolean need_reinit;
	
	@Nullable
	private VideoDecoder decoder;
	
	private VideoDecoder.DecodeInfo decodeinfo;

	/**
	 * The object starts stopped, and nothing is decoded until startCapture schedules the tick
	 * task.
	 */
	public UT12H264Capturer(@Nullable EglBase.Context sharedContext,RawH264Provider provider,byte streamId) throws Exception {
		this.capturerObservers = new CopyOnWriteArrayList<CapturerObserver>();
		this.sharedContext = sharedContext;
		this.stopped = true;
		this.scheduled = false;
		this.tickTask = null;
		this.sum_errors = 0;
		this.frame_decoded = 0;
		this.decoding = false;
		this.subscribed = false;
		this.ticked = 0;
		
		this.nal_queue = new ConcurrentLinkedQueue<byte[]>();
		
		this.provider = provider;
		
		this.stream_id = streamId;
		
		// Daemon timer; startCapture replaces it with a new one before scheduling.
		this.timer = new Timer("ut12capture_" + this.stream_id, true);
		
		this.decodeinfo = new VideoDecoder.DecodeInfo(false,0L);
		
		this.need_reinit = true;
		this.width = 0;
		this.height = 0;
	}

	@Nullable
	private TimerTask createTickTask() {
		if(this.tickTask != null){
			this.tickTask.cancel();
		}
		
		this.tickTask = null;
		
		// the tick task decodes the queued NAL units
		this.tickTask = new TimerTask() {
			public void run() {
				UT12H264Capturer.this.tick();
			}
		};

		return this.tickTask;
	}
	
	/**
	 * Units that arrive before startCapture or after a stop are dropped.
	 */
	public void OnH264Nal(byte[] data)
	{
		if(nal_queue != null && !stopped){
			nal_queue.add(data);
		}
	}
	
	/**
	 * Leaves decoder null when no suitable codec is found, so tick logs and retries on its next
	 * run; otherwise it marks the new instance as needing initDecode.
	 */
	private void reset_decoder()
	{
		decoder = null;
		
		VideoCodecMimeType codectype = VideoCodecMimeType.H264;
		
		MediaCodecInfo codecinfo = findCodecForType(codectype);

		if(codecinfo != null){
			MediaCodecInfo.CodecCapabilities capabilities = codecinfo.getCapabilitiesForType(codectype.mimeType());
			
			String name = codecinfo.getName();
			
			int color_format = MediaCodecUtils.selectColorFormat(MediaCodecUtils.DECODER_COLOR_FORMATS, capabilities);
			
			decoder = new AndroidVideoDecoder(new MediaCodecWrapperFactoryImpl(), name, codectype, color_format, this.sharedContext);
			
			this.decoder_initialized = false;
		}
	}
	
	   // Returns null if no matching codec can be found.
	  @Nullable
	  private MediaCodecInfo findCodecForType(VideoCodecMimeType type) {
	    // Skips encoders and names starting with OMX.google., and returns the first remaining
	    // codec that supports H.264 with a known color format.
	    for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
	      MediaCodecInfo info = null;
	      try {
	        info = MediaCodecList.getCodecInfoAt(i);
	      } catch (IllegalArgumentException e) {
	        Logging.e(TAG, "Cannot retrieve decoder codec info", e);
	      }

	      if (info == null || info.isEncoder() || info.getName().startsWith("OMX.google.")) {
	        continue;
	      }
	      
	      if (isSupportedCodec(info, type)) {
	        return info;
	      }
	    }

	    return null; // No support for this type.
	  }
	
	
	  // Returns true if the codec supports the given type and a known decoder color format.
	  private boolean isSupportedCodec(MediaCodecInfo info, VideoCodecMimeType type) {
	    if (!MediaCodecUtils.codecSupportsType(info, type)) {
	      return false;
	    }
	    
	    final String name = info.getName();
	    // Check for a supported color format.
	    try {
	      // A null result means the codec offers none of DECODER_COLOR_FORMATS.
	      if (MediaCodecUtils.selectColorFormat(MediaCodecUtils.DECODER_COLOR_FORMATS, info.getCapabilitiesForType(type.mimeType()))== null) {
	        return false;
	      }
	    } catch (Exception e) {
	      Logging.e(TAG, "Can not retrieve decoder capabilities", e);
	      return false;
	    }

	    
	    Logging.d(TAG,"the decoder "+ name + " will be used!");
	    
	    return true;
	  }
	  
	  private int width;
	  
	  private int height;
	  
		public void onDecodedFrame(VideoFrame frame, Integer decode_timems, Integer qp)
		{
			if(frame == null){
				
				// Logs before incrementing, so counts 0, 10, 20 and so on are logged.
				if(sum_errors%10 == 0){
					Logging.e(TAG,"Hardware decoder (capture) got null video frames. errors="+sum_errors);
				}
				
				sum_errors++;
				return;
			}

			frame_decoded++;
			
			if(frame_decoded % 1000 ==0){
				Logging.d(TAG,"Hardware decoder 1000 video frames decoded="+frame_decoded+" ts="+frame.getTimestampNs());
			}
			
			for (CapturerObserver observer : capturerObservers){
				observer.onFrameCaptured(frame);
			}
		}

	   // Takes the next queued NAL unit and passes it to the decoder.
	  private VideoCodecStatus decode() {
		 
		  // Each call consumes at most one unit; for example, framerate 25 gives a 40 ms period,
		  // so at most 25 units per second are decoded.
		  byte[] nal_data = nal_queue.poll();
		  
		  VideoCodecStatus ret = VideoCodecStatus.OK;
		  
		  // Byte 4 is read as the NAL header, which assumes a four-byte start code before it, so
		  // shorter units are dropped and treated like an empty queue.
		  if(nal_data == null || (nal_data.length < 5)){
			  try {
				TimeUnit.NANOSECONDS.sleep(15);
			  } catch (InterruptedException e) {
			  }
			  
			  ret = VideoCodecStatus.TIMEOUT;
		  }else{

			  // idr or sps or pps
			  boolean is_key_frame =((nal_data[4] & 0x1F) == 0x05)||((nal_data[4] & 0x1F) == 0x07)||((nal_data[4] & 0x1F) == 0x08);
			  
			  // A backlog over 10 clears the queue and discards the current unit too, then asks
			  // for a key frame so decoding can restart from a decodable point.
			  if(nal_queue.size()> 10){
				  
				  Logging.w(TAG,"nal queue left stream="+stream_id +" size="+nal_queue.size());
				  
				  byte[] mydata = null;
				  
				  while(((mydata = nal_queue.poll()) != null));
				  
				  this.provider.requestKeyFrame(stream_id);
				  
				  ret = VideoCodecStatus.TIMEOUT;
			  }else{
				  
				  final long captureTimeNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
				  
				  EncodedImage.FrameType frameType = is_key_frame ?
						     EncodedImage.FrameType.VideoFrameKey : EncodedImage.FrameType.VideoFrameDelta;
				  
				  // A direct buffer rewound to position 0, so the decoder reads the unit from its
				  // first byte.
				  final ByteBuffer buffer = ByteBuffer.allocateDirect(nal_data.length);
					
					buffer.put(nal_data);
					
					((Buffer) buffer).rewind();
					
					// Width and height stay 0 until startCapture or change_resolution sets them.
					EncodedImage.Builder frame_builder = EncodedImage.builder()
							.setEncodedWidth(this.width)
							.setEncodedHeight(this.height);

						frame_builder.setBuffer(buffer, null)
							.setFrameType(frameType);
						
					
					frame_builder.setCaptureTimeNs(captureTimeNs);
					
					ret = decoder.decode(frame_builder.createEncodedImage(),this.decodeinfo);
			  }
		  }
		  
		  return ret;
	  }
	  
	/**
	 * Synchronized with myrelease, so a release cannot run in the middle of a tick's decode.
	 */
	public synchronized void tick()
	{
		if(!this.stopped){

			// initialize decoder
			if(!this.decoder_initialized){
				
				if(decoder == null){
					reset_decoder();
				}
				
				if(decoder == null){
					Logging.e(TAG,"hardware decoder can not be initilized!");
					return;
				}
				
				VideoDecoder.Settings settings = new VideoDecoder.Settings(/*number_cores*/4, this.width, this.height);
				
				VideoCodecStatus ret = decoder.initDecode(settings, this);
				
				// decoder_initialized stays false, so the next tick retries initDecode on the same
				// instance.
				if(ret != VideoCodecStatus.OK){
					Logging.e(TAG,"RawH264 (capture) decoder can not be initilized !");
					return;
				}
				
				this.decoder_initialized = true;
			}
			
			if(decoder != null){
				this.decoding = true;
				VideoCodecStatus ret = decode();	
				this.decoding = false;
				
				if(ret == VideoCodecStatus.OK){
					ticked++;
					
					if(ticked% 1000 == 0){
						Logging.d(TAG,"Hardware decoder 1000 frame ticked="+ticked);
					}
					
				}else{
					if(ret == VideoCodecStatus.ERROR){
						sum_errors++;
						
						// The sixth error releases the decoder, and the next tick builds a new one
						// via reset_decoder.
						if(sum_errors > 5){
							Logging.d(TAG,"Hardware decoder decoder error reached limit,reset it! errors="+sum_errors);
							
							this.decoder_initialized = false;
							decoder.release();
							decoder = null;
							sum_errors = 0;
						}
					}
					
					// After a key frame request, queued units are discarded through the first IDR,
					// SPS or PPS unit; that unit is polled as well, so decoding resumes with the
					// unit after it.
					if(ret == VideoCodecStatus.NO_OUTPUT){
							// try to recover!
							this.provider.requestKeyFrame(stream_id);
							
							// drop queued NAL units up to the next idr, sps or pps
							byte[] mydata;
							
							while(((mydata = nal_queue.poll()) != null)){
								// Units of four bytes or fewer count as type 0 and are discarded.
								int first_nal = mydata.length > 4 ? mydata[4]& 0x1F : 0;
								
								if(first_nal == 0x05 || first_nal == 0x07|| first_nal==0x08){
									break;
								}
							}
						
					}
				}
			}
		}
		
	}
	
	/**
	 * Only the observer is used; the helper and context are ignored.
	 */
	@Override
	public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
			CapturerObserver capturerObserver) {
		
		if(capturerObserver != null){
		     capturerObservers.add(capturerObserver);
		}
	}
	
	/**
	 * Sets the size for the next initDecode and stops a later startCapture from overwriting it.
	 */
	public void change_resolution(int width,int height)
	{
		this.width = width;
		this.height = height;
		
		this.need_reinit = false;
		
		Logging.d(TAG,"hardware decoder resolution changed to width="+this.width);
	}

	@Override
	public void startCapture(int width, int height, int framerate) {
		
		if(this.need_reinit){
			this.width = width;
			this.height = height;
		}
			
		// A non-positive rate becomes 5, giving a 200 ms period and keeping the division below
		// nonzero.
		if(framerate<=0){
			framerate = 5;
		}
		
		this.framerate = framerate;
		
		// The scheduled flag makes repeated starts harmless, and a cancelled Timer cannot be
		// reused, so a new one is built.
		if(!this.scheduled){
			
			if(timer != null){
				timer.cancel();
			}
			timer = new Timer("ut12capture_" + this.stream_id, true);
			createTickTask();
			
			timer.schedule(tickTask, /*delay*/ 0,/*period*/1000/this.framerate);
			
			this.scheduled = true;
			this.stopped = false;
		}
		
		// Subscribes once per start, and the key frame request lets decoding begin from an IDR.
		if(!this.subscribed){
			this.subscribed = true;
			
			this.provider.Subscribe(this, this.stream_id);
			
			this.provider.requestKeyFrame(this.stream_id);
			
			Logging.d(TAG,"begin to get data from camera stream="+this.stream_id);
		}
	}

	@Override
	public void stopCapture() throws InterruptedException {
		
		this.myrelease();

		
	}

	/**
	 * Does nothing; the size only changes through startCapture or change_resolution.
	 */
	@Override
	public void changeCaptureFormat(int width, int height, int framerate) {
	    }

	@Override
	public boolean isScreencast() {
		return false;
	}
	
	public void addCaptureObserver(CapturerObserver observer){
		if(observer != null){
			this.capturerObservers.add(observer);
		}
	}
	
	public void deleteCaptureObserver(CapturerObserver observer){
		if(observer != null){
			this.capturerObservers.remove(observer);
		}
	}

	/**
	 * Sets stopped first so OnH264Nal stops enqueuing; the queue is emptied only when a
	 * subscription existed.
	 */
	private synchronized void myrelease() {

		this.stopped = true;
		
		if(this.subscribed){
			this.provider.Unsubscribe(this, this.stream_id);
			this.subscribed = false;
			
			byte[] mydata;
			while(((mydata = nal_queue.poll()) != null));
		}
		
		
		if(this.scheduled){
			this.timer.cancel();
			
			if(this.tickTask != null){
				this.tickTask.cancel();
				this.tickTask = null;
			}
			
			this.timer = null;
			
			this.scheduled = false;
		}
		
		
		// Releases only an initialized decoder, while a created but uninitialized one is kept for
		// tick to reuse.
		if(decoder_initialized){
			this.decoder_initialized = false;
			decoder.release();
			decoder = null;
		}
	}
	
	@Override
	public void dispose() {
		myrelease();
	}

}
