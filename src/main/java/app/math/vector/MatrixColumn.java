/*
 * Wraps three consecutive floats of a shared array as a vector and reads the array afresh on every
 * call, so results always reflect the matrix's current contents. Every mutating method funnels
 * through set(x, y, z), which writes the three entries and returns this for chaining. The getters
 * are private, so values leave only through dot, distanceTo, toVec3, copy and toString.
 */
package app.math.vector;

/**
 * Live view of the first three entries of one column of a column-major 4x4 matrix: every
 * change writes straight into the matrix array.
 */
public class MatrixColumn {
    /**
     * The array reference is kept, not copied, so several columns and the owning matrix all write
     * the same storage.
     */
    private final float[] array;
    /**
     * Index of x; y and z sit at offset + 1 and offset + 2. If offset exceeds the array length
     * minus 3, the accessors throw ArrayIndexOutOfBoundsException. In a column-major 4x4 array,
     * column n starts at 4 * n.
     */
    private final int offset;

    public MatrixColumn(float[] array, int offset) {
        this.array = array;
        this.offset = offset;
    }

    private float getX() {
        return array[offset];
    }

    private float getY() {
        return array[offset + 1];
    }

    private float getZ() {
        return array[offset + 2];
    }

    public MatrixColumn set(float x, float y, float z) {
        array[offset] = x;
        array[offset + 1] = y;
        array[offset + 2] = z;
        return this;
    }

    public MatrixColumn set(MatrixColumn c) {
        // The values of c are read before any write, so set(this) leaves the values unchanged.
        return set(c.getX(), c.getY(), c.getZ());
    }

    public MatrixColumn scale(float s) {
        return set(getX() * s, getY() * s, getZ() * s);
    }

    public MatrixColumn add(MatrixColumn c) {
        return set(getX() + c.getX(), getY() + c.getY(), getZ() + c.getZ());
    }

    public MatrixColumn add(Vec3 v) {
        return set(getX() + v.x, getY() + v.y, getZ() + v.z);
    }

    /**
     * Sets this column to a x b; a and b may be this column.
     */
    public MatrixColumn cross(MatrixColumn a, MatrixColumn b) {
        float ax = a.getX(), ay = a.getY(), az = a.getZ();
        float bx = b.getX(), by = b.getY(), bz = b.getZ();
        // Example: (1, 0, 0) x (0, 1, 0) gives (0, 0, 1).
        return set(ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx);
    }

    /**
     * Scales to unit length; a zero column is left as it is.
     */
    public MatrixColumn normalize() {
        float l = length();
        // For example, (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8). The zero check avoids
        // dividing by zero, which would fill the column with NaN.
        if (l != 0) scale(1.0f / l);
        return this;
    }

    private float length() {
        float x = getX(), y = getY(), z = getZ();
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public float dot(Vec3 v) {
        return getX() * v.x + getY() * v.y + getZ() * v.z;
    }

    /**
     * Only the three column entries count and the matrix's fourth row is ignored, so for a
     * position column this is the straight-line distance to v.
     */
    public float distanceTo(Vec3 v) {
        float dx = getX() - v.x, dy = getY() - v.y, dz = getZ() - v.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Vec3 toVec3() {
        // Builds a new Vec3 from the current values; later edits to the matrix do not reach it.
        return new Vec3(getX(), getY(), getZ());
    }

    /**
     * A detached Vec3 holding the current values.
     */
    public Vec3 copy() {
        return toVec3();
    }

    @Override
    public String toString() {
        return toVec3().toString();
    }
}
