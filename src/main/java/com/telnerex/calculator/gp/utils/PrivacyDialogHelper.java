/*
 * Builds two non-cancelable consent dialogs on AgreementDialog, each with a message whose two
 * bracketed titles are clickable and open pages in WebViewActivity, and stores the user's choices
 * in a SettingsPrefs that is created once and shared. showPrivacyDialog only asks for agreement:
 * confirming turns visitor mode off, and cancelling just closes it. In showVisitorModeDialog,
 * agreeing and choosing visitor mode both clear the show-agreement flag, open ActivityCalculator
 * and finish the current activity, while the quit button only finishes it. Both methods need the
 * context to be an Activity wherever they cast it.
 */
package com.telnerex.calculator.gp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnerex.calculator.gp.R;
import com.brivirel.calculator.activity.ActivityCalculator;
import com.telnerex.calculator.gp.WebViewActivity;
import com.telnerex.calculator.gp.viewmodel.ApiUrls;
import com.telnerex.calculator.gp.prefs.SettingsPrefs;
import com.telnerex.calculator.gp.view.AgreementDialog;
import com.telnerex.calculator.gp.view.ClickableLinkSpan;

public class PrivacyDialogHelper {
    /**
     * Created from the first context passed to either method and reused by every later call.
     */
    static SettingsPrefs settings;

    public static void showPrivacyDialog(Context context) {
        if (settings == null) {
            settings = new SettingsPrefs(context);
        }
        final AgreementDialog dialog = new AgreementDialog(context, R.style.customAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View visitorView = inflater.inflate(R.layout.visitor_dialog_layout, null);
        dialog.setContentView(visitorView);
        // Neither an outside touch nor the back key closes the dialog, so one of its buttons must
        // be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView description = visitorView.findViewById(R.id.content);
        SpannableString ss = new SpannableString("若您想使用此功能，需要同意《隐私政策》和《服务协议》");
        // The span covers indexes 13 to 19, the six characters of the first bracketed title
        // including its brackets.
        ss.setSpan(new ClickableLinkSpan(context) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);


                String privacyUrl = ApiUrls.getPrivacyUrl();

                String channel = AppUtils.getMetaData(context, "BaiduMobAd_CHANNEL");
                // The source and aidx parameters are appended straight onto the base URL; no
                // separator is added here.
                privacyUrl = privacyUrl + "source=" + channel + "&aidx=20_";

                WebViewActivity.startWebView(context, privacyUrl);


            }
        }, 13, 13 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置点击的文字范围


        ss.setSpan(new ClickableLinkSpan(context) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                //userAgreement.html
                WebViewActivity.startWebView(context, "https://www.calc-docs.example/legal/userAgreement.html");

            }
        }, 13 + 6 + 1, 19 + 6 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置点击的文字范围
        description.setText(ss);
        // Without LinkMovementMethod, taps on the spans would not reach their onClick handlers.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        description.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        visitorView.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing turns visitor mode off; the show-agreement flag is left unchanged here.
                settings.setVisitorMode(false);
                dialog.dismiss();
            }
        });

        TextView dialogCancel = visitorView.findViewById(R.id.dialog_cancel);

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void showVisitorModeDialog(Context context) {
        if (settings == null) {
            settings = new SettingsPrefs(context);
        }
        final AgreementDialog dialog = new AgreementDialog(context, R.style.customAlertDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View visitorView = inflater.inflate(R.layout.visitor_mode_dialog_layout, null);
        dialog.setContentView(visitorView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView description = visitorView.findViewById(R.id.content);
        SpannableString ss = new SpannableString("游客模式不会收集您的个人信息，但可能导致部分功能无法使用，同意《隐私政策》和《服务协议》，体验所有功能");
        ss.setSpan(new ClickableLinkSpan(context) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                String privacyUrl = ApiUrls.getPrivacyUrl();

                String channel = AppUtils.getMetaData(context, "BaiduMobAd_CHANNEL");
                privacyUrl = privacyUrl + "source=" + channel + "&aidx=20_";

                WebViewActivity.startWebView(context, privacyUrl);
            }
        }, 31, 31 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置点击的文字范围


        ss.setSpan(new ClickableLinkSpan(context) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.startWebView(context, "https://www.calc-docs.example/legal/userAgreement.html");
            }
        }, 31 + 6 + 1, 37 + 6 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置点击的文字范围

        description.setText(ss);
        description.setMovementMethod(LinkMovementMethod.getInstance());
        description.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        visitorView.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing clears both flags, then replaces the current activity with the
                // calculator; the context must be an Activity for these casts.
                settings.setShowAgreement(false);
                settings.setVisitorMode(false);
                dialog.dismiss();
                Intent intent = new Intent(context, ActivityCalculator.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
            }
        });

        TextView dialogCancel = visitorView.findViewById(R.id.dialog_cancel);


        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitor mode still clears the show-agreement flag, but turns visitor mode on
                // before moving to the calculator.
                settings.setShowAgreement(false);
                settings.setVisitorMode(true);
                dialog.dismiss();
                //以游客模式体验
                Intent intent = new Intent(context, ActivityCalculator.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
            }
        });

        TextView dialogQuite = visitorView.findViewById(R.id.dialog_quite);
        dialogQuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting closes the current activity without opening the calculator and without
                // changing any stored flag.
                dialog.dismiss();
                ((Activity) context).finish();


            }
        });

        dialog.show();
    }
}
