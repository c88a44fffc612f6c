/*
 * Draws a non-negative integer left to right from x with the game digit sprites in Assets, at the
 * given scale. Unlike the menu drawer, it returns nothing.
 */
package com.lanlerex.logjam.free;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class NumberDrawer {

	public void draw(SpriteBatcher batcher, int x, int y, int number,
			double scale) {
		// Digits are split least significant first and drawn from the end of the list, e.g. 17
		// gives [7, 1] and draws 1 then 7.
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
				digitRegion = Assets.text0;
				break;
			case 1:
				digitRegion = Assets.text1;
				break;
			case 2:
				digitRegion = Assets.text2;
				break;
			case 3:
				digitRegion = Assets.text3;
				break;
			case 4:
				digitRegion = Assets.text4;
				break;
			case 5:
				digitRegion = Assets.text5;
				break;
			case 6:
				digitRegion = Assets.text6;
				break;
			case 7:
				digitRegion = Assets.text7;
				break;
			case 8:
				digitRegion = Assets.text8;
				break;
			case 9:
				digitRegion = Assets.text9;
				break;
			}
			batcher.drawSprite(x, y, (int) (digitRegion.width * scale),
					(int) (digitRegion.height * scale), digitRegion);
			// Each digit advances by its width plus 2, scaled and truncated, e.g. width 30 at 0.5
			// advances 16.
			x += (int) ((digitRegion.width + 2) * scale);
		}
	}

}
