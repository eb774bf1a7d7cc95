package com.lorralor.game.snake;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game and runs the steps of -Dplay, separated by ';':
 * "wait S" (seconds of engine time), "tap X Y" (camera coordinates), "key NAME" (back, menu, home,
 * search, ...), "tilt X Y [Z]" (an accelerometer reading). Prints the screen after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws InterruptedException {
		GameDriver game = new GameDriver();
		System.out.println("> start\n" + game.screen());
		for (String step : System.getProperty("play", "wait 7").split(";")) {
			String[] words = step.trim().split("\\s+");
			switch (words[0]) {
			case "wait":
				// Up to half a second of real time too, for replies from a server.
				Thread.sleep((long) Math.min(500, Double.parseDouble(words[1]) * 1000));
				game.waitSeconds(Double.parseDouble(words[1]));
				break;
			case "tap":
				game.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "key":
				game.key(KeyEvent.keyCodeFromString("KEYCODE_" + words[1].toUpperCase()));
				break;
			case "tilt":
				game.tilt(Float.parseFloat(words[1]), Float.parseFloat(words[2]), words.length > 3 ? Float.parseFloat(words[3]) : 0);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println("> " + step.trim() + "\n" + game.screen());
		}
	}
}
