/*
 * Holds two compile-time int constants, which Java inlines wherever they are referenced.
 */
package info.tmouse.tmlazor.core;

public final class ResourceIdGroupC {
	public static final int firstResourceId = 0x7f070002;
	public static final int secondResourceId = 0x7f070009;
}
