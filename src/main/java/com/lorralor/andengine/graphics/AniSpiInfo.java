/*
 * Pairs a sprite record from the file with the texture region An2Data creates for it.
 */
package com.lorralor.andengine.graphics;

import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

class AniSpiInfo {
	BaseTextureRegion mTexReg;
	AniFrameInfo mInfo = new AniFrameInfo();
	
}
