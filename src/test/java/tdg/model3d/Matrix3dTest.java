/*
 * Checks rotation, product and transpose of Matrix3d element by element.
 */
package tdg.model3d;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Matrix3dTest
{
	private static void assertMatrix(Matrix3d expected, Matrix3d actual)
	{
		// Both matrices are flattened row by row, m00 to m22, so a failure names the element
		// index.
		double[] e = { expected.m00, expected.m01, expected.m02, expected.m10, expected.m11, expected.m12, expected.m20, expected.m21, expected.m22 };
		double[] a = { actual.m00, actual.m01, actual.m02, actual.m10, actual.m11, actual.m12, actual.m20, actual.m21, actual.m22 };
		for (int i = 0; i < 9; i++)
			assertEquals(e[i], a[i], 1e-12, "element " + i);
	}

	@Test
	void quarterTurnAboutX()
	{
		Matrix3d m = new Matrix3d();
		m.rotX(Math.PI / 2);
		assertMatrix(new Matrix3d(1, 0, 0, 0, 0, 1, 0, -1, 0), m);
	}

	@Test
	void productKeepsOperandOrderAndMultByLeavesThisAlone()
	{
		Matrix3d a = new Matrix3d(1, 2, 3, 4, 5, 6, 7, 8, 9);
		Matrix3d b = new Matrix3d(0, 1, 0, 0, 0, 1, 1, 0, 0);
		Matrix3d ab = new Matrix3d(3, 1, 2, 6, 4, 5, 9, 7, 8);
		// b is a permutation: a times b takes the columns of a in the order 3, 1, 2, which fixes
		// the operand order.
		assertMatrix(ab, a.multBy(b));
		assertMatrix(new Matrix3d(1, 2, 3, 4, 5, 6, 7, 8, 9), a);
		a.mult(b);
		assertMatrix(ab, a);
		Matrix3d sq = new Matrix3d(1, 2, 3, 4, 5, 6, 7, 8, 9);
		// Squaring in place must still give A squared, so mult cannot overwrite an input before
		// reading it.
		sq.mult(sq);
		assertMatrix(new Matrix3d(30, 36, 42, 66, 81, 96, 102, 126, 150), sq);
	}

	@Test
	void rotationsComposeAndTransposeInverts()
	{
		Matrix3d m = new Matrix3d();
		m.rotY(0.3);
		m.rotZ(-1.1);
		m.rotX(0.7);
		// Whatever rotation the three calls leave, multiplying it by its transpose gives the
		// identity.
		assertMatrix(new Matrix3d(), m.multBy(m.transpose()));
	}
}
