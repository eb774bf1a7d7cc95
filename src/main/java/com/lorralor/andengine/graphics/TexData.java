/*
 * Result of placing an image in an atlas: the atlas texture and the top-left pixel where the image
 * is drawn. GameTextureManager passes these into TextureRegionFactory.
 */
package com.lorralor.andengine.graphics;

import org.anddev.andengine.opengl.texture.Texture;

class TexData
{
	int mX;
	int mY;
	Texture mTexture;
	
	public TexData(Texture pTexture,int pX,int pY)
	{
		this.mTexture=pTexture;
		this.mX=pX;
		this.mY=pY;		
	}
	
	public int get_X()
	{
		return this.mX;
	}

	public int get_Y()
	{
		return this.mY;
	}
		
	public Texture get_Texture()
	{
		return this.mTexture;
	}	
}
