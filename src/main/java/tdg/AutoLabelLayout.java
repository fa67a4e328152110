package tdg;

import java.util.Vector;

import tdg.draw.IdentObj;

/**
 * A layout plug-in that adjusts properties before each calc and restores them afterwards.
 */
public interface AutoLabelLayout
{
	public boolean isAutoLayoutEnabled();

	public Object createContext();

	public boolean adjustProperties(Perspective p, Access access, JChart_Base chart, int ordType, LegendObj legend,
		TitleObj title, TitleObj subtitle, TitleObj footnote, Vector[] axisLabels, Object context);

	public void restoreProperties(Perspective p, Object context);

	public void logTruncatedError(IdentObj id);
}
