/*
 * Builds a measured and laid-out TileView and checks that CoordinatesHelper.calculateViewPortRect
 * maps a view-space frame to plan pixels at two scales, one of them with vertical centring. It
 * also checks which detail level the view picks.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.dorvibex.mm.pinview.tileview.TileView;

/**
 * The finder frame over the plan view gives the part of the plan a clipping takes, in pixels of
 * the plan at full size: the plan view's scroll, centring offset and scale are undone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these tests do not start the app
public class CoordinatesHelperTest {

    @Test
    public void finderFrameGivesThePlanPixelsUnderIt() {
        // a 2000 x 1000 plan in percent, shown in a 500 x 500 view
        TileView tileView = new TileView(ApplicationProvider.getApplicationContext());
        tileView.setSize(2000, 1000);
        tileView.defineBounds(0, 0, 100, 100);
        tileView.addDetailLevel(1f, "level1", 256, 256);
        tileView.addDetailLevel(0.5f, "level2", 256, 256);
        tileView.addDetailLevel(0.25f, "level3", 256, 256);
        // The limits must allow both 0.25 and 2, the scales used below.
        tileView.setScaleLimits(0, 4);
        tileView.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        tileView.layout(0, 0, 500, 500);

        // at half size the plan is 1000 x 500: it fills the view's height, 200 px scrolled in
        tileView.setScale(0.5f);
        tileView.scrollTo(200, 0);
        assertEquals(0.5f, tileView.getDetailLevelManager().getCurrentDetailLevel().getScale(), 0f);
        // Horizontally, (0 + 200) / 0.5 = 400 and (500 + 200) / 0.5 = 1400. Vertically, 0 / 0.5 =
        // 0 and 500 / 0.5 = 1000.
        assertEquals(new Rect(400, 0, 1400, 1000),
                CoordinatesHelper.calculateViewPortRect(tileView, new RectF(0, 0, 500, 500), 2000, 1000));

        // at a quarter the plan (500 x 250) is narrower than the view's height and is centred: the
        // frame's top lies 125 px above the plan, which is 500 plan pixels
        tileView.setScale(0.25f);
        // (500 − 250) / 2 = 125.
        assertEquals(125, tileView.getOffsetY());
        assertEquals(0.25f, tileView.getDetailLevelManager().getCurrentDetailLevel().getScale(), 0f);
        // The 500 px wide plan fills the view, so the 200 px scroll no longer shifts x: 0..500 /
        // 0.25 gives 0..2000. Vertically, (0 − 125) / 0.25 = −500 and (500 − 125) / 0.25 = 1500.
        assertEquals(new Rect(0, -500, 2000, 1500),
                CoordinatesHelper.calculateViewPortRect(tileView, new RectF(0, 0, 500, 500), 2000, 1000));

        // zoomed in past the finest level, that level is used
        tileView.setScale(2f);
        // Scale 2 is above the finest level's scale of 1, so the finest level is used.
        assertEquals(1f, tileView.getDetailLevelManager().getCurrentDetailLevel().getScale(), 0f);
    }
}
