package com.dorrevex.videotranslation.common.frame.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dorrevex.videotranslation.R;

/**
 * Seek bar with two kinds of animated progress: an eased move to a target and an open-ended creep
 * toward MAX.
 */
public class SmoothSeekBar extends AppCompatSeekBar {
	public static final int MAX = 200;
	/**
	 * With DELAY at 20 ms, requested times under 20 ms skip animating and jump.
	 */
	public static final int DELAY = UpdateProgressRunabele.MIN_TIME;

	/**
	 * 渐进加载实现
	 */



	public SmoothSeekBar(Context context) {
		super(context);
		init();
	}

	public SmoothSeekBar(	Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SmoothSeekBar(	Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private SmoothProgressRunable currentSmoothTask;
	private UpdateProgressRunabele currentUpdateTask;

	private void init() {
		
		
		setMax(MAX);
		setPadding(-1,-1,-1,-1);

		setProgressDrawable(getResources().getDrawable(R.drawable.smoothseekbar_layers));
		setThumb(getResources().getDrawable(R.drawable.seekbar_thumb));
	}
	
	
	
	
	/**
	 * Progress follows atan(time) scaled to MAX. It approaches 200 but never reaches it. After 40
	 * runs of 0.03 (about 1 s), time is 1.2 and progress is 111.
	 */
	private class SmoothProgressRunable implements Runnable {
		public static final double MIN_TIMESTEP = 0.01;
		public static final long MIN_DELAY = 25;

		private double time = 0;
		private double timeStep;

		public SmoothProgressRunable(double timeStep) {
			this.timeStep = timeStep < MIN_TIMESTEP ? MIN_TIMESTEP : timeStep;
		}

		@Override
		public void run() {
			time += timeStep;
			int progress = (int) (Math.atan(time) * 2 / Math.PI * MAX);
			setProgress(progress);

			// Reposts itself with no end condition; only smoothProgressStop removes it.
			postDelayed(this, MIN_DELAY);
		}
	}
	
	
	private class UpdateProgressRunabele implements Runnable {
		public static final int MIN_TIME = 20;

		private int step;
		private int toProgress;

		public UpdateProgressRunabele(int fromProgress, int toProgress,
				long approxTime) {
			this.toProgress = toProgress;
			int progressSteps = toProgress - fromProgress;
			float timeSteps = ((float) approxTime) / MIN_TIME;
			// Example: 0 to 100 over 1000 ms gives 50 ticks of 20 ms, so the step is 2. If the
			// step truncates to 0 it is forced to plus or minus 1 so progress still moves.
			step = (int) (progressSteps / timeSteps);
			if (step == 0) {
				if (progressSteps > 0) {
					step = 1;
				} else {
					step = -1;
				}
			}
		}

		@Override
		public void run() {
			// Steps while more than one full step remains toward the target, in either direction.
			// Otherwise it snaps to the target and stops reposting.
			if (((step >= 0 && (toProgress - getProgress()) > step)) ||
					((step<0 && (toProgress - getProgress()) < step))){
				// move one step further
				setProgress(getProgress() + step);
				postDelayed(this, MIN_TIME);
			}
			else {
				// last move is not a full step
				setProgress(toProgress);
			}
		}
	}
	
	
	public void smoothProgressTo(int toProgress, long approxTime) {
		if (approxTime < DELAY) {
			// time is too short, just jump there
			removeCallbacks(currentUpdateTask);
			setProgress(toProgress);
			return;
		}

		// stop current moving animation, no matter what it is animating right now
		try {
			removeCallbacks(currentUpdateTask);
		} catch (Exception e) {
		}

		currentUpdateTask = new UpdateProgressRunabele(getProgress(),
				toProgress, approxTime);
		post(currentUpdateTask);
	}

	public void smoothProgressFromTo(int fromProgress, int toProgress,
                                     long approxTime) {
		if (approxTime < DELAY) {
			// time is too short, just jump there
			removeCallbacks(currentUpdateTask);
			setProgress(toProgress);
			return;
		}

		// stop current moving animation, no matter what it is animating right now
		try {
			removeCallbacks(currentUpdateTask);
		} catch (Exception e) {
		}

		setProgress(fromProgress);
		currentUpdateTask = new UpdateProgressRunabele(fromProgress,
				toProgress, approxTime);
		post(currentUpdateTask);
	}

	/**
	 * Replaces any running creep with a fresh one starting from time 0.
	 */
	public void smoothProgressStart() {

		// stop current moving animation, no matter what it is animating right now
		try {
			removeCallbacks(currentSmoothTask);
		} catch (Exception e) {
		}
		currentSmoothTask = new SmoothProgressRunable(0.03);

		post(currentSmoothTask);
	}


	public void smoothProgressStop() {

		// stop current moving animation, no matter what it is animating right now
		try {
			removeCallbacks(currentSmoothTask);
		} catch (Exception e) {
		}
	}






}
