package tdg.draw;

import java.awt.Graphics;
import java.io.Serializable;

import tdg.Perspective;
import tdg.TDGMouseState;

/**
 * The tool tip panel that shows what lies under the pointer.
 */
public class ToolTips implements Serializable
{
	DetObj m_detObj;

	public ToolTips(Perspective p)
	{
	}

	public void setToolTip(TDGMouseState state, DetObj obj) { throw new UnsupportedOperationException("job 16"); }
	/** The object whose tip is shown; null takes the tip away. */
	public void setDetObject(DetObj obj)
	{
		m_detObj = obj;
	}

	public void update(Graphics g) { throw new UnsupportedOperationException("job 16"); }
	public void setDynamicToolTip(String s) { throw new UnsupportedOperationException("job 16"); }
	public void setUserToolTip(String s) { throw new UnsupportedOperationException("job 16"); }
	public void setUserToolTipDefault() { throw new UnsupportedOperationException("job 16"); }
	public void setDeveloperToolTip(String s) { throw new UnsupportedOperationException("job 16"); }
	public void setDeveloperToolTipDefault() { throw new UnsupportedOperationException("job 16"); }
	public String[] getUserTooltipStrings(DetObj obj, int xIndex) { throw new UnsupportedOperationException("job 16"); }
	public void releaseReferences() { throw new UnsupportedOperationException("job 16"); }
}
