package app.guard.store

import android.content.Context
import android.util.Log
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Klaxon
import com.zalnezo.guard.modal.AppInfo
import com.zalnezo.guard.modal.AppItem
import java.io.File
import java.io.StringReader
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sorts each package's cached listing into the risky, safe or uncategorized lists. The lists only
 * grow, so one instance should back one scan.
 */
class AppDatabaseManager(val context: Context) {

    val logTag = "AppDatabaseManager"
    // the "guard.server" setting (a system property) points the three addresses at a stand-in
    private val server: String? = System.getProperty("guard.server")
    val playStoreUrl = (server ?: "https://play.google.com") + "/store/apps/details?id="
    val githubUrl = (server ?: "https://raw.githubusercontent.com") + "/ExampleOrg/GuardDB/master/"
    val versionUrl = (server ?: "https://raw.githubusercontent.com") + "/ExampleOrg/GuardDB/master/version"
    val databaseMaxAgeDays = 30L

    val permissionScraper = AppCategories(context)
    val packageDetailsReader = ContextHelper(context)
    val packageInfoReader = InstalledPackages(context)

    /**
     * Keyed by the cache file name, which is the package name.
     */
    val appInfoCache: HashMap<String, AppInfo> = HashMap<String, AppInfo>()
    val riskyApps: ArrayList<AppInfo> = ArrayList()
    val safeApps: ArrayList<AppInfo> = ArrayList()
    val uncategorizedApps: ArrayList<AppInfo> = ArrayList()

    private val trustedPackages = arrayListOf(
        "com.example.guard",
        "com.example.bits",
        "com.example.freshwalls",
        "com.example.wallpaper",
        "com.example.scanner.pdfeditor.android"
    )

    /**
     * Writes one listing to a cache file named after the package, replacing any earlier file of
     * that name. Backslashes are escaped before quotes so the backslash added in front of each
     * quote is not escaped a second time.
     */
    fun writeJsonFile(fileName: String, category: String, permissions: ArrayList<Int>, origin: String, isRisky: Boolean) {

        // escape scraped text so it stays inside its JSON string
        val safeCategory = category.replace("\\", "\\\\").replace("\"", "\\\"")
        val safeOrigin = origin.replace("\\", "\\\\").replace("\"", "\\\"")

        // convert to json object
        val jsonObject = """{
  "category": "$safeCategory",
  "permissions": $permissions,
  "origin": "$safeOrigin",
  "isRisky": $isRisky
}""";

        // get the cache directory
        val cacheDir = context.cacheDir;
        
        // write the json object to file
        File(cacheDir, fileName).printWriter().use {
            // ArrayList.toString gives "[1, 6]", which is also a valid JSON array of numbers.
            it.println(jsonObject)
        }

        Log.d(logTag, "Saved json for $fileName")

    }

    /**
     * The order of the checks matters. A trusted package always goes to uncategorizedApps, even
     * when marked risky. Otherwise the risk flag comes before status, and an empty status means
     * uncategorized.
     */
    fun cacheAppInfo(fileName: String) {
        val appInfo = loadAppInfo(fileName)
        val trustedApp = trustedPackages.contains(appInfo.packageName)
        if (trustedApp) {
            uncategorizedApps.add(appInfo)
        }
        else {
            if (appInfo.risky) {
                riskyApps.add(appInfo)
            } else {
                if (appInfo.status.isEmpty()) {
                    uncategorizedApps.add(appInfo)
                } else {
                    safeApps.add(appInfo)
                }
            }
        }
        // A second call with the same name replaces the map entry but adds another entry to one of
        // the lists.
        appInfoCache[fileName] = appInfo
    }

    fun hasCachedListings(): Boolean {
        // check if app category json files exist
        val cacheDir = context.cacheDir
        // When listFiles returns null the method returns true, the same result as a non-empty
        // cache.
        val cacheFilesCount = cacheDir.listFiles()?: return true

        return cacheFilesCount.isNotEmpty()
    }

    /**
     * onLoad runs on a GlobalScope coroutine, not on the caller's thread. A network failure or a
     * non-integer body is caught inside the coroutine, and onLoad is then not called.
     */
    fun detectDatabaseVersion(onLoad: ((versionNumber: Int) -> Unit)) {

        // fetch the database version number
        GlobalScope.launch {

            val version = try { URL(versionUrl).readBytes().toString(Charsets.UTF_8).trim().toInt() }
                catch (e: Exception) { return@launch }
            onLoad(version)

        }

    }

    /**
     * True when the last scan date PackageLoadTask wrote to the dbdate file is more than
     * databaseMaxAgeDays old. Without that file nothing is known to be out of date.
     */
    fun isDatabaseOutdated(): Boolean {
        val dbFile = File(context.cacheDir, "dbdate")
        if (!dbFile.exists()) return false
        val lastScan = SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(dbFile.readText().trim()) ?: return false
        return System.currentTimeMillis() - lastScan.time > TimeUnit.DAYS.toMillis(databaseMaxAgeDays)
    }

