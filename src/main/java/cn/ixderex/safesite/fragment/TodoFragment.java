/*
 * Shows the to-do screen by inflating fragment_todo; it has no views, data or listeners of its
 * own.
 */
package cn.ixderex.safesite.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixderex.safesite.R;

import com.obrovio.common.fragment.BaseFragment;

/**
 * 待办
 */
public class TodoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into
        // container itself.
        return inflater.inflate(R.layout.fragment_todo, container, false);
    }

}
