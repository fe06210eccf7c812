package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A micro-class video, handed to the detail page as "videoInfo".
 */
public class NewestMicroVideos implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
