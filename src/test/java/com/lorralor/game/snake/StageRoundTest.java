/*
 * Plays stages through GameDriver and checks how rounds end and what follows. Covered are winning
 * and losing, the forms for retry, next and leave, saved stage progress, hinder clusters, the hero
 * stage's member, and the pause form. The private methods for rank stars, win conditions, touch
 * boxes and cluster formations are also checked. Private fields are read, set and called by name
 * through GameDriver's field, set and call. Several steps depend on earlier ones: the same round
 * object is tapped, replayed and inspected across a whole test.
 */
package com.lorralor.game.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashSet;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageRoundTest {

	private static boolean over(SnakeObj pRound) {
		return GameDriver.<Boolean>field(pRound, "mIsGameOver");
	}

	private static boolean visible(SnakeObj pRound, String pSprite) {
		return GameDriver.<Sprite>field(pRound, pSprite).isVisible();
	}

	private static StageInfoData stage(SnakeObj pRound) {
		return GameDriver.field(pRound, "mStageInfoData");
	}

	@Test
	public void survivingWinsSavesProgressAndOffersRetryNextAndLeave() {
		GameDriver game = new GameDriver();
		// Stage 1 is not won after 8 seconds of dodging but is after 11, so its goal lies between
		// those; success animation 0 shows at once, and the success form 5.5 seconds later.
		SnakeObj round = game.round(1);
		game.keepAway(round, 8);
		assertFalse(over(round));
		game.keepAway(round, 3);
		assertTrue(over(round));
		assertTrue(GameDriver.<Sprite[]>field(round, "mSuccessAndLoseAni")[0].isVisible());
		game.waitSeconds(5.5);
		assertTrue(visible(round, "mSuccessForm"));
		TiledSprite[] stars = GameDriver.field(round, "mStageRankTiledSprite");
		assertEquals(3, stars[0].getCurrentTileIndex());
		// Winning stage 1 is saved at once, so a fresh StageSaveData reads it as open.
		assertEquals(1, new StageSaveData(game.activity).getStageData(1).mIsOpen);

		// 500, 490 retries: the success form hides and the stage condition animation shows again.
		game.tap(500, 490);
		assertFalse(visible(round, "mSuccessForm"));
		assertTrue(GameDriver.<Sprite[]>field(round, "mStageConditionAni")[0].isVisible());
		winStageOne(game, round);
		// Leaving at 300, 490 shows the stage select, where stage 2's button now has tile 0, the
		// open look.
		game.tap(300, 490);
		assertEquals(SelectStageScene.class, game.scene().getClass());
		assertEquals(0, GameDriver.<Button[][]>field(game.scene(), "mBtnStageNo")[0][1].getCurrentTileIndex());

		// Reopens stage 1 from the select screen; the 4 seconds cover the loading scene.
		game.tap(130, 170);
		game.waitSeconds(4);
		winStageOne(game, round);
		// 690, 490 is next: the round moves on to stage 2 and shows its condition text.
		game.tap(690, 490);
		assertEquals(2, stage(round).mStageNo);
		assertTrue(GameDriver.<ChangeableText[][]>field(round, "mStageConditionText")[0][1].isVisible());
	}

	/**
	 * Closes the condition form at 520, 450 and waits 3.5 seconds before play starts. It then
	 * dodges 10.5 seconds, enough for stage 1's goal by the first test, and waits out the success
	 * animation.
	 */
	private static void winStageOne(GameDriver pGame, SnakeObj pRound) {
		pGame.tap(520, 450);
		pGame.waitSeconds(3.5);
		pGame.keepAway(pRound, 10.5);
		pGame.waitSeconds(5.5);
		assertTrue(visible(pRound, "mSuccessForm"));
	}

	@Test
	public void clearingTheLastStageShowsTheClearedForm() {
		GameDriver game = new GameDriver();
		// Stage 18 is the last of the 18 stages, so next shows the cleared text instead of a new
		// stage, and 520, 450 returns to the stage select.
		SnakeObj round = game.round(18);
		game.keepAway(round, 31);
		game.waitSeconds(5.5);
		game.tap(690, 490);
		ChangeableText cleared = GameDriver.field(round, "mStageClearText");
		assertTrue(cleared.isVisible());
		assertEquals(game.activity.getString(R.string.Stage1Clear), cleared.getText());
		game.tap(520, 450);
		assertEquals(SelectStageScene.class, game.scene().getClass());
	}

	@Test
	public void hinderClustersDriftRightAndAreRecycled() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.round(6);
		// The game mode is static on SnakeObj and is set to Hinder by stage 6.
		assertSame(SnakeObj.GameMode.Hinder, GameDriver.field(SnakeObj.class, "mGameMode"));
		game.waitSeconds(7);
		ArrayList<ClusterObj> clusters = GameDriver.field(round, "mClusterObj");
		assertEquals(1, clusters.size());
		ClusterObj cluster = clusters.get(0);
		int kind = GameDriver.field(cluster, "mClusterKind");
		// mPredatorNum is indexed from 0 while cluster kinds start at 1, hence kind - 1.
		assertEquals(ClusterObj.mPredatorNum[kind - 1], cluster.mPredatorAry.size());
		float x = cluster.mX;
		game.waitSeconds(0.5);
		// A rightward drift of more than 40 units in half a second.
		assertTrue(cluster.mX > x + 40);
		ItemBallPool stars = GameDriver.<ItemBallPool[]>field(round, "mStarPool")[1];
		ItemBall star = stars.obtainPoolItem();
		star.mColor = 1;
		// A star taken from pool 1 is added to the cluster; the final assertSame shows that
		// removing the cluster returned it to that same pool.
		cluster.mItemBallAry.add(star);
		// One unit short of four thirds of the camera width; the next 0.1 seconds of drift carry
		// it past, and the test expects the cluster list to empty.
		cluster.mX = SnakeObj.CAMERA_WIDTH * 4 / 3 - 1;
		game.waitSeconds(0.1);
		assertTrue(clusters.isEmpty());
		assertSame(star, stars.obtainPoolItem());
	}

	@Test
	public void heroPredatorsChaseTheBouncingMember() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.round(7);
		SnakeHead2 member = GameDriver.field(round, "mPreyMember");
		assertTrue(member.isVisible());
		float y = member.getY();
		game.keepAway(round, 1);
		// The member must move vertically by more than 1 unit over one second.
		assertNotEquals(y, member.getY(), 1);
		SnakeHead2 predator = game.chasingPredator(round);
		// The chasing predator's move targets the member rather than the prey, so putting it on
		// the member ends the round.
		assertSame(member, GameDriver.field(GameDriver.field(predator, "mPredateMove"), "prey"));
		predator.setPosition(member.getX(), member.getY());
		game.waitSeconds(0.1);
		assertTrue(over(round));
	}

	@Test
	public void touchingAPredatorLosesSavesAndOffersRetryAndLeave() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.round(3); // only stars, so no shield can save the tadpole
		SnakeHead2 prey = GameDriver.field(round, "mPrey");
		game.chasingPredator(round).setPosition(prey.getX(), prey.getY());
		game.waitSeconds(0.1);
		assertTrue(over(round));
		assertTrue(GameDriver.<Sprite[]>field(round, "mSuccessAndLoseAni")[1].isVisible());
		game.waitSeconds(5.5);
		assertTrue(visible(round, "mScoreForm"));
		// Only the units digit of the elapsed seconds is checked, at tile 3; tile 9 at tile 0
		// reads as digit 0, as in the rank rows.
		int seconds = GameDriver.field(round, "mTimeCount");
		TiledSprite[] time = GameDriver.field(round, "mScoreForm_Time_Sprite");
		assertEquals(SnakeObj.ToGetNumPicIndex(seconds % 10), time[3].getCurrentTileIndex());
		assertEquals(9, time[0].getCurrentTileIndex());
		// A lost round is saved too: stage 3's data is found by a fresh StageSaveData.
		assertEquals(3, new StageSaveData(game.activity).getStageData(3).mStageNo);

		// 690, 490 retries from the score form: the round is no longer over and the form hides.
		game.tap(690, 490);
		assertFalse(over(round));
		assertFalse(visible(round, "mScoreForm"));
		game.tap(520, 450);
		game.waitSeconds(3.5);
		game.chasingPredator(round).setPosition(prey.getX(), prey.getY());
		game.waitSeconds(5.6);
		// The back key after a lost round goes to the stage select.
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(SelectStageScene.class, game.scene().getClass());
	}

	@Test
	public void pauseStopsTheRoundAndItsFormResumesRestartsLeavesAndShowsInfo() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.round(1);
		// A tap in the middle of the round opens the pause form, and the timer holds through two
		// seconds.
		game.tap(500, 300);
		assertTrue(visible(round, "mPauseForm"));
		int seconds = GameDriver.field(round, "mTimeCount");
		game.waitSeconds(2);
		assertEquals(seconds, (int) GameDriver.field(round, "mTimeCount"));
		game.tap(500, 230);
		assertFalse(visible(round, "mPauseForm"));
		// Search is ignored while playing, while menu opens the pause form.
		game.key(KeyEvent.KEYCODE_SEARCH);
		assertFalse(visible(round, "mPauseForm"));
		game.key(KeyEvent.KEYCODE_MENU);
		assertTrue(visible(round, "mPauseForm"));
		game.tap(500, 230);
		// After resuming at 500, 230, the button at 950, 30 pauses again; 500, 310 then restarts,
		// bringing back the condition animation.
		game.tap(950, 30);
		assertTrue(visible(round, "mPauseForm"));
		game.tap(500, 310);
		assertFalse(visible(round, "mPauseForm"));
		assertTrue(GameDriver.<Sprite[]>field(round, "mStageConditionAni")[0].isVisible());

		game.tap(520, 450);
		game.waitSeconds(3.5);
		game.tap(500, 300);
		// 500, 480 on the pause form opens the info scene; its button at 950, 70 returns to the
		// same round, unpaused.
		game.tap(500, 480);
		assertEquals(GameInfoScene.class, game.scene().getClass());
		game.tap(950, 70);
		assertSame(round, game.scene());
		assertFalse(visible(round, "mPauseForm"));
		game.tap(520, 450);
		game.waitSeconds(3.5);
		game.tap(500, 300);
		// 500, 390 on the pause form leaves to the stage select.
		game.tap(500, 390);
		assertEquals(SelectStageScene.class, game.scene().getClass());
	}

	@Test
	public void rankStarsFollowEachRankKindsThresholds() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.round(1);
		StageInfoData stage = stage(round);
		int[][] cases = { // rank kind, counter, expected rank; kinds 1 and 3 need {10, 5} or more, kind 2 {5, 11} or less
				{ 1, 10, 3 }, { 1, 5, 2 }, { 1, 4, 1 }, { 2, 5, 3 }, { 2, 6, 2 }, { 2, 11, 2 }, { 2, 12, 1 },
				{ 3, 10, 3 }, { 3, 9, 2 }, { 3, 4, 1 }, { 0, 10, 0 } };
		for (int[] c : cases) {
			stage.mRankKind = c[0];
			stage.mRankCondition = c[0] == 2 ? new int[] { 5, 11 } : new int[] { 10, 5 };
			// The counter read depends on the rank kind. Worked example: kind 2 at 6 seconds is
			// over 5 but within 11, so 2 stars.
			GameDriver.set(round, c[0] == 1 ? "mKillNum" : c[0] == 2 ? "mTimeCount" : "mScore", c[1]);
			assertEquals("kind " + c[0] + " at " + c[1], c[2], (int) GameDriver.<Integer>call(round, "GetScoreRank"));
		}
	}

	@Test
	public void eachStageKindWinsByItsOwnCount() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.round(1);
		SnakeHead2 predator = game.chasingPredator(round);
		// Paused first, as in the pause test, so the counters set below stay put between checks.
		game.tap(500, 300);
		StageInfoData stage = stage(round);
		stage.mStageKind = 2;
		// Kind 2 counts bubbled predators: with one bubbled, a target of 2 fails and 1 wins; the
		// score is set only because wins needs a counter.
		predator.SetIsBubble(true);
		stage.mKind = new int[] { 2, 0, 0 };
		assertFalse(wins(round, "mScore", 0));
		stage.mKind = new int[] { 1, 0, 0 };
		assertTrue(wins(round, "mScore", 0));

		// Indexed by stage kind; index 0 is unused, and kind 2 is null because it was checked
		// above.
		String[] counters = { null, "mKillNum", null, "mTimeCount", "mEatStarCombo", "mTimeCount", "mTimeCount" };
		for (int kind = 1; kind <= 6; kind++) {
			stage.mStageKind = kind;
			stage.mKind = new int[] { 3, 0, 0 };
			if (kind != 2) {
				assertFalse(wins(round, counters[kind], 2));
				assertTrue(wins(round, counters[kind], 3));
			}
		}

		stage.mStageKind = 7;
		GameDriver.set(round, "mTimeCount", 20);
		// Kind 7 needs the score in mKind[0] within the seconds in mKind[1]: 100 at 20 seconds
		// wins, 21 seconds fails, and a limit of 0 leaves time unchecked.
		stage.mKind = new int[] { 100, 20, 0 };
		assertFalse(wins(round, "mScore", 99));
		assertTrue(wins(round, "mScore", 100));
		GameDriver.set(round, "mTimeCount", 21);
		assertFalse(wins(round, "mScore", 100));
		stage.mKind = new int[] { 100, 0, 0 };
		assertTrue(wins(round, "mScore", 100));
	}

	/**
	 * Clears the game-over flag so each check starts unfinished; the result is whether
	 * CheckWinCondition ended the round.
	 */
	private static boolean wins(SnakeObj pRound, String pCounter, int pValue) {
		GameDriver.set(pRound, "mIsGameOver", false);
		GameDriver.set(pRound, pCounter, pValue);
		GameDriver.call(pRound, "CheckWinCondition");
		return over(pRound);
	}

	/**
	 * A square touch box; the width serves as both sides.
	 */
	private static ITouchCheck box(final float pX, final float pY, final float pWidth) {
		return new ITouchCheck() {
			public float getX() { return pX; }
			public float getY() { return pY; }
			public float getTouchWidth() { return pWidth; }
			public float getTouchHeight() { return pWidth; }
		};
	}

	@Test
	public void touchBoxesShrinkBySevenPixelsASide() {
		SnakeObj round = new GameDriver().title().stage(1);
		assertTrue(GameDriver.<Boolean>call(round, "CheckIsTouch", box(100, 100, 25), box(111, 111, 25)));
		assertFalse(GameDriver.<Boolean>call(round, "CheckIsTouch", box(100, 100, 25), box(112, 100, 25)));
		assertFalse(GameDriver.<Boolean>call(round, "CheckIsTouch", box(100, 100, 25), box(100, 88, 25)));
		assertTrue(GameDriver.<Boolean>call(round, "CheckIsTouch", box(100, 100, 25), box(74, 100, 40)));
	}

	@Test
	public void everyClusterFormationPlacesItsOwnNumberOfPredators() {
		// One texture region of 3 by 2 tiles serves every member; no texture object is needed.
		TiledTextureRegion region = new TiledTextureRegion(null, 0, 0, 120, 78, 3, 2);
		for (int kind = 1; kind <= 10; kind++) {
			ArrayList<SnakeHead2> members = new ArrayList<SnakeHead2>();
			for (int i = 0; i < ClusterObj.mPredatorNum[kind - 1]; i++) {
				members.add(new SnakeHead2(-100, -100, 40, 39, 0, 1, 1.5, region, null, true));
			}
			ClusterObj cluster = new ClusterObj(kind, 0, 300, members, new ArrayList<ItemBall>());
			cluster.Move();
			HashSet<String> places = new HashSet<String>();
			for (SnakeHead2 member : members) {
				places.add(member.getX() + "," + member.getY());
			}
			// Each formation must give all its members distinct positions after one Move.
			assertEquals("kind " + kind, members.size(), places.size());
		}
	}
}
