package com.lorralor.game.snake;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays the host's part for the game: starts MainForm, lets engine time pass on the main looper,
 * and sends touches, keys and accelerometer readings the way Android would.
 */
final class GameDriver {

	final ActivityController<MainForm> controller;
	final MainForm activity;
	private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	GameDriver() {
		controller = Robolectric.buildActivity(MainForm.class);
		shadowOf((SensorManager) controller.get().getSystemService(android.content.Context.SENSOR_SERVICE)).addSensor(mAccelerometer);
		activity = controller.setup().get();
	}

	void waitSeconds(double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Down and up at camera coordinates, then a few frames. */
	void tap(float pX, float pY) {
		View view = activity.findViewById(R.id.xml_rendersurfaceview);
		float x = pX * view.getWidth() / MainForm.CAMERA_WIDTH;
		float y = pY * view.getHeight() / MainForm.CAMERA_HEIGHT;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		waitSeconds(0.1);
	}

	void key(int pKeyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		waitSeconds(0.1);
	}

	void tilt(float pX, float pY, float pZ) {
		SensorManager manager = (SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mAccelerometer)
				.setValues(new float[] { pX, pY, pZ }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Past the logo, on the title menu. */
	GameDriver title() {
		waitSeconds(6.5);
		return this;
	}

	/** From the title through the stage select to stage pStageNo's condition form. */
	SnakeObj stage(int pStageNo) {
		tap(450, 370);
		tap(130 + 149 * ((pStageNo - 1) / 3), 170 + 107 * ((pStageNo - 1) % 3));
		waitSeconds(4);
		return (SnakeObj) scene();
	}

	/** Opens stage pStageNo by clearing the one before, plays into it and starts its countdown. */
	SnakeObj round(int pStageNo) {
		if (pStageNo > 1) {
			new StageSaveData(activity).setPlayerScore(pStageNo - 1, 0, true, 1);
		}
		SnakeObj round = title().stage(pStageNo);
		tap(520, 450);
		return countdown(round);
	}

	/** Lets the 3-tick countdown run out, keeping the item balls away from the tadpole. */
	SnakeObj countdown(SnakeObj pRound) {
		for (int i = 0; i < 35; i++) {
			keepItemsAway(pRound);
			waitSeconds(0.1);
		}
		return pRound;
	}

	/** From the title through the mode select: mode button pMode (0 to 3), then Next. */
	SnakeObj modeRound(int pMode) {
		title().tap(420, 440);
		tap(169 + 237 * pMode, 67);
		tap(850, 520);
		waitSeconds(4);
		return countdown((SnakeObj) scene());
	}

	static java.util.ArrayList<SnakeHead2> predators(SnakeObj pRound) {
		return field(pRound, "mPredator");
	}

	/**
	 * Lets time pass while, every 0.2 s, every predator is put still in the top left corner and
	 * every item ball in the bottom right one, away from the tadpole in the middle.
	 */
	void keepAway(SnakeObj pRound, double pSeconds) {
		for (double t = 0; t < pSeconds; t += 0.2) {
			for (SnakeHead2 predator : predators(pRound)) {
				predator.clearEntityModifiers();
				predator.setPosition(SnakeObj.CAMERA_LEFT, SnakeObj.CAMERA_TOP);
			}
			keepItemsAway(pRound);
			waitSeconds(0.2);
		}
	}

	static void keepItemsAway(SnakeObj pRound) {
		for (ItemBall ball : GameDriver.<java.util.ArrayList<ItemBall>>field(pRound, "mItemBall")) {
			ball.setPosition(SnakeObj.CAMERA_LEFT + SnakeObj.CAMERA_WIDTH - 50, SnakeObj.CAMERA_TOP + SnakeObj.CAMERA_HEIGHT - 50);
		}
	}

	/**
	 * Turns the first item ball on the field into one of pKind and puts it under the tadpole, the
	 * others away from it. Gives the score that eating it added.
	 */
	int eat(SnakeObj pRound, int pKind, int pColor) {
		java.util.ArrayList<ItemBall> balls = field(pRound, "mItemBall");
		while (balls.isEmpty()) {
			waitSeconds(0.1);
		}
		keepItemsAway(pRound);
		SnakeHead2 prey = field(pRound, "mPrey");
		int before = field(pRound, "mScore");
		ItemBall ball = balls.get(0);
		ball.mTag = pKind;
		ball.mColor = pColor;
		ball.setPosition(prey.getX(), prey.getY());
		waitSeconds(0.05);
		org.junit.Assert.assertFalse(balls.contains(ball));
		return (int) field(pRound, "mScore") - before;
	}

	/** Waits for a predator that has finished spinning in, keeping the item balls away meanwhile. */
	SnakeHead2 chasingPredator(SnakeObj pRound) {
		return predator(pRound, false);
	}

	/** Waits for a predator still spinning in, which neither moves nor kills yet. */
	SnakeHead2 spinningPredator(SnakeObj pRound) {
		return predator(pRound, true);
	}

	private SnakeHead2 predator(SnakeObj pRound, boolean pWaiting) {
		for (int i = 0; i < 100; i++) {
			for (SnakeHead2 predator : predators(pRound)) {
				if (predator.IsWait() == pWaiting) {
					return predator;
				}
			}
			keepItemsAway(pRound);
			waitSeconds(0.1);
		}
		throw new AssertionError("no predator came");
	}

	/** Calls a method of the game's own, private or not, so that a test can check one rule. */
	@SuppressWarnings("unchecked")
	static <T> T call(Object pObject, String pName, Object... pArgs) {
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass()) {
			for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(pName) && m.getParameterCount() == pArgs.length) {
					m.setAccessible(true);
					try {
						return (T) m.invoke(pObject, pArgs);
					} catch (ReflectiveOperationException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
		throw new AssertionError("no method " + pName);
	}

	/** Reads a field of the game's own (of a class, for a static one), for checks on a round's state. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object pObject, String pName) {
		for (Class<?> c = pObject instanceof Class ? (Class<?>) pObject : pObject.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(pName);
				f.setAccessible(true);
				return (T) f.get(pObject instanceof Class ? null : pObject);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pName);
	}

	/** Sets a field of SnakeObj's, to put a round at the point a rule is checked. */
	static void set(SnakeObj pRound, String pName, Object pValue) {
		try {
			Field f = SnakeObj.class.getDeclaredField(pName);
			f.setAccessible(true);
			f.set(pRound, pValue);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The current scene's class, then each visible entity: class, position, and tile or text. */
	String screen() {
		StringBuilder out = new StringBuilder(scene().getClass().getSimpleName()).append('\n');
		describe(scene(), "", out);
		return out.toString();
	}

	private static void describe(IEntity pParent, String pIndent, StringBuilder pOut) {
		for (int i = 0; i < pParent.getChildCount(); i++) {
			IEntity child = pParent.getChild(i);
			if (!child.isVisible()) {
				continue;
			}
			Class<?> type = child.getClass();
			String name = type.isAnonymousClass() ? type.getSuperclass().getSimpleName() : type.getSimpleName();
			pOut.append(pIndent).append(name).append(" (").append(Math.round(child.getX())).append(", ")
					.append(Math.round(child.getY())).append(')');
			if (child instanceof TiledSprite) {
				pOut.append(" tile ").append(((TiledSprite) child).getCurrentTileIndex());
			} else if (child instanceof ChangeableText) {
				pOut.append(" \"").append(((ChangeableText) child).getText()).append('"');
			}
			pOut.append('\n');
			describe(child, pIndent + "  ", pOut);
		}
	}
}
