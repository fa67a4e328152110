package tdg;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;

/**
 * The legend: a marker and a label for each series (or for each colour range of a
 * colour-by-height chart) and for each reference line, in cells laid out in rows and columns
 * over the legend area of the look. When the cells do not all fit, the legend shows those from
 * Attr.LegendSeriesStart on and can be scrolled.
 */
public class LegendObj implements Serializable
{
	static final int BOX_MARGIN = 300;
	static final int MIN_CELL_WIDTH = 2400;
	static final int MIN_CELL_HEIGHT = 500;

	public int DOUBLE_BOX_MARGIN_W = 2 * BOX_MARGIN;

	Perspective m_Perspective;
	JChart_Base m_chart;
	LegendMarkersLabels m_MarkersLabels;
	Rectangle m_rBox;
	Dimension m_dimCell;
	int m_nLayoutOrient;
	int m_nCols;
	int m_nStart;
	int m_nEnd;

	public LegendObj(Perspective p, JChart_Base chart)
	{
		m_Perspective = p;
		m_chart = chart;
		m_MarkersLabels = new LegendMarkersLabels(p, chart.m_Access, chart, this);
	}

	public void calc()
	{
		IdentObj id = m_Perspective.getLegendArea();
		m_rBox = m_Perspective.getRect(id);
		new DetRect(m_Perspective.getDetectiv(), id, m_rBox, new BlackBoxObj(m_Perspective, id), null);
		m_MarkersLabels.init();
		if (isSpectralLegend() && m_chart instanceof JChart_2D_Standard)
		{
			m_MarkersLabels.setY1Axis(((JChart_2D_Standard)m_chart).getY1Axis());
			m_MarkersLabels.loadSpectralVectors();
		}
		else
			m_MarkersLabels.loadSeriesVectors();
		m_MarkersLabels.loadReferenceLineVectors();
		int n = m_MarkersLabels.getNumLabels();
		if (n == 0)
			return;
		layoutCells(n);
		m_MarkersLabels.calcMarkerSize();
		m_MarkersLabels.calcLabelSize();
		m_MarkersLabels.calcMarkers();
		m_MarkersLabels.calcLabels();
		if (canScrollLegend())
			m_Perspective.m_ScrollLegend.calc(this);
	}

	/**
	 * Lays the n entries out in one column (vertical), one row (horizontal) or, when the entries
	 * would get narrower than MIN_CELL_WIDTH, in as many rows as needed; entries that do not fit
	 * the height are scrolled out.
	 */
	private void layoutCells(int n)
	{
		int orient = m_Perspective.getLegendOrient();
		m_nLayoutOrient = orient == 2 ? (m_rBox.width > m_rBox.height ? 1 : 0) : orient;
		int width = m_rBox.width - DOUBLE_BOX_MARGIN_W;
		int height = m_rBox.height - DOUBLE_BOX_MARGIN_W;
		m_nCols = m_nLayoutOrient == 0 ? 1 : Math.max(1, Math.min(n, width / MIN_CELL_WIDTH));
		int rows = (n + m_nCols - 1) / m_nCols;
		int rowsShown = Math.max(1, Math.min(rows, height / MIN_CELL_HEIGHT));
		m_dimCell = new Dimension(width / m_nCols, height / rowsShown);
		int shown = Math.min(n, rowsShown * m_nCols);
		m_nStart = Math.max(0, Math.min(m_Perspective.getLegendSeriesStart(), n - shown));
		m_nEnd = m_nStart + shown;
	}

	public LegendMarkersLabels getMarkersLabels()
	{
		return m_MarkersLabels;
	}

	/** Whether some entries are scrolled out. */
	public boolean canScrollLegend()
	{
		return m_nEnd - m_nStart < m_MarkersLabels.getNumLabels();
	}

	/** Whether the data scrollers are shown, so that they take the scrolling keys. */
	public boolean isDataScrollerActive()
	{
		return m_chart.isGroupScrollerPresent() || m_chart.isSeriesScrollerPresent();
	}

	/** Whether the legend shows the colour ranges of a colour-by-height chart. */
	public boolean isSpectralLegend()
	{
		return m_Perspective.isColorByHeight();
	}

	/** Cell i of the shown entries, filled row by row from the top left. */
	public Rectangle getCellRect(int cell)
	{
		int row = cell / m_nCols;
		int col = cell % m_nCols;
		return new Rectangle(m_rBox.x + BOX_MARGIN + col * m_dimCell.width,
			m_rBox.y + m_rBox.height - BOX_MARGIN - (row + 1) * m_dimCell.height, m_dimCell.width, m_dimCell.height);
	}

	public Dimension getDimCell()
	{
		return m_dimCell;
	}

	/** The first entry shown. */
	public int getSeriesStart()
	{
		return m_nStart;
	}

	/** The entry after the last one shown. */
	public int getSeriesRange()
	{
		return m_nEnd;
	}

	public boolean getLegendReverse()
	{
		return m_Perspective.getLegendReverse();
	}

	/** 0 for one column, 1 for rows. */
	public int getLayoutOrient()
	{
		return m_nLayoutOrient;
	}

	public void releaseReferences()
	{
		m_MarkersLabels.releaseReferences();
		m_Perspective = null;
		m_chart = null;
	}
}
