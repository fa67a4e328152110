package tdg;

import java.awt.Graphics;

import tdg.place.PlaceO1LabelsHorz;
import tdg.place.PlaceO1LabelsVert;

/**
 * Corrects the placement of the chart elements, the O1 labels above all.
 */
public class Place
{
	Perspective m_Perspective;
	Graphics m_graphics;

	public Place(Perspective p, Graphics g)
	{
		m_Perspective = p;
		m_graphics = g;
	}

	/**
	 * Places the default elements, then fits the O1 labels of bar, line, area and stock charts:
	 * beside the frame in horizontal charts, below it in vertical ones.
	 */
	public void correctAllPlacement()
	{
		m_Perspective.placeDefaultElements();
		JGraphType gt = m_Perspective.getJGraphType();
		if (gt == null || !(gt.isBLAType() || gt.isStockType()))
			return;
		if (gt.isOrientHorz())
			new PlaceO1LabelsHorz(m_Perspective, m_graphics).correctO1LabelsHorizontal();
		else
			new PlaceO1LabelsVert(m_Perspective, m_graphics).correctO1LabelsVertical();
	}
}
