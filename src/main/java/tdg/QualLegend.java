package tdg;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

import tdg.draw.BlackBoxObj;
import tdg.draw.DetRect;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;

/**
 * Class for a quality legend of the current perspective.
 */
public class QualLegend implements Serializable {



	// Quality Legend Layout orientation.
 	public final static int LAYOUT_VERT = 0;	// One Vertical Column
 	public final static int LAYOUT_HORZ = 1;	// One Horizontal Row
 	public final static int LAYOUT_AUTO = 2;	// Automatically determine based on dominant linear dimension.
	
	// Margin inside the legend box on all sides.
	final private static int BOX_MARGIN = 300;
	final private static int DOUBLE_BOX_MARGIN = 2 * BOX_MARGIN; 
		     
	private Perspective m_Perspective;
	private Detectiv m_Detectiv;

	private IdentObj m_id;

	private Rectangle m_rVirtLegendBoxCell;		// maintain size and translatable
	private Rectangle m_rLegendBox; 
	private Dimension m_dimCell;

    private int m_nLayoutOrient;
	private boolean m_bAutomatic;
	private boolean m_bDataScrollerActive;
	private int m_nNumberCol;
	
	private QualLegendMarkersLabels m_MarkersLabels;


	/**
	 * Constructor: Instantiate a Quality Legend for this perspective.
	 */
	public QualLegend(Perspective pers) {
				
		m_Perspective = pers;
		m_id = m_Perspective.getQualityLegendArea();
		m_Detectiv = m_Perspective.getDetectiv();

		m_MarkersLabels = new QualLegendMarkersLabels(pers, this);
		
	}

	/**
	 * initialize QualLegend state
	 */
	public void init() {

 		m_rLegendBox = m_Perspective.getQualityLegendRect();
		m_rVirtLegendBoxCell = new Rectangle(m_rLegendBox.x, m_rLegendBox.y, m_rLegendBox.width, m_rLegendBox.height);
				
		m_bAutomatic = m_Perspective.getLegendAutomatic();
		m_nLayoutOrient = m_Perspective.getLegendOrient();
		// AUTO is resolved once per init from the box shape: 4000x1000 gives HORZ, and a square
		// box gives VERT.
		if (m_nLayoutOrient == LAYOUT_AUTO)
			m_nLayoutOrient = (m_rVirtLegendBoxCell.width > m_rVirtLegendBoxCell.height) ? LAYOUT_HORZ : LAYOUT_VERT;
		
		m_MarkersLabels.init();

		// Load Series Labels
		int nNumberSeries = m_Perspective.getQONumColorRanges();
		m_MarkersLabels.loadLabelsVector(nNumberSeries);  	

		// Automatic: Calculate best guess for # of columns.
        if (m_bAutomatic) {
			double box_aspect_ratio = (double) m_rVirtLegendBoxCell.height / (double) m_rVirtLegendBoxCell.width;
			m_nNumberCol = getNumColByNumSeriesAndAspectRatio(m_MarkersLabels.getNumLabels(), box_aspect_ratio);
		}
		// Manual: Get user value for # of columns.
		else {
            m_nNumberCol = m_Perspective.getLegendMarkersPerRow();
		}

		// The column count is zero or negative.  Calculate a suitable # of columns.
        if (m_nNumberCol <= 0) {
			switch (m_nLayoutOrient) {
				case LAYOUT_VERT:
					m_nNumberCol = 1;
					break;
				case LAYOUT_HORZ:
				default:
 					m_nNumberCol = m_MarkersLabels.getNumLabels();
					break;
			}
		}
    }

	/**
	 * Starts from sqrt(series), widens wide boxes and narrows tall ones, then truncates. With 9
	 * series, ratio 0.5 gives 3 + 1.5 = 4.5, so 4 columns. Ratio 1.5 gives 1.5, so 1 column. Ratio
	 * 3 gives -3, which is lifted to 1.
	 */
	protected int getNumColByNumSeriesAndAspectRatio(int nNumSeries, double box) {
	
		double fNumCol = Math.sqrt (nNumSeries);

		// Aspect ratio < 1.0 means the box is wider than it is tall.
		if (box < 1.0) {
			fNumCol += (1.0 - box) * fNumCol;
		}
		else {
			fNumCol -= (box - 1.0) * fNumCol;

			// If series aren't packed up (at least two in each row), then
			// make one column to avoid 'ledge' effect where the last series
			// appears to be aligned with and to the left/right of the first series
			if (fNumCol <= 1.0)
				fNumCol = 1.0;
		}

		return (int) fNumCol;
	}
   
