package de.dorvibex.mm.pinview.tilepinlib.models;

import android.graphics.Rect;

// contains the filepath and position of a 'Pin tile'.
public class PinTile {

    public final String path;
    public final Rect position;

    public PinTile(String path, Rect position) {
        this.path = path;
        this.position = position;
    }
}
