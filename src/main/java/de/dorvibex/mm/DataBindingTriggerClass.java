/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package de.dorvibex.mm;

public class DataBindingTriggerClass {}
