/*
 * Declares an empty package-private final class with no members.
 */
package info.tmouse.tmlazor.core.map;

final class DirectionSwitchMapAlt {
}
