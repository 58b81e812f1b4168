/*
 * Turns a font-family XML resource into one of two results: a provider-backed family, described by
 * a FontRequest with fetch strategy and timeout, or a list of local font files. parse moves the
 * pull parser to the root tag and passes it to readFontFamily, which calls readFamily. readFamily
 * picks the result kind from the root's attributes and, for local fonts, calls readFont for each
 * child font element. skipElement consumes unwanted subtrees so the parser stays in step with each
 * loop. loadCertificates and decodeCertificates turn certificate string-array resources into raw
 * bytes for the provider request.
 */
package app.font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.provider.FontRequest;

import com.prinefen.fish.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses font-family XML resources.
 */
public class FontParser {
    /**
     * Reports the TypedValue type of an entry; loadCertificates uses it to tell an array of array
     * references from a plain string array.
     */
    private static int getResourceType(TypedArray typedArray, int index) {
        return typedArray.getType(index);
    }

    public interface FontFamilyResult {
    }

    /**
     * Result for a family whose fonts are listed locally, holding one FontFile per font element in
     * document order.
     */
    public static final class FontFamilyFiles implements FontFamilyResult {
        private final FontFile[] fonts;

        public FontFamilyFiles(FontFile[] fonts) {
            this.fonts = fonts;
        }

        public FontFile[] getFonts() {
            return fonts;
        }
    }

    /**
     * Result for a family fetched from a font provider; readFamily defaults fetchStrategy to 1 and
     * timeoutMs to 500 when the attributes are missing.
     */
    public static final class FontProviderFamily implements FontFamilyResult {
        private final FontRequest request;
        private final int fetchStrategy;
        private final int timeoutMs;

        public FontProviderFamily(FontRequest request, int fetchStrategy, int timeoutMs) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeoutMs = timeoutMs;
        }

        public int getFetchStrategy() {
            return fetchStrategy;
        }

        public FontRequest getRequest() {
            return request;
        }

