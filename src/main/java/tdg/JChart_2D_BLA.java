package tdg;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetLine;
import tdg.draw.DetPolygon;
import tdg.draw.DetRect;
import tdg.draw.IdentObj;

/**
 * Draws the area, bar and line risers of a two-dimensional chart, flat or with a depth effect,
 * together with data labels, waterfall connectors and the dual-axis separator.
 */
public class JChart_2D_BLA extends JChart_2D_Standard
{
    QualityBar m_qualityBar = null;

	/**
	 * Divisor of the back-wall size when computing the thickness of a 2.5D line.
	 */
	public static final double DEPTH_FACTOR = 12.0;
	
	public static final double UNSHADED = 1.0;
	
	// the front is left unshaded, the top and sides
	// get progressively darker
	public static final double SHADING_FRONT  = 1.0;
	public static final double SHADING_TOP    = 0.8;
	public static final double SHADING_SIDE   = 0.6;
	public static final double SHADING_BOTTOM = 0.4;

	/**
	 * Used as the bNegSeries argument of drawBarGroup; drawAreaRisers also passes it as a Y1/Y2
	 * flag.
	 */
	public static final boolean DRAW_NEG_SERIES = true;
	public static final boolean DRAW_POS_SERIES = false;

	// these are initialized by copyParams, for convenience
	boolean m_bFromZero;
	boolean m_bBipolar;
	boolean m_bDualY;
	boolean m_bBarAsPictograph;
	int		m_nLineThick;

	// these are only used for depth effect
	Point	m_seriesBackOffsets[];	// individual offsets for each series
	Point	m_seriesFrontOffsets[];	// individual offsets for each series
	
	boolean m_bTransparentMarkers = false;
	boolean m_bNonZeroBaseline = false;
	int m_baseLineYCoord = 0;
	public void calc()
	{
		m_bTransparentMarkers = m_Perspective.getTransparentMarkers();
		// Reset before every calc; it is only reassigned where a non-zero baseline applies.
		m_baseLineYCoord = 0;
		super.calc();
		
		// The offsets must exist before any riser is drawn, because the depth paths index them by
		// series.
		calcFrontBackOffsets();
	
		// Ordinal coordinates must be computed before any riser, line or label uses m_ordCoords.
		if( m_gt.isRiserBar() && isComboWithBar() )
			{
			calcBarOrdinalCoords();
			}
		else
			{
			calcOrdinalCoords();
			}
		
		if( m_bBipolar && wantDepthEffect() )
			{
			calcBiPolarTwoHalfD();
			}
		else
			{
			drawAreaRisers();
			drawBarRisers();
			drawLineRisers();
			
			if( m_bBipolar )
				{
				drawDualAxisLine();
				}
			}
		
		// Waterfall connectors and labels come after the risers so they are painted over them.
		if( m_gt.isWaterfall() )
			{
			drawWaterfallLines();
			}
	
		if( m_bDataTextDisplay )
			{
			drawDataValues();
			}
			
		if( m_bAbsolute )
			{
			drawFitLines();
			}
	} 
	
	
	//
	//	In depth charts, if we are a bipolar chart then we need
	//	to calculate the risers in different order, in 2 steps
	//	according to the slope of the set of risers we are doing.
	//
	private void calcBiPolarTwoHalfD()
	{
		// When horizontal and the depth recedes past 90 degrees, the two halves swap drawing
		// order. Whatever is drawn later ends up in front.
		boolean bSwappedRisers = ( m_bHorz && m_nDepthAngle > 90 );

		// First half: Y2 unless swapped. The area call throws if both flags are true, so the two
		// flags here are always opposite.
		drawAxisAreaRisersDepth( bSwappedRisers, ! bSwappedRisers );
		drawAxisBarRisers( bSwappedRisers, ! bSwappedRisers );
		
		if( bSwappedRisers )
			{
			drawAxisLineRisers( 0 );
			}
		else
			{
			drawAxisLineRisers( 1 );
			}
		
		// The separator is drawn between the two halves so the second half covers it.
		drawDualAxisLine();
		
		drawAxisAreaRisersDepth( ! bSwappedRisers, bSwappedRisers );
		drawAxisBarRisers( ! bSwappedRisers, bSwappedRisers );
		
		if( ! bSwappedRisers )
			{
			drawAxisLineRisers( 0 );
			}
		else
			{
			drawAxisLineRisers( 1 );
			}
	}

	
	/**
	 * Computes each series' front and back depth offsets once per calc.
	 */
	private void calcFrontBackOffsets()
	{
		// the offsets are only needed for the depth effect
		if( ! wantDepthEffect() )
			{
			return;
			}
		
		// Indexed by series id, not by position. Entries stay null for series the enumerator does
		// not return.
		m_seriesBackOffsets = new Point[ m_nTotalSeries ];
		m_seriesFrontOffsets = new Point[ m_nTotalSeries ];
		
		SeriesEnumerator seriesEnum = getResetSeriesEnumerator();
		
		while( seriesEnum.hasMoreElements() )
			{
			int series = seriesEnum.nextSeries();
			
			Assert.assert_( series >= 0 && series < m_nTotalSeries );
			
			m_seriesBackOffsets[ series ] =
					calcSeriesOffset( series, false );
	
			m_seriesFrontOffsets[ series ] =
					calcSeriesOffset( series, true );
			}
	}


	//
	//	If we are configured for it, draw the dual-axis line
	//
	private void drawDualAxisLine()
	{
		if( m_Perspective.getFrameDisplay() != true )
			{
			return;
			}
		
		if( m_Perspective.getDualAxisLineDisplay() != true )
			{
			return;
			}
		
		// the dual-axis split line can be positioned at any percentage
		// along the baseline
		double percentFromSE = m_Perspective.getDualAxisSplitPosition();
		// The split position is a percentage, so 50 becomes 0.5 of the baseline length.
		percentFromSE /= 100.0;
		
		m_Frame.drawSeparator( m_bHorz, percentFromSE );
	}	

	
	//
	//	Calculates the value coordinates and data labels for
	//	every data item, then removes risers that would be
	//	overdrawn on the same pixel.
	//	Series that should not be drawn will have their m_dataOK
	//	set back to false, so that's how we know in other functions.
	//
	protected void calcDataAbsolute()
	{
		SeriesEnumerator sEnum = getResetSeriesEnumerator();
		GroupsEnumerator gEnum =
				new GroupsEnumerator( m_Perspective, m_Access, true );
		DatumObj dValue;
		double fValue = 0.0;
		
		int risersPerPixel = calcRisersPerPixel();
	
		//
		//	So we don't have to keep getting them.
		//
		boolean bUseCallBack = m_Perspective.isNumberFormatCallBack();
		int nTextFormat = m_Perspective.getDataTextFormat();
		String sTextPattern = m_Perspective.getDataTextFormatPattern();
		
		m_numYCoords = new int[ m_nTotalSeries ][ m_nTotalGroups ];
		m_dataOK = new boolean[ m_nTotalSeries ][ m_nTotalGroups ];
		
		if( m_bDataTextDisplay )
			{
			m_DataLabel = new String[ m_nTotalSeries ][ m_nTotalGroups ];
			}

		// for each data item, determine the y-coordinate in pixels
		sEnum.reset();
		
		while( sEnum.hasMoreElements() )
			{
			int series = sEnum.nextSeries();
			
			gEnum.reset();
			
			while( gEnum.hasMoreElements() )
				{
				int group = gEnum.nextGroup();
				
				// for starters, assume no problem
				m_dataOK[ series ][ group ] = true;
				
				// which axis for this series?
				RelativeAxisObj rel = whichAxisForSeries( series, null );
				if( rel != null )
					{
					dValue = getDataValue( series, group, DataItem.DI_GENERAL );
					fValue = dValue.m_fValue;
					
					if( ! dValue.m_bOK )
						{
						m_dataOK[ series ][ group ] = false;
						}

					// A log axis cannot place zero or negative values. Such an item is marked
					// unusable and placed at the coordinate of 0.0.
					if( fValue <= 0.0 && rel.isLogScale() )
						{
						m_dataOK[ series ][ group ] = false;
						fValue = 0.0;
						}

					if( isIgnoredOffScale( rel, fValue ) )
						{
						m_dataOK[ series ][ group ] = false;
						fValue = 0.0;
						}
					

					// A coordinate is stored even for rejected items so later passes can index
					// every cell.
					m_numYCoords[ series ][ group ] =
						(int)rel.getValueCoord( fValue );

					if( m_bDataTextDisplay )
						{
						//
						//	If there's a callback for the single data value label,
						//	then use it. But if the application isn't in charge
						//	of formatting, then go with what we know how to do.
						//
						if( bUseCallBack )
							{
							int nAxisID =
									axisAssignedToSeries(
										series,
										DataItem.DI_GENERAL );
							
							m_Perspective.getNumberFormatCallBack().setState(
									3,
									series,
									group,
									nAxisID,
									-3 );
							
							// The label is formatted from fValue after the clamping above, so a
							// rejected value is formatted as 0.
							m_DataLabel[ series ][ group ] =
									m_Perspective.getNumberFormatCallBack().toString(
											fValue );
							}
						else
							{
							m_DataLabel[ series ][ group ] =
								TDGNumberFormat.toString(
										m_Perspective,
										nTextFormat,
										fValue,
										sTextPattern );
							}
						}
					}
				}
			}
			
		// Thinning needs every coordinate and OK flag, so it runs only after the whole grid is
		// filled.
		calcOverdrawEliminate( risersPerPixel );
	}
	

