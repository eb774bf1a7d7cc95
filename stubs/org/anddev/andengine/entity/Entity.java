package org.anddev.andengine.entity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for AndEngine's Entity: a node with position, rotation, scale, colour and children.
 * Each update runs its modifiers, then its update handlers, then its children. Nothing is drawn:
 * onDraw only walks the visible tree.
 */
public class Entity implements IEntity {

	protected float mX;
	protected float mY;
	private final float mInitialX;
	private final float mInitialY;

	private boolean mVisible = true;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAlpha = 1;
	private int mZIndex;

	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mInitialX = pX;
		mInitialY = pY;
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setPosition(final IEntity pOtherEntity) {
		setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public void setScale(final float pScale) {
		setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleX(final float pScaleX) {
		mScaleX = pScaleX;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public void setScaleCenterX(final float pScaleCenterX) {
		mScaleCenterX = pScaleCenterX;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		mZIndex = pZIndex;
	}

	public IEntity getParent() {
		return mParent;
	}

	public void setParent(final IEntity pEntity) {
		mParent = pEntity;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChild(final int pIndex) {
		return mChildren.get(pIndex);
	}

	/**
	 * Throws IndexOutOfBoundsException when there are no children, where AndEngine gives null for
	 * an entity that never had any.
	 */
	public IEntity getFirstChild() {
		return mChildren.get(0);
	}

	public IEntity findChild(final IEntityMatcher pEntityMatcher) {
		for (IEntity child : mChildren) {
			if (pEntityMatcher.matches(child)) {
				return child;
			}
		}
		return null;
	}

	public void attachChild(final IEntity pEntity) {
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public IEntity detachChild(final IEntityMatcher pEntityMatcher) {
		final IEntity child = findChild(pEntityMatcher);
		if (child != null) {
			detachChild(child);
		}
		return child;
	}

	public boolean detachChildren(final IEntityMatcher pEntityMatcher) {
		boolean removed = false;
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			if (pEntityMatcher.matches(child)) {
				removed |= detachChild(child);
			}
		}
		return removed;
	}

	public void detachChildren() {
		for (IEntity child : mChildren) {
			child.setParent(null);
		}
		mChildren.clear();
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	/**
	 * Back to the first position, visible, unturned, unscaled and uncoloured, with no modifiers.
	 */
	public void reset() {
		mX = mInitialX;
		mY = mInitialY;
		mVisible = true;
		mRotation = 0;
		mScaleX = 1;
		mScaleY = 1;
		setColor(1, 1, 1);
		mAlpha = 1;
		mEntityModifiers.clear();
	}

	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Lists are copied first, since a modifier's listener or a handler may change them.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public void onDraw(final GL10 pGL, final Camera pCamera) {
		if (mVisible) {
			onManagedDraw(pGL, pCamera);
		}
	}

	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onDraw(pGL, pCamera);
		}
	}
}
