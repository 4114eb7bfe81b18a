/*
 * Holds a mutable pair of float coordinates; subtract and divide overwrite this instance and
 * return it, so a chain such as a.clone().subtract(b).divide(2f) leaves a unchanged.
 */
package de.dorvibex.mm.util;

/**
 * A 2D vector whose operations change it in place and return it, so they can be chained;
 * clone() first to keep the original.
 */
public class Vector implements Cloneable {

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

	public Vector subtract(Vector other) {
		x -= other.x;
		y -= other.y;
		return this;
	}

	/**
	 * Float division: a zero divisor gives infinite or NaN components rather than an exception.
	 */
	public Vector divide(float divisor) {
		x /= divisor;
		y /= divisor;
		return this;
	}

}
