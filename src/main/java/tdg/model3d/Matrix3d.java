package tdg.model3d;

import java.io.Serializable;

/**
 * A 3D matrix with double precision floating point elements.
 */
public final class Matrix3d implements Serializable
{
  /**
   * The m00 element.
   */
  public double m00;

  /**
   * The m01 element.
   */
  public double m01;

  /**
   * The m02 element.
   */
  public double m02;

  /**
   * The m10 element.
   */
  public double m10;

  /**
   * The m11 element.
   */
  public double m11;

  /**
   * The m12 element.
   */
  public double m12;

  /**
   * The m20 element.
   */
  public double m20;

  /**
   * The m21 element.
   */
  public double m21;

  /**
   * The m22 element.
   */
  public double m22;

  /**
   * Constructs and initializes a Matrix3d from the 9 values.
   *
   * @param m00 the element at m00.
   * @param m01 the element at m01.
   * @param m02 the element at m02.
   * @param m10 the element at m10.
   * @param m11 the element at m11.
   * @param m12 the element at m12.
   * @param m20 the element at m20.
   * @param m21 the element at m21.
   * @param m22 the element at m22.
   */
  public Matrix3d(double m00, double m01, double m02,
                  double m10, double m11, double m12,
                  double m20, double m21, double m22)
  {
    this.m00 = m00;
    this.m01 = m01;
    this.m02 = m02;

    this.m10 = m10;
    this.m11 = m11;
    this.m12 = m12;

    this.m20 = m20;
    this.m21 = m21;
    this.m22 = m22;
  }

  /**
   * Constructs and initializes a Matrix3d as an identity matrix.
   */
  public Matrix3d()
  {
    // Row-major order: diagonal elements are 1 and all others 0.
    this(1., 0., 0., 0., 1., 0., 0., 0., 1.);
  }

  /**
   * Constructs and initializes a Matrix3d from the other matrix.
   *
   * @param other the other matrix.
   */
  public Matrix3d(Matrix3d other)
  {
    this(other.m00, other.m01, other.m02,
         other.m10, other.m11, other.m12,
         other.m20, other.m21, other.m22);
  }

  /**
   * Sets this matrix to identity.
   */
  public void identity()
  {
    m00 = 1.0;
    m01 = 0.0;
    m02 = 0.0;

    m10 = 0.0;
    m11 = 1.0;
    m12 = 0.0;

    m20 = 0.0;
    m21 = 0.0;
    m22 = 1.0;
  }

  /**
   * Multiplies this matrix by another.
   *
   * @param other the other matrix.
   */
  public void mult(Matrix3d other)
  {
    // All nine results go into locals before any field is written. Each row reads three old
    // elements of this and three columns of other, so writing in place would corrupt later terms.
    // This computes this = this * other, with other on the right, and this also makes m.mult(m)
    // correct.
    final double m00 = this.m00*other.m00 + this.m01*other.m10 + this.m02*other.m20;
    final double m01 = this.m00*other.m01 + this.m01*other.m11 + this.m02*other.m21;
    final double m02 = this.m00*other.m02 + this.m01*other.m12 + this.m02*other.m22;

    final double m10 = this.m10*other.m00 + this.m11*other.m10 + this.m12*other.m20;
    final double m11 = this.m10*other.m01 + this.m11*other.m11 + this.m12*other.m21;
    final double m12 = this.m10*other.m02 + this.m11*other.m12 + this.m12*other.m22;

    final double m20 = this.m20*other.m00 + this.m21*other.m10 + this.m22*other.m20;
    final double m21 = this.m20*other.m01 + this.m21*other.m11 + this.m22*other.m21;
    final double m22 = this.m20*other.m02 + this.m21*other.m12 + this.m22*other.m22;

    this.m00 = m00;
    this.m01 = m01;
    this.m02 = m02;

    this.m10 = m10;
    this.m11 = m11;
    this.m12 = m12;

    this.m20 = m20;
    this.m21 = m21;
    this.m22 = m22;
  }

  /**
   * Multiplies this matrix by another.
   *
   * @param other the other matrix.
   *
   * @return the resulting matrix.
   */
  public Matrix3d multBy(Matrix3d other)
  {
    // Same product as mult, this * other, but this is left unchanged.
    return new Matrix3d(
      (this.m00*other.m00 + this.m01*other.m10 + this.m02*other.m20),
      (this.m00*other.m01 + this.m01*other.m11 + this.m02*other.m21),
      (this.m00*other.m02 + this.m01*other.m12 + this.m02*other.m22),

      (this.m10*other.m00 + this.m11*other.m10 + this.m12*other.m20),
      (this.m10*other.m01 + this.m11*other.m11 + this.m12*other.m21),
      (this.m10*other.m02 + this.m11*other.m12 + this.m12*other.m22),

      (this.m20*other.m00 + this.m21*other.m10 + this.m22*other.m20),
      (this.m20*other.m01 + this.m21*other.m11 + this.m22*other.m21),
      (this.m20*other.m02 + this.m21*other.m12 + this.m22*other.m22));
  }

