/*
 * Converts milliseconds to seconds by integer division: 1999 gives 1, -1500 gives -1.
 */
package com.nornenix.pp.common.image;

public class TimeUtils {
	
	public static long millisToSeconds(long time){
		long result = 0;
		result = time / 1000;
		
		return result;
	}
}
