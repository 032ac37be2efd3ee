/*
 * A mutable 2D float vector whose set and scale change it in place and return this for chaining,
 * while copy gives an independent vector. equals and hashCode compare by value, so a vector used
 * as a hash key must not be changed while it is stored.
 */
package app.math.vector;

public class Vec2 {
    public float x, y;

    public Vec2() {
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vec2 set(Vec2 v) {
        return set(v.x, v.y);
    }

    public Vec2 scale(float s) {
        x *= s;
        y *= s;
        return this;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public Vec2 copy() {
        return new Vec2(x, y);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Vec2)) return false;
        Vec2 v = (Vec2) o;
        // Exact float comparison: 0.0 and -0.0 count as equal, while a NaN component makes a
        // vector unequal even to itself.
        return x == v.x && y == v.y;
    }

    @Override
    public int hashCode() {
        // Adding 0.0f turns -0.0 into 0.0, so two vectors that equals treats as equal also hash
        // alike.
        return 31 * Float.floatToIntBits(x + 0.0f) + Float.floatToIntBits(y + 0.0f);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
