package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's TiledSprite: shows one tile of its region, so it is one tile wide.
 * The tile index lives in the region.
 */
public class TiledSprite extends BaseSprite {

	private final TiledTextureRegion mTiledTextureRegion;

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return mTiledTextureRegion.getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		mTiledTextureRegion.setCurrentTileIndex(pTileIndex);
	}

	public int getTileCount() {
		return mTiledTextureRegion.getTileCount();
	}
}
