/*
 * Holds a public VideoBean list that starts empty rather than null.
 */
package com.norbebex.news.bean;

import java.util.ArrayList;
import java.util.List;

public class JsonVideoList {
	public List<VideoBean> video = new ArrayList<VideoBean>();
}
