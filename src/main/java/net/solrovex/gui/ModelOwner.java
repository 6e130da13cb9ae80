package net.solrovex.gui;

/** The window that owns a NonEditableTableModel. */
interface ModelOwner
{
}
