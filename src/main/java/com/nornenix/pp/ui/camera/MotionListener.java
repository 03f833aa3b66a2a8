/*
 * Callback that MotionSensor invokes when one axis changes by more than 5 between samples.
 */
package com.nornenix.pp.ui.camera;

public interface MotionListener
{	
	public abstract void onMotionChanged();
}
