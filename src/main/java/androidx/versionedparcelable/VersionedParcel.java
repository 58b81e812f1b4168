package androidx.versionedparcelable;

import android.os.Parcelable;

import collection.ReflectionCache;

import java.lang.reflect.Method;

/**
 * A stream of numbered fields. A stream made from another one shares its three reflection caches.
 */
public abstract class VersionedParcel {
    protected final ReflectionCache<String, Method> readCache;
    protected final ReflectionCache<String, Method> writeCache;
    protected final ReflectionCache<String, Class> parcelizerCache;

    public VersionedParcel(ReflectionCache<String, Method> readCache,
                           ReflectionCache<String, Method> writeCache,
                           ReflectionCache<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    /** Closes the field being written. */
    public abstract void closeField();

    /** A stream over the rest of this one. */
    protected abstract VersionedParcel createSubParcel();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    protected abstract CharSequence readCharSequence();

    /** Moves to the field with this id; false when the stream has none. */
    public abstract boolean readField(int fieldId);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    /** Opens the field with this id for writing. */
    public abstract void setOutputField(int fieldId);

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] bytes);

    protected abstract void writeCharSequence(CharSequence sequence);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable parcelable);

    public abstract void writeString(String value);
}
