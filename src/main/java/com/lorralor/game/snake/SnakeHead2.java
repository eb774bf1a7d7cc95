/*
 * A steerable sprite that moves a fixed distance per Move call along a heading Angle. Clockwise
 * and Anticlockwise push a turn offset DAngle up to ±maxDAngle, Move eases that offset back toward
 * zero and bends the heading by it, and a 0.1 s repeating timer counts down the slow and bubble
 * effects and blinks the sprite while flashing. SetPredator must come first: it builds
 * mPredateMove and plays a 3 s spin-and-grow intro with mIsWait set. After the intro the head
 * either follows at once or first glides to a target point through getTargetPos; only after that
 * does Move steer it.
 */
package com.lorralor.game.snake;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/*
 * 備註:
 * roate的功能是往逆時針旋轉，所以順時鐘要先計算旋轉角度，
 * 再將實際x y 目標 x y 投影到(0,0)原點做旋轉運動(要考慮到螢幕座標軸的y與數學座標軸相反的問題)
 * 
 */
class SnakeHead2 extends AnimatedSprite implements ITouchCheck{
	
	public static final float mDefaultSpeedRate = 1.5f;
	
	
	private boolean mIsSlow;
	private int mSlowtime;
	
	private boolean mIsBubble;
	private int mBubbleTime;
	
	public float mMoveX, mMoveY;
	private boolean mIsFlash;
	private boolean mIsFollow = false;
	private PredateMove mPredateMove;
	private float mTargetPosX = 0, mTargetPosY = 0;
	
	private CustomAn2Obj mCustomAn2Obj;

	private int R;
	private double DAngle;			//距離初始角度(有方向性)
	private double Angle;			//初始/返回角度
	private double maxDAngle;		//最大扭動角度(最大 可從中間向順逆時鐘兩方向扭最大角度)
	private double uDAngle;			//每單位刻度角度(最大角度除轉動總刻度)
	private double v;				//速率
	private int n = 10;				//總轉動刻度
	public double mT;
	public float mR;				//群集成員的環繞半徑
	
	public Timer mTimer = null;
	
	private boolean mIsWait;
	
	public int mKind = 0;			//突出物(變數留置，蝌蚪)等不需要
	
	float mSpeedRate = 1.0f;
	
	private float mTouchWidth, mTouchHeight;
	float mScaleRate = 1;

	public SnakeHead2(final float pX, final float pY, final float pWidth, final float pHeight, double NowAngle, double MaxAngle, double dV, final TiledTextureRegion pTiledTextureRegion, CustomAn2Obj pCustomAn2Obj, boolean pIsWait) {
		super(pX, pY, pTiledTextureRegion);
		// These overwrite the position the superclass just set, so the sprite starts one texture
		// width right of pX and one texture height below pY.
		mX=pTiledTextureRegion.getWidth()+pX;
		mY=pTiledTextureRegion.getHeight()+pY;
		
		mTouchWidth = pWidth;
		mTouchHeight = pHeight;
		mCustomAn2Obj = pCustomAn2Obj;
		
		// The smaller touch dimension, truncated to an int.
		R = (int) Math.min(pWidth, pHeight);
		DAngle = 0;
		Angle = NowAngle;
		maxDAngle = MaxAngle;
		// One turn step; for example, maxDAngle 0.5 with n = 10 gives 0.05 rad per step.
		uDAngle = maxDAngle / n;
		v = dV;
		mIsWait = pIsWait;
		setVisible(!pIsWait);
		SetTimer(0.1f);
	}
	
	public void SetMoveOffset(float pMoveX, float pMoveY){
		mMoveX = pMoveX;
		mMoveY = pMoveY;
	}
	
	public void SetFlash(boolean pIsFlash){
		// Ending the flash shows the head again, in case the last tick hid it.
		if (mIsFlash && !pIsFlash){
			setVisible(true);
		}
		mIsFlash = pIsFlash;
	}
	
	public void OpenAn2Data(boolean IsOpen){
		if (IsOpen){
			// The overlay sits up and to the left of the head by a sixth of the head's width on
			// both axes.
			mCustomAn2Obj.setPosition(getX()-getWidth()/6, getY()-getWidth()/6);
			mCustomAn2Obj.playAn2(IsOpen);
		}else{
			mCustomAn2Obj.stopPlayAn2();
		}
	}
	
	public boolean IsWait(){
		return mIsWait;
	}
	
	public boolean IsBubble(){
		return mIsBubble;
	}
	
