/*
 * Shows a web page from the server named by the "server" setting, falling back to a built-in host
 * when the setting is absent.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class RedPaperActivity extends Activity {
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery);
		webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl("http://" + ((MyLoveApplication) getApplication()).settings.getProperty("server", "203.0.113.4") + "/lottery/redpaper.html");
	}
}
