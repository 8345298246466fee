/*
 * Record of an app's category, integer permission list, origin and risk flag.
 */
package com.zalnezo.guard.modal

data class AppItem (
    val category: String,
    val permissions: ArrayList<Int>,
    val origin: String,
    val isRisky: Boolean
)
