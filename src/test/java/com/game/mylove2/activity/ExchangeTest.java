/*
 * Tests the exchange-code dialog against a real local HTTP server. Before each test, a temp file
 * listing the one code LOVE2024 is written, GameServer is started with it on a free port, and the
 * app's "server" setting is pointed there. After each test the server stops and the file is
 * deleted. exchange types a code, confirms, and waits for the toast. The tests then check gold,
 * shards, the saved game, refused codes and the case with no server.
 */
package com.game.mylove2.activity;

import android.widget.EditText;

import com.game.model.GameState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeTest extends GameTestSupport {

	private static final String SUCCESS = "兑换成功！恭喜你获得桃色礼包，金币增加9999，各水晶碎片加6！";
	private HttpServer server;
	private File codes;

	private static int freePort() throws Exception {
		// Port 0 lets the system pick a free port. The socket is closed again before GameServer
		// binds that number.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Before
	public void startServer() throws Exception {
		codes = File.createTempFile("codes", ".txt");
		Files.write(codes.toPath(), Collections.singletonList("LOVE2024"), StandardCharsets.UTF_8);
		int port = freePort();
		server = GameServer.start(port, codes.getPath());
		app().settings.setProperty("server", "127.0.0.1:" + port);
	}

	@After
	public void stopServer() {
		server.stop(0);
		codes.delete();
	}

	/** 兑换 with the code typed in the dialog; returns the toast, waited for while the request runs. */
	private static String exchange(MyLoveActivity game, String code) {
		ShadowToast.reset();
		click(game, R.id.imageButton3);
		((EditText) dialog().findViewById(R.id.code)).setText(code);
		clickInDialog(R.id.leftbtn);
		// The answer arrives asynchronously, so the looper runs in 20 ms slices for up to 5
		// seconds until a toast shows up.
		long end = System.currentTimeMillis() + 5000;
		while (toast() == null && System.currentTimeMillis() < end)
			settle(20);
		settle(0);
		assertNotNull("no answer to " + code, toast());
		return toast();
	}

	@Test
	public void listedCodeGrantsGoldAndShardsAndSaves() {
		MyLoveActivity game = playingGame();
		assertEquals(SUCCESS, exchange(game, "LOVE2024"));
		GameState state = game.gameState;
		// A new game starts with 1000 gold, as the network-error test shows, so the package's 9999
		// gives 10999.
		assertEquals(10999, state.getGold());
		for (int i = 0; i < 4; i++)
			assertEquals(6, state.getCrystalShards(i));
		assertEquals("10999", text(game, R.id.TextView_luck));
		assertTrue(app().LoadGame());
		assertEquals(10999, app().getGameData().getGold());
	}

	@Test
	public void usedUnknownAndEmptyCodesGrantNothing() {
		MyLoveActivity game = playingGame();
		exchange(game, "LOVE2024");
		// The same code redeemed a second time must fail, so each listed code pays out only once.
		assertEquals("兑换失败", exchange(game, "LOVE2024"));
		assertEquals("兑换失败", exchange(game, "NOSUCHCODE"));
		assertEquals(10999, game.gameState.getGold());
		assertEquals(6, game.gameState.getCrystalShards(0));

		ShadowToast.reset();
		click(game, R.id.imageButton3);
		clickInDialog(R.id.leftbtn);
		assertEquals("请正确输入兑换码!", toast());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void noServerListeningIsANetworkError() throws Exception {
		// A freshly probed port that nothing listens on gives the connection error. Gold stays at
		// the starting 1000 and no save file is written.
		app().settings.setProperty("server", "127.0.0.1:" + freePort());
		MyLoveActivity game = playingGame();
		assertEquals("网络连接错误。", exchange(game, "LOVE2024"));
		assertEquals(1000, game.gameState.getGold());
		assertFalse(app().getFileStreamPath("savemy.love").exists());
	}

	@Test
	public void lotteryPageComesFromTheConfiguredServer() {
		RedPaperActivity lottery = Robolectric.buildActivity(RedPaperActivity.class).setup().get();
		assertEquals("http://" + app().settings.getProperty("server") + "/lottery/redpaper.html",
				shadowOf(lottery.webView).getLastLoadedUrl());
	}
}
