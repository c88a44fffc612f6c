/*
 * Runs the game for one board size. Each frame, update maps touches from view pixels to the 640 x
 * 1024 world and routes them by the board's State to the dialogs, the buttons, the level bar or
 * the board, then moves the hint-button slide or the gliding hint brick. present draws in two
 * batches, first on the board texture (board, exit piece, board drawer, level bar), then on the
 * second texture (labels, numbers, buttons, dialogs, tutorial). LevelManager keeps the current
 * level and BestMovesManager the stored scores; startLevel resets the board after every level
 * change.
 */
package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.TouchEvent;
import com.lanlerex.game.framework.gl.Camera2D;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.game.framework.impl.GLScreen;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.logjam.free.io.LevelManager;
import com.lanlerex.logjam.free.io.SettingsManager;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Game screen for one board size: the board, the level bar, the level buttons, the solved dialog,
 * hint mode and the first-game tutorial. The board holds the screen's State.
 */
public class GameScreen extends GLScreen {

	// Lower edges of the button row under the board and of the two dialogs over it.
	private static final int BUTTONS_Y = 110;
	/**
	 * Left edges of the four button slots, 154 world units apart; the level buttons and the hint
	 * buttons share them.
	 */
	private static final int[] BUTTONS_X = { 20, 174, 328, 482 };
	private static final int DIALOG_Y = 380;
	private static final int TUTORIAL_BUTTON_Y = 600;
	// Hint buttons slide in from the right while the level buttons slide out, in half a second.
	private static final int SLIDE_SPEED = 1280;
	/**
	 * World units per second a hint brick glides, on each axis.
	 */
	private static final int HINT_SPEED = 1000;

	private Camera2D camera;
	private SpriteBatcher batcher;
	private Vector2 touchPoint;
	private int boardSize;
	private LevelManager levelManager;
	private BestMovesManager bestMovesManager;
	private SettingsManager settingsManager;
	private Board board;
	private BoardDrawer boardDrawer;
	private TrackBar trackBar = new TrackBar();
	private NumberDrawer numberDrawer = new NumberDrawer();
	// The level buttons, then the hint buttons; Assets are loaded before the screen is made.
	private TextureRegion[] buttons = { Assets.resetLevel, Assets.prevLevel, Assets.nextLevel, Assets.hintLevel,
			Assets.nextHint, Assets.allHints, Assets.exitHints };
	/**
	 * 0 shows the level buttons and 640 the hint buttons; update moves it during a slide and
	 * present reads it.
	 */
	private float hintButtonsOffset = 0;
	/**
	 * Index of the next entry of the level's move list to play as a hint.
	 */
	private int hintIndex;
	/**
	 * Set by the all-hints button, so each finished glide starts the next hint until the list is
	 * used up.
	 */
	private boolean playAllHints;
	private Move hintMove;
	private Brick hintBrick;

	public GameScreen(GLGame game, int boardSize) {
		super(game);
		this.boardSize = boardSize;
		// The world is 640 x 1024 whatever the view's size, and every coordinate in this class is
		// in it.
		camera = new Camera2D(glGraphics, 640, 1024);
		// Room for 100 sprites per batch; each of the two batches in present must stay within it.
		batcher = new SpriteBatcher(glGraphics, 100);
		touchPoint = new Vector2();
		settingsManager = new SettingsManager(game.getFileIO());
		levelManager = new LevelManager(game.getFileIO(), boardSize);
		levelManager.loadLevelInfos();
		bestMovesManager = new BestMovesManager(game.getFileIO(), boardSize);
		bestMovesManager.load();

		// The tutorial runs only while Settings.showTutorial is set; finishing it clears and saves
		// the flag.
		board = new Board(this, Settings.showTutorial ? State.TUTORIAL_DRAG_KNOB : State.PLAYING);
		board.setSize(boardSize);
		boardDrawer = new BoardDrawer(board);
		// Opens the level LevelManager picks as the first unfinished one from the map of best
		// scores.
		openLevel(levelManager.getFirstUnfinishedLevel(bestMovesManager.getMap()));
	}

	private void openLevel(int levelIndex) {
		levelManager.setLevel(levelIndex);
		startLevel();
	}

