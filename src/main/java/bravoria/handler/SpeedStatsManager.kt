package bravoria.handler

import android.util.Log
import androidx.annotation.VisibleForTesting
import bravoria.BuildConfig
import bravoria.dto.ProfileItem

/**
 * Singleton that computes per-consumer traffic speeds for outbound tags.
 *
 * Speeds are derived from the deltas of cumulative byte counters divided by
 * the time elapsed since the consumer's previous query.
 */
object SpeedStatsManager {

    data class SpeedSnapshot(
        val proxyUpSpeed: Long,
        val proxyDownSpeed: Long,
        val directUpSpeed: Long,
        val directDownSpeed: Long
    ) {
        fun isZero(): Boolean = proxyUpSpeed + proxyDownSpeed + directUpSpeed + directDownSpeed == 0L
    }

    /**
     * Internal per-consumer stateful tracking.
     */
    private data class ConsumerState(
        var lastQueryTime: Long = 0L,
        val lastBytes: MutableMap<String, Pair<Long, Long>> = mutableMapOf() // tag -> (uplink, downlink)
    )

    /**
     * State is kept per consumer id, so one caller's queries never move another caller's baseline
     * or interval.
     */
    private val consumers = mutableMapOf<String, ConsumerState>()

    /**
     * Returns a fresh speed snapshot for the given consumer.
     *
     * On the first call for a consumer, initializes the baseline and returns zero speeds.
     * Subsequent calls compute delta-bytes since last call and return speed in B/s.
     *
     * @param consumerId Unique identifier for the consumer.
     * @param config The active ProfileItem used to resolve outbound tags.
     * @return SpeedSnapshot with current speeds, or zeros on the first call, on a
     * non-positive time delta or when no outbound tags are resolved.
     */
    fun getCurrentSpeed(consumerId: String, config: ProfileItem?): SpeedSnapshot {
        val now = System.currentTimeMillis()

        val state = consumers.getOrPut(consumerId) { ConsumerState() }

        /**
         * A zero timestamp marks a consumer without a baseline, which is why the first call only
         * records counters.
         */
        if (state.lastQueryTime == 0L) {
            state.lastQueryTime = now
            initBaseline(consumerId, config, state)
            Log.d(BuildConfig.APPLICATION_ID, "[SpeedStats][$consumerId] First baseline initialized, returning zero snapshot")
            return SpeedSnapshot(0L, 0L, 0L, 0L)
        }

        val deltaMs = now - state.lastQueryTime
        if (deltaMs <= 0L) {
            Log.w(BuildConfig.APPLICATION_ID, "[SpeedStats][$consumerId] Non-positive delta time ($deltaMs ms), returning zero snapshot")
            return SpeedSnapshot(0L, 0L, 0L, 0L)
        }
        /**
         * For example, 1500 ms becomes 1.5 s, which keeps sub-second precision for the division.
         */
        val deltaSec = deltaMs / 1000.0
        /**
         * The timestamp advances only after a positive interval, so a rejected call leaves the
         * next one measuring from the older time.
         */
        state.lastQueryTime = now

        val tags = resolveTags(config)
        if (tags.isEmpty()) {
            Log.w(BuildConfig.APPLICATION_ID, "[SpeedStats][$consumerId] No outbound tags resolved, returning zero snapshot")
            return SpeedSnapshot(0L, 0L, 0L, 0L)
        }

        // Clean stale tags
        state.lastBytes.keys.retainAll(tags)

        var proxyUp = 0L
        var proxyDown = 0L
        var directUp = 0L
        var directDown = 0L

        for (tag in tags) {
            val currentUp = V2RayServiceManager.queryStats(tag, "uplink")
            val currentDown = V2RayServiceManager.queryStats(tag, "downlink")

            // A tag missing from the stored counters starts its baseline now, so its earlier
            // cumulative count does not fall into this interval.
            val (prevUp, prevDown) = state.lastBytes[tag] ?: (currentUp to currentDown)

            val (deltaUp, deltaDown) = calculateDeltas(prevUp, prevDown, currentUp, currentDown)
            // The raw counter is stored, not the clamped delta, so the next call measures from the
            // latest value even after a counter drop.
            state.lastBytes[tag] = currentUp to currentDown

            val speedUp = calculateSpeed(deltaUp, deltaSec)
            val speedDown = calculateSpeed(deltaDown, deltaSec)

            when {
                tag.equals("direct", ignoreCase = true) -> {
                    directUp += speedUp
                    directDown += speedDown
                }
                // Any tag starting with "proxy" is summed here. Other tags are still queried and
                // stored, but not counted.
                tag.startsWith("proxy", ignoreCase = true) -> {
                    proxyUp += speedUp
                    proxyDown += speedDown
                }
                // Other tags are not aggregated
            }

            Log.d(BuildConfig.APPLICATION_ID, "[SpeedStats][$consumerId] tag=$tag rawUp=$currentUp rawDown=$currentDown " +
                    "deltaUp=$deltaUp deltaDown=$deltaDown upSpeed=${speedUp}B/s downSpeed=${speedDown}B/s")
        }

        val result = SpeedSnapshot(proxyUp, proxyDown, directUp, directDown)
        Log.d(BuildConfig.APPLICATION_ID, "[SpeedStats][$consumerId] Snapshot: proxy=${proxyUp}B/s↑ ${proxyDown}B/s↓, direct=${directUp}B/s↑ ${directDown}B/s↓")
        return result
    }

