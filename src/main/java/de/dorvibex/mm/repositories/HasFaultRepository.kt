/*
 * Empty marker; implementing it enables the faultRepository extension property.
 */
package de.dorvibex.mm.repositories

interface HasFaultRepository
