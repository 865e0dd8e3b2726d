/*
 * Plays a splash sequence on five images and a welcome text, then opens WallpapersActivity.
 * startAnimation staggers the images one second apart and starts the text bounce together with the
 * second image. Only the top image's animation is flagged as last, and its end listener hands over
 * to startMainActivity, which waits one more second before launching the next screen and finishing
 * this one. The animations only drive each view toward alpha 1, scale 1 and zero translation, so
 * what they show depends on the starting values set in the layout.
 */
package com.zendedor.highqualitywallpapers.Animations;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendedor.highqualitywallpapers.R;
import com.zendedor.highqualitywallpapers.WallpapersActivity;

public class SplaashAnimation {
    private Activity context;
    private TextView welcomeText;

    private RelativeLayout imagesContainer;
    private ImageView img_top;
    private ImageView img_mdl_l;
    private ImageView img_mdl_r;
    private ImageView img_bck_l;
    private ImageView img_bck_r;

    public SplaashAnimation(Activity context, RelativeLayout imagesContainer, TextView welcomeText) {
        this.context = context;
        this.welcomeText = welcomeText;

        this.imagesContainer = imagesContainer;
        img_top = imagesContainer.findViewById(R.id.image_top);
        img_mdl_l = imagesContainer.findViewById(R.id.image_middle_left);
        img_mdl_r = imagesContainer.findViewById(R.id.image_middle_right);
        img_bck_l = imagesContainer.findViewById(R.id.image_back_left);
        img_bck_r = imagesContainer.findViewById(R.id.image_back_right);
    }

    public void startAnimation() {
        animateView(img_bck_r, 0, false);
        animateView(img_bck_l, 1000, false);
        bounceText(1000);
        animateView(img_mdl_r, 2000, false);
        animateView(img_mdl_l, 3000, false);
        // The top image has the latest start, at 4000 ms, so its listener is the one that ends the
        // splash.
        animateView(img_top, 4000, true);

    }

    /**
     * All five calls act on the same ViewPropertyAnimator of v, and the delay argument named
     * duration offsets its start, which gives the one-second gaps set in startAnimation.
     */
    private void animateView(View v, long duration, boolean isLast) {
        v.animate().alpha(1).setDuration(200).setStartDelay(duration);
        v.animate().scaleX(1).setDuration(500).setStartDelay(200 + duration);
        v.animate().scaleY(1).setDuration(500).setStartDelay(200 + duration);
        v.animate().translationX(0).setDuration(500).setStartDelay(duration + 500);
        // The listener is attached to that shared animator; its end callback opens the next
        // activity only when isLast is true.
        v.animate().translationY(0).setDuration(500).setStartDelay(duration + 500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (isLast) {
                            startMainActivity();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    private void startMainActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, WallpapersActivity.class));
                // Finishing removes the splash from the back stack, so Back does not return to it.
                context.finish();
            }
        }, 1000);
    }

    private void bounceText(int delay) {
        final Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.bounce);

        // Use bounce interpolator with amplitude 0.1 and frequency 15
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 15);
        animation.setInterpolator(interpolator);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears any vertical offset before the bounce, so the text animates from its
                // resting place.
                welcomeText.setTranslationY(0);
                welcomeText.startAnimation(animation);
            }
        }, delay);
    }

    private class MyBounceInterpolator implements android.view.animation.Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        public MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            // Returns e^(-t/amplitude)·cos(frequency·t)+1. At t=0 it is 2, and with amplitude 0.1
            // the decay factor at t=1 is about 0.00005, so the value oscillates and then settles
            // near 1.
            return (float) (Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }
}
