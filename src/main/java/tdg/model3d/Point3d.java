package tdg.model3d;

import java.io.Serializable;

/**
 * A point in the 3D model space of the cube.
 */
public class Point3d implements Serializable
{
	public double x;
	public double y;
	public double z;

	public Point3d(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
