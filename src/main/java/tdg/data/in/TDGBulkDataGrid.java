/*
 * Declares bulk reads of a labelled grid: both label sets, one row, or the whole matrix.
 */
package tdg.data.in;

public interface TDGBulkDataGrid {
    public String[] getColumnLabels();
    public String[] getRowLabels();
    public Object[] getValuesInRow(int row);
    public Object[][] getValuesInMatrix();
};
