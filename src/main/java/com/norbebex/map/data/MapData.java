/*
 * Public string fields for one map record; every value, lat and lon included, is kept as a String
 * with no parsing or checks here.
 */
package com.norbebex.map.data;

public class MapData {
	public String address;
	public String contact_name;
	public String contact_tel;
	public String createdate;
	public String deptid;
	public String desc_url;
	public String description;
	public String districtid;
	public String id;
	public String lat;
	public String lon;
	public String name;
	public String photo_path;
	public String popularity;
	public String type;
	public String updatedate;
	public String user_id;
}
