/*
 * Builds the legend's drawing objects: one label and one marker per legend entry, placed in the
 * legend's cells. The load methods fill five parallel vectors that share one index per entry:
 * label string, label ident, marker ident, marker template and black box. They take entries from
 * chart series, the pie "Other" slice, reference lines or axis values. init must run first because
 * it clears those vectors and reads position and font settings. calcMarkerSize then calcLabelSize
 * size the marker and label parts of a cell, and calcLabels and calcMarkers place and create the
 * objects. All geometry is in virtual units, converted from device pixels through the
 * perspective's VC.
 */
package tdg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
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

public class LegendMarkersLabels implements Serializable{
	/**
	 * Marker position codes read from the perspective; init swaps the two horizontal codes for
	 * bidirectional text, while the vertical and UNDER_TEXT codes keep their meaning.
	 */
	public static final int LEFT_OF_TEXT		= 0;
	public static final int RIGHT_OF_TEXT		= 1;
	public static final int ABOVE_TEXT			= 2;
	public static final int BELOW_TEXT			= 3;
	public static final int UNDER_TEXT			= 4;
	public static final boolean LEFT_TO_RIGHT	= false;
	public static final boolean RIGHT_TO_LEFT	= true;
	/**
	 * Set once in the constructor by converting markerMargin and minMarkerGap from device pixels
	 * into virtual units, separately for width and height.
	 */
	public int MKR_MARGIN;
	public int MIN_V_GAP;
	public int MIN_H_GAP;
	public int DOUBLE_MKR_MARGIN;
	protected static final int MIN_LABEL_HEIGHT = 1000;
	protected static final int ACCEPTABLE_TEXT_HEIGHT = 2000;
	protected static final int MIN_WIDTH_FOR_TEXT  = 400;
	/**
	 * Compared with the cell height in calcLabelSize; a shorter cell gets no labels.
	 */
	protected static final int MIN_HEIGHT_FOR_TEXT = 200;

	protected Perspective 				m_Perspective;
	protected Detectiv					m_Detectiv;
	protected JChart_Base				m_Chart;
	protected LegendObj					m_Legend;
	protected Access					m_Access;
	protected boolean					m_nBiDirectionalText;
	protected Dimension				 	m_dimMarkerCell;
	protected Dimension					m_dimLabelCell;
	/**
	 * Parallel vectors: element i of each one describes the same legend entry, so every loader
	 * appends to all five in step.
	 */
	protected Vector					m_vectStrLabels;
	protected Vector					m_vectLabelID;
	protected Vector					m_vectMarkerID;
	protected Vector					m_vectMarkerTemplate;
	protected Vector					m_vectMarkerBlackBox;
	RelativeAxisObj						m_axis;
	protected boolean					m_bTextAutofit;
	protected String					m_szFontName;
	protected int						m_nFontStyle;
	protected int						m_nFontSize;
	protected int						m_nFontSizeVC;
	protected int						m_nMarkerPos;
	protected boolean					m_bLabelsExist;
	protected TextStyleObj				m_textStyle;
	protected int						m_nMarkerSizePercentX;
	protected int						m_nMarkerSizePercentY;
	/**
	 * Set by calcLabels when any label text had to be cut, or when labels are not drawn at all.
	 */
	protected boolean					m_labelsTruncated = false;
	protected boolean					m_drawLabels = true;
	/**
	 * Handed to the text style only inside init and only when wrapping is on, so
	 * setTruncateLabelsInTSO must be called before init to take effect.
	 */
	protected boolean					m_truncateTSO = false;
	protected int						m_stopAtLine = -1;
	protected static final int			markerMargin = 3;
	protected static final int			minMarkerGap = 1;

	public LegendMarkersLabels(
				Perspective Pers,
				Access access,
				JChart_Base chart,
				LegendObj legend){

		m_Perspective = Pers;
		m_Access = access;
		m_Chart = chart;
		m_Detectiv = Pers.getDetectiv();
		m_Legend = legend;
		// The same device margin can give different virtual widths and heights, so each axis is
		// converted on its own.
		MKR_MARGIN		= m_Perspective.getVC().destToVirtWidth(markerMargin);
		MIN_V_GAP		= m_Perspective.getVC().destToVirtHeight(minMarkerGap);
		MIN_H_GAP		= m_Perspective.getVC().destToVirtWidth(minMarkerGap);
		DOUBLE_MKR_MARGIN = 2 * MKR_MARGIN;

			}
	
