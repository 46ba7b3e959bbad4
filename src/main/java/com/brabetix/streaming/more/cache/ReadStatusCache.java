/*
 * Holds one process-wide map of ids that have been read; initialize creates it only when none
 * exists yet.
 */
package com.brabetix.streaming.more.cache;

import java.util.HashMap;
import java.util.Map;

public final class ReadStatusCache {

	public static Map<String, Boolean> statusMap;
	
	public static void initialize() {
		if(statusMap==null){
			statusMap = new HashMap<String, Boolean>();
		}
	}
}
