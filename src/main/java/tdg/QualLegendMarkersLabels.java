package tdg;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLabel;
import tdg.draw.DetRect;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.draw.TextStyleObj;

/**
 * Class for the quality legend markers and labels.
 */

public class QualLegendMarkersLabels implements Serializable {


	// Constants for Marker Pos attribute.
	public final static int LEFT_OF_TEXT = 0;
	public final static int RIGHT_OF_TEXT = 1;
	public final static int ABOVE_TEXT = 2;
	public final static int BELOW_TEXT = 3;
	public final static int UNDER_TEXT = 4;

	final private static boolean LEFT_TO_RIGHT = false;
	final private static boolean RIGHT_TO_LEFT = true;

   	// Margin between marker and label.
	final private static int MKR_MARGIN = 100;
	final private static int DOUBLE_MKR_MARGIN = 2 * MKR_MARGIN;

   	// Good height for cell when text is beside marker.
	final private static int MIN_LABEL_HEIGHT = 1000;

	// Nicer labels become when allotted a little white-space in which to grow.
	// Grow to no more than this height.    
	final private static int ACCEPTABLE_TEXT_HEIGHT = 2000;

   	// Size of the smallest cell in which label text is drawn.
	final private static int MIN_WIDTH_FOR_TEXT = 400;
	final private static int MIN_HEIGHT_FOR_TEXT = 200;

	// Pointers to objects external to this class.
	private Perspective m_Perspective;
	private Detectiv m_Detectiv;
	private QualLegend m_Legend;									// Contains legend layout

	// Labels Information
	private int m_nNumLabels = 0;									// Number of labels
	private Vector m_vectStrLabels;									// One label per series
	RelativeAxisObj m_axis;

	// Text Attributes
	private boolean m_bBiDirectionalText;

	/// Sizes of cells for markers and labels.
	private Dimension m_dimMarkerCell;								// Marker Cell Dimensions
	private Dimension m_dimLabelCell;								// Label Cell Dimensions

   	// Legend Labels
	private boolean m_bTextAutofit;									// Is text autofit on?
	private String m_szFontName;									// Font Attributes
	private int m_nFontStyle;
	private int m_nFontSize;
	private int m_nFontSizeVC;
	private int m_nMarkerPos;
	private boolean m_bLabelsExist;
	private TextStyleObj m_textStyle;

   	// Legend Markers
	private int m_nMarkerSizePercentX;
	private int m_nMarkerSizePercentY;

	/**
	 * Constructor: Create QualLegendMarkersLabels for this legend.
	 */
	public QualLegendMarkersLabels(Perspective pers, QualLegend qualLegend) {
				
		m_Perspective = pers;
		m_Detectiv = m_Perspective.getDetectiv();
		m_Legend = qualLegend;
	}

	/**
	 * initialize series markers/labels state
	 */
	public void init() {

		// Get markers and labels properties
   		m_nMarkerPos = m_Perspective.getLegendMarkerPosition();

		// Bi-Directional Text swaps the marker to the other side of the text.
		m_bBiDirectionalText = m_Perspective.getBiDirectional();
		// Only left and right are mirrored for bidirectional text. Above, below and under
		// positions stay as set.
		if (m_bBiDirectionalText) {
			if (m_nMarkerPos == LEFT_OF_TEXT)
				m_nMarkerPos = RIGHT_OF_TEXT;
			else if (m_nMarkerPos == RIGHT_OF_TEXT)
				m_nMarkerPos = LEFT_OF_TEXT;
		}
		m_bTextAutofit = m_Perspective.getLegendTextAutofit();

		// Create IdentObj
		IdentObj idLegend = new IdentObj(14, 0);

		// Retrieve the font size, specified either absolute or in virtual coordinates.
		boolean bAbsolute = m_Perspective.getFontSizeAbsolute(m_Perspective.getLegendText());
		int nFontSize;
		// The font size is kept in both destination and virtual units: whichever form the
		// perspective gives is read, and m_VC converts it to the other.
		if (bAbsolute) {
			nFontSize = m_Perspective.getFontSize(idLegend);
			m_nFontSize = nFontSize;
			m_nFontSizeVC =  m_Perspective.m_VC.destToVirtHeight(nFontSize);
		}
		else {
			nFontSize = m_Perspective.getFontSizeVC(idLegend);
			m_nFontSizeVC = nFontSize;
			m_nFontSize =  m_Perspective.m_VC.virtToDestHeight(nFontSize);
		}
		m_nFontStyle = m_Perspective.getFontStyle(idLegend);
		m_szFontName = m_Perspective.getFontName(idLegend);

		// Create TextStyleObj for Labels
		m_textStyle = new TextStyleObj(m_Perspective.m_fontCache, m_szFontName, m_nFontStyle, bAbsolute,
							m_nFontSize, m_nFontSizeVC, m_Perspective.getTextRotation(idLegend), m_Perspective.getTextJustHoriz(idLegend),
							m_Perspective.getTextJustVert(idLegend), false, false, m_Perspective.getTextWrap(idLegend));			
	
   	}

