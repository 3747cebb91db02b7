/*
 * Holds one compile-time int constant, which Java inlines wherever it is referenced.
 */
package info.tmouse.tmlazor.core;

public final class ResourceIdGroupA {
	public static final int layoutId = 0x7f040000;
}
