package app.guard.store

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.oddlyspaced.zalnezo.burnerguard.R
import java.util.Locale

/**
 * Permission groups and look-ups on the installed packages. Risk groups are numbered as in the
 * table in AppDatabaseManager.
 */
class ContextHelper(private val context: Context) {

    /**
     * Private, so outside code reaches these lists only through base and shared.
     */
    private val storage = arrayListOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    private val location = arrayListOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

    // permissions expected of apps in a store category, combined by AppCategories
    val base = storage
    /**
     * base and shared are the same list objects as storage and location, not copies, so adding to
     * one changes the other.
     */
    val shared = location
    val beautyGroup = arrayListOf("android.permission.CAMERA")
    /**
     * wearGroup and healthGroup list the same two permissions but are separate lists, so changing
     * one leaves the other as it is.
     */
    val wearGroup = arrayListOf("android.permission.BODY_SENSORS", "android.permission.ACTIVITY_RECOGNITION")
    val communicationGroup = arrayListOf("android.permission.READ_CONTACTS", "android.permission.RECORD_AUDIO",
        "android.permission.CAMERA", "android.permission.READ_SMS", "android.permission.SEND_SMS",
        "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.READ_PHONE_STATE")
    val productivityGroup = arrayListOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.READ_CONTACTS")
    val financeGroup = arrayListOf("android.permission.READ_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_PHONE_STATE")
    val healthGroup = arrayListOf("android.permission.BODY_SENSORS", "android.permission.ACTIVITY_RECOGNITION")
    val navigationGroup = arrayListOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION")

    /**
     * Indexed by risk group: position n holds the label for group n from getPermissionRiskGroup,
     * so the order must follow that numbering, 1 body sensor through 11 telephone. Index 0 is
     * never read, since group 0 is handled before the lookup.
     */
    private val groupLabels = intArrayOf(0, R.string.permission_body_sensor, R.string.permission_calendar,
        R.string.permission_call_logs, R.string.permission_camera, R.string.permission_contacts,
        R.string.permission_location, R.string.permission_microphone, R.string.permission_physical_activity,
        R.string.permission_sms, R.string.permission_storage, R.string.permission_telephone)

    /**
     * The risk group of a permission, 0 for a normal one.
     */
    fun getPermissionRiskGroup(permission: String): Int {
        // Both "android.permission.CAMERA" and a bare "CAMERA" give 4; a name under any other
        // prefix gives 0.
        return when (permission.removePrefix("android.permission.")) {
            "BODY_SENSORS" -> 1
            "READ_CALENDAR", "WRITE_CALENDAR" -> 2
            "READ_CALL_LOG", "WRITE_CALL_LOG", "PROCESS_OUTGOING_CALLS" -> 3
            "CAMERA" -> 4
            "READ_CONTACTS", "WRITE_CONTACTS", "GET_ACCOUNTS" -> 5
            "ACCESS_BACKGROUND_LOCATION", "ACCESS_COARSE_LOCATION", "ACCESS_FINE_LOCATION", "ACCESS_LOCATION_EXTRA_COMMANDS" -> 6
            "RECORD_AUDIO" -> 7
            "ACTIVITY_RECOGNITION" -> 8
            "READ_SMS", "RECEIVE_SMS", "SEND_SMS", "RECEIVE_MMS", "RECEIVE_WAP_PUSH" -> 9
            "ACCESS_MEDIA_LOCATION", "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE" -> 10
            "ANSWER_PHONE_CALLS", "CALL_PHONE", "READ_PHONE_STATE", "USE_SIP" -> 11
            else -> 0
        }
    }

    /**
     * Throws PackageManager.NameNotFoundException for a package that is not installed; none of the
     * callers here catch it.
     */
    private fun getPackageInfo(packageName: String): PackageInfo =
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)

    /**
     * Every permission the package asks for in its manifest.
     */
    fun getRequestedPermissions(packageName: String): ArrayList<String> {
        // A package that requests nothing has a null array, which gives an empty list.
        return arrayListOf(*(getPackageInfo(packageName).requestedPermissions ?: arrayOf()))
    }

    /**
     * The permissions of a risk group that the package has been granted.
     */
    fun getDevPermissions(packageName: String): ArrayList<String> {
        val info = getPackageInfo(packageName)
        val granted = ArrayList<String>()
        info.requestedPermissions?.forEachIndexed { i, permission ->
            val flags = info.requestedPermissionsFlags?.getOrNull(i) ?: 0
            // Infix and binds tighter than !=, so this tests the granted bit; group 0 permissions
            // are left out even when granted.
            if (flags and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0 && getPermissionRiskGroup(permission) != 0) {
                granted.add(permission)
            }
        }
        return granted
    }

    /**
     * The granted risky permissions that the package's cached listing does not name, as
     * comma-separated names. An empty text means the app uses only what it is listed for.
     */
    fun getAppDetails(packageName: String): String {
        val listed = AppDatabaseManager(context).loadPermissions(packageName)
        // Keeps manifest order. With CAMERA and READ_SMS granted and only CAMERA listed, the
        // result is "Read Sms".
        return getDevPermissions(packageName).filter { !listed.contains(it) }.joinToString(", ") { getPermissionName(it) }
    }

    /**
     * "android.permission.READ_CONTACTS" gives "Read Contacts".
     */
    fun getPermissionName(permission: String): String {
        // Locale.ROOT keeps casing the same under every device locale, for example no dotless i
        // under Turkish. A name without a dot is used whole.
        return permission.substringAfterLast('.').split('_').joinToString(" ") {
            it.lowercase(Locale.ROOT).replaceFirstChar { c -> c.titlecase(Locale.ROOT) }
        }
    }

    /**
     * The label of the permission's group, as the permission log writes it; a normal permission
     * keeps its own name.
     */
    fun getPermissionLabel(permission: String): String {
        val group = getPermissionRiskGroup(permission)
        // Risk groups run from 0 to 11, matching the 12 entries of groupLabels.
        return if (group == 0) getPermissionName(permission) else context.getString(groupLabels[group])
    }
}
