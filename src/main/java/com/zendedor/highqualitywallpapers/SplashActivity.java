/*
 * Lays out the splash view and hands its image container and welcome text to SplaashAnimation,
 * which drives everything after onCreate.
 */
package com.zendedor.highqualitywallpapers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendedor.highqualitywallpapers.Animations.SplaashAnimation;

/**
 * The launcher screen. SplaashAnimation opens WallpapersActivity and finishes this one at its end.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new SplaashAnimation(this, findViewById(R.id.images_container), findViewById(R.id.welcome_text))
                .startAnimation();
    }
}
