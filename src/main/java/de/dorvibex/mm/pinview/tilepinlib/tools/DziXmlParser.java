/*
 * Reads a DZI descriptor with a pull parser into a DziConfig. Format, overlap and tile size come
 * from the Image attributes, and width and height come from the Size attributes. The path overload
 * checks that the file exists, opens it, and hands the stream to the stream overload, which closes
 * it when parsing ends or fails.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// Parses a dzi xml file
// TODO: This is super simple and doesn't check for malformed content
public class DziXmlParser {

    public DziConfig parse(String path) throws IOException, XmlPullParserException {

        File file = new File(path);

        // A missing file is reported as an IllegalArgumentException rather than an IOException.
        if (!file.exists()) {
            throw new IllegalArgumentException("File doesn't exist");
        }

        FileInputStream inputStream = new FileInputStream(file);
        return parse(inputStream);
    }

    public DziConfig parse(InputStream inputStream) throws IOException, XmlPullParserException {

        try {

            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, element names match the plain strings 'Image' and
            // 'Size' compared below.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);

            return readRoot(parser);
        } finally {

            // Closing here ties the stream's lifetime to this call, so a caller's stream is closed
            // even when parsing throws.
            inputStream.close();
        }
    }

    public static class DziConfig {
        public final String format;
        public final int overlap;
        public final int tileSize;
        public final int width;
        public final int height;

        public DziConfig(String format, int overlap, int tileSize, int width, int height) {
            this.format = format;
            this.overlap = overlap;
            this.tileSize = tileSize;
            this.width = width;
            this.height = height;
        }
    }

    private DziConfig readRoot(XmlPullParser parser) throws IOException, XmlPullParserException {

        // Attributes that never appear keep these defaults: a null format and zero sizes.
        String format = null;
        int overlap = 0;
        int tileSize = 0;
        int width = 0;
        int height = 0;

        // Every event is visited, not just start tags. For text events getName is null, and for
        // end tags getAttributeCount is -1, so the attribute loops only run on start tags. If an
        // element repeats, its last values win.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {

            String name = parser.getName();

            if ("Image".equals(name)) {

                for (int i = 0; i < parser.getAttributeCount(); i++) {

                    String attributeName = parser.getAttributeName(i);

                    switch (attributeName) {
                        case "Format":
                            format = parser.getAttributeValue(i);
                            break;
                        case "Overlap":
                            // Integer.parseInt throws NumberFormatException on non-numeric values,
                            // and unknown attributes fall through the switch and are ignored.
                            overlap = Integer.parseInt(parser.getAttributeValue(i));
                            break;
                        case "TileSize":
                            tileSize = Integer.parseInt(parser.getAttributeValue(i));
                            break;
                    }
                }
            } else if ("Size".equals(name)) {

                for (int i = 0; i < parser.getAttributeCount(); i++) {

                    String attributeName = parser.getAttributeName(i);

                    switch (attributeName) {
                        case "Width":
                            width = Integer.parseInt(parser.getAttributeValue(i));
                            break;
                        case "Height":
                            height = Integer.parseInt(parser.getAttributeValue(i));
                            break;
                    }
                }
            }
        }

        return new DziConfig(format, overlap, tileSize, width, height);
    }
}
