package androidx.versionedparcelable;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class a_2Test {
    private final Parcel parcel = Parcel.obtain();

    private a_2 reader() {
        parcel.setDataPosition(0);
        return new a_2(parcel);
    }

    @Test
    public void readsBackFieldsById() {
        a_2 out = new a_2(parcel);
        out.w(1);
        out.E(7);
        out.w(2);
        out.I("s");
        out.w(3);
        out.A(new byte[] {1, 2});
        out.w(4);
        out.y(true);
        out.w(5);
        out.C("cs");
        out.w(6);
        out.G(new Rect(1, 2, 3, 4));
        out.a();
        a_2 in = reader();
        assertTrue(in.m(1));
        assertEquals(7, in.o());
        assertTrue(in.m(2));
        assertEquals("s", in.s());
        assertTrue(in.m(3));
        assertArrayEquals(new byte[] {1, 2}, in.i());
        assertTrue(in.m(4));
        assertTrue(in.g());
        assertTrue(in.m(5));
        assertEquals("cs", in.k().toString());
        assertTrue(in.m(6));
        assertEquals(new Rect(1, 2, 3, 4), in.q());
    }

    @Test
    public void missingIdNullBytesAndNestedStream() {
        a_2 out = new a_2(parcel);
        out.w(1);
        out.A(null);
        out.w(3);
        VersionedParcel child = out.b();
        child.w(1);
        child.E(42);
        child.a();
        out.w(4);
        out.E(9);
        out.a();
        a_2 in = reader();
        assertTrue(in.m(1));
        assertNull(in.i());
        assertFalse(in.m(2));
        assertTrue(in.m(3));
        VersionedParcel nested = in.b();
        assertTrue(nested.m(1));
        assertEquals(42, nested.o());
        assertFalse(nested.m(4));
        assertTrue(in.m(4));
        assertEquals(9, in.o());
    }
}
