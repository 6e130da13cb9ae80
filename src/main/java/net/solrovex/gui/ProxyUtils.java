/*
 * Declares ProxyUtils, a public final class with no members.
 */
package net.solrovex.gui;

public final class ProxyUtils
{
}
