package util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

object Json {
    /** Whole numbers in a page's message stay whole, so "${param("id")}".toInt() reads them. */
    private val gson = GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val plain = Gson()

    @JvmStatic
    fun gson(): Gson = gson

    fun plainGson(): Gson = plain

    fun toJson(o: Any?): String = gson.toJson(o)
}
