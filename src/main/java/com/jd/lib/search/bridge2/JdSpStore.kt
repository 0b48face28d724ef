/*
 * Reads one typed value from a named preference file and caches one JDSharedPreferences per file
 * name in a lazily created map. Callers pass either a JSONObject with fileName, key, type and
 * defaultValue fields, or a positional array in that order. Both public getValue overloads
 * normalise their input and hand it to the private getValue, which picks a typed getter by type
 * code. Each typed getter opens or reuses the file through getJdSp before reading.
 */
package com.jd.lib.search.bridge2

import com.weltetia.jdsdk.JdSdk
import com.weltetia.jdsdk.utils.JDSharedPreferences
import org.json.JSONObject

object JdSpStore {


    /**
     * Keyed by file name; entries are added on first use and never removed, so each file is opened
     * once for the object's lifetime.
     */
    private val jdSPMap by lazy { HashMap<String, JDSharedPreferences>() }

    /**
     * The preferences objects opened so far, by file name (the same map getJdSp fills).
     */
    @JvmStatic
    fun getSharedMap(): Map<String, JDSharedPreferences> = jdSPMap

    private fun getBoolean(fileName: String, key: String, defaultValue: Boolean): Boolean {
        var sp = getJdSp(fileName)
        return sp?.getBoolean(key, defaultValue) ?: false
    }

    private fun getFloat(fileName: String, key: String, defaultValue: Float): Float {
        var sp = getJdSp(fileName)
        return sp?.getFloat(key, defaultValue) ?: 0F

    }

    private fun getInt(fileName: String, key: String, defaultValue: Int): Int {
        var sp = getJdSp(fileName)
        return sp?.getInt(key, defaultValue) ?: 0
    }

    /**
     * Opens the file with mode 0 only when no entry exists yet, then returns the cached instance.
     */
    private fun getJdSp(fileName: String): JDSharedPreferences? {
        if (jdSPMap.get(fileName) == null) {
            jdSPMap.put(
                fileName,
                JDSharedPreferences(JdSdk.getInstance().getApplicationContext(), fileName, 0)
            )
        }
        return jdSPMap.get(fileName)
    }

    private fun getString(fileName: String, key: String, defaultValue: String): String {
        var sp = getJdSp(fileName)
        return sp?.getString(key, defaultValue) ?: ""
    }

    /**
     * Missing fields become an empty fileName or key and type 4, so a bare object reads the empty
     * key as a string.
     */
    fun getValue(params: JSONObject?): Any {
        if (params == null) return "undefined"
        val fileName = params.optString("fileName", "")
        val key = params.optString("key", "")
        val type = params.optInt("type", 4)
        val defaultValue = params.opt("defaultValue")
        return getValue(
            fileName,
            key,
            type,
            defaultValue
        )
    }
    /**
     * Positional form: fileName, key, optional type, optional default; a missing or empty fileName
     * or key yields "undefined".
     */
    fun getValue(objects: Array<Any?>?):Any {
        if (objects == null) return "undefined"
        if (objects!!.size < 2) return "undefined"
        //校验 fileName,key是否空，为空return "undefined"
        var fileName = objects!![0] as? String ?: ""
        if (fileName.isEmpty()) return "undefined"
        var key = objects!![1] as? String ?: ""
        if (key.isEmpty()) return "undefined"
        var type = if (objects!!.size > 2) (objects!![2] as? Int ?: 4) else 4
        // Codes outside 0..4 fall back to string, e.g. [ "f", "k", 7 ] reads "k" as a string.
        if (type < 0 || type >= 5) type = 4
        //校验默认值是否设置
        var defaultValue: Any? = null
        // Type 1 keeps a Long default, but the private dispatcher has no case 1, so it reads a
        // string and, since a Long is not a String, uses "" as the default.
        if (objects!!.size > 3) {
            when (type) {
                0 -> defaultValue = objects!![3] as? Int ?: 0
                1 -> defaultValue = objects!![3] as? Long ?: 0L
                // This fallback is a Double, which the float branch's Float cast rejects, so it
                // becomes 0f there.
                2 -> defaultValue = objects!![3] as? Float ?: 0.0
                3 -> defaultValue = objects!![3] as? Boolean ?: false
                4 -> defaultValue = objects!![3] as? String ?: ""
                else -> defaultValue = objects!![3] as? String ?: ""
            }
        }
        return getValue(
            fileName,
            key,
            type,
            defaultValue
        )
    }

    // type: 0 int, 2 float, 3 boolean; any other type is read as a string
    private fun getValue(fileName: String, key: String, type: Int, defaultValue: Any?): Any {
        when (type) {
            // When no Int default arrives, an int read of a missing key returns 0.
            0 -> return getInt(fileName, key, defaultValue as? Int ?: 0)
            2 -> return getFloat(fileName, key, defaultValue as? Float ?: 0f)
            3 -> return getBoolean(fileName, key, defaultValue as? Boolean ?: false)
            4 -> return getString(fileName, key, defaultValue as? String ?: "")
            else -> return getString(fileName, key, defaultValue as? String ?: "")
        }
    }

}
