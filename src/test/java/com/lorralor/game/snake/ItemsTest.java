/*
 * Checks what each item ball does once eaten, plus the effect files and countdown behind the
 * items. Most tests start a round through GameDriver, place a predator relative to the tadpole,
 * feed it one item kind with GameDriver.eat and then read SnakeObj's private fields by reflection.
 * Item kinds 0 to 4 pair with effect slots 5, 1, 2, 3 and 0. The last tests load effect files and
 * run an ItemCountDown outside any round.
 */
package com.lorralor.game.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorralor.andengine.graphics.An2Data;
import com.lorralor.andengine.graphics.An2Obj;
import com.lorralor.andengine.graphics.GameAn2DataManager;

import java.util.List;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

	/**
	 * The head the round steers now. It changes during the super body test, so it is read again on
	 * each use.
	 */
	private static SnakeHead2 prey(SnakeObj pRound) {
		return GameDriver.field(pRound, "mPrey");
	}

	private static CustomAn2Obj effect(SnakeObj pRound, int pIndex) {
		return GameDriver.<CustomAn2Obj[]>field(pRound, "mAn2Obj")[pIndex];
	}

	/**
	 * Waits for a predator that has finished spinning in, then puts it pDx units right of the
	 * tadpole at the same height: 60 or 30 where an effect must reach it, 200 where it is moved
	 * later or must stay alive.
	 */
	private static SnakeHead2 predatorBeside(GameDriver pGame, SnakeObj pRound, float pDx) {
		SnakeHead2 predator = pGame.chasingPredator(pRound);
		predator.setPosition(prey(pRound).getX() + pDx, prey(pRound).getY());
		return predator;
	}

	@Test
	public void tiltMovesAndTurnsTheTadpoleInsideThePlayfield() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.round(3);
		SnakeHead2 prey = prey(round);
		float x = prey.getX(), y = prey.getY();
		// Readings of 0.02 must leave the position exactly unchanged.
		game.tilt(0.02f, 0.02f, 9.8f);
		game.waitSeconds(0.5);
		assertEquals(x, prey.getX(), 0);
		// A negative x reading moves the tadpole right, by over 30 units in half a second, with y
		// untouched.
		game.tilt(-1, 0, 9.8f);
		game.waitSeconds(0.5);
		assertTrue(prey.getX() > x + 30);
		assertEquals(y, prey.getY(), 0);
		float rightwards = prey.getRotation();
		game.tilt(0, -1, 9.8f);
		game.waitSeconds(0.5);
		assertTrue(prey.getY() < y - 30);
		assertNotEquals(rightwards, prey.getRotation(), 1);
		// Three more seconds of upward tilt must stop exactly at CAMERA_TOP, inside the playfield.
		game.waitSeconds(3);
		assertEquals(SnakeObj.CAMERA_TOP, prey.getY(), 0);
	}

	@Test
	public void slowPlaysSlowAndDropsPredatorsToAThirdOfTheirSpeed() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.modeRound(0);
		SnakeHead2 predator = predatorBeside(game, round, 200);
		game.eat(round, 0, 0);
		assertTrue(effect(round, 5).isRunning());
		double x = predator.getPX(), y = predator.getPY();
		// One direct Move call is one step, and its length must be |v| times mSpeedRate over 3;
		// for example, v of -6 and a rate of 1.5 give 3.
		predator.Move();
		assertEquals(Math.abs(predator.getV()) * predator.mSpeedRate / 3, Math.hypot(predator.getPX() - x, predator.getPY() - y), 1e-3);
	}

	@Test
	public void selfBoomKillsThePredatorsInItsCircle() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.modeRound(0);
		SnakeHead2 predator = predatorBeside(game, round, 60);
		int gained = game.eat(round, 1, 0);
		assertTrue(effect(round, 1).isRunning());
		assertFalse(GameDriver.predators(round).contains(predator));
		int kills = GameDriver.field(round, "mKillNum");
		// Eating scores 20, and each kill adds 10, or combo + 10 from the third kill on; three
		// kills give 20 + 10 + 10 + 13 = 53.
		int expected = 20;
		for (int combo = 1; combo <= kills; combo++) {
			expected += combo >= 3 ? combo + 10 : 10;
		}
		assertEquals(expected, gained);
	}

	@Test
	public void bombBallsFlyAlongTheMoveAndBlowUpThePredatorTheyHit() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.modeRound(0);
		// A tenth of a second of rightward tilt and then a level reading give the tadpole a
		// direction of travel for the bomb balls to follow.
		game.tilt(-2, 0, 9.8f);
		game.waitSeconds(0.1);
		game.tilt(0, 0, 9.8f);
		// A predator still spinning in neither moves nor kills, so it waits 40 units ahead as a
		// target without ending the round.
		SnakeHead2 predator = game.spinningPredator(round);
		predator.setPosition(prey(round).getX() + 40, prey(round).getY());
		game.eat(round, 2, 0);
		for (int i = 0; i < 15; i++) {
			GameDriver.keepItemsAway(round);
			game.waitSeconds(0.1);
		}
		assertFalse(GameDriver.predators(round).contains(predator));
		assertTrue(effect(round, 2).getY() > 0);
		assertTrue((int) GameDriver.field(round, "mKillNum") >= 1);
	}

	@Test
	public void shieldBubblesPredatorsTurnsThemAwayAndEndsAfterItsReminder() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.modeRound(0);
		SnakeHead2 predator = predatorBeside(game, round, 30);
		game.eat(round, 3, 0);
		assertTrue(predator.IsBubble());
		assertTrue(effect(round, 3).isRunning());
		// A negative speed shows the bubbled predator was turned away.
		assertTrue(predator.getV() < 0);
		SnakeHead2 body = GameDriver.<SnakeHead2[]>field(round, "mPreyAry")[0];
		// By 5.2 s the reminder must flash the first body, and 2 s later both the shield and the
		// flash must be off.
		game.keepAway(round, 5.2);
		assertTrue(GameDriver.<Boolean>field(body, "mIsFlash"));
		game.keepAway(round, 2);
		assertFalse(GameDriver.<Boolean>field(round, "mHaveGrude"));
		assertFalse(GameDriver.<Boolean>field(body, "mIsFlash"));
	}

	@Test
	public void superBodyKillsOnTouchThenSwitchesBack() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.modeRound(0);
		SnakeHead2[] bodies = GameDriver.field(round, "mPreyAry");
		SnakeHead2 predator = predatorBeside(game, round, 200);
		game.eat(round, 4, 0);
		// Kind 4 hands control to the second body, which becomes mPrey.
		assertSame(bodies[1], prey(round));
		assertTrue(effect(round, 0).isRunning());
		// Touching the new head at 20 units must kill the predator, not end the game.
		predator.setPosition(prey(round).getX() + 20, prey(round).getY());
		game.waitSeconds(0.05);
		assertFalse(GameDriver.predators(round).contains(predator));
		assertFalse(GameDriver.<Boolean>field(round, "mIsGameOver"));
		game.keepAway(round, 7);
		assertSame(bodies[0], prey(round));
	}

	@Test
	public void starsScoreByColourAndBuildCombosInTimeMode() {
		GameDriver game = new GameDriver();
		SnakeObj round = game.modeRound(0);
		// The first star is only a lead-in; after it, the same colour as the star before must
		// score 100 + 20 and another colour 50 + 20.
		game.eat(round, 5, 0);
		assertEquals(100 + 20, game.eat(round, 5, 0));
		assertEquals(50 + 20, game.eat(round, 5, 1));
		game.controller.pause().stop().destroy();

		game = new GameDriver();
		round = game.modeRound(2);
		game.eat(round, 5, 0);
		assertEquals(50 + 20, game.eat(round, 5, 2));
		assertEquals(100 + 20, game.eat(round, 5, 2));
		// Two colour 2 stars in a row make combo 2 and show the jumping score; colour 1 then drops
		// it to 1.
		assertEquals(2, (int) GameDriver.field(round, "mEatStarCombo"));
		assertTrue(GameDriver.<TiledSprite[]>field(round, "mJumpScoreAni")[0].isVisible());
		game.eat(round, 5, 1);
		assertEquals(1, (int) GameDriver.field(round, "mEatStarCombo"));
	}

	@Test
	public void everyEffectFileHasItsSpriteFramesAndEffect() throws Exception {
		new GameDriver();
		String[] files = { "SuperMan", "SelfBoom", "Boom", "Grude", "Rippling", "Slow" };
		// Parallel to files: the width of each file's one texture region and the kind of its first
		// effect header.
		int[] sizes = { 170, 230, 270, 70, 100, 208 };
		int[] kinds = { 3, 2, 2, 4, 2, 3 };
		for (int i = 0; i < files.length; i++) {
			An2Data data = GameAn2DataManager.Instance().createAn2Data(files[i] + ".an2");
			assertEquals(10, (int) GameDriver.field(data.getAniFileHeader(), "mTotalFrame"));
			List<?> sprites = GameDriver.field(data, "mSpiList");
			assertEquals(1, sprites.size());
			assertEquals(sizes[i], GameDriver.<BaseTextureRegion>field(sprites.get(0), "mTexReg").getWidth());
			List<?> packages = GameDriver.field(data, "mAniList");
			assertEquals(1, packages.size());
			Object[] effects = GameDriver.field(packages.get(0), "mEffect");
			assertEquals(files[i], kinds[i], (byte) GameDriver.field(effects[0], "mKind"));
		}
	}

	@Test
	public void anEffectRunsItsColourOnTimeAndPlaysOnce() {
		new GameDriver();
		An2Obj shield = new An2Obj(null, GameAn2DataManager.Instance().createAn2Data("Grude.an2"), 0, 0);
		int[] ends = new int[1];
		shield.playAn2(pAn2Obj -> ends[0]++);
		Object sprite = GameDriver.<List<?>>field(shield, "mSprite").get(0);
		for (int i = 0; i < 15; i++) {
			shield.onUpdate(0.01f);
		}
		// After 0.15 s the tint must be 30% of the way from white: red 1 + (0.502 - 1) × 0.3 ≈
		// 0.851, green ≈ 0.935.
		assertEquals(1 + (128 / 255f - 1) * 0.3f, (float) GameDriver.field(sprite, "mRed"), 0.005);
		assertEquals(1 + (200 / 255f - 1) * 0.3f, (float) GameDriver.field(sprite, "mGreen"), 0.005);
		for (int i = 0; i < 45; i++) {
			shield.onUpdate(0.01f);
		}
		// After 0.6 s in all, the end listener must have run exactly once.
		assertEquals(1, ends[0]);
		assertFalse(shield.isRunning());
	}

	@Test
	public void countDownReportsEachIntervalTimesOutAndRemindsOnce() {
		// Over seven ticks the results require kind 3 on ticks 3 and 6, one reminder on tick 5,
		// and a timeout on tick 7 only.
		ItemCountDown countDown = new ItemCountDown(3, 3, 7, true, 2);
		int[] kinds = new int[7];
		boolean[] reminders = new boolean[7];
		for (int i = 0; i < 7; i++) {
			kinds[i] = countDown.CheckIsOccur();
			reminders[i] = countDown.CheckRemindTime();
			assertEquals(i == 6, countDown.CheckTimeout());
		}
		assertEquals("[-1, -1, 3, -1, -1, 3, -1]", java.util.Arrays.toString(kinds));
		assertEquals("[false, false, false, false, true, false, false]", java.util.Arrays.toString(reminders));
	}
}
