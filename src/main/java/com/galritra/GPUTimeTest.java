package com.galritra;

/**
 * The GPU rating test: each run() step times one drawn frame with the FPS counter; once all the
 * steps have run, the final heuristic is the mean frame rate over the timed steps, times ten.
 */
public class GPUTimeTest extends GPUPerformanceTest
{
	@Override
	protected void run_Impl()
	{
		m_FPSCounter.tick();
		PerformanceTestResult result = m_Results[m_NumTestsRun];
		result.m_TimeTaken = m_FPSCounter.getFrameTime();
		result.m_Heuristic = (int) (m_FPSCounter.getFrameRate() * 10f);
		m_TotalTimeTaken += result.m_TimeTaken;
		m_NumTestsRun++;
		if (m_NumTestsRun >= m_NumTestsToRun)
		{
			stopPerformanceTest();
		}
	}

	@Override
	protected void calculateFinalHeuristic()
	{
		m_TotalTimeTakenInSeconds = m_TotalTimeTaken / 1000f;
		// The counter's first tick has no previous frame, so steps without a frame time are left out.
		int sum = 0;
		int timed = 0;
		for (int i = 0; i < m_NumTestsRun; i++)
		{
			if (m_Results[i].m_TimeTaken > 0)
			{
				sum += m_Results[i].m_Heuristic;
				timed++;
			}
		}
		m_FinalHeuristic = timed > 0 ? sum / timed : 0;
	}
}
