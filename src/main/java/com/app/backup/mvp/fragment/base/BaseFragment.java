/*
 * Provides a fragment base that inflates its data-binding layout once and returns the same root
 * view on later onCreateView calls. initViews, initData and initListeners run only on that first
 * inflation.
 */
package com.app.backup.mvp.fragment.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.backup.mvp.activity.base.BaseActivity;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {
    protected T binding;
    protected BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host has to be a BaseActivity; the cast happens once and is then cached.
        if (activity == null) {
            activity = (BaseActivity) getActivity();
        }
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

            initViews();
            initData(savedInstanceState);
            initListeners();
        }

        // Detach the cached root view from its previous parent before reuse
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        // Without this, returning a view that still has a parent would make adding it to the new
        // container fail.
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }

        return binding.getRoot();
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();
}