	/**
	 * Sets the current level's bricks from its start, moves back to 0, and the knob at it.
	 */
	private void startLevel() {
		board.setBricks(levelManager.getCurrentLevel().getBricks());
		trackBar.setLevel(levelManager.getCurrentLevelIndex(), levelManager.getMaxLevelIndex());
		// Hints restart from the first move because the bricks are back at their start.
		hintIndex = 0;
	}

	/**
	 * Stores the new count only if no best exists or it is smaller: with a best of 14, finishing
	 * in 12 stores 12, in 15 keeps 14.
	 */
	public void levelFinished(int moves) {
		String levelName = levelManager.getCurrentLevelName();
		Integer bestMoves = bestMovesManager.getBestMoves(levelName);
		if (bestMoves == null || moves < bestMoves)
			bestMovesManager.putBestMoves(levelName, moves);
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = glGame.getInput().getTouchEvents();

		for (TouchEvent event : touchEvents) {
			touchPoint.set(event.x, event.y);
			camera.touchToWorld(touchPoint);
			// Truncated to whole world units for the integer hit tests.
			int x = (int) touchPoint.x;
			int y = (int) touchPoint.y;

			if (event.type == TouchEvent.TOUCH_DOWN) {
				touchDown(x, y);
			} else if (event.type == TouchEvent.TOUCH_DRAGGED) {
				// A drag that started on the level bar stays with it; otherwise the board gets it.
				if (trackBar.isTouchingTrackBar())
					trackBar.touchDrag(x);
				else
					board.touchDrag(x, y);
			} else if (trackBar.isTouchingTrackBar()) {
				trackBar.touchUp();
				openLevel(trackBar.getLevel(levelManager.getMaxLevelIndex()));
			} else {
				board.touchUp();
			}
		}

		State state = board.getState();
		if (state == State.ENTERING_HINTS) {
			// Clamped to 640 so the equality test ends the slide exactly; at 60 frames a second
			// each frame adds about 21 units, about 30 frames in all.
			hintButtonsOffset = Math.min(640, hintButtonsOffset + SLIDE_SPEED * deltaTime);
			if (hintButtonsOffset == 640)
				board.setState(State.HINTS);
		} else if (state == State.EXITING_HINTS) {
			hintButtonsOffset = Math.max(0, hintButtonsOffset - SLIDE_SPEED * deltaTime);
			if (hintButtonsOffset == 0)
				board.setState(State.PLAYING);
		} else if (state == State.HINT_IN_PROGRESS) {
			// The step is truncated to whole units: at 60 frames a second, 1000 / 60 gives 16 per
			// frame.
			glideHintBrick((int) (HINT_SPEED * deltaTime));
		}
	}

	private void touchDown(int x, int y) {
		State state = board.getState();
		// During the tutorial only its button reacts; the board gets no touches.
		if (state.isTutorial()) {
			TextureRegion button = getTutorialButton(state);
			// The button is centred on x 320, the middle of the world.
			if (inside(x, y, 320 - button.width / 2, TUTORIAL_BUTTON_Y, button.width, button.height)) {
				if (state == State.TUTORIAL_DRAG_KNOB) {
					board.setState(State.TUTORIAL_LEAST_MOVES);
				} else if (state == State.TUTORIAL_LEAST_MOVES) {
					board.setState(State.TUTORIAL_PERSONAL_BEST);
				} else {
					board.setState(State.PLAYING);
					Settings.showTutorial = false;
					settingsManager.saveSettings();
				}
			}
		} else if (state == State.SOLVED) {
			if (inside(x, y, 28, DIALOG_Y, Assets.solvedLevelDialog.width, Assets.solvedLevelDialog.height)) {
				// Shows the level buttons again even when the level was solved while hints were
				// shown.
				hintButtonsOffset = 0;
				board.setState(State.PLAYING);
				// Tapping the solved dialog anywhere opens the next level.
				levelManager.nextLevel();
				startLevel();
			}
		} else if (state == State.CONFIRM_HINTS) {
			if (inside(x, y, 290, DIALOG_Y + 20, Assets.textOk.width, Assets.textOk.height)) {
				board.setState(State.ENTERING_HINTS);
				// Hints start from the level's start so the stored move list fits the bricks.
				startLevel();
			} else if (!inside(x, y, 20, DIALOG_Y, Assets.confirmHintsDialog.width, Assets.confirmHintsDialog.height)) {
				board.setState(State.PLAYING);
			}
		} else if (state == State.HINTS) {
			// The hint buttons have slid fully in, so they use slots 0 to 2, the places of the
			// level buttons.
			if (onButton(x, y, 0, Assets.nextHint)) {
				nextHint();
			} else if (onButton(x, y, 1, Assets.allHints)) {
				playAllHints = true;
				nextHint();
			} else if (onButton(x, y, 2, Assets.exitHints)) {
				board.setState(State.EXITING_HINTS);
			}
		} else if (state == State.PLAYING) {
			if (onButton(x, y, 0, Assets.resetLevel)) {
				startLevel();
			} else if (onButton(x, y, 1, Assets.prevLevel)) {
				levelManager.previousLevel();
				startLevel();
			} else if (onButton(x, y, 2, Assets.nextLevel)) {
				levelManager.nextLevel();
				startLevel();
			} else if (onButton(x, y, 3, Assets.hintLevel)) {
				board.setState(State.CONFIRM_HINTS);
			} else {
				// A touch off the buttons goes to the level bar first and to the board only if the
				// bar didn't take it.
				trackBar.touchDown(x, y);
				if (!trackBar.isTouchingTrackBar())
					board.touchDown(x, y);
			}
		} else if (state == State.EXITING_HINTS) {
			// While the hint buttons slide out, the board already takes new touches.
			board.touchDown(x, y);
		}
	}

