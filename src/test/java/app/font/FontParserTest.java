/*
 * Parses font-family XML resources with FontParser and checks both kinds of result: a list of font
 * files and a provider request with certificates. parse() reads the compiled XML through
 * res.getXml, so Robolectric's real resources are used. The tests also check that an empty family
 * gives null, that input with no start tag throws XmlPullParserException, and that
 * loadCertificates gives an empty list for resource id 0.
 */
package app.font;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.util.Xml;

import androidx.core.provider.FontRequest;

import com.prinefen.fish.R;

import java.io.StringReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class FontParserTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private FontParser.FontFamilyResult parse(int id) throws Exception {
        return FontParser.parse(res.getXml(id), res);
    }

    @Test
    public void parsesFontFiles() throws Exception {
        // ff_files yields a FontFamilyFiles whose two fonts are checked in the order the array
        // holds them.
        FontParser.FontFile[] fonts = ((FontParser.FontFamilyFiles) parse(R.xml.ff_files)).getFonts();
        assertEquals(2, fonts.length);
        FontParser.FontFile a = fonts[0];
        assertEquals(700, a.getWeight());
        assertTrue(a.isItalic());
        assertEquals(2, a.getTtcIndex());
        assertEquals("'wdth' 80", a.getVariationSettings());
        assertEquals(R.mipmap.ic_launcher, a.getResourceId());
        assertTrue(a.getFileName().endsWith("ic_launcher.png"));
        FontParser.FontFile b = fonts[1];
        assertEquals(400, b.getWeight());
        assertTrue(b.isItalic());
        assertEquals(1, b.getTtcIndex());
        // The second font sets no variation settings, so the getter gives null.
        assertNull(b.getVariationSettings());
        assertEquals(R.mipmap.ic_launcher, b.getResourceId());
    }

    @Test
    public void parsesProviderWithDefaults() throws Exception {
        FontParser.FontProviderFamily family = (FontParser.FontProviderFamily) parse(R.xml.ff_provider);
        assertEquals(1, family.getFetchStrategy());
        assertEquals(500, family.getTimeoutMs());
        FontRequest request = family.getRequest();
        assertEquals("a.b", request.getProviderAuthority());
        assertEquals("p.q", request.getProviderPackage());
        assertEquals("name=X", request.getQuery());
        // Certificates form a list of sets, each set a list of byte arrays; the first array of set
        // 0 and the second array of set 1 are checked.
        List<List<byte[]>> certs = request.getCertificates();
        assertEquals(2, certs.size());
        assertArrayEquals(new byte[] {1, 2}, certs.get(0).get(0));
        assertArrayEquals(new byte[] {4}, certs.get(1).get(1));
    }

    @Test
    public void emptyFamilyAndNoStartTag() throws Exception {
        assertNull(parse(R.xml.ff_empty));
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<!-- x -->"));
        // A comment alone gives the parser no start tag, which parse must reject.
        assertThrows(XmlPullParserException.class, () -> FontParser.parse(parser, res));
    }

    @Test
    public void loadsCertificates() {
        // Resource id 0 gives an empty list rather than an error.
        assertTrue(FontParser.loadCertificates(res, 0).isEmpty());
        // cert_b holds one set of two byte arrays.
        List<List<byte[]>> sets = FontParser.loadCertificates(res, R.array.cert_b);
        assertEquals(1, sets.size());
        assertEquals(2, sets.get(0).size());
        assertArrayEquals(new byte[] {3}, sets.get(0).get(0));
    }
}
