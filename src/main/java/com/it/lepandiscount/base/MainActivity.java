/*
 * Main screen: builds one bottom tab per fragment in the fixed list, sorted by the index in each
 * fragment's FragmentDataBean, adds every fragment to the content frame and hides all but the
 * first. Selecting a tab shows its fragment and unselecting hides the old one, so one stays
 * visible at a time. After the tabs are built, onCreate asks for consent through PolicyDialog
 * unless MMKV already holds the agreed flag; agreeing stores it, exiting finishes the activity.
 */
package com.it.lepandiscount.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.rights.fragment.RightsFragment;
import com.it.lepandiscount.module.shopping.fragment.ShoppingFragment;
import com.it.lepandiscount.widget.dialog.PolicyDialog;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The launcher: one bottom tab per fragment, in index order; a tab shows its fragment and hides
 * the others. While no consent is stored, the first-run consent dialog shows over the tabs.
 */
public class MainActivity extends BaseActivity {

    private static final String POLICY_AGREED = "policy_agreed";

    /**
     * Arrays.asList gives a fixed-size list, which the sort in initTabs reorders in place; tab
     * positions then match list positions.
     */
    private final List<BaseFragment> fragments = Arrays.asList(RightsFragment.init(), ShoppingFragment.init());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs();
        MMKV mmkv = MMKV.mmkvWithID(getPackageName());
        // Any stored value counts as consent, not only "1", so the dialog is skipped.
        if (mmkv.getString(POLICY_AGREED, null) != null) {
            return;
        }
        PolicyDialog policyDialog = PolicyDialog.init();
        policyDialog.setOnPolicyDialogClickListener(new PolicyDialog.OnPolicyDialogClickListener() {
            @Override
            public void onAgreeClick() {
                mmkv.putString(POLICY_AGREED, "1");
            }

            @Override
            public void onExitClick() {
                finish();
            }
        });
        policyDialog.show(getSupportFragmentManager(), "policy");
    }

    private void initTabs() {
        // Sorting first makes tab position i and fragments.get(i) the same fragment, which both
        // tab listeners rely on; e.g. indexes 1 and 0 would put the second-listed fragment in the
        // first tab.
        fragments.sort(Comparator.comparingInt(fragment -> fragment.getFragmentDataBean().getIndex()));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TabLayout tab_main = findViewById(R.id.tab_main);
        for (BaseFragment fragment : fragments) {
            FragmentDataBean bean = fragment.getFragmentDataBean();
            tab_main.addTab(tab_main.newTab().setText(bean.getTitle()).setIcon(bean.getIconSelector()));
            transaction.add(R.id.fl_content, fragment);
            // Compared by reference with the first sorted fragment, which stays visible as the
            // default tab.
            if (fragment != fragments.get(0)) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        tab_main.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().show(fragments.get(tab.getPosition())).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(tab.getPosition())).commit();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
