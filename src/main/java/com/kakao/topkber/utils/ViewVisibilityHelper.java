/*
 * Shows label TextViews inside a view according to a list of codes. All six labels are hidden
 * first, then each code from 1 to 6 shows its matching label. Other codes are ignored, and
 * repeated codes are harmless.
 */
package com.kakao.topkber.utils;

import android.view.View;

import com.kakao.topkber.R;

import java.util.List;

public class ViewVisibilityHelper {
    /**
     * 根据标签列表控制标签视图的可见性
     */
    public static void showLabels(View view, List<Integer> labels) {
        if (view == null) {
            return;
        }
        // Hiding everything first keeps a view reused across calls from still showing labels from
        // an earlier list.
        view.findViewById(R.id.tv_zh).setVisibility(View.GONE);
        view.findViewById(R.id.tv_dhl).setVisibility(View.GONE);
        view.findViewById(R.id.tv_wf).setVisibility(View.GONE);
        view.findViewById(R.id.tv_dt).setVisibility(View.GONE);
        view.findViewById(R.id.tv_wzjy).setVisibility(View.GONE);
        view.findViewById(R.id.tv_lh).setVisibility(View.GONE);
        // A null or empty list leaves all the labels hidden.
        if (labels == null) {
            return;
        }
        // Each element is unboxed to int, so the list must not hold null; for example [2, 5] shows
        // only tv_dhl and tv_wzjy.
        for (int item : labels) {
            switch (item) {
                case 1:
                    view.findViewById(R.id.tv_zh).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    view.findViewById(R.id.tv_dhl).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    view.findViewById(R.id.tv_wf).setVisibility(View.VISIBLE);
                    break;
                case 4:
                    view.findViewById(R.id.tv_dt).setVisibility(View.VISIBLE);
                    break;
                case 5:
                    view.findViewById(R.id.tv_wzjy).setVisibility(View.VISIBLE);
                    break;
                case 6:
                    view.findViewById(R.id.tv_lh).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
