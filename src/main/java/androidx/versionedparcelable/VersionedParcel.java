package androidx.versionedparcelable;

import android.os.Parcelable;

import collection.ReflectionCache;

import java.lang.reflect.Method;

/**
 * A stream of numbered fields. A stream made from another one shares its three reflection caches.
 */
public abstract class VersionedParcel {
    protected final ReflectionCache<String, Method> a;
    protected final ReflectionCache<String, Method> b;
    protected final ReflectionCache<String, Class> c;

    public VersionedParcel(ReflectionCache<String, Method> a, ReflectionCache<String, Method> b,
                           ReflectionCache<String, Class> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** Closes the field being written. */
    public abstract void a();

    /** A stream over the rest of this one. */
    protected abstract VersionedParcel b();

    public abstract boolean g();

    public abstract byte[] i();

    protected abstract CharSequence k();

    /** Moves to the field with this id; false when the stream has none. */
    public abstract boolean m(int fieldId);

    public abstract int o();

    public abstract <T extends Parcelable> T q();

    public abstract String s();

    /** Opens the field with this id for writing. */
    public abstract void w(int fieldId);

    public abstract void y(boolean value);

    public abstract void A(byte[] bytes);

    protected abstract void C(CharSequence sequence);

    public abstract void E(int value);

    public abstract void G(Parcelable parcelable);

    public abstract void I(String value);
}
