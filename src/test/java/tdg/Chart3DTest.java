/*
 * Tests the 3D charts. It covers exported pictures, cube rotation, zoom, pan and projection,
 * preset views, surface cells, wall and grid display, row colouring, wall redraw passes, and hit
 * testing for selection. The helpers read the detective's object list from the last layout;
 * drawing() recalculates first and turns the whole list into a string, so comparing two strings
 * detects any change in objects, bounds or order.
 */
package tdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tdg.Charts.chart;
import static tdg.Charts.objects;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import tdg.draw.DetObj;
import tdg.draw.IdentObj;
import tdg.model3d.Matrix3d;
import tdg.model3d.Model3DCubeWall;
import tdg.model3d.Point3d;

class Chart3DTest
{
	/** The union of the bounds of the drawn parts of one object, or null. */
	private static Rectangle bounds(Perspective p, int objectID, int series, int group)
	{
		Rectangle r = null;
		// One 3D riser can appear as several drawn objects, so their bounds are merged.
		for (Object obj : objects(p, objectID, series, group))
			r = r == null ? ((DetObj)obj).getBounds() : r.union(((DetObj)obj).getBounds());
		return r;
	}

	/** Every drawn part's object and bounds, in drawing order. */
	private static String drawing(Perspective p)
	{
		p.calcWithoutDrawing();
		StringBuilder b = new StringBuilder();
		Vector list = p.getDetectiv().getVectorList();
		for (int i = 0; i < list.size(); i++)
			b.append(((DetObj)list.elementAt(i)).getObjectID()).append(((DetObj)list.elementAt(i)).getBounds());
		return b.toString();
	}

	/**
	 * count does not recalculate, so callers must lay the chart out first.
	 */
	private static int count(Perspective p, int objectID)
	{
		int n = 0;
		Vector list = p.getDetectiv().getVectorList();
		for (int i = 0; i < list.size(); i++)
			if (((DetObj)list.elementAt(i)).getObjectID() == objectID)
				n++;
		return n;
	}

	@Test
	void barChartExportsAPictureWithTallerRisersForTallerData() throws Exception
	{
		Perspective p = chart(new Perspective(), 0, new double[][] { { 10, 40 } });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.sendPNGToStream(out);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		Set colours = new HashSet();
		for (int x = 0; x < 800; x += 4)
			for (int y = 0; y < 600; y += 4)
				colours.add(Integer.valueOf(image.getRGB(x, y)));
		assertTrue(colours.size() > 8, "colours: " + colours.size());
		assertTrue(bounds(p, 277, 0, 1).height > 2 * bounds(p, 277, 0, 0).height);
		assertEquals(40.0, p.getY1ScaleMaxAutoValue());
		// Object 120 is the floor wall and 121 the left wall, as later tests show; 122 must also
		// be drawn.
		assertTrue(count(p, 120) > 0 && count(p, 121) > 0 && count(p, 122) > 0);
	}

	@Test
	void rotatingTheCubeKeepsTheNewMatrixAndRedraws()
	{
		Perspective p = chart(new Perspective(), 0, new double[][] { { 10, 40 }, { 20, 30 } });
		// The old values are copied, so the comparison still holds if the getter returns the live
		// matrix.
		Matrix3d before = new Matrix3d(p.getCubeRotationMatrix());
		String drawn = drawing(p);
		p.rotateCubeY(30);
		Matrix3d after = p.getCubeRotationMatrix();
		assertNotEquals(before.m00, after.m00, 1e-6);
		assertEquals(before.m01, after.m01, 1e-12);
		assertNotEquals(drawn, drawing(p));
	}

	@Test
	void everyViewOperationChangesTheDrawing()
	{
		// A raw Consumer array lets one loop apply operations with different arguments.
		Consumer[] ops = { p -> ((Perspective)p).rotateCubeX(10), p -> ((Perspective)p).rotateCubeZ(10),
			p -> ((Perspective)p).scaleCube(0.8), p -> ((Perspective)p).translateCube(5, 0, 0),
			p -> ((Perspective)p).focusCube(1.5), p -> ((Perspective)p).setCubeRotationMatrix(10, 20, 0),
			p -> ((Perspective)p).setViewing3DAnglePreset(4), p -> ((Perspective)p).setCubeZoomFactor(30),
			p -> ((Perspective)p).setCubePanX(60), p -> ((Perspective)p).setCubePanY(40),
			p -> ((Perspective)p).updateParamsFromMatrix(),
			p -> ((Perspective)p).putToLook(IdentObj.GLOBAL, Attr.CubeIsometricProjection, Boolean.TRUE) };
		for (int i = 0; i < ops.length; i++)
		{
			// Each operation starts from a new chart, so one operation's effect never masks the
			// next.
			Perspective p = chart(new Perspective(), 0, new double[][] { { 10, 40 }, { 20, 30 } });
			String drawn = drawing(p);
			ops[i].accept(p);
			assertNotEquals(drawn, drawing(p), "operation " + i);
		}
	}

