/*
 * Modal consent dialog that shows the service agreement and privacy notice text, with two inline
 * links that each open WebActivity on the matching page. Back press and outside touches are
 * disabled in the constructor, so closing depends entirely on the listeners given to the cancel
 * and confirm buttons. Its layout, links and button wiring are all built in onCreate.
 */
package com.zenlatra.fishing1.page;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zenlatra.fishing1.R;

class PrivacyDialog extends Dialog {

    /**
     * Used to resolve the link color and to start WebActivity from the links.
     */
    private Context mContext;
    private AppCompatTextView contentTv;
    private AppCompatTextView cancelTv;
    private AppCompatTextView confirmTv;
    private View.OnClickListener mCancelClick;
    private View.OnClickListener mConfirmClick;


    public PrivacyDialog(Context context) {
        super(context);
        mContext = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only stored here; onCreate wires the buttons on first show, so setting a listener after that
     * first show has no effect on the buttons.
     */
    public void setCancelClick(View.OnClickListener cancelClick){
        mCancelClick = cancelClick;
    }

    public void setConfirmClick(View.OnClickListener confirmClick) {
        mConfirmClick = confirmClick;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Centers the window, stretches it to full width and gives it a transparent background so
        // the layout's own background shapes the dialog; the title is removed before
        // setContentView, which requestWindowFeature requires.
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        setContentView(R.layout.dialog_privacy);
        // initView must run first because initData writes into contentTv, which initView looks up.
        initView();
        initData();
    }

    private void initData() {
        SpannableString spannableString = new SpannableString("　　请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于:为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n" +
                "你可阅读《服务协议》和《隐私协议》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");
        // Span offsets are hard-coded char indices into the text above: 88 to 94 covers 《服务协议》
        // with its brackets, and 95 to 101 covers 《隐私协议》. Any edit to the text before them shifts
        // the links off those words.
        spannableString.setSpan(new Clickable((view)->jumpWeb("https://app-portal.example/app/agreement.html")), 88, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new Clickable((view)->jumpWeb("https://app-portal.example/app/policy.html")), 95, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same two ranges are also colored with the app's blue.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.blue)), 88, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.blue)), 95, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);
        // 超链接文字可用（此行关键代码）
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void initView(){
        contentTv = findViewById(R.id.desc);
        confirmTv = findViewById(R.id.confirm);
        cancelTv = findViewById(R.id.cancel);

        // A null listener here leaves that button with no click action.
        cancelTv.setOnClickListener(mCancelClick);
        confirmTv.setOnClickListener(mConfirmClick);
    }


    /**
     * Passes the page address to WebActivity under the "url" extra.
     */
    private void jumpWeb(String url){
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }


    /**
     * Adapts a View.OnClickListener to a text span so each link's action can be a short lambda.
     */
    private class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(@NonNull View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState方法，使用链接颜色并去掉下划线
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

}
