/*
 * Base for the main-screen tabs: onCreateView inflates the layout a subclass names, binds its
 * views with ButterKnife, then calls initData and then initListener, so both already see bound
 * fields. onDestroyView releases that binding again through unbinder. getFragmentDataBean gives
 * MainActivity the tab's place, title and icon.
 */
package com.it.lepandiscount.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.it.lepandiscount.module.common.bean.FragmentDataBean;

/**
 * A tab of the main screen: inflates getLayoutId(), binds its views, then runs initData() before
 * initListener().
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private Unbinder unbinder;

    protected abstract FragmentDataBean getFragmentDataBean();

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView drops the bound view references of the destroyed
        // layout; a binding that is already cleared throws when unbound again.
        unbinder.unbind();
    }
}
