/*
 * Builds a fixed table of chart types once, when the class loads. The static block calls add for
 * each number it knows, and add stores a new instance in the 106-slot array at that number. Each
 * entry keeps a chart class name, a riser code, a scaling code, a bit set of family flags, a
 * DataFormat built from its column count, and a shared AxisDescriptor. getJGraphType is the only
 * lookup. The is methods either test one flag bit or compare the riser or scaling code, so one
 * type may answer true to several of them.
 */
package tdg;

import java.io.Serializable;

/**
 * The table of graph types (numbers 0..105, the range of Attr.GraphType): for each type the
 * chart class that draws it, its data node shape, its axes, its riser type, its scaling and the
 * family it belongs to. Numbers with no type give null.
 */
public class JGraphType implements Serializable
{
	// Family and variant flags
	private static final int F_3D = 1;
	/**
	 * Each flag is its own bit, so flags combine by OR; for example Bubble Dual-Y stores F_SCATTER
	 * | F_BUBBLE | F_DUAL_Y and answers true to isScatter, isBubble and isDualY.
	 */
	private static final int F_3D_SURFACE = 1 << 1;
	private static final int F_3D_CONNECT_SERIES = 1 << 2;
	private static final int F_3D_CONNECT_GROUPS = 1 << 3;
	private static final int F_BLA = 1 << 4;
	private static final int F_HORZ = 1 << 5;
	private static final int F_DUAL_Y = 1 << 6;
	private static final int F_BIPOLAR = 1 << 7;
	private static final int F_WATERFALL = 1 << 8;
	private static final int F_PARETO = 1 << 9;
	private static final int F_PIE = 1 << 10;
	private static final int F_SCATTER = 1 << 11;
	private static final int F_BUBBLE = 1 << 12;
	private static final int F_POLAR = 1 << 13;
	private static final int F_RADAR = 1 << 14;
	private static final int F_STOCK = 1 << 15;
	private static final int F_SPECTRAL = 1 << 16;
	private static final int F_GANTT = 1 << 17;

	// Riser types
	private static final int R_NONE = 0;
	/**
	 * Riser codes are plain values, not bits, so each type has exactly one; getRiserType returns
	 * it as stored.
	 */
	private static final int R_BAR = 1;
	private static final int R_LINE = 2;
	private static final int R_AREA = 3;

	// Scaling methods
	private static final int S_ABSOLUTE = 0;
	/**
	 * Scaling codes are likewise single values, returned as stored by getScalingMethod.
	 */
	private static final int S_STACKED = 1;
	private static final int S_PERCENT = 2;

	/**
	 * Slots run 0..105. Numbers the static block never adds, namely 12..16, 69, 79, 81..92 and
	 * 95..105, stay null. add indexes the array directly, so adding a number of 106 or more would
	 * throw during class initialization.
	 */
	private static final JGraphType[] s_types = new JGraphType[106];

	protected int m_nType;
	protected String m_sName;
	protected String m_sChartClass;
	protected int m_nRiserType;
	protected int m_nScaling;
	protected int m_nFlags;
	protected DataFormat m_DataFormat;
	protected AxisDescriptor m_AxisDescriptor;

