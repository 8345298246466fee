/*
 * Reads and writes app settings in one private SharedPreferences file, returning fixed defaults
 * for keys never stored and keeping AppInfo lists there as Gson JSON strings. Every setter writes
 * through the one lazily created editor and applies it at once, so changes are saved
 * asynchronously.
 */
package app.guard.store

import android.content.Context
import android.content.SharedPreferences
import com.zalnezo.guard.modal.AppInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SettingsStore(context: Context) {

    private val prefsName = "shared_preference"

    val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Created on the first write and reused afterwards, so all setters share one editor.
     */
    private val editor = lazy { prefs.edit() }

    private val gson = Gson()

    fun getEditor(): SharedPreferences.Editor {
        return editor.value
    }

    /**
     * Subclassing TypeToken keeps the ArrayList<AppInfo> type at runtime, so Gson builds AppInfo
     * elements rather than generic maps.
     */
    private class AppInfoListType: TypeToken<ArrayList<AppInfo>>()

    fun isSystemAppsShown() : Boolean {
        return prefs.getBoolean("system", false)
    }

    fun getAppList(key: String): ArrayList<AppInfo> {
        // A missing entry parses to null and yields an empty list
        val list: ArrayList<AppInfo>? = gson.fromJson(prefs.getString(key, null), AppInfoListType().type)
        return list ?: arrayListOf()
    }

    fun isDark(): Boolean {
        return prefs.getBoolean("dark", false)
    }

    fun isHapticEnabled(): Boolean {
        return prefs.getBoolean("haptic", true)
    }

    fun isIndicatorEnabled(): Boolean {
        return prefs.getBoolean("indicator", true)
    }

    fun getIndicatorScale(): Float {
        // Returns 0 until a scale has been stored under indicator_scale.
        return prefs.getFloat("indicator_scale", 0f)
    }

    fun getIndicatorX(): Int {
        return prefs.getInt("indicator_x", 0)
    }

    fun getIndicatorY(): Int {
        return prefs.getInt("indicator_Y", 0)
    }

    fun isLogEnabled(): Boolean {
        return prefs.getBoolean("log", true)
    }

    fun isQuickEnabled(): Boolean {
        return prefs.getBoolean("quick", false)
    }

    fun setIndicatorForeground(enabled: Boolean) {
        getEditor().putBoolean("indicator_foreground", enabled)
        getEditor().apply()
    }

    fun setIndicatorX(x: Int) {
        getEditor().putInt("indicator_x", x)
        getEditor().apply()
    }

    fun setIndicatorY(y: Int) {
        // The key is indicator_Y with a capital Y, matching getIndicatorY; changing either side
        // alone makes the stored value unreadable.
        getEditor().putInt("indicator_Y", y)
        getEditor().apply()
    }

    fun putAppList(key: String, list: ArrayList<AppInfo>) {
        val editorText = gson.toJson(list, list::class.java)
        getEditor().putString(key, editorText)
        getEditor().apply()
    }
}