	@Test
	void savedNonMatrixParametersComeBackAndTheMatrixScaleMovesIntoTheZoom()
	{
		Perspective p = chart(new Perspective(), 0, new double[][] { { 10, 40 }, { 20, 30 } });
		p.putToLook(IdentObj.GLOBAL, Attr.CubeIsometricProjection, Boolean.TRUE);
		String drawn = drawing(p);
		p.saveNonMatrixTransformParameters();
		p.setCubeZoomFactor(20);
		p.setCubeWallThickX(80);
		// Resetting must undo the zoom and wall-thickness changes made after the save, giving back
		// the exact saved drawing.
		p.resetNonMatrixTransformParameters();
		assertEquals(drawn, drawing(p));

		double zoom = p.getCubeZoomFactor();
		Matrix3d m = p.getCubeRotationMatrix();
		// The length of the matrix's first row is its scale factor.
		double scale = Math.sqrt(m.m00 * m.m00 + m.m01 * m.m01 + m.m02 * m.m02);
		p.updateParamsFromMatrix();
		m = p.getCubeRotationMatrix();
		assertEquals(1.0, m.m00 * m.m00 + m.m01 * m.m01 + m.m02 * m.m02, 1e-6);
		// Folding the scale into the zoom leaves a unit-length row; for example, a row of length
		// 1.2 with zoom 50 becomes a unit row with zoom 60.
		assertEquals(zoom * scale, p.getCubeZoomFactor(), 1e-3);
		// These bounds come from the layout made before the scale was folded in, so the new layout
		// is compared with the old one.
		Rectangle before = bounds(p, 277, 1, 1);
		p.calcWithoutDrawing();
		Rectangle after = bounds(p, 277, 1, 1);
		assertEquals(before.x, after.x, 3);
		assertEquals(before.height, after.height, 3);
	}

	@Test
	void cubeCornersProjectThroughTheMatrixAndThePerspective()
	{
		Perspective p = chart(new Perspective(), 0, new double[][] { { 10 } });
		// With the identity matrix, only the pan, zoom, translation and sizes set below act on the
		// projection.
		p.setCubeRotationMatrix(new Matrix3d());
		p.setCubePanX(50);
		p.setCubePanY(50);
		p.setCubeZoomFactor(50);
		p.setCubeTranslationX(50);
		p.setCubeTranslationY(50);
		p.setCubeTranslationZ(50);
		p.setCubeSizeX(30);
		p.setCubeSizeY(20);
		p.putToLook(IdentObj.GLOBAL, Attr.CubeIsometricProjection, Boolean.TRUE);
		p.calcWithoutDrawing();
		JChart_3D c = (JChart_3D)p.getGraphObject();
		// VC_PER_UNIT converts one cube unit into virtual coordinates.
		int k = (int)JChart_3D.VC_PER_UNIT;
		// The isometric projection centres the 30 x 20 cube face on the origin and ignores z here,
		// so opposite corners map to plus and minus half the sizes times k.
		assertEquals(new Point(15 * k, 10 * k), c.project(30, 20, 0));
		assertEquals(new Point(-15 * k, -10 * k), c.project(0, 0, 30));

		p.putToLook(IdentObj.GLOBAL, Attr.CubeIsometricProjection, Boolean.FALSE);
		p.setCubeViewerX(50);
		p.setCubeViewerY(50);
		p.calcWithoutDrawing();
		c = (JChart_3D)p.getGraphObject();
		Point near = c.project(30, 20, 30), far = c.project(30, 20, 0);
		// With perspective on, the near corner (z = 30) projects further out than the far one, and
		// the far one is pulled inward below 15k.
		assertTrue(near.x > far.x && near.y > far.y && far.x < 15 * k);
		Point3d turned = c.transformPoint3d(new Point3d(30, 10, 15));
		// Under the identity matrix, x is only centred by half of size 30: 30 - 15 = 15.
		assertEquals(15, turned.x, 1e-9);
	}

	@Test
	void presetViewsSetTheirCubeAndMinusOneLeavesItAlone()
	{
		Perspective p = chart(new Perspective(), 0, new double[][] { { 10 } });
		p.setViewing3DAnglePreset(3);
		assertEquals(45.0, p.getCubeSizeY());
		assertEquals(0.9595622863061367, p.getCubeRotationMatrix().m00);
		String drawn = drawing(p);
		// Preset -1 changes neither the cube size nor the drawing.
		p.setViewing3DAnglePreset(-1);
		assertEquals(45.0, p.getCubeSizeY());
		assertEquals(drawn, drawing(p));
	}

	@Test
	void surfaceCellsFollowTheGridOfValues()
	{
		Perspective p = chart(new Perspective(), 8, new double[][] { { 0, 0, 0 }, { 0, 90, 0 }, { 0, 0, 0 } });
		// A 3 x 3 grid of values gives 2 x 2 = 4 surface cells, each of which touches the 90 peak
		// in the middle.
		assertEquals(4, count(p, 256));
		Rectangle peak = bounds(p, 256, 0, 0);
		p.setData(1, 1, 0);
		p.calcWithoutDrawing();
		// Dropping the peak to 0 flattens cell (0, 0).
		assertTrue(bounds(p, 256, 0, 0).height < peak.height);
		p.putToLook(IdentObj.GLOBAL, Attr.CubeRiserInterpolation, Integer.valueOf(1));
		p.calcWithoutDrawing();
		// Interpolation setting 1 gives 16 cells, four times the plain count.
		assertEquals(16, count(p, 256));
	}

