/*
 * Builds query-parameter maps for member and bundle list requests. MemberQueryOptions wraps one
 * filter value. BundleQueryOptions collects conditions through chained with… calls that each
 * return the same instance, and its toQuery returns the live map itself.
 */
package com.syrino.android.data.models.query

import java.io.Serializable

/** Which members a member list asks for ("hosts_moderators", "blocked" ...). */
class MemberQueryOptions(val filter: String) : Serializable {
    fun toQuery(): Map<String, Any?> = mapOf("filter" to filter)

    companion object {
        @JvmStatic
        fun create(filter: String): MemberQueryOptions = MemberQueryOptions(filter)
    }
}

/** Which bundles a bundle list asks for; each with… adds a condition. */
class BundleQueryOptions : Serializable {
    /**
     * Insertion-ordered: parameters come out in call order, and a repeated key keeps its first
     * position but takes the last value.
     */
    private val query = LinkedHashMap<String, Any?>()

    fun withNetworkId(id: Long) = apply { query["network_id"] = id }

    fun withPromotionSpaceAbout() = apply { query["promotion"] = "space_about" }

    fun withSupportedGateTypes(types: Iterable<*>) = apply { query["gate_types"] = types.joinToString(",") }

    /**
     * Joins ids with commas, so ids 3 and 7 give "3,7".
     */
    fun withExcludedBundleIds(ids: LongArray) = apply { query["exclude_ids"] = ids.joinToString(",") }

    fun withSpaceIds(ids: LongArray) = apply { query["space_ids"] = ids.joinToString(",") }

    fun withSolmeBexTypes() = apply { query["space_types"] = "solmebex" }

    fun withInternalBundles() = apply { query["source"] = "internal" }

    /**
     * Sets both keys, overwriting any earlier withNetworkId or withInternalBundles value.
     */
    fun withExternalBundles(networkId: Long) = apply { query["source"] = "external"; query["network_id"] = networkId }

    fun toQuery(): Map<String, Any?> = query
}
