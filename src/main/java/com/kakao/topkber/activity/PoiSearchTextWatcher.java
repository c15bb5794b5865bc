/*
 * Reacts to each finished edit of the search box by reading and writing fields of
 * SearchWithMapActivity directly. Blank text empties the adapter and hides the list. Any other
 * text hides the empty view, stores the keyword and calls searchPoi. Only afterTextChanged does
 * any work.
 */
package com.kakao.topkber.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.View;

/**
 * Starts a POI search in the current city for the typed keyword (trimmed), like the search made
 * for "search_name" on open. An empty keyword clears and hides the result list.
 */
class PoiSearchTextWatcher implements TextWatcher {
    final SearchWithMapActivity activity;

    PoiSearchTextWatcher(SearchWithMapActivity searchWithMapActivity) {
        this.activity = searchWithMapActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty.
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            this.activity.poiAdapter.clear();
            // The empty view is not changed on this path; only the result list is hidden.
            this.activity.resultRecycler.setVisibility(View.GONE);
            return;
        }
        //隐藏“无搜索结果”文本
        this.activity.emptyView.setVisibility(View.GONE);
        // Kept so showPoiResults can give the same keyword to the adapter.
        this.activity.keyword = text;
        this.activity.searchPoi(text);
    }
}
