package de.dorvibex.mm.core.constants;

//	Explizite Numerierung der UI-Elemente
public class UIElements
{
	// Hauptliste von Mängeln
	public static final int FAULT_LIST_MAIN = 100010;

	// Anhangsliste
	public static final int ATTACHMENT_LIST_MAIN = 100020;

	// Einzelanzeige von Mängel
	public static final int FAULT_ENTRY = 200010;

	// Einzelanzeige einer Anhangsliste
	public static final int ATTACHMENT_LIST_FAULT_ENTRY = 200020;
}
