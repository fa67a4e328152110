package com.threedgraphics.math;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * A least-squares polynomial, plus the solving and equation text shared by the curve fits.
 */
final class LeastSquares
{
	/** Pivots at most this fraction of the largest normal-equation entry count as zero. */
	private static final double SINGULAR = 1e-14;

	/** The mean of u over the fitted points. */
	private double m_dMean;
	/** The largest distance of a fitted u from the mean (1 when all are equal). */
	private double m_dSpread;
	/** The coefficients in t = (u - mean)/spread, constant first; null before a successful fit. */
	private double[] m_dCoef;

	/**
	 * Fits v = c[0] + c[1]u + ... + c[order]u^order to the first n points; false when there are
	 * fewer than order + 1 points or the normal equations are singular. It is solved and evaluated
	 * in t = (u - mean)/spread, which keeps the powers near 1.
	 */
	boolean polynomial(double[] u, double[] v, int n, int order)
	{
		m_dCoef = null;
		if (n < order + 1)
			return false;
		m_dMean = 0.0;
		for (int i = 0; i < n; i++)
			m_dMean += u[i] / n;
		m_dSpread = 0.0;
		for (int i = 0; i < n; i++)
			m_dSpread = Math.max(m_dSpread, Math.abs(u[i] - m_dMean));
		if (m_dSpread == 0.0)
			m_dSpread = 1.0;
		double[][] basis = new double[order + 1][n];
		for (int i = 0; i < n; i++)
		{
			double dT = (u[i] - m_dMean) / m_dSpread;
			double dPow = 1.0;
			for (int k = 0; k <= order; k++)
			{
				basis[k][i] = dPow;
				dPow *= dT;
			}
		}
		m_dCoef = fit(basis, v, n);
		return m_dCoef != null;
	}

	/**
	 * The fitted polynomial at u.
	 */
	double evaluate(double u)
	{
		double dT = (u - m_dMean) / m_dSpread;
		double dSum = 0.0;
		for (int k = m_dCoef.length - 1; k >= 0; k--)
			dSum = dSum * dT + m_dCoef[k];
		return dSum;
	}

	/**
	 * The fitted coefficients of the powers of u, constant first.
	 */
	double[] coefficients()
	{
		int nOrder = m_dCoef.length - 1;
		double[] c = new double[nOrder + 1];
		// Horner in t: c = c * (u - mean)/spread + coefficient, from the highest power down
		for (int j = nOrder; j >= 0; j--)
		{
			for (int k = nOrder; k >= 0; k--)
				c[k] = (((k > 0) ? c[k - 1] : 0.0) - m_dMean * c[k]) / m_dSpread;
			c[0] += m_dCoef[j];
		}
		return c;
	}

	/**
	 * Coefficients c of v = c[0]basis[0] + c[1]basis[1] + ... fitted to the first n points, where
	 * basis[j][i] is the j-th term at point i; null when there are too few points or no single answer.
	 */
	static double[] fit(double[][] basis, double[] v, int n)
	{
		int m = basis.length;
		if (n < m)
			return null;
		double[][] a = new double[m][m];
		double[] b = new double[m];
		for (int j = 0; j < m; j++)
		{
			for (int k = j; k < m; k++)
			{
				double dSum = 0.0;
				for (int i = 0; i < n; i++)
					dSum += basis[j][i] * basis[k][i];
				a[j][k] = dSum;
				a[k][j] = dSum;
			}
			double dSum = 0.0;
			for (int i = 0; i < n; i++)
				dSum += basis[j][i] * v[i];
			b[j] = dSum;
		}
		return solve(a, b);
	}

	/**
	 * Solves a c = b by Gaussian elimination with partial pivoting, overwriting a and b; null when a
	 * is singular or the answer is not finite.
	 */
	static double[] solve(double[][] a, double[] b)
	{
		int m = b.length;
		double dMax = 0.0;
		for (int row = 0; row < m; row++)
			for (int col = 0; col < m; col++)
				dMax = Math.max(dMax, Math.abs(a[row][col]));
		double dTiny = dMax * SINGULAR;
		for (int col = 0; col < m; col++)
		{
			int nPivot = col;
			for (int row = col + 1; row < m; row++)
				if (Math.abs(a[row][col]) > Math.abs(a[nPivot][col]))
					nPivot = row;
			if (Math.abs(a[nPivot][col]) <= dTiny)
				return null;
			double[] rowTmp = a[col];
			a[col] = a[nPivot];
			a[nPivot] = rowTmp;
			double dTmp = b[col];
			b[col] = b[nPivot];
			b[nPivot] = dTmp;
			for (int row = col + 1; row < m; row++)
			{
				double dFactor = a[row][col] / a[col][col];
				for (int k = col; k < m; k++)
					a[row][k] -= dFactor * a[col][k];
				b[row] -= dFactor * b[col];
			}
		}
		double[] c = new double[m];
		for (int row = m - 1; row >= 0; row--)
		{
			double dSum = b[row];
			for (int k = row + 1; k < m; k++)
				dSum -= a[row][k] * c[k];
			c[row] = dSum / a[row][row];
			if (!Double.isFinite(c[row]))
				return null;
		}
		return c;
	}

	/**
	 * d with up to 4 significant digits; numbers from 1E7 up, and very small ones, in E notation.
	 */
	static String format(double d)
	{
		BigDecimal bd = new BigDecimal(d).round(new MathContext(4)).stripTrailingZeros();
		double dAbs = Math.abs(bd.doubleValue());
		if ((dAbs != 0.0) && ((dAbs < 1e-4) || (dAbs >= 1e7)))
			return bd.toString();
		return bd.toPlainString();
	}

	/**
	 * The sum of the terms c[k] followed by suffix[k], with signs, e.g. "2x^2 - 3x + 1". The terms
	 * are given lowest order first and written highest order first when highOrderFirst.
	 */
	static String terms(double[] c, String[] suffix, boolean highOrderFirst)
	{
		StringBuffer sb = new StringBuffer();
		for (int t = 0; t < c.length; t++)
		{
			int k = highOrderFirst ? c.length - 1 - t : t;
			String szNum = format(c[k]);
			boolean bNeg = szNum.startsWith("-");
			if (bNeg)
				szNum = szNum.substring(1);
			if (t > 0)
				sb.append(bNeg ? " - " : " + ");
			else if (bNeg)
				sb.append("-");
			sb.append(szNum).append(suffix[k]);
		}
		return sb.toString();
	}

	/**
	 * The suffixes "", v, v^2 ... v^order of the terms of a polynomial in v.
	 */
	static String[] powers(String v, int order)
	{
		String[] suffix = new String[order + 1];
		suffix[0] = "";
		if (order >= 1)
			suffix[1] = v;
		for (int k = 2; k <= order; k++)
			suffix[k] = v + "^" + k;
		return suffix;
	}
}
