package tdg.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import tdg.Attr;
import tdg.Perspective;
import tdg.TDGMouseState;
import tdg.TDGNumberFormat;
import tdg.ToolTipCallBack;

/**
 * The tool tip panel that shows what lies under the pointer. Its text is, first found: the
 * dynamic tip that the program set for the object, the lines of the ToolTipCallBack, then with
 * ToolTipMode the developer tip (by default the object's identity), else the user tip (by
 * default the series, group and value of the data point).
 */
public class ToolTips implements Serializable
{
	static final Color BACKGROUND = new Color(255, 255, 225);

	Perspective m_Perspective;
	DetObj m_detObj;
	transient TDGMouseState m_state;
	String m_sDynamic;
	String m_sDeveloper;

	public ToolTips(Perspective p)
	{
		m_Perspective = p;
	}

	/** The object under the pointer, and where the pointer is; it drops the dynamic tip. */
	public void setToolTip(TDGMouseState state, DetObj obj)
	{
		m_state = state;
		m_detObj = obj;
		m_sDynamic = null;
	}

	/** The object whose tip is shown; null takes the tip away. */
	public void setDetObject(DetObj obj)
	{
		m_detObj = obj;
	}

	/** Draws the tip in a box beside the pointer, kept inside the component. */
	public void update(Graphics g)
	{
		String[] lines = getStrings();
		if (lines == null || lines.length == 0)
			return;
		g.setFont(new Font("SansSerif", Font.PLAIN, 11));
		FontMetrics fm = g.getFontMetrics();
		int w = 0;
		for (int i = 0; i < lines.length; i++)
			w = Math.max(w, fm.stringWidth(lines[i]));
		w += 8;
		int h = lines.length * fm.getHeight() + 4;
		Dimension size = m_Perspective.getSize();
		int x = m_state == null ? 0 : m_state.getMouseEvent().getX() + 12;
		int y = m_state == null ? 0 : m_state.getMouseEvent().getY() + 16;
		x = Math.max(0, Math.min(x, size.width - w - 1));
		y = Math.max(0, Math.min(y, size.height - h - 1));
		g.setColor(BACKGROUND);
		g.fillRect(x, y, w, h);
		g.setColor(Color.black);
		g.drawRect(x, y, w, h);
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], x + 4, y + 2 + i * fm.getHeight() + fm.getAscent());
	}

	/** The lines of the tip as it shows now; null for none. */
	public String[] getStrings()
	{
		if (m_sDynamic != null)
			return split(m_sDynamic);
		if (m_detObj == null)
			return null;
		ToolTipCallBack callBack = m_Perspective.getToolTipCallBack();
		String[] lines = callBack == null ? null : callBack.getToolTipStrings(m_detObj, m_state);
		if (lines != null)
			return lines;
		if (((Boolean)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.ToolTipMode)).booleanValue())
			return split(m_sDeveloper != null ? m_sDeveloper : m_detObj.toString());
		return getUserTooltipStrings(m_detObj, -1);
	}

	/** Shows s at once, until the pointer reaches another object. */
	public void setDynamicToolTip(String s)
	{
		m_sDynamic = s;
	}

	/** The user tip (lines split at new lines), kept in the look as ToolTipCustomString. */
	public void setUserToolTip(String s)
	{
		m_Perspective.putToLook(IdentObj.GLOBAL, Attr.ToolTipCustomString, s);
	}

	public void setUserToolTipDefault()
	{
		m_Perspective.removeFromLook(IdentObj.GLOBAL, Attr.ToolTipCustomString);
	}

	public void setDeveloperToolTip(String s)
	{
		m_sDeveloper = s;
	}

	public void setDeveloperToolTipDefault()
	{
		m_sDeveloper = null;
	}

	/**
	 * The user tip of obj: the user's text when one is set, else the label of its series, the
	 * label of its group (of group xIndex when that is 0 or more) and the value there.
	 */
	public String[] getUserTooltipStrings(DetObj obj, int xIndex)
	{
		String sUser = (String)m_Perspective.getFromLook(IdentObj.GLOBAL, Attr.ToolTipCustomString);
		if (sUser.length() > 0)
			return split(sUser);
		int series = obj.getSeriesID();
		int group = xIndex >= 0 ? xIndex : obj.getGroupID();
		String[] all = { series >= 0 ? m_Perspective.getSeriesLabel(series) : null,
			group >= 0 ? m_Perspective.getGroupLabel(group) : null,
			series >= 0 && group >= 0 ? TDGNumberFormat.toString(m_Perspective, m_Perspective.getDataTextFormat(),
				m_Perspective.getDataValue(new IdentObj(-3, series, group)), m_Perspective.getDataTextFormatPattern()) : null };
		Vector v = new Vector();
		for (int i = 0; i < all.length; i++)
			if (all[i] != null)
				v.addElement(all[i]);
		String[] lines = new String[v.size()];
		v.copyInto(lines);
		return lines;
	}

	private static String[] split(String s)
	{
		StringTokenizer st = new StringTokenizer(s, "\n");
		String[] lines = new String[st.countTokens()];
		for (int i = 0; i < lines.length; i++)
			lines[i] = st.nextToken();
		return lines;
	}

	public void releaseReferences()
	{
		m_Perspective = null;
		m_detObj = null;
		m_state = null;
	}
}
