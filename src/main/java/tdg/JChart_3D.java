package tdg;

import java.awt.Point;

import tdg.model3d.Point3d;

/**
 * Draws the three-dimensional charts inside the cube.
 */
public class JChart_3D extends JChart_Base
{
	public Point projectPoint3d(Point3d pt)
	{
		throw new UnsupportedOperationException("job 7");
	}

	public void focusCube(double factor)
	{
		throw new UnsupportedOperationException("job 7");
	}

	public void rotateCubeX(double degrees)
	{
		throw new UnsupportedOperationException("job 7");
	}

	public void rotateCubeY(double degrees)
	{
		throw new UnsupportedOperationException("job 7");
	}

	public void rotateCubeZ(double degrees)
	{
		throw new UnsupportedOperationException("job 7");
	}

	public void scaleCube(double factor)
	{
		throw new UnsupportedOperationException("job 7");
	}

	public void translateCube(double x, double y, double z)
	{
		throw new UnsupportedOperationException("job 7");
	}

	public void updateParamsFromMatrix()
	{
		throw new UnsupportedOperationException("job 7");
	}

	public Axis3DObj getAxisObj(int axis)
	{
		throw new UnsupportedOperationException("job 7");
	}
}
