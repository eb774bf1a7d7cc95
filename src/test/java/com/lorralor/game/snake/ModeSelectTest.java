/*
 * Checks the mode select screen and the rules that set up a round for each mode. The first tests
 * drive the screens with GameDriver taps and read state by reflection. The later ones call
 * SnakeObj's static Set_GameMode and its private setup methods on the SnakeObj scene held by the
 * scene manager, with no round playing. Set_GameMode writes static fields, so each case sets the
 * mode before it checks.
 */
package com.lorralor.game.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.lorralor.andengine.SceneManager;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeSelectTest {

	private static boolean visible(SnakeObj pRound, String pSprite) {
		return GameDriver.<Sprite>field(pRound, pSprite).isVisible();
	}

	@Test
	public void modesSwingSwapCaptionsAndLeadBackToTheTitle() {
		GameDriver game = new GameDriver().title();
		game.tap(420, 440);
		SelectLevelScene modes = (SelectLevelScene) game.scene();
		Button[] buttons = GameDriver.field(modes, "mBtnGameMode");
		Sprite[][] captions = GameDriver.field(modes, "mTextGameMode");
		float angle = buttons[0].getRotation();
		game.waitSeconds(0.3);
		assertNotEquals(angle, buttons[0].getRotation(), 0.5);
		// 643 is mode button 2 (169 + 237 × 2); it must select Time and swap the captions of
		// buttons 2 and 0.
		game.tap(643, 67);
		assertTrue(captions[2][1].isVisible() && captions[0][0].isVisible());
		assertFalse(captions[2][0].isVisible() || captions[0][1].isVisible());
		assertSame(SnakeObj.GameMode.Time, GameDriver.field(SnakeObj.class, "mGameMode"));
		game.tap(883, 67);
		assertSame(SnakeObj.GameMode.Normal, GameDriver.field(SnakeObj.class, "mGameMode"));
		game.tap(100, 520);
		assertEquals(MainFormScene.class, game.scene().getClass());
		// Each key is pressed on a fresh visit to the mode screen and must lead back to the title.
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_SEARCH }) {
			game.tap(420, 440);
			game.key(key);
			assertEquals(MainFormScene.class, game.scene().getClass());
		}
	}

	@Test
	public void normalRoundCountsDownSpawnsAndShowsTheBestScore() {
		GameDriver game = new GameDriver();
		// Seeds a best score of 1234 in save slot 0; the title then goes straight to Next without
		// a mode tap.
		new StageSaveData(game.activity).setPlayerScore(0, 1234, false, 0);
		game.title().tap(420, 440);
		game.tap(850, 520);
		game.waitSeconds(4);
		SnakeObj round = (SnakeObj) game.scene();
		assertTrue(GameDriver.<org.anddev.andengine.entity.sprite.AnimatedSprite[]>field(round, "mStageCountDownAni")[0].isVisible());
		assertFalse(GameDriver.<Sprite[]>field(round, "mStageConditionAni")[0].isVisible());
		TiledSprite[] best = GameDriver.field(round, "mMainForm_MaxScore_Sprite");
		// Seven digit sprites, zero-padded, so 1234 reads 0001234.
		assertEquals("0001234", digits(best));
		// The time bar stays hidden here, unlike in the Time round below.
		assertFalse(GameDriver.<Sprite[]>field(round, "mTimeBar")[2].isVisible());
		game.waitSeconds(7);
		assertFalse(GameDriver.predators(round).isEmpty());
	}

	/**
	 * Joins tile indices, which equal the digits shown.
	 */
	private static String digits(TiledSprite[] pDigits) {
		StringBuilder text = new StringBuilder();
		for (TiledSprite digit : pDigits) {
			text.append(digit.getCurrentTileIndex());
		}
		return text.toString();
	}

	@Test
	public void timeRoundEndsAfterSixtySecondsInTheSuccessForm() {
		GameDriver game = new GameDriver();
		new StageSaveData(game.activity).setPlayerScore(0, 5000, false, 0);
		SnakeObj round = game.modeRound(2);
		Sprite bar = GameDriver.<Sprite[]>field(round, "mTimeBar")[2];
		assertTrue(bar.isVisible());
		game.keepAway(round, 40);
		// With 20 of 60 seconds left, the bar must be scaled to about 0.333.
		assertEquals(20f / 60, bar.getScaleX(), 0.02);
		Sound warning = GameDriver.<Sound[]>field(round, "mSound")[7];
		assertEquals(0, warning.getPlayCount());
		game.keepAway(round, 20.5);
		// The warning sound plays only in the last stretch, at least 9 times.
		assertTrue(warning.getPlayCount() >= 9);
		game.waitSeconds(5.5);
		assertTrue(visible(round, "mSuccessForm"));
		Button[] buttons = GameDriver.field(round, "mBtnSuccessAry");
		assertTrue(buttons[0].isVisible() && buttons[1].isVisible());
		assertFalse(buttons[2].isVisible());
		assertFalse(GameDriver.<TiledSprite[]>field(round, "mStageNumTiledSprite")[0].isVisible());
		// The seeded best of 5000 must still be stored, and the slot marked open.
		StageData best = new StageSaveData(game.activity).getStageData(0);
		assertEquals(5000, best.mScore);
		assertEquals(1, best.mIsOpen);
		game.tap(300, 490);
		assertEquals(SelectLevelScene.class, game.scene().getClass());
	}

	/**
	 * Takes the SnakeObj scene from the manager without entering a round, so its methods run with
	 * no play going on.
	 */
	private static SnakeObj snakeObj(GameDriver pGame) {
		SceneManager scenes = GameDriver.field(pGame.activity, "mSceneMgr");
		return (SnakeObj) scenes.getScene(SnakeObj.class);
	}

	@Test
	public void stageKindsFiveAndSixPlayAsHinderAndHero() {
		// Each row is start mode, stage kind and the expected mode: only Level turns kinds 5 and 6
		// into Hinder and Hero, and the stage number is stored every time.
		Object[][] cases = { { SnakeObj.GameMode.Level, 5, SnakeObj.GameMode.Hinder }, { SnakeObj.GameMode.Level, 6, SnakeObj.GameMode.Hero },
				{ SnakeObj.GameMode.Level, 7, SnakeObj.GameMode.Level }, { SnakeObj.GameMode.Normal, 5, SnakeObj.GameMode.Normal },
				{ SnakeObj.GameMode.Time, 6, SnakeObj.GameMode.Time } };
		for (Object[] c : cases) {
			SnakeObj.Set_GameMode((SnakeObj.GameMode) c[0], 3, (Integer) c[1]);
			assertSame(c[2], GameDriver.field(SnakeObj.class, "mGameMode"));
			assertEquals(3, (int) GameDriver.field(SnakeObj.class, "mStageNo"));
		}
	}

	@Test
	public void spawnAndItemLimitsChangeAtTheirTimeBoundaries() {
		SnakeObj round = snakeObj(new GameDriver());
		// mode, second, interval, super chance, predators per spawn, items on the field
		Object[][] cases = { { SnakeObj.GameMode.Normal, 15, 3, 0, 1, 2 }, { SnakeObj.GameMode.Normal, 16, 3, 5, 2, 3 },
				{ SnakeObj.GameMode.Normal, 30, 3, 5, 2, 3 }, { SnakeObj.GameMode.Normal, 31, 3, 10, 3, 3 },
				{ SnakeObj.GameMode.Normal, 60, 3, 10, 3, 3 }, { SnakeObj.GameMode.Normal, 61, 5, 15, 5, 4 },
				{ SnakeObj.GameMode.Hard, 10, 3, 10, 3, 2 }, { SnakeObj.GameMode.Hard, 11, 3, 20, 5, 3 },
				{ SnakeObj.GameMode.Hard, 30, 3, 20, 5, 3 }, { SnakeObj.GameMode.Hard, 31, 3, 30, 8, 5 },
				{ SnakeObj.GameMode.Time, 10, 2, 0, 1, 2 }, { SnakeObj.GameMode.Time, 11, 2, 0, 1, 3 },
				{ SnakeObj.GameMode.Time, 31, 2, 0, 1, 5 } };
		for (Object[] c : cases) {
			SnakeObj.Set_GameMode((SnakeObj.GameMode) c[0], 0, 0);
			// mTimeCount is written first because both setup methods choose from it; in Normal,
			// second 30 gives 3, 5, 2, 3 and second 31 gives 3, 10, 3, 3.
			GameDriver.set(round, "mTimeCount", c[1]);
			GameDriver.call(round, "SetPredatorMode");
			GameDriver.call(round, "SetItemBallMode");
			String at = c[0] + " at " + c[1];
			assertEquals(at, c[2], GameDriver.field(round, "mPredatorInterval"));
			assertEquals(at, c[3], GameDriver.field(round, "mSuperPredatorProbability"));
			assertEquals(at, c[4], GameDriver.field(round, "mPredatorNum"));
			assertEquals(at, c[5], GameDriver.field(round, "mHaveItemNum"));
		}
	}

	@Test
	public void timeModeGivesOnlyStars() {
		SnakeObj round = snakeObj(new GameDriver());
		SnakeObj.Set_GameMode(SnakeObj.GameMode.Time, 0, 0);
		// Fifty draws, since the choice is random, and every one must be kind 5, the star.
		for (int i = 0; i < 50; i++) {
			assertEquals(5, (int) GameDriver.<Integer>call(round, "RandomItemBall"));
		}
	}
}