	// sets m_dataOK to false for the series that would be overdrawn
	private void calcOverdrawEliminate( int risersPerPixel )
		{
		// Positions inside a bucket are mapped to series ids through seriesAt, so buckets follow
		// enumeration order, not raw series numbers.
		SeriesEnumerator fwdSeriesEnum = getResetSeriesEnumerator();
		GroupsEnumerator fwdGroupsEnum =
				new GroupsEnumerator( m_Perspective, m_Access, true );
		
		// there's nothing to do unless we are asked to skip and 
		// have more than 4 risers per pixel
		if( m_Perspective.getOverdrawSkip() == false 
				|| risersPerPixel <= 4 )
			{
			return;
			}
		
		fwdGroupsEnum.reset();
		
		while( fwdGroupsEnum.hasMoreElements() )
			{
			int group = fwdGroupsEnum.nextGroup();
			
			// the series are split into buckets of risersPerPixel
			// series each; the first and last buckets are skipped
			int numBuckets = ( m_nSeries / risersPerPixel ) - 1;
			for( int i = 1; i < numBuckets; i++ )
				{
				// the bucketBegin through bucketEnd are
				// the series we're playing with on this pixel
				int bucketBegin = i * risersPerPixel;
				int bucketEnd = bucketBegin + risersPerPixel;
				
				// just for safety
				Assert.assert_( bucketEnd <= m_nSeries );
				
				int hideMin = -1;
				int hideMax = -1;

				// we want to remember the series with
				// the biggest and smallest coords
				int smallestCoord = Integer.MAX_VALUE;
				// Comparisons are strict, so on a tie the first series in enumeration order keeps
				// the min or max slot. If the bucket has only one OK series, hideMin equals
				// hideMax and that series stays.
				int largestCoord = Integer.MIN_VALUE + 1;
				
				for( int j = bucketBegin; j < bucketEnd; j ++ )
					{
					// the series stored at this position
					int series = fwdSeriesEnum.seriesAt( j );
					
					Assert.assert_( series >= 0 && series < m_nTotalSeries );
					
					// is this OK?
					if( ! m_dataOK[ series ][ group ] )
						{
						continue;
						}

					int coord = m_numYCoords[ series ][ group ];
					
					if( coord < smallestCoord )
						{
						smallestCoord = coord;
						hideMin = series;
						}
					
					if( coord > largestCoord )
						{
						largestCoord = coord;
						hideMax = series;
						}
					}
				
				// hideMin stays -1 only when no series in the bucket was OK; then nothing further
				// is hidden.
				if( hideMin != -1 )
					{
					for( int j = bucketBegin; j < bucketEnd; j ++ )
						{
						// the series stored at this position
						int series = fwdSeriesEnum.seriesAt( j );
						
						Assert.assert_( series >= 0 && series < m_nTotalSeries );
						
						// keep only the smallest and largest
						if( series != hideMin && series != hideMax )
							{
							m_dataOK[ series ][ group ] = false;
							}
						}
					}
				}
			}
		}
	
	
	//
	//	Given the series and a boolean for whether the offset
	//	we're calcing is in the front or in the back, we calc
	//	a point for the offset we'll use.
	//
	public Point calcSeriesOffset( int series, boolean bForFront )
	{
		Point pt;
		
		if( bForFront )
			{
			double depthFactor =
					calcFrontOffset(
							m_seriesPlanes[ series ],
							m_nDepthPlanes );
	
			pt = m_Frame.getDepthOffset( depthFactor );
			}
		else
			{
			double depthFactor =
					calcBackOffset(
							m_seriesPlanes[ series ],
							m_nDepthPlanes );
	
			pt = m_Frame.getDepthOffset( depthFactor );
			}
		
		return pt;
	}
	

	/**
	 * Caches chart-type and perspective settings into fields before calc uses them.
	 */
	protected void copyParams()
	{
		super.copyParams();
		
		// a waterfall never scales from zero
		m_bFromZero =
				( m_gt.isWaterfall() )
					? ( false )
					: ( m_Perspective.getScaleFromZero() );
		
		m_bBipolar = m_gt.isBipolar();
		m_bDualY = m_gt.isDualY();
		// Pictographs are only used without depth; any positive depth radius turns them off.
		m_bBarAsPictograph = ( m_nDepthRadius > 0 )
						? ( false )
						: ( m_Perspective.getDisplayBarAsPictograph() );
 
		m_nLineThick = m_Perspective.getDataLineThickness();

		//
		//	the quality bar
		//
		if( m_Perspective.getQOEnabled() != 0 )
			{
			// Stays null unless quality output is enabled; drawOneBarRiser tests for null before
			// using it.
			m_qualityBar = new QualityBar( m_Perspective, m_Detectiv );
			}
	}
	

	private void drawAreaRisers()
	{
		// An area needs two adjacent groups, so fewer than 2 groups draws nothing.
		if( m_nGroups < 2 )
			{
			return;
			}
		
		if( wantDepthEffect() )
			{
			if( m_bBipolar )
				{
				// The DRAW_* constants are used here as the bDrawY1/bDrawY2 flags: DRAW_POS_SERIES
				// is false and DRAW_NEG_SERIES is true. This call draws Y2 only, and the next call
				// draws Y1 only, so Y1 ends up in front.
				drawAxisAreaRisersDepth( DRAW_POS_SERIES, DRAW_NEG_SERIES );
				}
				
			drawAxisAreaRisersDepth( DRAW_NEG_SERIES, DRAW_POS_SERIES );
			}
		else
			{
			drawAreaRisersFlat();
			}
	}


	private void drawAreaRisersFlat()
	{
		GroupsEnumerator groupsEnum =
			new GroupsEnumerator( m_Perspective, m_Access, true );
		// Absolute areas enumerate series forward and stacked areas backward, so the order in
		// which areas overlap differs.
		boolean bForward = m_bAbsolute;
		int group = 0;
		   
		//	The polygon for each pair of groups looks like this:
		//
		//		x0, y0
		//		x1, y1
		//		x1, base
		//		x0, base
		//		x0, y0

		int x0 = 0;
		int y0 = 0;
		int x1 = 0;
		int y1 = 0;
		double	nonZeroValue = 0.0;
		for(	SeriesEnumerator sEnum = getResetSeriesEnumerator( bForward );
				sEnum.hasMoreElements(); )
			{
			int series = sEnum.nextSeries();
			
			Assert.assert_( series >= 0 && series < m_nTotalSeries );

			if( m_seriesTypes[ series ] != 3 )
				{
				continue;
				}
			
			RelativeAxisObj rel = whichAxisForSeries( series, null );
			if( rel == null )
				{
				continue;
				}
			
			int axisBaseCoord = (int)rel.getBaseCoord();
			int valueZeroCoord = (int)rel.getValueCoord( 0.0 );
			IdentObj axisIdentObj = rel.getAxisIdentObj();
			m_bNonZeroBaseline = m_Perspective.getNonZeroBaseline( axisIdentObj );
			if( m_bNonZeroBaseline && m_bAbsolute )
				{
				nonZeroValue = m_Perspective.getNonZeroBaselineValue( axisIdentObj );
				if( rel.isLogScale() && nonZeroValue <= 0.0 )
					{
					// Log scale can't allow the baseline to be zero or negative.
					m_bNonZeroBaseline = false;
					}
				}
			
			if( m_bNonZeroBaseline && m_bAbsolute )
				{
				if( nonZeroValue <= rel.getMaxValue() ) {
					m_baseLineYCoord = (int)rel.getValueCoord( nonZeroValue );
				} else {
					m_baseLineYCoord = (int)rel.getValueCoord( rel.getBaseMax() );
				}
				}
			
			for( groupsEnum.reset(); groupsEnum.hasMoreElements(); )
				{
				group = groupsEnum.nextGroup();
				Assert.assert_( group >= 0 && group < m_nTotalGroups );

				// the last group is only drawn as the end of the previous one
				if( ! groupsEnum.hasMoreElements() )
					{
					break;
					}
				
				int nextGroup = groupsEnum.peekAtNextGroup();
				Assert.assert_( nextGroup >= 0 && nextGroup < m_nTotalGroups );
				
				BlackBoxIF bbif =
					assignSeriesColor( series, group );
				
				Polygon polygon = new Polygon();
				
				Point p = getCoords( series, group );
				polygon.addPoint( x0 = p.x, y0 = p.y );
				
				p = getCoords( series, nextGroup );
				polygon.addPoint( x1 = p.x, y1 = p.y );
				
				// Base corners come from, in order of preference: the non-zero baseline (absolute
				// only), the zero coordinate, then the axis base. Horizontal charts put the value
				// on x.
				if( m_bHorz )
					{
					if (m_bNonZeroBaseline && m_bAbsolute){
						polygon.addPoint( m_baseLineYCoord, y1 );
					}
					else if (wantRisersFromZero( rel )){
						polygon.addPoint( valueZeroCoord, y1 );
					}
					else{
						polygon.addPoint( axisBaseCoord, y1 );
					}
					
					if (m_bNonZeroBaseline && m_bAbsolute){
						polygon.addPoint( m_baseLineYCoord, y0 );
					}
					else if (wantRisersFromZero( rel )){
						polygon.addPoint( valueZeroCoord, y0 );	
					}
					else{
						polygon.addPoint( axisBaseCoord, y0 );
					}
					}
				else
					{
					if (m_bNonZeroBaseline && m_bAbsolute){
						polygon.addPoint( x1, m_baseLineYCoord );
					}
					else if (wantRisersFromZero( rel )){
						polygon.addPoint( x1, valueZeroCoord );
					}
					else{
						polygon.addPoint( x1, axisBaseCoord );
					}
					
					if (m_bNonZeroBaseline && m_bAbsolute){
						polygon.addPoint( x0, m_baseLineYCoord );
					}
					else if (wantRisersFromZero( rel )){
						polygon.addPoint( x0, valueZeroCoord );
					}
					else{
						polygon.addPoint( x0, axisBaseCoord );
					}
					}
				
				polygon.addPoint( x0, y0 );
				
				new DetPolygon(
						m_Detectiv,
						new IdentObj(
								256,
								series,
								group ),
						polygon,
						bbif,
						m_rClip );
			}
		}
	// Transparent markers are drawn once, after every area polygon, and only when normal markers
	// are off.
	if( ! m_bMarkerDisplay && m_bTransparentMarkers )
		{
			drawTransparentMarkers( 3 );
		}
	}

	
	//
	//	Draws the depth area risers of one axis
	//
	private void drawAxisAreaRisersDepth(
			boolean bDrawY1,
			boolean bDrawY2 )
	{
		boolean bReversedDepth = ( m_nDepthAngle > 90 );
		boolean bReversedHorz = ( m_bHorz || bReversedDepth );

		if( bDrawY1 && bDrawY2 )
			{
			throw
			new AssertionException(
					"bDrawY1 and bDrawY2 cannot both be true for Area charts." );
			}

		boolean bYDescending;
		if( bDrawY1 )
			{
			bYDescending = m_Y1Axis.isDescending();
			}
		else
			{
			bYDescending = m_Y2Axis.isDescending();
			}
		
		// Stacked charts reverse series order when the value axis is descending. When horizontal,
		// this is done when exactly one of descending axis and reversed depth is true.
		boolean bForward =
				( ! m_bAbsolute
						&& ( ( m_bHorz )
								? ( bYDescending != bReversedDepth )
								: ( bYDescending ) ) )
					? ( false )
					: ( true );

		SeriesEnumerator sEnum = getResetSeriesEnumerator( bForward );
		GroupsEnumerator gEnum =
				new GroupsEnumerator( m_Perspective, m_Access, ! bReversedHorz );

		// Absolute: each series is drawn across all groups before the next. Stacked: each group is
		// drawn for all series, so stacks at one group are painted together.
		if( m_bAbsolute )
			{
			while( sEnum.hasMoreElements() )
				{
				int series = sEnum.nextSeries();
				Assert.assert_( series >= 0 && series < m_nTotalSeries );
				
				if( m_seriesTypes[ series ] != 3 )
					{
					continue;
					}
				
				AxisObj rel = whichAxisForSeries( series, null );
				if( rel == null )
					{
					continue;
					}
				int relID = rel.getAxisObjID();
				
				// The absolute branch only filters by axis when bipolar. The stacked branch below
				// always filters by axis ID.
				if( ( bDrawY1 )
						? ( relID != 0 && m_bBipolar )
						: ( bDrawY2 && relID != 1 && m_bBipolar ) )
					{
					continue;
					}
				
				gEnum.reset();

				while( gEnum.hasMoreElements() )
					{
					int group = gEnum.nextGroup();
					Assert.assert_( group >= 0 && group < m_nTotalGroups );
					
					if( bReversedHorz
							&& group == gEnum.getFirstGroup() )
						{
						continue;
						}

					// draw one riser
					drawOneAreaRiser( series, group, gEnum );

					// draw markers
					if( ! m_bMarkerDisplay && m_bTransparentMarkers )
						{
						drawTransparentMarkersWithDepth( series, 3 );
						}
					}
				}
			}
		else
			{
			// here the outside loop is groups and the
			//	inside loop is series
			gEnum.reset();
			
			while( gEnum.hasMoreElements() )
				{
				int group = gEnum.nextGroup();
				Assert.assert_( group >= 0 && group < m_nTotalGroups );
				
				if( bReversedHorz && group == gEnum.getFirstGroup() )
					{
					continue;
					}
				
				sEnum.reset();
				
				while( sEnum.hasMoreElements() )
					{
					int series = sEnum.nextSeries();
					Assert.assert_( series >= 0 && series < m_nTotalSeries );
					
					if( m_seriesTypes[ series ] != 3 )
						{
						continue;
						}
					
					AxisObj rel = whichAxisForSeries( series, null );
					if( rel == null )
						{
						continue;
						}
					
					int relID = rel.getAxisObjID();
					if( ( bDrawY1 )
							? ( relID != 0 )
							: ( bDrawY2 && relID != 1 ) )
						{
						continue;
						}
					
					// draw one riser
					drawOneAreaRiser( series, group, gEnum );

					// draw markers
					if( ! m_bMarkerDisplay && m_bTransparentMarkers )
						{
						drawTransparentMarkersWithDepth( series, 3 );
						}
					}
				}
			}
	}
	
	
	//
	//	This handles drawing the risers for bar charts,
	//	handling all the rules of abs/stacked/dual/bipolar.
	//
	//	Abs/Bipolar goes:
	//		for each group
	//			for each series of basechart type bar
	//				draw Y1 riser
	//			for each series of basechart type bar
	//				draw Y2 riser
	//
	//	Abs:
	//		for each group
	//			for each series of basechart type bar
	//				draw bar riser
	//
	//	Stacked dual-Y:
	//		for each group
	//			draw the y1 and y2 risers, each
	//			split into positive and negative
	//
	//	Stacked single-Y:
	//		for each group
	//			draw positive and negative risers
	//
	private void drawAxisBarRisers(
			boolean bDrawY1,
			boolean bDrawY2 )
	{
		// Absolute charts, non-bipolar dual-Y stacked charts and all other stacked charts each
		// have their own drawing order.
		if( m_bAbsolute )
			{
			drawAxisBarRisersAbsolute( bDrawY1, bDrawY2 );
			}
		else if( m_bDualY && ! m_bBipolar )
			{
			drawAxisBarRisersStackedDualY( bDrawY1, bDrawY2 );
			}
		else
			{
			drawAxisBarRisersStacked( bDrawY1, bDrawY2 );
			}
	}
	

