/*
 * Holds one puzzle layout (board size, starting bricks and a recorded move list) and converts it
 * to and from JSON with keys "boardSize", "bricks" and "moves". The JSON constructor reads the
 * size before the bricks because each Brick is built with it.
 */
package com.lanlerex.logjam.free;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Level {

	private final List<Brick> bricks;
	private List<Move> moves = new ArrayList<Move>();
	private int boardSize = 6;

	public Level(List<Brick> bricks) {
		this.bricks = bricks;
	}

	public Level(JSONObject json) throws JSONException {
		// Optional key; when it is absent the size stays 6.
		if (json.has("boardSize"))
			boardSize = json.getInt("boardSize");

		JSONArray jbricks = json.getJSONArray("bricks");
		bricks = new ArrayList<Brick>();
		for (int x = 0; x < jbricks.length(); x++) {
			JSONObject jbrick = (JSONObject) jbricks.get(x);
			bricks.add(new Brick(jbrick, boardSize));
		}

		JSONArray jMoves = json.getJSONArray("moves");
		moves = new ArrayList<Move>();
		for (int x = 0; x < jMoves.length(); x++) {
			JSONObject jMove = (JSONObject) jMoves.get(x);
			moves.add(new Move(jMove));
		}
	}

	public int getBoardSize() {
		return boardSize;
	}

	/**
	 * Each call builds new Brick objects from type, bottom row and left column, so changing a
	 * returned brick leaves this level's list untouched.
	 */
	public List<Brick> getBricks() {
		List<Brick> result = new ArrayList<Brick>();
		for (Brick brick : bricks) {
			result.add(new Brick(brick.getBrickType(), brick.getBottomRow(),
					brick.getLeftColumn(), boardSize));
		}
		return result;
	}

	public List<Move> getMoves() {
		return moves;
	}


	public JSONObject toJsonObject() throws JSONException {
		JSONArray jarray = new JSONArray();
		for (Brick brick : bricks) {
			jarray.put(brick.toJsonObject());
		}
		JSONObject jobject = new JSONObject();
		jobject.put("bricks", jarray);
		JSONArray jmoves = new JSONArray();
		for (Move move : moves) {
			jmoves.put(move.toJsonObject());
		}
		jobject.put("moves", jmoves);
		jobject.put("boardSize", boardSize);
		return jobject;
	}
}
