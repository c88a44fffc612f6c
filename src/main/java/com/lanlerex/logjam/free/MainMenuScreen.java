/*
 * Runs the main menu. Each update slides the two title words in, turns touches into settings
 * changes, a game start or a help dialog, then saves settings. present draws the background, the
 * checkmarks, the selected board size and, for board sizes 5, 6 and 7, the finished and total
 * level counts. resume fills those counts from BestMovesManager and TotalLevelsManager; present
 * reads them unboxed, so resume must run before the first present. Touches pass through the 640 by
 * 1024 camera, so every hit box is in world units.
 */
package com.lanlerex.logjam.free;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanlerex.game.framework.TouchEvent;
import com.lanlerex.game.framework.gl.Camera2D;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.impl.GLScreen;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.logjam.free.io.SettingsManager;
import com.lanlerex.logjam.free.io.TotalLevelsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {

	private Camera2D camera;
	private SpriteBatcher batcher;
	private Vector2 touchPoint;
	private TotalLevelsManager totalLevelsManager;
	/**
	 * The title words start off-screen left and right, and update slides them until they reach 100
	 * and 200.
	 */
	private int logX = -300;
	private int jamX = 650;
	private Map<Integer, Integer> finishedLevelMap = new HashMap<Integer, Integer>();
	private SettingsManager settingsManager;
	private MainMenuNumberDrawer numberDrawer = new MainMenuNumberDrawer();
	private Map<Integer, Integer> totalLevelMap = new HashMap<Integer, Integer>();

	public MainMenuScreen(GLGame game) {
		super(game);
		camera = new Camera2D(glGraphics, 640, 1024);
		batcher = new SpriteBatcher(glGraphics, 100);
		touchPoint = new Vector2();
		totalLevelsManager = new TotalLevelsManager(game.getFileIO());
		settingsManager = new SettingsManager(game.getFileIO());
	}

	/**
	 * Loads the best-move records for one board size and stores its finished count. The whole
	 * total-count map is replaced from TotalLevelsManager on each call.
	 */
	private void calculateFinishedLevels(int boardSize) {
		BestMovesManager bestMovesManager = new BestMovesManager(
				glGame.getFileIO(), boardSize);
		bestMovesManager.load();
		finishedLevelMap.put(boardSize, bestMovesManager.getFinishedLevels());
		totalLevelMap = totalLevelsManager.getTotalLevelCounts();
	}

	@Override
	public void update(float deltaTime) {
		// Speed is 250 world units per second, truncated, e.g. deltaTime 0.02 gives 5. The jam
		// word starts moving only once the log word has reached x 100.
		int xChange = (int) (250 * deltaTime);
		if (xChange < 0)
			xChange = 1;
		
		if (logX < 100)
			logX += xChange;
		else if (jamX > 200)
			jamX -= xChange;
		
		List<TouchEvent> touchEvents = glGame.getInput().getTouchEvents();

		for (TouchEvent event : touchEvents) {
			if (event.type == TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				camera.touchToWorld(touchPoint);

				// check Music button
				if (touchPoint.x > 62 && touchPoint.x < 244
						&& touchPoint.y > 960 - 268
						&& touchPoint.y < 960 - 200) {
					Settings.enableMusic = !Settings.enableMusic;
					if (!Settings.enableMusic)
						MainMenuAssets.openingMusic.pause();
					else
						MainMenuAssets.openingMusic.play();
					playClickIfSoundEnabled();
				}

				// check sound effects button
				if (touchPoint.x > 262 && touchPoint.x < 576
						&& touchPoint.y > 960 - 268
						&& touchPoint.y < 960 - 200) {
					Settings.enableSoundEffects = !Settings.enableSoundEffects;
					playClickIfSoundEnabled();
				}

				// check board size radio buttons
				// board size 5
				if (touchPoint.y < 658 && touchPoint.y >= 570) {
					Settings.boardSize = 5;
					playClickIfSoundEnabled();
				}
				// board size 6
				else if (touchPoint.y < 534 && touchPoint.y >= 438) {
					Settings.boardSize = 6;
					playClickIfSoundEnabled();
				}
				// board size 7
				else if (touchPoint.y < 398 && touchPoint.y >= 304) {
					Settings.boardSize = 7;
					playClickIfSoundEnabled();
				}
				// start play button
				else if (touchPoint.y < 260 && touchPoint.y >= 130
						&& touchPoint.x > 194 && touchPoint.x < 434) {
					// The chosen size reaches GameActivity as the "boardSize" extra.
					Intent intent = new Intent(glGame, GameActivity.class);
					intent.putExtra("boardSize", Settings.boardSize);
					glGame.startActivity(intent);
				}
				// help button
				else if (touchPoint.y < 80 && touchPoint.y >= 0
						&& touchPoint.x > 386) {
					final String message = "The purpose of the game is to get the blue block out of the grid by moving the other blocks out of the way. The wide blocks can only move horizontally, and the tall blocks can only move vertically.";
					// Android dialogs belong on the UI thread, so building this one is posted
					// there with runOnUiThread instead of being done in update.
					glGame.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									glGame);
							builder.setMessage(message)
									.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							Dialog dialog = builder.create();
							dialog.show();
						}
					});
				}

				// Called on every touch down, whether or not any control was hit.
				settingsManager.saveSettings();
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glEnable(GL10.GL_BLEND);

		// Alpha blending lets the transparent parts of the checkmark, radio and text sprites show
		// the background.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Every sprite on this screen comes from the single menu texture, so one batch draws the
		// whole screen.
		batcher.beginBatch(MainMenuAssets.mainMenu);
		batcher.drawSprite(0, 0, MainMenuAssets.mainMenuRegion.width,
				MainMenuAssets.mainMenuRegion.height,
				MainMenuAssets.mainMenuRegion);

		if (Settings.enableMusic)
			batcher.drawSprite(84, 702, MainMenuAssets.checkmark);

		if (Settings.enableSoundEffects)
			batcher.drawSprite(280, 702, MainMenuAssets.checkmark);

		// The radio marks sit at y 580, 448 and 314, each inside its matching touch band in
		// update.
		if (Settings.boardSize == 5)
			batcher.drawSprite(90, 960 - 380, MainMenuAssets.selectedRadioButton);
		else if (Settings.boardSize == 6)
			batcher.drawSprite(90, 960 - 512, MainMenuAssets.selectedRadioButton);
		else if (Settings.boardSize == 7)
			batcher.drawSprite(90, 960 - 646, MainMenuAssets.selectedRadioButton);

		batcher.drawSprite(logX, 960 - 60, MainMenuAssets.textLog.width,
				MainMenuAssets.textLog.height, MainMenuAssets.textLog);
		batcher.drawSprite(jamX, 960 - 174, MainMenuAssets.textJam.width,
				MainMenuAssets.textJam.height, MainMenuAssets.textJam);

		drawFinishedLevels(5, 1024 - 479);
		drawFinishedLevels(6, 1024 - 619);
		drawFinishedLevels(7, 1024 - 754);

		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Draws the label at x 160, the finished count from x 400, a slash lowered 5 units, and then
	 * the total count. Each is at scale 0.65 and chained through the returned x. A board size
	 * missing from either map fails on unboxing.
	 */
	private void drawFinishedLevels(int boardSize, int y) {
		double scale = .65;
		batcher.drawSprite(160, y - 6,
				(int) (MainMenuAssets.textFinishedLevels.width * scale),
				(int) (MainMenuAssets.textFinishedLevels.height * scale),
				MainMenuAssets.textFinishedLevels);
		int x = 400;
		x = numberDrawer.draw(batcher, x, y, finishedLevelMap.get(boardSize),
				scale);
		x = numberDrawer.drawSlash(batcher, x, y - 5, scale);
		numberDrawer.draw(batcher, x, y, totalLevelMap.get(boardSize), scale);
	}

	/**
	 * The click plays at volume 0.2.
	 */
	private void playClickIfSoundEnabled() {
		if (Settings.enableSoundEffects)
			MainMenuAssets.clickSound.play(.2f);
	}

	@Override
	public void pause() {
		// MainMenuAssets.reload restarts the music when it is enabled.
		MainMenuAssets.openingMusic.pause();
	}

	@Override
	public void resume() {
		// Counts are recomputed on every resume, so records saved since the last resume are picked
		// up.
		calculateFinishedLevels(5);
		calculateFinishedLevels(6);
		calculateFinishedLevels(7);
	}

	@Override
	public void dispose() {
		MainMenuAssets.openingMusic.pause();
	}
}
