package de.dorvibex.mm.core.extensions

// Skips null values as well as the literal string "null".
fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V) {
    // Compares with the text "null" for values read as strings.
    if (value != null && value != "null") {
        put(key, value)
    }
}
