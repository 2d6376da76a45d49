/*
 * Mutable holder for one video entry: title, channel id, thumbnail URL and video id, each with a
 * getter and setter.
 */
package com.cyledex.itube.model;

public class TrackInfo {

	private String channelId;
	private String title;
	private String thumbnailUrl;
	private String videoId;

	/**
	 * Leaves all four fields null, to be filled through the setters.
	 */
	public TrackInfo() {
	}

	/**
	 * The parameter order is title, channelId, thumbnailUrl, videoId, which differs from the field
	 * order, so arguments must follow the parameter list.
	 */
	public TrackInfo(String title, String channelId, String thumbnailUrl,
			String videoId) {
		this.title = title;
		this.channelId = channelId;
		this.thumbnailUrl = thumbnailUrl;
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

}
