/*
 * Keeps the levels sorted by ascending scale and picks the current level again whenever a level is
 * added or the scale changes, so getCurrentDetailLevel is a plain read.
 */
package de.dorvibex.mm.pinview.tileview.tiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the detail level for the current scale: the coarsest level that is still at least as
 * fine as the scale, so tiles are never drawn enlarged while a finer level exists.
 */
public class DetailLevelManager {
    private final List<DetailLevel> levels = new ArrayList<>();
    private float scale = 1f;
    private DetailLevel current;

    public void addDetailLevel(DetailLevel level) {
        levels.add(level);
        Collections.sort(levels, new Comparator<DetailLevel>() {
            @Override
            public int compare(DetailLevel a, DetailLevel b) {
                return Float.compare(a.getScale(), b.getScale());
            }
        });
        update();
    }

    public void setScale(float scale) {
        this.scale = scale;
        update();
    }

    /**
     * @return the level for the current scale, or null while there is none
     */
    public DetailLevel getCurrentDetailLevel() {
        return current;
    }

    private void update() {
        // Starts with the finest level as the fallback for scales above every level; e.g. with
        // 0.25, 0.5 and 1, scale 0.4 picks 0.5 and scale 1.5 picks 1.
        current = levels.isEmpty() ? null : levels.get(levels.size() - 1);
        for (DetailLevel level : levels) {
            // Of levels with equal scales the one added first wins, since the sort is stable.
            if (level.getScale() >= scale) {
                current = level;
                break;
            }
        }
    }
}
