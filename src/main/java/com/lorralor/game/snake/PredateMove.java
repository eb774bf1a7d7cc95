/*
 * Steers a predator toward a prey each time Decide is called. It finds the bearing to the prey and
 * turns the predator by one step, clockwise or anticlockwise.
 */
package com.lorralor.game.snake;

class PredateMove {
	private SnakeHead2 predator;
	private SnakeHead2 prey;

	public PredateMove(SnakeHead2 pPredator, SnakeHead2 pPrey) {
		predator = pPredator;
		prey = pPrey;
	}

	public void Decide() {
		double angle = predator.getAngle(); // 掠食者当前的角度
		// 猎物与掠食者之间的角度
		double angleTemp = 0;
		if (predator.getPX() == prey.getPX()) {
			// Screen y grows downward, so prey above the predator lies at +PI/2.
			if (predator.getPY() > prey.getPY())
				angleTemp = Math.PI / 2;
			else
				angleTemp = -Math.PI / 2;
		} else {
			angleTemp = -Math.atan((prey.getPY() - predator.getPY())
					/ (prey.getPX() - predator.getPX()));
			if (prey.getPX() < predator.getPX())
				angleTemp = Math.PI + angleTemp;
		}
		// The sign of the sine picks the shorter turn. A zero result, with headings equal or
		// opposite, causes no turn at all.
		if (Math.sin(angle - angleTemp) > 0.0)
			predator.Clockwise();
		else if (Math.sin(angle - angleTemp) < 0.0)
			predator.Anticlockwise();
	}
}
