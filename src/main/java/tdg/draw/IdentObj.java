package tdg.draw;

import java.io.Serializable;

import tdg.JGraphType;
import tdg.ObjClassID;

/**
 * Identifies a chart object by object, series, group and misc IDs; -3 means not applicable.
 * It is the key of the look, so equality covers all four IDs.
 */
public class IdentObj implements Serializable
{
	/** The chart-wide object. */
	public static final IdentObj GLOBAL = new IdentObj(2000);

	int m_objectID;
	int m_seriesID;
	int m_groupID;
	int m_miscID = -3;

	public IdentObj(int objectID)
	{
		this(objectID, -3, -3);
	}

	public IdentObj(int objectID, int seriesID)
	{
		this(objectID, seriesID, -3);
	}

	public IdentObj(int objectID, int seriesID, int groupID)
	{
		m_objectID = objectID;
		m_seriesID = seriesID;
		m_groupID = groupID;
	}

	public IdentObj(IdentObj other)
	{
		this(other.m_objectID, other.m_seriesID, other.m_groupID);
		m_miscID = other.m_miscID;
	}

	public int getObjectID()
	{
		return m_objectID;
	}

	public int getSeriesID()
	{
		return m_seriesID;
	}

	public void setSeriesID(int seriesID)
	{
		m_seriesID = seriesID;
	}

	public int getGroupID()
	{
		return m_groupID;
	}

	public int getMiscID()
	{
		return m_miscID;
	}

	public void setMiscID(int miscID)
	{
		m_miscID = miscID;
	}

	public boolean isOBJECT_NA()
	{
		return m_objectID == -3;
	}

	public boolean isSERIES_NA()
	{
		return m_seriesID == -3;
	}

	public boolean isGROUP_NA()
	{
		return m_groupID == -3;
	}

	/** The key of a series or data item, or a riser, marker, data line or legend marker of one series. */
	public boolean isSeriesRelated()
	{
		return m_seriesID != -3 && (m_objectID == -3 || isRiser() || m_objectID == 13 || m_objectID == 249);
	}

	/** The key of one group. */
	public boolean isGroupRelated()
	{
		return m_objectID == -3 && m_seriesID == -3 && m_groupID != -3;
	}

	/** A label, text or grid line drawn once per element whose look is kept per object only. */
	public boolean needsStripping()
	{
		if (m_seriesID == -3 && m_groupID == -3 && m_miscID == -3)
			return false;
		return m_objectID == 14 || m_objectID == 260 || (m_objectID >= 60 && m_objectID <= 89)
			|| m_objectID == 100;
	}

	public boolean isParetoRelated()
	{
		return (m_objectID >= 473 && m_objectID <= 476) || (m_objectID >= 491 && m_objectID <= 500);
	}

	/** The thumb of the group or series data scroller. */
	public boolean isScrollerThumb()
	{
		return m_objectID == 20 || m_objectID == 26;
	}

	public boolean isLegendScrollerThumb()
	{
		return m_objectID == 16;
	}

	/** The colour-by-height gradient or a marker of the spectral legend. */
	public boolean isColorByHeightRelated()
	{
		return m_objectID == 18 || m_objectID == 34;
	}

	/** A riser, marker or slice of one data point, whose dead zones the pointer can move between. */
	public boolean isDeadZoneObj(JGraphType gt)
	{
		return m_seriesID != -3 && m_groupID != -3 && (isRiser() || m_objectID == 257 || (gt != null && gt.isPieType()));
	}

	public boolean canBeExceptional()
	{
		return isRiser();
	}

	public boolean isExceptional()
	{
		return ObjClassID.isExceptional(m_objectID);
	}

	public boolean isText()
	{
		return (m_objectID >= 3 && m_objectID <= 11) || m_objectID == 14 || m_objectID == 33
			|| (m_objectID >= 60 && m_objectID <= 71) || (m_objectID >= 110 && m_objectID <= 112)
			|| m_objectID == 248 || m_objectID == 260;
	}

	public boolean isLine()
	{
		return (m_objectID >= 90 && m_objectID <= 103) || m_objectID == 31 || m_objectID == 253 || m_objectID == 258
			|| m_objectID == 358 || m_objectID == 140 || m_objectID == 141 || m_objectID == 147;
	}

	/** A bar, area or line riser, a pie slice, or one of their faces. */
	public boolean isRiser()
	{
		return m_objectID == 256 || m_objectID == 258 || m_objectID == 277 || (m_objectID >= 312 && m_objectID <= 318)
			|| m_objectID == 366 || (m_objectID >= 144 && m_objectID <= 149) || m_objectID == 280;
	}

	public boolean isDataLabel()
	{
		return m_objectID == 260;
	}

	public boolean isGridLine()
	{
		return m_objectID >= 80 && m_objectID <= 89;
	}

	public boolean isPartOf3DCube()
	{
		return m_objectID >= 120 && m_objectID <= 131;
	}

	public boolean isLegend()
	{
		return (m_objectID >= 12 && m_objectID <= 18) || m_objectID == 248 || m_objectID == 249;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof IdentObj))
			return false;
		IdentObj other = (IdentObj) obj;
		return m_objectID == other.m_objectID && m_seriesID == other.m_seriesID && m_groupID == other.m_groupID
			&& m_miscID == other.m_miscID;
	}

	public int hashCode()
	{
		return ((m_objectID * 31 + m_seriesID) * 31 + m_groupID) * 31 + m_miscID;
	}

	public String toString()
	{
		return "IdentObj(" + m_objectID + "," + m_seriesID + "," + m_groupID + "," + m_miscID + ")";
	}
}
