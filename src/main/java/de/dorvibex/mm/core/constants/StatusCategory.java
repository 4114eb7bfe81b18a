/*
 * Integer status categories: 0 ignore, 1 open, 2 closed.
 */
package de.dorvibex.mm.core.constants;

public final class StatusCategory
{
    public static final int IGNORE = 0;
    public static final int OPEN   = 1;
    public static final int CLOSED = 2;
}
