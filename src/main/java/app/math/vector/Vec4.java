/*
 * A mutable four-component float vector. set and scale work in place and return this, copy gives
 * an independent instance, and equality and hashing go by value.
 */
package app.math.vector;

public class Vec4 {
    public float x, y, z, w;

    public Vec4() {
    }

    public Vec4(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public Vec4 set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        return this;
    }

    public Vec4 set(Vec4 v) {
        return set(v.x, v.y, v.z, v.w);
    }

    /**
     * Scales all four components in place and returns this.
     */
    public Vec4 scale(float s) {
        // Example: (1, 2, 3, 4) scaled by 0.5 becomes (0.5, 1, 1.5, 2).
        x *= s;
        y *= s;
        z *= s;
        w *= s;
        return this;
    }

    public float length() {
        // All four components count, w included; (1, 1, 1, 1) has length 2.
        return (float) Math.sqrt(x * x + y * y + z * z + w * w);
    }

    public Vec4 copy() {
        return new Vec4(x, y, z, w);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vec4)) return false;
        Vec4 v = (Vec4) o;
        // Exact float comparison: 0.0 equals -0.0, and any NaN component makes the vectors
        // unequal.
        return x == v.x && y == v.y && z == v.z && w == v.w;
    }

    @Override
    public int hashCode() {
        // Each component adds 0.0f first so -0.0 hashes like 0.0. The hash then folds x, y, z and
        // w in that order with factor 31.
        int h = Float.floatToIntBits(x + 0.0f);
        h = 31 * h + Float.floatToIntBits(y + 0.0f);
        h = 31 * h + Float.floatToIntBits(z + 0.0f);
        return 31 * h + Float.floatToIntBits(w + 0.0f);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ", " + w + ")";
    }
}
