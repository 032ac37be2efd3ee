/*
 * A 4x4 float matrix stored column by column in 16 floats, with row r and column c at index c*4+r,
 * as the multiply formulas and the column views at offsets 0, 4, 8 and 12 show. Static factories
 * build perspective and orthographic projections, and the static invert and multiply write into a
 * result the caller supplies. The instance methods change this matrix in place and return this for
 * chaining. Invert and multiply read every input into locals before writing, so the result may be
 * the same object as an input.
 */
package math;

import app.math.vector.MatrixColumn;
import app.math.vector.Vec3;

public class Matrix4 {

    private static final Vec3 UP_AXIS = new Vec3(0, 1, 0);

    public float[] matrix = new float[4*4];

    /**
     * Built with this matrix array and the start offset of each column; used by updateAxes.
     */
    public final MatrixColumn column0 = new MatrixColumn(matrix, 0);
    public final MatrixColumn column1 = new MatrixColumn(matrix, 4);
    public final MatrixColumn column2 = new MatrixColumn(matrix, 8);
    public final MatrixColumn column3 = new MatrixColumn(matrix, 12);

    public Matrix4() {
        float[] m = matrix;

        // Under the c*4+r layout, indices 0, 5, 10 and 15 form the diagonal; every other element
        // keeps Java's default of zero.
        m[15] = m[10] = m[5] = m[0] = 1;

        /*
         1 0 0 0
         0 1 0 0
         0 0 1 0
         0 0 0 1
         */

    }

    /**
     * fieldOfView is in degrees and goes to element 5 unchanged, while element 0 is further
     * divided by aspectRatio.
     */
    public static Matrix4 perspective(float fieldOfView, float aspectRatio, float near, float far)
    {
        Matrix4 result = new Matrix4();

        // half of the field of view, converted from degrees to radians
        float cot = 1.0f / (float)Math.tan(fieldOfView * 0.008726646259971648);
        // Example: fieldOfView 90, aspect 1, near 1 and far 3 give cot 1 and d -0.5. Elements 0
        // and 5 become 1, element 10 becomes 4 * -0.5 = -2, and element 14 becomes 2*3*1*-0.5 =
        // -3.
        float d = 1.0f / (near - far);

        result.matrix[0] = cot / aspectRatio; result.matrix[4] = 0.0f; result.matrix[8] = 0.0f; result.matrix[12] = 0.0f;
        result.matrix[1] = 0.0f; result.matrix[5] = cot; result.matrix[9] = 0.0f; result.matrix[13] = 0.0f;
        result.matrix[2] = 0.0f; result.matrix[6] = 0.0f; result.matrix[10] = (far + near) * d; result.matrix[14] = 2.0f * far * near * d;
        // Element 11 = -1 and element 15 = 0 make the output w equal -z; this overwrites the 1 the
        // constructor put at index 15.
        result.matrix[3] = 0.0f; result.matrix[7] = 0.0f; result.matrix[11] = -1.0f; result.matrix[15] = 0.0f;

        return result;
    }
    


 /**
  * Maps x in left..right, y in bottom..top and z in -near..-far onto -1..1. Equal bounds are
  * rejected because the reciprocals below would then divide by zero.
  */
 public static Matrix4 orthographic(float left, float right, float bottom, float top, float near, float far)
            {
                Matrix4 result = new Matrix4();

                if (left == right) {
                    throw new IllegalArgumentException("left == right");
                }
                if (bottom == top) {
                    throw new IllegalArgumentException("bottom == top");
                }
                if (near == far) {
                    throw new IllegalArgumentException("near == far");
                }
                
                // Example: left -2 and right 2 give rl 0.25, element 0 = 0.5 and element 12 = 0.
                // Bottom 0 and top 2 give tb 0.5, element 5 = 1 and element 13 = -1. Near 1 and
                // far 3 give fn 0.5, element 10 = -1 and element 14 = -2.
                final float rl = 1.0f / (right - left);
                final float tb = 1.0f / (top - bottom);
                final float fn = 1.0f / (far - near);
                
		result.matrix[0] = 2.0f * rl; result.matrix[ 4] = 0.0f;    result.matrix[ 8] = 0.0f;      result.matrix[12] = -(right + left) * rl;
                result.matrix[1] = 0.0f;    result.matrix[5] = 2.0f * tb; result.matrix[9] = 0.0f;      result.matrix[13] = -(top + bottom) * tb;
                result.matrix[2] = 0.0f;    result.matrix[6] = 0.0f;    result.matrix[10] = -2 * fn;    result.matrix[14] = -(far + near) * fn;
                result.matrix[3] = 0.0f;    result.matrix[7] = 0.0f;    result.matrix[11] = 0.0f;       result.matrix[15] = 1.0f;

                return result;
            }

