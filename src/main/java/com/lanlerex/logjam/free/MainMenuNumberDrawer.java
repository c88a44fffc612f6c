/*
 * Draws a non-negative integer with the menu digit sprites, left to right from x at the given
 * scale. It returns the x just past the last digit so callers can chain a slash and a second
 * number.
 */
package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class MainMenuNumberDrawer {

	public int draw(SpriteBatcher batcher, int x, int y, int number,
                    double scale) {
		// Digits are collected least significant first, e.g. 305 gives [5, 0, 3], then drawn in
		// reverse. Zero is added explicitly because the loop yields nothing for it, and a negative
		// number draws nothing.
		List<Integer> numbers = new ArrayList<Integer>();
		if (number == 0)
			numbers.add(0);
		while (number > 0) {
			int digit = number % 10;
			numbers.add(digit);
			number = number / 10;
		}
		for (int z = numbers.size() - 1; z >= 0; z--) {
			int digit = numbers.get(z);
			TextureRegion digitRegion = null;
			switch (digit) {
			case 0:
				digitRegion = MainMenuAssets.text0;
				break;
			case 1:
				digitRegion = MainMenuAssets.text1;
				break;
			case 2:
				digitRegion = MainMenuAssets.text2;
				break;
			case 3:
				digitRegion = MainMenuAssets.text3;
				break;
			case 4:
				digitRegion = MainMenuAssets.text4;
				break;
			case 5:
				digitRegion = MainMenuAssets.text5;
				break;
			case 6:
				digitRegion = MainMenuAssets.text6;
				break;
			case 7:
				digitRegion = MainMenuAssets.text7;
				break;
			case 8:
				digitRegion = MainMenuAssets.text8;
				break;
			case 9:
				digitRegion = MainMenuAssets.text9;
				break;
			}
			batcher.drawSprite(x, y, (int) (digitRegion.width * scale),
					(int) (digitRegion.height * scale), digitRegion);
			// Scaled widths are truncated, e.g. width 20 at 0.65 advances 13, with no gap between
			// digits.
			x += (int) (digitRegion.width * scale);
		}

		return x;
	}

	public int drawSlash(SpriteBatcher batcher, int x, int y, double scale) {
		batcher.drawSprite(x, y, (int) (MainMenuAssets.textSlash.width * scale),
				(int) (MainMenuAssets.textSlash.height * scale),
				MainMenuAssets.textSlash);
		// Adds a 2-unit gap, scaled along with the slash width.
		return x + (int) ((MainMenuAssets.textSlash.width + 2) * scale);
	}
}
