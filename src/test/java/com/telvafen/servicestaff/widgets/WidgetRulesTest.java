/*
 * Robolectric checks of the app's custom widgets, each test building its own widget and driving it
 * through public calls, fields or simulated input. The FlowlayoutTags tests record listener
 * callbacks in TagLog and read each tag's state from the TagBean held as the child view's tag. The
 * AutoListView tests count requests through ListRequests, and EditTextWithDel is laid out and then
 * touched with hand-made MotionEvents. Other tests check attribute indexes, row children and
 * measured sizes.
 */
package com.telvafen.servicestaff.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.telvafen.servicestaff.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the custom widgets carry: tag choice, clearing, refresh and load states, rows. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records the tag changes a FlowlayoutTags reports. */
    private static class TagLog implements FlowlayoutTags.OnTagChangeListener {
        /**
         * Appends are logged as +text/value and deletes as -text/value, in call order, so a test
         * can compare the whole sequence at once.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAppend(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
            events.add("+" + tagText + "/" + tag);
        }

        @Override
        public void onDelete(FlowlayoutTags flowlayoutTags, String tagText, String tag) {
            events.add("-" + tagText + "/" + tag);
        }
    }

    /**
     * The second tag starts checked. The listener is attached only after setTags, so anything
     * logged comes from the calls the test makes afterwards.
     */
    private FlowlayoutTags categoryTags(TagLog log) {
        FlowlayoutTags flow = new FlowlayoutTags(activity, null);
        flow.setTags(Arrays.asList(
                new FlowlayoutTags.TagBean("智力", "disability_category_002", false),
                new FlowlayoutTags.TagBean("肢体", "disability_category_001", true)));
        flow.setOnTagChangeListener(log);
        return flow;
    }

    private static FlowlayoutTags.TagBean bean(FlowlayoutTags flow, int index) {
        // The cast relies on each tag child carrying its TagBean as the view tag.
        return (FlowlayoutTags.TagBean) flow.getChildAt(index).getTag();
    }

    @Test
    public void aTapSwitchesOnlyThatTagAndReportsItsTextAndValue() {
        TagLog log = new TagLog();
        FlowlayoutTags flow = categoryTags(log);

        // Tapping the unchecked first tag checks it and reports an append; tapping the already
        // checked second tag unchecks it and reports a delete. Each tag thus toggles on its own,
        // without a single-choice rule.
        flow.getChildAt(0).performClick();
        flow.getChildAt(1).performClick();

        assertTrue(bean(flow, 0).isChecked());
        assertFalse(bean(flow, 1).isChecked());
        assertEquals(Arrays.asList("+智力/disability_category_002", "-肢体/disability_category_001"), log.events);
    }

    @Test
    public void aDisabledFlowIgnoresTaps() {
        TagLog log = new TagLog();
        FlowlayoutTags flow = categoryTags(log);
        flow.setEnabled(false);

        // With the flow disabled, a tap on a child changes neither the checked state nor the log.
        flow.getChildAt(0).performClick();

        assertFalse(bean(flow, 0).isChecked());
        assertTrue(log.events.isEmpty());
    }

    @Test
    public void setCheckedTagAndClearingSetTheStateWithoutReporting() {
        TagLog log = new TagLog();
        FlowlayoutTags flow = categoryTags(log);

        // The set form matches tags by value and unchecks those not in the set, which is why the
        // second tag, checked at the start, ends up unchecked.
        flow.setCheckedTag(new HashSet<>(Arrays.asList("disability_category_002")));
        assertTrue(bean(flow, 0).isChecked());
        assertFalse(bean(flow, 1).isChecked());

        // The two-argument form matches a tag by its shown text.
        flow.setCheckedTag("肢体", true);
        assertTrue(bean(flow, 1).isChecked());

        // Passing false here clears every tag. None of these three calls reaches the listener,
        // unlike taps.
        flow.setTagsUncheckedColorAnimal(false);
        assertFalse(bean(flow, 0).isChecked());
        assertFalse(bean(flow, 1).isChecked());
        assertTrue(log.events.isEmpty());
    }

    @Test
    public void aNewGroupStartsANewRowAndRowNumHidesLaterRows() {
        FlowlayoutTags flow = new FlowlayoutTags(activity, null);
        // The third constructor argument is the group: the first two tags share group 1 and the
        // third is in group 2.
        flow.setTags(Arrays.asList(
                new FlowlayoutTags.TagBean("A一级", "A一级", 1, false),
                new FlowlayoutTags.TagBean("A1", "A1", 1, false),
                new FlowlayoutTags.TagBean("B一级", "B一级", 2, false)));
        // An exact width of 2000 gives room for all three tags on one line, so the third tag can
        // start a new row only because its group changes.
        int width = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        flow.measure(width, height);
        FlowlayoutTags.TagLayoutParams first = (FlowlayoutTags.TagLayoutParams) flow.getChildAt(0).getLayoutParams();
        FlowlayoutTags.TagLayoutParams second = (FlowlayoutTags.TagLayoutParams) flow.getChildAt(1).getLayoutParams();
        FlowlayoutTags.TagLayoutParams third = (FlowlayoutTags.TagLayoutParams) flow.getChildAt(2).getLayoutParams();
        assertEquals(first.top, second.top);
        assertTrue(third.top > first.top);

        // first and third are the objects read after the first measure, so these checks expect
        // measure to update the existing layout params in place. With one row allowed, the
        // second-row tag is marked not shown while the first stays shown.
        flow.setRowNum(1);
        flow.measure(width, height);
        assertTrue(first.shown);
        assertFalse(third.shown);
    }

    @Test
    public void editTextWithDelIsClearedByATouchOnItsRightEndWhileFocused() {
        EditTextWithDel edit = new EditTextWithDel(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(edit, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        // Idling the main looper runs the work queued by setContentView before the view is sized
        // by hand.
        shadowOf(Looper.getMainLooper()).idle();
        // The clear zone is measured from the view's size, so the view is given its size here.
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 400, 100);
        // requestFocus has to succeed here, because the test expects the icon and the clearing
        // touch to work while the field is focused.
        assertTrue(edit.requestFocus());
        edit.setText("13812345678");
        // Focused and not empty: the clear icon shows on the right.
        assertNotNull(edit.getCompoundDrawables()[2]);

        int[] location = new int[2];
        edit.getLocationOnScreen(location);
        // Both touches are at mid-height: the first is 10 in from the left edge and leaves the
        // text, the second is 10 in from the right edge and clears it.
        float y = location[1] + edit.getHeight() / 2F;
        MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, location[0] + 10, y, 0);
        edit.onTouchEvent(left);
        assertEquals("13812345678", edit.getText().toString());

        MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, location[0] + edit.getWidth() - 10, y, 0);
        edit.onTouchEvent(right);
        assertEquals("", edit.getText().toString());
        // Empty again: the icon is gone.
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void editTextWithDelReadsItsRuleAndLimitByIndex() {
        // The constructor reads index 0 as the number rule and index 1 as the largest value.
        assertEquals(R.attr.numberStandard, R.styleable.EditTextWithDel[0]);
        assertEquals(R.attr.numberStandardMaxValue, R.styleable.EditTextWithDel[1]);
    }

    /** Counts the refresh and load requests of an AutoListView. */
    private static class ListRequests implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
        int refreshes;
        int loads;

        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoad() {
            loads++;
        }
    }

    @Test
    public void autoListViewRefreshesAndEndsLoadingOnAShortPage() {
        AutoListView list = new AutoListView(activity, null);
        ListRequests requests = new ListRequests();
        list.setOnRefreshListener(requests);
        list.setOnLoadListener(requests);
        list.setPageSize(20);

        // firstOnRefresh calls onRefresh once and sets REFRESHING, and onRefreshComplete returns
        // the state to NONE.
        list.firstOnRefresh();
        assertEquals(1, requests.refreshes);
        assertEquals(AutoListView.REFRESHING, list.state);
        list.onRefreshComplete();
        assertEquals(AutoListView.NONE, list.state);

        // A result of exactly the page size, 20, may have more behind it, so loading is not full
        // and the footer offers TEXT_MORE. Seven rows is short of a page, so loading is full with
        // TEXT_FULL. Zero rows is full too, but shows TEXT_EMPTY.
        list.setResultSize(20);
        assertFalse(list.isLoadFull);
        assertEquals(AutoListView.TEXT_MORE, list.footerText.getText().toString());

        list.setResultSize(7);
        assertTrue(list.isLoadFull);
        assertEquals(AutoListView.TEXT_FULL, list.footerText.getText().toString());

        list.setResultSize(0);
        assertTrue(list.isLoadFull);
        assertEquals(AutoListView.TEXT_EMPTY, list.footerText.getText().toString());
    }

    @Test
    public void autoListViewPutsItsHeaderBeforeTheRowsOnceItRefreshesItself() {
        AutoListView list = new AutoListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("张三", "李四")));
        // refreshed by a SmartRefreshLayout around it, the list holds its rows alone
        assertEquals(2, list.getAdapter().getCount());
        // Once both listeners are set, getAdapter no longer returns the bare ArrayAdapter but a
        // view of it with the extra header and footer entries counted.
        list.setOnRefreshListener(new ListRequests());
        list.setOnLoadListener(new ListRequests());
        // Header + 2 rows + footer: the first data row is at position 1.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("张三", list.getAdapter().getItem(1));
    }

    @Test
    public void orderStateLayoutShowsEveryRowAndFollowsDataChanges() {
        OrderStateLayout layout = new OrderStateLayout(activity, null);
        List<String> rows = new ArrayList<>(Arrays.asList("已接单", "开始服务"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);

        layout.setAdapter(adapter);
        // The layout makes one child per adapter row.
        assertEquals(2, layout.getChildCount());

        adapter.add("完成服务");
        // ArrayAdapter.add notifies observers by default, and the layout answers by adding a child
        // for the new row.
        assertEquals(3, layout.getChildCount());
    }

    @Test
    public void circleViewIsSquare() {
        CircleView view = new CircleView(activity, null);
        view.setText("居家\n护理");
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // Both specs are exact, yet the 60 height is overridden to match the 120 width.
        assertEquals(120, view.getMeasuredWidth());
        assertEquals(120, view.getMeasuredHeight());
    }
}