    public static Matrix4 invert(Matrix4 m, Matrix4 result) {
        // Copying every input first lets a caller pass the same matrix as m and result.
        final float m0 = m.matrix[ 0 ];
        final float m1 = m.matrix[ 1 ];
        final float m2 = m.matrix[ 2 ];
        final float m3 = m.matrix[ 3 ];

        final float m4 = m.matrix[ 4 ];
        final float m5 = m.matrix[ 5 ];
        final float m6 = m.matrix[ 6 ];
        final float m7 = m.matrix[ 7 ];

        final float m8  = m.matrix[ 8  ];
        final float m9  = m.matrix[ 9  ];
        final float m10 = m.matrix[ 10 ];
        final float m11 = m.matrix[ 11 ];

        final float m12 = m.matrix[ 12 ];
        final float m13 = m.matrix[ 13 ];
        final float m14 = m.matrix[ 14 ];
        final float m15 = m.matrix[ 15 ];


        // Each entry is a signed cofactor already placed at its adjugate position; this group
        // fills result indices 0, 4, 8 and 12, which is row 0.
        result.matrix[ 0 ] = m9 * m14 * m7 - m13 * m10 * m7 + m13 * m6 * m11 - m5 * m14 * m11 - m9 * m6 * m15 + m5 * m10 * m15;
        result.matrix[ 4 ] = m12 * m10 * m7 - m8 * m14 * m7 - m12 * m6 * m11 + m4 * m14 * m11 + m8 * m6 * m15 - m4 * m10 * m15;
        result.matrix[ 8 ] = m8 * m13 * m7 - m12 * m9 * m7 + m12 * m5 * m11 - m4 * m13 * m11 - m8 * m5 * m15 + m4 * m9 * m15;
        result.matrix[ 12 ] = m12 * m9 * m6 - m8 * m13 * m6 - m12 * m5 * m10 + m4 * m13 * m10 + m8 * m5 * m14 - m4 * m9 * m14;

        result.matrix[ 1 ] = m13 * m10 * m3 - m9 * m14 * m3 - m13 * m2 * m11 + m1 * m14 * m11 + m9 * m2 * m15 - m1 * m10 * m15;
        result.matrix[ 5 ] = m8 * m14 * m3 - m12 * m10 * m3 + m12 * m2 * m11 - m0 * m14 * m11 - m8 * m2 * m15 + m0 * m10 * m15;
        result.matrix[ 9 ] = m12 * m9 * m3 - m8 * m13 * m3 - m12 * m1 * m11 + m0 * m13 * m11 + m8 * m1 * m15 - m0 * m9 * m15;
        result.matrix[ 13 ] = m8 * m13 * m2 - m12 * m9 * m2 + m12 * m1 * m10 - m0 * m13 * m10 - m8 * m1 * m14 + m0 * m9 * m14;

        result.matrix[ 2 ] = m5 * m14 * m3 - m13 * m6 * m3 + m13 * m2 * m7 - m1 * m14 * m7 - m5 * m2 * m15 + m1 * m6 * m15;
        result.matrix[ 6 ] = m12 * m6 * m3 - m4 * m14 * m3 - m12 * m2 * m7 + m0 * m14 * m7 + m4 * m2 * m15 - m0 * m6 * m15;
        result.matrix[ 10 ] = m4 * m13 * m3 - m12 * m5 * m3 + m12 * m1 * m7 - m0 * m13 * m7 - m4 * m1 * m15 + m0 * m5 * m15;
        result.matrix[ 14 ] = m12 * m5 * m2 - m4 * m13 * m2 - m12 * m1 * m6 + m13 * m0 * m6 + m4 * m1 * m14 - m0 * m5 * m14;

        result.matrix[ 3 ] = m9 * m6 * m3 - m5 * m10 * m3 - m9 * m2 * m7 + m1 * m10 * m7 + m5 * m2 * m11 - m1 * m6 * m11;
        result.matrix[ 7 ] = m4 * m10 * m3 - m8 * m6 * m3 + m8 * m2 * m7 - m0 * m10 * m7 - m4 * m2 * m11 + m0 * m6 * m11;
        result.matrix[ 11 ] = m8 * m5 * m3 - m4 * m9 * m3 - m8 * m1 * m7 + m0 * m9 * m7 + m4 * m1 * m11 - m0 * m5 * m11;
        result.matrix[ 15 ] = m4 * m9 * m2 - m8 * m5 * m2 + m8 * m1 * m6 - m9 * m0 * m6 - m4 * m1 * m10 + m0 * m5 * m10;

        // Expands along m's first column (indices 0 to 3) against row 0 of the adjugate just
        // written.
        float determinant = m0 * result.matrix[ 0 ] + m1 * result.matrix[ 4 ] + m2 * result.matrix[ 8 ] + m3 * result.matrix[ 12 ];

        // Only an exact float zero is rejected. By this point result already holds the unscaled
        // adjugate, so when result is m, m has been overwritten.
        if (determinant == 0) {
            throw new IllegalArgumentException( "Determinant is not allowed to be zero." );
        }

        determinant = 1.0f / determinant;

        // Example: for diag(2,2,2,1), result[0] is m5*m10*m15 = 4 and the determinant is 2*4 = 8.
        // Scaling by 1/8 gives 0.5 on the first three diagonal entries and 8/8 = 1 at index 15.
        return result.scale(determinant);
    }

