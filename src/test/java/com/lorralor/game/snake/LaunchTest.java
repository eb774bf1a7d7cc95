/*
 * Checks the game's first and last screens. The logo scene must last past five seconds and give
 * way to the title menu by 6.5, unloading itself. A Login activity started with TIME and SCORE
 * extras must show both in an alert whose positive button finishes it.
 */
package com.lorralor.game.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lorralor.andengine.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void logoFadesThenTitleMenu() {
		GameDriver game = new GameDriver();
		assertEquals(LogoScene.class, game.scene().getClass());
		game.waitSeconds(5);
		assertEquals(LogoScene.class, game.scene().getClass());
		game.waitSeconds(1.5);
		assertEquals(MainFormScene.class, game.scene().getClass());
		SceneManager scenes = GameDriver.field(game.activity, "mSceneMgr");
		// After the switch, only the title scene's resources stay loaded.
		assertFalse(scenes.getScene(LogoScene.class).isSceneLoaded());
		assertTrue(scenes.getScene(MainFormScene.class).isSceneLoaded());
	}

	@Test
	public void gameOverDialogShowsTimeAndScoreAndPlayAgainCloses() {
		Intent intent = new Intent().putExtra("TIME", 42).putExtra("SCORE", 1234);
		Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains("42") && message.contains("1234"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Drains the main looper so any work posted by the click runs before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());
	}
}