	private void drawAxisBarRisersAbsolute(
			boolean bDrawY1,
			boolean bDrawY2 )
	{
		boolean bReversedDepth = ( m_nDepthAngle > 90 );

		boolean bReversedSeries = bReversedDepth;
		boolean bReversedGroups = bReversedDepth;
		
		if( m_bHorz )
			{
			// Horizontal charts always draw series and groups in reverse.
			bReversedSeries = true;
			bReversedGroups = true;
			}
		
		SeriesEnumerator sEnum =
				getResetSeriesEnumerator( ! bReversedSeries );
		GroupsEnumerator gEnum =
				new GroupsEnumerator( m_Perspective, m_Access, ! bReversedGroups );

		while( gEnum.hasMoreElements() )
			{
			int group = gEnum.nextGroup();
			Assert.assert_( group >= 0 && group < m_nTotalGroups );
			
			//	draw the Y1 riser
			if( bDrawY1 )
				{
				sEnum.reset();
				
				while( sEnum.hasMoreElements() )
					{
					int series = sEnum.nextSeries();
					Assert.assert_( series >= 0 && series < m_nTotalSeries );
					if( m_seriesTypes[ series ] != 1 )
						{
						continue;
						}

					AxisObj axis = whichAxisForSeries( series, null );
					if( axis == null )
						{
						continue;
						}
					
					// Outside bipolar, this pass draws bar series of every axis.
					if( axis.getAxisObjID() == 0 || ! m_bBipolar )
						{
						drawOneBarRiser(
								series,
								group,
								sEnum,
								gEnum );
						}
					}
				}
			
			//	draw the Y2 riser
			if( bDrawY2 && m_bBipolar )
				{
				// No series-type test here; drawOneBarRiser itself skips series whose type is not
				// 1.
				sEnum.reset();
				
				while( sEnum.hasMoreElements() )
					{
					int series = sEnum.nextSeries();
					Assert.assert_( series >= 0 && series < m_nTotalSeries );
					
					AxisObj axis = whichAxisForSeries( series, null );
					if( axis == null )
						{
						continue;
						}

					if( axis.getAxisObjID() == 1 || ! m_bBipolar )
						{
						drawOneBarRiser(
								series,
								group,
								sEnum,
								gEnum );
						}
					}
				}
			}
	}
	

	private void drawAxisBarRisersStacked(
			boolean bDrawY1,
			boolean bDrawY2 )
	{
		boolean bReversedDepth = ( m_nDepthAngle > 90 );
		
		boolean bReversed =
			( ! bReversedDepth && ! m_bHorz )
				? ( false )
				: ( true );
				
		boolean bYDescending;
		if( bDrawY1 )
			{
			bYDescending = m_Y1Axis.isDescending();
			}
		else
			{
			bYDescending = m_Y2Axis.isDescending();
			}
		
		boolean bYReversed =
		( m_bHorz )
			? ( bYDescending != bReversedDepth )
			: ( bYDescending );
		
		GroupsEnumerator gEnum =
				new GroupsEnumerator( m_Perspective, m_Access, ! bReversed );
		
		while( gEnum.hasMoreElements() )
			{
			int group = gEnum.nextGroup();
			Assert.assert_( group >= 0 && group < m_nTotalGroups );
			
			// Each group draws one sign set with series reversed and then the other with series
			// forward. Which sign comes first depends on whether the value axis runs reversed.
			if( bYReversed )
				{
				drawBarGroup( group, bDrawY1, bDrawY2, true, DRAW_POS_SERIES, gEnum );
				drawBarGroup( group, bDrawY1, bDrawY2, false, DRAW_NEG_SERIES, gEnum );
				}
			else
				{
				drawBarGroup( group, bDrawY1, bDrawY2, true, DRAW_NEG_SERIES, gEnum );
				drawBarGroup( group, bDrawY1, bDrawY2, false, DRAW_POS_SERIES, gEnum );
				}
			}
	}
	

