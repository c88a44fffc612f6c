/*
 * Static preferences shared across screens; music, sound and tutorial default on, board size 6.
 */
package com.lanlerex.logjam.free;

public class Settings {

	public static boolean enableMusic = true;
	public static boolean enableSoundEffects = true;
	public static boolean hideAds = false;
	public static int boardSize = 6;
	public static boolean showTutorial = true;

}
