/*
 * Mutable width and height pair. times and div scale both dimensions by one factor and return a
 * new Size.
 */
package de.dorvibex.mm.clustering

class Size(var width: Double = 0.0, var height: Double = 0.0) {
    operator fun times(factor: Double): Size {
        return Size(width * factor, height * factor)
    }

    operator fun div(factor: Double): Size {
        return Size(width / factor, height / factor)
    }
}