	private static boolean onButton(int x, int y, int index, TextureRegion button) {
		return inside(x, y, BUTTONS_X[index], BUTTONS_Y, button.width, button.height);
	}

	private static boolean inside(int x, int y, int left, int bottom, int width, int height) {
		// A half-open rectangle with (left, bottom) its lower-left corner: left 20 and width 100
		// hit x from 20 to 119.
		return x >= left && x < left + width && y >= bottom && y < bottom + height;
	}

	/**
	 * Starts the glide of the next move of the level's list; does nothing once the list is used up.
	 */
	private void nextHint() {
		List<Move> moves = levelManager.getCurrentLevel().getMoves();
		if (hintIndex < moves.size()) {
			hintMove = moves.get(hintIndex++);
			Location from = hintMove.getFromLocation();
			// The brick is found by the cell the move starts from, so the board must be where the
			// earlier hints left it.
			hintBrick = board.getBrick(from.getRow(), from.getColumn());
			// HINT_IN_PROGRESS makes update glide the brick each frame.
			board.setState(State.HINT_IN_PROGRESS);
		} else {
			playAllHints = false;
		}
	}

	private void glideHintBrick(int step) {
		Location to = hintMove.getToLocation();
		int toX = BoardUtils.toX(to.getColumn(), boardSize);
		int toY = BoardUtils.toY(to.getRow(), boardSize);
		// Each axis moves up to step toward the target without passing it.
		hintBrick.setPosition(approach(hintBrick.getX(), toX, step), approach(hintBrick.getY(), toY, step));

		// Only on reaching the target's pixels is the brick put in its new cell and the move
		// counted.
		if (hintBrick.getX() == toX && hintBrick.getY() == toY) {
			board.moveBrick(hintBrick, to);
			board.incrementMoves();
			board.setState(State.HINTS);
			// Chains the next hint at once; nextHint clears playAllHints when the list is used up.
			if (playAllHints)
				nextHint();
		}
	}

	private static int approach(int from, int to, int step) {
		// From 100 to 130 with step 16 gives 116, then 130; from 130 to 100 gives 114, then 100.
		return from < to ? Math.min(from + step, to) : Math.max(from - step, to);
	}

