/*
 * Supplies game time as fractional seconds counted from a shifted epoch, plus a whole-day index
 * derived from it.
 */
package game;

import com.badlogic.gdx.utils.TimeUtils;

public class GameClock extends AppHelper {
	public double currentTime() {
		long currentTime = TimeUtils.millis();
		long milliSeconds = currentTime / 1000L;
		// seconds since 2001-01-01 UTC, shifted back by eight days
		long daysSince1970 = milliSeconds - 978307200L;
		daysSince1970 -= 691200L;
		// The millisecond remainder keeps sub-second precision in the result.
		double milliSecondsPart = currentTime - milliSeconds * 1000;
		double currentTimePart = daysSince1970 + 0.001 * milliSecondsPart;

		return currentTimePart;
	}

	public int currentDay() {
		// 86400 seconds per day, truncated toward zero.
		return (int)(currentTime() / 86400);
	}
}
