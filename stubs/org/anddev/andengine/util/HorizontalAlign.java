package org.anddev.andengine.util;

/**
 * Stand-in for AndEngine's HorizontalAlign.
 */
public enum HorizontalAlign {
	LEFT, RIGHT
}
