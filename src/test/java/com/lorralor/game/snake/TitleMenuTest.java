/*
 * Checks the title screen's function buttons, sound toggle, info page, mode and rank buttons, and
 * that GameEnvironment settings outlast a relaunch. Buttons and music are read from the title
 * scene's private fields through GameDriver. Sound settings are also checked in the app's shared
 * preferences file and on the engine's audio managers.
 */
package com.lorralor.game.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.lorralor.andengine.GameEnvironment;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {

	private static Button[] functionButtons(GameDriver pGame) {
		// Entry 1 is the sound toggle and entry 2 the info button, both shown by the settings
		// button at 60, 450.
		return GameDriver.field(pGame.scene(), "mBtnFunction");
	}

	@Test
	public void settingsButtonShowsAndHidesSoundAndInfo() {
		GameDriver game = new GameDriver().title();
		Button[] buttons = functionButtons(game);
		assertFalse(buttons[1].isVisible() || buttons[2].isVisible());
		game.tap(60, 450);
		assertTrue(buttons[1].isVisible() && buttons[2].isVisible());
		game.tap(60, 450);
		assertFalse(buttons[1].isVisible() || buttons[2].isVisible());
	}

	@Test
	public void soundToggleIsSavedSetsVolumesAndPausesMusic() {
		GameDriver game = new GameDriver().title();
		Music music = GameDriver.field(game.scene(), "mSlmMusic");
		assertTrue(music.isPlaying() && music.isLooping());
		game.tap(60, 450);
		game.tap(60, 330);
		SharedPreferences prefs = game.activity.getSharedPreferences("GamePreferences.pref", Context.MODE_PRIVATE);
		// The defaults passed to getBoolean are the opposite of the expected values, so the checks
		// pass only on stored values.
		assertFalse(prefs.getBoolean("EnableSound", true) || prefs.getBoolean("EnableMusic", true));
		assertEquals(0, game.activity.getEngine().getMusicManager().getMasterVolume(), 0);
		assertEquals(0, game.activity.getEngine().getSoundManager().getMasterVolume(), 0);
		assertFalse(music.isPlaying());
		assertEquals(2, functionButtons(game)[1].getCurrentTileIndex());
		game.tap(450, 370);
		// Visiting the stage select and coming back does not restart music that was switched off.
		game.key(KeyEvent.KEYCODE_BACK);
		assertFalse(music.isPlaying());
		game.tap(60, 450);
		game.tap(60, 330);
		assertTrue(prefs.getBoolean("EnableSound", false) && prefs.getBoolean("EnableMusic", false));
		// Turning sound on sets the music master volume to 0.8 and resumes the music.
		assertEquals(0.8f, game.activity.getEngine().getMusicManager().getMasterVolume(), 0.001);
		assertTrue(music.isPlaying());
		assertEquals(0, functionButtons(game)[1].getCurrentTileIndex());
	}

	@Test
	public void infoPageReturnsToTitleByButtonAndKeys() {
		GameDriver game = new GameDriver().title();
		// Key 0 stands for the on-screen return button at 950, 70 instead of a key.
		for (int key : new int[] { 0, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_SEARCH }) {
			game.tap(60, 450);
			game.tap(60, 210);
			assertEquals(GameInfoScene.class, game.scene().getClass());
			assertEquals(1, GameInfoScene.mFormID);
			if (key == 0) {
				game.tap(950, 70);
			} else {
				game.key(key);
			}
			assertEquals(MainFormScene.class, game.scene().getClass());
		}
	}

	@Test
	public void settingsAreReadAgainOnTheNextLaunch() {
		GameDriver first = new GameDriver();
		GameEnvironment.Instance().setEnableSound(false);
		GameEnvironment.Instance().setEnableMusic(false);
		GameEnvironment.Instance().setMusicVolume(0.3f);
		GameEnvironment.Instance().setSoundVolume(0.6f);
		GameEnvironment.Instance().setHSUserPassword("secret");
		// The first activity is destroyed before the second launch, so the checks need values that
		// outlast it.
		first.controller.pause().stop().destroy();
		new GameDriver();
		assertFalse(GameEnvironment.Instance().isEnableSound() || GameEnvironment.Instance().isEnableMusic());
		assertEquals(0.3f, GameEnvironment.Instance().getMusicVolume(), 0);
		assertEquals(0.6f, GameEnvironment.Instance().getSoundVolume(), 0);
		assertEquals("secret", GameEnvironment.Instance().getHSUserPassword());
	}

	@Test
	public void modeAndRankButtonsReachTheirScenes() {
		GameDriver game = new GameDriver().title();
		// 420, 440 opens the level select; 450, 300 opens the rank screen.
		game.tap(420, 440);
		assertEquals(SelectLevelScene.class, game.scene().getClass());
		game.key(KeyEvent.KEYCODE_BACK);
		game.tap(450, 300);
		assertEquals(SelfRank.class, game.scene().getClass());
	}
}
