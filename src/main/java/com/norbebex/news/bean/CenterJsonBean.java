/*
 * Public-field record holding a name, address, tel string and two coordinate doubles.
 */
package com.norbebex.news.bean;

public class CenterJsonBean {
	public String  tel;
    public String name;
    public String address;
    public double longuitude;
    public double latitude;
}
