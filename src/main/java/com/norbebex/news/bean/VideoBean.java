/*
 * Serializable video record, so it can be passed between screens in Intent extras. Only videoName
 * has a setter. The other fields, all strings including length and release time, have only getters
 * in this class.
 */
package com.norbebex.news.bean;

import java.io.Serializable;

/**
 * 视频信息，字段名即服务器json的key
 */
public class VideoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String videoName;
	private String videoInfo;
	private String speaker;
	private String fileName;
	private String videoLength;
	private String videoUrl;
	private String programSource;
	private String releaseTime;

	public String getId() {
		return id;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoInfo() {
		return videoInfo;
	}

	public String getSpeaker() {
		return speaker;
	}

	public String getFileName() {
		return fileName;
	}

	public String getVideoLength() {
		return videoLength;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getProgramSource() {
		return programSource;
	}

	public String getReleaseTime() {
		return releaseTime;
	}
}
