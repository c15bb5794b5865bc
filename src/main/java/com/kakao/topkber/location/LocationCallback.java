/*
 * Receives each location result; errors arrive as a TopLocation with INVALID status.
 */
package com.kakao.topkber.location;

public interface LocationCallback {
	void onLocation(TopLocation result);
}