    /**
     * Removes the stored byte counters and baseline for the specified consumer,
     * so that its next call re-initializes the baseline.
     */
    fun resetConsumer(consumerId: String) {
        consumers.remove(consumerId)
        Log.d(BuildConfig.APPLICATION_ID, "[SpeedStats][$consumerId] Consumer state reset")
    }

    // ─── Internal helpers ─────────────────────────────────────────────────────

    private fun resolveTags(config: ProfileItem?): List<String> {
        // A null config falls back to the proxy and direct tags. The remove call drops only the
        // first "block" entry.
        val tags = config?.allOutboundTags?.toMutableList() ?: mutableListOf("proxy", "direct")
        tags.remove("block")
        Log.d(BuildConfig.APPLICATION_ID, "[SpeedStats] Resolved outbound tags: $tags")
        return tags
    }

    private fun initBaseline(consumerId: String, config: ProfileItem?, state: ConsumerState) {
        // Clearing first drops counters for tags that the current config no longer resolves.
        state.lastBytes.clear()
        resolveTags(config).forEach { tag ->
            val up = V2RayServiceManager.queryStats(tag, "uplink")
            val down = V2RayServiceManager.queryStats(tag, "downlink")
            state.lastBytes[tag] = up to down
            Log.d(BuildConfig.APPLICATION_ID, "[SpeedStats][$consumerId] Baseline for tag=$tag: up=$up bytes, down=$down bytes")
        }
    }

    // ─── Calculation helpers (visible for testing) ──────────────────────────────

    /**
     * Computes delta bytes between two cumulative baselines.
     * Negative deltas are clamped to zero.
     */
    @VisibleForTesting
    internal fun calculateDeltas(
        prevUp: Long,
        prevDown: Long,
        currentUp: Long,
        currentDown: Long
    ): Pair<Long, Long> {
        // A counter that went backwards gives zero instead of a negative delta: prev 900, current
        // 100 yields 0.
        val deltaUp = (currentUp - prevUp).coerceAtLeast(0L)
        val deltaDown = (currentDown - prevDown).coerceAtLeast(0L)
        return deltaUp to deltaDown
    }

    /**
     * Converts delta bytes over a time window into bytes-per-second (B/s).
     * Returns 0 for non-positive inputs.
     */
    @VisibleForTesting
    internal fun calculateSpeed(deltaBytes: Long, deltaSec: Double): Long {
        if (deltaBytes <= 0L) return 0L
        if (deltaSec <= 0.0) return 0L
        // The result truncates toward zero: 5000 bytes over 2.5 s gives 2000 B/s, and 7 bytes over
        // 2.0 s gives 3 B/s.
        return (deltaBytes / deltaSec).toLong()
    }
}
