// Stand-in for the Baidu map SDK's PoiDetailResult: the type of a place-detail search result (no
// detail search is made here, so none is produced).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
