/*
 * Wraps one check row's title, status and detail text views; the detail starts hidden and a tap
 * toggles it. bindTest renders the test's current result and registers a ResultDispatcher, so
 * later status changes re-render the row.
 */
package com.ixsalia.devicetest;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.ViewUtils;

/**
 * 每个检测项的行视图，负责显示标题、状态与详情并响应点击展开细节。
 */
public class TestRowView {
    TestItem test;
    public View root;
    public TextView titleView;
    public TextView resultView;
    public TextView detailView;

    public TestRowView(View row) {
        root = row;
        titleView = (TextView) ViewUtils.findView(row, R.id.tv_title);
        resultView = (TextView) ViewUtils.findView(row, R.id.tv_result);
        detailView = (TextView) ViewUtils.findView(row, R.id.tv_detail);
        hideDetail();
        root.setOnClickListener(new TestRowClickListener(this));
    }

    public void showDetail() {
        detailView.setVisibility(View.VISIBLE);
    }

    public void bindTest(TestItem item) {
        // A null test fails here before the row or the listener is touched.
        if (item == null) {
            throw new NullPointerException();
        }
        test = item;
        render(item.getResult());
        item.setListener(new ResultDispatcher(this));
    }

    public void render(TestResult result) {
        titleView.setText(result.title);
        resultView.setText(result.describeStatus());
        detailView.setText(result.detail);
        // Unfinished states are shown in black, passed in green and failed in red; an error result
        // matches no branch, so the status text keeps its previous color.
        if (!result.isFinished()) {
            resultView.setTextColor(Color.BLACK);
        } else if (result.status == 4) {
            resultView.setTextColor(Color.GREEN);
        } else if (result.status == 3) {
            resultView.setTextColor(Color.RED);
        }
    }

    public void hideDetail() {
        detailView.setVisibility(View.GONE);
    }
}
