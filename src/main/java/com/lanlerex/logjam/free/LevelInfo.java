/*
 * Pairs a level file name with its least move count, both fixed at construction.
 */
package com.lanlerex.logjam.free;

public class LevelInfo {

	private String filename;
	private int leastMoves;

	public LevelInfo(String filename, int leastMoves) {
		this.filename = filename;
		this.leastMoves = leastMoves;
	}

	public String getFilename() {
		return filename;
	}

	public int getLeastMoves() {
		return leastMoves;
	}
}
