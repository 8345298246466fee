/*
 * Stores a versioned-parcelable object in an Android Parcel as tagged fields. On write,
 * setOutputField starts each field with a size placeholder and the field id, the value writes go
 * straight to the Parcel, and closeField patches the size. The next setOutputField closes the
 * previous field, but the last field's size is patched only when closeField is called. On read,
 * readField walks these size-and-id headers between startOffset and endOffset. createSubParcel
 * makes a child over the same Parcel for nested objects.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
  /**
   * Maps each field id to the Parcel position of its size placeholder, which closeField reads
   * back.
   */
  public final SparseIntArray positions;
  /**
   * Id of the field being written, or -1 before the first setOutputField; while it is -1,
   * closeField does nothing.
   */
  public int currentMarker;
  /**
   * Position of the next field header to read. It starts at startOffset and moves forward by each
   * field's size.
   */
  public int readOffset;
  /**
   * Id from the last header read, or -1 before any.
   */
  public int readTag;
  public final Parcel parcel;
  public final int startOffset;
  /**
   * Read limit: readField stops scanning once readOffset reaches it.
   */
  public final int endOffset;
  /**
   * Grows by two spaces for each nested sub-parcel.
   */
  public final String prefix;

  /**
   * Covers the Parcel from its current position to its data size, with an empty prefix and fresh
   * reflection caches.
   */
  public ParcelVersionedParcel(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
        new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> mra, ArrayMap<String, Method> mwa, ArrayMap<String, Class> cla) {
    super(mra, mwa, cla);
    this.positions = new SparseIntArray();
    this.currentMarker = -1;
    this.readOffset = 0;
    this.readTag = -1;
    this.parcel = parcel;
    this.startOffset = start;
    this.endOffset = end;
    this.readOffset = this.startOffset;
    this.prefix = prefix;
  }

  @Override
  public void closeField() {
    if (this.currentMarker >= 0) {
      // Example: the placeholder is at 100, the id at 104 and the value ends at 120, so 20 is
      // written. The size counts the size and id ints as well as the value.
      int pos = this.positions.get(this.currentMarker);
      int currentPos = this.parcel.dataPosition();
      // Seeks back to the zero placeholder written by setOutputField and overwrites it with the block size,
      // then restores the write position so later writes append.
      this.parcel.setDataPosition(pos);
      this.parcel.writeInt(currentPos - pos);
      this.parcel.setDataPosition(currentPos);
    }
  }

  @Override
  public VersionedParcel createSubParcel() {
    // The child starts at the current position. Its end is endOffset if no field has been read
    // yet, otherwise the end of the field just read, since readOffset has already moved past it.
    // The caches are shared with the parent.
    return new ParcelVersionedParcel(this.parcel, this.parcel.dataPosition(), this.readOffset == this.startOffset ? this.endOffset : this.readOffset, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
  }

  @Override
  public boolean readBoolean() {
    // Each boolean takes a full int, and any nonzero value reads as true.
    return this.parcel.readInt() != 0;
  }

  @Override
  public byte[] readByteArray() {
    // A length of -1 is the null marker written by writeByteArray, so any negative length reads as null.
    int length = this.parcel.readInt();
    if (length < 0) {
      return null;
    } else {
      byte[] bytes = new byte[length];
      this.parcel.readByteArray(bytes);
      return bytes;
    }
  }

  @Override
  public CharSequence readCharSequence() {
    // Must match writeCharSequence, which uses TextUtils.writeToParcel.
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
  }

  @Override
  public boolean readField(int fieldId) {
    // Scans header by header. Each header is a size int followed by an id int, and the size covers
    // the whole field, so adding it to readOffset lands on the next header.
    while (this.readOffset < this.endOffset) {
      // Returns at once if the last header read already matches, leaving the Parcel right after
      // that id.
      if (this.readTag == fieldId) {
        return true;
      }
      // Ids are compared as decimal strings, not numbers. With readTag 10 and fieldId 9, "10"
      // sorts before "9", so scanning goes on. With readTag 9 and fieldId 10, "9" sorts after
      // "10", so it returns false. The starting "-1" sorts before any digit.
      if (String.valueOf(this.readTag).compareTo(String.valueOf(fieldId)) > 0) {
        return false;
      }
      // After the two reads below, the Parcel sits at the start of that field's value.
      this.parcel.setDataPosition(this.readOffset);
      int size = this.parcel.readInt();
      this.readTag = this.parcel.readInt();
      this.readOffset += size;
    }

    // At endOffset, this returns true only if the last header read matches.
    return this.readTag == fieldId;
  }

  @Override
  public int readInt() {
    return this.parcel.readInt();
  }

  @Override
  public <T extends Parcelable> T readParcelable() {
    // This class's loader is used to find the Parcelable's class.
    return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
  }

  @Override
  public String readString() {
    return this.parcel.readString();
  }

  @Override
  public void setOutputField(int fieldId) {
    // Closing first lets fields be written back to back. Only the previous field is patched here,
    // never the one being opened.
    this.closeField();
    this.currentMarker = fieldId;
    // A repeated id overwrites its stored position, so only its latest placeholder is tracked.
    this.positions.put(fieldId, this.parcel.dataPosition());
    // Zero is a placeholder for the block size, patched by closeField() once the field ends.
    this.parcel.writeInt(0);
    this.parcel.writeInt(fieldId);
  }

  @Override
  public void writeBoolean(boolean val) {
    this.parcel.writeInt(val ? 1 : 0);
  }

  @Override
  public void writeByteArray(byte[] val) {
    if (val != null) {
      this.parcel.writeInt(val.length);
      // Parcel.writeByteArray writes its own length before the bytes, so the length appears twice.
      // readByteArray uses the first to size the array, and Parcel.readByteArray checks the second
      // against it.
      this.parcel.writeByteArray(val);
    } else {
      // -1 marks null so readByteArray can tell it apart from an empty array.
      this.parcel.writeInt(-1);
    }
  }

  @Override
  public void writeCharSequence(CharSequence val) {
    TextUtils.writeToParcel(val, this.parcel, 0);
  }

  @Override
  public void writeInt(int val) {
    this.parcel.writeInt(val);
  }

  @Override
  public void writeParcelable(Parcelable val) {
    this.parcel.writeParcelable(val, 0);
  }

  @Override
  public void writeString(String val) {
    this.parcel.writeString(val);
  }

  // The remaining reads and writes go straight to the Parcel, like the ones above.
  @Override
  public void writeByteArray(byte[] val, int offset, int len) {
    if (val != null) {
      // Stores len, not val.length, so only the slice from offset is recorded.
      this.parcel.writeInt(len);
      this.parcel.writeByteArray(val, offset, len);
    } else {
      this.parcel.writeInt(-1);
    }
  }

  @Override
  public void writeLong(long val) {
    this.parcel.writeLong(val);
  }

  @Override
  public void writeFloat(float val) {
    this.parcel.writeFloat(val);
  }

  @Override
  public void writeDouble(double val) {
    this.parcel.writeDouble(val);
  }

  @Override
  public void writeStrongBinder(IBinder val) {
    this.parcel.writeStrongBinder(val);
  }

  @Override
  public void writeStrongInterface(IInterface val) {
    this.parcel.writeStrongInterface(val);
  }

  @Override
  public void writeBundle(Bundle val) {
    this.parcel.writeBundle(val);
  }

  @Override
  public long readLong() {
    return this.parcel.readLong();
  }

  @Override
  public float readFloat() {
    return this.parcel.readFloat();
  }

  @Override
  public double readDouble() {
    return this.parcel.readDouble();
  }

  @Override
  public IBinder readStrongBinder() {
    return this.parcel.readStrongBinder();
  }

  @Override
  public Bundle readBundle() {
    // Uses the same class loader as readParcelable for Parcelables inside the bundle.
    return this.parcel.readBundle(ParcelVersionedParcel.class.getClassLoader());
  }
}