	/*
	 * Reads the marker position and the legend text format
	 */ 
	public void init(){
		// Clears all entry vectors and m_bLabelsExist, so any load method must run after init.
		initVectors(0);

		m_nMarkerPos = m_Perspective.getLegendMarkerPosition();
		m_nBiDirectionalText = m_Perspective.getBiDirectional();
		if( m_nBiDirectionalText ) {
			if( m_nMarkerPos == LEFT_OF_TEXT )
				m_nMarkerPos = RIGHT_OF_TEXT;
			else if( m_nMarkerPos == RIGHT_OF_TEXT )
				m_nMarkerPos = LEFT_OF_TEXT;
				}// bi-directional
		
		 m_bTextAutofit	= m_Perspective.getLegendTextAutofit();
		IdentObj po = new IdentObj(14, 0);

		// Only one of the two font sizes is stored; the other is derived through the VC, so both
		// the device and virtual values stay consistent.
		boolean bAb = m_Perspective.getFontSizeAbsolute(
					m_Perspective.getLegendText());
		if(bAb) {
			m_nFontSize		= m_Perspective.getFontSize(po);
			m_nFontSizeVC	= m_Perspective.m_VC.destToVirtHeight(m_nFontSize);
			} 
		else{
			m_nFontSizeVC	= m_Perspective.getFontSizeVC(po);
			m_nFontSize		= m_Perspective.m_VC.virtToDestHeight(m_nFontSizeVC);
			}

		m_nFontStyle	= m_Perspective.getFontStyle(po);			
		m_szFontName	= m_Perspective.getFontName(po);
		m_textStyle = new TextStyleObj(
					m_Perspective.m_fontCache,
					m_szFontName,
					m_nFontStyle,
					bAb,
					m_nFontSize,
					m_nFontSizeVC,
					m_Perspective.getTextRotation(po),
					m_Perspective.getTextJustHoriz(po),
					m_Perspective.getTextJustVert(po),
					false,
					false,
					m_Perspective.getTextWrap(po)
					);
		// The truncation options only reach the text style when wrapping is on.
		if (m_Perspective.getTextWrap(po)) {
			m_textStyle.setLegendTruncate(m_truncateTSO, m_stopAtLine);
			}
		}
	// Create the label objects
	public void calcLabels(){
		// With no label text, or with drawing turned off, no label objects are made and the legend
		// reports its labels as truncated.
		if (m_bLabelsExist == true && m_drawLabels == true) {
			// block type is legend text
			IdentObj io = new IdentObj(14);
			BlackBoxObj bbo = new BlackBoxObj(m_Perspective, io);

			// Entries from the legend's series start up to its range end map onto cells 0, 1, 2
			// and so on, so entry nStart lands in the first cell.
			int nStart = m_Legend.getSeriesStart();
			int nEnd   = m_Legend.getSeriesRange();
			int nCell  = 0;
			// Get the m_Legend's font size
			IdentObj tpo = m_Perspective.getLegendText();
			// The font is rebuilt in device pixels so the Java FontMetrics can measure label
			// widths.
			int nFontSize;
			if (!m_Perspective.getFontSizeAbsolute(tpo))
				nFontSize = m_Perspective.getVC().virtToDestHeight(m_Perspective.getFontSizeVC(tpo));
			else
				nFontSize = m_Perspective.getFontSize(tpo);
			int nFontStyle	 = TextStyleObj.getJavaFontStyle(m_Perspective.getFontStyle(tpo));
			String szFontName   = m_Perspective.getFontName(tpo);
			Font aFont = new Font(szFontName, nFontStyle, nFontSize);
			FontMetrics fm = m_Perspective.getGraphicsContext().getFontMetrics(aFont);

			// Single-line truncation is used only when wrapping is off and the size is not
			// relative with autofit, because autofit changes the line height after this point.
			boolean forceTruncateText = false;
			if (!m_Perspective.getTextWrap(tpo))
				forceTruncateText = true;
			
			if (!m_Perspective.getFontSizeAbsolute(tpo)) {
				if (m_Perspective.getLegendTextAutofit()) {
					// could not know the line height in advance,
					// and so some lines might be clipped off
					forceTruncateText = false;
					}
				}
			// Recomputed on every call so an earlier layout's result does not carry over.
			m_labelsTruncated = false;
			for( int i = nStart; i < nEnd; i++ ) {
				String strLabel	= (String)m_vectStrLabels.elementAt(i);
				IdentObj lpo			= (IdentObj) m_vectLabelID.elementAt( i );


				Rectangle LabelRect = calcLabelRect( m_Legend.getCellRect( nCell++ ) );

				if (forceTruncateText == true && fm != null && strLabel != null) {
					// Both widths are compared in virtual units, but truncateText is given the
					// width back in device pixels because it measures with the device FontMetrics.
					if (LabelRect.width < m_Perspective.m_VC.destToVirtWidth(fm.stringWidth(strLabel))) {
						m_labelsTruncated = true;
						// A negative label width, which calcLabelOffsets and calcLabelSize can
						// produce in very small cells, leaves the label empty.
						if (LabelRect.width < 0)
							strLabel = "";
						else {
							strLabel = TextStyleObj.truncateText(strLabel, fm,
												2,
												m_Perspective.m_VC.virtToDestWidth(LabelRect.width));
							}
						}
					}
				// we may have to truncate the text due to size constraints
				if (forceTruncateText == false && m_labelsTruncated == false) {
					Vector splitLines = new Vector();
					// The split lines are only needed for this call; what matters afterwards is
					// whether the text style reports it had to drop lines.
					m_textStyle.extractLinesWordWrap(strLabel, splitLines, m_Perspective.m_VC.virtToDestWidth(LabelRect.width), fm);
					if (m_textStyle.isLegendTruncated())
						m_labelsTruncated = true;
					}
				// The label object gets the shared text style and legend-text black box; nothing
				// here keeps a reference to it.
				new DetLabel( m_Detectiv, lpo, strLabel,LabelRect ,m_textStyle, bbo, false);
				}
			}
		else
			m_labelsTruncated = true;
		}

