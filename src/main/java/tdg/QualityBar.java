package tdg;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;

import tdg.draw.BlackBoxIF;
import tdg.draw.BlackBoxObj;
import tdg.draw.DetPolygon;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;

/**
 * Class for a quality bar scale of the current perspective.
 */
public class QualityBar {

	final static int MAX_QUALITY_BAR_THICKNESS = 200;

  	Perspective m_Perspective;
  	Detectiv m_Detectiv;

    QualityScale m_qualityScale;

	/**
	 * Constructor: Instantiate a Quality Scale Bar/2HalfD Bar for this perspective.
	  */
	public QualityBar(Perspective pers, Detectiv detectiv) {
				
		m_Perspective = pers;
		m_Detectiv = detectiv;
		m_qualityScale = new QualityScale(m_Perspective);
	}

	/**
   	 * Calculate the quality bar.
     */
	public void calcQualityBar(int messageType, int alarmType, double fVal, Rectangle rScaleBar) {
		
		IdentObj idBar = new IdentObj(312, messageType, alarmType);
		BlackBoxIF bbDetBar = new BlackBoxObj(m_Perspective, idBar);

		// Thick frame for Quality DetPolygon.
		int nFrameThickness = MAX_QUALITY_BAR_THICKNESS;
		int nTemp = rScaleBar.width / 3;
		if (nFrameThickness > nTemp)
			nFrameThickness = nTemp;

		// Without a colour for this value, no bar is created.
		Color dataValueColor = m_qualityScale.calcQualityColor(messageType, alarmType, fVal);
		if (dataValueColor != null) {
			bbDetBar.setFillColor(dataValueColor);
		} else {
			return;
		}

		// Create intermediate values for new frame corners.
		// These will be used to make the 8 corners.
		int innerLeft = rScaleBar.x + nFrameThickness;
		int innerRight = rScaleBar.x + rScaleBar.width - nFrameThickness;
		int innerTop = rScaleBar.y + nFrameThickness;
		int innerBottom = rScaleBar.y + rScaleBar.height - nFrameThickness;
	
		/* Draw Quality Bar as a frame: inner rectangle connected to outer rectangle. */
        Polygon polyDataBar = new Polygon();

        // Internal coordinates.
		polyDataBar.addPoint(innerLeft, innerTop);			// 1: Top-Left
		polyDataBar.addPoint(innerRight, innerTop);			// 2: Top-Right
        polyDataBar.addPoint(innerRight, innerBottom);		// 3: Bottom-Right
		polyDataBar.addPoint(innerLeft, innerBottom);		// 4: Bottom-Left

        // Connect internal square to external square.
		polyDataBar.addPoint(innerLeft, rScaleBar.y);					// 5: Top-Left
		polyDataBar.addPoint(rScaleBar.x, rScaleBar.y);					// 6: Extra-Top-Left
		polyDataBar.addPoint(rScaleBar.x, rScaleBar.y + rScaleBar.height);	// 7: Extra-Bottom-Left

		// External coordinates.
		polyDataBar.addPoint(rScaleBar.x + rScaleBar.width, rScaleBar.y + rScaleBar.height);	// 8: Bottom-Right
		polyDataBar.addPoint(rScaleBar.x + rScaleBar.width, rScaleBar.y);						// 9: Top-Right
		polyDataBar.addPoint(rScaleBar.x, rScaleBar.y);										// 10: Top-Left

        // Connect external square to middle of top internal side.
		polyDataBar.addPoint(innerLeft, rScaleBar.y);		// 11: Extra-Top-Left
		polyDataBar.addPoint(innerLeft, innerTop);			// 12: Top-Left

		// Create as DetPolygon.
		DetPolygon detPolyBar = new DetPolygon(m_Detectiv, idBar, polyDataBar, bbDetBar, 1.0);
	}

	/**
   	 * Calculate the quality half-d bar.
     */
	public void calcQuality2HalfDBar(int messageType, int alarmType, double fVal, Rectangle rScaleBar) {
		
		
	}

}
