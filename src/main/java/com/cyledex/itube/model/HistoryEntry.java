package com.cyledex.itube.model;

/**
 * One watched video: when it was last watched and where playback stopped.
 */
public class HistoryEntry {

	private String videoId;
	private long time;
	private String extend;
	private long recordPlayTime;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public long getRecordPlayTime() {
		return recordPlayTime;
	}

	public void setRecordPlayTime(long recordPlayTime) {
		this.recordPlayTime = recordPlayTime;
	}
}
