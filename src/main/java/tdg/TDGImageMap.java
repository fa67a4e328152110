package tdg;

/**
 * A copy of the image map of a chart, independent of the chart.
 */
public class TDGImageMap
{
}
