package tdg;

import java.awt.Rectangle;

/**
 * The base of every two-dimensional chart: the frame and the 2.5D depth.
 */
public abstract class JChart_2D extends JChart_Base
{
	protected FrameObj m_Frame;
	protected Rectangle m_rClip;
	protected int m_nDepthAngle;
	protected int m_nDepthRadius;
	protected int m_nDepthPlanes;
	protected int[] m_seriesPlanes;
	protected boolean m_bColorAutoshadeRisers;

	/** Reads the depth settings; every series lies in one depth plane. */
	protected void copyParams()
	{
		super.copyParams();
		m_nDepthAngle = m_Perspective.getDepthAngle();
		m_nDepthRadius = m_Perspective.getDepthRadius();
		m_bColorAutoshadeRisers = m_Perspective.getAutoshading();
		m_nDepthPlanes = 1;
		m_seriesPlanes = new int[m_nTotalSeries];
	}

	/** How far from the back wall, as a share of the depth, the front of a depth plane lies. */
	protected double calcFrontOffset(int plane, int nPlanes)
	{
		return (plane + 0.85) / nPlanes;
	}

	/** How far from the back wall, as a share of the depth, the back of a depth plane lies. */
	protected double calcBackOffset(int plane, int nPlanes)
	{
		return (plane + 0.15) / nPlanes;
	}
}
