/*
 * Plays an An2Data animation as an AndEngine entity. Construction builds one sprite for each show
 * package. While playing, each update advances a millisecond clock and a 1-based frame counter.
 * Packages whose frame range covers the current frame get their effect modifiers registered at
 * their start frame and are updated and drawn. playAn2 and stopPlayAn2 switch playback on and off,
 * and a listener hears when a finite playback ends.
 */
package com.lorralor.andengine.graphics;

import com.lorralor.andengine.SwitchableScene;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class An2Obj extends Entity{

	/**
	 * The count meaning play forever; the boolean playAn2 overloads map true to it.
	 */
	private static final int LOOP_CONTINUOUS = -1;

	/**
	 * These sprites are never attached as children, so onManagedDraw and onManagedUpdate draw and
	 * update them directly.
	 */
	private ArrayList<BaseSprite> mSprite = new ArrayList<BaseSprite>();

	private IAn2Listener mAn2Listener;
	private boolean mRunning;
	private An2Data mAn2Data;
	/**
	 * Milliseconds per frame, taken from the file header.
	 */
	private int mFrameSpeed;
	private int mTotalFrame;
 	/**
 	 * Compared against each package's inclusive start and end frames.
 	 */
 	private int mNowFrame;
 	private int mLoopCount;
 	private int mInitialLoopCount;
 	private long mAnimationTime;//动画播放时间
	/**
	 * Milliseconds elapsed in the current loop.
	 */
	private long mAnimationNowTime;
	private boolean mNewFrame = true;//true until the current frame has had its first update
	
	
	public An2Obj(SwitchableScene aScene , An2Data aAn2Data,float pX, float pY) {
		super(pX, pY);
		this.mAn2Data = aAn2Data;
		InitData(pX,pY);
	}

	@Override
	public void setPosition(float pX, float pY) {
		// Every sprite moves by the same amount as the entity, so their offsets are kept; moving
		// from (10,10) to (30,5) shifts each sprite by (20,−5).
		float cX = pX - this.getX();
		float cY = pY  - this.getY();
		super.setPosition(pX, pY);
		for(BaseSprite aSprite : mSprite){
			aSprite.setPosition(aSprite.getX() + cX, aSprite.getY() + cY);
		}
	}

	public void playAn2(boolean pLoop){
		this.playAn2((pLoop) ? LOOP_CONTINUOUS : 1, null);
	}
	
	public void playAn2(int pLoopCount){
		this.playAn2(pLoopCount, null);
	}
	/**
	 * 播放一次完整的动画效果
	 * @param pAn2Listener 用于监听完整的动画效果
	 */
	public void playAn2(IAn2Listener pAn2Listener){
		this.playAn2(1, pAn2Listener);
	}
	
	public void playAn2(boolean pLoop, IAn2Listener pAn2Listener){
		this.playAn2((pLoop) ? LOOP_CONTINUOUS : 1, pAn2Listener);
	}
	
	/**
	 * Playback resumes from the frame and clock as they were left, and only stopPlayAn2 resets
	 * them. Calling this again while running just replaces the loop count and listener.
	 */
	public void playAn2(int pLoopCount, IAn2Listener pAn2Listener){
		this.setVisible(true);
		this.mRunning = true;
		this.mLoopCount = pLoopCount;
		this.mInitialLoopCount = pLoopCount;
		this.mAn2Listener = pAn2Listener;
	}
	

	/**
	 * Modifiers stay on the sprites and are cleared only when a package's start frame next begins.
	 */
	public void stopPlayAn2(){
		this.setVisible(false);
		this.mRunning = false;
		this.mNowFrame = 1;
		this.mNewFrame = true;
		this.mAnimationNowTime = 0;
	}
	
	public boolean isRunning(){
		return this.mRunning;
	}
	
	/**
	 * 初始化
	 * @param pX
	 * @param pY
	 */
	public void InitData( float pX, float pY) {
		this.mRunning = false;
		this.mTotalFrame = this.mAn2Data.getAniFileHeader().mTotalFrame;
		this.mFrameSpeed = this.mAn2Data.getAniFileHeader().mFrameSpeed;
		// For example, 5 frames at 100 ms give 500 ms.
		this.mAnimationTime = this.mTotalFrame * this.mFrameSpeed;//动画播放时间
		this.mAnimationNowTime = 0;
		this.mNowFrame = 1;
		// Sprite i belongs to mAniList entry i. Drawing and updating rely on this index match.
		for(int i = 0; i < this.mAn2Data.mAniList.size(); i ++){
			AniShowPackage aAni = this.mAn2Data.mAniList.get(i);
			// mSpiIndex is 1-based into mSpiList, and mPicIndex is a 1-based tile number.
			BaseTextureRegion aTexReg = this.mAn2Data.mSpiList.get(aAni.mframeSpiInfo.mSpiIndex - 1).mTexReg;
			if(aTexReg instanceof TiledTextureRegion){
				TiledSprite aTiledSprite = new TiledSprite(aAni.mframeSpiInfo.mPos.x + pX, aAni.mframeSpiInfo.mPos.y + pY, (TiledTextureRegion)aTexReg);    		
				aTiledSprite.setCurrentTileIndex(this.mAn2Data.mSpiList.get(aAni.mframeSpiInfo.mSpiIndex - 1).mInfo.mPicIndex - 1);
				this.mSprite.add(i,aTiledSprite);
			}else{
				Sprite aSprite = new Sprite(aAni.mframeSpiInfo.mPos.x + pX, aAni.mframeSpiInfo.mPos.y + pY, (TextureRegion)aTexReg);
				this.mSprite.add(i,aSprite);
			}
		}
	}
	
	/**
	 * Builds a delay of aRange seconds that holds a neutral value for the kind (position mNowPos,
	 * scale 1, angle 0, white, full alpha), then runs the effect from the other overload. Kinds
	 * outside 1 to 5 give null.
	 */
	public IEntityModifier GetModifier(float aRange, AniShowPackage aAni, int aKind, int aIndex){
		SequenceEntityModifier aModifier = null;
		switch(aKind){
		case 1://移动
			aModifier = new SequenceEntityModifier(new MoveModifier(aRange,
							aAni.mNowPos.x,
							aAni.mNowPos.x,
							aAni.mNowPos.y,
							aAni.mNowPos.y),
								GetModifier(aAni, aKind, aIndex));
			break;

		case 2://缩放
			aModifier = new SequenceEntityModifier(new ScaleModifier(aRange,1,
					1),	GetModifier(aAni, aKind, aIndex));
			break;
		case 3://旋转
			aModifier = new SequenceEntityModifier(new RotationModifier(aRange,0,
					0),	GetModifier(aAni, aKind, aIndex));
			break;
		case 4://变色
			aModifier = new SequenceEntityModifier(new ColorModifier(aRange,1,1,1,1,1,1),
					GetModifier(aAni, aKind, aIndex));
			break;
		case 5://Alpha
			aModifier = new SequenceEntityModifier(new AlphaModifier(aRange,1,1),
					GetModifier(aAni, aKind, aIndex));
			break;
		}
		return aModifier;
	}
	
	/**
	 * 创建动画播放动作
	 * @param aAni 需要播放的那一帧
	 * @param aKind 动画类型
	 * @return 动作组
	 */
	public IEntityModifier GetModifier(AniShowPackage aAni, int aKind, int aIndex){
		// The seconds cover the effect's inclusive frame range, so frames 3 to 5 at 100 ms give 3
		// × 100 × 0.001 = 0.3.
		float aRange = (float)((aAni.mEffect[aIndex].mEnding - aAni.mEffect[aIndex].mStart + 1) * this.mFrameSpeed * 0.001);
		// 子类型未匹配时落入下一种类型继续判断
		switch(aKind){
		case 1://移动
			switch(aAni.mMove.mKind){
			case 0:
				// The sprite was placed at the package offset plus the origin, so it stays there.
				return new MoveModifier(aRange,
						aAni.mframeSpiInfo.mPos.x + this.getX(),
						aAni.mframeSpiInfo.mPos.x + this.getX(),
						aAni.mframeSpiInfo.mPos.y + this.getY(), 
						aAni.mframeSpiInfo.mPos.y + this.getY());
			case 1:
				return new MoveModifier(aRange,
						aAni.mMove.mStart.x,
						aAni.mMove.mEnding.x,
						aAni.mMove.mStart.y , 
						aAni.mMove.mEnding.y);
			case 2:
				return new MoveModifier(aRange,
						0,
						0,
						0 , 
						0);
			case 3:
				return new MoveModifier(aRange,
						0,
						0,
						0 , 
						0);
			}

		case 2://缩放
			switch(aAni.mScale.mKind){
			case 0:
					// Scales are stored in percent, so 150 becomes 1.5. Kind 0 holds the end
					// scale, kind 1 runs from start to end, and kind 2 runs from end to start.
					return new ScaleModifier(aRange,aAni.mScale.mEnding.mX*0.01f,
						aAni.mScale.mEnding.mX*0.01f,aAni.mScale.mEnding.mY*0.01f,
						aAni.mScale.mEnding.mY*0.01f);
			case 1:
					return new ScaleModifier(aRange,aAni.mScale.mStart.mX*0.01f,
						aAni.mScale.mEnding.mX*0.01f,aAni.mScale.mStart.mY*0.01f,
						aAni.mScale.mEnding.mY*0.01f);
			case 2:
					return new ScaleModifier(aRange,aAni.mScale.mEnding.mX*0.01f,
							aAni.mScale.mStart.mX*0.01f,aAni.mScale.mEnding.mY*0.01f,
							aAni.mScale.mStart.mY*0.01f);
			}
		case 3://旋转
			switch(aAni.mRotate.mKind){
			case 0:
					// Stored angles are negated before use, and kind 2 runs from the end angle to
					// the start angle.
					return new RotationModifier(aRange,-aAni.mRotate.mStart,-aAni.mRotate.mEnding);
			case 1:
					return new RotationModifier(aRange,-aAni.mRotate.mStart,-aAni.mRotate.mEnding);
			case 2:
					return new RotationModifier(aRange,-aAni.mRotate.mEnding,-aAni.mRotate.mStart);
			}
		case 4://变色
			switch(aAni.mColorVary.mKind){
			case 0:
					// GetColor maps each channel to 0 to 1, and all three kinds build the same
					// modifier.
					return new ColorModifier(aRange, GetColor(aAni.mColorVary.mStart.mRed), GetColor(aAni.mColorVary.mEnding.mRed),
	            	GetColor(aAni.mColorVary.mStart.mGreen), GetColor(aAni.mColorVary.mEnding.mGreen),
	            	GetColor(aAni.mColorVary.mStart.mBlue), GetColor(aAni.mColorVary.mEnding.mBlue));
			case 1:
					return new ColorModifier(aRange, GetColor(aAni.mColorVary.mStart.mRed), GetColor(aAni.mColorVary.mEnding.mRed),
		            	GetColor(aAni.mColorVary.mStart.mGreen), GetColor(aAni.mColorVary.mEnding.mGreen),
		            	GetColor(aAni.mColorVary.mStart.mBlue), GetColor(aAni.mColorVary.mEnding.mBlue));
			case 2:
					return new ColorModifier(aRange, GetColor(aAni.mColorVary.mStart.mRed), GetColor(aAni.mColorVary.mEnding.mRed),
		            	GetColor(aAni.mColorVary.mStart.mGreen), GetColor(aAni.mColorVary.mEnding.mGreen),
		            	GetColor(aAni.mColorVary.mStart.mBlue), GetColor(aAni.mColorVary.mEnding.mBlue));
			}
		case 5:
			switch(aAni.mColorVary.mKind){
			case 0:
					// Alpha comes from the same color data as kind 4 and is divided by 256, so 128
					// gives 0.5.
					return new AlphaModifier(aRange, (float)aAni.mColorVary.mStart.mAlpha/256, (float)aAni.mColorVary.mEnding.mAlpha/256);
			case 1:
					return new AlphaModifier(aRange, (float)aAni.mColorVary.mStart.mAlpha/256, (float)aAni.mColorVary.mEnding.mAlpha/256);
			case 2:
					return new AlphaModifier(aRange, (float)aAni.mColorVary.mStart.mAlpha/256, (float)aAni.mColorVary.mEnding.mAlpha/256);
			}
			break;
		}
		return null;
	}

	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		// While stopped, nothing is drawn, not even the entity's own content.
		if(this.mRunning){
			super.onManagedDraw(pGL, pCamera);
			for(int i = 0; i < this.mAn2Data.mAniList.size(); i ++){
				// Only packages whose frame range covers the current frame are drawn, in list
				// order.
				if((this.mNowFrame >= this.mAn2Data.mAniList.get(i).mframeSpiInfo.mStartFrame)&&
						(this.mNowFrame <= this.mAn2Data.mAniList.get(i).mframeSpiInfo.mEndFrame)){
					this.mSprite.get(i).onDraw(pGL, pCamera);
				}
			}
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(this.mRunning){	
			super.onManagedUpdate(pSecondsElapsed);
			for(int i = 0; i < this.mAn2Data.mAniList.size(); i ++){
				AniShowPackage aAni = this.mAn2Data.mAniList.get(i);
				int aStart = aAni.mframeSpiInfo.mStartFrame;
				int aEnd = aAni.mframeSpiInfo.mEndFrame;
				if((this.mNowFrame >= aStart)&&(this.mNowFrame <= aEnd)){
					// Modifiers are rebuilt once, on the first update of a package's first frame, so
					// every loop restarts them.
					if(this.mNowFrame == aStart && this.mNewFrame){//判断当前帧数是否是开始帧的数值
						this.mSprite.get(i).clearEntityModifiers();
						for(int j = 0; j < aAni.mEffect.length; j ++){
							// Slots past the package's effect count stay null.
							if((aAni.mEffect[j] != null)&&(aAni.mEffect[j].mKind != 0)){
								// Effects that start at or before the package begin at once. Later
								// ones run after a hold from the other GetModifier overload.
								if(aAni.mEffect[j].mStart <= aStart){
									this.mSprite.get(i).registerEntityModifier(
											this.GetModifier(aAni, aAni.mEffect[j].mKind, j));
									// A color effect also gets an alpha modifier from the same
									// data, and this blend function lets that alpha show.
									if(aAni.mEffect[j].mKind == 4){
										this.mSprite.get(i).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
										this.mSprite.get(i).registerEntityModifier(
												this.GetModifier(aAni, 5, j));
									}
								}else{
									// Delay before an effect that starts after its package. For
									// example, package start 2 and effect start 4 give (4 − 2)
									// × mFrameSpeed ms.
									float aTime = (float)((aAni.mEffect[j].mStart - aStart) * this.mFrameSpeed * 0.001);
									this.mSprite.get(i).registerEntityModifier(
											this.GetModifier(aTime,
													aAni, aAni.mEffect[j].mKind, j));
									if(aAni.mEffect[j].mKind == 4){
										this.mSprite.get(i).setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
										this.mSprite.get(i).registerEntityModifier(
												this.GetModifier(aTime,
														aAni, 5, j));
									}
								}
							}
						}
					}
					// This entity drives the sprite's update itself, because the sprite is not its
					// child.
					this.mSprite.get(i).onUpdate(pSecondsElapsed);
				}
			}
			// Reset after the first update of a frame, so the start-frame block above runs once
			// per frame.
			this.mNewFrame = false;
			// The float is truncated as it is added to the long, so 0.0166 s adds 16 ms.
			this.mAnimationNowTime += 1000 * pSecondsElapsed;
			// Frame n ends once n × mFrameSpeed ms have passed, and at most one frame advances per
			// update, even after a long pause.
			if(this.mAnimationNowTime >= this.mNowFrame*this.mFrameSpeed){
				this.mNewFrame = true;
				// Past the total time, the animation either restarts at frame 1 with the clock at
				// 0, or it stops and the listener is told.
				if(this.mAnimationNowTime >= this.mAnimationTime){
					// A count of n plays n times; 0 and 1 both play once.
					if((this.mInitialLoopCount == LOOP_CONTINUOUS) || (this.mLoopCount > 1)) {
						if(this.mInitialLoopCount != LOOP_CONTINUOUS){
							this.mLoopCount--;
						}
						this.mNowFrame = 1;
						this.mAnimationNowTime = 0;
					} else {
						// Playback is stopped before the listener runs, so the listener may call
						// playAn2 to start again.
						this.stopPlayAn2();
						if(this.mAn2Listener != null){
							this.mAn2Listener.onAn2End(this);
						}
					}
				}else{
					this.mNowFrame ++;
				}
			}
		}
	}
	
	private float GetColor(short aColor){
		// Channels 0..255 become 0..1.
		return aColor / 255f;
	}

	/**
	 * Called only when a finite playback runs out; continuous loops and stopPlayAn2 never call it.
	 */
	public static interface IAn2Listener {
		public void onAn2End(final An2Obj pAnimatedSprite);
	}
}
