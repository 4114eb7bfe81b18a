package de.dorvibex.mm.data;

/**
 * Represents an item.
 * 
 */
public interface IHasDisplayName {

	/**
	 * @return The display name taken from the item's title or name or description or any other text.
	 */
	public String getDisplayName();
	
	/**
	 * @param displayName The display name.
	 */
	public void setDisplayName(String displayName);
	
}
