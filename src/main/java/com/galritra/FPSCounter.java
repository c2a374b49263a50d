package com.galritra;

import android.os.SystemClock;

public class FPSCounter {
	
	String TAG = "FPSCounter";
	
	boolean m_IsFirstTick = true;
	long 	m_StartTime = 0;
	long	m_LastTime = 0;
	long 	m_DeltaTime = 0;
	
	float	m_FrameRate = 0F;
	
	
	FPSCounter() {
		m_LastTime = m_StartTime = SystemClock.elapsedRealtime();  // returns milliseconds since boot, not counting sleep
	}

	public long getDeltaTime() {
		return m_DeltaTime;
	}

	public float getFrameRate() {
		return m_FrameRate;
	}
	
	/**
	 * Get frame time in milliseconds.
	 */
	public long getFrameTime() {
		return m_DeltaTime;
	}


	/**
	 * Get run time in milliseconds.
	 */
	public long getRunTime() {
		// returns milliseconds since boot, not counting sleep
		return SystemClock.elapsedRealtime() - m_StartTime; 
	}
	
	/**
	 * Get run time in seconds. 
	 */
	public float getRunTimeInSeconds() {
		// e.g. 2500 ms -> 2.5 s.
		return getRunTime() / 1000F; 
	}
	
	public long getStartTime() {
		return m_StartTime;
	}

	/**
	 * Restart the run time counter.
	 */
	public void restart() {
		m_StartTime = SystemClock.elapsedRealtime();  // returns milliseconds since boot, not counting sleep
	}
	
	/**
	 * Call every frame for frame rate computation.
	 */
	public void tick() {
		
	    // The first tick resets start and last times, so its delta is 0. The rate is 1000 / delta
	    // ms, e.g. 16 ms -> 62.5 fps. A 0 ms delta gives 0, not infinity.
	    long currentTime = SystemClock.elapsedRealtime();  // returns milliseconds since boot, not counting sleep
	    
	    if (m_IsFirstTick) {
	        m_IsFirstTick = false;
	        m_LastTime = currentTime;
	        m_StartTime = currentTime;
	    }
	    
    	m_DeltaTime = currentTime - m_LastTime;
    	m_LastTime = currentTime;
    	
    	m_FrameRate = m_DeltaTime > 0 ? (1000F / m_DeltaTime) : 0F;
	}

}