	private void drawAxisBarRisersStackedDualY(
			boolean bDrawY1,
			boolean bDrawY2 )
	{
		boolean bReversedDepth = ( m_nDepthAngle > 90 );
		
		boolean bReversed =
		( ! bReversedDepth && ! m_bHorz )
			? ( false )
			: ( true );

		// Horizontal or reversed-depth charts draw Y2 before Y1 in each group; otherwise Y1 comes
		// first.
		boolean bDualAxis = m_bHorz || bReversedDepth;
		
		boolean bY1Descending = m_Y1Axis.isDescending();
		boolean bY2Descending = m_Y2Axis.isDescending();

		boolean bReversedY1 =
			( m_bHorz )
				? ( bY1Descending != bReversedDepth )
				: ( bY1Descending );
		
		boolean bReversedY2 =
			( m_bHorz )
				? ( bY2Descending != bReversedDepth )
				: ( bY2Descending );
		
		GroupsEnumerator gEnum =
				new GroupsEnumerator( m_Perspective, m_Access, ! bReversed );

		// step through each group
		while( gEnum.hasMoreElements() )
			{
			int group = gEnum.nextGroup();
			Assert.assert_( group >= 0 && group < m_nTotalGroups );
			
			if( bDualAxis )
				{
				if( bReversedY2 )
					{
					drawBarGroup( group, false, bDrawY2, true, DRAW_POS_SERIES, gEnum );
					drawBarGroup( group, false, bDrawY2, false, DRAW_NEG_SERIES, gEnum );
					}
				else
					{
					drawBarGroup( group, false, bDrawY2, true, DRAW_NEG_SERIES, gEnum );
					drawBarGroup( group, false, bDrawY2, false, DRAW_POS_SERIES, gEnum );
					}
					
				if( bReversedY1 )
					{
					drawBarGroup( group, bDrawY1, false, true, DRAW_POS_SERIES, gEnum );
					drawBarGroup( group, bDrawY1, false, false, DRAW_NEG_SERIES, gEnum );
					}
				else
					{
					drawBarGroup( group, bDrawY1, false, true, DRAW_NEG_SERIES, gEnum );
					drawBarGroup( group, bDrawY1, false, false, DRAW_POS_SERIES, gEnum );
					}
				}
			else
				{
				if( bReversedY1 )
					{
					drawBarGroup( group, bDrawY1, false, true, DRAW_POS_SERIES, gEnum );
					drawBarGroup( group, bDrawY1, false, false, DRAW_NEG_SERIES, gEnum );
					}
				else
					{
					drawBarGroup( group, bDrawY1, false, true, DRAW_NEG_SERIES, gEnum );
					drawBarGroup( group, bDrawY1, false, false, DRAW_POS_SERIES, gEnum );
					}
				
				if( bReversedY2 )
					{
					drawBarGroup( group, false, bDrawY2, true, DRAW_POS_SERIES, gEnum );
					drawBarGroup( group, false, bDrawY2, false, DRAW_NEG_SERIES, gEnum );
					}
				else
					{
					drawBarGroup( group, false, bDrawY2, true, DRAW_NEG_SERIES, gEnum );
					drawBarGroup( group, false, bDrawY2, false, DRAW_POS_SERIES, gEnum );
					}
				}
			}
	}

	
	//
	//	Draw the line risers of the wanted axis (or of every
	//	axis in a non-bipolar absolute chart).
	//
	private void drawAxisLineRisers( int nWantedAxisID )
	{
		boolean bReversedDepth = ( m_nDepthAngle > 90 );
		
		boolean bReversedSeries = false;
		boolean bReversedGroups = ( bReversedDepth || m_bHorz );

		SeriesEnumerator sEnum =
				getResetSeriesEnumerator( ! bReversedSeries );
		GroupsEnumerator gEnum =
				new GroupsEnumerator( m_Perspective, m_Access, ! bReversedGroups );

		while( sEnum.hasMoreElements() )
			{
			int series = sEnum.nextSeries();
			Assert.assert_( series >= 0 && series < m_nTotalSeries );
			if( m_seriesTypes[ series ] != 2 )
				{
				continue;
				}
			AxisObj axis = whichAxisForSeries( series, null );
			if( axis == null )
				{
				continue;
				}
			boolean bValidAxis = axis.getAxisObjID() == nWantedAxisID;
			// A non-bipolar absolute chart draws line series of every axis, whatever nWantedAxisID
			// is.
			if( ! bValidAxis && !(!m_bBipolar && m_bAbsolute == true) )
			{
				continue;
			}
			// only display the line connection if it is selected.
			if( m_Perspective.getConnectLineMarkers() )
				{
				gEnum.reset();

				while( gEnum.hasMoreElements() )
					{
					int group = gEnum.nextGroup();
					Assert.assert_( group >= 0 && group < m_nTotalGroups );
					
					// always draw forward if we're not reversing groups
					//	or if we are, and this isn't the first group
					if( ( ! bReversedGroups )
							|| group != gEnum.getFirstGroup() )
						{
						drawOneLineRiser( series, group, gEnum );
						}
					}
				}

			// Markers are drawn here only with a positive depth radius.
			if( m_nDepthRadius > 0)
				{
				drawMarkersWithDepth( series );
				// only if markers are not drawn
				if( ! m_bMarkerDisplay && m_bTransparentMarkers )
					{
					drawTransparentMarkersWithDepth( series, 2 );
					}
				}
			}
	}

	
	//
	//	Draws the bar as a pictograph instead of a flat
	//	bar: one slice for every major grid interval. A slice
	//	that is too small compared to the interval is not drawn.
	//
	private void drawBarAsPictograph(
			Axis2DObj axis,
			Rectangle bounds, 
			IdentObj identObj,
			BlackBoxIF bbif )
	{
		Rectangle range = new Rectangle( bounds );
		double endRelPos;
		double endValueCoord;
		double endValueSize;
		double startValueCoord = axis.getBaseCoord();	// start at the baseline
		
		// cut the bar into multiple slices, one for every
		// interval on the axis scale
		int nSlices = axis.getNumMajorGrids();
		
		int boundsLeft = bounds.x;
		int boundsRight = bounds.x + bounds.width;
		int boundsTop = bounds.y;
		int boundsBot = bounds.y + bounds.height;
		int x0 = boundsLeft;
		int y0 = boundsTop;
		int x1 = boundsRight;
		int y1 = boundsBot;
		
		// Runs nSlices + 1 times, once per major grid position including both ends.
		for( int i = 0; i <= nSlices; i++ )
			{
			endRelPos = axis.getMajorGridPos( i );
			endValueCoord = axis.scaleToVC( endRelPos );
			// endValueSize is measured from the last drawn slice end. A skipped slice leaves
			// startValueCoord unchanged, so the next interval absorbs it.
			endValueSize = endValueCoord - startValueCoord;
			
			if( m_bHorz == true )
				{
				if( axis.isAscending() == true )
					{
					if( startValueCoord > x0 )
						{
						x0 = (int)startValueCoord;
						}

					if( endValueCoord >= boundsRight )
						{
						x1 = boundsRight;

						range.x = x0;
						// The last slice keeps its full interval width; the clip rectangle is
						// narrowed to the bar end so the excess is hidden.
						range.width = (int)endValueSize;
						
						// carefully clip our riser
						Rectangle clippedRR =
							new Rectangle( m_rClip );
						
						if( x1 < clippedRR.x + clippedRR.width )
							{
							clippedRR.width = x1 - clippedRR.x;
							}
						
						new DetRect(
								m_Detectiv,
								identObj,
								range,
								bbif,
								clippedRR );
						}
					
					//	only draw it if it's at least a tenth of the interval
					else if( endValueCoord > x0 + ( endValueSize / 10.0 ) )
						{
						x1 = (int)endValueCoord;
	
						range.x = x0;
						range.width = x1 - x0;
						
						new DetRect(
								m_Detectiv,
								identObj,
								range,
								bbif,
								m_rClip );
	
						startValueCoord = endValueCoord;
						}
					}
				else
					{
					if( startValueCoord < x1 )
						{
						x1 = (int)startValueCoord;
						}

					if( endValueCoord < boundsLeft )
						{
						x0 = boundsLeft;
	
						range.x = x0;
						range.width = x1 - x0;
						
						// carefully clip our riser
						Rectangle clippedRR =
							new Rectangle( m_rClip );
						
						// make sure we don't clip under the bar
						if( x0 > clippedRR.x )
							{
							clippedRR.x = x0;
							}
						
						new DetRect(
								m_Detectiv,
								identObj,
								range,
								bbif,
								clippedRR );
						}
					
					//	only draw it if it's at least a tenth of the interval
					else if( endValueCoord < x1 - ( endValueSize / 10.0 ) )
						{
						x0 = (int)endValueCoord;
	
						range.x = x0;
						range.width = x1 - x0;
						
						new DetRect(
								m_Detectiv,
								identObj,
								range,
								bbif,
								m_rClip );
	
						startValueCoord = endValueCoord;
						}
					}
				}
			else
				{
				if( axis.isAscending() == true )
					{
					if( startValueCoord > y0 )
						{
						y0 = (int)startValueCoord;
						}

					if( endValueCoord >= boundsBot )
						{
						int yEnd = boundsBot;

						range.y = y0;
						range.height = (int)endValueSize;
						
						// carefully clip our riser
						Rectangle clippedRR =
							new Rectangle( m_rClip );
						
						if( yEnd < clippedRR.y + clippedRR.height )
							{
							clippedRR.height = yEnd - clippedRR.y;
							}
						
						new DetRect(
								m_Detectiv,
								identObj,
								range,
								bbif,
								clippedRR );
						
						// In the vertical branches, reaching the bar end stops all further slices.
						return;
						}
					
					//	only draw it if it's at least a tenth of the interval
					if( endValueCoord > y0 + ( endValueSize / 10.0 ) )
						{
						y1 = (int)endValueCoord;
	
						range.y = y0;
						range.height = y1 - y0;
						
						new DetRect(
								m_Detectiv,
								identObj,
								range,
								bbif,
								m_rClip );

						startValueCoord = endValueCoord;
						}
					}
				else
					{
					if( startValueCoord < y1 )
						{
						y1 = (int)startValueCoord;
						}

					if( endValueCoord <= boundsTop )
						{
						int yStart = boundsTop;
	
						range.y = yStart;
						range.height = y1 - yStart;
						
						// carefully clip our riser
						Rectangle clippedRR =
							new Rectangle( m_rClip );
						
						// make sure we don't clip under the bar
						if( yStart > clippedRR.y )
							{
							clippedRR.y = yStart;
							}
						
						new DetRect(
								m_Detectiv,
								identObj,
								range,
								bbif,
								clippedRR );
						
						return;
						}
					
					//	only draw it if it's at least a tenth of the interval
					if( endValueCoord < y1 - ( endValueSize / 10.0 ) )
						{
						y0 = (int)endValueCoord;
	
						range.y = y0;
						range.height = y1 - y0;
						
						new DetRect(
								m_Detectiv,
								identObj,
								range,
								bbif,
								m_rClip );

						startValueCoord = endValueCoord;
						}
					}
				}
			}
	}
	
	
	//
	//	draws a group of bars that are all on the same axis
	//	and in the same direction (negative or positive)
	//
	private void drawBarGroup(
			int group,
			boolean bDrawY1,
			boolean bDrawY2,
			boolean bReverseSeries,
			boolean bNegSeries,
			GroupsEnumerator gEnum )
	{
		SeriesEnumerator sEnum = getResetSeriesEnumerator( ! bReverseSeries );
		
		while( sEnum.hasMoreElements() )
			{
			int series = sEnum.nextSeries();
			Assert.assert_( series >= 0 && series < m_nTotalSeries );
			if( m_seriesTypes[ series ] != 1 )
				{
				continue;
				}
			
			RelativeAxisObj rel = whichAxisForSeries( series, null );
			if( rel == null )
				{
				continue;
				}

			int valueZeroCoord = (int)rel.getValueCoord( 0.0 );

			// A riser exactly on the zero coordinate fails the negative test and passes the
			// positive one. Each riser is therefore drawn in exactly one of the two passes.
			if( bNegSeries == DRAW_NEG_SERIES )
				{
				if( rel.isDescending() )
					{
					if( m_numYCoords[ series ][ group ] <= valueZeroCoord )
						{
						continue;
						}
					}
				else
					{
					if( m_numYCoords[ series ][ group ] >= valueZeroCoord )
						{
						continue;
						}
					}
				}
			else
				{
				if( rel.isDescending() )
					{
					if( m_numYCoords[ series ][ group ] > valueZeroCoord )
						{
						continue;
						}
					}
				else
					{
					if( m_numYCoords[ series ][ group ] < valueZeroCoord )
						{
						continue;
						}
					}
				}
			
			int axisID = rel.getAxisObjID();
			
			if( ! bDrawY1 && axisID == 0 )
				{
				continue;
				}
			
			if( ! bDrawY2 && axisID == 1 )
				{
				continue;
				}

			drawOneBarRiser(
					series,
					group,
					sEnum,
					gEnum );
			}
	}
	
	
	private void drawBarRisers()
	{
		//	Bipolar:
		//		draw Y2 risers, then Y1 risers
		//	Dual Y:
		//		draw Y1 and Y2 risers together
		//	else:
		//		draw Y1 risers
		//
		if( m_bBipolar )
			{
			// Y2 first, then Y1, so Y1 risers are painted over Y2.
			drawAxisBarRisers( false, true );
			drawAxisBarRisers( true, false );
			}
		else if( m_bDualY )
			{
			drawAxisBarRisers( true, true );
			}
		else
			{
			drawAxisBarRisers( true, false );
			}
	}
	
	
	private void drawLineRisers()
	{
		//	terminology:
		//		"marker" is the graphic marker drawn
		//		"line riser" is the line drawn
		if( wantDepthEffect() )
		{
			drawLinesWithDepth();
		}
		else
		{
			if( m_Perspective.getConnectLineMarkers() )
				{
				drawLines( false );
				}
			
			drawMarkers();
			if( ! m_bMarkerDisplay && m_bTransparentMarkers )
				{
				drawTransparentMarkers( 2 );
				}
		}
	}


	protected void drawLinesWithDepth()
	{
		if( m_bBipolar )
			{
			// Bipolar draws axis 1 lines before axis 0; dual-Y draws them the other way round.
			drawAxisLineRisers( 1 );
			drawAxisLineRisers( 0 );
			}
		else if( m_bDualY )
			{
			drawAxisLineRisers( 0 );
			drawAxisLineRisers( 1 );
			}
		else
			{
			drawAxisLineRisers( 0 );
			}
	}

