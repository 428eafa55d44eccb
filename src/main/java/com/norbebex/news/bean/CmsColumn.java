/*
 * Serializable, so a column can travel in Intent extras or bundles. id, name and remark are
 * read-only here, while picName and imagePath are public and set directly.
 */
package com.norbebex.news.bean;

import java.io.Serializable;

/**
 * 栏目信息，字段名即服务器json的key
 */
public class CmsColumn implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String remark;
	/** 栏目图片名 */
	public String picName;
	/** 栏目图片路径 */
	public String imagePath;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}
}
