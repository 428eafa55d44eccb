/*
 * Plain holder with a single public string field, industry.
 */
package com.norbebex.map.data;

public class JsonResult {
	public String industry;
}
