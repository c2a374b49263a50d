/*
 * Base class for a timed GPU benchmark that a caller drives by calling run() repeatedly. A call
 * made while m_NumTestsRun is 0 starts the clock and clears the per-run results. Later calls hand
 * each step to the subclass's run_Impl() until 4000 ms have passed. stopPerformanceTest() then
 * marks the test complete and has the subclass compute the value returned by getFinalHeuristic().
 */
package com.galritra;

import android.os.SystemClock;
import android.util.Log;

public abstract class GPUPerformanceTest
{
	protected final String TAG = "GPUPerformanceTest";
	protected boolean m_IsTestComplete = false;
	protected int m_FinalHeuristic = 0;

	protected final int m_DefaultNumTestsToRun = 10;
	protected final int m_NumTestsToRun;
	protected int m_NumTestsRun = 0;

	protected long m_TotalTimeTaken = 0;
	protected float m_TotalTimeTakenInSeconds = 0.0f;

	protected FPSCounter m_FPSCounter = null;
	
	protected PerformanceTestResult[] m_Results = null;

	private long m_TestStartTime = 0;
	private long m_TestTimeMaxDuration = 4000;
	private long m_TestDuration = 0;
	private boolean m_UseTestTimeMaxDuration = true;

	public GPUPerformanceTest()
	{
		m_NumTestsToRun = m_DefaultNumTestsToRun;
		Init();
	}

	public GPUPerformanceTest(int numTests)
	{
		// Zero or negative counts fall back to 10, so a request for 0 tests still allocates ten
		// result slots.
		m_NumTestsToRun = numTests <= 0 ? m_DefaultNumTestsToRun : numTests;
		Init();
	}

	private void Init()
	{
		m_Results = new PerformanceTestResult[m_NumTestsToRun];
		for (int i = 0; i < m_NumTestsToRun; i++)
		{
			m_Results[i] = new PerformanceTestResult();
		}

		m_FPSCounter = new FPSCounter();
	}

	private void reset()
	{
		m_NumTestsRun = 0;
		m_TotalTimeTaken = 0;
		m_TotalTimeTakenInSeconds = 0.0f;
		for (int i = 0; i < m_NumTestsToRun; i++)
		{
			m_Results[i].reset();
		}
	}

	protected class PerformanceTestResult
	{
		public int m_Heuristic = 0;
		public long m_TimeTaken = 0;

		public void reset()
		{
			m_Heuristic = 0;
			m_TimeTaken = 0;
		}
	}

	public int getFinalHeuristic()
	{
		return m_FinalHeuristic;
	}
	
	public boolean getIsTestComplete()
	{
		return m_IsTestComplete;
	}
	
	protected void onTestComplete()
	{
	};
	
	public void run()
	{
		if (m_NumTestsRun == 0)
		{
			m_TestStartTime = SystemClock.elapsedRealtime();
			reset();
			m_FPSCounter.restart();
		}
		
		// Elapsed time is measured from the start recorded when m_NumTestsRun was last 0. With the
		// 4000 ms limit, a call at 4001 ms stops the test instead of running a step.
		long currentTestTimeTaken = SystemClock.elapsedRealtime() - m_TestStartTime;
		if (m_UseTestTimeMaxDuration && currentTestTimeTaken >= m_TestTimeMaxDuration)
		{
			m_TestDuration = currentTestTimeTaken;
			stopPerformanceTest();
		}
		else
		{
			run_Impl();
		}
	}

	public void stopPerformanceTest()
	{
		// This guard makes stopping take effect once, so calculateFinalHeuristic runs at most
		// once. The duration is computed here only when run() has not already recorded it and a
		// start time exists.
		if (!m_IsTestComplete)
		{
			if (m_TestDuration == 0 && m_TestStartTime != 0)
			{
				m_TestDuration = SystemClock.elapsedRealtime() - m_TestStartTime;
			}
			Log.d(TAG, "GPU Test force stopped after " + (float)m_TestDuration / 1000.0f + " second(s)");

			m_IsTestComplete = true;
			calculateFinalHeuristic();
		}
	}
	
	protected abstract void run_Impl();

	protected abstract void calculateFinalHeuristic();
}
