package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.anddev.andengine.engine.Engine;

/**
 * Stand-in for AndEngine's RenderSurfaceView: the GL view the game shows in. No renderer runs;
 * setRenderer makes the engine the view's touch listener.
 */
public class RenderSurfaceView extends GLSurfaceView {

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		setOnTouchListener(pEngine);
	}
}
