/*
 * Declares one getter that returns a single label string.
 */
package tdg.data.in;

public interface TDGDataGridPieBar {
    public String getPieBarLabel();
};