	public SnakeHead2 SetPredator(SnakeHead2 pPrey, float pX, float pY, int pTargetPosX, int pTargetPosY, float pSpeedRate, float pScaleRate){
		mPredateMove = new PredateMove(this, pPrey);
		mIsWait = true;
		mTargetPosX = pTargetPosX;
		mTargetPosY = pTargetPosY;
		// A (0,0) target means the head follows as soon as the intro ends; any other target makes
		// the listener call getTargetPos, which glides there first.
		mIsFollow = pTargetPosX == 0 && pTargetPosY == 0;
		SetSpeedRate(pSpeedRate);
		SetScaleRate(pScaleRate);
		setVisible(true);
		// Passing (0,0) keeps the current position.
		if (pX != 0 || pY != 0){
			setPosition(pX, pY);
		}
		// The rotation runs from 0 to 360 degrees and the scale from 0 to mScaleRate, both over 3
		// s; mIsWait keeps Move idle until this listener clears it.
		final ParallelEntityModifier EntityModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				mIsWait = false;
				if (!mIsFollow){
					getTargetPos();
				}
			}
        }, new RotationModifier(3, 0, 360), new ScaleModifier(3, 0, mScaleRate));
		// Dropping earlier modifiers keeps an old intro or glide from running on top of this one.
		clearEntityModifiers();
		registerEntityModifier(EntityModifier);
		return this;
	}
	
	public void SetScaleRate(float pScaleRate){
		mScaleRate = pScaleRate;
		setScale(mScaleRate);
	}
	
	public void SetSpeedRate(float pSpeedRate){
		mSpeedRate = pSpeedRate;
	}
	
	public void getTargetPos(){
		// With no target set there is nothing to glide to, and mIsFollow is left as it is.
		if (mTargetPosX != 0 || mTargetPosY != 0){
			final ParallelEntityModifier EntityModifier = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mIsFollow = true;
				}
	        }, new MoveModifier(5/mSpeedRate, mX, mTargetPosX, mY, mTargetPosY));
			registerEntityModifier(EntityModifier);
		}
	}

	@Override
	public float getTouchWidth() {
		return mTouchWidth;
	}

	@Override
	public float getTouchHeight() {
		return mTouchHeight;
	}
	
	public void SetTimer(float pInterval){
		// Only the first call builds the timer, so the constructor's 0.1 s interval is the one
		// that holds.
		if (mTimer == null){
			mTimer = new Timer(pInterval,
				new ITimerCallback(){
			    	@Override
				    public void onTimePassed(final TimerHandler pTimerHandler) {
			    		// At 0.1 s per tick, the 100 ticks set by SetIsSlow or SetIsBubble last
			    		// about 10 s.
			    		if (mIsSlow){
			    			mSlowtime--;
			    			if (mSlowtime <= 0){
			    				mIsSlow = false;
			    			}
			    		}
			    		if (mIsBubble){
			    			mBubbleTime--;
			    			if (mBubbleTime <= 0){
			    				mIsBubble = false;
			    				OpenAn2Data(false);
			    			}
			    		}
			    		// The sprite toggles on every tick, so it blinks five times a second while
			    		// flashing.
			    		if (mIsFlash){
			    			setObjVisible();
			    		}
			    	}
				}
			);
		}
	}
	
	
	public void setObjVisible(){
        setVisible(!isVisible());
	}
	
	public void Move(){
		// A bubbled head does not move; only its overlay is kept aligned with it.
		if (mIsBubble){
			mCustomAn2Obj.setPosition(getX()-getWidth()/6, getY()-getWidth()/6);
			return;
		}
		if (mIsWait || !mIsFollow){
			return;
		}

		mPredateMove.Decide();
		
		// The offset drops by one step toward zero on each call; a remainder smaller than one step
		// stays in place.
		if (DAngle <= -uDAngle) {
			DAngle += uDAngle;
		}
		else if (DAngle >= uDAngle) {
			DAngle -= uDAngle;
		}

		// A positive offset from Clockwise lowers the heading, which is a clockwise turn in math
		// axes.
		Angle = AdjustA(Angle - DAngle);
		
		// The y term is subtracted because screen y grows downward. Angle 0 moves right, and π/2
		// moves up the screen. With v = 3 and a rate of 1.5 the head moves 4.5 per call, or 1.5
		// while slowed.
		mX += Math.cos(Angle) * (mIsSlow?(v*mSpeedRate/3):(v*mSpeedRate));
		mY -= Math.sin(Angle) * (mIsSlow?(v*mSpeedRate/3):(v*mSpeedRate));
	}

	public void Clockwise(){	//順時鐘
		// It takes two steps if that stays under the limit and otherwise one. For example, with
		// max 0.5 and step 0.05, 0.42 becomes 0.47, and at 0.47 it stops.
		if ((DAngle + uDAngle*2) < maxDAngle) {
			DAngle += uDAngle *2;
		}
		else if ((DAngle + uDAngle) < maxDAngle) {
			DAngle += uDAngle;
		}
	}
	
	public void Anticlockwise(){//逆時針
		// The limit is compared on the magnitude, so the negative side stays within −maxDAngle.
		if (Math.abs(DAngle - uDAngle*2) < maxDAngle) {
			DAngle -= uDAngle *2;
		}	
		else if (Math.abs(DAngle - uDAngle) < maxDAngle) {
			DAngle -= uDAngle;
		}
	}

	public void SetIsSlow(boolean pIsSlow) {
		mIsSlow = pIsSlow;
		// Turning slow off takes effect at once; turning it on restarts the 100-tick countdown.
		if (pIsSlow){
			mSlowtime = 100;
		}
	}
	
	public void SetIsBubble(boolean pIsBubble) {
		mIsBubble = pIsBubble;
		OpenAn2Data(pIsBubble);
		if (mIsBubble){
			mBubbleTime = 100;
		}
	}
	
	private double AdjustA(double _Angle) {
		// Wraps the angle into [0, 2π) for any input at or above −2π; for example, −0.1 becomes 2π
		// − 0.1.
		return ( (_Angle + Math.PI*2) % (Math.PI*2) );
	}
	
	public int getR(){return R;}
	
	public double getPX(){return mX;}
	
	public double getPY(){return mY;}
	
	public double getAngle() {return Angle;}
	
	public double getDAngle() {return DAngle;}
	
	public double getMaxDAngle() {return maxDAngle;}
	
	public double getV() {return v;}
	
	public void setV(double _V) {v = _V;}	
}