    /*

    0. normal
    1. body_sensors (BODY_SENSORS)
    2. calendar (READ_CALENDAR / WRITE_CALENDAR)
    3. call_log (READ_CALL_LOG / WRITE_CALL_LOG)
    4. camera (CAMERA)
    5. contacts (READ_CONTACTS / WRITE_CONTACTS / GET_ACCOUNTS)
    6. location (ACCESS_COARSE_LOCATION / ACCESS_FINE_LOCATION)
    7. microphone (RECORD_AUDIO)
    8. physical_activity (ACTIVITY_RECOGNITION)
    9. sms (SEND_SMS / READ_SMS / RECEIVE_MMS / RECEIVE_SMS / RECEIVE_WAP_PUSH)
    10. storage (READ_EXTERNAL_STORAGE / WRITE_EXTERNAL_STORAGE)
    11. telephone (ANSWER_PHONE_CALLS / CALL_PHONE / READ_PHONE_STATE)

     */

    fun loadPermissions(packageName: String): ArrayList<String> {

        // These lists are indexed by the group numbers in the table above. Some groups hold more
        // permissions than the table names.
        val health = arrayListOf("android.permission.BODY_SENSORS")
        val calendar = arrayListOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        val call_log = arrayListOf("android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "android.permission.PROCESS_OUTGOING_CALLS")
        val camera = arrayListOf("android.permission.CAMERA")
        val contacts = arrayListOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS")
        val location = arrayListOf("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS")
        val microphone = arrayListOf("android.permission.RECORD_AUDIO")
        val physical_activity = arrayListOf("android.permission.ACTIVITY_RECOGNITION")
        val sms = arrayListOf("android.permission.READ_SMS", "android.permission.RECEIVE_SMS", "android.permission.SEND_SMS", "android.permission.RECEIVE_MMS", "android.permission.RECEIVE_WAP_PUSH")
        val storage = arrayListOf("android.permission.ACCESS_MEDIA_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        val telephone = arrayListOf("android.permission.ANSWER_PHONE_CALLS", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.USE_SIP")

        // This is the union of all groups and nothing below reads it.
        val PERMISSION_CATEGORY = health + calendar + call_log + camera + contacts + location + microphone + physical_activity + sms + storage + telephone

        val permissions = ArrayList<String>()

        val permissionFile = File(context.cacheDir, packageName)
        var json = ""

        // Read file line-by-line
        permissionFile.forEachLine { it ->
            json += it + "\n"
        }

        // Initialize Klaxon
        val klaxon = Klaxon()

        // Parse JSON string to get the model object
        val parsedData = klaxon.parser(AppItem::class).parse(StringReader(json)) as JsonObject

        // Convert to App Modal
        val appData: AppItem = klaxon.fromJsonObject(parsedData, AppItem::class.java, AppItem::class) as AppItem?
            ?: AppItem("", arrayListOf(), "", false)

        // Each group number adds its whole permission list. Repeating a number repeats its
        // permissions. Zero or any number above 11 adds nothing. For example, [4, 7] gives CAMERA
        // followed by RECORD_AUDIO.
        appData.permissions.forEach {
            val category = when(it) {
                1 -> {
                    health
                }
                2 -> {
                    calendar
                }
                3 -> {
                    call_log
                }
                4 -> {
                    camera
                }
                5 -> {
                    contacts
                }
                6 -> {
                    location
                }
                7 -> {
                    microphone
                }
                8 -> {
                    physical_activity
                }
                9 -> {
                    sms
                }
                10 -> {
                    storage
                }
                11 -> {
                    telephone
                }
                else -> {
                    // this is normal risk, a normal permission category
                    arrayListOf()
                }
            }
            permissions.addAll(category)
        }

        return permissions

    }

    /**
     * The file and the package name must match. A missing cache file makes forEachLine throw, and
     * an unknown package makes getPackageInfo fail, so the call fails instead of returning a
     * partial AppInfo. The file is parsed here and again in loadPermissions.
     */
    fun loadAppInfo(packageName: String): AppInfo {
        val permissionFile = File(context.cacheDir, packageName)
        var json = ""

        // Read file line-by-line
        permissionFile.forEachLine { it ->
            json += it + "\n"
        }

        // Initialize Klaxon
        val klaxon = Klaxon()

        // Parse JSON string to get the model object
        val parsedData = klaxon.parser(AppItem::class).parse(StringReader(json)) as JsonObject

        // Convert to App Modal
        val appData: AppItem = klaxon.fromJsonObject(parsedData, AppItem::class.java, AppItem::class) as AppItem?
            ?: AppItem("", arrayListOf(), "", false)

        val packageInfo = packageInfoReader.getPackageInfo(packageName)
        val appInfo = packageInfo.applicationInfo

        // The argument order must follow the AppInfo constructor.
        return AppInfo(
            context.packageManager.getApplicationLabel(appInfo).toString(),
            packageName,
            packageDetailsReader.getAppDetails(packageName),
            loadPermissions(packageName),
            packageDetailsReader.getRequestedPermissions(packageName),
            appData.origin,
            appData.category,
            appData.isRisky
        )
    }
}
