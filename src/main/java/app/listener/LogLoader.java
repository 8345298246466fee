/*
 * Fills the log screen's recycler from the cached activity log file. Each line of the activitylog
 * file in the cache directory is split on semicolons into a state flag, package name, time and
 * permission label. The package is resolved to an app label, and the state and permission pick a
 * color and an icon. Entries are reversed, so the file's last line is shown first. With no file or
 * no lines, the header view is shown instead of the list, and the progress view is hidden once
 * loading ends without an exception.
 */
package app.listener;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalnezo.guard.activity.LogActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;

import app.guard.adapters.LogAdapter;
import app.ui.binding.SettingsBinding;
import ui.model.LogItem;

import kotlin.Unit;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LogLoader implements Runnable {
    public final LogActivity activity;

    public LogLoader(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LogActivity activity = this.activity;
        final int DEFAULT_VALUE = LogActivity.DEFAULT_VALUE;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        // init recycler & set layout manager
        SettingsBinding binding = activity.binding;
        // binding must be assigned by the activity before this runs; if it is null, this call
        // throws UninitializedPropertyAccessException and the throw null after it is never
        // reached.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The recycler's own size does not depend on its contents, so item changes need no
        // re-measure of the recycler itself.
        binding.recycler.setHasFixedSize(true);
        // Orientation 1 is vertical, and false keeps the normal top-to-bottom order; the reversal
        // below decides which entry appears first.
        binding.recycler.setLayoutManager(new LinearLayoutManager(activity, 1, false));

        // decode activity log lines into list entries
        Context context = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        Intrinsics.checkNotNullParameter(context, "context");

        ArrayList<LogItem> decodedList;

        try {
            // A missing file is not an error: it leads to an empty list and then to the header
            // view.
            if (new File(context.getCacheDir(), "activitylog").exists()) {
                decodedList = new ArrayList();

                File file = new File(context.getCacheDir(), "activitylog");
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);

                Intrinsics.checkNotNullParameter(bufferedReader, "$this$readLines");
                ArrayList lines = new ArrayList();
                // Reads every line into memory first; parsing then runs over the collected list.
                TextStreamsKt.forEachLine(bufferedReader, line -> {
                    lines.add(line);
                    return Unit.INSTANCE;
                });
                Iterator logIterator = ((ArrayList) lines).iterator();

                while (logIterator.hasNext()) {
                    String logLine = (String) logIterator.next();
                    // A line needs at least four fields in the order
                    // state;package;time;permission, and extra fields are ignored. StringTokenizer
                    // skips empty fields, so "1;;t;Camera" yields only three tokens, and then
                    // nextToken throws NoSuchElementException, which is not caught here. Example:
                    // "1;com.example.app;t;Camera" gives state true, package com.example.app, time
                    // t and permission Camera.
                    StringTokenizer logTokenizer = new StringTokenizer(logLine, ";");
                    String logStateString = logTokenizer.nextToken();
                    Intrinsics.checkNotNullExpressionValue(logStateString, "tokenizer.nextToken()");

                    boolean logState;
                    // Only the value 1 counts as allowed; 0 or any other integer gives false. Text
                    // that is not a number makes parseInt throw NumberFormatException.
                    if (Integer.parseInt(logStateString) == 1) {
                        logState = true;
                    } else {
                        logState = false;
                    }

                    String pkgName = logTokenizer.nextToken();
                    String time = logTokenizer.nextToken();
                    String permString = logTokenizer.nextToken();

                    String appName;

                    // Any exception from the lookup, for example a package that is no longer
                    // installed, gives the label "Deleted app" instead of stopping the load.
                    try {
                        Intrinsics.checkNotNullParameter(pkgName, "packageName");
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        appName = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
                    } catch (Exception e) {
                        appName = "Deleted app";
                    }

                    Intrinsics.checkNotNullExpressionValue(pkgName, "pkgName");
                    Intrinsics.checkNotNullExpressionValue(time, "time");
                    Intrinsics.checkNotNullExpressionValue(permString, "permission");

                    int stateColor;
                    int permIconResource;

                    // Green marks entries whose state is 1 and red all the others.
                    if (logState) {
                        stateColor = R.color.colorGreen;
                    } else {
                        stateColor = R.color.colorRed;
                    }

                    // The stored label is compared with the app's permission strings in the
                    // current locale. A label equal to none of them gets the telephone icon, the
                    // same one the telephone permission uses.
                    if (Intrinsics.areEqual(permString, context.getString(R.string.permission_body_sensor))) {
                        permIconResource = R.drawable.ic_perm_body_sensors;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_calendar))) {
                        permIconResource = R.drawable.ic_perm_calendar;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_call_logs))) {
                        permIconResource = R.drawable.ic_perm_call_logs;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_camera))) {
                        permIconResource = R.drawable.ic_perm_camera;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_contacts))) {
                        permIconResource = R.drawable.ic_perm_contacts;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_location))) {
                        permIconResource = R.drawable.ic_perm_location;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_microphone))) {
                        permIconResource = R.drawable.ic_perm_mic;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_physical_activity))) {
                        permIconResource = R.drawable.ic_perm_physical_activity;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_sms))) {
                        permIconResource = R.drawable.ic_perm_sms;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_storage))) {
                        permIconResource = R.drawable.ic_perm_storage;
                    } else if (Intrinsics.areEqual(permString, context.getString(R.string.permission_telephone))) {
                        permIconResource = R.drawable.ic_perm_telephone;
                    } else {
                        permIconResource = R.drawable.ic_perm_telephone;
                    }

                    decodedList.add(new LogItem(logState, pkgName, appName, time, permString, stateColor, permIconResource));
                }

                bufferedReader.close();
                Intrinsics.checkNotNullParameter(decodedList, "$this$reverse");
                // The reversal puts the last line in the file at index 0, so it is displayed
                // first.
                Collections.reverse(decodedList);
            } else {
                decodedList = new ArrayList();
            }
        } catch (IOException e) {
            // An IOException leaves run unchanged and unwrapped, even though run cannot declare
            // checked exceptions; the views below are then left as they were.
            throw sneakyThrow(e);
        }

        // set adapter to recycler
        if (decodedList.size() > 0) {
            binding.recycler.setAdapter(new LogAdapter(decodedList));
            binding.recycler.setVisibility(View.VISIBLE);
        } else {
            binding.header.setVisibility(View.VISIBLE);
        }

        binding.progress.setVisibility(View.GONE);
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
