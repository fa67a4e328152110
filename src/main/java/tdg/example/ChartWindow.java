package tdg.example;

import javax.swing.JFrame;

import tdg.Perspective;

/**
 * Shows a bar chart of a small data set in a window, the way a program puts a Perspective on
 * screen: data, labels and a title given in code.
 */
public class ChartWindow
{
	public static void main(String[] args)
	{
		Perspective chart = new Perspective();
		chart.setUseSampleData(false);
		double[][] sales = { { 12, 15, 9, 18 }, { 8, 11, 14, 10 }, { 5, -3, 7, 9 } };
		String[] regions = { "North", "South", "East" };
		for (int s = 0; s < sales.length; s++)
		{
			chart.setSeriesLabel(s, regions[s]);
			for (int g = 0; g < sales[s].length; g++)
				chart.setData(s, g, sales[s][g]);
		}
		for (int g = 0; g < 4; g++)
			chart.setGroupLabel(g, "Q" + (g + 1));
		chart.setDataRangeToExtent();
		chart.setTextString(chart.getTitle(), "Sales by region");

		JFrame frame = new JFrame("Perspective");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(chart);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}
}
