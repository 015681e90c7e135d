/*
 * Shows a dialog-style screen that spans the full width, is only as tall as its content and is
 * centered. Either of its two buttons finishes it, while back presses and touches do not.
 */
package com.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ex.mtrld.mi.R;

import app.config.remote.AppConfig;

public class DialogActivity extends FragmentActivity implements View.OnClickListener {

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate( Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//8.0 上不设置横竖屏
            setRequestedOrientation(AppConfig.getInstance().getOrientation());
        }
        // The orientation and the fullscreen setting are applied before super.onCreate and
        // setContentView, so the window is set up before any content is attached.
        AppConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avq);
        findViewById(R.id.qct).setOnClickListener(this);
        findViewById(R.id.b_a).setOnClickListener(this);
        // This runs after setContentView and resizes the window, so it fills the width but is only
        // as tall as the inflated layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick( View v) {
        if (v.getId() == R.id.qct || v.getId() == R.id.b_a) {
            finish();
        }
    }
    @Override
    public boolean onTouchEvent( MotionEvent event) {
        // Reports every touch as unhandled, so touches this screen receives directly do not close
        // it.
        return false;
    }

    @Override
    public void onBackPressed() {
    }
}
