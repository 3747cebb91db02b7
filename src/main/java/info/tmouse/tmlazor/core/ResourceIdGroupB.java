/*
 * Holds two compile-time int constants, which Java inlines wherever they are referenced.
 */
package info.tmouse.tmlazor.core;

public final class ResourceIdGroupB {
	public static final int firstResourceId = 0x7f0a000a;
	public static final int secondResourceId = 0x7f0a0000;
}