	/* Create the marker objects associated with each label.*/
	public void calcMarkers(){
			// Uses the same entry range and cell numbering as calcLabels, so marker i shares its
			// cell with label i.
			int nStart = m_Legend.getSeriesStart();
			int nEnd   = m_Legend.getSeriesRange();
			int nCell  = 0;
			for( int i = nStart; i < nEnd; i++ ) {
				calcOneMarker(
							nCell++,
							(IdentObj)m_vectMarkerID.elementAt( i ),
							(MarkerTemplate)m_vectMarkerTemplate.elementAt( i ),
							(BlackBoxIF)m_vectMarkerBlackBox.elementAt( i ),
							i);
				}
			}

	protected void calcOneMarker(
				int aCell, 
				IdentObj aMarkerID, 
				MarkerTemplate aMarkerTemplate, 
				BlackBoxIF aBlackBox,
				int aIndex) {

		// With UNDER_TEXT the marker cell is the whole legend cell (see calcMarkerSize), so the
		// rectangle fills the cell behind the text.
		Rectangle MarkerRect = calcMarkerRect(m_Legend.getCellRect(aCell));
                
                if( m_nMarkerPos == UNDER_TEXT )
                    new DetRect(m_Detectiv, 
                                aMarkerID,
                                MarkerRect.x,
                                MarkerRect.y,
                                MarkerRect.width,
                                MarkerRect.height,
                                aBlackBox);
                else {
                    // For marker type 4 the black box border takes the template's line color, and
                    // the created marker also gets this entry's label string.
                    if (aMarkerTemplate.getMarkerType() == 4) {
                        aBlackBox.setBorderColor(aMarkerTemplate.getLineColor());
                        }
                    // The marker is centred in its rectangle: a rectangle at x=100 with width 50
                    // gives a centre x of 125.
                    int nCentX = MarkerRect.x + (MarkerRect.width /2);
                    int nCentY = MarkerRect.y + (MarkerRect.height /2);

                    Point markerPoint =  new Point(nCentX,nCentY);
                    // Marker size is given as the percentages computed by calcMarkerSizePercent,
                    // not as the rectangle size.
                    MarkerObj mObj    = new MarkerObj(m_Detectiv,
                                           aMarkerID,
                                           aMarkerTemplate,
                                           markerPoint,
                                           m_nMarkerSizePercentX,
                                           m_nMarkerSizePercentY,
                                           aBlackBox,
                                           null,
                                           false);
                    if (aMarkerTemplate.getMarkerType() == 4) {
                        String refLabel = (String)m_vectStrLabels.elementAt(aIndex);
                        mObj.setReferenceLabel(refLabel);
			}
                    }
                }

	protected void calcMarkerSize(){
		int nLegendMarkerSize = m_Perspective.getLegendMarkerSize();
		// The configured marker size is in device pixels; it is converted on both axes so the
		// marker starts out with equal sides on screen.
		int x = m_Perspective.m_VC.destToVirtWidth(nLegendMarkerSize);
		int y = m_Perspective.m_VC.destToVirtHeight(nLegendMarkerSize);

		// Only the origin of this rectangle survives; width and height are replaced at once.
		Rectangle r = new Rectangle(MarkerTemplate.MARKER_SQUARE);
		r.width			= x;
		r.height		= y;
		m_dimMarkerCell = new Dimension(r.width,r.height);

		Dimension dimCell = m_Legend.getDimCell();

		// When the marker sits above or below the text, it may only use half of the cell height.
		int dh = dimCell.height;
		// If the marker above/below, only use 1/2 of the height
		if(m_nMarkerPos == ABOVE_TEXT || m_nMarkerPos == BELOW_TEXT)
			dh = dimCell.height/2;

		// Try to make marker look good, and right size
		//
		if( (r.height + MIN_V_GAP) > dh ) { //if marker too big then shrink
			r.height = dh;
			if(r.height > (2 * MIN_V_GAP)) { //if marker very wide, allow space
				r.height = dh- MIN_V_GAP;
				}
			int miniY = m_Perspective.m_VC.virtToDestHeight(r.height);
			int miniX = m_Perspective.m_VC.destToVirtWidth(miniY);
			r.width = miniX;
			}

		// Do the same for width
		if( (r.width + MIN_H_GAP) > dimCell.width ) {
			r.width = dimCell.width;
			if(r.width > (2 * MIN_H_GAP)) {
				r.width = dimCell.width - MIN_H_GAP;
				}
			int miniX = m_Perspective.m_VC.virtToDestWidth(r.width);
			int miniY = m_Perspective.m_VC.destToVirtHeight(miniX);
			r.height = miniY;
			}

		// The marker cell is the shrunk marker for left or right placement, the full width and
		// half height for above or below, and the whole cell otherwise.
		switch( m_nMarkerPos ) {
			case LEFT_OF_TEXT:
			case RIGHT_OF_TEXT:
				m_dimMarkerCell = new Dimension(r.width,r.height);
				break;
			case ABOVE_TEXT:
			case BELOW_TEXT:
				m_dimMarkerCell = new Dimension(dimCell.width,dimCell.height/2);
				break;
			default:
				m_dimMarkerCell = new Dimension( dimCell );
				break;
			}  
		// The percentages come from the marker rectangle r, not from the marker cell.
		calcMarkerSizePercent(r);
		}