  	/**
   	 * Calculate the Labels data.
     */
  	public void calcLabels() {

		/* If not labels, then don't waste our time.
		   Assume no label for one means no label for others */
		if (!m_bLabelsExist) {
			return;
		}

		// Create IdentObj and BlackBoxObj
		IdentObj idLegend = new IdentObj(14);
		BlackBoxObj bbId = new BlackBoxObj(m_Perspective, idLegend);

		for (int i = 0; i < m_nNumLabels; i++) {

			// Null or empty entries are still placed. Only an all-missing set of labels is
			// skipped.
			String strLabel = (String) m_vectStrLabels.elementAt(i);

			// Find where this series label should be placed.
			Rectangle rLabel = calcLabelRect(m_Legend.getCellRect(i));

			// Text IdentObj uses the series identCount.
			IdentObj txtId = new IdentObj(idLegend.getObjectID(), i);
			DetLabel detLabel = new DetLabel(m_Detectiv, txtId, strLabel, rLabel, m_textStyle, bbId, false);

	      }
	      return;
	}

 	/**
   	 * Create a marker for every data series.
 	*/
	public void calcMarkers() {

		// Create markers and labels for each data series.
		for (int i = 0; i < m_nNumLabels; i++) {

			// Create IdentObj for the marker shape and blackbox.
			IdentObj identShape = new IdentObj(13, i);
			BlackBoxIF bbox = new BlackBoxObj(m_Perspective, identShape);

			// Set the fill color.
			bbox.setFillColor(m_Perspective.getQOColor(i));

			// Place the series marker.
			calcOneMarker(i, identShape, identShape, bbox);
		}
   		return;
	}

	/**
   	 * Create a marker for a specified series, setting attributes from provided idents
 	*/
	protected void calcOneMarker(int nSeries, IdentObj identShape, IdentObj idMarker, BlackBoxIF bbox) {

		// Find where this series marker should be placed.
		Rectangle rMarker = calcMarkerRect(m_Legend.getCellRect(nSeries));

  		// Special case: MARKER_UNDER_TEXT. 
  		if (m_nMarkerPos == UNDER_TEXT)
  			new DetRect(m_Detectiv, identShape,  rMarker.x,  rMarker.y,  rMarker.width,  rMarker.height, bbox);

		// Draw normal marker.
		else {

			// Find central location of marker.
			int cx = rMarker.x + rMarker.width/2;
			int cy = rMarker.y + rMarker.height/2;
			Point center = new Point(cx, cy);
	
			MarkerTemplate markerTemplate;
			if (m_Perspective.getUseSeriesShapes()) {
				// A series shape of 0 falls back to the square template.
				if(m_Perspective.getMarkerShape(idMarker) == 0)
					 markerTemplate = new MarkerTemplate(MarkerTemplate.MARKER_SQUARE);
				else
					markerTemplate = m_Perspective.getMarkerTemplate(idMarker);
			}
			else
				markerTemplate = new MarkerTemplate(MarkerTemplate.MARKER_SQUARE);
	
			MarkerObj shape = new MarkerObj(m_Detectiv, identShape, markerTemplate, center,
											m_nMarkerSizePercentX, m_nMarkerSizePercentY, bbox, null, true); 
		}
	}   		         

