package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import collection.ReflectionCache;

import java.lang.reflect.Method;

/**
 * Field stream over one Parcel: each field is written as a header of (size, id) followed by its
 * data, where size counts from the header start, so a reader can skip a field by adding size to
 * its start.
 */
class VersionedParcelParcel extends VersionedParcel {
   private final Parcel parcel;
   private final int offset;
   private final int end;
   private final String prefix;
   private int nextRead;
   private final SparseIntArray positionLookup = new SparseIntArray();
   private int currentField = -1;
   private int lastReadFieldId = -1;

   /**
    * Top-level stream spans the whole parcel from its current position to its current data size,
    * with an empty prefix and new reflection caches.
    */
   VersionedParcelParcel(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ReflectionCache<String, Method>(), new ReflectionCache<String, Method>(), new ReflectionCache<String, Class>());
   }

   private VersionedParcelParcel(Parcel parcel, int offset, int end, String prefix, ReflectionCache<String, Method> readCache, ReflectionCache<String, Method> writeCache, ReflectionCache<String, Class> parcelizerCache) {
      super(readCache, writeCache, parcelizerCache);
      this.parcel = parcel;
      this.offset = offset;
      this.end = end;
      this.nextRead = this.offset;
      this.prefix = prefix;
   }

   // Writes the size of the field that is currently open into its header.
   @Override
   public void closeField() {
      // currentField stays -1 until setOutputField() opens a field, so calling this before any
      // field writes nothing.
      if (this.currentField >= 0) {
         int fieldStart = this.positionLookup.get(this.currentField);
         int position = this.parcel.dataPosition();
         this.parcel.setDataPosition(fieldStart);
         // The size covers the header itself; a field opened at 100 and ended at 124 gets size 24.
         this.parcel.writeInt(position - fieldStart);
         this.parcel.setDataPosition(position);
      }

   }

   @Override
   protected VersionedParcel createSubParcel() {
      // Nested stream starts where the parcel is now and shares the caches; until readField() has
      // read a header, nextRead still equals offset and the child may read to the parent's end,
      // otherwise only to the end of the current field.
      return new VersionedParcelParcel(this.parcel, this.parcel.dataPosition(), this.nextRead == this.offset ? this.end : this.nextRead, this.prefix + "  ", this.readCache, this.writeCache, this.parcelizerCache);
   }

   @Override
   public boolean readBoolean() {
      // Any nonzero int reads as true, matching writeBoolean(), which writes 1 or 0.
      return this.parcel.readInt() != 0;
   }

   @Override
   public byte[] readByteArray() {
      int length = this.parcel.readInt();
      // A negative length marks a null array, the form writeByteArray() writes for null.
      if (length < 0) {
         return null;
      } else {
         byte[] bytes = new byte[length];
         this.parcel.readByteArray(bytes);
         return bytes;
      }
   }

   @Override
   protected CharSequence readCharSequence() {
      return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
   }

   @Override
   public int readInt() {
      return this.parcel.readInt();
   }

   @Override
   public <T extends Parcelable> T readParcelable() {
      return this.parcel.readParcelable(this.getClass().getClassLoader());
   }

   @Override
   public String readString() {
      return this.parcel.readString();
   }

   // Walks the field headers (size, id) until the requested id is found or passed.
   @Override
   public boolean readField(int fieldId) {
      // The scan starts from the last header read, so ids must be requested in the order they were
      // written; an earlier id cannot be found again.
      while(this.nextRead < this.end) {
         if (this.lastReadFieldId == fieldId) {
            return true;
         }

         // Ids are compared as decimal strings, so 10 sorts before 9; the scan stops early once
         // the current id sorts after the requested one.
         if (String.valueOf(this.lastReadFieldId).compareTo(String.valueOf(fieldId)) > 0) {
            return false;
         }

         // Jump to the next header; nextRead then moves past the whole field using the stored
         // size.
         this.parcel.setDataPosition(this.nextRead);
         int size = this.parcel.readInt();
         this.lastReadFieldId = this.parcel.readInt();
         this.nextRead += size;
      }

      // Reached the end without a header for this id, unless the last header read matches.
      return this.lastReadFieldId == fieldId;
   }

   @Override
   public void writeBoolean(boolean value) {
      this.parcel.writeInt(value ? 1 : 0);
   }

   @Override
   public void writeByteArray(byte[] bytes) {
      // Null is stored as length -1 so readByteArray() can give back null instead of an empty array.
      if (bytes != null) {
         this.parcel.writeInt(bytes.length);
         this.parcel.writeByteArray(bytes);
      } else {
         this.parcel.writeInt(-1);
      }

   }

   @Override
   protected void writeCharSequence(CharSequence sequence) {
      TextUtils.writeToParcel(sequence, this.parcel, 0);
   }

   @Override
   public void setOutputField(int fieldId) {
      // Closes the previous field first, because its size is only known once the next field
      // starts.
      this.closeField();
      this.currentField = fieldId;
      this.positionLookup.put(fieldId, this.parcel.dataPosition());
      // Placeholder size, patched by closeField() when the field closes.
      this.writeInt(0);
      this.writeInt(fieldId);
   }

   @Override
   public void writeInt(int value) {
      this.parcel.writeInt(value);
   }

   @Override
   public void writeParcelable(Parcelable parcelable) {
      this.parcel.writeParcelable(parcelable, 0);
   }

   @Override
   public void writeString(String value) {
      this.parcel.writeString(value);
   }
}
