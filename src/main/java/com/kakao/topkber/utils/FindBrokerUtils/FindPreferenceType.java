/*
 * Gson type token that gives loadPreference the full FindPreference type to parse into.
 */
package com.kakao.topkber.utils.FindBrokerUtils;

import com.google.gson.reflect.TypeToken;

final class FindPreferenceType extends
		TypeToken<FindPreferenceStoreHelper.FindPreference> {
}