	// Calculate size of Markers, based on predetermined cell dimensions.
  	protected void calcMarkerSize() {

		// Maximum dimensions of marker.
		int max_marker = m_Perspective.getLegendMarkerSizeMax();

		// ask Legend box for cell size
		Dimension dimCell = m_Legend.getDimCell();
		// Starts from the square template's size and only shrinks it. Width is capped at a third
		// of the cell and at max_marker. Height is replaced by half the cell and then capped. For
		// a 3000x2000 cell with max 500, that gives a width of at most 500 and a height of 500.
		Rectangle markerBox = new Rectangle (MarkerTemplate.MARKER_SQUARE);

		// Constrain width of marker.
		if (markerBox.width > dimCell.width/3)		// 33% of cell width
			markerBox.width = dimCell.width/3;
		if (markerBox.width > max_marker)
			markerBox.width = max_marker;

		// Leave 1/2 of cell height for marker: A marker on top of label, or label on top
		// of marker, takes up one half cell because there are two objects per cell.
		markerBox.height = dimCell.height / 2;
		if (markerBox.height > max_marker)
			markerBox.height = max_marker;
	
		// Find maximum size for marker, given placement in relation to text.
		switch (m_nMarkerPos) {
			case LEFT_OF_TEXT:
			case RIGHT_OF_TEXT:
				m_dimMarkerCell = new Dimension(markerBox.width, markerBox.height);
				break;
			case ABOVE_TEXT:
			case BELOW_TEXT:

				// Marker takes the full cell width and half its height.
				m_dimMarkerCell = new Dimension(dimCell.width, dimCell.height / 2);
				break;
			case UNDER_TEXT:
			default:
				m_dimMarkerCell = new Dimension(dimCell);
				break;
		}
		calcMarkerSizePercent(markerBox);
	}

	/**
	 * Sizes are percentages of the square template, truncated and clamped to 1..100. A 250-wide
	 * marker against a 1000-wide square gives 25.
	 */
	public void calcMarkerSizePercent(Rectangle markerCell) {

		// Use width & height of MARKER_SQUARE as baseline of 100 percent.
		Rectangle symClip = new Rectangle(MarkerTemplate.MARKER_SQUARE);
		double percentXdouble = ((double) markerCell.width / (double)symClip.width) * 100.0;
		double percentYdouble = ((double) markerCell.height / (double)symClip.height) * 100.0;

		// Set percent-size fields
		m_nMarkerSizePercentX = (int) percentXdouble;
		m_nMarkerSizePercentY = (int) percentYdouble;

		// Clamp to the range 1..100.
		if (m_nMarkerSizePercentX > 100)
			m_nMarkerSizePercentX = 100;
		else if (m_nMarkerSizePercentX < 1)
			m_nMarkerSizePercentX = 1;
		if (m_nMarkerSizePercentY > 100)
			m_nMarkerSizePercentY = 100;
		else if (m_nMarkerSizePercentY < 1)
			m_nMarkerSizePercentY = 1;

		// Square Markers: Change a dimension to get square markers, if the specified size is not square.
		if (m_Perspective.getSquareMarkers() && (m_nMarkerPos != UNDER_TEXT)) {
	
			// Find width and height in destination coordinates.
			double dMarkerWidth = m_Perspective.m_VC.virtToDestWidth((double) m_nMarkerSizePercentX);
			double dMarkerHeight = m_Perspective.m_VC.virtToDestHeight((double) m_nMarkerSizePercentY);

			// Perform division in destination coords.
			if (dMarkerWidth > dMarkerHeight)
				m_nMarkerSizePercentX = (int) (m_nMarkerSizePercentX * dMarkerHeight / dMarkerWidth);
			else
				m_nMarkerSizePercentY = (int) (m_nMarkerSizePercentY * dMarkerWidth / dMarkerHeight);

			// Truncation in the squaring step can yield 0, so the lower bound is applied again.
			if (m_nMarkerSizePercentX < 1) {
				m_nMarkerSizePercentX = 1;
			}
			if (m_nMarkerSizePercentY < 1) {
				m_nMarkerSizePercentY = 1;
			}
		}

  	}
  		             
