/*
 * Empty marker interface that bounds the model types Identifiable can bind.
 */
package de.dorvibex.mm.types

interface Modelable
