package tdg;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;

/**
 * The base of every chart: the Perspective it draws for, the data access, the graph type and the
 * legend. Charts are created by name from JGraphType.getChartClass() and then given init().
 */
public abstract class JChart_Base implements Serializable
{
	protected Perspective m_Perspective;
	protected Access m_Access;
	protected JGraphType m_gt;
	protected LegendObj m_Legend;
	protected Detectiv m_Detectiv;
	protected int m_nSeries;
	protected int m_nGroups;
	protected int m_nTotalSeries;
	protected int m_nTotalGroups;
	/** The labels and data range as given, kept while optimized data are shown. */
	protected Vector m_vOrigGroupLabels;
	protected Hashtable m_htOrigDataLabels;
	protected Rectangle m_rOrigDataRange;

	public void init(Perspective p)
	{
		m_Perspective = p;
		m_gt = p.getJGraphType();
		m_Detectiv = p.getDetectiv();
		updateAccess();
	}

	/** Lays the chart out into the Detectiv; the Perspective paints it afterwards. */
	public void calc()
	{
		copyParams();
	}

	/** Caches the graph type, the Detectiv and the data counts before a calc. */
	protected void copyParams()
	{
		m_gt = m_Perspective.getJGraphType();
		m_Detectiv = m_Perspective.getDetectiv();
		m_nSeries = m_Access.getNumNonIgnoredSeries();
		m_nGroups = m_Access.getNumGroups();
		m_nTotalSeries = m_Access.getNumTotalSeries();
		m_nTotalGroups = m_Access.getNumTotalGroups();
	}

	/** Lays out the data scrollers when not all groups or series are visible. */
	public void calcDataScrollers()
	{
		if (isGroupScrollerPresent() || isSeriesScrollerPresent())
			m_Perspective.m_ScrollData.calc();
	}

	public boolean wantLegend()
	{
		return true;
	}

	public void createLegend()
	{
		m_Legend = new LegendObj(m_Perspective, this);
	}

	/** Lays out the legend; it runs after calc because the legend avoids the frame. */
	public void calcLegend()
	{
		if (m_Legend != null)
			m_Legend.calc();
		if (m_Perspective.getQOEnabled() != 0)
			new QualLegend(m_Perspective).calc();
	}

	public void updateAccess()
	{
		m_Access = new Access(m_Perspective);
	}

	public DatumObj getDataValue(int series, int group)
	{
		return getDataValue(series, group, DataItem.DI_GENERAL);
	}

	/** The value of one data item as given, with whether it is usable. */
	public DatumObj getDataValue(int series, int group, DataItem di)
	{
		double value = m_Access.getDataAsDouble(series, group, di);
		return new DatumObj(value, !Double.isNaN(value) && !Double.isInfinite(value));
	}

	public SeriesEnumerator getResetSeriesEnumerator()
	{
		return getResetSeriesEnumerator(true);
	}

	public SeriesEnumerator getResetSeriesEnumerator(boolean bForward)
	{
		return new SeriesEnumerator(m_Perspective, m_Access, bForward);
	}

	public GroupsEnumerator getResetGroupsEnumerator()
	{
		return new GroupsEnumerator(m_Perspective, m_Access, true);
	}

	/** The look of one series: its colour, fill and border. */
	public BlackBoxIF assignSeriesColor(int series)
	{
		return new BlackBoxObj(m_Perspective, m_Perspective.getSeries(series));
	}

	/** A black box of the object coloured along the colour-by-height gradient at relPos (0..1). */
	public BlackBoxIF getBlackBox(IdentObj id, double relPos)
	{
		BlackBoxObj bb = new BlackBoxObj(m_Perspective, id);
		bb.setFillColor(new BlackBoxObj(m_Perspective, m_Perspective.getColorByHeight()).getGradientColorAt(relPos));
		return bb;
	}

	public double getAutoLowerSplitValue(IdentObj axis)
	{
		return Double.NaN;
	}

	public double getAutoHigherSplitValue(IdentObj axis)
	{
		return Double.NaN;
	}

	public boolean isGroupScrollerPresent()
	{
		return m_Access.getNumGroups() < m_Access.getNumTotalGroups();
	}

	public boolean isSeriesScrollerPresent()
	{
		return m_Access.getNumSeries() < m_Access.getNumTotalSeries();
	}

	/**
	 * Thins the groups of the current (work) storage down to at most MinimumDataRemovalValue,
	 * keeping every n-th group with its labels; the labels and range as given are kept for
	 * reloadOriginalData. Returns true if groups were removed.
	 */
	public boolean optimizeData()
	{
		reloadOriginalData();
		int nGroups = m_Access.getNumTotalGroups();
		int nMax = m_Perspective.MinimumDataRemovalValue;
		if (nGroups <= nMax)
			return false;
		int nStep = (nGroups + nMax - 1) / nMax;
		m_vOrigGroupLabels = (Vector) m_Perspective.m_groupLabels.clone();
		m_rOrigDataRange = m_Perspective.getDataRange();
		for (int g = nGroups - 1; g > 0; g--)
		{
			if (g % nStep != 0)
				m_Perspective.deleteGroup(g);
		}
		// Data labels are keyed "series+group", so the kept ones move to the new group numbers.
		m_htOrigDataLabels = (Hashtable) m_Perspective.m_look.get("DataLabel");
		if (m_htOrigDataLabels != null)
		{
			Hashtable ht = new Hashtable();
			for (Enumeration e = m_htOrigDataLabels.keys(); e.hasMoreElements();)
			{
				String key = (String) e.nextElement();
				int nPlus = key.indexOf('+');
				int g = Integer.parseInt(key.substring(nPlus + 1));
				if (g % nStep == 0)
					ht.put(key.substring(0, nPlus + 1) + g / nStep, m_htOrigDataLabels.get(key));
			}
			m_Perspective.m_look.put("DataLabel", ht);
		}
		return true;
	}

	/** Makes the chart draw from the given storage. */
	public void updateDataSet(DataStorage storage)
	{
		m_Perspective.m_DataStorage = storage;
		updateAccess();
	}

	/** Puts back the group labels, data labels and data range that optimizeData changed. */
	public void reloadOriginalData()
	{
		if (m_vOrigGroupLabels == null)
			return;
		m_Perspective.m_groupLabels = m_vOrigGroupLabels;
		if (m_htOrigDataLabels != null)
			m_Perspective.m_look.put("DataLabel", m_htOrigDataLabels);
		Rectangle r = m_rOrigDataRange;
		m_Perspective.setDataRange(r.y, r.x, r.y + r.height - 1, r.x + r.width - 1);
		m_vOrigGroupLabels = null;
	}

	public void releaseReferences()
	{
		m_Perspective = null;
		m_Access = null;
		m_Legend = null;
		m_Detectiv = null;
	}
}
