package de.dorvibex.mm.data;

/**
 * Represents an item.
 * 
 */
public interface IRemovableEntity {

	/**
	 * @return Whether the item has been removed. A removed item should not be shown on the user interface.
	 */
	public boolean getIsRemoved();
	
}
