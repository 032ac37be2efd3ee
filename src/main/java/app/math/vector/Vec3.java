/*
 * A mutable 3D float vector. Results that must not disturb the inputs come back as new objects,
 * while the in-place methods return this so calls can chain, as in v.cross(a, b).normalize(). The
 * static helpers take both operands explicitly and never change them.
 */
package app.math.vector;

/**
 * add, subtract and midpoint return new vectors; set, cross, normalize and addScaled change this.
 */
public class Vec3 {
    public float x, y, z;

    public Vec3() {
    }

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public Vec3 copy() {
        return new Vec3(x, y, z);
    }

    public Vec3 add(Vec3 v) {
        return new Vec3(x + v.x, y + v.y, z + v.z);
    }

    public Vec3 subtract(Vec3 v) {
        // Delegates to the static form, so the result is new and this stays unchanged.
        return subtract(this, v);
    }

    public static Vec3 subtract(Vec3 a, Vec3 b) {
        return new Vec3(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static Vec3 midpoint(Vec3 a, Vec3 b) {
        // Example: (0, 0, 0) and (2, 4, 6) give (1, 2, 3).
        return new Vec3((a.x + b.x) * 0.5f, (a.y + b.y) * 0.5f, (a.z + b.z) * 0.5f);
    }

    public static float dot(Vec3 a, Vec3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    /**
     * Adds v scaled by s to this vector and returns this.
     */
    public Vec3 addScaled(Vec3 v, float s) {
        // Example: (1, 1, 1) with v = (2, 0, 0) and s = 0.5 becomes (2, 1, 1).
        x += v.x * s;
        y += v.y * s;
        z += v.z * s;
        return this;
    }

    /**
     * Sets this to a x b and returns this; a and b may be this.
     */
    public Vec3 cross(Vec3 a, Vec3 b) {
        // Example: (0, 1, 0) x (0, 0, 1) gives (1, 0, 0).
        return set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    /**
     * Scales this to unit length; a zero vector is left as it is.
     */
    public Vec3 normalize() {
        float l = length();
        // Example: (0, 3, 4) has length 5 and becomes (0, 0.6, 0.8).
        if (l != 0) {
            x /= l;
            y /= l;
            z /= l;
        }
        return this;
    }

    public float lengthSquared() {
        // Skips the square root, so comparing squared lengths costs less than comparing lengths
        // and gives the same order.
        return x * x + y * y + z * z;
    }

    public float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vec3)) return false;
        Vec3 v = (Vec3) o;
        // Exact comparison, as in Vec2: 0.0 equals -0.0, and a NaN component never matches.
        return x == v.x && y == v.y && z == v.z;
    }

    @Override
    public int hashCode() {
        // Adding 0.0f maps -0.0 to 0.0 so equal vectors hash alike. The factors of 31 mix x, y and
        // z in order.
        return (31 * Float.floatToIntBits(x + 0.0f) + Float.floatToIntBits(y + 0.0f)) * 31 + Float.floatToIntBits(z + 0.0f);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
