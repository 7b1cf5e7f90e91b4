/*
 * Builds a horizontal tutorial pager and snaps it to whole pages. onCreateView inflates the
 * layout, then adds one page view per entry of InitViewActivity.page_indicator to a RelativeLayout
 * inside the HorizontalScrollView. Each page is pushed right by its index times the display width.
 * The touch listener only schedules scroll_runnable, and that runnable calls
 * scroll_position_adjust, which picks the page, updates the indicator text and scrolls.
 * onDestroyView drops any pending run.
 */
package net.telmero.yankare_plus;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The seven tutorial pages of InitViewActivity, opened from the settings. Pages sit one screen
 * width apart and the pager snaps to the nearest one 100 ms after the finger lifts.
 */
public class TutlialFragment extends Fragment {
	private View my_view;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, and
	 * scroll_runnable runs there.
	 */
	private Handler handler = new Handler();
	private final Runnable scroll_runnable = new Runnable() {
		@Override
		public void run() {
			scroll_position_adjust();
		}
	};

	public TutlialFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		my_view = inflater.inflate(R.layout.tutlial_layout, container, false);
		((TextView) my_view.findViewById(R.id.indicator)).setText(InitViewActivity.page_indicator[0]);

		horizontalScrollView = (HorizontalScrollView) my_view.findViewById(R.id.horizontalScrollView1);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		horizontalScrollView.setFillViewport(true);
		horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
						|| action == MotionEvent.ACTION_OUTSIDE) {
					// Each lift posts another copy. The first copy to run removes the rest, so two
					// lifts 50 ms apart give one snap.
					handler.postDelayed(scroll_runnable, 100);
				}
				// false lets the scroll view still handle the drag.
				return false;
			}
		});

		RelativeLayout relativeLayout = (RelativeLayout) my_view.findViewById(R.id.relativeayout);
		Point disp_size = A_Util.getDisplaySize(getActivity());
		for (int i = 0; i < InitViewActivity.page_indicator.length; i++) {
			View view = inflater.inflate(R.layout.tutlial_page, null);
			view.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams rel_lp = new RelativeLayout.LayoutParams(disp_size.x, disp_size.y);
			// Page i starts at x = width × i. With a 1080 px display, page 3 starts at 3240.
			rel_lp.setMargins(disp_size.x * i, 0, 0, 0);
			ImageView image = (ImageView) view.findViewById(R.id.page);
			image.setImageResource(getResources().getIdentifier("tuto_" + i, "drawable", getActivity().getPackageName()));
			// The cast applies to 9 before the division, so the ratio is 1.125 and not the integer
			// 1. A 1080 px width gives a 1215 px image height.
			A_Util.set_image_size(getActivity(), image, 100, (float) 9/8);
			relativeLayout.addView(view, rel_lp);
		}
		return my_view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Without this, a run still queued would use horizontalScrollView and getActivity() after
		// the view is gone.
		handler.removeCallbacks(scroll_runnable);
	}

	// Rounds the scroll offset to the nearest page and scrolls there, as InitViewActivity does.
	private void scroll_position_adjust() {
		handler.removeCallbacks(scroll_runnable);
		int width = A_Util.getDisplaySize(getActivity()).x;
		int position = horizontalScrollView.getScrollX();
		// Adding half a width rounds to the nearest page. With a width of 1080 and scrollX 1700,
		// (1700 + 540) / 1080 = 2, so the target is 2160. The min keeps the index inside
		// page_indicator.
		int page = Math.min((position + width / 2) / width, InitViewActivity.page_indicator.length - 1);
		((TextView) my_view.findViewById(R.id.indicator)).setText(InitViewActivity.page_indicator[page]);
		// When the view already rests on a page boundary, only the indicator is updated.
		if (position != page * width) {
			horizontalScrollView.smoothScrollTo(page * width, 0);
		}
	}
}
