package tdg;
import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import tdg.draw.IdentObj;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;

public class Perspective extends PerspectiveBase
  implements Serializable, MouseListener,
             MouseMotionListener, TDGListener,
             TDGErrorListener, ActionListener, KeyListener
{
static CategoryIF LOG;
int current_graphType                                          = -1;
protected boolean                    m_bValidChart          = false;
protected TDGDataSampler             m_DataSampler                   = null;

public int                  m_nToolTipMilliSecDelay;
protected int m_oldGraphType;

protected Vector                   m_ReferenceLines         = null;



public double getQuadrantLineValueX( int nQuadrantLineIndex )
{
	// The quadrant line's ident gets the index as its misc ID, so each index has its own X value
	// in the look.
	IdentObj	identObj = new IdentObj(getQuadrantLine());
	identObj.setMiscID( nQuadrantLineIndex );

	Object o = m_look.get( new LookKeyObj(Attr.QuadrantLineValueX,identObj) );

	double    dValueToReturn = 0;
	if ( o != null )
	     dValueToReturn = ((Double)o).doubleValue();
	else dValueToReturn = 1.234567e301;
	
	return(dValueToReturn);
}

public double getQuadrantLineValueY( int nQuadrantLineIndex )
{
	// This is keyed the same way as the X value, but under the Y attribute.
	IdentObj	identObj = new IdentObj(getQuadrantLine());
	identObj.setMiscID( nQuadrantLineIndex );
	
	Object o = m_look.get( new LookKeyObj(Attr.QuadrantLineValueY,identObj) );

	double    dValueToReturn = 0;
	if ( o != null )
	     dValueToReturn = ((Double)o).doubleValue();
	else dValueToReturn = 1.234567e301;
	
	return(dValueToReturn);
}

public int getSelGroup()
{
	// The group ID comes from the first selected ident only.
	IdentObj obj = m_selList.firstElement();

	if (null == obj) {
		// -3 means the selection list gave no first element.
		return -3;
	} else {
		return(obj.getGroupID());
	}
}

public int getSelSeries()
{
	// The series ID comes from the first selected ident only.
	IdentObj obj = m_selList.firstElement();

	if (null == obj) {
		// -3 means the selection list gave no first element.
		return -3;
	} else {
		return(obj.getSeriesID());
	}
}


/**
 * Returns the texture image stored under the given name, or null if there is none.
 *
 * @param textureName The name of the texture.
 */
public Image  getTexture(final String textureName)
{
// This is looked up by the plain name string, not by a LookKeyObj. Whatever is stored under that
// name must be an Image, or the cast fails.
Object texture = m_look.get(textureName);

    if (texture != null)
        {
        return (Image)texture;
        }

    return null;
}


public  int  getTextureDisplayMode(IdentObj obj)
{
	int nDisplayMode = 0;

	Object value = m_look.get(new LookKeyObj(Attr.TextureDisplayMode,obj));

    // When nothing is stored, the display mode is 0.
    if (value != null) nDisplayMode = (Integer)value;

	return(nDisplayMode);
}


public  int  getTextureFlipMode(IdentObj obj)
{
	int nFlipMode = 0;

	Object value = m_look.get(new LookKeyObj(Attr.TextureFlipMode,obj));

    // When nothing is stored, the flip mode is 0.
    if (value != null) nFlipMode = (Integer)value;

	return(nFlipMode);
}


public String getTexture(IdentObj obj)
{
      Object value = m_look.get(new LookKeyObj(Attr.TextureURL,obj));

      String texture = null;

      if (value != null)
         {
         texture = (String)value;
         }
      else
         {
         // A missing texture gives an empty string, never null. The error is also reported to
         // listeners as 3978 and logged.
         texture = "";

         m_ErrorManager.notifyErrorListener(this, 3978, "Error: TextureName has not been stored for this IdentObj", null);
         LOG.error( "Error: TextureName has not been stored for this IdentObj" );
         }

      return texture;
}



public int getToolTipDelay()
{
	return(m_nToolTipMilliSecDelay);
}



public boolean getTransparentBorderColor(IdentObj obj)
{
	boolean bTransparent = false;

	// When series border defaults are on, series-related objects ignore their own stored setting
	// and take the series default.
	if ( getUseSeriesBorderDefaults() && obj.isSeriesRelated() )
		 bTransparent = getSeriesDefaultTransparentBorderColor();
	else {
		Object value = m_look.get(new LookKeyObj(Attr.TransparentBorderColor,obj));
		if (value != null) bTransparent = (Boolean)value;
	}

      return(bTransparent);
}



public boolean getTransparentFillColor(IdentObj obj)
{
	boolean bTransparent = false;

	Object value = m_look.get(new LookKeyObj(Attr.TransparentFillColor,obj));
	// When nothing is stored, the fill color is not transparent.
	if (value != null) bTransparent = (Boolean)value;

	return(bTransparent);
}


public boolean getUseSampleData()
{
	// The look must hold a Boolean under UseSampleData. If the value is missing, unboxing throws a
	// NullPointerException.
	return((Boolean)getFromLook(IdentObj.GLOBAL,Attr.UseSampleData));
}




/**
 * Initialize the Perspective.
 */
synchronized void init()
{
// A null graph type means the requested type is invalid. The look and the internal type are both
// set back to the previous values and the method returns without touching the existing chart.
JGraphType jGraphType = this.getJGraphType();


if ( null == jGraphType )
   { 
   m_ErrorManager.notifyErrorListener(this, 3974, 
                                      "Invalid graphtype change attempted. value = " + getGraphType() + ".",
                                      null);
    
   // change graph type back to original value 
   putToLookAndRepaint( IdentObj.GLOBAL, Attr.GraphType, new Integer(current_graphType) );
   internalSetGraphType(this.m_oldGraphType);
   return; 
   }
  

// The graph type is cleared from the look only after it has been accepted. This differs from the
// failure path above, which stores the old value back.
removeFromLook(IdentObj.GLOBAL, Attr.GraphType);

m_bValidChart = true;

clearZoomList();

doReshape();

// The old chart is dropped before sample data is loaded. The new chart is then created from
// whatever data the sampler has put in place.
m_chart = null;

if ( this.getUseSampleData() ) 
    {
    // The sampler is built for the new graph type and kept in m_DataSampler.
    m_DataSampler = new TDGDataSampler(this, jGraphType);
    setDataFromDataGrid(m_DataSampler);
    }

m_chart = createJChart(jGraphType);

// Listeners are told only after the new chart exists. The event carries the integer form of the
// accepted graph type.
m_EventManager.notifyPerspectiveListener(this, 3962, new Integer(jGraphType.getIntegerGraphType()));
}


/**
 * Init the look for a new Perspective.
 */
void initLook()
{
    setManualRedraw(false);

    putToLook(IdentObj.GLOBAL,Attr.GraphType,new Integer(17));
   	try {
    	// An exception here is printed, and the rest of the default look is still applied.
    	GraphCategory_3D_Initialization();
	} catch (Exception e) {
		e.printStackTrace();
	}
	
    setAxisAssignment(getSeries(1),1);

    setAxisSide(getY2Axis(),1);
    setAxisSide(getY4Axis(),1);

    setBorderColor(getNestedO1LabelLine(),new Color( 128, 0, 0 ));
    setBorderColor(getQuadrantLine(),new Color( 0, 100, 255 ));
    setBorderColor(getStockMALine(),new Color( 255, 0, 0 ));

    setDataLineThickness(30);

    setDisplay(getDataText(),false);

    setDisplay(getO1MinorGrid(),false);
    setDisplay(getO1Title(),false);
    setDisplay(getO2MinorGrid(),false);
    setDisplay(getO2Title(),false);

    setDisplay(getScatterQuadrantLine(),false);
    setDisplay(getStock52WeekHighLine(),false);
    setDisplay(getStock52WeekLowLine(),false);
    setDisplay(getStockMALine(),false);

    setDisplay(getX1MinorGrid(),false);
    setDisplay(getX1Title(),false);
    setDisplay(getX1ZeroLine(),false);
    setDisplay(getY1MinorGrid(),false);
    setDisplay(getY1Title(),false);
    setDisplay(getY1ZeroLine(),false);
    setDisplay(getY2MinorGrid(),false);
    setDisplay(getY2Title(),false);
    setDisplay(getY2ZeroLine(),false);

    setDisplayBarAsPictograph(false);

    setDisplay(getTitleBox(),false);
    setDisplay(getSubtitleBox(),false);
    setDisplay(getFootnoteBox(),false);
    setDisplay(getO1TitleBox(),false);
    setDisplay(getO2TitleBox(),false);
    setDisplay(getX1TitleBox(),false);
    setDisplay(getY1TitleBox(),false);
    setDisplay(getY2TitleBox(),false);
    setDisplay(getZ1TitleBox(),false);

    Color legendScrollerEditBox = new Color( 255, 225, 225 );
    setFillColor(getChartBackground(),Color.white);
    setFillColor(getCurveFitEquationText(),Color.red);
    setFillColor(getDataText(),Color.black);
    setFillColor(getFootnote(),Color.black);
    setFillColor(getFrame(),Color.white);

    setFillColor(getGroupScroller(),Color.lightGray);
    setFillColor(getGroupScrollerThumb(),Color.gray);
    setFillColor(getGroupScrollerEditBox(),legendScrollerEditBox);
    setFillColor(getGroupScrollerEditLeft(),Color.black);
    setFillColor(getGroupScrollerEditThumb(),Color.black);
    setFillColor(getGroupScrollerEditRight(),Color.black);
    setFillColor(getSeriesScroller(),Color.lightGray);
    setFillColor(getSeriesScrollerThumb(),Color.gray);
    setFillColor(getSeriesScrollerEditBox(),legendScrollerEditBox);
    setFillColor(getSeriesScrollerEditLeft(),Color.black);
    setFillColor(getSeriesScrollerEditThumb(),Color.black);
    setFillColor(getSeriesScrollerEditRight(),Color.black);
    setFillColor(getLegendScroller(),Color.lightGray);
    setFillColor(getLegendScrollerThumb(),Color.gray);

    setFillColor(getHistogramRiser(),Color.red);
    setFillColor(getLegendText(),Color.black);
    setFillColor(getO1Label(),Color.black);
    setFillColor(getO1Title(),Color.black);
    setFillColor(getO2Label(),Color.black);
    setFillColor(getO2Title(),Color.black);
    setFillColor(getPieLabel(),Color.black);
    setFillColor(getPieRingLabel(),Color.black);
    setFillColor(getPieSliceLabel(),Color.black);

    // Series 0..31 default colors
    setFillColor(getSeries(0),Color.blue);
    setFillColor(getSeries(1),Color.green);
    setFillColor(getSeries(2),Color.magenta);
    setFillColor(getSeries(3),Color.yellow);
    setFillColor(getSeries(4),Color.red);
    setFillColor(getSeries(5),Color.orange);
    setFillColor(getSeries(6),Color.pink);
    setFillColor(getSeries(7),Color.cyan);
    setFillColor(getSeries(8),new Color( 206, 0, 54 ));
    setFillColor(getSeries(9),new Color( 255, 239, 0 ));
    setFillColor(getSeries(10),new Color( 0, 152, 82 ));
    setFillColor(getSeries(11),new Color( 0, 174, 227 ));
    setFillColor(getSeries(12),new Color( 42, 19, 109 ));
    setFillColor(getSeries(13),new Color( 206, 0, 121 ));
    setFillColor(getSeries(14),new Color( 243, 169, 136 ));
    setFillColor(getSeries(15),new Color( 248, 190, 145 ));
    setFillColor(getSeries(16),new Color( 253, 211, 154 ));
    setFillColor(getSeries(17),new Color( 255, 243, 172 ));
    setFillColor(getSeries(18),new Color( 217, 229, 171 ));
    setFillColor(getSeries(19),new Color( 191, 218, 170 ));
    setFillColor(getSeries(20),new Color( 165, 208, 169 ));
    setFillColor(getSeries(21),new Color( 163, 211, 208 ));
    setFillColor(getSeries(22),new Color( 158, 213, 243 ));
    setFillColor(getSeries(23),new Color( 179, 151, 191 ));
    setFillColor(getSeries(24),new Color( 200, 158, 193 ));
    setFillColor(getSeries(25),new Color( 240, 171, 196 ));
    setFillColor(getSeries(26),new Color( 242, 171, 168 ));
    setFillColor(getSeries(27),new Color( 230, 121, 88 ));
    setFillColor(getSeries(28),new Color( 240, 159, 97 ));
    setFillColor(getSeries(29),new Color( 248, 191, 106 ));
    setFillColor(getSeries(30),new Color( 255, 239, 121 ));
    setFillColor(getSeries(31),new Color( 195, 218, 125 ));

    // Series 32..63 repeat the colors of series 0..31
    setFillColor(getSeries(32),Color.blue);
    setFillColor(getSeries(33),Color.green);
    setFillColor(getSeries(34),Color.magenta);
    setFillColor(getSeries(35),Color.yellow);
    setFillColor(getSeries(36),Color.red);
    setFillColor(getSeries(37),Color.orange);
    setFillColor(getSeries(38),Color.pink);
    setFillColor(getSeries(39),Color.cyan);
    setFillColor(getSeries(40),new Color( 206, 0, 54 ));
    setFillColor(getSeries(41),new Color( 255, 239, 0 ));
    setFillColor(getSeries(42),new Color( 0, 152, 82 ));
    setFillColor(getSeries(43),new Color( 0, 174, 227 ));
    setFillColor(getSeries(44),new Color( 42, 19, 109 ));
    setFillColor(getSeries(45),new Color( 206, 0, 121 ));
    setFillColor(getSeries(46),new Color( 243, 169, 136 ));
    setFillColor(getSeries(47),new Color( 248, 190, 145 ));
    setFillColor(getSeries(48),new Color( 253, 211, 154 ));
    setFillColor(getSeries(49),new Color( 255, 243, 172 ));
    setFillColor(getSeries(50),new Color( 217, 229, 171 ));
    setFillColor(getSeries(51),new Color( 191, 218, 170 ));
    setFillColor(getSeries(52),new Color( 165, 208, 169 ));
    setFillColor(getSeries(53),new Color( 163, 211, 208 ));
    setFillColor(getSeries(54),new Color( 158, 213, 243 ));
    setFillColor(getSeries(55),new Color( 179, 151, 191 ));
    setFillColor(getSeries(56),new Color( 200, 158, 193 ));
    setFillColor(getSeries(57),new Color( 240, 171, 196 ));
    setFillColor(getSeries(58),new Color( 242, 171, 168 ));
    setFillColor(getSeries(59),new Color( 230, 121, 88 ));
    setFillColor(getSeries(60),new Color( 240, 159, 97 ));
    setFillColor(getSeries(61),new Color( 248, 191, 106 ));
    setFillColor(getSeries(62),new Color( 255, 239, 121 ));
    setFillColor(getSeries(63),new Color( 195, 218, 125 ));

    setDisplayParetoSeries(0);

    setFillColor(getParetoLineRiser(),Color.red);
    setFillColor(getParetoLineMarker(),Color.red);   

    setFillColor(getParetoLineRiser1(),Color.green);  
    setFillColor(getParetoLineRiser2(),Color.yellow);
    
    setFillColor(getParetoChartFrame1(), Color.yellow);
    
    setFillColor(getParetoChartFrame2(), Color.red);

    // Each group color is its series color blended 70% toward white
    double factor = 0.7;
    // This loop reads back the colors of series 0..63 set above, so it must stay after them.
    // Series beyond 63 get no group color here.
    for (int j = 0; j < 64; ++j) {  
        Color current = getFillColor(getSeries(j));
        int red = current.getRed();
        int green = current.getGreen();
        int blue = current.getBlue();

        setFillColor(getGroup(j), new Color (red + (int)((255 - red)*factor),
                green + (int)((255 - green)*factor),
                blue + (int)((255 - blue)*factor)));
    }

    setFillColor(getStockFallingRiser(),new Color( 200, 0, 0 ));
    setFillColor(getStockLowerRiser(),new Color( 106, 189, 187 ));
    setFillColor(getStockMALine(),Color.black);
    setFillColor(getStockRisingRiser(),new Color( 0, 200, 0 ));
    setFillColor(getStockVolumeRiser(),new Color( 0, 0, 200 ));

    setFillColor(getSubtitle(),Color.black);
    setFillColor(getTitle(),Color.black);
    setFillColor(getX1Label(),Color.black);
    setFillColor(getX1Title(),Color.black);
    setFillColor(getY1Label(),Color.black);
    setFillColor(getY1Title(),Color.black);
    setFillColor(getY2Label(),Color.black);
    setFillColor(getY2Title(),Color.black);
    setFillColor(getY2Title(),Color.black);
    setFillColor(getY3Title(),Color.black);
    setFillColor(getY4Title(),Color.black);
    setFillColor(getY5Title(),Color.black);
    setFillColor(getY3Label(),Color.black);
    setFillColor(getY4Label(),Color.black);
    setFillColor(getY5Label(),Color.black);

	// The non-zero base line's zero line is drawn black.
	setFillColor(getNonZeroBaseLineZeroLine(), Color.black );
	
    setFillType(getColorByHeight(),2);

    setFontSizeVC(getDataText(),10*100);
    setFontSizeVC(getFootnote(),1099);
    setFontSizeVC(getLegendText(),1099);
    setFontSizeVC(getO1Label(),1099);
    setFontSizeVC(getO1Title(),10*100);
    setFontSizeVC(getO2Label(),10*200);
    setFontSizeVC(getO2Title(),10*100);
    setFontSizeVC(getPieLabel(),1099);
    setFontSizeVC(getPieRingLabel(),1539);
    setAutofit(getPieRingLabel(), true);
    setFontSizeVC(getPieSliceLabel(),1099);
    setFontSizeVC(getSubtitle(),1099);
    setFontSizeVC(getTitle(),1539);
    setFontSizeVC(getX1Label(),1099);
    setFontSizeVC(getX1Title(),10*100);
    setFontSizeVC(getY1Label(),1099);
    setFontSizeVC(getY1Title(),10*100);
    setFontSizeVC(getY2Label(),1099);
    setFontSizeVC(getY2Title(),10*100);
    setFontSizeVC(getY3Label(),1099);
    setFontSizeVC(getY4Label(),1099);
    setFontSizeVC(getY5Label(),1099);

    setFontStyle(getTitle(),2);
    setFontStyle(getSubtitle(),2);
    setFontStyle(getFootnote(),2);
    setFontStyle(getDataText(),2);
    setFontStyle(getX1Title(),2);
    setFontStyle(getY1Title(),2);
    setFontStyle(getY2Title(),2);
    setFontStyle(getO1Title(),2);
    setFontStyle(getO2Title(),2);

    // Two gradient pins are set up for color-by-height, one at position 0 and one at position 1.
    setGradientNumPins(getColorByHeight(),2);

    setGradientPinLeftColor(getColorByHeight(),Color.red,1);

    setGradientPinPosition(getColorByHeight(),0,0);

    setGradientPinPosition(getColorByHeight(),1,1);

    setGradientPinRightColor(getColorByHeight(),Color.blue,0);

    setGridCount(getO1MinorGrid(),1);
    setGridCount(getO2MinorGrid(),1);

    setGridStyle(getO1MajorGrid(),0);

    setLegendAutomatic(false);

    setLineWidth(getFrameSeparator(),2);

    setLineWidth(getQuadrantLine(),3);
    setLineWidth(getStock52WeekHighLine(),2);
    setLineWidth(getStock52WeekLowLine(),2);
    setLineWidth(getStockCloseTick(),2);
    setLineWidth(getStockMALine(),2);
    setLineWidth(getStockOpenTick(),2);
    setLineWidth(getX1AxisLine(),0);
    setLineWidth(getX1ZeroLine(),2);
    setLineWidth(getWaterfallLine(),2);
    setLineWidth(getY1ZeroLine(),2);
    setLineWidth(getY2ZeroLine(),2);

    setMarkerDisplay(true);

    setMarkerShape(getSpectralMarker(),0);

    setPieFeelerTextFormat(2);
    setPieLabelDisplay(1);
    // The chart background covers -16000 to +16000 on both axes. The other rectangles are placed
    // within that range.
    setRect(getChartBackground(),new Rectangle(-16000,-16000,32000,32000));
    setRect(getCurveFitEquationText(),new Rectangle(8000,0,8000,4000));
    setRect(getFootnote(),new Rectangle(860,-15426,14709,1574));
    setRect(getFrame(),new Rectangle(-10391,-7422,20800,17600));
    setRect(getLegendArea(),new Rectangle(-14180,-13600,25072,2063));
    setRect(getPieFrame(),new Rectangle(-11381,-10061,20800,22400));
    setRect(getSubtitle(),new Rectangle(-13278,12642,25806,1539));
    setRect(getTitle(),new Rectangle(-15340,14020,29850,1800));
    setRect(getY2Title(),new Rectangle(0,-15500,15000,2000));

    setReshapeEnable(true);

    setResizeBarMode(true);

    setRiserBarGroupSpacing(0);

    setScaleMax(getX1Axis(),100);
    setScaleMax(getY1Axis(),70);
    setScaleMax(getY2Axis(),80);

    setScaleMin(getX1Axis(),0);
    setScaleMin(getY1Axis(),0);
    setScaleMin(getY2Axis(),10);

    setShadowDisplay(getTitle(),false);

    // Text autofit sizes are kept between 50 and 1600.
    setTextAutofitMin(50);
    setTextAutofitMax(1600);

    setTextFormatPreset(getPieSliceLabel(),2);

    setTextJustHoriz(getDataText(),2);
    setTextJustHoriz(getFootnote(),2);
    setTextJustHoriz(getY1Label(),2);
    setTextJustHoriz(getY2Label(),2);

    setTextRotation(getY1Title(),1);
    setTextRotation(getY2Title(),2);

    setTransparentBorderColor(getLegendArea(),true);
    setTransparentBorderColor(getPieFrame(),true);

    setTransparentFillColor(getFrameSeparator(),true);
    setTransparentFillColor(getLegendArea(),true);
    setTransparentFillColor(getPieFrame(),true);

    setTextWrap(getTitle(),true);
    setTextWrap(getSubtitle(),true);
    setTextWrap(getFootnote(),true);
    setTextWrap(getO1Title(),true);
    setTextWrap(getO2Title(),true);
    setTextWrap(getY1Title(),true);
    setTextWrap(getY2Title(),true);
    setTextWrap(getX1Title(),true);

    setFontSize(getGroupScrollerEditLeft(),8);
    setFontSize(getGroupScrollerEditThumb(),8);
    setFontSize(getGroupScrollerEditRight(),8);
    setFontSize(getSeriesScrollerEditLeft(),8);
    setFontSize(getSeriesScrollerEditThumb(),8);
    setFontSize(getSeriesScrollerEditRight(),8);

	setO1LabelMargin(5);


    setEWTTextDirection();

	// Gantt and quality objects are set up last, after all the general defaults above.
	initGantt();
	initQualityObjects();
}
	
	
	
public void removeReferenceLineObject(IdentObj obj, int index )
{
	if ( null != m_ReferenceLines )
	{
		ReferenceLineObj	refLineObj  = null;
		Enumeration         enumeration = null;
		// Lines are matched by the axis object's ID and the line index together.
		int                 axisID      = obj.getObjectID();

		enumeration = m_ReferenceLines.elements();
		while ( enumeration.hasMoreElements() )
		{
			refLineObj = (ReferenceLineObj)enumeration.nextElement();
			if (    ( refLineObj.getAxisID()  == axisID )
			     && ( refLineObj.getIndex()   == index  )
		     	)
			{
				// The loop breaks right after the removal, so the enumeration never moves on over
				// the changed vector. Only the first line that matches both axis and index is
				// removed.
				m_ReferenceLines.removeElement(refLineObj);
				break;
			}
		}
		
		// The chart is recalculated whenever a reference-line list exists, even if nothing
		// matched. When the list is null, nothing happens at all.
		calc();
	}
	
}



}
