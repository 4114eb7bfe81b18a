/*
 * Mutable float pair that the pin views use for positions, translations and scaled points; every
 * arithmetic method works on this instance, which is why PinImageView clones before computing a
 * screen position.
 */
package de.oblenia.docma.pinlib.util;

/**
 * A 2D point or offset in view or drawable pixels. The arithmetic changes this vector and returns
 * it, so calls chain; clone first to keep the original.
 */
public class Vector {
    public float x;
    public float y;

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public Vector clone() {
        return new Vector(x, y);
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        return this;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        return this;
    }

    public Vector multiply(float factor) {
        x *= factor;
        y *= factor;
        return this;
    }

    /**
     * A zero divisor gives infinite or NaN components, not an exception.
     */
    public Vector divide(float divisor) {
        x /= divisor;
        y /= divisor;
        return this;
    }
}