	/* converts the marker size to VC percentage */
	public void calcMarkerSizePercent( Rectangle rMarkerSize ) {
        // Marker is measured in percent of VCFR.
        Rectangle rOne = new Rectangle(MarkerTemplate.MARKER_SQUARE);

        // Size as a percentage of the square template: a width twice the template width gives 200.
        // The cast truncates, and anything below 1 is raised to 1.
        m_nMarkerSizePercentX = (int)(((double)rMarkerSize.width/
                                       (double)rOne.width)* 100.0);
        m_nMarkerSizePercentY = (int)(((double)rMarkerSize.height/
                                       (double)rOne.height)* 100.0);

        if (    m_nMarkerSizePercentX < 1 )
                m_nMarkerSizePercentX = 1;
        if (    m_nMarkerSizePercentY < 1 )
                m_nMarkerSizePercentY = 1;

        // For square markers both percentages are compared in device units and the larger one is
        // scaled down. For example, 40 px wide and 30 px high gives X = X * 0.75. The minimum of 1
        // is then applied again.
        if(m_Perspective.getSquareMarkers() &&
           m_nMarkerPos !=UNDER_TEXT) {
                double _XPercentInDest = m_Perspective.m_VC.virtToDestWidth(
                        (double)m_nMarkerSizePercentX);
                double _YPercentInDest = m_Perspective.m_VC.virtToDestHeight(
                        (double)m_nMarkerSizePercentY);
                if (_XPercentInDest > _YPercentInDest) {
                        m_nMarkerSizePercentX =
                                (int)(m_nMarkerSizePercentX *
                                (_YPercentInDest / _XPercentInDest));
                }
                else {
                        m_nMarkerSizePercentY =
                                (int)(m_nMarkerSizePercentY *
                                (_XPercentInDest / _YPercentInDest));
                        }
                if (m_nMarkerSizePercentX < 1 )
                        m_nMarkerSizePercentX = 1;
                if (m_nMarkerSizePercentY < 1 )
                        m_nMarkerSizePercentY = 1;
                }
        }
	/*
	 * Get the final rect of the marker
	 */
	public Rectangle calcMarkerRect( Rectangle rCell ){
		// Requires m_dimMarkerCell from calcMarkerSize; the rectangle is the marker cell moved to
		// the cell origin plus the offset.
		Point offset = calcMarkerOffsets();
		int x = rCell.x + offset.x;
		int y = rCell.y + offset.y;	
		Rectangle r = new Rectangle( m_dimMarkerCell );
		r.translate( x, y );
		return r;
	}

	/*
	 * Calculate the location of the marker relative to the labels
	 * Assumes dimMarkerCell is set
	 */
	public Point calcMarkerOffsets(){
		Dimension dimCell = m_Legend.getDimCell();
		int x = 0;
		// By default the marker is centred vertically in the cell, never above its top edge.
		int y = (dimCell.height - m_dimMarkerCell.height)/2;
		if( y < 0 )
			y = 0;

		// Without labels, the marker keeps x=0 and vertical centring whatever its position code.
		if( m_bLabelsExist ){
			switch( m_nMarkerPos ) {
				case LEFT_OF_TEXT:
					x = 0;
					break;
				case RIGHT_OF_TEXT:
					// Reads m_dimLabelCell, which calcLabelSize sets whenever m_bLabelsExist can
					// still be true.
					x = m_dimLabelCell.width + MKR_MARGIN;
					break;
				case ABOVE_TEXT:
					// The marker cell height here is half the cell height, so the marker starts at
					// the middle of the cell.
					y = m_dimMarkerCell.height;
					break;
				case BELOW_TEXT:
					// Centres the marker in the upper half of the cell; with the marker cell at
					// exactly half height this is 0.
					y = ((dimCell.height/2) - m_dimMarkerCell.height)/2;
					break;
				case UNDER_TEXT:
					break;
				default: 
					break;
				}
			Assert.assert_(x >= 0);
			Assert.assert_(y >= 0);
			}
		return new Point(x,y);
		}

