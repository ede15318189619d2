/*
 * Timer task that sends an exchange code to the game server over HTTP and reports the outcome in a
 * toast. The host comes from the settings' server property, with a fallback, and the code is
 * URL-encoded as UTF-8. A reply of exactly OK grants gold and shards, saves the game and posts
 * code 2 to uiHandler. An empty reply becomes a failure message, and any other reply is shown as
 * sent.
 */
package com.game.mylove2.activity;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.TimerTask;

final class ExchangeRequestTask extends TimerTask {
	private final String code;
	final MyLoveActivity activity;

	ExchangeRequestTask(MyLoveActivity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void run() {
		try {
			String url = "http://" + activity.gameApp.settings.getProperty("server", "203.0.113.4") + "/wnsv2/tsexchange.do?code="
					+ URLEncoder.encode(this.code, "UTF-8");
			URL requestUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
			InputStream inputStream = connection.getInputStream();
			StringBuilder sb = new StringBuilder();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			String line = null;
			// Lines are joined without separators, so a reply of O and K on two lines still
			// matches OK.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			inputStream.close();
			connection.disconnect();

			line = sb.toString();
			if ("OK".equals(line)) {
				line = "兑换成功！恭喜你获得桃色礼包，金币增加9999，各水晶碎片加6！";
				activity.gameState.addGold(9999);
				activity.gameState.addCrystalShards(0, 6);
				activity.gameState.addCrystalShards(1, 6);
				activity.gameState.addCrystalShards(2, 6);
				activity.gameState.addCrystalShards(3, 6);
				activity.gameApp.saveGame();
				Message msg = new Message();
				msg.what = 2;
				activity.uiHandler.sendMessage(msg);
			} else if ("".equals(line)) {
				line = "兑换失败";
			}
			// 在后台线程中显示提示需要先准备 Looper
			Looper.prepare();
			Toast.makeText(activity, line, Toast.LENGTH_SHORT).show();

			// Runs the message loop that the toast needs on this timer thread; the call keeps the
			// thread in the loop rather than returning.
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
			Looper.prepare();
			Toast.makeText(activity, "网络连接错误。", Toast.LENGTH_SHORT).show();
			Looper.loop();
		}
	}
}
