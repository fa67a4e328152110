package tdg.data.in;

/** 
* The data input interface allow for developing user maintained data grids
*/
public interface TDGDataGrid {

   /**
    *  Returns the chart title
    */
   public String getTitle();
    /**
    *  Returns the chart subtitle
    */
   public String getSubtitle();
    /**
    *  Returns the chart foot note
    */
   public String getFootnote();
    /**
    *  Returns the chart X1 Axis title
    */
   public String getX1AxisTitle();
    /**
    *  Returns the chart Y1 Axis title
    */
   public String getY1AxisTitle();
    /**
    *  Returns the chart O1 Axis title
    */
   public String getO1AxisTitle();
    /**
    *  Returns the chart O2 Axis title
    */
   public String getO2AxisTitle();
    /**
    *  Returns the chart Y2 Axis title
    */
   public String getY2AxisTitle();

    /**
    *   Returns the column label for a specified column index
    *   @param column - Column ordinal position (0-based).
    */
    public String columnLabel(int column);

    /** 
    *   Returns the number of columns in a data grid
    */
    public int getColumns();

    /**
    *   Returns the row label for a specified row index
    *   @param row - Row ordinal position (0-based).
    */
    public String rowLabel(int row);

    /**
    *   Returns the number of rows in a data grid
    */
    public int getRows();

    /**
    *   Returns the value from a cell
    *   @param row - Row ordinal position (0-based).
    *   @param column - Column ordinal position (0-based).
    */
    public Object getValue(int row, int column);


    /**
     * The meaning of this flag belongs to the implementing grid. Nothing in this interface sets or
     * clears it, so each implementation owns that state.
     */
    public boolean isDirty();
};