	static
	{
		// One descriptor object is passed to all twelve 3D entries, so they all hold the same
		// instance.
		AxisDescriptor o1o2y1 = new AxisDescriptor(true, true, false, true, false, false);
		String[] as3D = { "3D Bars", "3D Cubes", "3D Area Connecting Series", "3D Area Connecting Groups",
			"3D Ribbons Connecting Series", "3D Ribbons Connecting Groups", "3D Area by Series",
			"3D Ribbon by Series", "3D Surface", "3D Area Connecting Groups by Series",
			"3D Ribbon Connecting Groups", "3D Scatter" };
		// The riser and flag arrays run parallel to the names, and the loop bound is the name
		// count, so both arrays need at least twelve entries. Index 8, the surface, gets R_NONE
		// and F_3D | F_3D_SURFACE.
		int[] an3DRiser = { R_BAR, R_BAR, R_AREA, R_AREA, R_LINE, R_LINE, R_AREA, R_LINE, R_NONE, R_AREA, R_LINE, R_NONE };
		int[] an3DFlags = { 0, 0, F_3D_CONNECT_SERIES, F_3D_CONNECT_GROUPS, F_3D_CONNECT_SERIES,
			F_3D_CONNECT_GROUPS, 0, 0, F_3D_SURFACE, F_3D_CONNECT_GROUPS, F_3D_CONNECT_GROUPS, 0 };
		// The 3D types take the numbers 0..11, equal to their index, and all are drawn by
		// JChart_3D with absolute scaling and one column per node.
		for (int i = 0; i < as3D.length; i++)
			add(i, as3D[i], "JChart_3D", an3DRiser[i], S_ABSOLUTE, F_3D | an3DFlags[i], 1, o1o2y1);

		// The 17 bar, line and area kinds, first vertical (17..33), then horizontal (34..50).
		String[] asKind = { "Bars Side-by-Side", "Bars Stacked", "Bars Percent", "Bars Dual-Y",
			"Bars Dual-Y Stacked", "Bars Bipolar", "Bars Bipolar Stacked", "Lines", "Lines Stacked",
			"Lines Percent", "Lines Dual-Y", "Lines Bipolar", "Area", "Area Stacked", "Area Percent",
			"Area Dual-Y", "Area Bipolar" };
		int[] anKindRiser = { R_BAR, R_BAR, R_BAR, R_BAR, R_BAR, R_BAR, R_BAR, R_LINE, R_LINE,
			R_LINE, R_LINE, R_LINE, R_AREA, R_AREA, R_AREA, R_AREA, R_AREA };
		// The riser, scaling and flag arrays run parallel to the seventeen kind names, so an entry
		// added to one must be added to all four at the same position.
		int[] anKindScaling = { S_ABSOLUTE, S_STACKED, S_PERCENT, S_ABSOLUTE, S_STACKED, S_ABSOLUTE,
			S_STACKED, S_ABSOLUTE, S_STACKED, S_PERCENT, S_ABSOLUTE, S_ABSOLUTE, S_ABSOLUTE, S_STACKED,
			S_PERCENT, S_ABSOLUTE, S_ABSOLUTE };
		int[] anKindFlags = { 0, 0, 0, F_DUAL_Y, F_DUAL_Y, F_BIPOLAR, F_BIPOLAR, 0, 0, 0, F_DUAL_Y,
			F_BIPOLAR, 0, 0, 0, F_DUAL_Y, F_BIPOLAR };
		AxisDescriptor o1y1 = new AxisDescriptor(true, false, false, true, false, false);
		// Differs from o1y1 only in its fifth argument.
		AxisDescriptor o1y1y2 = new AxisDescriptor(true, false, false, true, true, false);
		for (int i = 0; i < asKind.length; i++)
		{
			// Dual-Y and bipolar kinds get the descriptor with the fifth flag set; for i = 5, Bars
			// Bipolar, the test finds F_BIPOLAR and picks o1y1y2.
			AxisDescriptor ad = ((anKindFlags[i] & (F_DUAL_Y | F_BIPOLAR)) != 0) ? o1y1y2 : o1y1;
			// Kind i becomes type 17 + i; for i = 3, Bars Dual-Y, that is 20.
			add(17 + i, "Vertical " + asKind[i], "JChart_2D_BLA", anKindRiser[i], anKindScaling[i],
				F_BLA | anKindFlags[i], 1, ad);
			// The same kind becomes 34 + i with F_HORZ added, so Bars Dual-Y is also type 37,
			// which differs from 20 only in that flag.
			add(34 + i, "Horizontal " + asKind[i], "JChart_2D_BLA", anKindRiser[i], anKindScaling[i],
				F_BLA | F_HORZ | anKindFlags[i], 1, ad);
		}
		// A waterfall stacks each group's series on the running total.
		add(51, "Vertical Waterfall Bars", "JChart_2D_BLA", R_BAR, S_STACKED, F_BLA | F_WATERFALL, 1, o1y1);
		add(52, "Horizontal Waterfall Bars", "JChart_2D_BLA", R_BAR, S_STACKED, F_BLA | F_WATERFALL | F_HORZ, 1, o1y1);
		// Pareto keeps absolute scaling but takes the descriptor with the fifth flag set, like the
		// dual-Y kinds.
		add(53, "Vertical Pareto", "JChart_2D_BLA", R_BAR, S_ABSOLUTE, F_BLA | F_PARETO, 1, o1y1y2);
		add(54, "Horizontal Pareto", "JChart_2D_BLA", R_BAR, S_ABSOLUTE, F_BLA | F_PARETO | F_HORZ, 1, o1y1y2);

		AxisDescriptor none = new AxisDescriptor(false, false, false, false, false, false);
		// All eight pie numbers (55..60, 93 and 94) share class, riser, scaling, flags and
		// descriptor, so no predicate tells them apart; only the number and the name do.
		add(55, "Pie", "JChart_2D_Pie", R_NONE, S_ABSOLUTE, F_PIE, 1, none);
		add(56, "Ring Pie", "JChart_2D_Pie", R_NONE, S_ABSOLUTE, F_PIE, 1, none);
		add(57, "Multiple Pies", "JChart_2D_Pie", R_NONE, S_ABSOLUTE, F_PIE, 1, none);
		add(58, "Multiple Ring Pies", "JChart_2D_Pie", R_NONE, S_ABSOLUTE, F_PIE, 1, none);
		add(59, "Proportional Multiple Pies", "JChart_2D_Pie", R_NONE, S_ABSOLUTE, F_PIE, 1, none);
		add(60, "Proportional Multiple Ring Pies", "JChart_2D_Pie", R_NONE, S_ABSOLUTE, F_PIE, 1, none);
		add(93, "Pie with Other Slice", "JChart_2D_Pie", R_NONE, S_ABSOLUTE, F_PIE, 1, none);
		add(94, "Ring Pie with Other Slice", "JChart_2D_Pie", R_NONE, S_ABSOLUTE, F_PIE, 1, none);

		AxisDescriptor x1y1 = new AxisDescriptor(false, false, true, true, false, false);
		AxisDescriptor x1y1y2 = new AxisDescriptor(false, false, true, true, true, false);
		// The integer before the descriptor is the column count per node: 2 for scatter and polar,
		// 3 for bubble.
		add(61, "Scatter XY", "JChart_2D_Scat", R_NONE, S_ABSOLUTE, F_SCATTER, 2, x1y1);
		add(62, "Scatter XY Dual-Y", "JChart_2D_Scat", R_NONE, S_ABSOLUTE, F_SCATTER | F_DUAL_Y, 2, x1y1y2);
		add(63, "Bubble", "JChart_2D_Scat", R_NONE, S_ABSOLUTE, F_SCATTER | F_BUBBLE, 3, x1y1);
		add(64, "Bubble Dual-Y", "JChart_2D_Scat", R_NONE, S_ABSOLUTE, F_SCATTER | F_BUBBLE | F_DUAL_Y, 3, x1y1y2);
		add(65, "Polar", "JChart_2D_Scat", R_NONE, S_ABSOLUTE, F_POLAR, 2, x1y1);
		// Radar types carry F_RADAR with line or area risers, so isRiserArea is true for 67 and 68
		// while isBLAType stays false.
		add(66, "Radar Lines", "JChart_2D_Scat", R_LINE, S_ABSOLUTE, F_RADAR, 1, o1y1);
		add(67, "Radar Area", "JChart_2D_Scat", R_AREA, S_ABSOLUTE, F_RADAR, 1, o1y1);
		add(68, "Radar Stacked Area", "JChart_2D_Scat", R_AREA, S_STACKED, F_RADAR, 1, o1y1);

		// Stock nodes hold high, low, then open and close as the type has them; volume comes last.
		add(70, "Stock High-Low", "JChart_2D_Spec", R_NONE, S_ABSOLUTE, F_STOCK, 2, o1y1);
		// The column counts follow the stock comment: 2 for high-low, 3 adds close, and 4 adds
		// open and close. Type 74 also has 4 columns because volume comes after high, low and
		// close.
		add(71, "Stock High-Low-Close", "JChart_2D_Spec", R_NONE, S_ABSOLUTE, F_STOCK, 3, o1y1);
		add(72, "Stock High-Low-Open-Close", "JChart_2D_Spec", R_NONE, S_ABSOLUTE, F_STOCK, 4, o1y1);
		add(73, "Stock Candle", "JChart_2D_Spec", R_NONE, S_ABSOLUTE, F_STOCK, 4, o1y1);
		add(74, "Stock High-Low-Close with Volume", "JChart_2D_Spec", R_NONE, S_ABSOLUTE, F_STOCK, 4, o1y1y2);
		add(75, "Stock High-Low-Close with Moving Average", "JChart_2D_Spec", R_NONE, S_ABSOLUTE, F_STOCK, 3, o1y1);
		// Histogram sets no family flag, so among the predicates only the riser check isRiserBar
		// answers true for it.
		add(76, "Histogram", "JChart_2D_Spec", R_BAR, S_ABSOLUTE, 0, 1, x1y1);
		add(77, "Spectral Map", "JChart_2D_Spec", R_NONE, S_ABSOLUTE, F_SPECTRAL,
			1, new AxisDescriptor(true, true, false, false, false, false));
		// Gantt nodes hold a start and an end date; the tasks run down the side.
		add(78, "Gantt", "JChart_2D_Spec", R_BAR, S_ABSOLUTE, F_GANTT | F_HORZ, 2, o1y1);

		// Pie-Bar sets no flag, so isPieType is false for it despite its name.
		add(80, "Pie-Bar", "JChart_2D_PieBar", R_NONE, S_ABSOLUTE, 0,
			1, new AxisDescriptor(false, false, false, true, false, false));
	}

