/*
 * Groups three lists named newest, recommended and popular, all typed as NewestMicroVideos, behind
 * plain accessors.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

public class MBestPad implements Serializable {
	private List<NewestMicroVideos> newestMicroVideos;
	/**
	 * All three lists share the NewestMicroVideos element type despite their names; each is kept
	 * by reference and stays null until its setter runs.
	 */
	private List<NewestMicroVideos> recommendedMicroVideos;
	private List<NewestMicroVideos> popularMicroVideos;

	public List<NewestMicroVideos> getNewestMicroVideos() {
		return newestMicroVideos;
	}

	public void setNewestMicroVideos(List<NewestMicroVideos> newestMicroVideos) {
		this.newestMicroVideos = newestMicroVideos;
	}

	public List<NewestMicroVideos> getRecommendedMicroVideos() {
		return recommendedMicroVideos;
	}

	public void setRecommendedMicroVideos(
			List<NewestMicroVideos> recommendedMicroVideos) {
		this.recommendedMicroVideos = recommendedMicroVideos;
	}

	public List<NewestMicroVideos> getPopularMicroVideos() {
		return popularMicroVideos;
	}

	public void setPopularMicroVideos(List<NewestMicroVideos> popularMicroVideos) {
		this.popularMicroVideos = popularMicroVideos;
	}

}
