package uk.co.pellatra.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The game's activity. It shows the intro and, when the intro ends, calls onSplashFinished, which
 * puts the game view on screen. The game view is what the native engine draws into; the engine is
 * absent, so contentView is a plain frame that the modules (the advert banner) add their views to.
 */
public abstract class PellatraActivity extends Activity
{
	/** How long the intro shows, in milliseconds. */
	static final int INTRO_MILLIS = 3000;

	protected View contentView;

	private final Handler handler = new Handler();

	private final Runnable introEnd = new Runnable()
	{
		@Override
		public void run()
		{
			onSplashFinished();
		}
	};

	public abstract void onSplashFinished();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		contentView = new FrameLayout(this);
		contentView.setBackgroundColor(Color.rgb(0, 40, 80));

		TextView intro = new TextView(this);
		intro.setText(getApplicationInfo().loadLabel(getPackageManager()));
		intro.setGravity(Gravity.CENTER);
		intro.setTextColor(Color.WHITE);
		intro.setBackgroundColor(Color.BLACK);
		setContentView(intro);

		handler.postDelayed(introEnd, INTRO_MILLIS);
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacks(introEnd);
		super.onDestroy();
	}
}