	/**
	 * Each call overwrites the slot at nType without looking at it first, so a repeated number
	 * keeps only the last entry. The data format always gets 1 as its first argument and the
	 * column count as its second.
	 */
	private static void add(int nType, String sName, String sChartClass, int nRiserType, int nScaling,
		int nFlags, int nColsPerNode, AxisDescriptor ad)
	{
		s_types[nType] = new JGraphType(nType, sName, sChartClass, nRiserType, nScaling, nFlags,
			new DataFormat(1, nColsPerNode), ad);
	}

	/**
	 * Private, so instances come only from add in the static block or from deserialization.
	 */
	private JGraphType(int nType, String sName, String sChartClass, int nRiserType, int nScaling,
		int nFlags, DataFormat df, AxisDescriptor ad)
	{
		m_nType = nType;
		m_sName = sName;
		m_sChartClass = sChartClass;
		m_nRiserType = nRiserType;
		m_nScaling = nScaling;
		m_nFlags = nFlags;
		m_DataFormat = df;
		m_AxisDescriptor = ad;
	}

	/** The type with this number, or null when the number has no type. */
	public static JGraphType getJGraphType(int nType)
	{
		// Negative numbers and numbers past 105 return null through the bounds test. Numbers in
		// range with no entry, such as 69, also return null, from the empty slot.
		return (nType >= 0 && nType < s_types.length) ? s_types[nType] : null;
	}

