/*
 * Callback for Button touches, which passes in the touched button.
 */
package com.lorralor.game.snake;

interface IStageOnClick {
	// 当被按下
	void OnClick(Button mButton);
}
