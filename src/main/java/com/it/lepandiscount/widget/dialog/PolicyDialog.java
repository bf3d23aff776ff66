/*
 * Shows a consent dialog that cannot be cancelled, asking the user to accept the user agreement
 * and privacy policy. Callers create it with init() and set the listener before showing it.
 * onCreate applies the untitled style, onCreateView binds the views and makes the two agreement
 * titles in the text open the matching URL in NormalBrowserActivity, and onResume sizes the
 * window. The agree and disagree buttons dismiss the dialog and report the choice through
 * OnPolicyDialogClickListener.
 */
package com.it.lepandiscount.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.common.activity.NormalBrowserActivity;
import com.it.lepandiscount.net.HttpConfig;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.Objects;

public class PolicyDialog extends DialogFragment {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_dis_agree)
    TextView tv_dis_agree;
    /**
     * Without a listener neither button does anything, and since the dialog is not cancelable it
     * then stays on screen.
     */
    private OnPolicyDialogClickListener listener;

    public PolicyDialog() {
    }

    public void setOnPolicyDialogClickListener(OnPolicyDialogClickListener listener) {
        this.listener = listener;
    }

    public static PolicyDialog init() {
        return new PolicyDialog();
    }

    public interface OnPolicyDialogClickListener {

        void onAgreeClick();

        void onExitClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            // Width is the screen width minus 72dp, which leaves a 36dp margin on each side;
            // height follows the content.
            Objects.requireNonNull(getDialog().getWindow())
                    .setLayout(ScreenUtils.getScreenWidth() - DensityUtils.dp2px(72), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_policy, null);
        ButterKnife.bind(this, view);
        // Back presses and outside taps are ignored, so only the two buttons can close the dialog.
        setCancelable(false);

        String content = "我们根据相关法律制定了《用户使用协议》和《隐私政策》，请点击同意之前仔细阅读并充分理解相关条款。";
        SpannableString ss = new SpannableString(content);
        // Span offsets are character indices into content: 11 to 19 covers the first bracketed
        // title including its brackets, and 20 to 26 covers the second. Editing the sentence means
        // recounting both ranges.
        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(), HttpConfig.USER_AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FA2B19"));
                // The link stays in the red colour with no underline, unlike the default link
                // style.
                ds.setUnderlineText(false);
            }
        }, 11, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(), HttpConfig.PRIVACY_AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FA2B19"));
                ds.setUnderlineText(false);
            }
        }, 20, 26, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        tv_dis_agree.setOnClickListener(v -> {
            if (listener != null) {
                // The dialog is dismissed before the callback, so a listener that finishes the
                // activity or shows another screen does so after the dialog is gone.
                dismiss();
                listener.onExitClick();
            }
        });

        tv_agree.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onAgreeClick();
            }
        });
        return view;
    }

}
