/*
 * Re-checks the app whose row was last opened from the permission list, then brings the rows,
 * adapter and stored lists in line with it. Until the activity reports loaded, it re-posts itself
 * on the main looper every 10 ms. For "extra", an empty details string moves the app to the safe
 * list and removes its row, and a changed string rewrites the row and stored entry. For "risky", a
 * failed package lookup removes the app. Any exception finishes the activity.
 */
package app.listener;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.guard.store.InstalledPackages;
import ui.model.PermissionItem;
import com.zalnezo.guard.activity.AppPermissionList;
import com.zalnezo.guard.modal.AppInfo;

import java.util.ArrayList;
import java.util.StringTokenizer;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionListRefresher implements Runnable {

    public final AppPermissionList activity;

    public PermissionListRefresher(AppPermissionList activity) {
        this.activity = activity;
    }

    @Override
    final public void run() {
        AppPermissionList mainClass = activity;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        try {
            if (!mainClass.loaded) {
                // Try again shortly until the list has loaded
                final Looper mainLooper = Looper.getMainLooper();
                // Each retry posts a new instance. A selection made before loading is handled only
                // once loaded turns true.
                new Handler(mainLooper).postDelayed(new PermissionListRefresher(mainClass), 10);
            } else if (Intrinsics.areEqual(mainClass.category, "extra")) {
                // Important two case scenario
                if (mainClass.selectedPosition != -1) {
                    // If the application has to be removed entirely
                    final String currentPermissionList = mainClass.getContextHelper()
                            .getAppDetails(mainClass.permissionEntry.getPackageName());
                    Log.e(mainClass.TAG, currentPermissionList);
                    // An empty details string takes the removal path. Any other string that
                    // differs from the row's stored permissions takes the update path.
                    if (currentPermissionList.length() == 0) {

                        AppInfo exportedCopy = new AppInfo("","", "",
                                new ArrayList<>(), new ArrayList<>(), "", "", false);
                        for (AppInfo current : mainClass.appInfoList) {

                            // The app is matched by display name here, while the update path below
                            // matches by package name.
                            if (Intrinsics.areEqual(current.getAppName(),
                                    mainClass.permissionEntry.getAppName())) {
                                exportedCopy = current;
                                // Need to add to safe list
                                break;
                            }
                        }

                        // The app is copied into the list saved as "safe" with its permission
                        // string blanked, while its allowed and full permission lists are kept.
                        mainClass.filteredAppInfoList.add(new AppInfo(exportedCopy.getAppName(),
                                exportedCopy.getPackageName(), "",
                                exportedCopy.getAllowedPermissions(),
                                exportedCopy.getAllPermissions(),
                                exportedCopy.getOrigin(),
                                exportedCopy.getCategory(), false));

                        mainClass.getPermissionStore().putAppList("safe", mainClass.filteredAppInfoList);

                        mainClass.appInfoList.remove(exportedCopy);
                        mainClass.getPermissionStore().putAppList(mainClass.category, mainClass.appInfoList);

                        // Also need to delete permission viewentry
                        mainClass.permissionEntries.remove(mainClass.selectedPosition);
                        // The row removal is announced, then a full data set refresh follows.
                        mainClass.permissionAdapter.notifyItemRangeRemoved(mainClass.selectedPosition, 1);
                        mainClass.permissionAdapter.notifyDataSetChanged();
                    } else if (!Intrinsics.areEqual(currentPermissionList,
                            mainClass.permissionEntry.getPermissions())) {
                        // The row is rebuilt with the new string and its comma-separated token
                        // count. For example, "CAMERA,LOCATION" gives 2.
                        mainClass.permissionEntries.set(mainClass.selectedPosition,
                                new PermissionItem(mainClass.permissionEntry.getAppName(),
                                        mainClass.permissionEntry.getPackageName(),
                                        mainClass.permissionEntry.getCategory(), currentPermissionList,
                                        new StringTokenizer(currentPermissionList, ",")
                                                .countTokens(),
                                        1, 2));
                        mainClass.permissionAdapter.notifyItemRangeChanged(mainClass.selectedPosition, 1,
                                null);
                        mainClass.permissionAdapter.notifyDataSetChanged();

                        int unpaddedPost = mainClass.selectedPosition;
                        mainClass.validatePosition(unpaddedPost);
                        // A linear search by package name stops at the first match, or at
                        // appInfoList.size() when no entry matches.
                        for (unpaddedPost = 0; unpaddedPost < mainClass.appInfoList.size() && !Intrinsics.areEqual(mainClass.appInfoList
                                .get(unpaddedPost).getPackageName(), mainClass.permissionEntry.getPackageName()); unpaddedPost++);
                        if (unpaddedPost >= mainClass.appInfoList.size()) {
                            // Returns result code 123 with refresh_snack set, telling the caller
                            // to refresh.
                            final Intent data = new Intent();
                            data.putExtra("refresh_snack", true);
                            mainClass.setResult(123, data);
                            mainClass.finish();
                        }
                        final AppInfo original = mainClass.appInfoList.get(unpaddedPost);
                        final int position = mainClass.selectedPosition;
                        mainClass.validatePosition(position);
                        // Only the permission string changes; name, package, permission lists,
                        // origin and category are carried over.
                        mainClass.appInfoList.set(unpaddedPost,
                                new AppInfo(original.getAppName(), original.getPackageName(), currentPermissionList,
                                        original.getAllowedPermissions(),
                                        original.getAllPermissions(),
                                        original.getOrigin(),
                                        original.getCategory(), false));

                        mainClass.getPermissionStore().putAppList("extra", mainClass.appInfoList);
                        // SAVE: appInfoList
                    }
                    // Clearing the selection means the next run leaves the list alone until
                    // another row is opened.
                    mainClass.selectedPosition = -1;
                }


                // An empty extra list closes the screen.
                if (mainClass.appInfoList.size() == 0) {
                    // FINISH
                    Log.e(mainClass.TAG, "why");
                    mainClass.finish();
                }
            } else if (Intrinsics.areEqual(mainClass.category, "risky") && mainClass.selectedPosition != -1) {
                try {
                    // If the lookup throws, the package is treated as no longer installed.
                    try {
                        ((InstalledPackages) mainClass
                                .getPackageHelper()).getPackageInfo(mainClass.permissionEntry.getPackageName());
                    } catch (Exception e) {
                        Log.e("OK", mainClass.permissionEntry.getPackageName());
                        // The app doesn't exist anymore

                        for (AppInfo current : mainClass.appInfoList) {

                            if (Intrinsics.areEqual(current.getAppName(),
                                    mainClass.permissionEntry.getAppName())) {
                                // Removing and then breaking straight away keeps the for-each loop
                                // from reading the list after it has changed.
                                mainClass.appInfoList.remove(current);
                                break;
                            }
                        }

                        mainClass.getPermissionStore().putAppList("risky", mainClass.appInfoList);

                        mainClass.permissionEntries.remove(mainClass.selectedPosition);
                        mainClass.permissionAdapter.notifyItemRangeRemoved(mainClass.selectedPosition, 1);
                        mainClass.permissionAdapter.notifyDataSetChanged();
                    }
                    // The finally block still runs after this return, whether or not the package
                    // was found.
                    return;
                } finally {

                    // Whichever path ran, the selection is cleared and an emptied risky list
                    // closes the screen.
                    mainClass.selectedPosition = -1;
                    if (mainClass.appInfoList.size() == 0) {
                        // FINISH
                        mainClass.finish();
                    }
                }
            }

        } catch (Exception e) {
            // SOMETHING HAPPENED HERE
            mainClass.finish();
        }
    }
}
