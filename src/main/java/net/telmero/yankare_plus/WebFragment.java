package net.telmero.yankare_plus;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the menu's web page full screen; links open outside the app. MainActivity adds it in
 * on_click_web and removes it in on_click_web_close (the close button of web_layout).
 */
public class WebFragment extends Fragment {
	private View my_view;
	private WebView web_view;

	public WebFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		my_view = inflater.inflate(R.layout.web_layout, container, false);
		web_view = (WebView) my_view.findViewById(R.id.web_view);
		web_view.getSettings().setJavaScriptEnabled(true);
		web_view.getSettings().setLoadWithOverviewMode(true);
		web_view.getSettings().setUseWideViewPort(true);
		web_view.setBackgroundColor(0x00000000);
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// true = 外部で開く
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
		});
		web_view.loadUrl("https://app.studio.example/yankarePlus/ad/android/menu/");
		return my_view;
	}

	@Override
	public void onPause() {
		super.onPause();
		web_view.stopLoading();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The client is detached first so no late navigation starts an activity.
		web_view.setWebViewClient(null);
		web_view.destroy();
	}
}
