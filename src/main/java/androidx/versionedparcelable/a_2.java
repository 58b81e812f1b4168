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
class a_2 extends VersionedParcel {
   private final Parcel e;
   private final int f;
   private final int g;
   private final String h;
   private int j;
   private final SparseIntArray d = new SparseIntArray();
   private int i = -1;
   private int k = -1;

   /**
    * Top-level stream spans the whole parcel from its current position to its current data size,
    * with an empty prefix and new reflection caches.
    */
   a_2(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ReflectionCache<String, Method>(), new ReflectionCache<String, Method>(), new ReflectionCache<String, Class>());
   }

   private a_2(Parcel parcel, int offset, int end, String prefix, ReflectionCache<String, Method> firstMethodCache, ReflectionCache<String, Method> secondMethodCache, ReflectionCache<String, Class> classCache) {
      super(firstMethodCache, secondMethodCache, classCache);
      this.e = parcel;
      this.f = offset;
      this.g = end;
      this.j = this.f;
      this.h = prefix;
   }

   // Writes the size of the field that is currently open into its header.
   @Override
   public void a() {
      // i stays -1 until w() opens a field, so calling this before any field writes nothing.
      if (this.i >= 0) {
         int fieldStart = this.d.get(this.i);
         int position = this.e.dataPosition();
         this.e.setDataPosition(fieldStart);
         // The size covers the header itself; a field opened at 100 and ended at 124 gets size 24.
         this.e.writeInt(position - fieldStart);
         this.e.setDataPosition(position);
      }

   }

   @Override
   protected VersionedParcel b() {
      // Nested stream starts where the parcel is now and shares the caches; until m() has read a
      // header, j still equals f and the child may read to the parent's end, otherwise only to the
      // end of the current field.
      return new a_2(this.e, this.e.dataPosition(), this.j == this.f ? this.g : this.j, this.h + "  ", this.a, this.b, this.c);
   }

   @Override
   public boolean g() {
      // Any nonzero int reads as true, matching y(), which writes 1 or 0.
      return this.e.readInt() != 0;
   }

   @Override
   public byte[] i() {
      int length = this.e.readInt();
      // A negative length marks a null array, the form A() writes for null.
      if (length < 0) {
         return null;
      } else {
         byte[] bytes = new byte[length];
         this.e.readByteArray(bytes);
         return bytes;
      }
   }

   @Override
   protected CharSequence k() {
      return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
   }

   @Override
   public int o() {
      return this.e.readInt();
   }

   @Override
   public <T extends Parcelable> T q() {
      return this.e.readParcelable(this.getClass().getClassLoader());
   }

   @Override
   public String s() {
      return this.e.readString();
   }

   // Walks the field headers (size, id) until the requested id is found or passed.
   @Override
   public boolean m(int fieldId) {
      // The scan starts from the last header read, so ids must be requested in the order they were
      // written; an earlier id cannot be found again.
      while(this.j < this.g) {
         if (this.k == fieldId) {
            return true;
         }

         // Ids are compared as decimal strings, so 10 sorts before 9; the scan stops early once
         // the current id sorts after the requested one.
         if (String.valueOf(this.k).compareTo(String.valueOf(fieldId)) > 0) {
            return false;
         }

         // Jump to the next header; j then moves past the whole field using the stored size.
         this.e.setDataPosition(this.j);
         int size = this.e.readInt();
         this.k = this.e.readInt();
         this.j += size;
      }

      // Reached the end without a header for this id, unless the last header read matches.
      return this.k == fieldId;
   }

   @Override
   public void y(boolean value) {
      this.e.writeInt(value ? 1 : 0);
   }

   @Override
   public void A(byte[] bytes) {
      // Null is stored as length -1 so i() can give back null instead of an empty array.
      if (bytes != null) {
         this.e.writeInt(bytes.length);
         this.e.writeByteArray(bytes);
      } else {
         this.e.writeInt(-1);
      }

   }

   @Override
   protected void C(CharSequence sequence) {
      TextUtils.writeToParcel(sequence, this.e, 0);
   }

   @Override
   public void w(int fieldId) {
      // Closes the previous field first, because its size is only known once the next field
      // starts.
      this.a();
      this.i = fieldId;
      this.d.put(fieldId, this.e.dataPosition());
      // Placeholder size, patched by a() when the field closes.
      this.E(0);
      this.E(fieldId);
   }

   @Override
   public void E(int value) {
      this.e.writeInt(value);
   }

   @Override
   public void G(Parcelable parcelable) {
      this.e.writeParcelable(parcelable, 0);
   }

   @Override
   public void I(String value) {
      this.e.writeString(value);
   }
}
