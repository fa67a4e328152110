package tdg;

import java.io.Serializable;

import tdg.draw.IdentObj;

/**
 * The identities of one axis: the axis itself, its labels, title, title box and grids, and its
 * slot in the truncated-title flags.
 */
public class AxisTemplate implements Serializable
{
	public static final AxisTemplate O1_AXIS = new AxisTemplate(2001, 60, 8, 49, 80, 81, 5, false);
	public static final AxisTemplate O2_AXIS = new AxisTemplate(2002, 61, 9, 50, 82, 83, 6, false);
	public static final AxisTemplate X1_AXIS = new AxisTemplate(2003, 62, 10, 51, 84, 85, 7, true);
	public static final AxisTemplate Y1_AXIS = new AxisTemplate(2004, 63, 6, 47, 86, 87, 0, true);
	public static final AxisTemplate Y2_AXIS = new AxisTemplate(2005, 64, 7, 48, 88, 89, 1, true);

	int m_nAxis;
	int m_nLabel;
	int m_nTitle;
	int m_nTitleBox;
	int m_nMajor;
	int m_nMinor;
	int m_nAxisObjID;
	boolean m_bNumeric;

	AxisTemplate(int axis, int label, int title, int titleBox, int major, int minor, int axisObjID, boolean bNumeric)
	{
		m_nAxis = axis;
		m_nLabel = label;
		m_nTitle = title;
		m_nTitleBox = titleBox;
		m_nMajor = major;
		m_nMinor = minor;
		m_nAxisObjID = axisObjID;
		m_bNumeric = bNumeric;
	}

	public IdentObj getAxis() { return new IdentObj(m_nAxis); }
	public IdentObj getLabel() { return new IdentObj(m_nLabel); }
	public IdentObj getTitle() { return new IdentObj(m_nTitle); }
	public IdentObj getTitleBox() { return new IdentObj(m_nTitleBox); }
	public IdentObj getMajor() { return new IdentObj(m_nMajor); }
	public IdentObj getMinor() { return new IdentObj(m_nMinor); }

	/** The axis' slot: 0 Y1, 1 Y2, 5 O1, 6 O2, 7 X1. */
	public int getAxisObjID() { return m_nAxisObjID; }

	/** Whether the axis shows values rather than group or series labels. */
	public boolean isNumeric() { return m_bNumeric; }
}
