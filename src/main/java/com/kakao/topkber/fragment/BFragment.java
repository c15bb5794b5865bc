/*
 * Abstract base that adds View.OnClickListener to BaseFragment for the app's fragments.
 */
package com.kakao.topkber.fragment;

import android.view.View;

import com.kakao.fragment.BaseFragment;

public abstract class BFragment extends BaseFragment implements View.OnClickListener {
}
