package tdg;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;

/**
 * One selected chart object, as Perspective.getSelection hands it out.
 */
public class SelectionObj
{
	IdentObj m_ident;

	public SelectionObj(DetObj node)
	{
		m_ident = node.getIdentID();
	}
}
