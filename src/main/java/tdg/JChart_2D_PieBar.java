package tdg;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.draw.DetPolygon;
import tdg.draw.IdentObj;

/**
 * Draws the pie-bar charts: in the left of the pie frame a pie of each visible series' total over
 * the visible groups, turned so that the chosen slice (PieBarSeries, else the first visible
 * series) faces the bar; in the right a bar that breaks that slice down into its groups, stacked
 * on a value axis from 0 to the slice's value, under the pie-bar label.
 */
public class JChart_2D_PieBar extends JChart_2D
{
	double m_fSliceValue;
	protected int m_nSliceSeries;
	protected AxisPieBarObj m_Y1Axis;

	public RelativeAxisObj getY1Axis()
	{
		return m_Y1Axis;
	}

	/** Also picks the slice the bar breaks down and adds up its value. */
	protected void copyParams()
	{
		super.copyParams();
		int chosen = ((Integer)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.PieBarSeries)).intValue();
		SeriesEnumerator se = getResetSeriesEnumerator();
		m_nSliceSeries = se.getFirstSeries();
		while (se.hasMoreElements())
			if (se.nextSeries() == chosen)
				m_nSliceSeries = chosen;
		m_fSliceValue = 0.0;
		for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements() && m_nSliceSeries != -1;)
		{
			DatumObj d = getDataValue(m_nSliceSeries, ge.nextGroup());
			if (d.m_bOK)
				m_fSliceValue += Math.abs(d.m_fValue);
		}
	}

	public void calc()
	{
		super.calc();
		Rectangle r = m_Perspective.getRect(m_Perspective.getPieFrame());
		m_Frame = new FrameObj(m_Perspective, r, 0, 0);
		m_Y1Axis = null;
		if (m_nSliceSeries == -1)
			return;
		JChart_2D_Pie pie = new JChart_2D_Pie();
		pie.init(m_Perspective);
		pie.copyParams();
		pie.m_bPartOfOther = new boolean[m_nTotalSeries];
		double[] totals = new double[m_nTotalSeries];
		for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements();)
		{
			double[] values = pie.getPieValues(ge.nextGroup());
			for (int s = 0; s < m_nTotalSeries; s++)
				totals[s] += Math.abs(values[s]);
		}
		double total = 0.0;
		double toMiddle = 0.0;
		for (SeriesEnumerator se = getResetSeriesEnumerator(); se.hasMoreElements();)
		{
			int s = se.nextSeries();
			if (s == m_nSliceSeries)
				toMiddle = total + totals[s] / 2;
			total += totals[s];
		}
		Point c = new Point(r.x + r.width * 3 / 10, r.y + r.height / 2);
		pie.drawPie(-3, totals, c, (int)(Math.min(r.width * 0.3, r.height * 0.5) * 0.7),
			total == 0.0 ? 0.0 : -360.0 * toMiddle / total);

		Rectangle bar = new Rectangle(r.x + r.width * 7 / 10, r.y + r.height / 8, r.width / 10, r.height * 3 / 4);
		m_Y1Axis = new AxisPieBarObj(m_Perspective, m_Access, AxisTemplate.Y1_AXIS, new MinMaxObj(0.0, m_fSliceValue),
			true, true, 0, 100);
		m_Y1Axis.calc_init();
		m_Y1Axis.setFrame(bar, bar, new Point(), true);
		m_Y1Axis.calc();
		double sum = 0.0;
		int k = 0;
		for (GroupsEnumerator ge = getResetGroupsEnumerator(); ge.hasMoreElements(); k++)
		{
			int group = ge.nextGroup();
			DatumObj d = getDataValue(m_nSliceSeries, group);
			if (!d.m_bOK || d.m_fValue == 0.0)
				continue;
			int y0 = (int)m_Y1Axis.getValueCoord(sum);
			int y1 = (int)m_Y1Axis.getValueCoord(sum += Math.abs(d.m_fValue));
			Polygon p = new Polygon(new int[] { bar.x, bar.x + bar.width, bar.x + bar.width, bar.x },
				new int[] { y0, y0, y1, y1 }, 4);
			new DetPolygon(m_Detectiv, new IdentObj(277, m_nSliceSeries, group), p, assignSeriesColor(m_nSliceSeries),
				1.0 - 0.5 * k / Math.max(1, m_nGroups));
		}
		IdentObj label = m_Perspective.getPieBarLabel();
		if (((Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.PieBarLabelDisplay)).booleanValue())
			pie.drawLabel(label, label, m_Perspective.getTextString(label), bar.x + bar.width / 2,
				bar.y + bar.height + 2 * m_Perspective.getFontSizeVC(label), 0, null);
	}
}