	// Find the location of a marker, considering markerPos.
	public Rectangle calcMarkerRect(Rectangle rCell) {

		// Offset X,Y from the cell origin.
		Point markerOffset = calcMarkerOffsets();
		int x = rCell.x + markerOffset.x;
		int y = rCell.y + markerOffset.y;

		Rectangle markerRect = new Rectangle(m_dimMarkerCell);
		markerRect.translate(x,y);
		return markerRect;
	}

   	// Info: Assume #1 calcMarkerSize and #2 calcLabelSize both called before this.
 	// Returns the marker's offset from the origin of the cell.
 	public Point calcMarkerOffsets() {
	
		int x = 0;
		int y = 0;

		// Find maximum dimensions of cell.
		Dimension dimCell = m_Legend.getDimCell();
		// By default the marker is centred vertically: a 2000-high cell with a 500-high marker
		// gives an offset of 750.
		y = (dimCell.height - m_dimMarkerCell.height) / 2;

		if (y < 0)
			y = 0;
	
		// If the legend Labels exist, then the marker is offset relative to the label.
		if(m_bLabelsExist) {
			switch (m_nMarkerPos) {
				case LEFT_OF_TEXT:
					break;
				case UNDER_TEXT:
					break;
				case RIGHT_OF_TEXT:
					x = m_dimLabelCell.width + MKR_MARGIN;
					break;
				case ABOVE_TEXT:
	
					// Pile marker on top of text, keeping marker at 1 row height.
					y = m_dimMarkerCell.height;
					break;
				case BELOW_TEXT:
					// The marker is centred within the half of the cell with smaller y.
					y = ((dimCell.height / 2) - m_dimMarkerCell.height) / 2;
					break;
			}
	
			Assert.assert_(x >= 0);
			Assert.assert_(y >= 0);
		}

		return new Point(x, y);
	}

  	// Find the label cell size and format/autofit the label text
 	protected void calcLabelSize() {

		// ask Legend box for cell size
		Dimension dimCell = m_Legend.getDimCell();
		// Below 400x200 the labels are dropped for every series, and calcLabels then draws none.
		if (dimCell.width < MIN_WIDTH_FOR_TEXT || dimCell.height < MIN_HEIGHT_FOR_TEXT) {
			// Text cell is so small it is unreadable.  Do not try
			// to draw Label text on this cell.
			m_bLabelsExist = false;
			return;
		}

		// Find sizes of label cells
		switch (m_nMarkerPos) {
			case ABOVE_TEXT:
			case BELOW_TEXT:
				// A 3000x2000 cell gives a 2800x800 label area.
				m_dimLabelCell = new Dimension(dimCell.width  - DOUBLE_MKR_MARGIN, (dimCell.height /2) - DOUBLE_MKR_MARGIN);
				break;
			case UNDER_TEXT:
				// Marker spans the entire height of the cell.
				m_dimLabelCell = new Dimension(dimCell.width  - DOUBLE_MKR_MARGIN, dimCell.height - DOUBLE_MKR_MARGIN);
				break;
			case LEFT_OF_TEXT:
			case RIGHT_OF_TEXT:
			default:
				// A 3000-wide cell with a 500-wide marker leaves 3000 - 500 - 200 = 2300 for text.
				int nWidth = dimCell.width - m_dimMarkerCell.width - DOUBLE_MKR_MARGIN;
				m_dimLabelCell = new Dimension(nWidth, dimCell.height - DOUBLE_MKR_MARGIN);

				// Change justification if bidirectional text.
				if (m_bBiDirectionalText) {
					int justHoriz = m_textStyle.getHorizAlign();
					switch (justHoriz) {
						case 0:
							m_textStyle.setHorizAlign(2);
							break;
						case 2:
							m_textStyle.setHorizAlign(0);
							break;
					}
				}
				break;
		}
	
		// With autofit the real labels are used; otherwise a long dummy label sizes the text.
		Vector vecLabels;
	
		// Replace all of the Labels with the max string, causing a text-size calc.
		Vector vDummyLabel = new Vector(1);
		String strDummy = "THIS IS A VERY VERY LONG DUMMY LABEL SO THE TEXT BOX"
						 + "SIZE FOR THE LEGEND IS MAXIMIZED";
		vDummyLabel.addElement(strDummy);
	
		// Autofit measures the real labels. Otherwise the single long fixed string sets the text
		// size.
		if (m_bTextAutofit) 
			vecLabels = m_vectStrLabels;
		else
			vecLabels = vDummyLabel;
		
		Graphics graphics = m_Perspective.getGraphicsContext();
		m_textStyle.formatAndAutofit(graphics, m_Perspective, m_bTextAutofit, 
			m_Perspective.getTextAutofitMin(), m_Perspective.getTextAutofitMax(), 
			m_nFontSizeVC, vecLabels, m_dimLabelCell, m_Perspective.m_VC);

		return; 
	}
    