	public int getIntegerGraphType()
	{
		return m_nType;
	}

	/** The simple name of the chart class in package tdg that draws this type. */
	public String getChartClass()
	{
		return m_sChartClass;
	}

	public String getChartName()
	{
		return m_sName;
	}

	public DataFormat getDataFormat()
	{
		return m_DataFormat;
	}

	public AxisDescriptor getAxisDescriptor()
	{
		return m_AxisDescriptor;
	}

	/** 1 bar, 2 line (ribbon in 3D), 3 area, 0 none. */
	public int getRiserType()
	{
		return m_nRiserType;
	}

	/** 0 absolute (side by side), 1 stacked, 2 percent. */
	public int getScalingMethod()
	{
		return m_nScaling;
	}

	public boolean is3DType()
	{
		return (m_nFlags & F_3D) != 0;
	}

	public boolean is3DSurface()
	{
		return (m_nFlags & F_3D_SURFACE) != 0;
	}

	public boolean is3DConnectSeries()
	{
		return (m_nFlags & F_3D_CONNECT_SERIES) != 0;
	}

	public boolean is3DConnectGroups()
	{
		return (m_nFlags & F_3D_CONNECT_GROUPS) != 0;
	}

	public boolean isBLAType()
	{
		// True for 17..54 only: the vertical and horizontal bar, line and area kinds, plus
		// waterfall and Pareto.
		return (m_nFlags & F_BLA) != 0;
	}

