/*
 * Codes for where a resolved attachment comes from: fault 0, activity 1.
 */
package de.dorvibex.mm.core.constants;

public class ResolvedAttachmentSource
{
	public final static int FAULT = 0;
	public final static int ACTIVITY = 1;
}
