/*
 * Drives a Perspective with synthetic mouse and key events and checks selection, dragging,
 * zooming, scrolling, tool tips, painting and the events its listeners receive. chart builds a
 * laid-out chart whose getGraphics draws into an image and whose listener appends every event to
 * the events field, which ids() reduces to a set of event ids. The point helpers map an object's
 * virtual bounds to device pixels through the VC. After any change, a test must therefore
 * recalculate the layout before asking for a point.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;
import tdg.event.TDGEvent;

class InteractionTest
{
	/** The events that listeners got, in order. */
	Vector events = new Vector();

	/** A chart at 800 x 600 whose graphics, off screen, draw into an image; its events are kept. */
	Perspective chart(int type, int series, int groups)
	{
		// getGraphics draws into an 800 x 600 image, the size Charts.chart lays the chart out at,
		// so drawing done while events are handled needs no screen.
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
		Perspective p = new Perspective()
		{
			public Graphics getGraphics()
			{
				return image.getGraphics();
			}
		};
		// A depth radius of 0 is set on the global look before layout.
		// zoomedBarsWithDepthStayInsideTheFrame removes it to get bars with depth.
		p.putToLook(IdentObj.GLOBAL, Attr.DepthRadius, Integer.valueOf(0));
		double[][] cells = new double[series][groups];
		for (int s = 0; s < series; s++)
			for (int g = 0; g < groups; g++)
				cells[s][g] = 10 + 10 * ((s + g) % 3);
		Charts.chart(p, type, cells);
		// The listener is added after layout, so the recorded events come only from the test's own
		// actions.
		p.addPerspectiveListener(e -> events.addElement(e));
		return p;
	}

	/** The last drawn object with the id, series and group (Charts.ANY for any group), or null. */
	static DetObj node(Perspective p, int objectID, int series, int group)
	{
		// Unlike Charts.find, this takes the match drawn last.
		Vector found = Charts.objects(p, objectID, series, group);
		return found.isEmpty() ? null : (DetObj)found.lastElement();
	}

	/** The device point of bar (series, group), dy pixels below its value end. */
	static Point riser(Perspective p, int series, int group, int dy)
	{
		Rectangle r = p.getVC().virtToDest(node(p, 277, series, group).getBounds());
		// The top comes from the data coordinate of the value identity (-3, series, group), not
		// from the bar's bounds. A positive dy moves the point down the screen from there.
		int top = p.getVC().virtToDestY(p.getDataCoord(new IdentObj(-3, series, group)));
		return new Point(r.x + r.width / 2, top + dy);
	}

	static Point centre(Perspective p, Rectangle vc)
	{
		Rectangle r = p.getVC().virtToDest(vc);
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	static MouseEvent mouse(Perspective p, int id, Point pt, int modifiers, int clicks)
	{
		// The time and the popup-trigger flag are fixed; modifiers such as SHIFT_MASK or CTRL_MASK
		// and the click count come from the caller.
		return new MouseEvent(p, id, 0L, modifiers, pt.x, pt.y, clicks, false);
	}

	static void press(Perspective p, Point pt, int modifiers)
	{
		p.mousePressed(mouse(p, MouseEvent.MOUSE_PRESSED, pt, modifiers, 1));
	}

	static void drag(Perspective p, Point from, Point to, int modifiers)
	{
		// A drag is a press at from, one drag event at to, and a release at to, all with the same
		// modifiers. The drag and the release carry a click count of 0.
		press(p, from, modifiers);
		p.mouseDragged(mouse(p, MouseEvent.MOUSE_DRAGGED, to, modifiers, 0));
		p.mouseReleased(mouse(p, MouseEvent.MOUSE_RELEASED, to, modifiers, 0));
	}

	static void key(Perspective p, int code)
	{
		// Only KEY_PRESSED is sent, with no modifiers and no character.
		p.keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	Set ids()
	{
		Set ids = new HashSet();
		for (int i = 0; i < events.size(); i++)
			ids.add(Integer.valueOf(((TDGEvent)events.elementAt(i)).getID()));
		return ids;
	}

	/** Paints the chart twice, as Swing does after a recalc, and gives the second picture. */
	static BufferedImage paint(Perspective p)
	{
		p.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB).getGraphics());
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
		p.paint(image.getGraphics());
		return image;
	}

	@Test
	void clickingARiserSelectsItsSeriesAndGroupAndTellsTheListeners()
	{
		Perspective p = chart(17, 3, 4);
		Point pt = riser(p, 1, 2, 5);
		// A full press, release and click 5 pixels inside bar (1, 2) selects that bar and fires at
		// least events 3959, 3965, 3967 and 3974.
		press(p, pt, 0);
		p.mouseReleased(mouse(p, MouseEvent.MOUSE_RELEASED, pt, 0, 1));
		p.mouseClicked(mouse(p, MouseEvent.MOUSE_CLICKED, pt, 0, 1));
		assertEquals(1, p.getSelSeries());
		assertEquals(2, p.getSelGroup());
		assertTrue(p.isSelectionRiser());
		assertTrue(ids().containsAll(Set.of(3959, 3965, 3967, 3974)), ids().toString());

		// A shift-press on another bar adds it to the selection, and a second shift-press removes
		// it again. setSelection with true also adds rather than replaces.
		press(p, riser(p, 0, 0, 5), InputEvent.SHIFT_MASK);
		assertEquals(2, p.getSelectionSize());
		press(p, riser(p, 0, 0, 5), InputEvent.SHIFT_MASK);
		assertEquals(1, p.getSelectionSize());
		p.setSelection(new IdentObj(277, 2, 3), true);
		assertEquals(2, p.getSelection().size());
		p.setNoSelection();
		assertFalse(p.isSelection());

		// the selected bar shows its handles, in black, at its corners
		p.setSelection(new IdentObj(277, 1, 2));
		// The bar's top-left device pixel is read from the second paint, and that corner gives the
		// north-west resize cursor.
		Rectangle bar = p.getVC().virtToDest(node(p, 277, 1, 2).getBounds());
		assertEquals(0xff000000, paint(p).getRGB(bar.x, bar.y));
		assertEquals(java.awt.Cursor.NW_RESIZE_CURSOR, p.m_selList.getResizeCursor(bar.getLocation()));
	}

	@Test
	void aPointerOutsideEveryObjectIsOverNone()
	{
		Perspective p = chart(17, 2, 3);
		// At x 900 the point lies beyond the 800-pixel-wide chart. The drag from the corner and
		// the exit fire only events 3959 and 3965.
		Point out = new Point(900, 300);
		drag(p, new Point(5, 5), out, 0);
		p.mouseExited(mouse(p, MouseEvent.MOUSE_EXITED, out, 0, 0));
		assertEquals(Set.of(3959, 3965), ids());
		assertEquals(null, p.getDetectiv().findNodeOf(5, 0));
	}

	@Test
	void ctrlDraggingABarSetsItsValueAndDraggingATitleMovesIt()
	{
		Perspective p = chart(17, 1, 3);
		assertEquals(10, p.getDataValue(new IdentObj(-3, 0, 0)), 0.01);
		// A ctrl-drag takes bar 0's top, at value 10, to the height of bar 2's top, at value 30,
		// and sets bar 0's value to about 30.
		drag(p, riser(p, 0, 0, 2), riser(p, 0, 2, 2), InputEvent.CTRL_MASK);
		assertEquals(30, p.getDataValue(new IdentObj(-3, 0, 0)), 0.5);

		p.setTextString(p.getTitle(), "Sales");
		// Layout is recalculated so that the new title text has bounds before its centre is
		// pressed.
		p.calcWithoutDrawing();
		Rectangle before = p.getRect(p.getTitle());
		Point at = centre(p, before);
		drag(p, at, new Point(at.x + 40, at.y + 30), 0);
		Rectangle after = p.getRect(p.getTitle());
		// Moving 40 pixels right and 30 down moves the title right by that distance in virtual
		// units and down as a negative virtual y, each within 50 units.
		assertEquals(p.getVC().destToVirtWidth(40), after.x - before.x, 50);
		assertEquals(-p.getVC().destToVirtHeight(30), after.y - before.y, 50);
		assertEquals(before.width, after.width, 50);

		// Escape drops a move in progress
		press(p, centre(p, after), 0);
		p.mouseDragged(mouse(p, MouseEvent.MOUSE_DRAGGED, new Point(10, 10), 0, 0));
		key(p, KeyEvent.VK_ESCAPE);
		p.mouseReleased(mouse(p, MouseEvent.MOUSE_RELEASED, new Point(10, 10), 0, 0));
		// After Escape, the release does not apply the drag, so the title keeps its bounds.
		assertEquals(after, p.getRect(p.getTitle()));
	}

	@Test
	void aDraggedRectangleZoomsAndAClickStepsBack()
	{
		Perspective p = chart(17, 2, 8);
		// In selection mode 5, a drag inside the frame zooms. This drag covers the left third, so
		// fewer than 8 groups show and zoom index 1 is current.
		p.setSelectionEnable(5);
		Rectangle frame = p.getVC().virtToDest(p.getFrameRect(false));
		drag(p, new Point(frame.x + 5, frame.y + 5), new Point(frame.x + frame.width / 3, frame.y + frame.height - 5), 0);
		assertEquals(1, p.getZoomIndex());
		assertTrue(p.isZoomingArmed());
		assertTrue(p.getEffectiveViewableGroups() < 8);
		Point mid = new Point(frame.x + frame.width / 2, frame.y + frame.height / 2);
		// A click without a drag steps back to index 0 and all 8 groups.
		press(p, mid, 0);
		p.mouseReleased(mouse(p, MouseEvent.MOUSE_RELEASED, mid, 0, 1));
		assertEquals(0, p.getZoomIndex());
		assertEquals(8, p.getEffectiveViewableGroups());

		// In mode 4, each plain press zooms in one step and a ctrl press steps back one.
		p.setSelectionEnable(4);
		press(p, mid, 0);
		press(p, mid, 0);
		assertEquals(2, p.getZoomIndex());
		press(p, mid, InputEvent.CTRL_MASK);
		assertEquals(1, p.getZoomIndex());
	}

	@Test
	void zoomedBarsWithDepthStayInsideTheFrame()
	{
		Perspective p = chart(17, 3, 12);
		// Removing the zero depth radius brings back bars with depth before the chart is zoomed on
		// a rectangle inside the frame.
		p.removeFromLook(IdentObj.GLOBAL, Attr.DepthRadius);
		p.calcWithoutDrawing();
		Rectangle frame = p.getVC().virtToDest(p.getRect(p.getFrame()));
		p.doZoomIn(new Rectangle(frame.x + frame.width / 3, frame.y + frame.height / 3, frame.width / 4, frame.height / 3));
		p.calcWithoutDrawing();
		frame = p.getVC().virtToDest(p.getRect(p.getFrame()));
		// The one-pixel margin lets drawing touch the frame's border line.
		frame.grow(1, 1);
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		// Only objects with ids 277, 312 and 313 are painted onto a clear image, so any
		// non-transparent pixel outside the frame came from them.
		for (int id : new int[] { 277, 312, 313 })
			for (Object obj : Charts.objects(p, id, Charts.ANY, Charts.ANY))
				((DetObj)obj).paint(g, p.getVC());
		for (int x = 0; x < 800; x++)
			for (int y = 0; y < 600; y++)
				assertTrue(frame.contains(x, y) || image.getRGB(x, y) == 0, x + "," + y + " outside " + frame);
	}

	@Test
	void theZoomListKeepsEachStepAndZoomingOutKeepsTheGroups()
	{
		Perspective p = chart(34, 2, 6);
		p.doZoomIn();
		p.calcWithoutDrawing();
		int zoomed = p.getEffectiveViewableGroups();
		assertTrue(zoomed < 6);
		// Zooming out after zooming in adds a third entry, index 2, which keeps the zoomed group
		// count. Index 0 still gives all 6 groups and index 1 the zoomed view.
		p.doZoomOut();
		assertEquals(zoomed, p.getEffectiveViewableGroups());
		assertEquals(2, p.getZoomIndex());
		assertTrue(p.isValidZoomIndex(2));
		assertFalse(p.isValidZoomIndex(3));
		p.setZoomIndex(0);
		assertEquals(6, p.getEffectiveViewableGroups());
		p.setZoomIndex(1);
		assertEquals(zoomed, p.getEffectiveViewableGroups());
		// After clearing, no zoom is current and index 1 is no longer valid.
		p.clearZoomList();
		assertFalse(p.getZoomList().isCurrentlyZoomed());
		assertFalse(p.isValidZoomIndex(1));
	}

	@Test
	void arrowKeysAndTheThumbScrollTheDataWithOrWithoutALegend()
	{
		Perspective p = chart(17, 3, 6);
		// With the legend off, only the group scroller shows. A window of 2 groups over 6 allows
		// offsets from 0 to 4.
		p.putToLook(IdentObj.GLOBAL, Attr.LegendDisplay, Boolean.FALSE);
		p.setViewableGroups(2);
		p.calcWithoutDrawing();
		assertTrue(p.isGroupScrollerPresent());
		assertFalse(p.isSeriesScrollerPresent());
		// Right steps one group, End goes to the last offset, 4, and Page Up steps back by a
		// window of 2, to 2.
		key(p, KeyEvent.VK_RIGHT);
		assertEquals(1, p.getEffectiveGroupOffset());
		key(p, KeyEvent.VK_END);
		assertEquals(4, p.getEffectiveGroupOffset());
		key(p, KeyEvent.VK_PAGE_UP);
		assertEquals(2, p.getEffectiveGroupOffset());

		// the thumb dragged back by a third of its track shows the groups two places earlier
		p.calcWithoutDrawing();
		Rectangle track = p.getVC().virtToDest(node(p, 19, -3, -3).getBounds());
		Point thumb = centre(p, node(p, 20, -3, -3).getBounds());
		drag(p, thumb, new Point(thumb.x - track.width / 3, thumb.y), 0);
		assertEquals(0, p.getEffectiveGroupOffset());

		// with the thumb selected, its keys move it
		p.calcWithoutDrawing();
		// The press lands on the thumb after a fresh layout, so Right moves the offset from 0 to
		// 1.
		press(p, centre(p, node(p, 20, -3, -3).getBounds()), 0);
		key(p, KeyEvent.VK_RIGHT);
		assertEquals(1, p.getEffectiveGroupOffset());
	}

	@Test
	void theLegendScrollsByRowsAndNamesTheSeriesItShows()
	{
		Perspective p = chart(17, 45, 2);
		// 45 series with 2 groups make the legend scrollable, and object 16 is drawn. Down moves
		// the legend start by one row of m_nCols entries.
		assertTrue(p.m_chart.m_Legend.canScrollLegend());
		assertTrue(node(p, 16, -3, -3) != null);
		key(p, KeyEvent.VK_DOWN);
		int cols = p.m_chart.m_Legend.m_nCols;
		assertEquals(cols, p.getLegendSeriesStart());

		// with the series window scrolled, each entry names the series it shows
		p = chart(17, 4, 2);
		p.setViewableSeries(2);
		p.setScrollOffsetSeries(2);
		p.setSeriesLabel(3, "Fourth");
		p.calcWithoutDrawing();
		assertTrue(p.isSeriesScrollerPresent());
		// Series 2 and 3 are shown, so objects 13 and 14 carry series 2 and 3 rather than 0 and 1.
		assertTrue(node(p, 13, 2, Charts.ANY) != null && node(p, 13, 3, Charts.ANY) != null && node(p, 14, 3, Charts.ANY) != null);
	}

	@Test
	void theToolTipOfTheRiserUnderThePointerShowsAfterTheDelay()
	{
		Perspective p = chart(17, 2, 3);
		p.setSeriesLabel(1, "East");
		p.setGroupLabel(2, "Q3");
		p.setToolTipDisplay(true);
		p.setToolTipDelay(10);
		paint(p);
		Point pt = riser(p, 1, 2, 5);
		// Moving over bar (1, 2) fires event 3968. The timer's action is then run directly, with
		// m_ToolTipTimer as its source, instead of waiting for the delay.
		p.mouseMoved(mouse(p, MouseEvent.MOUSE_MOVED, pt, 0, 0));
		assertTrue(ids().contains(3968));
		p.actionPerformed(new ActionEvent(p.m_ToolTipTimer, ActionEvent.ACTION_PERFORMED, null));
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
		p.paint(image.getGraphics());
		// The tip is painted to the lower right of the pointer; the pixel 14 right of it and 18
		// below holds the tip's fill colour, 0xffffffe1.
		assertEquals(0xffffffe1, image.getRGB(pt.x + 14, pt.y + 18));

		DetObj bar = node(p, 277, 1, 2);
		// The default strings are the series label, the group label and the value, which is 10 for
		// bar (1, 2).
		assertArrayEquals(new String[] { "East", "Q3", "10" }, p.getUserTooltipStrings(bar, -1));
		assertEquals("Q3", p.m_ToolTipPanel.getStrings()[1]);
		p.setUserToolTip("Sales\nper quarter");
		assertArrayEquals(new String[] { "Sales", "per quarter" }, p.m_ToolTipPanel.getStrings());
		p.setUserToolTipDefault();
		p.putToLook(IdentObj.GLOBAL, Attr.ToolTipMode, Boolean.TRUE);
		assertEquals(bar.toString(), p.m_ToolTipPanel.getStrings()[0]);
		p.setDeveloperToolTip("dev");
		assertEquals("dev", p.m_ToolTipPanel.getStrings()[0]);
		// The call-back gets the dead-zone position, which is 0 before DeadZonePercent is set.
		p.setToolTipCallBack((obj, state) -> new String[] { "zone " + state.getDeadZoneMouseLocation() });
		assertEquals("zone 0", p.m_ToolTipPanel.getStrings()[0]);
		p.setDynamicToolTip("now");
		assertEquals("now", p.m_ToolTipPanel.getStrings()[0]);

		// with dead zones of 25%, the top of a bar is its fourth zone
		p.putToLook(IdentObj.GLOBAL, Attr.DeadZonePercent, Integer.valueOf(25));
		p.calcWithoutDrawing();
		// A point 2 pixels below the bar's top falls in the last of four 25% zones, numbered 0 to
		// 3.
		p.mouseMoved(mouse(p, MouseEvent.MOUSE_MOVED, riser(p, 1, 2, 2), 0, 0));
		assertEquals("zone 3", p.m_ToolTipPanel.getStrings()[0]);
	}

	@Test
	void withoutOffScreenImagesTheDrawnChartStaysOnScreen()
	{
		Perspective p = chart(17, 2, 3);
		p.setUseOffScreen(false);
		// With off-screen images off, the second paint must still draw the chart. More than three
		// colours among pixels sampled every 4 pixels show it is not blank.
		BufferedImage image = paint(p);
		Set colours = new HashSet();
		for (int x = 0; x < 800; x += 4)
			for (int y = 0; y < 600; y += 4)
				colours.add(Integer.valueOf(image.getRGB(x, y)));
		assertTrue(colours.size() > 3, "colours: " + colours.size());
	}

	@Test
	void theEditIconTogglesTheEditorAndKeysReachTheListeners()
	{
		Perspective p = chart(17, 2, 3);
		// The edit icon is 26 x 18. A press at (795, 5), near the top-right corner of the
		// 800-pixel chart, fires only event 3964.
		p.setEditChart(name -> new BufferedImage(26, 18, BufferedImage.TYPE_INT_ARGB), true);
		press(p, new Point(795, 5), 0);
		assertEquals(Set.of(3964), ids());
		// A typed key and a released key add events 3970 and 3971.
		p.keyTyped(new KeyEvent(p, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'a'));
		p.keyReleased(new KeyEvent(p, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_A, 'a'));
		assertTrue(ids().containsAll(Set.of(3970, 3971)));
	}
}
