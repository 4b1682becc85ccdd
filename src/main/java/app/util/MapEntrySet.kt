/*
 * Base for map entry-set views that routes contains to an entry-typed check, leaving containsEntry
 * and remove to subclasses.
 */
package app.util

import app.collections.EntrySetBase

internal abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> internal constructor() : EntrySetBase<E>() {

    final override fun contains(element: E): Boolean = containsEntry(element)

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    abstract override fun remove(element: E): Boolean
}
