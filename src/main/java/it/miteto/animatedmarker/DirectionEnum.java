/*
 * Maps the angle between the device heading and the car's angle to one of four moves, each
 * carrying a fixed code.
 */
package it.miteto.animatedmarker;

import app.navigation2.AngleUtils;

public enum DirectionEnum
{
	GO_FRONT (0),
	GO_BACK (3),
	LEFT (2),
	RIGHT (1);

	private final int direction;

	DirectionEnum (int direction)
	{
		this.direction = direction;
	}

	public int getDirection ()
	{
		return direction;
	}

	public static DirectionEnum calculateDirection (float deviceAngle, float carAngle)
	{
		float diffAngle = AngleUtils.angleDifference(deviceAngle, carAngle);
		// The difference is split into sectors around 0: 315 to 45 is front, 45 to 135 is right,
		// 135 to 225 is back, and the rest is left; for example, 100 gives RIGHT.
		if (diffAngle >= 315 || diffAngle <= 45)
			return GO_FRONT;
		else if (diffAngle > 45 && diffAngle <= 135)
			return RIGHT;
		else if (diffAngle > 135 && diffAngle <= 225)
			return GO_BACK;
		else
			return LEFT;
	}
}
