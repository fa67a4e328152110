package tdg;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import tdg.data.in.TDGDataCallbackIF;
import tdg.data.in.TDGDataGrid;
import tdg.data.in.TDGDataGridPieBar;
import tdg.data.in.TDGPreScaleIF;
import tdg.draw.DetObj;
import tdg.draw.Detectiv;
import tdg.draw.IdentObj;
import tdg.draw.ToolTips;
import tdg.event.TDGErrorListener;
import tdg.event.TDGListener;
import tdg.net.TDGRelativeURL;
import tdg.utilities.TDGTimer;

/**
 * A container for all of the elements that make
 * up a chart.
 * 
 * @see PerspectiveBase 
 */

public class Perspective extends PerspectiveBase implements Serializable,
                                     MouseListener, MouseMotionListener, TDGListener,
                                     TDGErrorListener, ActionListener, KeyListener
{
	/**
	 * Used by setDataFromSQL and setLocale, so it must be assigned before either of them logs.
	 */
	static CategoryIF LOG;
  // Locale elements
  protected Locale     m_Locale = null;
  public ResourceBundle PFJRes = null;
	
	ToolTips                  m_ToolTipPanel  = null;
    protected DataStorage     m_DataStorage;
    protected DataStorage     m_DataStorageOrig;
    protected VC              m_VC;
    protected Detectiv        m_Detectiv;
    protected Zoom            m_Zoom;
    protected ScrollData      m_ScrollData;
    protected ScrollLegend    m_ScrollLegend;
    protected TDGDataSampler  m_DataSampler = null;
    protected TDGTimer        m_ToolTipTimer;
    
    //------------------------- Callback objects -----------------------------
    protected TDGNestedLabel            m_O1LabelCallback = null;
    protected BadDogCallback  		    m_BadDogCallback = null;
    protected TDGDataGrid         	    m_DataGrid = null;
    protected TDGDataCallbackIF         m_TrueDataCallback = null;
    protected NumberFormatCallBack      m_NumFormatCallBack = null;
    protected ToolTipCallBack           m_ToolTipCallBack = null;
    //------------------------------------------------------------------------

    // ---------------------------------------------------------------
    // Returns true if the border color of the first selected object
    // is transparent.
    //----------------------------------------------------------------
    public boolean isSelectionBorderColorTransparent()
    {
    	DetObj node = m_selList.firstDetObjElement();
    	if( node != null ) {
    		return node.getBlackBox().getTransparentBorderColor();
    	}
    	return false;
    }        
    /** 
    * Selects the given object. If the object is 
    * null then the selection is cleared. 
    */
   public void setSelection( IdentObj obj )
   {
   		setSelection( obj, false, false );
   }
   /** 
    * Selects the given object. If the object is 
    * null then the selection is cleared. 
    * @param obj The object to be selected.
    * @param multi If this variable is set to true, then multiple
    * objects may be selected.
    */
   public void setSelection( IdentObj obj, boolean multi )
   {
   		setSelection( obj, multi, false );
   }
		 
   /**
    * Called to clear all of the highlights.
    */
    public void setNoSelection()
    {
     if (m_selList == null || m_Detectiv == null || m_VC == null)
      return;
     m_selList.clear( getGraphics(), m_VC );
    }          
   /** 
    * Selects the given object. If the object is 
    * null then the selection is cleared, unless multi is set. 
    * @param obj The object to be selected.
    * @param multi If this variable is set to true, then multiple
    * objects may be selected.
    * @param disappear Set to true to make the object disappear immediately.
    */
	public void setSelection( IdentObj obj, boolean multi, boolean disappear )
	{
		// Does nothing until the selection list, m_Detectiv and m_VC all exist.
		if( m_selList == null || m_Detectiv == null || m_VC == null )
			return;
		// A null object clears the selection only in single mode. With multi set, it does nothing.
		if 	( obj == null ) {
			if( !multi ) {
				m_selList.clear( getGraphics(), m_VC );
			}
		} else {
			DetObj node = m_Detectiv.findNodeOf( obj );
			// Objects with no node in m_Detectiv are ignored, and no recalculation is requested.
			if( node != null ) {
				if( !multi && !disappear ) {
					m_selList.add( getGraphics(), node, multi, disappear, 1, m_VC );
				} else {
					m_selList.add( getGraphics(), node, multi, disappear, 3, m_VC );
				}
				needRecalc();
			}
		}
	}
   /** 
    * Method to set several items as selected. 
    * @param vec A vector of IdentObj objects to be selected.
    */
   public void setSelection( Vector vec )
   {
    	int max = vec.size();
    	// Each item is added with multi set, so the existing selection is kept. Items that are not
    	// IdentObj are skipped. A null vector throws NullPointerException.
    	for( int nX = 0; nX < max; nX++ ) {
    		Object obj = vec.elementAt( nX );
    		if( obj instanceof IdentObj ) {
    			setSelection( (IdentObj)obj, true, false );
    		}
    	}
    }

   /**
    * Returns a vector holding a SelectionObj for each
    * selected object.
    */
   public Vector getSelection()
   {
   		Vector vecIO = new Vector();
   		// One SelectionObj per selected node, in list order. The vector is empty when nothing is
   		// selected.
   		for( DetObj node = m_selList.firstDetObjElement(); 
   				node != null;
   					node = m_selList.nextDetObjElement() )
   		{
   			vecIO.addElement( new SelectionObj(node) );
   		}
   		return vecIO;
   }


   /** 
    * Called to retrieve the fillColor of the currently
    * selected object. This method will always return
    * the FillColor of the first object in the selection
    * list.  If no object is selected then the method will
    * return Color.white.
    * @return Returns the Color selected.
    */
    public Color getSelectionFillColor()
    {
    	DetObj node = m_selList.firstDetObjElement();
    	if( node != null ) {
    		return node.getBlackBox().getFillColor();
    	}
    	return Color.white;
    }
       
/**
    * Called to retrieve the borderColor of the currently
    * selected object.  This method will always return
    * the BorderColor of the first object in the selection
    * list.  If no object is selected then the method will
    * return Color.black.
    * @return Returns the Color selected.
    * 
     * @see getSelectionFillColor
    */
    public Color getSelectionBorderColor()
    {
    	DetObj node = m_selList.firstDetObjElement();
    	if( node != null ) {
    		return node.getBlackBox().getBorderColor();
    	}
    	return Color.black;
    }
      
/**
    * Called to retrieve the lineWidth of the currently
    * selected object.  This method will always return
    * the LineWidth of the first object in the selection
    * list.  If no object is selected then the method will
    * return zero.
    * @return Returns the size of the stroke.
    * 
     * @see getSelectionFillColor
    */
    public int getSelectionLineWidth()
    {
    	DetObj node = m_selList.firstDetObjElement();
    	if( node != null ) {
    		return getLineWidth( node.getIdentID() );
    	}
    	return 0;
    }
    
	/**
	 * Sets a call back object that customizes ToolTip display.
	 * @see setNumberFormatCallBack
	 */
	public void setToolTipCallBack( ToolTipCallBack callback )
	{
		m_ToolTipCallBack = callback;
	}
	/**
	 * Returns the ToolTipCallBack Object.
	 */
	public ToolTipCallBack getToolTipCallBack()
	{
		return m_ToolTipCallBack;
	}
	/**
	 * Returns true if the CallBack object is set.
	 */
	public boolean isToolTipCallBack()
	{
		return (m_ToolTipCallBack != null? true : false );
	}
	/*****************************************************
	 * Sets a call back object that customizes the number 
	 * format for value labels. The callback's init method
	 * is called with this Perspective.
	 * @see setToolTipCallBack
	 */
	public void setNumberFormatCallBack( NumberFormatCallBack callback )
	{
		m_NumFormatCallBack = callback;
		// A null callback just clears the setting. A non-null one is initialised with this
		// Perspective right away.
		if( m_NumFormatCallBack != null && m_NumFormatCallBack instanceof NumberFormatCallBack ) {
			m_NumFormatCallBack.init( this );
		}
	}
	 
	/**
	 * Returns the NumberFormatCallBack Object.
	 */
	public NumberFormatCallBack getNumberFormatCallBack()
	{
		return m_NumFormatCallBack;
	}
	
	/**
	 * Check to see if the Number Format CallBack Object is attached.
	 */
	public boolean isNumberFormatCallBack()
	{
		return (m_NumFormatCallBack != null? true : false );
	}
   /*****************************************************
    * Sets the O1Label callback.
    */
    public void setO1LabelCallback( TDGNestedLabel callback )
    {
    	m_O1LabelCallback = callback;
    }

    /**
    * Returns the O1LabelCallBack object.
     */
	public TDGNestedLabel getO1LabelCallBack()
	{
		return m_O1LabelCallback;
	}
	
	/*****************************************************
    * Sets the BadDog callback.
    */
    public void setBadDogCallback( BadDogCallback callback )
    {
    	m_BadDogCallback = callback;
    }   
/**
    * Returns the BadDogCallBack object.
     */
	public BadDogCallback getBadDogCallBack()
	{
		return m_BadDogCallback;
	}

	/*****************************************************
	 * TrueData callbacks are not supported; the argument
	 * is ignored.
	 */
	public void setTrueDataCallback( TDGDataCallbackIF callback )
	{
	}
	/*****************************************************
	 * Returns the TrueDataCallback object.
	 */
	public TDGDataCallbackIF getTrueDataCallback()
	{
		return m_TrueDataCallback;
	}
	/*****************************************************
	 * Checks both the m_TrueDataCallBack object and the
	 * DataGrid Callback object for the existance
	 * of a TDGPreScaleIF interface.
	 */
	public TDGPreScaleIF getPreScaleCallback()
	{
		TDGPreScaleIF filter = null;
		// Check for a m_TrueDataCallBack object --Extra Level of indirection--
		if( m_TrueDataCallback != null ) {
			if( m_TrueDataCallback instanceof TDGPreScaleIF ) {
				filter = (TDGPreScaleIF)m_TrueDataCallback;
			}
		} else if( m_DataGrid != null ) {
			if( m_DataGrid instanceof TDGPreScaleIF ) {
				filter = (TDGPreScaleIF)m_DataGrid;
			}
		}
		return filter;
	}
		
	/*******************************************************************
	 * Deletes a series and its label.
     */
    public void deleteSeries( int series )
    {
    	// Nothing happens, not even a recalc, when no Access is available.
    	Access acc = getAccess();
    	if( acc != null ) {
    		acc.deleteSeries( series );
    		
    		// Remove the label.
    		if( m_seriesLabels.size() > series ) {
    			m_seriesLabels.removeElementAt( series );
    		}
    		needRecalc();
    	}
    }
    /*******************************************************************
	 * Deletes a group and its label.
     */
    public void deleteGroup( int group )
    {
    	Access acc = getAccess();
    	if( acc != null ) {
    		acc.deleteGroup( group );
    		
    		// Remove the label.
    		if( m_groupLabels.size() > group ) {
    			m_groupLabels.removeElementAt( group );
    		}
    		needRecalc();
    	}
    }

	/**
	 * Sets a data grid as the callback source for data.
	 *
	 * @param grid A class that implements this interface.
	 */
   	 public void setDataFromCallBack(TDGDataGrid grid)
     {
   	   m_DataGrid = grid;
     }
	/**
	 * Returns the DataGrid object.
	 * @return tdg.data.in.TDGDataGrid
	 */
	public TDGDataGrid getDataGridCallback()
	{
		return m_DataGrid;
	}
	/**
	 * Method that allows DataGrid subclasses to return data
	 * with series and groups switched.
	 * @see setSeriesAreRows
     */
    public void setDataFromDataGrid(TDGDataGrid grid)
    {
		int rows    = grid.getRows();
		int columns = grid.getColumns();

		// Cell data and labels are copied only when no true-data callback is present. The titles
		// below are copied either way.
		if( m_TrueDataCallback == null ) {
			clearDataStorage();
			// Set the rows and columns.
			m_DataStorage.setGridSize( rows, columns );

			Object data;
			for( int nX = 0; nX < rows; nX++ )
			{
				for( int nY = 0; nY < columns; nY++ )
				{
					data = grid.getValue(nX,nY);
					m_DataStorage.setData( nX, nY, data );
				}
			}
	
			for( int nX = 0; nX < rows; nX++ )
			{
				// Rows are always loaded as series and columns as groups. swapLabels below
				// exchanges them when series are not rows.
				setSeriesLabel( nX, grid.rowLabel( nX ) );
			}
			for( int nY = 0; nY < columns; nY++ )
			{
				setGroupLabel( nY, grid.columnLabel( nY ) );
			}
			// Last indices, not counts: a 3 x 4 grid gives setDataRange(2, 3).
			setDataRange( rows-1, columns-1 );
		}

		setTextString( getTitle(),       grid.getTitle() );
		setTextString( getSubtitle(),    grid.getSubtitle() );
		setTextString( getFootnote(),    grid.getFootnote() );
		setTextString( getX1Title(),     grid.getX1AxisTitle() );
		setTextString( getY1Title(),     grid.getY1AxisTitle() );
		setTextString( getO1Title(),     grid.getO1AxisTitle() );
		setTextString( getO2Title(),     grid.getO2AxisTitle() );
		setTextString( getY2Title(),     grid.getY2AxisTitle() );

        if( grid instanceof TDGDataGridPieBar ) {
			setPieBarLabelString( ((TDGDataGridPieBar)grid).getPieBarLabel() );
        }
		if( getSeriesAreRows() == false ) {
			swapLabels();
		}
		if( m_chart != null ) {
			m_chart.updateAccess();
		}
		// The grid is kept as the data callback only after everything has been loaded from it.
		m_DataGrid = grid;
	}

	/******************************************************************************
	 * Runs a query on the given statement and turns the ResultSet into a chart.
	 * SQL errors are logged.
	 * 
	 * @param sql The query to run.
	 * @param stmt The statement used to run the query.
	 */
   public void setDataFromSQL( String sql, Statement stmt )
   {   
	   try {
			ResultSet rs = stmt.executeQuery(sql);
			setDataFromResultSet( rs );
			rs.close();
	   } catch( SQLException sqle ) {
	       LOG.warn("\n*** SQLException caught ***\n");
	       // Walks the chained exceptions so every driver message is logged, not just the first.
	       while( sqle != null ) {
	            LOG.warn("SQLState: " + sqle.getSQLState());
	            LOG.warn("Message:  " + sqle.getMessage());
	            LOG.warn("Vendor:   " + sqle.getErrorCode());
	            LOG.warn("");
	            sqle = sqle.getNextException();
	       }
	   } catch( Exception e ) {
	   			e.printStackTrace();
	   }   	   
   }    
   /******************************************************************************
	 * Reads the data from a JDBC ResultSet and turns it into a chart.  The first
	 * column is intepreted as the series label if it is a string or as a group lable
	 * if it is a number.  Additional columns are the returned data and must be
	 * numeric.
	 * 
	 * @param rs The ResultSet to read.
	 * @throws SQLException if a column after the first is not numeric.
	 */
   public void setDataFromResultSet( ResultSet rs ) throws SQLException
   {
		ResultSetMetaData rsmd = rs.getMetaData();
		int					rsmisc = rsmd.getColumnCount();

		// Okay, see if the data is kosher so we don't get garbage part way through.
		for( int nColumn = 2; nColumn <= rsmisc; nColumn++ ) {
			// Only columns 2 onward are checked, since column 1 may be text or numeric. Failing
			// here leaves the current data untouched, because storage is cleared only after this
			// check.
			if( isSQLTypeNumeric( rsmd.getColumnType(nColumn) ) == false ) {
				throw new SQLException( "Cannot process query of this type.","0100");
			}
		}
		
		clearDataStorage();
		// With a numeric first column, every column is data and becomes a group, and no series
		// labels are set. Otherwise column 1 gives one series label per row and groups start at
		// column 2. Example: columns Region, Q1, Q2 give group Q1 at 0 and Q2 at 1.
		if( isSQLTypeNumeric( rsmd.getColumnType(1) ) == true ) {
			// Columns are names, rows are numbers.
			for( int nColumn = 1; nColumn <= rsmisc; nColumn++ ) {
				setGroupLabel( nColumn-1, rsmd.getColumnLabel(nColumn) );
			}
		} else {
			// Columns are numbers, rows are names
			for( int nColumn = 2; nColumn <= rsmisc; nColumn++ ) {
				setGroupLabel( nColumn-2, rsmd.getColumnLabel(nColumn) );
			}
		}

		int nRow = 0;
		if( isSQLTypeNumeric( rsmd.getColumnType(1) ) == true ) {
			// Columns are names, rows are numbers.
			while( rs.next() ) {
				for( int nColumn = 1; nColumn <= rsmisc; nColumn++ ) {
					setData( nRow, nColumn-1, rs.getDouble( nColumn ) );
				}
				nRow++;
			}
			// The range is given as last indices. Three rows with four numeric columns give
			// setDataRange(2, 3). An empty result gives a last row of -1.
			setDataRange( nRow-1, rsmisc-1 );
		} else {
			// Columns are numbers, rows are names
			while( rs.next() ) {
				setSeriesLabel( nRow, rs.getString( 1 ) );
				for( int nColumn = 2; nColumn <= rsmisc; nColumn++ ) {
					setData( nRow, nColumn-2, rs.getDouble( nColumn ) );
				}
				nRow++;
			}
			// Same rule with the label column left out: Region, Q1, Q2 over three rows gives
			// setDataRange(2, 1).
			setDataRange( nRow-1, rsmisc-2 );
		}
   }    
	
	/******************************************************************************
	 * Checks to see if a SQL type is numeric.
	 * 
	 * @param type, The SQL signifier of the data type
	 * @return true if SQL type is a number.
	 */
   public boolean isSQLTypeNumeric(int type)
   {
		switch( type ) {
		  case java.sql.Types.DOUBLE:
		  case java.sql.Types.NUMERIC:
		  case java.sql.Types.DECIMAL:
		  case java.sql.Types.FLOAT:
		  case java.sql.Types.REAL:
		  case java.sql.Types.INTEGER:
		  case java.sql.Types.SMALLINT:
		  case java.sql.Types.TINYINT:
		  return true;
    	  default:
    	  return false;
    	}
    }
    
	/******************************************************************************
	 * Checks to see if a SQL type is a string.
	 * 
	 * @param type, The SQL signifier of the data type
	 * @return true if SQL type is a string.
	 */
   public boolean isSQLTypeString(int type)
   {
		switch( type ) {
		  case java.sql.Types.LONGVARCHAR:
		  case java.sql.Types.CHAR:
		  case java.sql.Types.VARCHAR:
		  return true;
    	  default:
    	  return false;
    	}
    }

   /**
    * Called to toggle the UseSampleData attribute.
    */
   public void setUseSampleData( boolean mode )
   {
            putToLook(IdentObj.GLOBAL, Attr.UseSampleData, new Boolean( mode ));
            // Turning sample data off clears the data and the text of every title. The axis titles
            // are also hidden, while the title, subtitle and footnote stay displayed. Turning it
            // on rebuilds through init().
            if (!mode)
            {
                clearDataStorage();

                removeFromLook(getTitle(),Attr.TextString);
                removeFromLook(getSubtitle(),Attr.TextString);
                removeFromLook(getFootnote(),Attr.TextString);
                removeFromLook(getY1Title(),Attr.TextString);
                setDisplay(getY1Title(), false);
                removeFromLook(getY2Title(),Attr.TextString);
                setDisplay(getY2Title(), false);
                removeFromLook(getO1Title(),Attr.TextString);
                setDisplay(getO1Title(), false);
                removeFromLook(getO2Title(),Attr.TextString);
                setDisplay(getO2Title(), false);
                removeFromLook(getX1Title(),Attr.TextString);
                setDisplay(getX1Title(), false);
            } else {
            	init();
            }
            needRecalc();
            return;
   }

    /**
     * Reads the chart data from the given URL, resolved relative
     * to this Perspective.
     */
	public void setDataFileURL( String name ) throws AssertionException
	{
		URL url = null;
		InputStream is = null;

        try
        {
            // The name is resolved through TDGRelativeURL against this Perspective. A malformed
            // name or a read failure is printed and the method returns.
            url = TDGRelativeURL.getURL( this, name );
        } catch( MalformedURLException murle )
        {
        	murle.printStackTrace();
        	return;
        }
		try
		{
			is = url.openStream();
			setDataStream( is );
		  	is.close();
		} catch( Exception e ) {
			e.printStackTrace();
		  	return;
		}
	}
	
	/**
	 * Reads comma or tab separated chart data from the stream. The first
	 * row and column hold labels unless the first token is a number.
	 */
	public void setDataStream( InputStream is ) throws AssertionException
	{
		int nRow;
		int nColumn;
		boolean bFirstRow;
	    boolean bFirstColumn;
	    boolean bDirSet;
	    boolean bEndOfLine;
	    boolean bIsLabel;
	    
	    // Without a chart, nothing is read and the stream is left unconsumed.
	    if (m_chart == null)
	        return;
	    
        // Loading real data switches sample data off, so the stream's values are not mixed with
        // the sample set.
        if(getUseSampleData())
        {
            putToLook(IdentObj.GLOBAL, Attr.UseSampleData, Boolean.FALSE);
            clearDataStorage();
        }
        
		try {
			BufferedReader isr = new BufferedReader(new InputStreamReader( is ) );
			boolean bContinue = true;
			bDirSet	= false;
			bFirstRow = true;
			bFirstColumn = true;
			bEndOfLine = true;
			bIsLabel = true;

			nRow = 0;
			nColumn = 0;
            
            int nSeries = 0;
            int nGroup = 0;

			// The first token of the stream only fixes the layout. A leading word "DOWN" makes
			// columns the series. Any other word, or a leading separator, makes rows the series. A
			// leading number means the file has no labels at all.
			StreamTokenizer st = new StreamTokenizer(isr);
			// End of line must come back as its own token, since row counting and the first-column
			// flag are driven from TT_EOL.
			st.eolIsSignificant( true );
            // Tab (character 9) and comma become single-character tokens, so they act as cell
            // separators instead of whitespace.
            st.ordinaryChar(9);
            st.ordinaryChar(',');
  	
            clearDataStorage();

			// Any character not handled below lands in the default branch and stops the loop, and
			// the check after the loop then reports the format as bad. Quoted text arrives with
			// ttype set to the quote character and is treated like a word.
			do {
				switch( st.nextToken() )
				{
					// While labels are in use, the header line does not advance nRow, so the first
					// data line lands in row 0. Example: "DOWN,A,B" then "S1,1,2" gives series
					// labels A and B, group label S1, and data (0,0)=1 and (0,1)=2.
					case StreamTokenizer.TT_EOL:
						if( bIsLabel == true ) {
							if( bFirstRow == false ) {
								nColumn = 0;
								nRow++;
							}
						} else {
							nColumn = 0;
							nRow++;
						}
						bFirstRow = false;
						bFirstColumn = true;
						bEndOfLine = true;
						break;
						
					case StreamTokenizer.TT_NUMBER:
						bEndOfLine = false;
						if( bDirSet != true ) {				// a leading number means there are no labels
							bDirSet = true;
							// There is no header row from here on, so every end of line advances
							// the row.
							bIsLabel = false;
							setSeriesAreRows( true );
							m_DataStorage.setData( nRow, nColumn, (double)st.nval );
							nColumn++;
						} else if( bIsLabel == true ) {
							if( bFirstRow == true ) {
								if( getSeriesAreRows() == true ) {
									// Numeric labels are turned into text with TDGNumberFormat
									// before being stored.
									setGroupLabel( nGroup++, TDGNumberFormat.toString( this, 1, st.nval,""));
								} else {
									setSeriesLabel( nSeries++, TDGNumberFormat.toString( this, 1, st.nval,""));
								}
							} else if( bFirstColumn == true ) {
								if( getSeriesAreRows() == true ) {
									setSeriesLabel( nSeries++, TDGNumberFormat.toString( this, 1, st.nval,""));
								} else {
									setGroupLabel( nGroup++, TDGNumberFormat.toString( this, 1, st.nval,""));
								}
							} else {
								m_DataStorage.setData( nRow, nColumn, (double)st.nval );
								nColumn++;
							}
						} else {
							m_DataStorage.setData( nRow, nColumn, (double)st.nval );
							nColumn++;
						}
						break;
						
					case StreamTokenizer.TT_WORD:
					case '"':
					case '\'':
						bEndOfLine = false;
						if( bDirSet != true ) {				// first token sets the direction
							bDirSet = true;
							// Only the exact word DOWN selects columns as series. The direction
							// word itself is never stored as a label.
							if( st.sval.equals("DOWN") ) {
								setSeriesAreRows( false );
							} else {
								setSeriesAreRows( true );
							}
						} else if( bIsLabel == true ) {
							if( bFirstRow == true ) {
								if( getSeriesAreRows() == true ) {
									setGroupLabel( nGroup++, st.sval );
								} else {
									setSeriesLabel( nSeries++, st.sval );
								}
							} else if( bFirstColumn == true ) {
								if( getSeriesAreRows() == true ) {
									setSeriesLabel( nSeries++, st.sval );
								} else {
									setGroupLabel( nGroup++, st.sval );
								}
							} else {
								// In a data cell the word "null" becomes an empty cell and "NaN"
								// becomes Double.NaN. Any other word is stored as a string.
								if( st.sval.equals("null") )
								{
									m_DataStorage.setData( nRow, nColumn, null );
								} else if( st.sval.equals("NaN") ){
									m_DataStorage.setData( nRow, nColumn, (new Double( Double.NaN )).doubleValue() );
								} else {
									m_DataStorage.setData( nRow, nColumn, ( st.sval ) );
								}
								nColumn++;
							}
						} else {
							if( st.sval.equals("null") )
							{
								m_DataStorage.setData( nRow, nColumn, null );
							} else if( st.sval.equals("NaN") ){
								m_DataStorage.setData( nRow, nColumn, (new Double( Double.NaN )).doubleValue() );
							} else {
								m_DataStorage.setData( nRow, nColumn, ( st.sval ) );
							}
							nColumn++;
						}
						break;
						
					// bEndOfLine means the previous token was a line break or a separator. A
					// separator seen while it is set records an empty cell, either an empty label
					// or a null value. A separator after a value only sets the flag. bFirstColumn
					// is cleared here, so only the cell before a line's first separator is a row
					// label.
					case ',':
					case '\t':
						if( bDirSet != true ) {				// a leading separator means no direction token
							bDirSet = true;
							setSeriesAreRows( true );
							bEndOfLine = true;
						} else if( bEndOfLine == true ) {
							// two separators in a row: an empty cell
							if( bIsLabel == true ) {
								if( bFirstRow == true ) {
									if( getSeriesAreRows() == true ) {
										setGroupLabel( nGroup++, "" );
									} else {
										setSeriesLabel( nSeries++, "" );
									}
								} else if( bFirstColumn == true ) {
									if( getSeriesAreRows() == true ) {
										setSeriesLabel( nSeries++, "" );
									} else {
										setGroupLabel( nGroup++, "" );
									}
								} else {
									m_DataStorage.setData( nRow, nColumn, null );
									nColumn++;
								}
							} else {
								m_DataStorage.setData( nRow, nColumn, null );
								nColumn++;
							}
						} else {
							bEndOfLine = true;
						}
						bFirstColumn = false;
						break;
						
					default:
						bContinue = false;
				}
			}  while( st.ttype != StreamTokenizer.TT_EOF && bContinue );

			if( st.ttype != StreamTokenizer.TT_EOF ) {
				/* Stopped on an unexpected token. */
				throw new AssertionException( "Data File Format BAD... Token = " + st.toString() );
            }
            // The range is taken from what was stored rather than from the row and column
            // counters.
            setDataRangeToExtent();
            if( m_chart != null ) {
            	m_chart.updateAccess();
            }
		} catch( Exception e ) {
			e.printStackTrace();
		}

	}


	//----------------------------------------------------------------------
	//               Localization support methods and initializers.
	//----------------------------------------------------------------------
	/**
	* Method to set the Locale of the Perspective and load the
	* PFJRes resource bundle for it.
	*/
	public void setLocale(Locale l)
	{
		// instanceof is false for null, so a null locale is ignored.
		if (l instanceof Locale)
		{
				super.setLocale(l);
			m_Locale = l;
			try {
				// If the bundle is missing, PFJRes keeps its earlier value, which may be null.
				PFJRes = ResourceBundle.getBundle("tdg.TDGResources", m_Locale);
			} catch( MissingResourceException m ) {
				LOG.error( "Missing ResouceException: No Recovery." );
			}
			repaint();
		}
	}

	/**
	* Method to retrieve the Locale of the Perspective.  The locale may
	* reflect the locale of the user's machine, or the one set
	* using setLocale(Locale).
	*/
	public Locale getLocale()
	{
		// Falls back to the component's own locale until setLocale stores one.
		if (m_Locale == null)
			return super.getLocale();
		else
		return m_Locale;
	}

	/*****************************************************
	 * Insures that the ToolTip timer is stopped on destruction.
    */
    protected void finalize() throws Throwable
    {
		if( m_ToolTipTimer != null ) {
			m_ToolTipTimer.stop();
			m_ToolTipTimer.finalize();
			m_ToolTipTimer = null;
		}
		super.finalize();
	}

    /**
     * Method called when a TDGListener should be added to this
     * object.
     */
    public void startListeners()
    {
		addPerspectiveListener( this );
		m_ErrorManager.addErrorListener(this);
	}
     /**
      * Method called when a TDGListener should be removed from
      * this object.
      */
     public void stopListeners()
     {
		removePerspectiveListener( this );
		m_ErrorManager.removeErrorListener(this);
		// m_ToolTipTimer must still exist here. askForRelease calls this before it drops the
		// timer, and calling it after release throws NullPointerException.
		m_ToolTipTimer.removeActionListener( this );
	}


    /**
	 * Explicitly tell the Perspective to release all
	 * objects that are referenced by the Perspective.
	 */
	public void askForRelease()
	{
		// Listeners are detached first, so no events reach the objects while they release their
		// references.
		stopListeners();
		
		// First, let all of the objects that know about 
		// the Object know the Object is going away.
		m_look.releaseReferences();
		m_Detectiv.releaseReferences();
		m_ToolTipPanel.releaseReferences();
		m_background.releaseReferences();
		m_title.releaseReferences();
		m_subtitle.releaseReferences();
		m_footnote.releaseReferences();
		m_selList.releaseReferences();
		if( m_DataSampler != null ) {
			m_DataSampler.releaseReferences();
		}
		if( m_chart != null ) {
			m_chart.releaseReferences();
		}
		m_Zoom.releaseReferences();
		m_ScrollData.releaseReferences();
		m_ScrollLegend.releaseReferences();
			
		// The null check lets finalize run later without touching a timer that was already
		// released.
		if( m_ToolTipTimer != null ) {
    		m_ToolTipTimer.stop();
    		m_ToolTipTimer.finalize();
    		m_ToolTipTimer = null;
		}
	}

	/*******************************************************************
	 * Optimizes the data using the work data storage.
	 * Call to restore the data and labels:
	 * <pre><code>     reloadOriginalData(); </code></pre>
	 * @return true if the chart changed the data.
	 */
	public boolean optimizeData()
	{
		boolean bTrue = false;

        if( m_chart != null ) {
        	// The chart works on the storage selected by useWorkDataStorage. reloadOriginalData
        	// later points m_DataStorage back at m_DataStorageOrig.
        	useWorkDataStorage();
        	bTrue = m_chart.optimizeData();
        	if( bTrue == true ) {
        		// The chart's data set is refreshed only when the optimization changed something.
        		m_chart.updateDataSet( m_DataStorage );
        		needRecalc();
        	}
        }
        return bTrue;
		
	}
	public void reloadOriginalData()
	{
        if( m_chart != null ) {
        	m_DataStorage = m_DataStorageOrig;
        	updateAccess();
        	m_chart.reloadOriginalData();
        	needRecalc();
        }
	}
}
