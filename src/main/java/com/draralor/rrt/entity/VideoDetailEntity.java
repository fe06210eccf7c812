/*
 * Serializable bean with five independent fields for a live lesson, each behind a plain getter and
 * setter; nothing is validated or derived here.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * State of one live lesson.
 */
public class VideoDetailEntity implements Serializable {

	/**
	 * liveState and couldReview are raw integers that default to 0 until set, and no value range
	 * is checked.
	 */
	private int liveState;
	private String liveChannel;
	private int couldReview;
	private String liveVideoURL;
	private String liveAbstract;

	public int getLiveState() {
		return liveState;
	}

	public void setLiveState(int liveState) {
		this.liveState = liveState;
	}

	public String getLiveChannel() {
		return liveChannel;
	}

	public void setLiveChannel(String liveChannel) {
		this.liveChannel = liveChannel;
	}

	public int getCouldReview() {
		return couldReview;
	}

	public void setCouldReview(int couldReview) {
		this.couldReview = couldReview;
	}

	public String getLiveVideoURL() {
		return liveVideoURL;
	}

	public void setLiveVideoURL(String liveVideoURL) {
		this.liveVideoURL = liveVideoURL;
	}

	public String getLiveAbstract() {
		return liveAbstract;
	}

	public void setLiveAbstract(String liveAbstract) {
		this.liveAbstract = liveAbstract;
	}
}
