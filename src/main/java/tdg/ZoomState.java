package tdg;

import java.io.Serializable;

/* -------------------------------------*
 *            ZoomState                 *
 *
 * This class encapsulates
 *     a) the axis values that defines the "zoomed" area for the
 *        ZoomStateList's zooms History.List
 *     b) The ordinal axes ranges
 * --------------------------------------*/

public class ZoomState implements Serializable {
    
    // -----------------------
    // Construction Data
    // -----------------------
    
    // An instance of this class that represents the UNZOOMED state
    // Client's can at least test for this as well as Null for the UnZoomed state.
    static final public ZoomState UNZOOMED = new ZoomState();
    
    // Flag is defensive programming.  It stays false until ChartFrame is
    // called, so the UNZOOMED instance can only respond to methods whose
    // return avoids dealing with the iternal data.
    protected boolean m_bZoomed = false;
    
    // An indicator of which axes's are valid for this charts graph type.
    // This probably is just a convience to the client
    protected AxisDescriptor m_AxisDescriptor;
    
    // Current Axis Scale Information.
    protected double m_fMin_X1;
    protected double m_fMax_X1;
    protected double m_fMin_Y1;
    protected double m_fMax_Y1;
    protected double m_fMin_Y2;
    protected double m_fMax_Y2;
    
    // Current Ordinal Axis information
    protected int m_nViewGroups;
    protected int m_nGroupOffset;
    protected int m_nViewSeries;
    protected int m_nSeriesOffset;
    
    //  -----------------------
    //  Construction Methods
    //  -----------------------
    
    public void ChartFrame( double fMin_X1, double fMax_X1,
                            double fMin_Y1, double fMax_Y1,
                            double fMin_Y2, double fMax_Y2,
                            int nViewGroups, int nGroupOffset,
                            int nViewSeries, int nSeriesOffset,
                            AxisDescriptor ad)
    {
        // This is the only place m_bZoomed becomes true. It must never be called on the shared
        // UNZOOMED instance, or every holder of that instance would see it as zoomed.
        m_bZoomed = true;
        
        this.m_AxisDescriptor = ad;
        // Save incoming data item values
        this.m_fMin_X1 = fMin_X1;
        this.m_fMax_X1 = fMax_X1;
        this.m_fMin_Y1 = fMin_Y1;
        this.m_fMax_Y1 = fMax_Y1;
        this.m_fMin_Y2 = fMin_Y2;
        this.m_fMax_Y2 = fMax_Y2;
        this.m_nViewGroups = nViewGroups;
        this.m_nGroupOffset = nGroupOffset;
        this.m_nViewSeries = nViewSeries;
        this.m_nSeriesOffset = nSeriesOffset;
    }
    
    /* -------------------------------------
     * Respond the OrdinalAxisFragment if there
     * are ordinal axes and if the is a valid axis
     * for this chart type otherwise null.
     ---------------------------------------*/
    
    public OrdinalAxisFragment getOrdinalAxisFragment( int nWhichAxis )
    {
        OrdinalAxisFragment retval = null;
        // Until ChartFrame runs the axis fields hold defaults, so both getters refuse to answer.
        if( !m_bZoomed )
            throw new AssertionException( "UNZOOMED can't respond to getOrdinalAxisFragment" );
        switch( nWhichAxis )
        {
            // Axis 5 reads the group window and axis 6 the series window. Any other ID throws
            // rather than returning null.
            case 5:
                // Gives null, not an exception, when the chart type lacks this axis.
                if( m_AxisDescriptor.hasO1())
                    retval = new OrdinalAxisFragment( m_nViewGroups, m_nGroupOffset );
                break;
            case 6:
                if( m_AxisDescriptor.hasO2() )
                    retval = new OrdinalAxisFragment( m_nViewSeries, m_nSeriesOffset );
                break;
            default:
                throw new AssertionException( "ZoomState.getOrdinalAxisFragment: Unknown axis ID = "+
                                              nWhichAxis );
        }
        return retval;
    }
    
    /* -----------------------------------------------------
     * Return the MinMaxObj value stored for this zoom.      *
     * It is null if the axis is not present for this chart; *
     * an unknown axis identifier throws.                    *
     ------------------------------------------------------*/
    public MinMaxObj getScaleMinMax( int nWhichAxis )
    {
        MinMaxObj retval = null;
        
        if( !m_bZoomed )
            throw new AssertionException( "UNZOOMED can't respond to getScaleMin" );
        switch( nWhichAxis)
        {
            // Only IDs 0, 1 and 7 are scale axes here, and each maps to its own stored min and max
            // pair.
            case 0 :
                if( m_AxisDescriptor.hasY1() )
                    retval = new MinMaxObj(m_fMin_Y1,m_fMax_Y1);
                break;
            case 1 :
                if( m_AxisDescriptor.hasY2() )
                    retval = new MinMaxObj(m_fMin_Y2,m_fMax_Y2);
                break;
            case 7 :
                if( m_AxisDescriptor.hasX1() )
                    retval = new MinMaxObj(m_fMin_X1,m_fMax_X1);
                break;
            default:
                throw new AssertionException( "ZoomState.getScaleMin: Unknown axis ID = "+
                                              nWhichAxis );
        }
        // A new MinMaxObj is built on every call, so changing its flag leaves this state
        // untouched.
        if( retval != null )
            retval.setDataDerived( false );
        return retval;
    }
    
    /* -----------------------------------------------------
     * Return whether the state is zoomed or not.            *
     ------------------------------------------------------*/
    public boolean isZoomed()
    {
        return m_bZoomed;
    }
    
    public String toString()
    {
        String retval;
        // Only X1 and Y1 appear; Y2 and the ordinal fields are left out.
        if( m_bZoomed )
            retval = "[X1: ("+ m_fMin_X1 + ", " + m_fMax_X1 +
            "), Y1: (" + m_fMin_Y1 + ", " + m_fMax_Y1 + ")]";
        else
            retval = "UNZOOMED state";
        return retval;
    }
}
