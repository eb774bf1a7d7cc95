/*
 * Checks the stage select scene and the stage data behind it through GameDriver under Robolectric.
 * The scene's stage buttons, their pool, badges and navigation keys are read or pressed by field
 * name. StageInfo lookups are read from the packaged stage asset. StageSaveData's rules for score,
 * rank and opening are checked, along with the scene's private CheckCanOpen.
 */
package com.lorralor.game.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.IOException;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {

	private static GameDriver stageSelect() {
		GameDriver game = new GameDriver().title();
		// 450, 370 on the title opens the stage select.
		game.tap(450, 370);
		assertEquals(SelectStageScene.class, game.scene().getClass());
		return game;
	}

	@Test
	public void openStagesStartTheGameThroughTheLoadingScene() {
		GameDriver game = stageSelect();
		Button[][] buttons = GameDriver.field(game.scene(), "mBtnStageNo");
		assertEquals(0, buttons[0][0].getCurrentTileIndex());
		// Tile 0 marks an open stage and tile 2 a locked one, as stage 2 is here.
		assertEquals(2, buttons[0][1].getCurrentTileIndex());
		StageBtnPool pool = GameDriver.<StageBtnPool[][]>field(game.scene(), "mStageBtnPool")[0][0];
		Button[] more = new Button[6];
		for (int i = 0; i < more.length; i++) {
			more[i] = pool.obtainPoolItem();
			more[i].setCurrentTileIndex(i % 3);
		}
		// 4 % 3 gives 1, showing that buttons from the pool take the tile they are set to.
		assertEquals(1, more[4].getCurrentTileIndex());
		for (Button button : more) {
			pool.recyclePoolItem(button);
		}
		// Tapping locked stage 2 leaves the stage select showing.
		game.tap(130, 277);
		assertEquals(SelectStageScene.class, game.scene().getClass());

		game.tap(130, 170);
		assertEquals(LoadingScene.class, game.scene().getClass());
		game.waitSeconds(4);
		SnakeObj round = (SnakeObj) game.scene();
		StageInfoData stage = GameDriver.field(round, "mStageInfoData");
		assertEquals(1, stage.mStageNo);

		// Saved during the round, so the select scene built after leaving shows stage 1 cleared
		// with rank 2 and stage 2 open.
		new StageSaveData(game.activity).setPlayerScore(1, 300, true, 2);
		game.tap(520, 450);
		game.tap(950, 30);
		game.tap(450, 390);
		assertEquals(SelectStageScene.class, game.scene().getClass());
		assertEquals(0, buttons[0][1].getCurrentTileIndex());
		TiledSprite[][] badges = GameDriver.field(game.scene(), "mStageRankTiledSprite");
		assertTrue(badges[0][0].isVisible());
		assertEquals(2, badges[0][0].getCurrentTileIndex());
		assertTrue(badges[0][1].isVisible());
		assertFalse(badges[0][2].isVisible());
	}

	@Test
	public void backAndKeysLeadToTheTitleAndStartPlaysTheFirstStage() {
		GameDriver game = stageSelect();
		// 100, 520 goes back to the title, as does each of the four keys; 850, 520 starts stage 1.
		game.tap(100, 520);
		assertEquals(MainFormScene.class, game.scene().getClass());
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_SEARCH }) {
			game.tap(450, 370);
			game.key(key);
			assertEquals(MainFormScene.class, game.scene().getClass());
		}
		game.tap(450, 370);
		game.tap(850, 520);
		game.waitSeconds(4);
		StageInfoData stage = GameDriver.field(game.scene(), "mStageInfoData");
		assertEquals(1, stage.mStageNo);
	}

	@Test
	public void stageInfoLookups() throws IOException {
		StageInfo info = new StageInfo(new GameDriver().activity.getAssets().open("dat/Tadpole_zh.xtx"));
		assertEquals(18, info.GetStageNum());
		StageInfoData last = info.GetStageInfo(18);
		assertEquals(6, last.mStageLine);
		assertEquals(3, last.mStageIndex);
		// Stage numbers start at 1, so 0 gives null.
		assertNull(info.GetStageInfo(0));
		assertSame(info.GetStageInfo(4), info.GetPriorStageInfo(5));
		// Stage 1 has no prior stage, and 99 lies past the last stage; both give stage 1 itself.
		assertSame(info.GetStageInfo(1), info.GetPriorStageInfo(1));
		assertSame(info.GetStageInfo(1), info.GetPriorStageInfo(99));
	}

	@Test
	public void savedScoreAndRankOnlyRiseAndSuccessOpens() {
		GameDriver game = new GameDriver();
		StageSaveData save = new StageSaveData(game.activity);
		// A failed run does not open the stage. Worked example: scores 200, 100, 50 keep 200, and
		// ranks 0, 2, 1 keep 2.
		save.setPlayerScore(3, 200, false, 0);
		assertEquals(0, save.getStageData(3).mIsOpen);
		save.setPlayerScore(3, 100, true, 2);
		save.setPlayerScore(3, 50, false, 1);
		StageData data = new StageSaveData(game.activity).getStageData(3);
		assertEquals(1, data.mIsOpen);
		assertEquals(200, data.mScore);
		assertEquals(2, data.mRankScore);
	}

	@Test
	public void lockedStagesOpenByThePriorStageOrByClearingTheFirstMode() {
		GameDriver game = stageSelect();
		SelectStageScene scene = (SelectStageScene) game.scene();
		StageInfo info = GameDriver.field(scene, "mStageInfo");
		StageSaveData save = new StageSaveData(game.activity);
		// Stage 1 opens with nothing saved, while stage 2 needs stage 1 succeeded first.
		assertTrue(canOpen(scene, save.getStageData(0), info.GetStageInfo(1)));
		assertFalse(canOpen(scene, save.getStageData(1), info.GetStageInfo(2)));
		assertFalse(canOpen(scene, save.getStageData(3), info.GetStageInfo(4)));

		save.setPlayerScore(1, 10, true, 1);
		assertTrue(canOpen(scene, save.getStageData(1), info.GetStageInfo(2)));
		save.setPlayerScore(2, 10, true, 1);
		save.setPlayerScore(3, 10, true, 1);
		// Back to the title and into the select again so the new saves are read.
		game.key(KeyEvent.KEYCODE_BACK);
		game.tap(450, 370);
		// With entry [5][2] of LineStageID set to 0, stage 7 opens though stage 6 has no save,
		// while stage 8 stays locked.
		GameDriver.<int[][]>field(scene, "LineStageID")[5][2] = 0;
		assertTrue(canOpen(scene, save.getStageData(6), info.GetStageInfo(7)));
		assertFalse(canOpen(scene, save.getStageData(7), info.GetStageInfo(8)));
	}

	private static boolean canOpen(SelectStageScene pScene, StageData pPrior, StageInfoData pStage) {
		return GameDriver.<Boolean>call(pScene, "CheckCanOpen", pPrior, pStage);
	}
}
