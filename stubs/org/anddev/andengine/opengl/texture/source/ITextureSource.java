package org.anddev.andengine.opengl.texture.source;

/**
 * Stand-in for AndEngine's ITextureSource: where an image comes from, and its size.
 */
public interface ITextureSource {

	int getWidth();

	int getHeight();
}
