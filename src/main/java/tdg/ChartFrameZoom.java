/*
 * Maps a pixel rectangle on a 2D chart to new axis value ranges and new group and series windows,
 * then records them in a ZoomState. doZoomIn maps the selection rectangle as given. doZoomOut
 * first builds a larger rectangle from the Perspective's frame and zoom percentage, centred on a
 * point, and then maps it in the same way. Both methods start from the Perspective's effective
 * windows. They write the new group and series windows back to the Perspective as each ordinal
 * axis is handled, and pass everything to ZoomState.ChartFrame at the end.
 */
package tdg;

import java.awt.Rectangle;
import java.io.Serializable;

public class ChartFrameZoom
implements Serializable
{

	/**
	 * Stores both references as given, with no null checks; the chart is used only when it is a
	 * JChart_2D_BLA or JChart_2D_Scat.
	 */
	public ChartFrameZoom(Perspective perspective, JChart_Base chartBase)
	{
		m_Perspective = perspective;
		m_Chart = chartBase;
	}

	public void doZoomIn(ZoomState zoomState, Rectangle rectangle)
	{
		JGraphType gt = m_Perspective.getJGraphType();
		double minX = 0.0;
		double minY1 = 0.0;
		double minY2 = 0.0;
		double maxX = 0.0;
		double maxY1 = 0.0;
		double maxY2 = 0.0;
		// Starting from the current effective windows means a chart without an O1 or O2 axis
		// passes its existing group and series settings to the ZoomState unchanged.
		int viewableGroups = m_Perspective.getEffectiveViewableGroups();
		int viewableSeries = m_Perspective.getEffectiveViewableSeries();
		int groupOffset = m_Perspective.getEffectiveGroupOffset();
		int seriesOffset = m_Perspective.getEffectiveSeriesOffset();
		// Runs only for a JChart_2D_BLA or JChart_2D_Scat chart, since instanceof is false for
		// null; for any other chart neither the Perspective nor the ZoomState is changed.
		if(m_Chart != null && (m_Chart instanceof JChart_2D_BLA) || (m_Chart instanceof JChart_2D_Scat))
		{
			JChart_2D_Standard standardChart = (JChart_2D_Standard)m_Chart;
			AxisDescriptor axisDescriptor = gt.getAxisDescriptor();
			if(standardChart.m_X1Axis != null)
			{
				int startCoord;
				int endCoord;
				// In horizontal orientation the X1 axis runs vertically, so its range comes from
				// the rectangle's top and bottom edges; otherwise from its left and right edges.
				if(gt.isOrientHorz())
				{
					startCoord = rectangle.y;
					endCoord = rectangle.y + rectangle.height;
				} else
				{
					startCoord = rectangle.x;
					endCoord = rectangle.x + rectangle.width;
				}
				// Edges at or beyond the axis ends snap to the axis limits instead of converting
				// an off-axis coordinate.
				if(startCoord <= standardChart.m_X1Axis.getMinCoord())
					minX = standardChart.m_X1Axis.getMinValue();
				else
					minX = standardChart.m_X1Axis.getValueFromCoord(startCoord);
				if(endCoord >= standardChart.m_X1Axis.getMaxCoord())
					maxX = standardChart.m_X1Axis.getMaxValue();
				else
					maxX = standardChart.m_X1Axis.getValueFromCoord(endCoord);
			}
			// The value axes use the other extent of the rectangle: x in horizontal orientation, y
			// otherwise.
			int valueStart;
			int valueEnd;
			if(gt.isOrientHorz())
			{
				valueStart = rectangle.x;
				valueEnd = rectangle.x + rectangle.width;
			} else
			{
				valueStart = rectangle.y;
				valueEnd = rectangle.y + rectangle.height;
			}
			if(standardChart.m_Y1Axis != null)
			{
				if(valueStart <= standardChart.m_Y1Axis.getMinCoord())
					minY1 = standardChart.m_Y1Axis.getMinValue();
				else
					minY1 = standardChart.m_Y1Axis.getValueFromCoord(valueStart);
				// An end at or before the axis start collapses the maximum to the axis minimum; an
				// end at or past the axis end snaps to the axis maximum.
				if(valueEnd <= standardChart.m_Y1Axis.getMinCoord())
					maxY1 = standardChart.m_Y1Axis.getMinValue();
				else
				if(valueEnd >= standardChart.m_Y1Axis.getMaxCoord())
					maxY1 = standardChart.m_Y1Axis.getMaxValue();
				else
					maxY1 = standardChart.m_Y1Axis.getValueFromCoord(valueEnd);
			}
			if(standardChart.m_Y2Axis != null)
			{
				if(valueStart <= standardChart.m_Y2Axis.getMinCoord())
					minY2 = standardChart.m_Y2Axis.getMinValue();
				else
					minY2 = standardChart.m_Y2Axis.getValueFromCoord(valueStart);
				if(valueEnd <= standardChart.m_Y2Axis.getMinCoord())
					maxY2 = standardChart.m_Y2Axis.getMinValue();
				else
				if(valueEnd >= standardChart.m_Y2Axis.getMaxCoord())
					maxY2 = standardChart.m_Y2Axis.getMaxValue();
				else
					maxY2 = standardChart.m_Y2Axis.getValueFromCoord(valueEnd);
			}
			if(standardChart.m_O1Axis != null)
			{
				int firstGroup;
				int lastGroup;
				if(gt.isOrientHorz())
				{
					firstGroup = standardChart.m_O1Axis.getGroupBelowCoord(rectangle.y + rectangle.height);
					lastGroup = standardChart.m_O1Axis.getGroupAboveCoord(rectangle.y);
				} else
				{
					firstGroup = standardChart.m_O1Axis.getGroupAboveCoord(rectangle.x);
					lastGroup = standardChart.m_O1Axis.getGroupBelowCoord(rectangle.x + rectangle.width);
				}
				// Axis indices are shifted by the current effective group offset. For example,
				// with a first index of 2, a last index of 5 and an offset of 10, first becomes 12
				// and last 15, giving viewableGroups 4 and a new offset of 12; if last comes out
				// below first, the window shrinks to one group.
				firstGroup += groupOffset;
				lastGroup += groupOffset;
				if(lastGroup < firstGroup)
					lastGroup = firstGroup;
				viewableGroups = (lastGroup - firstGroup) + 1;
				groupOffset = firstGroup;
				m_Perspective.setViewableGroups(viewableGroups);
				m_Perspective.setScrollOffsetGroup(groupOffset);
			}
			if(standardChart instanceof JChart_2D_Spec)
			{
				JChart_2D_Spec specChart = (JChart_2D_Spec)standardChart;
				if(specChart.m_O2Axis != null)
				{
					// Series are always taken from the rectangle's vertical extent, whatever the
					// orientation, with the same offset shift and one-series minimum as groups.
					int firstSeries = specChart.m_O2Axis.getGroupAboveCoord(rectangle.y);
					int lastSeries = specChart.m_O2Axis.getGroupBelowCoord(rectangle.y + rectangle.height);
					firstSeries += seriesOffset;
					lastSeries += seriesOffset;
					if(lastSeries < firstSeries)
						lastSeries = firstSeries;
					viewableSeries = (lastSeries - firstSeries) + 1;
					seriesOffset = firstSeries;
					m_Perspective.setViewableSeries(viewableSeries);
					m_Perspective.setScrollOffsetSeries(seriesOffset);
				}
			}
			// A missing X, Y1 or Y2 axis passes 0.0 for both of its bounds.
			zoomState.ChartFrame(minX, maxX, minY1, maxY1, minY2, maxY2, viewableGroups, groupOffset, viewableSeries, seriesOffset, axisDescriptor);
		}
	}

	/**
	 * Zooms out around (centerX, centerY) by mapping an enlarged frame the same way doZoomIn maps
	 * a selection, except that the Y maxima are checked only against the axis end.
	 */
	public void doZoomOut(ZoomState zoomState, int centerX, int centerY)
	{
		JGraphType gt = m_Perspective.getJGraphType();
		Rectangle rectangle = m_Perspective.getFrameRect(false);
		double zoomPercentage = m_Perspective.getZoomPercentage();
		// A percentage of 20 to 100 keeps the new frame between one and five times the current
		// size and avoids division by zero.
		Assert.assert_(zoomPercentage >= 20 && zoomPercentage <= 100);
		// frame enlarged by the inverse zoom factor, centred on the given point
		int zoomWidth = (int)(rectangle.width * 100.0 / zoomPercentage);
		int zoomHeight = (int)(rectangle.height * 100.0 / zoomPercentage);
		// For example, a 400 by 300 frame at 50 percent gives 800 by 600; centred on (300, 200),
		// the rectangle starts at (-100, -100), and the parts outside the axes snap to the axis
		// limits below; the int casts drop fractions.
		int left = centerX - zoomWidth / 2;
		int top = centerY - zoomHeight / 2;
		Rectangle zoomRect = new Rectangle(left, top, zoomWidth, zoomHeight);
		double minX = 0.0;
		double minY1 = 0.0;
		double maxX = 0.0;
		double minY2 = 0.0;
		double maxY1 = 0.0;
		double maxY2 = 0.0;
		int viewableGroups = m_Perspective.getEffectiveViewableGroups();
		int viewableSeries = m_Perspective.getEffectiveViewableSeries();
		int groupOffset = m_Perspective.getEffectiveGroupOffset();
		int seriesOffset = m_Perspective.getEffectiveSeriesOffset();
		if(m_Chart != null && (m_Chart instanceof JChart_2D_BLA) || (m_Chart instanceof JChart_2D_Scat))
		{
			JChart_2D_Standard standardChart = (JChart_2D_Standard)m_Chart;
			AxisDescriptor axisDescriptor = gt.getAxisDescriptor();
			if(standardChart.m_X1Axis != null)
			{
				int startCoord;
				int endCoord;
				if(gt.isOrientHorz())
				{
					startCoord = zoomRect.y;
					endCoord = zoomRect.y + zoomRect.height;
				} else
				{
					startCoord = zoomRect.x;
					endCoord = zoomRect.x + zoomRect.width;
				}
				if(startCoord <= standardChart.m_X1Axis.getMinCoord())
					minX = standardChart.m_X1Axis.getMinValue();
				else
					minX = standardChart.m_X1Axis.getValueFromCoord(startCoord);
				if(endCoord >= standardChart.m_X1Axis.getMaxCoord())
					maxX = standardChart.m_X1Axis.getMaxValue();
				else
					maxX = standardChart.m_X1Axis.getValueFromCoord(endCoord);
			}
			int valueStart;
			int valueEnd;
			if(gt.isOrientHorz())
			{
				valueStart = zoomRect.x;
				valueEnd = zoomRect.x + zoomRect.width;
			} else
			{
				valueStart = zoomRect.y;
				valueEnd = zoomRect.y + zoomRect.height;
			}
			if(standardChart.m_Y1Axis != null)
			{
				if(valueStart <= standardChart.m_Y1Axis.getMinCoord())
					minY1 = standardChart.m_Y1Axis.getMinValue();
				else
					minY1 = standardChart.m_Y1Axis.getValueFromCoord(valueStart);
				if(valueEnd >= standardChart.m_Y1Axis.getMaxCoord())
					maxY1 = standardChart.m_Y1Axis.getMaxValue();
				else
					maxY1 = standardChart.m_Y1Axis.getValueFromCoord(valueEnd);
			}
			if(standardChart.m_Y2Axis != null)
			{
				if(valueStart <= standardChart.m_Y2Axis.getMinCoord())
					minY2 = standardChart.m_Y2Axis.getMinValue();
				else
					minY2 = standardChart.m_Y2Axis.getValueFromCoord(valueStart);
				if(valueEnd >= standardChart.m_Y2Axis.getMaxCoord())
					maxY2 = standardChart.m_Y2Axis.getMaxValue();
				else
					maxY2 = standardChart.m_Y2Axis.getValueFromCoord(valueEnd);
			}
			if(standardChart.m_O1Axis != null)
			{
				int firstGroup;
				int lastGroup;
				if(gt.isOrientHorz())
				{
					firstGroup = standardChart.m_O1Axis.getGroupBelowCoord(zoomRect.y + zoomRect.height);
					lastGroup = standardChart.m_O1Axis.getGroupAboveCoord(zoomRect.y);
					firstGroup += groupOffset;
					lastGroup += groupOffset;
					if(lastGroup < firstGroup)
						lastGroup = firstGroup;
					viewableGroups = (lastGroup - firstGroup) + 1;
					groupOffset = firstGroup;
					m_Perspective.setViewableGroups(viewableGroups);
					m_Perspective.setScrollOffsetGroup(groupOffset);
				} else
				{
					firstGroup = standardChart.m_O1Axis.getGroupAboveCoord(zoomRect.x);
					lastGroup = standardChart.m_O1Axis.getGroupBelowCoord(zoomRect.x + zoomRect.width);
					firstGroup += groupOffset;
					lastGroup += groupOffset;
					if(lastGroup < firstGroup)
						lastGroup = firstGroup;
					viewableGroups = (lastGroup - firstGroup) + 1;
					groupOffset = firstGroup;
					m_Perspective.setViewableGroups(viewableGroups);
					m_Perspective.setScrollOffsetGroup(groupOffset);
				}
			}
			if(standardChart instanceof JChart_2D_Spec)
			{
				JChart_2D_Spec specChart = (JChart_2D_Spec)standardChart;
				if(specChart.m_O2Axis != null)
				{
					int firstSeries = specChart.m_O2Axis.getGroupAboveCoord(zoomRect.y);
					int lastSeries = specChart.m_O2Axis.getGroupBelowCoord(zoomRect.y + zoomRect.height);
					firstSeries += seriesOffset;
					lastSeries += seriesOffset;
					if(lastSeries < firstSeries)
						lastSeries = firstSeries;
					viewableSeries = (lastSeries - firstSeries) + 1;
					seriesOffset = firstSeries;
					m_Perspective.setViewableSeries(viewableSeries);
					m_Perspective.setScrollOffsetSeries(seriesOffset);
				}
			}
			zoomState.ChartFrame(minX, maxX, minY1, maxY1, minY2, maxY2, viewableGroups, groupOffset, viewableSeries, seriesOffset, axisDescriptor);
		}
	}

	/**
	 * Clears only the Perspective and keeps the chart reference; a later zoom call fails with a
	 * NullPointerException at its first Perspective access.
	 */
	public void releaseReferences()
	{
		m_Perspective = null;
	}

	/**
	 * Supplies orientation, frame, zoom percentage and the current windows, and receives the new
	 * group and series windows.
	 */
	protected Perspective m_Perspective;
	protected JChart_Base m_Chart;
}
