/*
 * Base for fragments whose layout comes from getLayoutId. onCreateView inflates that layout, binds
 * its views with ButterKnife and calls initView before returning the view. onDestroyView unbinds
 * the views.
 */
package com.lib.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates the layout, binds the views, then lets the subclass set them up.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs inside onCreateView, after binding and before onViewCreated, so subclasses
        // can already use their bound fields here.
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected void initView(View rootView) {
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields, which subclass callbacks that finish late check before
        // using them.
        unbinder.unbind();
        super.onDestroyView();
    }
}
