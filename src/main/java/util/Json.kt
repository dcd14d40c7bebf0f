package util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object Json {
    private val gson = GsonBuilder().serializeNulls().create()
    private val plain = Gson()

    @JvmStatic
    fun gson(): Gson = gson

    fun plainGson(): Gson = plain

    fun toJson(o: Any?): String = gson.toJson(o)
}
