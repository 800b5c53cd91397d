/*
 * Shows a non-cancelable, full-screen privacy policy dialog until the stored SpUtil flag reports
 * true. The agree button writes true and the decline button writes false, so declining shows the
 * dialog again on the next call. Both buttons then call PermissionUtils.checkPermission and
 * dismiss. The end of the policy text holds two clickable, colored spans that open
 * NoTokenWebViewActivity with code 1 or 2. A single static dialog reference blocks duplicates and
 * is cleared when the dialog's view leaves its window.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.base.PermissionUtils;

public class PrivacyPolicyDialog {
    public PrivacyPolicyDialog() {
    }

    /**
     * The dialog is kept only while its window is attached, so calls to show while it is on screen do nothing.
     */
    private static AppCompatDialog dialog;
    public static void show(Context context) {

        // True only after the agree button has been tapped, and then nothing is shown.
        boolean showPrivacyPolicy = SpUtil.getFirstInShowPrivacyPlicy();
        if(showPrivacyPolicy){
            return ;
        }

        if (dialog == null) {
            dialog = new AppCompatDialog(context);
            LayoutInflater layoutInflater = dialog.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.coustom_privacy_policy, null);
            // The detach listener compares against this captured instance, so an old view
            // detaching cannot clear a newer dialog stored in the field.
            final AppCompatDialog current = dialog;
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (dialog == current) {
                        dialog = null;
                    }
                }
            });
            // Both buttons share one listener class, which tells them apart by view id. The
            // context must be an Activity, because the listener casts it to Activity.
            view.findViewById(R.id.tv_agree_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(context));
            view.findViewById(R.id.tv_not_agree_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(context));
            String privacyPolicyText = context.getString(R.string.privacy_policy_text);
            ForegroundColorSpan privacySpan = new ForegroundColorSpan(Color.parseColor("#FD9518"));
            ForegroundColorSpan serviceSpan = new ForegroundColorSpan(Color.parseColor("#FD9518"));
            SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyPolicyText);
            // The spans are counted from the end of privacy_policy_text, which must be at least 23
            // characters long or setSpan throws. For a 100-character text, the last 9 characters
            // (91 to 100) open code 1 and characters 77 to 90 open code 2, leaving character 90
            // unstyled.
            spannableString.setSpan(serviceSpan, privacyPolicyText.length() - 9, privacyPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacySpan, privacyPolicyText.length() - 23, privacyPolicyText.length() - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(serviceClick, privacyPolicyText.length() - 9, privacyPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyClick, privacyPolicyText.length() - 23, privacyPolicyText.length() - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tvPrivacyPolicy = view.findViewById(R.id.tv_privacy_policy_content);
            // LinkMovementMethod is required for the ClickableSpans to receive taps.
            tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrivacyPolicy.setText(spannableString);
            dialog.setContentView(view);
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                // A transparent decor background lets the inflated layout supply everything
                // visible on the full-screen window.
                dialog.getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                dialog.getWindow().setAttributes(attributes);
            }
            // Not cancelable, so the back key cannot close the dialog. Only the two buttons
            // dismiss it.
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    private static View.OnClickListener privacyPolicyClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_agree_privacy_policy:
                SpUtil.setFirstInShowPrivacyPolicy(true);
                PermissionUtils.checkPermission((Activity) view.getContext());
                break;
            case R.id.tv_not_agree_privacy_policy:
                SpUtil.setFirstInShowPrivacyPolicy(false);
                PermissionUtils.checkPermission((Activity) view.getContext());
                break;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Records the user's choice, asks for permissions from the Activity passed to show, and then
     * dismisses the shared dialog if it is showing.
     */
    public static class PrivacyPolicyClickListener implements View.OnClickListener {
        private Context mContext;

        PrivacyPolicyClickListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_agree_privacy_policy:
                    SpUtil.setFirstInShowPrivacyPolicy(true);
                    PermissionUtils.checkPermission((Activity) mContext);
                    break;
                case R.id.tv_not_agree_privacy_policy:
                    SpUtil.setFirstInShowPrivacyPolicy(false);
                    PermissionUtils.checkPermission((Activity) mContext);
                    break;
            }
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }


    /**
     * Static span shared by every dialog this class creates. It opens the web page with code 1.
     */
    private static ClickableSpan serviceClick = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            NoTokenWebViewActivity.startBaseWebViewActivity(widget.getContext(), 1);

        }

        // Overrides the default ClickableSpan look: the orange color is kept and the underline is
        // removed.
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#FD9518"));
            ds.setUnderlineText(false);
        }
    };

    /**
     * Static span that opens the web page with code 2. It has the same orange, non-underlined look
     * as serviceClick.
     */
    private static ClickableSpan privacyClick = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            NoTokenWebViewActivity.startBaseWebViewActivity(widget.getContext(), 2);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#FD9518"));
            ds.setUnderlineText(false);
        }
    };
}
