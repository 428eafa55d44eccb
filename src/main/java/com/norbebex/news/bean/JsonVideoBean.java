/*
 * Wraps one VideoBean held in field t_video_info and read through getVideoBean.
 */
package com.norbebex.news.bean;

public class JsonVideoBean {
	private VideoBean t_video_info;

	public VideoBean getVideoBean() {
		return t_video_info;
	}
}
