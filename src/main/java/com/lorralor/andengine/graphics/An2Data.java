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
	public ArrayList<AniSpiInfo> mSpiList = new ArrayList<AniSpiInfo>();
	public ArrayList<AniShowPackge> mAniiList = new ArrayList<AniShowPackge>();
	public AniFileHeader mAniFileHeader;
	
	/**
	 * 从输入流读取动画数据进行初始化
	 * @param in
	 * @throws IOException
	 */
	public An2Data(InputStream in) throws IOException{
		byte[] tempCntAy = new byte[in.available()];
		in.read(tempCntAy);
		// Every Load call below advances this buffer's position, so the calls must stay in the
		// file's field order.
		ByteBuffer tempCntBuf = ByteBuffer.wrap(tempCntAy);
		// All multi-byte fields in the file are little-endian.
		tempCntBuf.order(ByteOrder.LITTLE_ENDIAN);
		mAniFileHeader = new AniFileHeader();
		mAniFileHeader.Load(tempCntBuf);
		
		// A zero image size means the file has no sprite records at all.
		if(mAniFileHeader.mTotalImgSize != 0){
			int i;
			for(i = 0; i < mAniFileHeader.mTotalSpiNum; i ++){
				AniSpiInfo mAniSpiInfo = new AniSpiInfo();
				mAniSpiInfo.mInfo.Load(tempCntBuf);
				
				boolean doClip  = true ;
				// A sprite is cut into tiles only when it has a picture index and both clip sizes
				// are non-zero. Otherwise the whole image becomes one region.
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
		
		if(mAniFileHeader.mTotalDynamicSize != 0){
			int i, j;
			for(i = 0; i < mAniFileHeader.mTotalFrameInfoNum; i ++){
				AniShowPackge mAniShowPackge = new AniShowPackge();
				mAniShowPackge.Load(tempCntBuf);
				// Each effect header is followed directly by its process record for kinds 1 to 4.
				// mEffectNum must not exceed 4, the length of mEffect.
				for(j = 0; j < mAniShowPackge.mframeSpiInfo.mEffectNum; j++){
					mAniShowPackge.mEffect[j] = new EffectHeader();
					mAniShowPackge.mEffect[j].Load(tempCntBuf);
					if(mAniShowPackge.mEffect[j].mKind != 0){
						switch (mAniShowPackge.mEffect[j].mKind) {
						case 1:
							mAniShowPackge.mMove.Load(tempCntBuf);
							break;

						case 2:
							mAniShowPackge.mScale.Load(tempCntBuf);
							break;

						case 3:
							mAniShowPackge.mRotate.Load(tempCntBuf);
							break;

						case 4:
							mAniShowPackge.mColorVary.Load(tempCntBuf);
							break;
						}
					}
				}
				mAniiList.add(i,mAniShowPackge);
			}
		}
	}
	
	public AniFileHeader getAniFileHeader(){
		return this.mAniFileHeader;
	}
}
