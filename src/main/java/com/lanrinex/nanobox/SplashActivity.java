package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 启动
 * 
 */
public class SplashActivity extends Activity {
	private void startAnimation() {
		AlphaAnimation alphaAni = new AlphaAnimation(0.0f, 1.0f);
		// With a repeat count of 0 the animation plays once, so the reverse mode never takes
		// effect. The fade-in lasts 2000 ms.
		alphaAni.setRepeatMode(AlphaAnimation.REVERSE);
		alphaAni.setRepeatCount(0);
		alphaAni.setDuration(2000);

		// Resources are looked up by name at runtime, so this class does not depend on the host
		// app's R class.
		int splashImgId = getResources().getIdentifier("nano_splash_img", "id", getPackageName());

		ImageView imageView = (ImageView) findViewById(splashImgId);
		if (imageView == null) {
			int splashLayoutId = getResources().getIdentifier("nano_splash", "layout", getPackageName());
			LayoutInflater mInflater = LayoutInflater.from(this);
			RelativeLayout mRelativeLayout = (RelativeLayout) mInflater.inflate(splashLayoutId, null);
			// The image must be shown, or its fade-in never runs and the game never starts.
			setContentView(mRelativeLayout);
			imageView = (ImageView) mRelativeLayout.getChildAt(0);
		}

		imageView.setAnimation(alphaAni);
		// The game activity is started only when the fade-in ends.
		alphaAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				startGameActivity();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	private void startGameActivity() {
		try {
			// The game activity is loaded by name. If that class is missing, the error is only
			// printed, finish is not called and the splash stays open.
			Class<?> activityClass = Class.forName("com.lanrinex.sgzclient.MainActivity");
			Intent intent = new Intent(this, activityClass);
			startActivity(intent);
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("nano_splash", "layout", getPackageName()));
		startAnimation();
	}
}