	/* Sets the options for truncating labels */
	public void setTruncateLabelsInTSO(boolean truncate, int stopLine) {
		m_truncateTSO = truncate;
		m_stopAtLine = stopLine;
		}

	public void setDrawLabels(boolean draw) {
		m_drawLabels = draw;
		}
	
	/*
	 * True if labels had to be truncated or are not drawn.
	 */
	public boolean isLabelsTruncated() {
		return m_labelsTruncated;
		}

	/* 
	 * Set the bounds for the legend text.
	 */
	protected void calcLabelSize() {
		Dimension dimCell = m_Legend.getDimCell();

		// If the cell too small to output label then exit
		if((dimCell.width < DOUBLE_MKR_MARGIN) || (dimCell.height < MIN_HEIGHT_FOR_TEXT)){
			m_bLabelsExist = false;
			return;
			}
		switch( m_nMarkerPos ) {
			case ABOVE_TEXT:
			case BELOW_TEXT:
				// Above or below placement gives the label the full width minus both margins and
				// half of the cell height.
				m_dimLabelCell = new Dimension(
					(dimCell.width - DOUBLE_MKR_MARGIN),
					dimCell.height /2 );
				break;
			case LEFT_OF_TEXT:
			case RIGHT_OF_TEXT:
			default: {// LEFT and RIGHT 
				// Beside the marker, the label gets what is left. For example, a 2000-wide cell
				// with a 300-wide marker and margins of 30 gives 1640; a result of 0 or less turns
				// labels off.
				int x = dimCell.width - m_dimMarkerCell.width - DOUBLE_MKR_MARGIN;
				if(x <= 0) {
					x = 0;
					m_bLabelsExist = false;
					}
				m_dimLabelCell = new Dimension( x,dimCell.height);

				// If bi-directional, reverse lhs and rhs.
				if(m_nBiDirectionalText) {
					switch(m_textStyle.getHorizAlign()){
						case 0:
							m_textStyle.setHorizAlign(2);
							break;
						case 2:
							m_textStyle.setHorizAlign(0);
							break;
						default:
							break;
						}
					}// Bi-directional
				break; 
				}
			case UNDER_TEXT:
				m_dimLabelCell =  new Dimension(
					dimCell.width - DOUBLE_MKR_MARGIN,
					dimCell.height
					);
				break;
			}

		// Set the font size of the legend to either the specificed font size
		// or to the largest font fitting the bounds specified by m_dimLabelCell
		Vector vLen = new Vector(1);
		vLen.addElement("THIS IS A VERY VERY LONG DUMMY LABEL SO THE TEXT BOXSIZE FOR THE LEGEND IS MAXIMIZED");
		Vector vStrList = null;
		if(m_bTextAutofit) {
			vStrList = m_vectStrLabels;
			}
		else {
			vStrList = m_vectStrLabels;
			}
		Graphics g = m_Perspective.getGraphicsContext();
		// Formats the text style for all labels inside the label cell; with autofit on, the font
		// size is chosen between the perspective's autofit minimum and maximum.
		m_textStyle.formatAndAutofit(
				g,
				m_Perspective,
				m_bTextAutofit,
				m_Perspective.getTextAutofitMin(),
				m_Perspective.getTextAutofitMax(),
				m_nFontSizeVC,
				vStrList,
				m_dimLabelCell,
				m_Perspective.m_VC); 
	}

	private Point calcLabelOffsets(){
		Dimension dimCell = m_Legend.getDimCell();
		// By default the label is centred in the cell on both axes; with above or below placement
		// this x equals MKR_MARGIN.
		int x = (dimCell.width - m_dimLabelCell.width)/2;
		int y = dimCell.height/2 - m_dimLabelCell.height/2;
		switch( m_nMarkerPos ) {
			case RIGHT_OF_TEXT:
				x = 0;
				break;
			case ABOVE_TEXT:
				// Centres the label in the half of the cell left over by the marker; with the
				// label at exactly half height this is 0.
				y = ((dimCell.height/2) - m_dimLabelCell.height)/2;
				break;
			case BELOW_TEXT:
				y = m_dimMarkerCell.height;
				break;
			case UNDER_TEXT:
				break;
			default: // marker on the left
				// Left placement, and any unknown code, puts the label after the marker and one
				// margin.
				x = m_dimMarkerCell.width + MKR_MARGIN;
				break;
			}
			if( x < 0 ) x = 0;
			if( y < 0 ) y = 0;
			return new Point(x,y);
		}

