/*
 * Persists the ordered user routing rules as one JSON array in MMKV, and stores the routing domain
 * strategy beside it. Every change reads the whole list, edits it in memory and writes the whole
 * list back. A rule's position in the list is therefore the only way to refer to it.
 */
package bravoria.handler

import bravoria.dto.RulesetItem
import bravoria.util.JsonUtil

/**
 * The user's routing rules, kept in order as one JSON array setting, and the routing domain
 * strategy (a value of R.array.routing_domain_strategy).
 */
object RoutingRuleManager {
    const val PREF_ROUTING_RULESET = "pref_routing_ruleset"
    const val PREF_ROUTING_DOMAIN_STRATEGY = "pref_routing_domain_strategy"
    const val DEFAULT_DOMAIN_STRATEGY = "AsIs"

    fun loadRules(): MutableList<RulesetItem> {
        val json = MmkvManager.decodeSettingsString(PREF_ROUTING_RULESET)
        // Nothing stored gives an empty list. So does any exception thrown while parsing, which
        // the runCatching below catches.
        if (json.isNullOrBlank()) return mutableListOf()
        return runCatching { JsonUtil.fromJson(json, Array<RulesetItem>::class.java).toMutableList() }
            .getOrDefault(mutableListOf())
    }

    fun saveRules(rules: List<RulesetItem>) {
        MmkvManager.encodeSettings(PREF_ROUTING_RULESET, JsonUtil.toJson(rules))
    }

    /** Stores [rule] at [position], or appends it for a position outside the list; returns where it went. */
    fun saveRule(position: Int, rule: RulesetItem): Int {
        val rules = loadRules()
        // Example: with three rules, position 1 replaces the second rule and returns 1, while
        // position 5 or -1 appends and returns 3.
        val index = if (position in rules.indices) position.also { rules[it] = rule } else rules.size.also { rules.add(rule) }
        saveRules(rules)
        return index
    }

    /** Removes the rule at [position]; false for a locked rule or a position outside the list. */
    fun removeRule(position: Int): Boolean {
        val rules = loadRules()
        // locked is nullable, so only an explicit true protects a rule from removal.
        if (position !in rules.indices || rules[position].locked == true) return false
        rules.removeAt(position)
        saveRules(rules)
        return true
    }

    /**
     * A stored blank value counts as unset and yields AsIs.
     */
    fun getDomainStrategy(): String =
        MmkvManager.decodeSettingsString(PREF_ROUTING_DOMAIN_STRATEGY)?.takeIf { it.isNotBlank() } ?: DEFAULT_DOMAIN_STRATEGY

    fun setDomainStrategy(value: String) {
        MmkvManager.encodeSettings(PREF_ROUTING_DOMAIN_STRATEGY, value)
    }
}