	public boolean isRiserBar()
	{
		// Compares the riser code rather than a flag, so it is also true outside the bar family:
		// for 3D bars and cubes, Histogram and Gantt.
		return m_nRiserType == R_BAR;
	}

	public boolean isRiserArea()
	{
		return m_nRiserType == R_AREA;
	}

	public boolean isPercent()
	{
		// True only for the three percent kinds in both orientations: 19, 26, 31, 36, 43 and 48.
		return m_nScaling == S_PERCENT;
	}

	public boolean isOrientHorz()
	{
		// True for 34..50, 52, 54 and the Gantt type 78.
		return (m_nFlags & F_HORZ) != 0;
	}

	public boolean isDualY()
	{
		// True for 20, 21, 27 and 32, their horizontal twins 37, 38, 44 and 49, and the scatter
		// and bubble variants 62 and 64.
		return (m_nFlags & F_DUAL_Y) != 0;
	}

	public boolean isBipolar()
	{
		return (m_nFlags & F_BIPOLAR) != 0;
	}

	public boolean isWaterfall()
	{
		return (m_nFlags & F_WATERFALL) != 0;
	}

	public boolean isParetoType()
	{
		return (m_nFlags & F_PARETO) != 0;
	}

	public boolean isPieType()
	{
		// True for 55..60, 93 and 94.
		return (m_nFlags & F_PIE) != 0;
	}

	public boolean isScatter()
	{
		// Polar, 65, does not set F_SCATTER, so this is false for it even though it uses the
		// scatter chart class.
		return (m_nFlags & F_SCATTER) != 0;
	}

	public boolean isBubble()
	{
		return (m_nFlags & F_BUBBLE) != 0;
	}

	public boolean isPolar()
	{
		return (m_nFlags & F_POLAR) != 0;
	}

	public boolean isRadarType()
	{
		return (m_nFlags & F_RADAR) != 0;
	}

	public boolean isStockType()
	{
		return (m_nFlags & F_STOCK) != 0;
	}

	public boolean isSpectralMap()
	{
		return (m_nFlags & F_SPECTRAL) != 0;
	}

	public boolean isGantt()
	{
		return (m_nFlags & F_GANTT) != 0;
	}

	/** Whether risers may be marked exceptional: the bar, line and area types. */
	public boolean isExceptionalAllowed()
	{
		return isBLAType();
	}

	/** Whether a 2.5D depth effect may be drawn: the bar, line and area types. */
	public boolean wantDepthEffect()
	{
		return isBLAType();
	}
}
