/*
 * Turns cursor rows into list elements on demand. size reports the cursor's row count, not how
 * many elements are cached. get builds a row's element with the factory the first time it is read
 * and keeps it in the backing ArrayList. Built without a cursor, the list acts as a plain
 * ArrayList.
 */
package de.dorvibex.mm.data.lazy

import android.database.Cursor

import java.util.ArrayList

@Suppress("UNCHECKED_CAST")
class LazyList<T> : ArrayList<T> {
	private var cursor: Cursor? = null
	private var factory: ((Cursor, Int) -> T)? = null

	constructor() : super()

	constructor(cursor: Cursor, factory: (Cursor, Int) -> T) : this() {
		this.cursor = cursor
		this.factory = factory
	}

	override fun removeAt(index: Int): T {
		return super.removeAt(index)
	}

	override val size: Int
		get() {
			try {
				return this.cursor?.count ?: 0
			}
			catch (e: Exception) {
				return 0;
			}
		}

	// Elements are created from the cursor on first access and cached afterwards
	override fun get(index: Int): T {
		val c = this.cursor
		val f = this.factory
		if(c != null && f != null) {
			var size = super.size
			if(index < size) {
				var element = super.get(index)
				// A null slot is padding left by an earlier read further ahead, so the row's
				// element is built now and stored in place.
				if(element == null) {
					element = f.invoke(c, index)
					set(index, element)
				}
				return element!!
			}
			else {
				// Pads the cache with nulls so the new element lands exactly at index: with
				// nothing cached and index 3, three nulls fill slots 0 to 2, then row 3 goes into
				// slot 3.
				while(size < index) {
					add(null as T)
					size++
				}
				val element = f.invoke(c, index)!!
				add(element)
				return element
			}
		}
		else {
			return super.get(index)!!
		}
	}
}
