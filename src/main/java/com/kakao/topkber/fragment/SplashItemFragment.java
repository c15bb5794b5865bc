/*
 * Splash fragment that shows the image for one position: newInstance stores the position under
 * "postion", onCreate reads it back, and onCreateView picks the background for positions 0 to 3.
 * Only position 3 shows the start button, wired to GuideClickListener, which opens GuideActivity
 * and closes the host activity. The lifecycle overrides call super and then pass hidden, pause,
 * resume and visibility changes to VdsAgent.
 */
package com.kakao.topkber.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topkber.R;
import com.kakao.widget.IntervalButton;

@Instrumented
public class SplashItemFragment extends Fragment {

    private int position;

    public static SplashItemFragment newInstance(int position) {
        SplashItemFragment fragment = new SplashItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, so the fragment has to be built through
        // newInstance; the key "postion" must match the one written there.
        position = getArguments().getInt("postion", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.item_splash, null);
        IntervalButton getStartedButton = (IntervalButton) view.findViewById(R.id.bt_get_started);
        // Hidden by default so that every page except position 3 lacks the button.
        getStartedButton.setVisibility(View.GONE);
        ImageView bodyIV = (ImageView) view.findViewById(R.id.iv_bg);
        switch (position) {
            case 0:
                bodyIV.setImageResource(2130838099);
                break;
            case 1:
                bodyIV.setImageResource(2130838100);
                break;
            case 2:
                bodyIV.setImageResource(2130838101);
                break;
            case 3:
                bodyIV.setImageResource(2130838102);
                getStartedButton.setVisibility(View.VISIBLE);
                getStartedButton.setOnClickListener(new GuideClickListener(this));
                break;
            // Any other position keeps the layout's default image and a hidden button.
            default:
                break;
        }

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
