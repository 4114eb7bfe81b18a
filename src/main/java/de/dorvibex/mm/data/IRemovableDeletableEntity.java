package de.dorvibex.mm.data;

/**
 * Represents an entity which is IIdEntity, IDeletableEntity, IRemovableEntity and IHasDisplayName.
 * 
 */
public interface IRemovableDeletableEntity extends IIdEntity, IDeletableEntity, IRemovableEntity, IHasDisplayName {

}