        public int getTimeoutMs() {
            return timeoutMs;
        }
    }

    /**
     * Attributes of one font element; fileName is the string form of the font attribute and
     * resourceId its reference, which is 0 when absent.
     */
    public static final class FontFile {
        private final String fileName;
        private int weight;
        private boolean italic;
        private String variationSettings;
        private int ttcIndex;
        private int resourceId;


        public FontFile(String fileName, int weight, boolean italic,
                        String variationSettings, int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getFileName() {
            return fileName;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * Skips leading events such as the XML declaration or comments until the first start tag, and
     * throws instead of returning null if the document ends first.
     */
    public static FontFamilyResult parse(XmlPullParser parser,
                                         Resources resources) throws XmlPullParserException, IOException {
        int type;
        // Read to the first tag.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {}
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return readFontFamily(parser, resources);
    }

    /**
     * Returns one inner list per certificate set, and an empty list when certificatesId is 0 or
     * the array is empty. Only the type of entry 0 decides the layout: a reference means each
     * entry names its own string array, and entries whose id reads as 0 are skipped, so three
     * references with one unresolvable yield two sets; otherwise certificatesId itself is read as
     * one string array, giving one set.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int certificatesId) {
        if (certificatesId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certificatesId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> result = new ArrayList<>();

            final int type = getResourceType(typedArray, 0);
            if (type == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int certificateId = typedArray.getResourceId(i, 0);
                    if (certificateId != 0) {
                        String[] array = resources.getStringArray(certificateId);
                        List<byte[]> certificates = decodeCertificates(array);
                        result.add(certificates);
                    }
                }
            } else {
                String[] array = resources.getStringArray(certificatesId);
                List<byte[]> certificates = decodeCertificates(array);
                result.add(certificates);
            }
            return result;
        } finally {
            // Recycling in finally returns the TypedArray on every path, including the early empty
            // return and a decoding exception.
            typedArray.recycle();
        }
    }

    /**
     * require throws unless the parser is on a start tag named font-family, so a root with any
     * other name fails here.
     */
    private static FontFamilyResult readFontFamily(XmlPullParser parser,
                                                   Resources resources) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        String tag = parser.getName();
        if (tag.equals("font-family")) {
            return readFamily(parser, resources);
        }
        skipElement(parser);
        return null;
    }

    private static FontFamilyResult readFamily(XmlPullParser parser,
                                               Resources resources) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        TypedArray array = resources.obtainAttributes(attrs,
                R.styleable.FontFamily);
        String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
        int certificatesId = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int strategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        array.recycle();
        // Provider mode needs all three of authority, package and query; if any is null, the
        // element is read as local fonts and the certificate and fetch settings go unused.
        if (authority != null && providerPackage != null && query != null) {
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser);
            }
            final List<List<byte[]>> certs =
                    loadCertificates(resources, certificatesId);
            return new FontProviderFamily(
                    new FontRequest(authority, providerPackage, query, certs),
                    strategy, timeoutMs);
        }

        List<FontFile> files = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text between children is ignored, and unknown child elements are skipped whole so
            // their nested end tags do not stop the loop early.
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String tag = parser.getName();
            if (tag.equals("font")) {
                files.add(readFont(parser, resources));
            } else {
                skipElement(parser);
            }
        }
        // A family with no font children yields null rather than an empty FontFamilyFiles.
        if (files.isEmpty()) {
            return null;
        }
        return new FontFamilyFiles(files.toArray(new FontFile[files.size()]));
    }

    private static FontFile readFont(XmlPullParser parser,
                                     Resources resources) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        TypedArray array = resources.obtainAttributes(attrs, R.styleable.FontFamilyFont);
        // Each attribute prefers the app-namespace version and uses the android: one only when the
        // former is absent; weight then defaults to 400.
        int weightAttr = array.hasValue(R.styleable.FontFamilyFont_fontWeight)
                ? R.styleable.FontFamilyFont_fontWeight : R.styleable.FontFamilyFont_android_fontWeight;
        int weight = array.getInt(weightAttr, 400);
        int italicAttr = array.hasValue(R.styleable.FontFamilyFont_fontStyle)
                ? R.styleable.FontFamilyFont_fontStyle : R.styleable.FontFamilyFont_android_fontStyle;
        // Italic only when the style value is exactly 1; a missing style reads as 0, upright.
        boolean isItalic = 1 == array.getInt(italicAttr, 0);
        int ttcIndexAttr = array.hasValue(R.styleable.FontFamilyFont_ttcIndex)
                ? R.styleable.FontFamilyFont_ttcIndex : R.styleable.FontFamilyFont_android_ttcIndex;
        int variationSettingsAttr = array.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)
                ? R.styleable.FontFamilyFont_fontVariationSettings
                : R.styleable.FontFamilyFont_android_fontVariationSettings;
        String variationSettings = array.getString(variationSettingsAttr);
        int ttcIndex = array.getInt(ttcIndexAttr, 0);
        int resourceAttr = array.hasValue(R.styleable.FontFamilyFont_font)
                ? R.styleable.FontFamilyFont_font : R.styleable.FontFamilyFont_android_font;
        // Both values come from the same attribute; with neither font attribute set, resourceId is
        // 0 and filename is null.
        int resourceId = array.getResourceId(resourceAttr, 0);
        String filename = array.getString(resourceAttr);
        array.recycle();
        // Consumes any children so the parser rests on this font's end tag, keeping readFamily's
        // loop in step.
        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }
        return new FontFile(filename, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Expects the parser on a start tag, counted as depth 1. For <a><b/></a> starting at a: b's
     * start gives 2, b's end 1, a's end 0, so it stops on a's end tag.
     */
    private static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Decodes each string in order; a malformed string makes Base64.decode throw
     * IllegalArgumentException, which propagates to the caller.
     */
    private static List<byte[]> decodeCertificates(String[] array) {
        List<byte[]> certs = new ArrayList<>();
        for (String cert : array) {
            byte[] rawCert = Base64.decode(cert, Base64.DEFAULT);
            certs.add(rawCert);
        }
        return certs;
    }
}
