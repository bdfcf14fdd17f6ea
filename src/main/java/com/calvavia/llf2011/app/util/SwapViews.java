package com.calvavia.llf2011.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

//This is the runnable that swaps the two faces of the card. It hides
//the current view, shows the other one and rotates it from the
//edge back to the normal state.
public final class SwapViews implements Runnable
{
	private boolean mIsFirstView;
	ViewGroup view_first;
	ViewGroup view_second;

	public SwapViews(boolean isFirstView, ViewGroup _view_first,
			ViewGroup _view_second)
	{
		mIsFirstView = isFirstView;
		view_first = _view_first;
		view_second = _view_second;

	}

	public void run()
	{
		// Both faces rotate about the first view's centre, which assumes both views are the same
		// size.
		final float centerX = view_first.getWidth() / 2.0f;
		final float centerY = view_first.getHeight() / 2.0f;
		Flip3dAnimation rotation;

		// The face being shown starts edge-on (at -90 or 90) and turns back flat to 0; the other
		// face is hidden first.
		if (mIsFirstView)
		{
			view_first.setVisibility(View.GONE);
			view_second.setVisibility(View.VISIBLE);
			view_second.requestFocus();

			rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
		} else
		{
			view_second.setVisibility(View.GONE);
			view_first.setVisibility(View.VISIBLE);
			view_first.requestFocus();

			rotation = new Flip3dAnimation(90, 0, centerX, centerY);
		}

		rotation.setDuration(500);
		// setFillAfter keeps the final flat pose after the 500 ms animation ends.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		if (mIsFirstView)
		{
			view_second.startAnimation(rotation);
		} else
		{
			view_first.startAnimation(rotation);
		}
	}
}
