/*
 * Holds one moving box of wind: newWind gives it a random size, place, depth, direction, strength
 * and lifetime, and move slides it horizontally while counting down its life. The fields are
 * package-private, so the engine's code and tests can read and set them directly. As in Snow,
 * setMaxX and setMaxY must follow surface changes, or the next placement uses the old size.
 */
package kr.dalvanix.WallPaperBeautiful2;

/**
 * An invisible box of wind on a surface of maxX by maxY. A new wind is dead until newWind() places
 * it; each move() carries it along its sign, and it dies once it leaves the surface or its time is
 * up. Flakes of its depth inside the box are pushed by sign * strength.
 */
public class Wind {

	private static final int MIN_LIFE = 25;
	private static final int MAX_LIFE = 100;

	float xco;
	float yco;
	float width;
	float height;
	int depth;
	int sign;
	float strength;
	int life;
	boolean alive;
	private int maxX;
	private int maxY;

	public Wind(int maxX, int maxY) {
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public void setMaxX(int maxX) {
		this.maxX = maxX;
	}

	public void setMaxY(int maxY) {
		this.maxY = maxY;
	}

	/** Places a box of random size, depth, direction and strength within the surface. */
	public void newWind() {
		// Each side is 10% to 50% of the surface, so on a 480-wide surface the width lands between
		// 48 and 240.
		width = maxX * (0.1f + (float) Math.random() * 0.4f);
		height = maxY * (0.1f + (float) Math.random() * 0.4f);
		// The corner is drawn from [0, maxX - width), so a new box always starts wholly on the
		// surface.
		xco = (float) Math.random() * (maxX - width);
		yco = (float) Math.random() * (maxY - height);
		depth = 1 + (int) (Math.random() * Snow.DEPTHS);
		sign = Math.random() < 0.5 ? -1 : 1;
		strength = 1 + (float) Math.random() * 2;
		// Math.random() is below 1, so the lifetime runs from 25 to 99 moves; a draw of 0.5 gives
		// 25 + 37 = 62.
		life = MIN_LIFE + (int) (Math.random() * (MAX_LIFE - MIN_LIFE));
		alive = true;
	}

	public void move() {
		if (!alive) return;
		// Only x changes; yco and height stay fixed for the wind's whole life. With strength 3 and
		// a life of 25, the box travels 75 pixels at most.
		xco += sign * strength;
		life--;
		// The box dies only once it is wholly off the surface: its right edge is left of 0, or its
		// left edge is right of maxX.
		if (life <= 0 || xco + width < 0 || xco > maxX) alive = false;
	}

	public float getXco() {
		return xco;
	}

	public float getYco() {
		return yco;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int getDepth() {
		return depth;
	}

	public int getSign() {
		return sign;
	}

	public float getStrength() {
		return strength;
	}

	public boolean isAlive() {
		return alive;
	}
}
