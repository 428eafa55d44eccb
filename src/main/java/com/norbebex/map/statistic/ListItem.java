/*
 * Row value with up to three strings, each trimmed on construction; null stays null, and the
 * two-argument constructor leaves item3 null.
 */
package com.norbebex.map.statistic;

public class ListItem {
	
	public String item1;
	public String item2;
	public String item3;
	
	public ListItem(String item1, String item2) {
		this.item1 = item1 == null ? null : item1.trim();
		this.item2 = item2 == null ? null : item2.trim();
	}
	public ListItem(String item1, String item2, String item3) {
		this.item1 = item1 == null ? null : item1.trim();
		this.item2 = item2 == null ? null : item2.trim();
		this.item3 = item3 == null ? null : item3.trim();
	}
}