	private void drawOneAreaRiser( int series, int group, GroupsEnumerator gEnum )
	{
		double dFrontShade = UNSHADED;
		double dTopShade = UNSHADED;
		double dSideShade = UNSHADED;
		double dBottomShade = UNSHADED;
		int riserY   = m_numYCoords[ series ][ group ];
		int firstGrp = gEnum.getFirstGroup();
		int lastGrp  = gEnum.getLastGroup();
		int prevGrp  = gEnum.peekAtGroupBefore( group );
		int nextGrp  = gEnum.peekAtGroupAfter( group );
		boolean bDepthReversed = ( m_nDepthAngle > 90 );
		boolean bForward = ( firstGrp <= lastGrp );
		double	nonZeroValue = 0.0;
		
		Assert.assert_( firstGrp >= 0 && lastGrp >= 0
						&& group >= 0 && group < m_nTotalGroups );

		if( bForward )
			{
			if( nextGrp == -1 )
				{
				return;
				}

			// No area is drawn toward a missing neighbour or across an unusable item, leaving a
			// gap.
			if( ! m_dataOK[ series ][ group ] || ! m_dataOK[ series ][ nextGrp ] )
				{
				return;
				}
			}
		else
			{
			if( prevGrp == -1 )
				{
				return;
				}
			
			if( ! m_dataOK[ series ][ group ] || ! m_dataOK[ series ][ prevGrp ] )
				{
				return;
				}
			}

		if( wantDepthEffect() )
			{
			// Depth areas rely on m_Frame for the series offsets.
			Assert.assert__3( m_Frame != null, "Can't draw 2.5D areas without m_Frame" );
			}

		// which axis for this series?
	 	RelativeAxisObj rel = whichAxisForSeries( series, null );
	 	if( rel == null )
	 		{
	 		return;
	 		}
	 	
		IdentObj axisIdentObj = rel.getAxisIdentObj();
		m_bNonZeroBaseline = m_Perspective.getNonZeroBaseline( axisIdentObj );
		if( m_bNonZeroBaseline && m_bAbsolute )
			{
			nonZeroValue = m_Perspective.getNonZeroBaselineValue( axisIdentObj );
			if( rel.isLogScale() && nonZeroValue <= 0.0 )
				{
				// Log scale can't allow the baseline to be zero or negative.
				m_bNonZeroBaseline = false;
				}
			}
		
		if( m_bNonZeroBaseline && m_bAbsolute )
			{
			if( nonZeroValue <= rel.getMaxValue() ) {
				m_baseLineYCoord = (int)rel.getValueCoord( nonZeroValue );
			} else {
				m_baseLineYCoord = (int)rel.getValueCoord( rel.getBaseMax() );
			}
			}
		
		int nZeroCoord = (int)rel.getValueCoord( 0.0 );
		boolean bDescending = rel.isDescending();
		BlackBoxIF bbif = assignSeriesColor( series, group );
		BlackBoxIF bbifMD = getMissingDataBlackBox( series, group );
		if( bbifMD == null )
			{
			bbifMD = bbif;
			}
		
		// On a descending axis a larger coordinate means a negative value.
		boolean bNeg =
			( bDescending )
				? ( riserY > nZeroCoord )
				: ( riserY < nZeroCoord );
		
		// A result of -2 means no earlier stacked series on this axis and side; only then does the
		// area fall back to a baseline instead of stacking on top of nPrev.
		int nPrev = prevSeriesForAxis( series, group, rel, bNeg );
		boolean bFromZero = wantRisersFromZero( rel );
		
		// the coordinate the area is filled down to
		int baseY;
		if( ! m_bAbsolute && nPrev != -2 )
			{
			baseY = m_numYCoords[ nPrev ][ group ];
			}
		else if( m_bNonZeroBaseline && m_bAbsolute )
			{
			baseY = m_baseLineYCoord;
			}
		else if( bFromZero )
			{
			baseY = nZeroCoord;
			}
		else
			{
			baseY = (int)rel.getBaseCoord();
			}
		
		Point pFrontOffset;
		int depthX;
		int depthY;
		
		if( wantDepthEffect() )
			{
			Point pBackOffset = m_seriesBackOffsets[ series ];
			pFrontOffset = m_seriesFrontOffsets[ series ];
			// The back face is the front polygon moved by the difference between the front and
			// back offsets.
			depthX = pFrontOffset.x - pBackOffset.x;
			depthY = pFrontOffset.y - pBackOffset.y;
			}
		else
			{
			pFrontOffset = new Point();
			depthX = 0;
			depthY = 0;
			}
		
		Polygon polygon = new Polygon();
		
		Point p = getCoords( series, group );
		// Data points are shifted by the series front offset so each series sits on its own depth
		// plane.
		int x0 = p.x - pFrontOffset.x;
		int y0 = p.y - pFrontOffset.y;
		polygon.addPoint( x0, y0 );
		
		int otherGrp = ( bForward ) ? ( nextGrp ) : ( prevGrp );
		
		p = getCoords( series, otherGrp );
		int x1 = p.x - pFrontOffset.x;
		int y1 = p.y - pFrontOffset.y;
		polygon.addPoint( x1, y1 );
		
		// the base corners below the two data points
		int xBase0;
		int yBase0;
		int xBase1;
		int yBase1;
		
		if( m_bHorz )
			{
			yBase1 = y1;
			yBase0 = y0;
			
			if( ! m_bAbsolute && nPrev != -2 )
				{
				xBase1 = m_numYCoords[ nPrev ][ otherGrp ] - pFrontOffset.x;
				xBase0 = m_numYCoords[ nPrev ][ group ] - pFrontOffset.x;
				}
			else
				{
				xBase1 = xBase0 = baseY - pFrontOffset.x;
				}
			}
		else
			{
			xBase1 = x1;
			xBase0 = x0;
			
			if( ! m_bAbsolute && nPrev != -2 )
				{
				yBase1 = m_numYCoords[ nPrev ][ otherGrp ] - pFrontOffset.y;
				yBase0 = m_numYCoords[ nPrev ][ group ] - pFrontOffset.y;
				}
			else
				{
				yBase1 = yBase0 = baseY - pFrontOffset.y;
				}
			}
		
		polygon.addPoint( xBase1, yBase1 );
		polygon.addPoint( xBase0, yBase0 );
		polygon.addPoint( x0, y0 );
		
		// slope of the top edge, in degrees
		double angle = Math.atan2( y1 - y0, x1 - x0 ) * ( 180.0 / Math.PI );
		
		boolean bTopFacing;
		
		if( m_bHorz == true )
			{
			if( bFromZero )
				{
				bTopFacing =
					( bDepthReversed )
						? ( bDescending != bNeg )
						: ( bDescending == bNeg );
				}
			else
				{
				bTopFacing =
					( bDepthReversed )
						? ( bDescending )
						: ( ! bDescending );
				}
			}
		else
			{
			bTopFacing =
				( bFromZero )
					? ( bDescending == bNeg )
					: ( ! bDescending );
			}
		
		if( bTopFacing )
			{
			boolean bTopVisible = true;
			
			if( m_bHorz == true )
				{
				if( bDepthReversed )
					{
					if( angle + 180.0 > m_nDepthAngle )
						{
						bTopVisible = false;
						}
					}
				else if( angle < m_nDepthAngle - 180 )
					{
					bTopVisible = false;
					}
				}
			else if( bDepthReversed )
				{
				if( angle + 180.0 < m_nDepthAngle )
					{
					bTopVisible = false;
					}
				}
			else if( angle > m_nDepthAngle )
				{
				bTopVisible = false;
				}
			
			// Only the absolute case or the visually outermost stacked area shows its top face;
			// inner stacked areas are covered by the next one.
			if( ( m_bAbsolute || isTopStackedArea( series ) ) && bTopVisible )
				{
				Polygon p2 = new Polygon();
				p2.addPoint( x0, y0 );
				p2.addPoint( x1, y1 );
				p2.addPoint( x1 + depthX, y1 + depthY );	// back corners
				p2.addPoint( x0 + depthX, y0 + depthY );
				p2.addPoint( x0, y0 );	// begin point again
				
				if( m_bColorAutoshadeRisers )
					{
					// Horizontal charts swap roles, so the top face gets side shading.
					dTopShade =
						( m_bHorz )
							? ( SHADING_SIDE )
							: ( SHADING_TOP );
					}
				
				new DetPolygon(
						m_Detectiv,
						new IdentObj( 314, series, group ),
						p2,
						bbifMD,
						dTopShade );
				}
			
			if( m_bNonZeroBaseline && m_bAbsolute )
				{
				Polygon p2 = new Polygon();
				p2.addPoint( x0, y0 );
				p2.addPoint( x1, y1 );
				p2.addPoint( x1 + depthX, y1 + depthY );	// back corners
				p2.addPoint( x0 + depthX, y0 + depthY );
				p2.addPoint( x0, y0 );	// begin point again
				
				new DetPolygon(
						m_Detectiv,
						new IdentObj( 314, series, group ),
						p2,
						bbifMD,
						dTopShade );
				}
			}
		else
			{
			boolean bTopVisible = false;
			
			if( m_bHorz == true )
				{
				if( bDepthReversed )
					{
					if( angle > m_nDepthAngle - 180 )
						{
						bTopVisible = true;
						}
					}
				else if( angle < m_nDepthAngle - 180 )
					{
					bTopVisible = true;
					}
				}
			else if( bDepthReversed )
				{
				if( angle + 180.0 < m_nDepthAngle )
					{
					bTopVisible = true;
					}
				}
			else if( angle > m_nDepthAngle )
				{
				bTopVisible = true;
				}
			
			if( bTopVisible && ( m_bAbsolute || isTopStackedArea( series ) ) )
				{
				Polygon p2 = new Polygon();
				p2.addPoint( x0, y0 );
				p2.addPoint( x1, y1 );
				p2.addPoint( x1 + depthX, y1 + depthY );	// back corners
				p2.addPoint( x0 + depthX, y0 + depthY );
				p2.addPoint( x0, y0 );	// begin point again
				
				if( m_bColorAutoshadeRisers )
					{
					dTopShade = SHADING_BOTTOM;
					}
				
				new DetPolygon(
						m_Detectiv,
						new IdentObj( 314, series, group ),
						p2,
						bbifMD,
						dTopShade );
				}
			
			// Only an absolute area or the bottom-most stacked area shows its underside.
			if( m_bAbsolute || isBottomStackedArea( series ) )
				{
				// the bottom side of the area
				Polygon p2 = new Polygon();
				p2.addPoint( xBase1, yBase1 );
				p2.addPoint( xBase0, yBase0 );
				p2.addPoint( xBase0 + depthX, yBase0 + depthY );
				p2.addPoint( xBase1 + depthX, yBase1 + depthY );
				p2.addPoint( xBase1, yBase1 );
				
				if( m_bColorAutoshadeRisers )
					{
					dBottomShade =
						( m_bHorz )
							? ( SHADING_SIDE )
							: ( SHADING_TOP );
					}
				
				new DetPolygon(
						m_Detectiv,
						new IdentObj( 316, series, group ),
						p2,
						bbifMD,
						dBottomShade );
				}
			}
		
		// -#- front side
		if( m_bColorAutoshadeRisers )
			{
			dFrontShade = UNSHADED;
			}
		
		// The front face is drawn after the top and bottom faces so it covers them.
		new DetPolygon(
				m_Detectiv,
				new IdentObj( 256, series, group ),
				polygon,
				bbifMD,
				dFrontShade );
		
		// -#- the exposed end of the area
		boolean bSideAtGroup = ( bDepthReversed || m_bHorz );
		boolean bDrawSide;
		
		if( bForward )
			{
			bDrawSide =
				( bSideAtGroup )
					? ( group == firstGrp )
					: ( nextGrp == lastGrp );
			}
		else
			{
			bDrawSide =
				( bSideAtGroup )
					? ( group == lastGrp )
					: ( prevGrp == firstGrp );
			}
		
		if( bDrawSide )
			{
			Polygon p2 = new Polygon();
			
			if( bSideAtGroup )
				{
				p2.addPoint( x0, y0 );
				p2.addPoint( xBase0, yBase0 );
				p2.addPoint( xBase0 + depthX, yBase0 + depthY );
				p2.addPoint( x0 + depthX, y0 + depthY );
				p2.addPoint( x0, y0 );
				}
			else
				{
				p2.addPoint( x1, y1 );
				p2.addPoint( xBase1, yBase1 );
				p2.addPoint( xBase1 + depthX, yBase1 + depthY );
				p2.addPoint( x1 + depthX, y1 + depthY );
				p2.addPoint( x1, y1 );
				}
			
			if( m_bColorAutoshadeRisers )
				{
				dSideShade =
					( m_bHorz )
						? ( SHADING_TOP )
						: ( SHADING_SIDE );
				}
			
			new DetPolygon(
					m_Detectiv,
					new IdentObj( 315, series, group ),
					p2,
					bbifMD,
					dSideShade );
			}
	}
	
	
	//
	//	This does all steps necessary for drawing a single
	//	bar riser, in any mode.
	//
	private void drawOneBarRiser(
			int series,
			int group,
			SeriesEnumerator sEnum, 
			GroupsEnumerator gEnum )
	{
		int riserY   = m_numYCoords[ series ][ group ];
		double nonZeroValue = 0.0;
		boolean baseValueNeg = false;
		boolean bDataValueNeg = false;
		if( m_dataOK[ series ][ group ]
				&& m_seriesTypes[ series ] == 1 )
			{
			// given this enumerator, what series is first?
			int firstSeries = sEnum.getFirstSeries();
			int lastSeries = sEnum.getLastSeries();
			
			// given this enumerator, what group is first?
			int firstGroup = gEnum.getFirstGroup();
			int lastGroup = gEnum.getLastGroup();

			// waterfall is a special case, in which the series
			//	and groups are handled in ascending order
			if( m_gt.isWaterfall() )
				{
				// Waterfall continuity is computed in ascending index order whatever direction the
				// enumerators run, so first/last are normalised here.
				if( lastSeries < firstSeries )
					{
					int t = firstSeries;
					firstSeries = lastSeries;
					lastSeries = t;
					}
				
				if( lastGroup < firstGroup )
					{
					int t = firstGroup;
					firstGroup = lastGroup;
					lastGroup = t;
					}
				}
			
			// which axis for this series?
			Axis2DObj axis = (Axis2DObj)whichAxisForSeries( series, null );
			if( axis != null )
				{
				int nZeroCoord = (int)axis.getValueCoord( 0.0 );
				boolean bDescending = axis.isDescending();
				boolean bPictograph =
						( m_bBarAsPictograph == true
								&& axis.getNumMajorGrids() > 1 )
							? ( true)
							: ( false );
				
				BlackBoxIF bbif = assignSeriesColor( series, group );
				BlackBoxIF bbifMD = getMissingDataBlackBox( series, group );
				if( bbifMD == null )
				{
					bbifMD = bbif;
				}
				boolean bIsNeg;
				int nPrev;
				
				if( m_gt.isWaterfall() )
					{
					DatumObj dValue = getDataValue( series, group, DataItem.DI_GENERAL );
					
					// For waterfall the sign comes from the data value itself, not from the
					// riser's position relative to zero; an unusable value counts as positive.
					bIsNeg =
						( dValue.m_bOK == true && dValue.m_fValue < 0.0 );
					
					nPrev = prevSeriesForAxis( series, axis );
					}
				else
					{
					bIsNeg =
						( bDescending )
							? ( riserY > nZeroCoord )
							: ( riserY < nZeroCoord );

					nPrev = prevSeriesForAxis( series, group, axis, bIsNeg );
					}

				boolean bFromZero = wantRisersFromZero( axis );
				
				int nBottomCoord;
				// -2 from prevSeriesForAxis means there is nothing to stack on, so the bar starts
				// at zero or the axis base instead.
				if( ! m_bAbsolute && nPrev != -2 )
					{
					nBottomCoord = m_numYCoords[ nPrev ][ group ];
					}
				else if( bFromZero )
					{
					nBottomCoord = nZeroCoord;
					}
				else
					{
					nBottomCoord = (int)axis.getBaseCoord();
					}
				
				// the riser runs from lowCoord to highCoord
				int lowCoord;
				int highCoord;
				
				if( bFromZero )
					{
					// When drawing from zero, the riser coordinate is the low end exactly when
					// descending and negative differ.
					lowCoord = ( bDescending != bIsNeg ) ? ( riserY ) : ( nBottomCoord );
					highCoord = ( bDescending != bIsNeg ) ? ( nBottomCoord ) : ( riserY );
					}
				else
					{
					lowCoord = ( bDescending ) ? ( riserY ) : ( nBottomCoord );
					highCoord = ( bDescending ) ? ( nBottomCoord ) : ( riserY );
					}
				
				if( m_gt.isWaterfall() )
					{
					// the first series continues from the last series
					//	of the previous group
					if( group != firstGroup
							&& series == firstSeries )
						{
						// This reads group - 1 by index, not the enumerator's previous group, so
						// it relies on consecutive group indices. The first group is excluded by
						// the check above.
						int topY = m_numYCoords[ lastSeries ][ group - 1 ];
						
						if( bDescending )
							{
							highCoord = topY;
							}
						else
							{
							lowCoord = topY;
							}
						}

					// After the waterfall adjustment the two ends can cross; swapping keeps the
					// rectangle's width or height non-negative.
					if( highCoord < lowCoord )
						{
						int nTemp;
						
						nTemp = highCoord;
						highCoord = lowCoord;
						lowCoord = nTemp;
						}
					}
				
				Rectangle rr;
				int x1, y1, x2, y2;

				if( m_bHorz == true )
					{
					x1 = lowCoord;
					x2 = highCoord;
					
					if( ! m_gt.isRiserBar() )
						{
						// have to do this for combo with bar
						y1 = m_ordCoords[ series ][ group ] - ( m_barThickCoord / 2 );
						}
					else
						{
						y1 = m_ordCoords[ series ][ group ];
						}
					
					y2 = y1 + m_barThickCoord;
					}
				else
					{
					y1 = lowCoord;
					y2 = highCoord;
					
					if( ! m_gt.isRiserBar() )
						{
						// have to do this for combo with bar
						x1 = m_ordCoords[ series ][ group ] - ( m_barThickCoord / 2 );
						}
					else
						{
						x1 = m_ordCoords[ series ][ group ];
						}
					
					x2 = x1 + m_barThickCoord;
					}
				
				RelativeAxisObj rel = whichAxisForSeries( series, null );
				IdentObj axisIdentObj = rel.getAxisIdentObj();
				
				m_bNonZeroBaseline = m_Perspective.getNonZeroBaseline( axisIdentObj );
				if( m_bNonZeroBaseline && m_bAbsolute )
				{
					nonZeroValue = m_Perspective.getNonZeroBaselineValue( axisIdentObj );
					if( axis.isLogScale() && nonZeroValue <= 0.0 )
					{
						// Log scale can't allow the baseline to be zero or negative.
						m_bNonZeroBaseline = false;
					}	
				
				}
				if( m_bNonZeroBaseline && m_bAbsolute )
				{
					baseValueNeg = nonZeroValue < 0.0;
					if( baseValueNeg ) {
						// The baseline is clamped into the axis range: a negative baseline below
						// the axis minimum uses the base-min coordinate, and a positive one above
						// the maximum uses the base-max coordinate.
						if( nonZeroValue >= rel.getMinValue( ) ) {
							m_baseLineYCoord = (int)rel.getValueCoord( nonZeroValue );
						} else {
							m_baseLineYCoord = (int)rel.getValueCoord( rel.getBaseMin() );
						}
					} else {
						if( nonZeroValue <= rel.getMaxValue( ) ) {
							m_baseLineYCoord = (int)rel.getValueCoord( nonZeroValue );
						} else {
							m_baseLineYCoord = (int)rel.getValueCoord( rel.getBaseMax() );
						}
					
					}
					// whether the data value is negative
					bDataValueNeg = getDataValue( series, group, DataItem.DI_GENERAL ).m_fValue < 0.0;
				}

				// with a non-zero baseline the bar is drawn from
				// the baseline to the data value
				if( m_bNonZeroBaseline && m_bAbsolute )
					{
					if( m_bHorz ) 
				    {
				      if ( !baseValueNeg ) {
				    	if( bDataValueNeg ) {
				    		if( highCoord <= m_baseLineYCoord ) {
				    			x2 = m_baseLineYCoord;
				        } else if ( highCoord > m_baseLineYCoord) {
				        	x1 = m_baseLineYCoord;
				        }
				      } else  
				      {
				        if (highCoord >= m_baseLineYCoord) {
				        	x1 = m_baseLineYCoord;
					    } else if ( highCoord < m_baseLineYCoord ) {
					    	x1 = x2;
					    	x2 = m_baseLineYCoord;
				        }
				      }
				    } else {
				      if( bDataValueNeg ) {
				    	  if( lowCoord >= m_baseLineYCoord ) {
				    		  x2 = x1;
				    		  x1 = m_baseLineYCoord;
				    	  } else if ( lowCoord < m_baseLineYCoord) {
				    		  x2 = m_baseLineYCoord;
				    	  }
				      } else {
				        if (highCoord >= m_baseLineYCoord) {
				          x1 = m_baseLineYCoord;
				        } else if ( highCoord < m_baseLineYCoord ) {
				        	x1 = x2;
				        	x2 = m_baseLineYCoord;
				        }
				      }
				    }
				  } else {
				    if (!baseValueNeg) {
				    	if( bDataValueNeg ) {
				        if( highCoord <= m_baseLineYCoord ) {
				        	y2 = m_baseLineYCoord;
				        } else if ( highCoord > m_baseLineYCoord) {
				        	y1 = m_baseLineYCoord;
				        }
				      } else {
				        if ( highCoord >= m_baseLineYCoord ) {
				        	y1 = m_baseLineYCoord;
				        } else if ( highCoord < m_baseLineYCoord ) {
				        	y1 = y2;
				        	y2 = m_baseLineYCoord;
				        }
				      }
				    } else {
				      if( bDataValueNeg ) {
				        if ( lowCoord >= m_baseLineYCoord ) {
				        	y2 = y1;
				        	y1 = m_baseLineYCoord;
				        } else if ( lowCoord < m_baseLineYCoord ) {
				          y2 = m_baseLineYCoord;
				        }
				      } else {
				        if ( highCoord >= m_baseLineYCoord ) {
				        	y1 = m_baseLineYCoord;
				        } else if ( highCoord < m_baseLineYCoord ) {
				        	y1 = y2;
				        	y2 = m_baseLineYCoord;
				        }
				      }
				    }
				  }
					}
				
				rr =
					new Rectangle(
							x1,
							y1,
							x2 - x1,
							y2 - y1 );
				
				// The depth path draws neither pictographs nor the quality bar; those only appear
				// on flat bars.
				if( wantDepthEffect() && m_Frame != null )
					{
					drawTwoHalfDBarRiser( series, group, rr, bbifMD );
					}
				else
					{
					IdentObj identObj =
							new IdentObj( 277, series, group );
					
					if( bPictograph )
						{
						drawBarAsPictograph(
								axis,
								rr,
								identObj,
								bbifMD );
						}
					else
						{
						new DetRect(
								m_Detectiv,
								identObj,
								rr,
								bbifMD,
								m_rClip );
						}
					
					if( m_qualityBar != null )
						{
						DatumObj dObj1 =
						    getDataValue( series, group,
										  DataItem.DI_GENERAL );
						// The quality bar is only computed for data items whose value is usable.
						if( dObj1.m_bOK )
							{
							double fY1 = dObj1.m_fValue;
							
							m_qualityBar.calcQualityBar(
									series,
									group,
									fY1,
									rr );
							}
						}
					}
				}
			}
	}
	

