// Stand-in for the Alerter library (not served here): a bar over the top of the activity.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alerter {
    private static Alerter current;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideAlert();
        }
    };
    private boolean swipeToDismiss;
    private View buttons;
    private int backgroundColor = Color.DKGRAY;
    private long duration = 3000;
    private String title;
    private String text;
    private OnHideAlertListener onHideListener;
    private LinearLayout bar;
    private boolean hidden;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter enableSwipeToDismiss() {
        swipeToDismiss = true;
        return this;
    }

    public Alerter setBtnAction(View buttons) {
        this.buttons = buttons;
        return this;
    }

    public Alerter setBackgroundColorInt(int colour) {
        backgroundColor = colour;
        return this;
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        onHideListener = listener;
        return this;
    }

    /**
     * The bar is added and removed at once, with no slide-in or slide-out animation, unlike the
     * real Alerter, which animates the alert in from the top.
     */
    public void show() {
        if (current != null && current != this) current.hideAlert();
        if (bar != null) return;
        bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(backgroundColor);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        bar.addView(titleView);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        bar.addView(textView);
        if (buttons != null) {
            if (buttons.getParent() instanceof ViewGroup) ((ViewGroup) buttons.getParent()).removeView(buttons);
            bar.addView(buttons);
        }
        if (swipeToDismiss) {
            bar.setOnTouchListener(new View.OnTouchListener() {
                private float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        return true;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                        hideAlert();
                        return true;
                    }
                    return false;
                }
            });
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = this;
        handler.postDelayed(hideRunnable, duration);
    }

    public static void hide() {
        if (current != null) current.hideAlert();
    }

    private void hideAlert() {
        if (hidden || bar == null) return;
        hidden = true;
        if (bar.getParent() instanceof ViewGroup) ((ViewGroup) bar.getParent()).removeView(bar);
        handler.removeCallbacks(hideRunnable);
        if (current == this) current = null;
        if (onHideListener != null) onHideListener.onHide();
    }
}
