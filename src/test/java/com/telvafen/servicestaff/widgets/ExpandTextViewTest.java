/*
 * Builds an ExpandTextView on a Robolectric activity, with native graphics so that text is laid
 * out for real. Each test gives the view a width of 300 and a limit of three lines before setting
 * its text, then reads the shown text around simulated taps.
 */
package com.telvafen.servicestaff.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** ExpandTextView folds a remark longer than its line limit and unfolds it on a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandTextViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ExpandTextView newView() {
        ExpandTextView view = new ExpandTextView(activity, null);
        // Both tests set the text only after this width and line limit are in place, so the fold
        // is decided under them.
        view.initWidth(300);
        view.setMaxLines(3);
        return view;
    }

    @Test
    public void aShortRemarkIsShownWholeAndTapsDoNothing() {
        ExpandTextView view = newView();
        view.setCloseText("已完成");

        // Text that fits leaves collapsible false, and a tap then neither adds a marker nor
        // changes the text.
        assertFalse(view.collapsible);
        assertEquals("已完成", view.getText().toString());
        view.performClick();
        assertEquals("已完成", view.getText().toString());
    }

    @Test
    public void aLongRemarkIsFoldedToItsLinesAndATapUnfoldsAndFoldsIt() {
        StringBuilder remark = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            remark.append("老人身体状况良好 room 302 visit done. ");
        }
        ExpandTextView view = newView();
        view.setCloseText(remark);

        // Twenty repeats cannot fit three lines at this width, so the folded text ends in ELLIPSIS
        // followed by EXPAND and is shorter than the remark.
        assertTrue(view.collapsible);
        String folded = view.getText().toString();
        assertTrue(folded.endsWith(ExpandTextView.ELLIPSIS + ExpandTextView.EXPAND));
        assertTrue(folded.length() < remark.length());

        view.performClick();
        // The first tap shows the whole remark, then a space and COLLAPSE; the second tap restores
        // exactly the folded text seen before.
        assertEquals(remark + " " + ExpandTextView.COLLAPSE, view.getText().toString());

        view.performClick();
        assertEquals(folded, view.getText().toString());
    }
}
