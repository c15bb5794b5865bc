/*
 * Receives Baidu POI keyword search results for the map search screen. A successful, non-empty
 * result fills and shows the result list; anything else clears and hides it. Detail and indoor
 * results are ignored.
 */
package com.kakao.topkber.activity;

import android.view.View;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;

class SearchWithMapPoiListener implements OnGetPoiSearchResultListener {
    final SearchWithMapActivity activity;

    SearchWithMapPoiListener(SearchWithMapActivity searchWithMapActivity) {
        this.activity = searchWithMapActivity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // All three conditions must hold; an error, a null list or an empty list each fall through
        // to clearing.
        if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi() != null && result.getAllPoi().size() > 0) {
            this.activity.resultRecycler.setVisibility(View.VISIBLE);
            this.activity.showPoiResults(result.getAllPoi());
            return;
        }
        // The adapter is cleared as well as the list hidden, so old results are not shown when the
        // list becomes visible again.
        this.activity.poiAdapter.clear();
        this.activity.resultRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
