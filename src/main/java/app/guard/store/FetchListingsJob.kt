package app.guard.store

import android.content.pm.PackageInfo
import android.util.Log
import com.zalnezo.guard.modal.AppInfo
import java.io.File
import java.net.URL
import org.jsoup.Jsoup

/**
 * Processes packages one by one on the calling thread and blocks on network reads. It should run
 * off the main thread.
 */
class FetchListingsJob(
    private val packages: ArrayList<PackageInfo>,
    private val manager: AppDatabaseManager,
    private val progressListener: ((progress: Int, total: Int) -> Unit),
    private val completionListener: ((riskyApps: ArrayList<AppInfo>, safeApps: ArrayList<AppInfo>, uncategorizedApps: ArrayList<AppInfo>) -> Unit)
    ) {

    /**
     * Each package is looked up in this order: the cache file, then the GitHub listing, then the
     * Play Store page. If all of these fail, a default "Others" listing is written. Whatever
     * happens, every package is cached once and reported to the progress listener once.
     */
    fun run() {

        for (i in packages.indices) {
            // increase count
            val counter = i + 1

            // get package name
            val packageName = packages[i].packageName

            // check if the cached listing exists
            val cachedListing = manager.context.cacheDir
            // An existing file is used as it is, whatever its contents or age.
            val fileExists = File(cachedListing, packageName).exists()

            if (fileExists) {
                // if in the cache, then add to map
                manager.cacheAppInfo(packageName)

                // update progress
                progressListener(counter, packages.size)
            } else {

                // Any exception in this block is caught, including a failure in cacheAppInfo after
                // the file was written. The fallback then overwrites that file.
                val fetchedFromGithub = try {
                    // if the file was not found in the cache, then attempt to fetch from cloud
                    val obj = URL(manager.githubUrl + packageName)
                    val content = obj.readBytes().toString(Charsets.UTF_8)

                    // store json object to file
                    val cacheDir = manager.context.cacheDir
                    File(cacheDir, packageName).printWriter().use {
                        // The listing is stored exactly as fetched and is only parsed in
                        // cacheAppInfo.
                        it.println(content)
                    }

                    // add to map
                    manager.cacheAppInfo(packageName)

                    // update progress
                    progressListener(counter, packages.size)

                    true
                } catch(e: Exception) {
                    false
                }

                if (!fetchedFromGithub) {

                    Log.e(manager.logTag, "Github listing not found for $packageName")

                    try {
                        // fetch app details from google play store website
                        val obj = URL(manager.playStoreUrl + packageName)
                        val content = obj.readBytes().toString(Charsets.UTF_8)
                        val doc = Jsoup.parse(content)
                        // Index 1 throws when fewer than two elements match. That exception falls
                        // through to the "Others" listing.
                        val playstoreCategory = doc.getElementsByClass("hrTbp R8zArc")[1].text()
                        val originElements = doc.getElementsByClass("IQ1z0d")
                        val temp = Jsoup.parse(originElements[originElements.size - 2].text()).text()
                        // The text after the "Privacy Policy" label is kept. If the label is
                        // missing, nothing is kept and the origin falls back to "Unknown".
                        val playstoreOrigin = temp.substringAfter("Privacy Policy", "").trim()

                        val category = playstoreCategory
                        val origin = if (playstoreOrigin.isNotEmpty()) playstoreOrigin else "Unknown"

                        // create json file
                        val categoryPermissions = manager.permissionScraper.appsForCategory(category)
                        // Risk groups are deduplicated, so each group appears once in the written
                        // listing.
                        val permissionSet = arrayListOf<Int>()
                        categoryPermissions.forEach { permission ->


                            val permissionRiskGroup = manager.packageDetailsReader.getPermissionRiskGroup(permission)
                            if (!permissionSet.contains(permissionRiskGroup)) {
                                permissionSet.add(permissionRiskGroup)
                            }
                        }

                        // A listing built from a scraped page is always written as not risky.
                        manager.writeJsonFile(packageName, category, permissionSet, origin, false)

                        // add to map
                        manager.cacheAppInfo(packageName)

                        // update progress
                        progressListener(counter, packages.size)

                    } catch (e: Exception) {

                        Log.e(manager.logTag, "Play Store listing not found for $packageName")

                        // The fallback listing has no permissions, so loadPermissions returns an
                        // empty list for it.
                        manager.writeJsonFile(packageName, "Others", arrayListOf(), "Unknown", false)

                        // add to map
                        manager.cacheAppInfo(packageName)

                        // update progress
                        progressListener(counter, packages.size)

                    }

                }

            } // end if/else

        } // end loop

        // hand the sorted lists to the listener
        completionListener(
            manager.riskyApps,
            manager.safeApps,
            manager.uncategorizedApps
        )
    }

}
