package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Stand-in for AndEngine's IEntityModifier: a modifier of entities, with a listener told once
 * when it finishes.
 */
public interface IEntityModifier extends IModifier<IEntity> {

	public interface IEntityModifierListener {
		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
