// Stand-in for the Baidu map SDK's PoiIndoorResult: the type of an indoor search result (no indoor
// search is made here, so none is produced).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
