/*
 * Final holder for shared constants; it declares no members yet.
 */
package jeux.dames;

public final class Constants {
}
