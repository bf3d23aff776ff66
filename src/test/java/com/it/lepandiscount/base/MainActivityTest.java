/*
 * Robolectric tests of the main screen: tab titles, order and hide/show switching, and the
 * first-run consent dialog with its agreement link, agree and disagree buttons.
 */
package com.it.lepandiscount.base;

import static com.it.lepandiscount.AppUnderTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.AppUnderTest;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.common.activity.NormalBrowserActivity;
import com.it.lepandiscount.module.rights.fragment.RightsFragment;
import com.it.lepandiscount.module.shopping.fragment.ShoppingFragment;
import com.it.lepandiscount.net.HttpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the shared API server before each test; AppUnderTest.server starts it only on the
        // first call.
        AppUnderTest.server();
    }

    /**
     * Finds the dialog by the "policy" tag MainActivity shows it under; null once it is gone.
     */
    private static DialogFragment policyDialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("policy");
    }

    @Test
    public void tabsComeFromTheFragmentsAndSwitchByHideAndShow() throws Exception {
        // launch stores the consent flag first, so no dialog covers the tabs.
        MainActivity activity = AppUnderTest.launch();
        TabLayout tabs = activity.findViewById(R.id.tab_main);
        RightsFragment rights = AppUnderTest.fragment(activity, RightsFragment.class);
        ShoppingFragment shopping = AppUnderTest.fragment(activity, ShoppingFragment.class);
        // Tab order follows the fragments' indexes, rights first then shopping, and only the first
        // fragment is shown.
        assertEquals("特权", tabs.getTabAt(0).getText());
        assertEquals("购物", tabs.getTabAt(1).getText());
        assertTrue(shopping.isHidden());

        tabs.getTabAt(1).select();
        // Fragment transactions commit asynchronously, so the main looper is idled before the
        // hidden state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(rights.isHidden());
        assertFalse(shopping.isHidden());
    }

    @Test
    public void consentIsAskedOnTheFirstStartOnlyAndLinksItsAgreements() {
        // Started directly, without launch storing consent, so the test expects the consent
        // dialog.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView content = policyDialog(activity).getDialog().findViewById(R.id.tv_content);

        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        // The first clickable span in the dialog text opens the user agreement in
        // NormalBrowserActivity.
        assertOpened(activity, NormalBrowserActivity.class, HttpConfig.USER_AGREEMENT_URL);

        policyDialog(activity).getDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(policyDialog(activity));
        // A fresh activity shows no dialog, since agreeing stored the flag that onCreate checks.
        assertNull(policyDialog(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void disagreeEndsTheActivity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        policyDialog(activity).getDialog().findViewById(R.id.tv_dis_agree).performClick();

        // The exit listener calls finish, which sets isFinishing.
        assertTrue(activity.isFinishing());
    }
}
