package com.galritra;

/**
 * The GPU rating test: each run() step times one drawn frame with the FPS counter; once all the
 * steps have run, the final heuristic is the mean frame rate over them, times ten.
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
		int sum = 0;
		for (int i = 0; i < m_NumTestsRun; i++)
		{
			sum += m_Results[i].m_Heuristic;
		}
		m_FinalHeuristic = m_NumTestsRun > 0 ? sum / m_NumTestsRun : 0;
	}
}