  /**
   * Rotates the matrix about the X axis.
   *
   * @param angle the angle of rotation in radians.
   */
  public void rotX(double angle)
  {
    final double cosRotX = Math.cos(angle);
    final double sinRotX = Math.sin(angle);

    // Right-multiplies by a rotation about X: this = this * [[1,0,0],[0,c,s],[0,-s,c]]. Column 0
    // is unchanged. Example: identity with angle PI/2 gives m11 = 0, m12 = 1, m21 = -1, m22 = 0.
    final double m01 = this.m01*cosRotX + this.m02*-sinRotX;
    final double m02 = this.m01*sinRotX + this.m02*cosRotX;

    final double m11 = this.m11*cosRotX + this.m12*-sinRotX;
    final double m12 = this.m11*sinRotX + this.m12*cosRotX;

    final double m21 = this.m21*cosRotX + this.m22*-sinRotX;
    final double m22 = this.m21*sinRotX + this.m22*cosRotX;

    this.m01 = m01;
    this.m02 = m02;

    this.m11 = m11;
    this.m12 = m12;

    this.m21 = m21;
    this.m22 = m22;
  }

  /**
   * Rotates the matrix about the Y axis.
   *
   * @param angle the angle of rotation in radians.
   */
  public void rotY(double angle)
  {
    // Right-multiplies by [[c,0,-s],[0,1,0],[s,0,c]], so column 1 is unchanged.
    final double cosRotY = Math.cos(angle);
    final double sinRotY = Math.sin(angle);

    final double m00 = this.m00*cosRotY + this.m02*sinRotY;
    final double m02 = this.m00*-sinRotY + this.m02*cosRotY;

    final double m10 = this.m10*cosRotY + this.m12*sinRotY;
    final double m12 = this.m10*-sinRotY + this.m12*cosRotY;

    final double m20 = this.m20*cosRotY + this.m22*sinRotY;
    final double m22 = this.m20*-sinRotY + this.m22*cosRotY;

    this.m00 = m00;
    this.m02 = m02;

    this.m10 = m10;
    this.m12 = m12;

    this.m20 = m20;
    this.m22 = m22;
  }

  /**
   * Rotates the matrix about the Z axis.
   *
   * @param angle the angle of rotation in radians.
   */
  public void rotZ(double angle)
  {
    // Right-multiplies by [[c,s,0],[-s,c,0],[0,0,1]], so column 2 is unchanged.
    final double cosRotZ = Math.cos(angle);
    final double sinRotZ = Math.sin(angle);

    final double m00 = this.m00*cosRotZ + this.m01*-sinRotZ;
    final double m01 = this.m00*sinRotZ + this.m01*cosRotZ;

    final double m10 = this.m10*cosRotZ + this.m11*-sinRotZ;
    final double m11 = this.m10*sinRotZ + this.m11*cosRotZ;

    final double m20 = this.m20*cosRotZ + this.m21*-sinRotZ;
    final double m21 = this.m20*sinRotZ + this.m21*cosRotZ;

    this.m00 = m00;
    this.m01 = m01;

    this.m10 = m10;
    this.m11 = m11;

    this.m20 = m20;
    this.m21 = m21;
  }

  /**
   * Scales the matrix.
   *
   * @param sx the scale factor of the X axis.
   * @param sy the scale factor of the Y axis.
   * @param sz the scale factor of the Z axis.
   */
  public void scale(double sx, double sy, double sz)
  {
    // Scales rows, not columns. This equals diag(sx,sy,sz) * this, a left multiply, unlike the
    // rotations above. Example: identity scaled by (2,3,4) becomes diag(2,3,4).
    m00 *= sx;
    m01 *= sx;
    m02 *= sx;

    m10 *= sy;
    m11 *= sy;
    m12 *= sy;

    m20 *= sz;
    m21 *= sz;
    m22 *= sz;
  }

  /**
   * Scales the matrix.
   *
   * @param s the scale factor of all the axis.
   */
  public void scale(double s)
  {
    m00 *= s;
    m01 *= s;
    m02 *= s;

    m10 *= s;
    m11 *= s;
    m12 *= s;

    m20 *= s;
    m21 *= s;
    m22 *= s;
  }

  /**
   * Transposes the matrix.
   *
   * @return a new transposed matrix.
   */
  public Matrix3d transpose()
  {
    // Returns a new matrix and leaves this one unchanged. For a pure rotation the transpose is its
    // inverse.
    return new Matrix3d(m00, m10, m20,
                        m01, m11, m21,
                        m02, m12, m22);
  }
}
