/*
 * Caches the text view of one sound choice row for reuse.
 */
package com.nornenix.pp.adapter;

import android.widget.TextView;

class SoundItemHolder{
	
	final  SoundSelectAdapter	sa;
	TextView textView;
    
	SoundItemHolder(SoundSelectAdapter soundSelectAdapter){
		this.sa = soundSelectAdapter;
	}
 
}
