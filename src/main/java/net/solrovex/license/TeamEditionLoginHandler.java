/*
 * Public class with no members and no behaviour.
 */
package net.solrovex.license;

public final class TeamEditionLoginHandler {
}
