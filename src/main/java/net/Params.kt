package net

/**
 * Query values of one request. A null value is left out of the query, since Retrofit rejects it.
 */
class Params private constructor() {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): Params {
        values[key] = value
        return this
    }

    fun params(): Map<String, Any?> = values.filterValues { it != null }

    companion object {
        fun instance() = Params()
    }
}