	private void drawTwoHalfDBarRiser(
			int series,
			int group,
			Rectangle rr,
			BlackBoxIF bbif )
	{
		Point pBackOffset = m_seriesBackOffsets[ series ];
		Point pFrontOffset = m_seriesFrontOffsets[ series ];
		
		// note that the rr comes to us in physical coords,
		//	so we have to shift it over before we start
		rr.x -= pFrontOffset.x;
		rr.y -= pFrontOffset.y;
		
		// Definitely not interested in drawing these sides
		//	when the depth angle is directly vertical.
		if( m_nDepthAngle != 90 )
			{
			Polygon p;
			double dShade;
			
			//
			//	side
			//
			int leftX;
			
			// The side face sits on the left edge when depth recedes leftwards (angle > 90) and on
			// the right edge otherwise.
			if( m_nDepthAngle > 90 )
				{
				leftX = rr.x;
				}
			else
				{
				leftX = rr.x + rr.width;
				}

			p = new Polygon();
			p.addPoint( leftX, rr.y );
			p.addPoint( leftX, rr.y + rr.height );
			p.addPoint( leftX + ( pFrontOffset.x - pBackOffset.x ), rr.y + rr.height + ( pFrontOffset.y - pBackOffset.y ) );
			p.addPoint( leftX + ( pFrontOffset.x - pBackOffset.x ), rr.y + ( pFrontOffset.y - pBackOffset.y ) );
			p.addPoint( leftX, rr.y );

			if( m_bColorAutoshadeRisers )
				{
				dShade = SHADING_SIDE;
				}
			else
				{
				dShade = UNSHADED;
				}

			IdentObj identObj = new IdentObj( 312, series, group );
			
			new DetPolygon( m_Detectiv, identObj, p, bbif, m_rClip, dShade, true );
			}

		//
		//	bottom side
		//
		if( m_nDepthAngle != 0 && m_nDepthAngle != 180 )
			{
			Polygon p;
			double dShade;
			
			p = new Polygon();
			p.addPoint( rr.x, rr.y + rr.height );
			p.addPoint( rr.x + rr.width, rr.y + rr.height );
			p.addPoint( rr.x + rr.width + ( pFrontOffset.x - pBackOffset.x ), rr.y + rr.height + ( pFrontOffset.y - pBackOffset.y ) );
			p.addPoint( rr.x + ( pFrontOffset.x - pBackOffset.x ), rr.y + rr.height + ( pFrontOffset.y - pBackOffset.y ) );
			p.addPoint( rr.x, rr.y + rr.height );

			// bottom side, always shaded slightly
			dShade = 0.8;
			
			IdentObj identObj =
					new IdentObj(
							313,
							series,
							group );
			
			new DetPolygon( m_Detectiv, identObj, p, bbif, m_rClip, dShade, true );
			}
	
		//
		//	front side
		//
		IdentObj identObj = new IdentObj( 277, series, group );
		
		if( m_bColorAutoshadeRisers )
			{
			double dShade = SHADING_FRONT;
			
			Polygon p = new Polygon();
			p.addPoint( rr.x, rr.y );
			p.addPoint( rr.x + rr.width, rr.y );
			p.addPoint( rr.x + rr.width, rr.y + rr.height );
			p.addPoint( rr.x, rr.y + rr.height );
			p.addPoint( rr.x, rr.y );
			
			new DetPolygon( m_Detectiv, identObj, p, bbif, m_rClip, dShade, true );
			}
		else
			{
			new DetRect( m_Detectiv, identObj, rr, bbif, m_rClip );
			}
	}

	
	//
	//	This draws one line riser that follows a series from
	//	the one datum on the left to the one on the right.
	//
	private void drawOneLineRiser( int series, int group, GroupsEnumerator gEnum )
	{
		double dShade = UNSHADED;
		int riserY   = m_numYCoords[ series ][ group ];
		int firstGrp = gEnum.getFirstGroup();
		int lastGrp  = gEnum.getLastGroup();
		int prevGrp  = gEnum.peekAtGroupBefore( group );
		int nextGrp  = gEnum.peekAtGroupAfter( group );
		int afterNextGrp  = gEnum.peekAtGroupAfter( nextGrp );
		int beforePrevGrp  = gEnum.peekAtGroupBefore( prevGrp );
		boolean bDepthReversed = ( m_nDepthAngle > 90 );
		boolean bForward = ( firstGrp <= lastGrp );
		
				
		Assert.assert_( firstGrp >= 0 && lastGrp >= 0
						&& group >= 0 && group < m_nTotalGroups );

		if( bForward )
			{
			if( nextGrp == -1 )
				{
				return;
				}

			if( ! m_dataOK[ series ][ group ] || ! m_dataOK[ series ][ nextGrp ] )
				{
				return;
				}
			}
		else
			{
			if( prevGrp == -1 )
				{
				return;
				}
			
			if( ! m_dataOK[ series ][ group ] || ! m_dataOK[ series ][ prevGrp ] )
				{
				return;
				}
			}
		
		// The 2.5D line geometry needs a depth radius, a frame and back-wall bounds; any of them
		// missing throws.
		if( m_nDepthRadius <= 0 )
			{
			throw
				new AssertionException( "Can't draw 2.5D lines without positive " +
						"DepthRadius" );
			}

		if( m_Frame == null )
			{
			throw
				new AssertionException( "Can't draw 2.5D lines without m_Frame" );
			}
			
		Rectangle backWallRR = m_Frame.getBackWallBounds();
		
		if( backWallRR == null )
			{
			throw
				new AssertionException(
						"Can't draw 2.5D lines when m_Frame has no" +
						" bounding rect" );
			}
		
		// Line thickness of the 2.5D segment: the back wall's value-axis extent, divided by
		// DEPTH_FACTOR, scaled by the line thickness as a percentage. For example, a wall 240 high
		// with thickness 50 gives 240 / 12 * 50 / 100 = 10 pixels.
		int diskThick = (int)( ( m_bHorz ? backWallRR.width : backWallRR.height ) / DEPTH_FACTOR * m_nLineThick / 100.0 );

		// which axis for this series?
		RelativeAxisObj rel = whichAxisForSeries( series,null );
		int nZeroCoord = (int)rel.getValueCoord( 0.0 );
		boolean bDescending = rel.isDescending();
		BlackBoxIF bbif = assignSeriesColor( series, group );
		BlackBoxIF bbifMD = getMissingDataBlackBox( series, group );
		    if( bbifMD == null ){
				bbifMD = bbif;
			}
		boolean bIsNeg =
			( bDescending )
				? ( riserY > nZeroCoord )
				: ( riserY < nZeroCoord );

		Point p;
		Point pBackOffset;
		Point pFrontOffset;
		
		if( wantDepthEffect() )
			{
			pBackOffset = m_seriesBackOffsets[ series ];
			pFrontOffset = m_seriesFrontOffsets[ series ];
			}
		else
			{
			pFrontOffset = new Point();
			pBackOffset = pFrontOffset;
			}
		
		Polygon polygon;
		
		polygon = new Polygon();
		int x0, y0, x1, y1;
		int x0B, y0B, x1B, y1B;
		p = getCoords( series, group );
		polygon.addPoint( x0 = p.x - pFrontOffset.x, y0 = p.y - pFrontOffset.y );
		p = getCoords( series, ( bForward ) ? ( nextGrp ) : ( prevGrp ) );
		polygon.addPoint( x1 = p.x - pFrontOffset.x, y1 = p.y - pFrontOffset.y );

		double angle =
			Math.atan2(
					y1 - y0,
					x1 - x0 )
				* ( 180.0 / Math.PI );
		
		boolean bAngleZero;
		
		// bAngleZero chooses whether the depth face hangs off the lower, thickness-shifted edge or
		// off the data edge, from the segment slope against m_nDepthAngle.
		if( m_nDepthAngle <= 90 )
			{
			if( m_bHorz == true )
				{
				bAngleZero =
					( angle < m_nDepthAngle - 180 );
				}
			else
				{
				bAngleZero =
					( angle > m_nDepthAngle );
				}
			}
		else
			{
			bAngleZero =
				( angle + 180.0 < m_nDepthAngle );
			}
		
		// make the next 1/2D polygon for the line segment
		if( m_bHorz == true )
			{
			polygon.addPoint( x1B = x1 - diskThick, y1B = y1 );
			polygon.addPoint( x0B = x0 - diskThick, y0B = y0 );
			}
		else
			{
			polygon.addPoint( x1B = x1, y1B = y1 - diskThick );
			polygon.addPoint( x0B = x0, y0B = y0 - diskThick );
			}
		
		polygon.addPoint( x0, y0 );
		
		Polygon depthSide = new Polygon();
		
		if( bAngleZero )
			{
			depthSide.addPoint( x1B, y1B );
			depthSide.addPoint( x0B, y0B );
			depthSide.addPoint( x0B + ( pFrontOffset.x - pBackOffset.x ), y0B + ( pFrontOffset.y - pBackOffset.y ) );
			depthSide.addPoint( x1B + ( pFrontOffset.x - pBackOffset.x ), y1B + ( pFrontOffset.y - pBackOffset.y ) );
			depthSide.addPoint( x1B, y1B );
			}
		else
			{
			depthSide.addPoint( x0, y0 );
			depthSide.addPoint( x1, y1 );
			depthSide.addPoint( x1 + ( pFrontOffset.x - pBackOffset.x ), y1 + ( pFrontOffset.y - pBackOffset.y ) );
			depthSide.addPoint( x0 + ( pFrontOffset.x - pBackOffset.x ), y0 + ( pFrontOffset.y - pBackOffset.y ) );
			depthSide.addPoint( x0, y0 );
			}

		if( m_bColorAutoshadeRisers )
			{
			if( m_bHorz == true )
				{
				dShade = SHADING_SIDE;
				}
			else if( bAngleZero )
				{
				dShade = SHADING_BOTTOM;
				}
			else
				{
				dShade = SHADING_TOP;
				}
			}
		new DetPolygon(
				m_Detectiv,
				new IdentObj(
						318,
						series,
						group ),
				depthSide,
				bbifMD, dShade );

		if( m_bColorAutoshadeRisers )
			{
			dShade = UNSHADED;
			}

		// The front face is drawn after the depth face so it covers it.
		new DetPolygon(
				m_Detectiv,
				new IdentObj( 258, series, group ),
				polygon,
				bbifMD,
				dShade );
		
		// whether the end face sits at this group or at the other one
		boolean bStartFace =
			( bDepthReversed || m_bHorz );
		boolean bEndFace;
	
		if( bForward )
			{
			if( bStartFace )
				{
				// An end face is also drawn next to an unusable neighbour, closing the segment at
				// a gap.
				if( group == firstGrp
						|| ( prevGrp != -1
								&& m_dataOK[ series ][ prevGrp ] == false ) )
					{
					bEndFace = true;
					}
				else
					{
					bEndFace = false;
					}
				}
			else
				{
				if( nextGrp == lastGrp
						|| ( afterNextGrp != -1
								&& m_dataOK[ series ][ afterNextGrp ] == false ) )
					{
					bEndFace = true;
					}
				else
					{
					bEndFace = false;
					}
				}
			}
		else
			{
			if( bStartFace )
				{
				if( group == lastGrp
						|| ( nextGrp != -1
								&& m_dataOK[ series ][ nextGrp ] == false ) )
					{
					bEndFace = true;
					}
				else
					{
					bEndFace = false;
					}
				}
			else
				{
				if( prevGrp == firstGrp
						|| ( beforePrevGrp != -1
								&& m_dataOK[ series ][ beforePrevGrp ] == false ) )
					{
					bEndFace = true;
					}
				else
					{
					bEndFace = false;
					}
				}
			}
		
		if( bEndFace )
			{
			Polygon endFace = new Polygon();
			
			if( bStartFace )
				{
				endFace.addPoint( x0, y0 );
				endFace.addPoint( x0B, y0B );
				endFace.addPoint( x0B + ( pFrontOffset.x - pBackOffset.x ), y0B + ( pFrontOffset.y - pBackOffset.y ) );
				endFace.addPoint( x0 + ( pFrontOffset.x - pBackOffset.x ), y0 + ( pFrontOffset.y - pBackOffset.y ) );
				endFace.addPoint( x0, y0 );
				}
			else
				{
				endFace.addPoint( x1, y1 );
				endFace.addPoint( x1B, y1B );
				endFace.addPoint( x1B + ( pFrontOffset.x - pBackOffset.x ), y1B + ( pFrontOffset.y - pBackOffset.y ) );
				endFace.addPoint( x1 + ( pFrontOffset.x - pBackOffset.x ), y1 + ( pFrontOffset.y - pBackOffset.y ) );
				endFace.addPoint( x1, y1 );
				}
		
			if( m_bColorAutoshadeRisers )
				{
				dShade =
					( m_bHorz )
						? ( SHADING_TOP )
						: ( SHADING_SIDE );
				}
			
			new DetPolygon(
					m_Detectiv,
					new IdentObj(
							317,
							series,
							group ),
					endFace,
					bbifMD, dShade );
			}
	}


