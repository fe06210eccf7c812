package com.draralor.rrt.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.draralor.rrt.activity.MessageListActivity;

import java.io.IOException;

/**
 * Voice messages: records the microphone to /sdcard/yuyin.amr and plays one voice clip at a time.
 * myHoder is the chat row whose clip plays, isComming whether that message came from the other
 * side.
 */
public class Media {

	private static final String RECORD_PATH = "/sdcard/yuyin.amr";

	private MediaRecorder recorder;
	public MediaPlayer myPlayer = new MediaPlayer();
	public MessageListActivity.MyView myHoder;
	public boolean isComming;

	public Media(Context context) {
	}

	public void startRecord() throws IOException {
		if (recorder != null) {
			recorder.release();
		}
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(RECORD_PATH);
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			recorder.release();
			recorder = null;
			throw e;
		}
	}

	/**
	 * Ends the recording; throws when it was too short to hold any sound.
	 */
	public void stopRecord() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} finally {
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Length of a sound file in milliseconds.
	 */
	public int getVoiceLength(String path) throws IOException {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			return player.getDuration();
		} finally {
			player.release();
		}
	}

	/**
	 * Plays the clip at url for the given row; the row counts as playing until stopPlay or the
	 * end of the clip (the caller's completion listener).
	 */
	public void startPlay(String url, MessageListActivity.MyView holder, boolean comming) {
		stopPlay();
		myHoder = holder;
		isComming = comming;
		holder.playStata = true;
		try {
			myPlayer.reset();
			myPlayer.setDataSource(url);
			myPlayer.setOnPreparedListener(MediaPlayer::start);
			myPlayer.prepareAsync();
		} catch (IOException | IllegalStateException e) {
			holder.playStata = false;
		}
	}

	public void stopPlay() {
		myPlayer.reset();
		if (myHoder != null) {
			myHoder.playStata = false;
		}
	}
}
