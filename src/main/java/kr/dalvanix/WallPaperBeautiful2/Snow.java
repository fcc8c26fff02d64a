/*
 * Holds one flake's position, size, speed and depth: newFlake brings it back to life and move
 * advances it. The fields are package-private, so tests set them directly. Call setMaxX and
 * setMaxY when the surface size changes, or flakes are placed and killed against the old bounds.
 */
package kr.dalvanix.WallPaperBeautiful2;

/**
 * One snowflake on a surface of maxX by maxY. A new flake is dead until newFlake() brings it to life
 * at the top; it falls by its speed each move() and dies once it leaves the surface.
 */
public class Snow {

	/** Flakes and winds have a depth from 1 to DEPTHS; a wind pushes only flakes of its own depth. */
	static final int DEPTHS = 3;

	float xco;
	float yco;
	float size;
	float speed;
	int depth;
	boolean alive;
	private int maxX;
	private int maxY;

	public Snow(int maxX, int maxY) {
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public void setMaxX(int maxX) {
		this.maxX = maxX;
	}

	public void setMaxY(int maxY) {
		this.maxY = maxY;
	}

	/** Revives the flake at a random place at the top; deeper flakes are bigger and fall faster. */
	public void newFlake() {
		// Math.random() is below 1, so depth is 1, 2 or 3; a draw of 0.7 gives 1 + (int) 2.1 = 3.
		depth = 1 + (int) (Math.random() * DEPTHS);
		// Size lies in [depth, depth + 2) and speed in [depth, depth + 1), so a depth-2 flake is 2
		// to 4 big and falls 2 to 3 per move.
		size = depth + (float) Math.random() * 2;
		speed = depth + (float) Math.random();
		xco = (float) Math.random() * maxX;
		yco = 0;
		alive = true;
	}

	public void move() {
		if (!alive) return;
		yco += speed;
		// A flake pushed off the side by dodge dies only here, on its next move; a flake lying
		// exactly on an edge (yco == maxY) still lives.
		if (yco > maxY || xco < 0 || xco > maxX) alive = false;
	}

	/** Pushes the flake sideways by d. */
	public void dodge(float d) {
		xco += d;
	}

	public float getXco() {
		return xco;
	}

	public float getYco() {
		return yco;
	}

	public float getSize() {
		return size;
	}

	public int getDepth() {
		return depth;
	}

	public boolean isAlive() {
		return alive;
	}
}
