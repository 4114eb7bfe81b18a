/*
 * Builds grid-positioned tiles from files named '<col>_<row>.<ext>' in an image's folder, and
 * filters them to those that overlap a viewport. Positions are computed from the fixed tile width
 * and height given at construction.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.graphics.Rect;

import de.dorvibex.mm.pinview.tilepinlib.models.PinTile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PinTileManager {

    private final int tileHeight;
    private final int tileWidth;

    public PinTileManager(int tileHeight, int tileWidth) {

        this.tileHeight = tileHeight;
        this.tileWidth = tileWidth;
    }

    public List<PinTile> filter(List<PinTile> allPinTiles, final Rect viewPort) {

        final List<PinTile> filteredPinTiles = new ArrayList<>();

        for (PinTile pinTile : allPinTiles) {

            // Rect.intersects needs a real overlap, so a tile that only touches the viewport edge
            // is left out.
            if (Rect.intersects(viewPort, pinTile.position)) {
                filteredPinTiles.add(pinTile);
            }
        }

        return filteredPinTiles;
    }

    public List<PinTile> getPinTiles(String fullImagePath) {

        final File fullImage = new File(fullImagePath);
        File imgFolder = fullImage.getParentFile();

        final List<PinTile> pinTiles = new ArrayList<>();
        // Every file in the parent folder is taken, and the sort is by string, so '10_0.png' comes
        // before '2_0.png'.
        File[] files = imgFolder.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {

                return o1.getAbsolutePath().compareTo(o2.getAbsolutePath());
            }
        });

        for (File file : files) {

            // file names have the form '<col>_<row>.<extension>'
            String name = file.getName();

            // Each name must contain '_' before its first '.' with integers around it; otherwise
            // substring or parseInt throws.
            int indexBegin = name.indexOf("_");
            int indexEnd = name.indexOf(".");

            String part1 = name.substring(0, indexBegin);
            String part2 = name.substring(indexBegin + 1, indexEnd);

            int col = Integer.parseInt(part1);
            int row = Integer.parseInt(part2);

            // Example: a tile width and height of 256 with '3_1.png' give Rect(768, 256, 1024,
            // 512).
            final int pinTileRight = tileWidth * col + tileWidth;
            final int pinTileBottom = tileHeight * row + tileHeight;
            final Rect pinTilePosition = new Rect(col * tileWidth, row * tileHeight, pinTileRight, pinTileBottom);
            final PinTile pinTile = new PinTile(file.getAbsolutePath(), pinTilePosition);

            pinTiles.add(pinTile);
        }

        return pinTiles;
    }
}
