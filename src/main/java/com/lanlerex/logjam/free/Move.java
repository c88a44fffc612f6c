/*
 * Records one brick move as a brick type plus from and to Locations, and converts it to and from
 * JSON with keys "type", "from" and "to".
 */
package com.lanlerex.logjam.free;

import org.json.JSONException;
import org.json.JSONObject;

public class Move {

	private BrickType brickType;
	private Location fromLocation;
	private Location toLocation;

	public Move(BrickType brickType, Location fromLocation, Location toLocation) {
		this.brickType = brickType;
		this.fromLocation = fromLocation;
		this.toLocation = toLocation;
	}

	public Move(JSONObject json) throws JSONException {
		// The stored name must match a BrickType constant exactly, or valueOf throws
		// IllegalArgumentException. toJsonObject writes name(), so its output reads back.
		brickType = BrickType.valueOf(json.getString("type"));
		fromLocation = new Location((JSONObject) json.get("from"));
		toLocation = new Location((JSONObject) json.get("to"));
	}

	public BrickType getBrickType() {
		return brickType;
	}

	public Location getFromLocation() {
		return fromLocation;
	}

	public Location getToLocation() {
		return toLocation;
	}

	public JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type", brickType.name());
		json.put("from", fromLocation.toJsonObject());
		json.put("to", toLocation.toJsonObject());
		return json;
	}

	@Override
	public String toString() {
		// The positions come from Location's toString.
		return brickType.toString() + " from " + fromLocation + " to " + toLocation;
	}
}