  	/**
   	 * Calculate the Quality legend data.
     */
	public void calc() {
   	
		// init runs on every calc, so perspective settings and labels are re-read each time.
		init();
		
		// No Series exist
		if (m_MarkersLabels.getNumLabels() <= 0)  
			return;

		m_dimCell = layoutCells();

		// Calculate Markers
		m_MarkersLabels.calcMarkerSize();
		m_MarkersLabels.calcLabelSize();
		
		// Calculate Legend Box
		calcLegendBox();

		// Calculate markers and labels for each data series
		m_MarkersLabels.calcMarkers();
		m_MarkersLabels.calcLabels();
		
    }

    /* Use the number of columns to find the width for each
	 col, then the number of rows, then a cell's height, returns the 
     dimensions of the cell */
    private Dimension cellDimFromCols(Dimension dim, int numCol) {

		Assert.assert_(numCol > 0);
		Assert.assert_(m_MarkersLabels.getNumLabels() > 0);
		int numRow = getNumOfRows(numCol);
		// Integer division drops any remainder: 9400 wide over 4 columns gives cells 2350 wide.
		int w = dim.width / numCol;
		int h = dim.height / numRow;
		
		return (new Dimension(w, h));
    }

    /**
     * Ceiling division: 7 labels in 3 columns needs 3 rows. iCol must be non-zero.
     */
    public int getNumOfRows(int iCol) {
		int iSeries = m_MarkersLabels.getNumLabels();

		int iRet = iSeries / iCol;
		
		if (iSeries % iCol != 0)
		  iRet += 1;

		return iRet;
    }

    public int getNumOfCols() {
		return m_nNumberCol;
    }

   	/**
   	 * Get the virtual coordinates of a cell, y indicates top corner of virtual coordinates.
     */
	public Rectangle getCellRect(int nSeries) {

		int nRow, nCol;

		// Placement starts from the box's largest y. Row 0 sits nearest it, and later rows take
		// smaller y.
		int y = m_rVirtLegendBoxCell.y + m_rVirtLegendBoxCell.height;

		switch (m_nLayoutOrient) {
			case LAYOUT_VERT:
				// Vertical layout fills down each column first. With 7 series and 3 rows, series 4
				// is at row 1, column 1. Horizontal layout fills each row first.
				int iRow = getNumOfRows(m_nNumberCol);
				nRow = nSeries % iRow;
				nCol = nSeries / iRow;
				break;
			case LAYOUT_HORZ:
			default:
				nRow = nSeries / m_nNumberCol;
				nCol = nSeries % m_nNumberCol;
				break;
		}

		int x = m_rVirtLegendBoxCell.x + BOX_MARGIN + nCol * m_dimCell.width;  // translate performed below instead
		// With box y=0, height 10000 and cell height 1000, row 0 gets y = 10000 - 300 - 1000 =
		// 8700.
		y = y - BOX_MARGIN - m_dimCell.height - (nRow * m_dimCell.height);
		Rectangle rSeries = new Rectangle(m_dimCell);

   		rSeries.translate(x, y);
		return rSeries;
	}

	/**
   	 * Create the legend box, surrounding box for markers and labels.
 	*/
	public void calcLegendBox() {

		BlackBoxObj bbId = new BlackBoxObj(m_Perspective, m_id);
		DetRect detRect = new DetRect(m_Detectiv, m_id, m_rLegendBox.x, m_rLegendBox.y, m_rLegendBox.width, m_rLegendBox.height, bbId, true, true);

	}   		

	public boolean isHorz() { 
		return (m_nLayoutOrient == LAYOUT_HORZ);
	}

	private Dimension layoutCells() {
	
		Dimension dimBox = new Dimension(m_rVirtLegendBoxCell.width, m_rVirtLegendBoxCell.height);
		// The margin is removed from both sides before the box is split into cells: a width of
		// 10000 leaves 9400.
		dimBox.width -= DOUBLE_BOX_MARGIN;
		dimBox.height -= DOUBLE_BOX_MARGIN;
		return cellDimFromCols(dimBox, m_nNumberCol);
	}	 
		     
	public int getLayoutOrient() {
		return m_nLayoutOrient;
	}
	     		     
	public Dimension getDimCell() {
		return m_dimCell;
	}

	public void releaseReferences() {
		m_MarkersLabels.releaseReferences();
		m_Perspective = null;
	}
			
}
