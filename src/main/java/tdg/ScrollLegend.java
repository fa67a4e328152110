package tdg;

import java.awt.Rectangle;

import tdg.draw.IdentObj;

/**
 * The legend scroller that moves the visible legend entries: a track down the right margin of
 * the legend box, whose thumb shows the entries shown; it moves by rows of entries.
 */
public class ScrollLegend extends ScrollData
{
	LegendObj m_legend;

	public ScrollLegend(Perspective p)
	{
		super(p, new int[] { 15 });
	}

	/** Lays out the scroller of the legend when it cannot show all its entries. */
	void calc(LegendObj legend)
	{
		m_legend = legend;
		Rectangle box = legend.m_rBox;
		m_rTrack[0] = new Rectangle(box.x + box.width - LegendObj.BOX_MARGIN, box.y, LegendObj.BOX_MARGIN, box.height);
		calcScroller(0);
	}

	boolean isAcross(int i)
	{
		return false;
	}

	int getTotal(int i)
	{
		return m_legend.getMarkersLabels().getNumLabels();
	}

	int getView(int i)
	{
		return m_legend.getSeriesRange() - m_legend.getSeriesStart();
	}

	int getOffset(int i)
	{
		return m_legend.getSeriesStart();
	}

	int getUnit(int i)
	{
		return m_legend.m_nCols;
	}

	void scrollTo(int i, int n)
	{
		n = Math.max(0, Math.min(n, getTotal(i) - getView(i)));
		m_Perspective.putToLookAndRepaint(IdentObj.GLOBAL, Attr.LegendSeriesStart, Integer.valueOf(n));
	}

	public void releaseReferences()
	{
		super.releaseReferences();
		m_legend = null;
	}
}
