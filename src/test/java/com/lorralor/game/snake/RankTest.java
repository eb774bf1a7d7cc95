/*
 * Drives the game under Robolectric through GameDriver to check the local and server rank lists,
 * reading each rank row from the scene's private name texts and digit tiles by field name. One
 * test plays two mode rounds and expects both scores highest first. Another fills RankScore
 * directly to check ties, the row limit, saving and parceling. Two more start
 * rankserver.RankServer on a free port, or leave the port unused, before opening the rank screen.
 */
package com.lorralor.game.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.lorralor.andengine.GameEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String name(GameDriver pGame, int pRow) {
		return GameDriver.<ChangeableText[]>field(pGame.scene(), "mTextPlayerName")[pRow].getText();
	}

	/** The row's six digit tiles read back as digits: tile 9 is 0, tile n - 1 is n. */
	private static String score(GameDriver pGame, int pRow) {
		StringBuilder digits = new StringBuilder();
		for (TiledSprite digit : GameDriver.<TiledSprite[][]>field(pGame.scene(), "mScoreAry")[pRow]) {
			// Worked example: tiles 8, 9 and 0 give (8+1)%10, (9+1)%10 and (0+1)%10, so the text
			// "901".
			digits.append((digit.getCurrentTileIndex() + 1) % 10);
		}
		return digits.toString();
	}

	/**
	 * Puts the chasing predator on the prey to end the round, then waits 5.6 seconds so the
	 * after-round form is up before the caller taps it.
	 */
	private static void die(GameDriver pGame, SnakeObj pRound) {
		SnakeHead2 prey = GameDriver.field(pRound, "mPrey");
		pGame.chasingPredator(pRound).setPosition(prey.getX(), prey.getY());
		pGame.waitSeconds(5.6);
	}

	@Test
	public void finishedRoundsShowOnTheLocalRankInOrder() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.modeRound(2);
		game.eat(round, 5, 0);
		die(game, round);
		// Read before the retry tap, since the same round object is replayed and its score then
		// changes.
		int first = GameDriver.field(round, "mScore");
		game.tap(690, 490);
		game.countdown(round);
		game.eat(round, 5, 0);
		game.eat(round, 5, 0);
		die(game, round);
		int second = GameDriver.field(round, "mScore");
		// Leaves the round, goes back to the title with the back key and opens the rank screen at
		// 450, 300.
		game.tap(300, 490);
		game.key(android.view.KeyEvent.KEYCODE_BACK);
		game.tap(450, 300);
		assertEquals(SelfRank.class, game.scene().getClass());
		assertEquals("Player1", name(game, 0));
		assertEquals(String.format("%06d", Math.max(first, second)), score(game, 0));
		assertEquals("Player1", name(game, 1));
		assertEquals(String.format("%06d", Math.min(first, second)), score(game, 1));
		assertEquals("------------", name(game, 2));
		assertEquals("000000", score(game, 2));
		game.tap(830, 70);
		assertEquals(MainFormScene.class, game.scene().getClass());
	}

	@Test
	public void rankTableOrdersKeepsTiesOlderFirstDropsTheLastAndIsSaved() {
		GameDriver game = new GameDriver();
		RankScore rank = new RankScore(game.activity);
		rank.setPlayerScore(50);
		RankData older = rank.getRankData(0);
		// A tie keeps the older entry ahead: once 80 arrives, the first 50 moves to row 1 as the
		// same object.
		rank.setPlayerScore(50);
		rank.setPlayerScore(80);
		assertEquals(80, rank.getRankData(0).getPlayerScore());
		assertSame(older, rank.getRankData(1));
		// Eight scores in all; the first seven saved rows are the seven highest, so 5 is not among
		// them.
		for (int score : new int[] { 10, 20, 30, 40, 5 }) {
			rank.setPlayerScore(score);
		}
		RankData[] saved = RankData.OpenRank(game.activity);
		int[] scores = new int[7];
		for (int i = 0; i < 7; i++) {
			scores[i] = saved[i].getPlayerScore();
		}
		assertEquals("[80, 50, 50, 40, 30, 20, 10]", java.util.Arrays.toString(scores));
		saved[0].setDate("2026/12/17");
		android.os.Parcel parcel = android.os.Parcel.obtain();
		saved[0].writeToParcel(parcel, 0);
		// Rewinds the parcel, or createFromParcel would read from the end of the written data.
		parcel.setDataPosition(0);
		RankData received = RankData.CREATOR.createFromParcel(parcel);
		assertEquals(80, received.getPlayerScore());
		assertEquals("2026/12/17", received.getDate());
	}

	private static int freePort() throws IOException {
		// Port 0 lets the system choose a free port; the socket closes before returning, so the
		// port is open for the server, or for nothing in the last test.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static GameDriver rankScreen(int pPort) {
		GameDriver game = new GameDriver();
		// Set before the tap so the port is in place when the rank scene opens.
		GameEnvironment.Instance().putInt(GameEnvironment.RANK_SERVER_PORT, pPort);
		game.title().tap(450, 300);
		return game;
	}

	@Test
	public void rankScreenShowsTheServersList() throws Exception {
		File ranks = folder.newFile("ranks.txt");
		// Names may hold a space; the expected rows order these by score: 900, 300, 42.
		Files.write(ranks.toPath(), "Bob 300\nAnn Lee 900\nCid 42\n".getBytes(StandardCharsets.UTF_8));
		final String[] args = { String.valueOf(freePort()), ranks.getPath() };
		Thread server = new Thread(() -> {
			try {
				rankserver.RankServer.main(args);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		server.setDaemon(true);
		server.start();
		// Gives the server time to bind before the rank screen connects.
		Thread.sleep(300);
		GameDriver game = rankScreen(Integer.parseInt(args[0]));
		// Polls for up to about five real seconds: the sleep lets background work run, and
		// waitSeconds advances the game so the received list reaches the rows.
		for (int i = 0; i < 50 && !"Ann Lee".equals(name(game, 0)); i++) {
			Thread.sleep(100);
			game.waitSeconds(0.05);
		}
		assertEquals("Ann Lee", name(game, 0));
		assertEquals("000900", score(game, 0));
		assertEquals("Bob", name(game, 1));
		assertEquals("Cid", name(game, 2));
		// Rows past the server's list hold empty text, unlike the dashes of an unused local row.
		assertEquals("", name(game, 3));
	}

	@Test
	public void withNoServerTheLocalListStays() throws Exception {
		GameDriver game = new GameDriver();
		new RankScore(game.activity).setPlayerScore(77);
		// The first activity stores 77 and is shut down; a fresh one then opens the rank screen
		// with nothing listening on the port.
		game.controller.pause().stop().destroy();
		game = rankScreen(freePort());
		Thread.sleep(500);
		game.waitSeconds(0.5);
		assertEquals("Player1", name(game, 0));
		assertEquals("000077", score(game, 0));
		assertEquals("------------", name(game, 1));
	}
}
