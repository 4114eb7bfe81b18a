package de.dorvibex.mm.clustering

/**
 * A position in the clustering's coordinate space (for plan pins: percent of the plan's width and
 * height).
 */
data class ClusterPoint(val x: Double, val y: Double)