	private TextureRegion getTutorialButton(State state) {
		// The last tutorial step shows OK and the others Next.
		return state == State.TUTORIAL_PERSONAL_BEST ? Assets.textOk : Assets.textNext;
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// Only the colour buffer is cleared; the board image then covers the whole world.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Alpha blending lets the transparent parts of images show what is drawn under them.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(Assets.board);
		batcher.drawSprite(0, 0, 640, 1024, Assets.boardRegion);
		// The exit piece stands across the board's right edge, centred on the player's row.
		TextureRegion exit = boardSize == 5 ? Assets.board5x5Region : boardSize == 7 ? Assets.board7x7Region : null;
		// Only board sizes 5 and 7 have an exit image; other sizes draw none.
		if (exit != null)
			batcher.drawSprite(BoardUtils.toX(boardSize, boardSize) - exit.width / 2, BoardUtils.toY(board.getPlayerRow(), boardSize)
					+ (BoardUtils.getCellWidth(boardSize) - exit.height) / 2, exit);
		boardDrawer.draw(batcher);
		trackBar.draw(batcher);
		batcher.endBatch();

		// The first batch drew with the board texture bound, so images on board2 need a batch of
		// their own.
		batcher.beginBatch(Assets.board2);
		drawFigure(Assets.textLevel, 20, 960, levelManager.getCurrentLevelIndex() + 1);
		drawFigure(Assets.textLeastMoves, 320, 960, levelManager.getCurrentLevelInfo().getLeastMoves());
		drawFigure(Assets.textMoves, 20, 836, board.getMoves());
		Integer bestMoves = bestMovesManager.getBestMoves(levelManager.getCurrentLevelName());
		if (bestMoves != null) {
			// The best score and the completed mark show only once the level has a stored best.
			drawFigure(Assets.textBestMoves, 300, 836, bestMoves);
			batcher.drawSprite(217, 30, Assets.textCompleted);
		}

		// Level buttons slide out to the left as the hint buttons slide in from the right.
		for (int i = 0; i < buttons.length; i++)
			batcher.drawSprite(BUTTONS_X[i % 4] + (i < 4 ? 0 : 640) - hintButtonsOffset, BUTTONS_Y, buttons[i]);

		State state = board.getState();
		if (state == State.SOLVED) {
			batcher.drawSprite(28, DIALOG_Y, Assets.solvedLevelDialog);
			numberDrawer.draw(batcher, 290, DIALOG_Y + 40, board.getMoves(), 1);
		} else if (state == State.CONFIRM_HINTS) {
			batcher.drawSprite(20, DIALOG_Y, Assets.confirmHintsDialog);
			batcher.drawSprite(290, DIALOG_Y + 20, Assets.textOk);
		} else if (state.isTutorial()) {
			drawTutorial(state);
		}
		batcher.endBatch();
		// Blending is turned off again at the end of each frame; texturing stays on.
		gl.glDisable(GL10.GL_BLEND);
	}

	private void drawFigure(TextureRegion label, int x, int y, int number) {
		batcher.drawSprite(x, y, label);
		numberDrawer.draw(batcher, x + label.width + 10, y, number, 1);
	}

	/**
	 * Greys the screen, frames what the step explains, points at it and shows its text and button.
	 */
	private void drawTutorial(State state) {
		int x, y, width;
		TextureRegion text;
		if (state == State.TUTORIAL_DRAG_KNOB) {
			// The frame follows the knob's current x and is 10 units wider on each side.
			x = trackBar.trackBallCurrentX - 10;
			y = 877;
			width = Assets.trackbarBall.width + 20;
			text = Assets.textTutorialDragKnob;
		} else if (state == State.TUTORIAL_LEAST_MOVES) {
			x = 310;
			y = 950;
			width = 300;
			text = Assets.textTutorialLeastMoves;
		} else {
			x = 290;
			y = 826;
			width = 310;
			text = Assets.textTutorialPersonalBest;
		}
		batcher.drawSprite(0, 0, 640, 1024, Assets.grayedOutRectangle);
		// The frame is 76 units high from the step's y.
		batcher.drawSprite(x, y, width, 76, Assets.tutorialRectangle);
		// The pointer sits 70 units below the frame, 32 units left of its centre.
		batcher.drawSprite(x + width / 2 - 32, y - 70, Assets.tutorialTriangle);
		batcher.drawSprite(320 - text.width / 2, 680, text);
		TextureRegion button = getTutorialButton(state);
		batcher.drawSprite(320 - button.width / 2, TUTORIAL_BUTTON_Y, button);
	}

	@Override
	public void pause() {
		// The track pauses with the activity; resume plays it again on the next surface.
		Assets.gameMusic.pause();
	}

	@Override
	public void resume() {
		// Music plays only while enabled in the settings; play does nothing if it already plays.
		if (Settings.enableMusic)
			Assets.gameMusic.play();
	}

	@Override
	public void dispose() {
		// The shared track in Assets is paused, not released, here.
		Assets.gameMusic.pause();
	}
}
