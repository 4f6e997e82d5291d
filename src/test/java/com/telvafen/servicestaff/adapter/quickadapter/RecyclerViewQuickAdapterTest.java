/*
 * Checks RecyclerViewQuickAdapter through a minimal subclass. A list laid out at a fixed size
 * shows one row per item, each filled by convert, and a click on a row reaches the item-click
 * listener with that row's position. setTotalSize marks the last bean only once the list holds as
 * many items as the given total.
 */
package com.telvafen.servicestaff.adapter.quickadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvafen.servicestaff.bean.BaseListItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list screens (dispatch, card, home) show their rows through RecyclerViewQuickAdapter. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewQuickAdapterTest {

    /**
     * Robolectric's application, which is enough to inflate the framework's simple list row.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** One text row per item, showing its classify title. */
    private static class TitleAdapter extends RecyclerViewQuickAdapter<BaseListItemBean> {
        TitleAdapter(List<BaseListItemBean> data) {
            super(data);
        }

        @Override
        public int getLayoutId(int viewType) {
            // A framework layout, whose single TextView has id text1, so the test needs none of
            // the app's row layouts.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void convert(QuickVH holder, BaseListItemBean item, int position) {
            holder.setText(android.R.id.text1, item.getClassifyTitle());
        }
    }

    @Test
    public void rowsAreFilledByConvertAndATapReportsTheRowPosition() {
        TitleAdapter adapter = new TitleAdapter(Arrays.asList(new BaseListItemBean("张三"), new BaseListItemBean("李四")));
        // An array so the anonymous listener can write the position back; -1 means no tap was
        // reported.
        final int[] tapped = {-1};
        adapter.setOnItemClickListener(new RecyclerViewQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Measuring and laying out by hand at 480 by 800 px makes the RecyclerView create its
        // children without an activity. Both short rows fit, so both are attached as children.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        assertEquals(2, recyclerView.getChildCount());
        assertEquals("李四", ((TextView) recyclerView.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        recyclerView.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void lastRowIsMarkedOnlyOnceEveryRecordIsLoaded() {
        List<BaseListItemBean> rows = new ArrayList<>(Arrays.asList(new BaseListItemBean("1"), new BaseListItemBean("2")));
        TitleAdapter adapter = new TitleAdapter(rows);

        // Two of three records are loaded, so the second bean is not the last of the whole set and
        // stays unmarked.
        adapter.setTotalSize(3);
        assertFalse(rows.get(1).isLastItem());

        rows.add(new BaseListItemBean("3"));
        // The total is set again once the list has grown to three, and now the newest bean carries
        // the mark.
        adapter.setTotalSize(3);
        assertTrue(rows.get(2).isLastItem());
    }
}
