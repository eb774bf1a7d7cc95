package com.lorralor.game.snake;

/**
 * getX and getY match the sprite getters, so sprites satisfy them unchanged. The touch size may
 * differ from the drawn size.
 */
interface ITouchCheck {

	/** 取得座標 X */
	float getX();
	/** 取得座標 Y */
	float getY();
	
	/** 計算觸控判定寬 */
	float getTouchWidth();
	/** 計算觸控判定高 */
	float getTouchHeight();
}