    /**
     * Multiplies all 16 elements, including translation and the bottom row, so it scales the whole
     * matrix as a number; invert uses this to divide the adjugate by the determinant.
     */
    public Matrix4 scale(float scalar) {
        matrix[0] *= scalar;
        matrix[1] *= scalar;
        matrix[2] *= scalar;
        matrix[3] *= scalar;

        matrix[4] *= scalar;
        matrix[5] *= scalar;
        matrix[6] *= scalar;
        matrix[7] *= scalar;

        matrix[8] *= scalar;
        matrix[9] *= scalar;
        matrix[10] *= scalar;
        matrix[11] *= scalar;

        matrix[12] *= scalar;
        matrix[13] *= scalar;
        matrix[14] *= scalar;
        matrix[15] *= scalar;

        return this;
    }

    /**
     * Rotates in place about X: new column 1 = cos*col1 + sin*col2 and new column 2 = -sin*col1 +
     * cos*col2. Only rows 0 to 2 change, so indices 7 and 11 and columns 0 and 3 keep their
     * values.
     */
    public Matrix4 rotateX(double radians) {
        float cosRads = (float)Math.cos(radians);
        float sinRads = (float)Math.sin(radians);

        // New column 1 waits in locals because the column 2 lines still need the old column 1.
        // Example: on the identity with radians pi/2, column 1 becomes about (0,0,1) and column 2
        // about (0,-1,0).
        final float m1 = matrix[4] * cosRads + matrix[8] * sinRads;
        final float m5 = matrix[5] * cosRads + matrix[9] * sinRads;
        final float m9 = matrix[6] * cosRads + matrix[10] * sinRads;

        matrix[8] = matrix[4] * -sinRads + matrix[8] * cosRads;
        matrix[9] = matrix[5] * -sinRads + matrix[9] * cosRads;
        matrix[10] = matrix[6] * -sinRads + matrix[10] * cosRads;

        matrix[4] = m1;
        matrix[5] = m5;
        matrix[6] = m9;

        return this;
    }

    /**
     * Right-multiplies by a rotation about Y. Columns 0 and 2 mix, while column 1 is left as it is.
     */
    public Matrix4 rotateY(double radians) {
        float cosRads = (float)Math.cos(radians);
        float sinRads = (float)Math.sin(radians);

        // New column 0 waits in locals because the column 2 lines read the old column 0. Indices 3
        // and 11 are not touched. Example: on the identity with pi/2, column 0 becomes about
        // (0,0,-1) and column 2 about (1,0,0).
        final float m0 = matrix[0] * cosRads + matrix[8] * -sinRads;
        final float m1 = matrix[1] * cosRads + matrix[9] * -sinRads;
        final float m2 = matrix[2] * cosRads + matrix[10] * -sinRads;

        matrix[8] = matrix[0] * sinRads + matrix[8] * cosRads;
        matrix[9] = matrix[1] * sinRads + matrix[9] * cosRads;
        matrix[10] = matrix[2] * sinRads + matrix[10] * cosRads;

        matrix[0] = m0;
        matrix[1] = m1;
        matrix[2] = m2;

        return this;
    }

    /**
     * Copies only the upper-left 3x3 block from o; indices 3, 7, 11 and 12 to 15 of this matrix
     * keep their values.
     */
    public Matrix4 copyRotation(Matrix4 o) {
        this.matrix[0] = o.matrix[0];
        this.matrix[1] = o.matrix[1];
        this.matrix[2] = o.matrix[2];

        this.matrix[4] = o.matrix[4];
        this.matrix[5] = o.matrix[5];
        this.matrix[6] = o.matrix[6];

        this.matrix[8] = o.matrix[8];
        this.matrix[9] = o.matrix[9];
        this.matrix[10] = o.matrix[10];

        return this;
    }