	/* 
	 * Gets the final rect of the labels 
	 */
	public Rectangle calcLabelRect( Rectangle rCell ){
		// Reads m_dimLabelCell, so calcLabelSize must have set it first.
		Point offset = calcLabelOffsets();
		int x = rCell.x + offset.x;
		int y = rCell.y + offset.y;
		Rectangle r = new Rectangle( m_dimLabelCell );
		r.translate( x, y );
		return r;
	}

	/**
	 * The argument is only a capacity hint; every vector starts empty, and labels count as absent
	 * until a loader finds some.
	 */
	public void initVectors(int aNumVector){
		m_bLabelsExist = false;
		m_vectStrLabels	    = new Vector(aNumVector);
		m_vectLabelID	    = new Vector(aNumVector);
		m_vectMarkerID	    = new Vector(aNumVector);
		m_vectMarkerTemplate= new Vector(aNumVector);
		m_vectMarkerBlackBox= new Vector(aNumVector);
		}

	public void loadReferenceLineVectors() {
		JGraphType jCT = m_Perspective.getJGraphType();
		// Reference lines are listed only for these chart kinds.
		if (!jCT.isBLAType() && !jCT.isPolar() && !jCT.isRadarType() && 
		    !jCT.isScatter())
			return;
		Vector referenceLinesVector = m_Perspective.getReferenceLineVector();
		if (null == referenceLinesVector || true == referenceLinesVector.isEmpty())
			return;
		int nCount = referenceLinesVector.size();
		for (int i = 0; i < nCount; i++) {
			ReferenceLineObj refLine = (ReferenceLineObj)referenceLinesVector.elementAt(i);
			IdentObj refIdentObj = refLine.getIdentObj();
			int index = refLine.getIndex();
			// A line is skipped when it is not displayed, its axis is invalid or its legend text
			// is hidden; the misc ID still uses the position in the source vector, so IDs can have
			// gaps.
			if (!m_Perspective.getDisplay(m_Perspective.getReferenceLine(refIdentObj, index)) ||
			    !refLine.IsValidAxis() ||
			    !m_Perspective.getDisplay(m_Perspective.getReferenceLineLegendText(refIdentObj, index)))
				continue;
			IdentObj lpo = new IdentObj(248);
			lpo.setMiscID(i);
			m_vectLabelID.addElement(lpo);
			String legendText = m_Perspective.getTextString(m_Perspective.getReferenceLine(refIdentObj, index));
			m_vectStrLabels.addElement(legendText);
			IdentObj mpo = new IdentObj(249);
			mpo.setMiscID(i);
			m_vectMarkerID.addElement(mpo);
			BlackBoxObj bb = new BlackBoxObj(m_Perspective, mpo);
			Color lineColor = m_Perspective.getFillColor(m_Perspective.getReferenceLine(refIdentObj, index));
			bb.setFillColor(lineColor);
			m_vectMarkerBlackBox.addElement(bb);
			MarkerTemplate mt = new MarkerTemplate(
									MarkerTemplate.MARKER_REFERENCE_LINE, 
									4, 
									m_Perspective.getLineWidth(m_Perspective.getReferenceLine(refIdentObj, index)),
									lineColor
										);
			// The template's line width is in device pixels; the virtual width is stored next to
			// it for drawing.
			mt.setLineWidthVC(m_Perspective.m_VC.destToVirtWidth(mt.getLineWidth()));
			m_vectMarkerTemplate.addElement(mt);
			}
		}

	public void loadSeriesVectors() {
		boolean bPieOther  = false;
		JChart_2D_Pie jPie = null;
		// Pie other have a separate series label object for the "Other" wedge.
		JGraphType jCT = m_Perspective.getJGraphType();
		if (jCT.isPieType()) {
			jPie = (JChart_2D_Pie) m_Chart;
			bPieOther = jPie.getOtherPercentageFlag();
			}
		boolean bReverseSeries = m_Perspective.getReverseSeries();
		boolean bForward = true;
		// The series are walked forward unless exactly one of the legend reverse and series
		// reverse settings is on; both on gives forward order.
		if (m_Legend.getLegendReverse() != bReverseSeries) bForward = false;
		int nMarkerLooping = m_Perspective.getSeriesLooping();
		SeriesEnumerator se =
					m_Chart.getResetSeriesEnumerator(bForward);
		while(se.hasMoreElements()){
			boolean bOK = true;
			int nSeries = se.nextSeries();
			// Pie series folded into "Other" get no entry of their own; loadPieOtherVectors
			// appends one shared entry at the end.
			if (jPie != null) bOK = !jPie.isSeriesPartOfOther(nSeries);
			if (bOK) {
				String aLabelStr = m_Perspective.getSeriesLabel(nSeries);
				m_vectStrLabels.addElement(aLabelStr);
				if (aLabelStr != null) {
					// Labels count as present once any series has a non-empty label; null and
					// empty labels are still stored so that indexes stay aligned.
					if (!aLabelStr.equals("")) m_bLabelsExist = true;
					}

				IdentObj lpo = new IdentObj(14, nSeries);
				m_vectLabelID.addElement(lpo);
				IdentObj mpo = new IdentObj(13, nSeries);
				m_vectMarkerID.addElement(mpo);
				// Marker styles repeat every nMarkerLooping series, which must be non-zero: with a
				// looping of 8, series 10 uses the style of series 2.
				IdentObj po = new IdentObj(-3, (nSeries % nMarkerLooping));
				MarkerTemplate mt = getSeriesMarkerTemplate(po);
				// Bubble charts use a circle unless the default bubble marker is requested
				if (jCT.isBubble() && m_Perspective.getUseDefaultBubbleMarker() == false) {
					mt = MarkerTemplateArray.PRESET_CIRCLE;
					}
				m_vectMarkerTemplate.addElement(mt);
				BlackBoxIF bb = m_Chart.assignSeriesColor(nSeries);
				m_vectMarkerBlackBox.addElement(bb);
				}// OK to add
			}// while
		if (bPieOther == true) loadPieOtherVectors();
		}

