package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for AndEngine's IEntity: the members the game and the stand-in modifiers call on a
 * node of the scene tree.
 */
public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);

	void setScale(float pScaleX, float pScaleY);

	void setColor(float pRed, float pGreen, float pBlue);

	void setAlpha(float pAlpha);

	boolean isVisible();

	void setVisible(boolean pVisible);

	IEntity getParent();

	void setParent(IEntity pEntity);

	IEntity getChild(int pIndex);

	IEntity getFirstChild();

	int getChildCount();

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void onUpdate(float pSecondsElapsed);

	void onDraw(GL10 pGL, Camera pCamera);

	/**
	 * Picks children for findChild and the matcher forms of detach.
	 */
	public interface IEntityMatcher {
		boolean matches(IEntity pEntity);
	}
}
