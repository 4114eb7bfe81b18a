package de.dorvibex.mm.data;

/**
 * Represents an entity with an id which can be null as long as the entity is not persisted.
 */
public interface IIdEntity {

	/**
	 * @return The Id or null if the entity is not persisted yet
	 */
	public Long getId();
}
