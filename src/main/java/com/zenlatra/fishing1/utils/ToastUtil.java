/*
 * Shows a long, centered toast built from the toast_custom layout, with a gold GIF loaded by Glide
 * and the given coin text. It inflates and shows the toast through the application context held by
 * App.
 */
package com.zenlatra.fishing1.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.zenlatra.fishing1.App;
import com.zenlatra.fishing1.R;

public class ToastUtil {

    public static void showReward(String coin){
        Context context = App.application;
        Toast toast = new Toast(context);
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.toast_custom, null);
        AppCompatImageView ivReward = contentView.findViewById(R.id.iv_reward);
        AppCompatTextView tvReward = contentView.findViewById(R.id.tv_reward);
        // asGif makes Glide decode the drawable as an animated GIF and play it in the image view.
        Glide.with(context).asGif().load(R.drawable.gold).into(ivReward);
        tvReward.setText(coin);
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

}
