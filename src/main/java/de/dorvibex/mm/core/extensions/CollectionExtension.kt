package de.dorvibex.mm.core.extensions

import java.util.ArrayList
import java.util.HashSet

/**
 * Invokes the specified block if the collection is empty and returns the collection.
 */
fun <T : Collection<*>> T.guardIfEmpty(block: T.() -> Unit): T {
    if (isEmpty()) {
        run(block)
    }

    return this
}

/**
 * Adds the item when the condition is true and removes it otherwise, which keeps set membership
 * equal to the flag.
 */
fun <K, T : HashSet<K>> T.addOrRemove(item: K, condition: Boolean){
    if(condition){
        add(item)
    } else{
        remove(item)
    }
}

/**
 * Clears first, so the list ends up holding exactly the given data in order.
 */
fun <T : ArrayList<K>, K> T.clearAndAddAll(data: Collection<K>) {
    apply {
        clear()
        addAll(data)
    }
}

/**
 * Same as the Collection overload, but consumes the sequence once.
 */
fun <T : ArrayList<K>, K> T.clearAndAddAll(data: Sequence<K>) {
    apply {
        clear()
        addAll(data)
    }
}