	private void loadPieOtherVectors() {
		// "Other" gets its own button in the legend
		String szOther = m_Perspective.PFJRes.getString("OTHER");
		m_vectStrLabels.addElement(szOther);
		IdentObj lpo = new IdentObj(14, -1);
		m_vectLabelID.addElement(lpo);
		IdentObj po = new IdentObj(-3, -1);
		po.setSeriesID(-1);
		MarkerTemplate mt = getSeriesMarkerTemplate(po);
		// Bubble charts use a circle unless the default bubble marker is requested
		if (m_Perspective.getJGraphType().isBubble() && m_Perspective.getUseDefaultBubbleMarker() == false) {
			mt = MarkerTemplateArray.PRESET_CIRCLE;
			}
		m_vectMarkerTemplate.addElement(mt);
		IdentObj mpo = new IdentObj(-3, -1);
		m_vectMarkerID.addElement(mpo);
		BlackBoxObj bbo = new BlackBoxObj(m_Perspective, mpo);
		m_vectMarkerBlackBox.addElement(bbo);
		// Set even if the resource text is empty.
		m_bLabelsExist = true;
		}

	MarkerTemplate getSeriesMarkerTemplate(IdentObj po) {
		MarkerTemplate mt = null;

		// Gives a plain square when series shapes are off or the series shape is 0; otherwise the
		// perspective's template for that series is used.
		if(m_Perspective.getUseSeriesShapes()) { // use a MarkerTemplate
			if (m_Perspective.getMarkerShape(po) == 0) {
				mt =new MarkerTemplate(MarkerTemplate.MARKER_SQUARE);
				}
			else {
				mt = m_Perspective.getMarkerTemplate(po);
				}
			}

		else {// Class use generic SQUARE marker with series color
			mt =new MarkerTemplate(MarkerTemplate.MARKER_SQUARE);
			}
		return mt;
		}
		
	/* Get the data from the Axis */
	public void loadSpectralVectors() {
		// Needs m_axis from setY1Axis. In exact mode each axis label becomes one entry and
		// replaces the current label vector.
		if (m_Perspective.getExactColorByHeight() == true) {
			m_vectStrLabels = m_axis.getNumericLabels();
			int nLabelSize = m_vectStrLabels.size();
			for (int i = 0; i < nLabelSize; i++) {
				IdentObj lpo = new IdentObj(14, i);
				m_vectLabelID.addElement(lpo);
				}
			}
		else {// Label the markers as a range of values
			Vector vNum = m_axis.getNumericLabelsAsDouble();
			int nSize = vNum.size();
			Assert.assert_((nSize > 1));
			int i;
			// Labels are midpoints between neighbouring axis values: for values 0, 10 and 20 this
			// gives "< 5.0", then "5.0 - 15.0", then "> 15.0".
			for (i = 0; i < nSize - 1; i++) {
				double dV1 = ((Double)vNum.elementAt(i)).doubleValue();
				double dV2 = ((Double)vNum.elementAt(i+1)).doubleValue();
				double d2 = (dV1 + dV2) / 2.0;
				String sLabel;
				// For the first group, just give the top of the range
				if (i == 0) {
					sLabel = "< " + d2;
					}
				else {
					double dV0 = ((Double)vNum.elementAt(i-1)).doubleValue();
					double d1 = (dV1 + dV0) / 2.0;
					sLabel = d1 + " - " + d2;
					}
				m_vectStrLabels.addElement(sLabel);
				IdentObj lpo = new IdentObj(14, i);
				m_vectLabelID.addElement(lpo);
				}
			// For the last group, get the lower limit
			double dV1 = ((Double)vNum.elementAt(i-1)).doubleValue();
			double dV2 = ((Double)vNum.elementAt(i)).doubleValue();
			double d1 = (dV1 + dV2) / 2.0;
			String sLabel = "> " + d1;
			m_vectStrLabels.addElement(sLabel);
			IdentObj lpo = new IdentObj(14, i);
			m_vectLabelID.addElement(lpo);
			}
		loadSpectralMarkerVectors();

		if (m_vectStrLabels.size() > 0) {
			m_bLabelsExist = true;
			}
		}

