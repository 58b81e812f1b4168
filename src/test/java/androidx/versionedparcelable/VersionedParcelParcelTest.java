/*
 * Writes values into one shared Parcel through a VersionedParcelParcel, then reads them back
 * through a second instance on the same parcel, checking that each value comes back under the id
 * it was written with. reader() rewinds the parcel to position zero before wrapping it, so each
 * test finishes writing, including closeField, before it calls reader(). The second test also
 * covers a null byte array, an id that was never written, and a sub-parcel nested inside field 3.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionedParcelParcelTest {
    /**
     * JUnit makes a new instance for each test method, so each test writes into its own parcel.
     */
    private final Parcel parcel = Parcel.obtain();

    private VersionedParcelParcel reader() {
        // The writes leave the position at the end of the data; the read has to start from the
        // beginning.
        parcel.setDataPosition(0);
        return new VersionedParcelParcel(parcel);
    }

    @Test
    public void readsBackFieldsById() {
        VersionedParcelParcel out = new VersionedParcelParcel(parcel);
        out.setOutputField(1);
        out.writeInt(7);
        out.setOutputField(2);
        out.writeString("s");
        out.setOutputField(3);
        out.writeByteArray(new byte[] {1, 2});
        out.setOutputField(4);
        out.writeBoolean(true);
        out.setOutputField(5);
        out.writeCharSequence("cs");
        out.setOutputField(6);
        out.writeParcelable(new Rect(1, 2, 3, 4));
        // Closes field 6 before the parcel is read back.
        out.closeField();
        VersionedParcelParcel in = reader();
        assertTrue(in.readField(1));
        assertEquals(7, in.readInt());
        assertTrue(in.readField(2));
        assertEquals("s", in.readString());
        assertTrue(in.readField(3));
        assertArrayEquals(new byte[] {1, 2}, in.readByteArray());
        assertTrue(in.readField(4));
        assertTrue(in.readBoolean());
        assertTrue(in.readField(5));
        assertEquals("cs", in.readCharSequence().toString());
        assertTrue(in.readField(6));
        assertEquals(new Rect(1, 2, 3, 4), in.readParcelable());
    }

    @Test
    public void missingIdNullBytesAndNestedStream() {
        VersionedParcelParcel out = new VersionedParcelParcel(parcel);
        out.setOutputField(1);
        out.writeByteArray(null);
        out.setOutputField(3);
        VersionedParcel child = out.createSubParcel();
        child.setOutputField(1);
        child.writeInt(42);
        child.closeField();
        out.setOutputField(4);
        out.writeInt(9);
        out.closeField();
        VersionedParcelParcel in = reader();
        assertTrue(in.readField(1));
        assertNull(in.readByteArray());
        // Id 2 was never written, so readField(2) reports false and the reader moves on to field
        // 3.
        assertFalse(in.readField(2));
        assertTrue(in.readField(3));
        VersionedParcel nested = in.createSubParcel();
        assertTrue(nested.readField(1));
        assertEquals(42, nested.readInt());
        // The nested reader sees only the child's fields, so id 4 is not found there and is still
        // read from the outer stream below.
        assertFalse(nested.readField(4));
        assertTrue(in.readField(4));
        assertEquals(9, in.readInt());
    }
}
