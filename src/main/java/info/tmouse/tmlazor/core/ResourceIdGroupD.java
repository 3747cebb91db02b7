/*
 * Holds four compile-time int constants, which Java inlines wherever they are referenced, so
 * changing one requires recompiling its users.
 */
package info.tmouse.tmlazor.core;

public final class ResourceIdGroupD {
	public static final int firstResourceId = 0x7f0c0000;
	public static final int secondResourceId = 0x7f0c0001;
	public static final int thirdResourceId = 0x7f0c0002;
	public static final int fourthResourceId = 0x7f0c0003;
}