	//
	//	Draws the lines connecting the last series of each
	//	waterfall group to the next group.
	//
	protected void drawWaterfallLines()
	{
		GroupsEnumerator gEnum = getResetGroupsEnumerator();
		int lastSeries = getResetSeriesEnumerator().getLastSeries();
		int x0, y0, x1, y1;
		
		// set up the problem
		IdentObj iObj = m_Perspective.getWaterfallLine();
		BlackBoxObj boxObj =
			new BlackBoxObj( m_Perspective, iObj );
		int thick = m_Perspective.getLineWidth( iObj );
		
		// solve the problem
		while( gEnum.hasMoreElements() )
			{
			int group = gEnum.nextGroup();
			Assert.assert_( group >= 0 && group < m_nTotalGroups );
			
			// we cannot draw the first one, so we at least need
			//	to peek at the group before the one we're on
			int prevGroup = gEnum.peekAtGroupBefore( group );
			// The first group has no predecessor, so no connector leads into it.
			if( prevGroup == -1 )
				{
				continue;
				}
			
			// The connector runs from the edge of the previous group's last bar that faces this
			// one to the facing edge of this one, at the previous bar's value, whichever way the
			// groups run along the axis.
			int prevThick = ( m_ordCoords[ lastSeries ][ prevGroup ] < m_ordCoords[ lastSeries ][ group ] )
					? m_barThickCoord : 0;
			if( m_bHorz )
				{
				y0 = m_ordCoords[ lastSeries ][ prevGroup ] + prevThick;
				y1 = m_ordCoords[ lastSeries ][ group ] + m_barThickCoord - prevThick;
				x0 = x1 = m_numYCoords[ lastSeries ][ prevGroup ];
				}
			else
				{
				x0 = m_ordCoords[ lastSeries ][ prevGroup ] + prevThick;
				x1 = m_ordCoords[ lastSeries ][ group ] + m_barThickCoord - prevThick;
				y0 = y1 = m_numYCoords[ lastSeries ][ prevGroup ];
				}
			
			new DetLine(
					m_Detectiv,
					iObj,
					x0, y0, x1, y1,
					boxObj,
					null,
					thick );
		}
	}

	
	//
	//	Returns the point on which to draw the marker
	//	This tells us exactly where the riser starts.
	//
	protected Point	getCoords( int series, int group )
	{
		Point p;
		
		// Riser-bar charts return the bar centre unless the chart is not a combo and extends to
		// the frame edge. For example, ordinal 100 and thickness 20 gives 110.
		int topSide =
			( m_bIsThisAComboWithBar == false
					&& m_bExtendToFrameEdge == true )
				? ( m_ordCoords[ series ][ group ] )
				: ( ( m_gt.isRiserBar() )
					? ( m_ordCoords[ series ][ group ] + ( m_barThickCoord / 2 ) )
					: ( m_ordCoords[ series ][ group ] ) );
				
		if( m_bHorz )
			{
			p = new Point(
					m_numYCoords[ series ][ group ],
					topSide );
			}
		else
			{
			p = new Point(
					topSide,
					m_numYCoords[ series ][ group ] );
			}
		
		return p;		
	}

	
	/**
	 * 	Given a series, a position along the ordinal axis and a value,
	 *	we return a point in the appropriate coords.
	 */
	protected Point getVCPositionsXY(int series, double x, double y)
		throws AssertionException
	{
		int
			ordCoord,	// coordinate along the ordinal axis
			valueCoord; // coordinate along the value axis

		Axis2DObj
			o1Axis,	// ordinal axis
			valueAxis;	// value axis of the series
		int	nSeriesFirst = m_sEnumForward.getFirstSeries();
		// The ordinal slot is the series position relative to the first series of the forward
		// enumerator, not the raw series id.
		int nSeriesPos = series - nSeriesFirst;
		o1Axis = (Axis2DObj)m_O1Axis;
		RelativeAxisObj rel = whichAxisForSeries( series,null );
		valueAxis = (Axis2DObj)rel;
		
		ordCoord = (int)o1Axis.getLowCoord( nSeriesPos, x );
		// Half a bar thickness moves the point to the slot centre.
		ordCoord += m_barThickCoord / 2;
			
		valueCoord = (int)valueAxis.getValueCoord( y );
		
		if( this.wantDepthEffect() )
			{
			// This uses the same front-offset shift as the risers so the point lines up with them.
			Point pFrontOffset = m_seriesFrontOffsets[ series ];
			ordCoord -= pFrontOffset.x;
			valueCoord -= pFrontOffset.y;
			}
		
		if( m_bHorz )
			{
			return new Point( valueCoord , ordCoord );
			}
		else
			{
			return new Point( ordCoord, valueCoord );
			}
	}