	// Find the location of the label string.
 	private Point calcLabelOffsets() {

		int x = 0;
		int y = 0;

		// Find maximum dimensions of cell.
		Dimension dimCell = m_Legend.getDimCell();

		// Prefered Default: Center Horizontally and Vertically.
		x = (dimCell.width - m_dimLabelCell.width) / 2;
		y = (dimCell.height / 2) - (m_dimLabelCell.height / 2);

		switch(m_nMarkerPos) {
			case UNDER_TEXT:
				// Default preference: Center Horizontally and Vertically.
				break;
			case RIGHT_OF_TEXT:
				// Label is centered vertically and to the left.
				x = 0;
				break;
			case ABOVE_TEXT:
				y = (dimCell.height / 2 - m_dimLabelCell.height) / 2;
				break;
			case BELOW_TEXT:
				y = m_dimMarkerCell.height;
				break;
			case LEFT_OF_TEXT:
			default:
				x = m_dimMarkerCell.width + MKR_MARGIN;	 // Label is to the right of the marker.
				break;
		}

		if (x < 0 )
			x = 0;
		if (y < 0 )
			y = 0;
		return new Point(x, y);
	}
   
 	// Returns the rectangle (in virtual coord) of the label.
  	public Rectangle calcLabelRect(Rectangle rCell) {
   	
		Point labelOffset = calcLabelOffsets();
		int x = rCell.x + labelOffset.x;
		int y = rCell.y + labelOffset.y;

		Rectangle labelRect = new Rectangle(m_dimLabelCell);
		labelRect.translate(x,y);
		return labelRect;
	}

	/**
   	 * Load the m_vectStrLabels structure with a label for every series.
	 * @param nNumberSeries number of series
     */
	public void loadLabelsVector(int nNumberSeries) {
    
		// The flag is reset on each load and becomes true only if at least one label is non-null
		// and non-empty.
		m_bLabelsExist = false;
		String strQOLabel;
		m_vectStrLabels = new Vector(0);

		for (int i = 0; i < nNumberSeries; i++) {

			strQOLabel = m_Perspective.getQOLabel(i);

			// Detect if any values are valid labels.
			if (strQOLabel != null && !strQOLabel.equals("")) {
				m_bLabelsExist = true;
			}
			// Add label for each series.
			m_vectStrLabels.addElement(strQOLabel);
		}
		// This equals nNumberSeries when it is positive, and 0 otherwise.
		m_nNumLabels = m_vectStrLabels.size();
	}
    
	public int getNumLabels() {
	 	return m_nNumLabels;
	}

	public void releaseReferences() {
		m_Perspective = null;
	}

}
