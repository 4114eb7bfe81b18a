package de.dorvibex.mm.data;

/**
 * Represents an item.
 * 
 */
public interface IDeletableEntity {

	/**
	 * @return Whether the item is deleted. A deleted item should not be shown on the user interface.
	 */
	public boolean getIsDeleted();

	/**
	 * @return Whether the item is active. A non-active item should be shown on the user interface but not be editable or deletable.
	 */
	public boolean getIsActive();
}
