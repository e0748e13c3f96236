/*
 * Orders Pair<String, ProfileItem> entries by the wrapped comparator first, then by each profile's
 * formatted variant name, lowercased under the default locale.
 */
package bravoria.ui

import java.util.Locale

import bravoria.dto.ProfileItem

/**
 * Breaks ties of the previous comparator by config variant name.
 */
class DisplayGroupConfigComparator<T>(
    private val thenBy: Comparator<Any?>,
    private val activity: MainActivity
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val previousOrder = thenBy.compare(a, b)
        if (previousOrder != 0) return previousOrder
        // Both arguments must be Pair<String, ProfileItem>, and the cast runs only when the
        // earlier comparator reports a tie.
        @Suppress("UNCHECKED_CAST")
        val prof1Name = activity.formatConfigVariantName((a as Pair<String, ProfileItem>).second).lowercase(Locale.getDefault())
        @Suppress("UNCHECKED_CAST")
        val prof2Name = activity.formatConfigVariantName((b as Pair<String, ProfileItem>).second).lowercase(Locale.getDefault())
        return compareValues(prof1Name, prof2Name)
    }
}
