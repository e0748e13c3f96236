package bravoria.dto

/**
 * What the app learns about a server beside its config: the last measured delay, -1 for a failed
 * test and 0 while untested.
 */
data class ServerAffiliationInfo(var testDelayMillis: Long = 0L) {
    val testDelayString: String
        get() = if (testDelayMillis == 0L) "" else "${testDelayMillis}ms"
}