	@Test
	void wallsAndGridsFollowTheirOwnDisplayElseTheChartWideSetting()
	{
		Perspective p = chart(new Perspective(), 0, new double[][] { { 10, 40 }, { 20, 30 } });
		// None of the grid objects 125, 126 or 130 is drawn by default.
		assertEquals(0, count(p, 125) + count(p, 126) + count(p, 130));
		p.setDisplay(p.getCubeLeftWallGridY(), true);
		p.setDisplay(p.getCubeRiserGridY(), true);
		p.calcWithoutDrawing();
		assertEquals(4, count(p, 125));
		assertTrue(count(p, 130) >= 10, "riser grid lines: " + count(p, 130));
		// With its own Display removed, the Z grid falls back to the chart-wide setting and draws
		// two lines.
		p.removeFromLook(p.getCubeLeftWallGridZ(), Attr.Display);
		p.calcWithoutDrawing();
		assertEquals(2, count(p, 126));
		// Turning off the chart-wide left wall hides the wall and both of its grids.
		p.putToLook(IdentObj.GLOBAL, Attr.Display3DLeftWall, Boolean.FALSE);
		p.calcWithoutDrawing();
		assertEquals(0, count(p, 121) + count(p, 125) + count(p, 126));
		// The wall's own display setting overrides the chart-wide one and brings it back.
		p.setDisplay(p.getCubeLeftWall(), true);
		p.calcWithoutDrawing();
		assertTrue(count(p, 121) > 0);
	}

	@Test
	void everyThreeDTypeDrawsItsDataAndItsSample()
	{
		for (int type = 0; type <= 11; type++)
		{
			Perspective p = chart(new Perspective(), type, new double[][] { { 10, 20, 30 }, { 30, 5, 15 } });
			int riser = type == 8 || JGraphType.getJGraphType(type).isRiserArea() ? 256
				: JGraphType.getJGraphType(type).getRiserType() == 2 ? 258 : 277;
			assertTrue(count(p, riser) > 0, "type " + type);
			Perspective sample = new Perspective();
			sample.setGraphType(type);
			sample.setSize(400, 300);
			sample.calcWithoutDrawing();
			assertTrue(count(sample, riser) > 0, "sample of type " + type);
		}
	}

	@Test
	void connectingRowsAreSeriesOrGroupsAndEachKeepsOneColour()
	{
		double[][] cells = { { 10, 20, 30 }, { 30, 5, 15 }, { 20, 25, 10 } };
		for (int type : new int[] { 2, 3 })
		{
			Perspective p = chart(new Perspective(), type, cells);
			Set<Object> colours = new HashSet<>();
			for (Object obj : objects(p, 256, Charts.ANY, Charts.ANY))
				colours.add(((DetObj)obj).getBlackBox().getFillColor());
			// Three rows of one colour each; rows laid the other way show only two of the colours.
			assertEquals(3, colours.size(), "type " + type);
		}
	}

	@Test
	void aWallWhoseAxisDidNotTurnIsDrawnAgainInItsPass()
	{
		Perspective p = chart(new Perspective(), 0, new double[][] { { 5 } });
		Model3DCubeWall floor = ((JChart_3D)p.getGraphObject()).m_walls[0];
		int drawn = count(p, 120);
		// This extra display pass is run by hand without a new layout, so it adds to the same
		// object list and the floor count doubles.
		floor.calcDisplayWhen(false, 3);
		floor.preDisplay();
		floor.postDisplay();
		assertEquals(2 * drawn, count(p, 120));
	}

	@Test
	void risersAndWallsAreHitRegionsThatSelectionReaches()
	{
		Perspective p = chart(new Perspective(), 0, new double[][] { { 5 } });
		JChart_3D c = (JChart_3D)p.getGraphObject();
		Rectangle r = bounds(p, 277, 0, 0);
		// Hit testing at the riser's centre finds the riser, and selecting it counts as a riser
		// selection, not a cube selection.
		DetObj hit = p.getDetectiv().findNodeOf(r.x + r.width / 2, r.y + r.height / 2, p.getVC());
		assertEquals(277, hit.getObjectID());
		p.setSelection(hit.getIdentID());
		assertTrue(p.isSelectionRiser());
		assertFalse(p.isSelectionCube());
		// A point one unit inside a floor corner is projected so that the hit lands on the floor
		// wall.
		Point floor = c.project(1, 0, p.getCubeSizeZ() - 1);
		hit = p.getDetectiv().findNodeOf(floor.x, floor.y, p.getVC());
		p.setSelection(hit.getIdentID());
		assertEquals(120, hit.getObjectID());
		assertTrue(p.isSelectionCube());
	}
}
