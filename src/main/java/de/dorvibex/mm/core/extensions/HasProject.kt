/*
 * Declares an empty marker interface with no members for types to implement.
 */
package de.dorvibex.mm.core.extensions

interface HasProject
