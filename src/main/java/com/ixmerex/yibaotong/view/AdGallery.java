/*
 * start rebuilds the slides and dots and arms the timer. The next runnable advances one slide and
 * re-arms itself. updateDots highlights the dot at getDisplayedChild. Taps on the flipper go to
 * the listener with the displayed index. setAutoChange(true) must be called before start for start
 * to arm the timer.
 */
package com.ixmerex.yibaotong.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Advert slides with one indicator dot each; advances on a timer and reports taps by slide index.
 */
public class AdGallery extends ViewFlipper {

	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	/**
	 * A main-looper handler, so next runs on the UI thread, where view changes are allowed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoChange;
	private int switchMs;
	private MyOnItemClickListener listener;
	private LinearLayout dots;
	private int dotOnRes, dotOffRes;

	/**
	 * Reposts itself on each run, so one post keeps it cycling. Setting autoChange to false ends
	 * the chain at the next tick.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With zero or one slide there is nothing to advance to, so the chain stops here.
			if (autoChange && getChildCount() > 1) {
				showNext();
				updateDots();
				handler.postDelayed(this, switchMs);
			}
		}
	};

	public AdGallery(Context context) {
		this(context, null);
	}

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty gallery has no displayed index, so taps are ignored.
				if (listener != null && getChildCount() > 0) {
					listener.onItemClick(getDisplayedChild());
				}
			}
		});
	}

	public void setAutoChange(boolean autoChange) {
		this.autoChange = autoChange;
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows one slide per URL, or the default images when there are no URLs.
	 */
	public void start(Context context, List<String> urls, int[] defaultImgs, int switchMs,
			LinearLayout dots, int dotOnRes, int dotOffRes) {
		// Removing any pending next first keeps repeated start calls from running two timer chains
		// at once.
		handler.removeCallbacks(next);
		removeAllViews();
		this.switchMs = switchMs;
		this.dots = dots;
		this.dotOnRes = dotOnRes;
		this.dotOffRes = dotOffRes;
		// Example: 3 URLs give 3 network-loaded slides with defaultImgs[0] as the loading image.
		// No URLs and 2 default images give 2 local slides.
		if (urls != null && urls.size() > 0) {
			FinalBitmap finalBitmap = FinalBitmap.create(context);
			if (defaultImgs != null && defaultImgs.length > 0) {
				finalBitmap.configLoadingImage(defaultImgs[0]);
			}
			for (String url : urls) {
				ImageView img = newSlide(context);
				finalBitmap.display(img, url);
			}
		} else if (defaultImgs != null) {
			for (int res : defaultImgs) {
				newSlide(context).setImageResource(res);
			}
		}
		// One dot per child keeps each dot's index equal to its slide's index. The 5-unit margins
		// are raw pixels.
		dots.removeAllViews();
		for (int i = 0; i < getChildCount(); i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 5, 0);
			dots.addView(dot, lp);
		}
		updateDots();
		if (autoChange) {
			handler.postDelayed(next, switchMs);
		}
	}

	/**
	 * Adds the view to the flipper itself, so the child count equals the slide count.
	 */
	private ImageView newSlide(Context context) {
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(img, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return img;
	}

	private void updateDots() {
		int cur = getDisplayedChild();
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == cur ? dotOnRes : dotOffRes);
		}
	}
}
