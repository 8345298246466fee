/*
 * Holds one group of files to clean up, with both a display size string and a raw byte count. It
 * is Parcelable so it can move between Android components. writeToParcel and createFromParcel must
 * handle the same fields in the same order and with the same types. Because iconLoaded is declared
 * in the body, the data class's equals, hashCode and copy ignore it.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable

data class JunkItem(
    val title: String,
    val files: ArrayList<String>,
    val totalSize: String,
    val rawSize: Long,
    var isChecked: Boolean,
    var isHidden: Boolean,
    val extra: String = ""
) : Parcelable {

    /**
     * Set by the list screen once it has looked up this item's own icon; not written to the parcel.
     */
    var iconLoaded = false

    companion object CREATOR : Parcelable.Creator<JunkItem> {
        override fun createFromParcel(parcel: Parcel): JunkItem {
            // These reads mirror writeToParcel field by field. Reordering either side would assign
            // values to the wrong properties.
            return JunkItem(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JunkItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(files)
        parcel.writeString(totalSize)
        parcel.writeLong(rawSize)
        // Booleans travel as ints, 1 or 0, and createFromParcel reads any nonzero value as true.
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (isHidden) 1 else 0)
        parcel.writeString(extra)
    }

    override fun describeContents(): Int {
        return 0
    }
}
