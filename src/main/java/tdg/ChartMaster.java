/*
 * Keeps chart layout settings in static fields shared by every instance (font sizes, legend mode,
 * label options, permissions) and forwards placement control to a PlaceDetect built from the
 * Perspective. The one-argument constructor creates the PlaceDetect at once. With the no-argument
 * constructor it is created only by PlaceDefaultElements, and until then every permit, max, PDE
 * and getter method that uses m_placeDetect throws a NullPointerException.
 */
package tdg;

import java.awt.Rectangle;

public class ChartMaster
{
	Perspective m_Perspective;
    PlaceDetect m_placeDetect		         = null;

    public static final int CM_LOCATION_BOTTOM   = 1;
    public static final int CM_LOCATION_LEFT     = 2;
    public static final int CM_LOCATION_RIGHT    = 3;
    public static final int CM_LOCATION_FLOAT    = -6;
    public static final int CM_LOCATION_AUTO     = 4;
    public static final int CM_LOCATION_CENTER   = 5;

    /**
     * These share the values 1 to 3 with the CM_LOCATION constants, but LOCATION_TOP equals
     * CM_LOCATION_AUTO, so the two sets cannot be used in place of each other.
     */
    public static final int LOCATION_BOTTOM        = 1;
    public static final int LOCATION_LEFT          = 2;
    public static final int LOCATION_RIGHT         = 3;
    public static final int LOCATION_TOP		   = 4;

    public static final int CM_LOCKED_LEFT       = 1;
    public static final int CM_LOCKED_RIGHT      = 2;
    public static final int CM_LOCKED_CENTER  	 = 3;
    public static final int CM_FLOAT  			 = 4;

    /**
     * These three sizes are the only ones setCMFontSizeVC accepts.
     */
    public final static int LARGE_FONT 		  = 12;
    public final static int MEDIUM_FONT 	  = 10;
    public final static int SMALL_FONT 		  = 8;

    public final static int TEXT_ALIGN_LEFT   = 1;
    public final static int TEXT_ALIGN_RIGHT  = 2;
    public final static int TEXT_ALIGN_CENTER = 3;

    public static boolean m_bAdjustFontPermission   = true;
    public static boolean m_bAdjustFramePermission  = true;

    public static int m_O1LabelFontSize  = MEDIUM_FONT;

    public final static int SKIP_NONE   = 0;
    public final static int SKIP_MANUAL = 2;

    public static int m_skipIncrement = 1;
    public static int m_rotateAngle   = 1;

    /**
     * These stay 0 until setCMFontSizeVC assigns them; because they are static, a value set
     * through any instance applies to all instances.
     */
    public static int m_FootNoteFontSize;
    public static int m_SubtitleFontSize;
    public static int m_TitleFontSize;

    /**
     * Static, so changing the legend mode through one ChartMaster changes it for every instance.
     */
    public static int m_LegendMode = CM_LOCATION_AUTO;

    public ChartMaster ()
    { }

    public ChartMaster (Perspective perspective)
    {
        m_Perspective     = perspective;
        m_placeDetect	 = new PlaceDetect(m_Perspective);
    }

    /**
     * Any size other than 8, 10 or 12, and any element outside 3 to 5, is ignored; for example,
     * (5, 12) sets the title size to 12, while (5, 11) changes nothing.
     */
    public void setCMFontSizeVC(int cmElement, int size)
    {
        switch(size)
        {
            case SMALL_FONT:
            case MEDIUM_FONT:
            case LARGE_FONT:
            {
                // element ids: 3 = footnote, 4 = subtitle, 5 = title
                switch(cmElement)
                {
                    case 3: ChartMaster.m_FootNoteFontSize  = size;
                    break;
                    case 4: ChartMaster.m_SubtitleFontSize = size;
                    break;
                    case 5: ChartMaster.m_TitleFontSize    = size;
                    break;
                    default: break;
                }
            }
        }
    }

    public void setCMAlign(int cmElement, int align)
    {
        switch(cmElement)
        {
            default: break;
        }
    }

    public void setCMRect(int cmElement, Rectangle r)
    {
    }

    /**
     * The old mode is read before it is overwritten so that calculateLegend receives it.
     * CM_LOCATION_AUTO, and every value other than LEFT, RIGHT or CENTER (including BOTTOM and
     * FLOAT), leaves the mode unchanged.
     */
    public void setCMLegendPosition(int pos)
    {
        int oldPos = getCMLegendMode();
        switch(pos)
        {
            case CM_LOCATION_AUTO   :
                break;
            case CM_LOCATION_LEFT   :
            case CM_LOCATION_RIGHT  :
            case CM_LOCATION_CENTER : setCMLegendMode(pos); calculateLegend(oldPos);
                break;
            default: break;
        }
    }

    public int getCMLegendMode()
    { return m_LegendMode; }

    public void setCMLegendMode(int mode)
    { m_LegendMode = mode; }


    public void calculateLegend(int oldMode)
    {
    }

    public void PlaceDefaultElements()
    {
        // Creates the PlaceDetect on demand, so an instance built with the no-argument constructor
        // gets one here with a null Perspective; after that the delegating methods can be called.
        if(m_placeDetect == null)
        { m_placeDetect = new PlaceDetect(m_Perspective); }
        if(m_placeDetect != null)
        { m_placeDetect.PlaceDefaultElements(); }
    }

    public void permitFrameResize(boolean val)
    { m_placeDetect.permitFrameResize(val); }

    public void permitO1LabelRotate(boolean val)
    { m_placeDetect.permitO1LabelRotate(val); }

    public void permitO1LabelFontChange(boolean val)
    { m_placeDetect.permitO1LabelFontChange(val); }

    public void permitO1LabelSkip(boolean val)
    { m_placeDetect.permitO1LabelSkip(val); }

    public void permitO1LabelTruncation(boolean val)
    { m_placeDetect.permitO1LabelTruncation(val); }

    public void permitO1LabelWrap(boolean val)
    { m_placeDetect.permitO1LabelWrap(val); }

    public void maxO1Font(int val)
    { m_placeDetect.maxO1Font(val); }

    public void permitLegendAdjustment(boolean val)
    { m_placeDetect.permitLegendAdjustment(val); }

    public void permitTitleSubFootAdjustment(boolean val)
    { m_placeDetect.permitTitleSubFootAdjustment(val); }

    public void permitY1TitleAdjustment(boolean val)
    { m_placeDetect.permitY1TitleAdjustment(val); }

    public void permitY2TitleAdjustment(boolean val)
    { m_placeDetect.permitY2TitleAdjustment(val); }

    public void permitO1TitleAdjustment(boolean val)
    { m_placeDetect.permitO1TitleAdjustment(val); }

    /**
     * These getters read PlaceDetect fields directly and compute nothing here.
     */
    public int getMaximumTruncHeight()
    { return m_placeDetect.m_nMaxTruncHeight; }

    public int AvailableHeight()
    { return m_placeDetect.m_AvailableHeight;}

    public int getMaximumTruncWidth()
    { return m_placeDetect.m_nMaxTruncWidth; }

    public int getTruncationLines()
    { return m_placeDetect.m_nLines; }

    public boolean getPDE()
    { return m_placeDetect.m_bPDE; }

    public void setPDE(boolean val)
    { m_placeDetect.setPDE(val); }

    public int AvailableWidth()
    {return m_placeDetect.m_nAvailableWidth;}

    public Rectangle getSpaceAvailableEx()
    {return m_placeDetect.getSpaceAvailableEx();}
}
