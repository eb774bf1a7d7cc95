/*
 * Parses an animation file into a header, a list of sprite images with texture regions, and a list
 * of show packages with their effects. The constructor reads the stream into one little-endian
 * buffer and consumes it in order: header, then sprite records, then packages, each followed by
 * its effect records. An2Obj reads the lists afterwards.
 */
package com.lorralor.andengine.graphics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * 动画初始数据
 */
public class An2Data {
	/**
	 * Indexed from 0, while packages refer to entries by a 1-based sprite index.
	 */
	public ArrayList<AniSpiInfo> mSpiList = new ArrayList<AniSpiInfo>();
	public ArrayList<AniShowPackage> mAniList = new ArrayList<AniShowPackage>();
	public AniFileHeader mAniFileHeader;
	
	/**
	 * 从输入流读取动画数据进行初始化
	 * @param in
	 * @throws IOException
	 */
	public An2Data(InputStream in) throws IOException{
		byte[] tempCntAy = new byte[in.available()];
		in.read(tempCntAy);
		ByteBuffer tempCntBuf = ByteBuffer.wrap(tempCntAy);
		// The Load methods read multi-byte fields, so the order must be set before the first of
		// them runs.
		tempCntBuf.order(ByteOrder.LITTLE_ENDIAN);
		mAniFileHeader = new AniFileHeader();
		mAniFileHeader.Load(tempCntBuf);
		
		// A zero image size skips the whole sprite section, and mTotalSpiNum is then ignored.
		if(mAniFileHeader.mTotalImgSize != 0){
			int i;
			for(i = 0; i < mAniFileHeader.mTotalSpiNum; i ++){
				AniSpiInfo mAniSpiInfo = new AniSpiInfo();
				mAniSpiInfo.mInfo.Load(tempCntBuf);
				
				boolean doClip  = true ;
				// Picture index 0 or a zero clip size gives one whole-image region; otherwise the
				// image is cut into mClipW by mClipH tiles, and An2Obj shows tile mPicIndex − 1.
				if (mAniSpiInfo.mInfo.mPicIndex == 0 || mAniSpiInfo.mInfo.mClipW == 0 || mAniSpiInfo.mInfo.mClipH == 0) {
					doClip = false;
				}
				
				if (doClip) {
					mAniSpiInfo.mTexReg = GameTextureManager.Instance().createTiledTextureRegion(mAniSpiInfo.mInfo.mClipW, mAniSpiInfo.mInfo.mClipH, mAniSpiInfo.mInfo.mName);
				} else {
					mAniSpiInfo.mTexReg = GameTextureManager.Instance().createTextureRegion(mAniSpiInfo.mInfo.mName);
				}
				mSpiList.add(i,mAniSpiInfo);
			}
		}
		
		// Each package's effect records follow it directly, and at most four fit in mEffect.
		if(mAniFileHeader.mTotalDynamicSize != 0){
			int i, j;
			for(i = 0; i < mAniFileHeader.mTotalFrameInfoNum; i ++){
				AniShowPackage mAniShowPackage = new AniShowPackage();
				mAniShowPackage.Load(tempCntBuf);
				for(j = 0; j < mAniShowPackage.mframeSpiInfo.mEffectNum; j++){
					mAniShowPackage.mEffect[j] = new EffectHeader();
					mAniShowPackage.mEffect[j].Load(tempCntBuf);
					// Kind 0 and kinds outside 1 to 4 read no payload, and a second effect of the
					// same kind overwrites the first one's data.
					if(mAniShowPackage.mEffect[j].mKind != 0){
						switch (mAniShowPackage.mEffect[j].mKind) {
						case 1:
							mAniShowPackage.mMove.Load(tempCntBuf);
							break;

						case 2:
							mAniShowPackage.mScale.Load(tempCntBuf);
							break;

						case 3:
							mAniShowPackage.mRotate.Load(tempCntBuf);
							break;

						case 4:
							mAniShowPackage.mColorVary.Load(tempCntBuf);
							break;
						}
					}
				}
				mAniList.add(i,mAniShowPackage);
			}
		}
	}
	
	public AniFileHeader getAniFileHeader(){
		return this.mAniFileHeader;
	}
}
