/*
 * Immutable record of one centre, filled once by the constructor. The district and street ids are
 * stored but have no getters. Callers read the names, the centre id and the two coordinates, which
 * are plain degrees that the map page scales by 1E6.
 */
package com.norbebex.news.bean;

/**
 * 中心信息：区县、街乡、社区的编号和名称，以及经纬度
 */
public class CentreBean {
	private String qxId;
	private String qxName;
	private String jxId;
	private String jxName;
	private String sqId;
	private String sqName;
	/** 经度 */
	private double jd;
	/** 纬度 */
	private double wd;

	public CentreBean(String qxId, String qxName, String jxId, String jxName,
			String sqId, String sqName, double jd, double wd) {
		this.qxId = qxId;
		this.qxName = qxName;
		this.jxId = jxId;
		this.jxName = jxName;
		this.sqId = sqId;
		this.sqName = sqName;
		this.jd = jd;
		this.wd = wd;
	}

	public String getQxName() {
		return qxName;
	}

	public String getJxName() {
		return jxName;
	}

	public String getSqId() {
		return sqId;
	}

	public String getSqName() {
		return sqName;
	}

	public double getJd() {
		return jd;
	}

	public double getWd() {
		return wd;
	}
}
