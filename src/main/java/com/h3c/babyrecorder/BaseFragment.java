package com.h3c.babyrecorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main tabs: the view comes from onCreateBase, is bound with ButterKnife, then
 * initActivityBaseView and loadDataOnCreate run; the binding is released with the view.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    protected abstract void getIntentDataInActivityBase(Bundle savedInstanceState);

    public abstract int onCreateBase();

    protected abstract void initActivityBaseView();

    protected abstract void loadDataOnCreate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentDataInActivityBase(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(onCreateBase(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initActivityBaseView();
        loadDataOnCreate();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
