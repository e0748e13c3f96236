/*
 * Sorts Pair<String, ProfileItem> entries by the supplied comparator, falling back to a lowercase
 * comparison of each profile's formatted variant name under the default locale.
 */
package bravoria.ui

import java.util.Locale

import bravoria.dto.ProfileItem

/**
 * Breaks ties of the previous comparator by config variant name.
 */
class SubscriptionConfigComparator<T>(
    private val thenBy: Comparator<Any?>,
    private val activity: MainActivity
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val previousOrder = thenBy.compare(a, b)
        // Names are formatted only on ties: with equal earlier keys, names "B" and "a" become "b"
        // and "a", so "a" sorts first.
        if (previousOrder != 0) return previousOrder
        @Suppress("UNCHECKED_CAST")
        val prof1Name = activity.formatConfigVariantName((a as Pair<String, ProfileItem>).second).lowercase(Locale.getDefault())
        @Suppress("UNCHECKED_CAST")
        val prof2Name = activity.formatConfigVariantName((b as Pair<String, ProfileItem>).second).lowercase(Locale.getDefault())
        return compareValues(prof1Name, prof2Name)
    }
}
