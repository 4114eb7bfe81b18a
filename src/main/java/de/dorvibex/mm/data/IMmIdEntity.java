package de.dorvibex.mm.data;

/**
 * Represents an entity which relates to an entity of docma Mobile.
 * 
 */
public interface IMmIdEntity {

	/**
	 * @return The docma Mobile Id or 0 if there is no relation to docma Mobile.
	 */
	public long getMmId();
	
	/**
	 * @param mmId The new docma Mobile Id or 0 if there is no relation to docma Mobile.
	 */
	public void setMmId(long mmId);
	
}
