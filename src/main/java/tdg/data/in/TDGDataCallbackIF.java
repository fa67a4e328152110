package tdg.data.in;

/**
* The data input callback interface for user maintained data grids.
*/
public interface TDGDataCallbackIF {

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
    *   @param column- Column ordinal position (0-based).
    */
    public Object getValue(int row, int column);
};
