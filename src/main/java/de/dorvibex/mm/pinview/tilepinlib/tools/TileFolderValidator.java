/*
 * Locates a folder that holds .dzi descriptors, descending through the first subfolder at each
 * level until one is found. It then pairs each descriptor with its sibling '<name>_files' folder.
 * For each pair it parses the descriptor and lists the numeric subfolder names as sorted detail
 * levels. It returns null when no descriptor folder or descriptor file is found.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

// Checks a folder of pyramid tiled images for needed contents
public class TileFolderValidator {

    private static final String TAG = "TileFolderValidator";

    public TileFolderInformation[] validate(String path) throws IOException, XmlPullParserException {

        DziXmlParser parser = new DziXmlParser();
        File startFile = findDziFolder(path);

        if (startFile == null) {

            return null;
        }

        File[] dziFiles = startFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {

                return s.endsWith(".dzi");
            }
        });

        if (dziFiles == null || dziFiles.length == 0) {

            Log.w(TAG, "Couldn't find any dzi files in " + path);
            return null;
        }

        // Array slots match the dziFiles indices. A descriptor without a tile folder leaves its
        // slot null, so callers must skip null entries.
        TileFolderInformation[] tileFolderInformations = new TileFolderInformation[dziFiles.length];

        for (int i = 0; i < dziFiles.length; i++) {

            final File dziFile = dziFiles[i];

            File[] subFolders = startFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {

                    // This strips the four-character '.dzi' suffix, so 'plan.dzi' looks for a
                    // directory named 'plan_files'.
                    String s = dziFile.getName().substring(0, dziFile.getName().length() - 4) + "_files";

                    return file.isDirectory() && file.getName().equals(s);
                }
            });

            if (subFolders.length == 0) {

                Log.w(TAG, "Folder for dzi file couldn't be found: " + dziFile.getAbsolutePath());
                continue;
            }

            if (subFolders.length > 1) {

                Log.w(TAG, "More than one folder found. This should not be possible but we just take the first one");
            }

            tileFolderInformations[i] = new TileFolderInformation();
            tileFolderInformations[i].basePath = startFile.getAbsolutePath();
            // Parsing can throw IOException, XmlPullParserException or NumberFormatException, and
            // any of them ends validation for all descriptors.
            tileFolderInformations[i].dziConfig = parser.parse(dziFile.getAbsolutePath());

            File tileFolder = subFolders[0];
            tileFolderInformations[i].name = tileFolder.getName();
            tileFolderInformations[i].detailLevels = getSortedDetailLevels(tileFolder);
        }

        return tileFolderInformations;
    }

    private File findDziFolder(String path) {

        File startFolder = new File(path);
        // listFiles returns null if the path is not a readable directory, which is treated the
        // same as no matches.
        File[] dziTiles = startFolder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {

                return s.endsWith(".dzi");
            }
        });

        if (dziTiles != null && dziTiles.length != 0) {

            return startFolder;
        }

        // otherwise  traverse down

        File[] subFolders = startFolder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {

                return file.isDirectory();
            }
        });

        if (subFolders == null || subFolders.length == 0) {

            Log.w(TAG, "Couldn't find dzi file in " + path);
            return null;
        }

        // TODO: We just take the first subfolder by just going one layer deeper
        return findDziFolder(subFolders[0].getAbsolutePath());
    }

    private int[] getSortedDetailLevels(File srcFolder) {

        String[] filePathes = srcFolder.list();

        List<String> sortedDirPathes = new ArrayList<>();

        for (String path : filePathes) {

            // Plain files are skipped, so only directory names count as levels.
            if (new File(srcFolder, path).isDirectory()) {

                sortedDirPathes.add(path);
            }
        }

        String[] sortedFilePathes = sortedDirPathes.toArray(new String[0]);

        int[] levels = new int[sortedFilePathes.length];

        for (int i = 0; i < sortedFilePathes.length; i++) {

            // Every subdirectory name must be an integer or parseInt throws. Sorting the ints puts
            // '10' after '9'.
            levels[i] = Integer.parseInt(sortedFilePathes[i]);
        }

        Arrays.sort(levels);
        return levels;
    }

    /**
     * validate fills these fields: basePath is the folder holding the .dzi, and name is the tile
     * folder's name.
     */
    public static class TileFolderInformation {
        public String basePath;
        public String name;
        public int[] detailLevels;
        public DziXmlParser.DziConfig dziConfig;
    }
}
