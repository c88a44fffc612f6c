/*
 * Loads the main menu texture, its sprite regions, the click sound and the looping opening music
 * into static fields that the menu screen and the menu number drawer read directly. load must run
 * before any field is used. reload only re-readies the texture and restarts the music, so it
 * depends on load having run first.
 */
package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.Music;
import com.lanlerex.game.framework.Sound;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.Texture;
import com.lanlerex.game.framework.gl.TextureRegion;

public class MainMenuAssets {

	public static Texture mainMenu;
	public static TextureRegion mainMenuRegion;

	public static TextureRegion selectedRadioButton;
	public static TextureRegion checkmark;

	public static TextureRegion textLog;
	public static TextureRegion textJam;

	public static TextureRegion text0;
	public static TextureRegion text1;
	public static TextureRegion text2;
	public static TextureRegion text3;
	public static TextureRegion text4;
	public static TextureRegion text5;
	public static TextureRegion text6;
	public static TextureRegion text7;
	public static TextureRegion text8;
	public static TextureRegion text9;
	public static TextureRegion textFinishedLevels;
	public static TextureRegion textSlash;

	public static Sound clickSound;
	public static Music openingMusic;

	public static GLGame _game;

	public static void load(GLGame game) {
		_game = game;

		mainMenu = new Texture(game, "menu.png");
		// The background fills the whole 640 by 1024 camera. Every other region is cut from the
		// texture area to its right, from x 645 onward.
		mainMenuRegion = new TextureRegion(mainMenu, 0, 0, 640, 1024);
		selectedRadioButton = new TextureRegion(mainMenu, 645, 4, 42, 44);
		checkmark = new TextureRegion(mainMenu, 691, 8, 42, 42);

		textLog = new TextureRegion(mainMenu, 651, 56, 314, 117);
		textJam = new TextureRegion(mainMenu, 651, 184, 314, 117);
		// Digit regions differ in width (20 to 33), so number drawers advance by each digit's own
		// width. Zero sits last in the strip.
		text1 = new TextureRegion(mainMenu, 656, 340, 20, 38);
		text2 = new TextureRegion(mainMenu, 679, 340, 30, 38);
		text3 = new TextureRegion(mainMenu, 710, 340, 30, 38);
		text4 = new TextureRegion(mainMenu, 740, 340, 33, 38);
		text5 = new TextureRegion(mainMenu, 775, 340, 28, 38);
		text6 = new TextureRegion(mainMenu, 805, 340, 31, 38);
		text7 = new TextureRegion(mainMenu, 837, 340, 30, 38);
		text8 = new TextureRegion(mainMenu, 868, 340, 29, 38);
		text9 = new TextureRegion(mainMenu, 899, 340, 30, 38);
		text0 = new TextureRegion(mainMenu, 931, 340, 31, 38);
		textSlash = new TextureRegion(mainMenu, 978, 338, 31, 48);
		textFinishedLevels = new TextureRegion(mainMenu, 652, 388, 354, 54);

		clickSound = game.getAudio().newSound("sounds/click.ogg");
		openingMusic = game.getAudio().newMusic("sounds/opening_music.mp3");
		// The music is set to loop at 70% volume, but load does not start it; reload or the menu's
		// music toggle does.
		openingMusic.setLooping(true);
		openingMusic.setVolume(0.7f);
	}

	public static void reload() {
		mainMenu.reload();
		if (Settings.enableMusic)
			openingMusic.play();
	}
}
