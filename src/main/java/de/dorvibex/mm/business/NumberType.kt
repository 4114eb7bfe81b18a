/*
 * Selects how FilterNumberWithRange parses and restricts its EditText text.
 */
package de.dorvibex.mm.business

enum class NumberType {
    NUMBER1,
    NUMBER2
}
