/*
 * Packs rectangles into one texture by keeping a list of free regions. The constructor seeds that
 * list with the whole area. Each add call takes the first free region that is large enough and
 * returns its top-left corner with the texture. It then replaces that region with up to two
 * leftover strips. The load flag is only stored here, and GameTextureManager reads and sets it.
 */
package com.lorralor.andengine.graphics;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;

class ConstTexture

{
	Texture mTexture;
	ArrayList<TexSize> mSizeList;
	boolean mIsLoad;
	int mSize;
	
	public ConstTexture(int pWidth,int pHeight,TextureOptions pTextureOptions)
	{
		mSizeList=new ArrayList<TexSize>();
		mTexture= new Texture(pWidth,pHeight,pTextureOptions);
		mIsLoad=false;
		mSize=pWidth*pHeight;
		mSizeList.add(new TexSize(0,0,pWidth,pHeight));  	
	}
	
	public boolean Get_IsLoad()
	{
		return mIsLoad;
	}
	
	public void Set_IsLoad(boolean aBol)
	{
		mIsLoad=aBol;
	}
	
	public Texture Get_Texture()
	{
		return this.mTexture;
	}	
	
	/**
	 * Compares against the full area fixed at construction, using a strict greater-than, and mSize
	 * never shrinks. It therefore rules out only requests whose area reaches the whole texture,
	 * and add may still return null.
	 */
	public boolean Chk_Size(int pWidth,int pHeight)
	{
		return mSize>pWidth*pHeight;
		
	}
	
    /**
     * First-fit: the first free region with enough width and height wins, and null is returned
     * when none fits. Example: free (0,0,1024,1024) and add(100,50) gives TexData at (0,0), a
     * right strip (100,0,924,50) and a bottom strip (0,50,1024,974).
     */
    public TexData add(int pW,int pH)
    {
    	TexData aTexData=null;
    	TexSize aTexSize;
    	for(Iterator<TexSize> iter= this.mSizeList.iterator();iter.hasNext();)
    	{ 
    		aTexSize=iter.next();
    		if(aTexSize.mW>=pW && aTexSize.mH>=pH)
    		{
    			aTexData=new TexData(mTexture,aTexSize.mX,aTexSize.mY);
    			
    			// The right strip is only pH tall, and the bottom strip takes the full width below
    			// it, so the two leftovers never overlap.
    			if((aTexSize.mX+pW)<1024 && (aTexSize.mW-pW)>0)
    				this.mSizeList.add(new TexSize(aTexSize.mX+pW,aTexSize.mY,aTexSize.mW-pW,pH));
    			
    			if((aTexSize.mY+pH)<1024 && (aTexSize.mH-pH)>0)
        			this.mSizeList.add(new TexSize(aTexSize.mX,aTexSize.mY+pH,aTexSize.mW,aTexSize.mH-pH));
    			
    			// The list was modified during iteration, so the loop must break right after this
    			// removal instead of calling next() again.
    			this.mSizeList.remove(aTexSize);
    			break;
    		}
    		
    	}
    	
    	return	aTexData;
    	
    }
    
}
