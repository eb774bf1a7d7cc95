/*
 * ItemBall is a sprite that wanders inside the camera area one pixel per axis per Move call. Each
 * time it reaches a random target it picks a new one, and if built with pIsTurn it also spins one
 * degree per call.
 */
package com.lorralor.game.snake;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class ItemBall extends TiledSprite implements ITouchCheck{
	
	public int mTag=0;
	public int mColor=0;

	private int mTargetX,mTargetY;
	
	private int mTurnRotation;
	
	private boolean mIsTurn;
	
	public ItemBall(final float pX, final float pY,boolean pIsTurn, TiledTextureRegion pTiledTextureRegion) {
		super(pX,pY, pTiledTextureRegion);

		mIsTurn=pIsTurn;
		
		// The target is a random point in the camera area shifted left and up by half the sprite,
		// so the sprite's centre lands on that point.
		mTargetX=(int) (Math.random()*SnakeObj.CAMERA_WIDTH +SnakeObj.CAMERA_LEFT-this.getWidth()/2);
		mTargetY=(int) (Math.random()*SnakeObj.CAMERA_HEIGHT+SnakeObj.CAMERA_TOP-this.getHeight()/2);
	}

	public void Move(){
		// An exact equality check, so a new target is chosen only when both coordinates have
		// landed on the integer target.
		if(mTargetX==this.getX() && mTargetY==this.getY()){
			mTargetX=(int) (Math.random()*SnakeObj.CAMERA_WIDTH +SnakeObj.CAMERA_LEFT-this.getWidth()/2);
			mTargetY=(int) (Math.random()*SnakeObj.CAMERA_HEIGHT+SnakeObj.CAMERA_TOP-this.getHeight()/2);
		}
		
		// Steps one pixel toward the target on each axis; for example, from (10,20) toward (12,18)
		// the ball moves to (11,19).
		if(this.getX()>mTargetX){mX-=1;}
		if(this.getX()<mTargetX){mX+=1;}
		if(this.getY()>mTargetY){mY-=1;}
		if(this.getY()<mTargetY){mY+=1;}
		
		setPosition(mX, mY);
		
		if(mIsTurn==true){
			setRotation(mTurnRotation);
			
			mTurnRotation++;
			// Wraps the angle to 0–359.
			if(mTurnRotation>=360){
				mTurnRotation=0;
			}
		}
		
	}

	@Override
	public float getTouchWidth() {
		return this.getWidth();
	}

	@Override
	public float getTouchHeight() {
		return this.getHeight();
	}
	

	
}
