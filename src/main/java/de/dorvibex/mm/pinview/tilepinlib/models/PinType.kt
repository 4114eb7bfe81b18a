/*
 * Names pin states, each but ATTRIBUTE paired with an _OBJECT variant.
 */
package de.dorvibex.mm.pinview.tilepinlib.models

enum class PinType {
    DEFAULT,
    DEFAULT_OBJECT,
    SELECTED,
    SELECTED_OBJECT,
    DISABLED,
    DISABLED_OBJECT,
    ATTRIBUTE,
}
