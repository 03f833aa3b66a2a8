/*
 * Detects device movement from accelerometer readings and notifies its MotionListener objects.
 * register attaches it to the sensor manager, onSensorChanged compares each sample with the
 * previous one, and unregister detaches it. The registered field records which of these states it
 * is in. As a ShotCompleteListener it registers again when a shot finishes.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Iterator;

public class MotionSensor implements SensorEventListener, ShotCompleteListener
{
	Context context;
	SensorManager sensorManager;
	boolean registered;
	long lastSampleTime;
	float lastX;
	float lastY;
	float lastZ;
	ArrayList listeners;
	public int threshold;
	
	public MotionSensor(Context context1)
	{
		registered = false;
		threshold = 150;
		context = context1;
		sensorManager = (SensorManager) context1.getSystemService("sensor");
		listeners = new ArrayList();
	}
	
	private void notifyListeners()
	{
		MotionListener motionlistener;
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); motionlistener.onMotionChanged())
			motionlistener = (MotionListener) iterator.next();
	}
	
	public void addListener(MotionListener motionlistener)
	{
		// A listener already present by equals is not added a second time.
		if (!listeners.contains(motionlistener))
			listeners.add(motionlistener);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int i)
	{
	}
	
	@Override
	public void onSensorChanged(SensorEvent sensorevent)
	{
		long l = System.currentTimeMillis();
		// sample at most every 500 ms
		if (l - lastSampleTime >= 500L)
		{
			lastSampleTime = l;
			float f = sensorevent.values[0];
			float f1 = sensorevent.values[1];
			float f2 = sensorevent.values[2];
			// These are the per-axis changes since the last sample; for example, x moving from 0.5
			// to 6.0 gives 5.5, which exceeds 5 and notifies. The first sample compares against 0,
			// and at rest gravity of about 9.8 puts more than 5 on some axis, so that sample
			// notifies.
			float f3 = f - lastX;
			float f4 = f1 - lastY;
			float f5 = f2 - lastZ;
			lastX = f;
			lastY = f1;
			lastZ = f2;
			if (Math.abs(f3) > 5F || Math.abs(f4) > 5F || Math.abs(f5) > 5F)
				notifyListeners();
		}
	}
	
	public void register()
	{
		// A missing manager, a missing accelerometer or a refused registration each throw
		// UnsupportedOperationException and leave registered false.
		if (sensorManager == null)
			throw new UnsupportedOperationException();
		Sensor sensor = sensorManager.getDefaultSensor(1);
		if (sensor == null)
			throw new UnsupportedOperationException();
		if (!sensorManager.registerListener(this, sensor, 1))
		{
			throw new UnsupportedOperationException();
		}
		else
		{
			registered = true;
			return;
		}
	}
	
	/**
	 * takePhoto unregisters the sensor before a shot; the finished shot registers it again.
	 */
	@Override
	public void onComplete()
	{
		register();
	}
	
	public void unregister()
	{
		// registered is cleared even when there is no sensor manager.
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
		registered = false;
	}
}