	/* load marker templates and black boxes from axis */
	public void loadSpectralMarkerVectors() {
		JChart_Base jChart = m_Perspective.getGraphObject();
		Vector vNum = m_axis.getNumericLabelsAsDouble();
		// Builds one square marker per label and colors it from the axis position of the value at
		// the same index, so the axis must have at least as many values as there are labels.
		for (int i = 0; i < m_vectStrLabels.size(); i++) {
			IdentObj lpo = new IdentObj(18);
			lpo.setMiscID(i);
			m_vectMarkerID.addElement(lpo);
			double dVal = ((Double)vNum.elementAt(i)).doubleValue();
			BlackBoxIF bb = jChart.getBlackBox(lpo, m_axis.getValueRelCoord(dVal));
			m_vectMarkerBlackBox.addElement(bb);
			MarkerTemplate mt = new MarkerTemplate(MarkerTemplate.MARKER_SQUARE);
			m_vectMarkerTemplate.addElement(mt);
			}
		}

	public int getMinWidth() {
		int nWidth = 0;
		// Only layout orientation 0 gets a minimum; for any other orientation the result is 0.
		if (m_Legend.getLayoutOrient() == 0) {
			FontMetrics fm = getLegendFontMetrics();
			Dimension dimLabels = new Dimension(0,0);
			for (int i = 0; i < m_vectStrLabels.size(); i++) {
				String sLabel = (String)m_vectStrLabels.elementAt(i);
				if (sLabel != null && sLabel.length() > 0) {
					int nStringWidth = fm.stringWidth(sLabel);
                                        int nStringHeight =  fm.getMaxAscent() + fm.getMaxDescent() + fm.getLeading() - fm.getLeading();
					dimLabels.width   = Math.max(dimLabels.width, nStringWidth);
					dimLabels.height  = Math.max(dimLabels.height, nStringHeight);
					}
				}
			// Widest label converted to virtual units, then 1.5 times that, plus the legend box
			// margins and 200: a 400-wide label gives 600 + margins + 200.
			nWidth = m_Perspective.m_VC.destToVirtWidth(dimLabels.width);
			nWidth *= 3;
			nWidth /= 2;
			nWidth += m_Legend.DOUBLE_BOX_MARGIN_W;
                        nWidth += 200;
			}

		return nWidth;
		}
	
	private FontMetrics getLegendFontMetrics() {
		Graphics g = m_Perspective.getGraphicsContext();
		// Without a graphics context, a 1x1 offscreen image supplies one so the text can still be
		// measured.
		if (g == null) g = m_Perspective.createOffscreenImage(1, 1).getGraphics();
		int nStyle  = Font.PLAIN;
		// Style bit 1 maps to italic and bit 2 to bold, using the Java font constants.
		if((m_nFontStyle & 1) != 0) nStyle += Font.ITALIC;
		if((m_nFontStyle & 2) != 0) nStyle += Font.BOLD;
		Font f = m_Perspective.m_fontCache.getFont(m_szFontName, nStyle, m_nFontSize);
		return g.getFontMetrics(f);
		}

	public int getNumLabels() {
		int n = 0;
		if (m_vectStrLabels != null) n = m_vectStrLabels.size();
		return n;
		}

	/**
	 * Spreads the entries evenly from 0 to 1: with 5 labels, series 2 maps to 0.5. Series ID -3 is
	 * treated as the first entry.
	 */
	public double getPinPosFromMarker(IdentObj po) {
		int nSeriesID = po.getSeriesID();
		if (nSeriesID == -3) nSeriesID = 0;

		double dStep;
		if (getNumLabels() == 1) dStep = 1.0;
		else dStep = 1.0  / (getNumLabels() - 1);

		double dPos = nSeriesID * dStep;
		Assert.assert_(dPos >= 0 && dPos <= 1.0);
		return dPos;
		}

	/**
	 * Must be set before either spectral loader runs, because both read m_axis.
	 */
	public void setY1Axis(RelativeAxisObj axRel) {
		m_axis = axRel;
	}
	/**
	 * Most methods read m_Perspective, so call this only when the object will not be used again.
	 */
	public void releaseReferences(){
		m_Perspective = null;
	}
	    /**
	     * Null until calcLabelSize first sets it, and it stays null if that first call found the
	     * cell too small.
	     */
	    public Dimension getDimLabelCell(){
        return m_dimLabelCell;
    }
    public TextStyleObj getTextStyleObj(){
        return m_textStyle;
    }

}
