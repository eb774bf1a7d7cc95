/*
 * A repeating timer handler: the true flag makes it fire its callback again every pInterval
 * seconds rather than only once.
 */
package com.lorralor.game.snake;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;

//參數1為Timer delay，只能用參數，使用時要用new Time(delay,Timer最後的函數callback)
class Timer extends TimerHandler{

	public Timer(float pInterval, ITimerCallback pTimerCallback) {
		super(pInterval, true, pTimerCallback);
	}
	
}
