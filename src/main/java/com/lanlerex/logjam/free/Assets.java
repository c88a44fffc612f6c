/*
 * Loads the game's textures, regions, click sound and music into static fields, so any class can
 * read them once load has run. Two textures are created from image files, and each region is cut
 * from one of them, so a texture must exist before its regions. reload uses board, board2 and
 * gameMusic, so it needs load to have run first. It reloads both textures and starts the music
 * only when Settings.enableMusic is set. The music is positioned at one of four preset offsets
 * chosen at random.
 */
package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.Music;
import com.lanlerex.game.framework.Sound;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.Texture;
import com.lanlerex.game.framework.gl.TextureRegion;

import java.util.Random;

public class Assets {
    /**
     * Holds the game passed to load; it is set before any asset is created.
     */
    public static GLGame _game;

    public static Texture board;
    public static TextureRegion boardRegion;

    public static Texture board2;

    public static TextureRegion solvedLevelDialog;
    public static TextureRegion resetLevel;
    public static TextureRegion nextLevel;
    public static TextureRegion prevLevel;
    public static TextureRegion hintLevel;
    public static TextureRegion nextHint;
    public static TextureRegion allHints;
    public static TextureRegion exitHints;
    public static TextureRegion confirmHintsDialog;

    public static TextureRegion textLevel;
    public static TextureRegion textLeastMoves;
    public static TextureRegion textMoves;
    public static TextureRegion textBestMoves;
    public static TextureRegion textCompleted;
    public static TextureRegion textTutorialDragKnob;
    public static TextureRegion textTutorialLeastMoves;
    public static TextureRegion textTutorialPersonalBest;
    public static TextureRegion textNext;
    public static TextureRegion textOk;

    public static TextureRegion text1;
    public static TextureRegion text2;
    public static TextureRegion text3;
    public static TextureRegion text4;
    public static TextureRegion text5;
    public static TextureRegion text6;
    public static TextureRegion text7;
    public static TextureRegion text8;
    public static TextureRegion text9;
    public static TextureRegion text0;

    public static Sound lowClickSound;

    public static TextureRegion board5x5Region;
    public static TextureRegion board7x7Region;
    
    public static TextureRegion trackbarBall;
    public static TextureRegion block_3x1;
    public static TextureRegion block_1x2;
    public static TextureRegion block_player;
    public static TextureRegion block_2x1;
    public static TextureRegion block_1x3;
    
    public static Music gameMusic;
    public static TextureRegion tutorialRectangle;
    public static TextureRegion grayedOutRectangle;
    public static TextureRegion tutorialTriangle;
    
    public static void load(GLGame game) {
        _game = game;
        
        board = new Texture(game, "board.png");
        // Every region in this block refers to board, while the dialog, button, tutorial, text and
        // digit regions below refer to board2, which is created afterwards.
        boardRegion = new TextureRegion(board, 0, 0, 640, 1024);
        board5x5Region = new TextureRegion(board, 649, 654, 31, 183);
        board7x7Region = new TextureRegion(board, 691, 654, 28, 159);
        
        block_3x1 = new TextureRegion(board, 641, 0, 300, 100);
        block_2x1 = new TextureRegion(board, 641, 100, 200, 100);
        block_player = new TextureRegion(board, 641, 202, 200, 100);
        block_1x3 = new TextureRegion(board, 641, 304, 100, 295);
        block_1x2 = new TextureRegion(board, 741, 304, 100, 200);
        
        trackbarBall = new TextureRegion(board, 743, 509, 56, 56);

        board2 = new Texture(game, "board2.png");
        
        solvedLevelDialog = new TextureRegion(board2, 0, 0, 584, 268);
        resetLevel = new TextureRegion(board2, 0, 535, 142, 90);
        prevLevel = new TextureRegion(board2, 144, 535, 142, 90);
        nextLevel = new TextureRegion(board2, 299, 535, 142, 90);
        hintLevel = new TextureRegion(board2, 450, 535, 142, 90);
        nextHint = new TextureRegion(board2, 140, 625, 142, 98);
        allHints = new TextureRegion(board2, 287, 625, 142, 98);
        exitHints = new TextureRegion(board2, 442, 625, 142, 98);
        confirmHintsDialog = new TextureRegion(board2, 0, 267, 600, 267);
        grayedOutRectangle = new TextureRegion(board2, 6, 762, 84, 84);
        tutorialRectangle = new TextureRegion(board2, 6, 869, 80, 80);
        tutorialTriangle = new TextureRegion(board2, 13, 955, 64, 64);
        
        textLevel = new TextureRegion(board2, 590, 0, 120, 36);
        textLeastMoves = new TextureRegion(board2, 590, 44, 190, 36);
        textMoves = new TextureRegion(board2, 786, 43, 103, 36);
        textBestMoves = new TextureRegion(board2, 591, 76, 210, 36);
        textCompleted = new TextureRegion(board2, 0, 716, 206, 47);
        
        text1 = new TextureRegion(board2, 718, 0, 20, 36);
        text2 = new TextureRegion(board2, 741, 0, 30, 36);
        text3 = new TextureRegion(board2, 772, 0, 30, 36);
        text4 = new TextureRegion(board2, 802, 0, 33, 36);
        text5 = new TextureRegion(board2, 836, 0, 28, 36);
        text6 = new TextureRegion(board2, 868, 0, 31, 36);
        text7 = new TextureRegion(board2, 898, 0, 30, 36);
        text8 = new TextureRegion(board2, 931, 0, 29, 36);
        text9 = new TextureRegion(board2, 962, 0, 30, 36);
        text0 = new TextureRegion(board2, 994, 0, 31, 36);

        textTutorialDragKnob = new TextureRegion(board2, 214, 720, 411, 68);
        textTutorialLeastMoves = new TextureRegion(board2, 210, 806, 511, 102);
        textTutorialPersonalBest = new TextureRegion(board2, 211, 915, 393, 114);

        textNext = new TextureRegion(board2, 610, 981, 102, 40);
        textOk = new TextureRegion(board2, 723, 982, 60, 40);

        // Board plays this at volume 0.3 on each snap that changes a brick's cell, when sound
        // effects are enabled.
        lowClickSound = game.getAudio().newSound("sounds/low_click.ogg");

        // load sets looping and volume but never calls play; reload calls play when music is
        // enabled.
        gameMusic = game.getAudio().newMusic("sounds/combined_music.mp3");
        gameMusic.setLooping(true);
        gameMusic.setVolume(0.7f);
        
        int seek = getRandomTrackSeekTime();
        // The seek happens once per load; reload plays without seeking again.
        gameMusic.seekTo(seek);
    }

    public static void reload() {
        board.reload();
        board2.reload();
        // With music disabled, reload only touches the two textures.
        if(Settings.enableMusic) {
          gameMusic.play();
        }
    }

    /**
     * Picks one of four offsets in seconds, each with equal chance. It returns the offset in
     * milliseconds, truncated by the int cast: 177.247 becomes 177247, 67.2 becomes 67200, and 0
     * leaves the track at its start.
     */
    private static int getRandomTrackSeekTime() {
        double[] positions = {0D, 67.2D, 177.247D, 306.938D};

        Random rand = new Random();
        // nextInt with the array length returns 0 to 3, so every entry can be chosen and the index
        // stays in range.
        int index = rand.nextInt(positions.length);
        return (int) (positions[index] * 1000);
    }
}
