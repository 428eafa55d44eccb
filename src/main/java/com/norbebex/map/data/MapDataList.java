/*
 * Wrapper whose industry list holds the MapData records that MapDataLoader returns.
 */
package com.norbebex.map.data;

import java.util.List;

public class MapDataList {
	public List<MapData> industry;
}
