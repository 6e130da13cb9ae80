package com.rallero.main;

/**
 * The start class of the program (the jar's Main-Class): hands the arguments
 * to AppLauncher, which checks the license and starts the user interface or
 * the commander.
 */
public class RalleRoEntry
{
	public static void main(String[] args)
	{
		AppLauncher.launch(args);
	}
}