    /**
     * Calls cross on column 1 with columns 2 and 0, then normalizes column 1 only; the actual
     * arithmetic is done by MatrixColumn.
     */
    public void updateAxes() {
        column1.cross(column2, column0);
        column1.normalize();
    }

    /**
     * Computes result = a * b: entry (r, c) is the dot product of row r of a with column c of b.
     * Example: with 5 at index 12 of a and 3 at index 12 of b, both otherwise identity, result
     * index 12 is 1*3 + 5*1 = 8.
     */
    public static Matrix4 multiply(Matrix4 a, Matrix4 b, Matrix4 result) {

        final float m00 = a.matrix[0] * b.matrix[0] + a.matrix[4] * b.matrix[1] + a.matrix[8] * b.matrix[2] + a.matrix[12] * b.matrix[3];
        final float m01 = a.matrix[1] * b.matrix[0] + a.matrix[5] * b.matrix[1] + a.matrix[9] * b.matrix[2] + a.matrix[13] * b.matrix[3];
        final float m02 = a.matrix[2] * b.matrix[0] + a.matrix[6] * b.matrix[1] + a.matrix[10] * b.matrix[2] + a.matrix[14] * b.matrix[3];
        final float m03 = a.matrix[3] * b.matrix[0] + a.matrix[7] * b.matrix[1] + a.matrix[11] * b.matrix[2] + a.matrix[15] * b.matrix[3];

        final float m10 = a.matrix[0] * b.matrix[4] + a.matrix[4] * b.matrix[5] + a.matrix[8] * b.matrix[6] + a.matrix[12] * b.matrix[7];
        final float m11 = a.matrix[1] * b.matrix[4] + a.matrix[5] * b.matrix[5] + a.matrix[9] * b.matrix[6] + a.matrix[13] * b.matrix[7];
        final float m12 = a.matrix[2] * b.matrix[4] + a.matrix[6] * b.matrix[5] + a.matrix[10] * b.matrix[6] + a.matrix[14] * b.matrix[7];
        final float m13 = a.matrix[3] * b.matrix[4] + a.matrix[7] * b.matrix[5] + a.matrix[11] * b.matrix[6] + a.matrix[15] * b.matrix[7];

        final float m20 = a.matrix[0] * b.matrix[8] + a.matrix[4] * b.matrix[9] + a.matrix[8] * b.matrix[10] + a.matrix[12] * b.matrix[11];
        final float m21 = a.matrix[1] * b.matrix[8] + a.matrix[5] * b.matrix[9] + a.matrix[9] * b.matrix[10] + a.matrix[13] * b.matrix[11];
        final float m22 = a.matrix[2] * b.matrix[8] + a.matrix[6] * b.matrix[9] + a.matrix[10] * b.matrix[10] + a.matrix[14] * b.matrix[11];
        final float m23 = a.matrix[3] * b.matrix[8] + a.matrix[7] * b.matrix[9] + a.matrix[11] * b.matrix[10] + a.matrix[15] * b.matrix[11];

        final float m30 = a.matrix[0] * b.matrix[12] + a.matrix[4] * b.matrix[13] + a.matrix[8] * b.matrix[14] + a.matrix[12] * b.matrix[15];
        final float m31 = a.matrix[1] * b.matrix[12] + a.matrix[5] * b.matrix[13] + a.matrix[9] * b.matrix[14] + a.matrix[13] * b.matrix[15];
        final float m32 = a.matrix[2] * b.matrix[12] + a.matrix[6] * b.matrix[13] + a.matrix[10] * b.matrix[14] + a.matrix[14] * b.matrix[15];
        final float m33 = a.matrix[3] * b.matrix[12] + a.matrix[7] * b.matrix[13] + a.matrix[11] * b.matrix[14] + a.matrix[15] * b.matrix[15];

        result.matrix[0] = m00;
        result.matrix[1] = m01;
        result.matrix[2] = m02;
        result.matrix[3] = m03;
        result.matrix[4] = m10;
        result.matrix[5] = m11;
        result.matrix[6] = m12;
        result.matrix[7] = m13;
        result.matrix[8] = m20;
        result.matrix[9] = m21;
        result.matrix[10] = m22;
        result.matrix[11] = m23;
        result.matrix[12] = m30;
        result.matrix[13] = m31;
        result.matrix[14] = m32;
        result.matrix[15] = m33;

        return result;

    }

}