	public boolean isBottomStackedArea( int series )
	{
		return isVisibleStackedArea( series, false );
	}

	public boolean isTopStackedArea( int series )
	{
		return isVisibleStackedArea( series, true );
	}

	/**
	 * True when no other series of type 3 on the same axis lies on the requested side of this
	 * series.
	 */
	public boolean isVisibleStackedArea( int series, boolean bTopSide )
	{
		// get the current area's axis
		int targetAxisID = getAxisAssignment( series );
		
		// The top side looks at later series and the bottom side at earlier ones. With series 0, 1
		// and 2 all of type 3 on one axis, only 2 shows its top and only 0 its bottom.
		boolean bForward = ! bTopSide;
		boolean bVisibleAbove = true;
		SeriesEnumerator sEnum =
				getResetSeriesEnumerator( bForward );
		
		while( bVisibleAbove && sEnum.hasMoreElements() )
			{
			int thisSeries = sEnum.nextSeries();
			
			// stop when we reach myself
			boolean bStopHere =
					( bForward )
						? ( thisSeries >= series )
						: ( thisSeries <= series );

			if( bStopHere )
				{
				break;
				}
			
			int thisBC = m_seriesTypes[ thisSeries ];
			// an area on the same axis covers this side
			if( thisBC == 3 )
				{
				if( getAxisAssignment( thisSeries ) == targetAxisID )
					{
					bVisibleAbove = false;
					}
				}
			}
		return bVisibleAbove;
	}


	//
	//	The data labels use the default text unchanged.
	//
	protected String	processDataTextTemplate(
			String[] values,
			String sDefaultText )
	{
		return sDefaultText;
	}
	

	/**
		Whether or not we want the effect of a three-dimensional baseplate.
	*/
	protected boolean wantDepthEffect()
	{
		// Depth needs both a positive depth radius and a chart type that wants it.
		if( m_nDepthRadius <= 0 )
			{
			return false;
			}
		else if( m_gt.wantDepthEffect() == true )
			{
			return true;
			}
		else
			{
			return false;
			}
	}

	/**
		Whether risers are drawn from 0 (true) or from the
		axis base (false).
	*/
	protected boolean wantRisersFromZero( RelativeAxisObj rel )
	{
		boolean bRet;
		
		if( m_gt.isWaterfall() )
			{
			// Waterfall risers never start from zero.
			bRet = false;
			}
		else
			{
		    bRet = this.m_bFromZero;
		   
		    if( !bRet )
				{
				// draw from zero when the axis has negative data,
				//	the chart is stacked and the scale is linear
				if( rel.hasNegData() == true
						&& m_bAbsolute == false
						&& rel.isLogScale() == false )
					{
					bRet = true;
					}
				else
					{
					bRet = false;
					}
				}
			}
		
		return bRet;
	}

}
