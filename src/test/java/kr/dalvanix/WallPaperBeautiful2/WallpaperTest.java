/*
 * Tests SnowEngine directly under Robolectric with native graphics, so bitmaps hold real pixels.
 * Each test builds the service, takes its engine, and reaches private members (flakes, winds,
 * nsbug, makeFlakes, dodgeFlakes) by reflection. Frames are counted by reading nsbug before and
 * after running the looper. What a frame draws is counted by Recorder, a Canvas that records each
 * bitmap and circle and then draws it.
 */
package kr.dalvanix.WallPaperBeautiful2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The live wallpaper and its settings, and the rules its frames rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/** Counts what a frame draws: every bitmap, in order, and the circles. */
	static class Recorder extends Canvas {
		/**
		 * Bitmaps are kept by reference, so a test can compare them as objects and also by pixels
		 * with sameAs.
		 */
		final List<Bitmap> bitmaps = new ArrayList<>();
		int circles;

		Recorder(Bitmap target) {
			super(target);
		}

		/**
		 * Only this drawBitmap overload is recorded; a bitmap drawn through another overload, such
		 * as one with a Rect or Matrix, would not be counted.
		 */
		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			super.drawBitmap(bitmap, left, top, paint);
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			circles++;
			super.drawCircle(cx, cy, radius, paint);
		}
	}

	/**
	 * Each call creates a new service, so every test gets a fresh engine with its own flakes and
	 * winds.
	 */
	private static WallPaperBeautiful2.SnowEngine engine() {
		WallPaperBeautiful2 service = Robolectric.buildService(WallPaperBeautiful2.class).create().get();
		return (WallPaperBeautiful2.SnowEngine) service.onCreateEngine();
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	private static void call(Object owner, String name) throws Exception {
		// Invokes only no-argument methods declared on the class itself; an exception they throw
		// arrives wrapped in InvocationTargetException.
		Method method = owner.getClass().getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(owner);
	}

	private static int frames(WallPaperBeautiful2.SnowEngine engine) throws Exception {
		return WallpaperTest.<Integer>field(engine, "nsbug");
	}

	private static int alive(Snow[] flakes) {
		int alive = 0;
		for (Snow flake : flakes) if (flake.isAlive()) alive++;
		return alive;
	}

	/** Brings every flake to life on a surface of the canvas's size and draws one frame. */
	private static Recorder drawAllFlakes(WallPaperBeautiful2.SnowEngine engine) throws Exception {
		Bitmap target = Bitmap.createBitmap(96, 160, Bitmap.Config.ARGB_8888);
		// Bounds are set before newFlake because newFlake places x within maxX. Reviving every
		// flake makes the sprite and circle counts depend only on how many flakes there are.
		for (Snow flake : WallpaperTest.<Snow[]>field(engine, "flakes")) {
			flake.setMaxX(96);
			flake.setMaxY(160);
			flake.newFlake();
		}
		Recorder canvas = new Recorder(target);
		// drawSnow is called directly, with no surface and no frame timer involved.
		engine.drawSnow(canvas);
		return canvas;
	}

	@Test
	public void visibleEngineDrawsEvery40msUntilHiddenOrDestroyed() throws Exception {
		WallPaperBeautiful2.SnowEngine engine = engine();
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		int start = frames(engine);

		// idleFor moves the simulated clock 400 ms and runs everything that falls due; the 10
		// frames asserted next mean one frame every 40 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

		assertEquals(10, frames(engine) - start);
		Snow[] flakes = field(engine, "flakes");
		// At most four flakes come alive per frame, so live flakes cannot outnumber 4 times the
		// frames counted; after 10 frames that is at most 40.
		assertTrue(alive(flakes) > 0 && alive(flakes) <= 4 * frames(engine));
		assertTrue(flakes[0].isAlive() && flakes[0].getYco() > 0);

		engine.onVisibilityChanged(false);
		start = frames(engine);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// Once hidden, no frame runs, so the counter stays put over the same 400 ms.
		assertEquals(start, frames(engine));

		// The engine is made visible again before onDestroy, to show that destroying stops a
		// running timer by itself.
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		start = frames(engine);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(start, frames(engine));
	}

	@Test
	public void offsetsAreKeptAndTouchTracksOnlyADrag() throws Exception {
		WallPaperBeautiful2.SnowEngine engine = engine();
		int start = frames(engine);

		// The arguments are xOffset, yOffset, xOffsetStep, yOffsetStep, xPixels and yPixels. Each
		// is kept as given, and exactly one frame is drawn at once.
		engine.onOffsetsChanged(0.5f, 0.25f, 0.25f, 0.5f, -240, -10);

		assertEquals(0.5f, engine.m_xOffset, 0);
		assertEquals(0.25f, engine.m_yOffset, 0);
		assertEquals(0.25f, engine.m_xStep, 0);
		assertEquals(0.5f, engine.m_yStep, 0);
		assertEquals(-240, engine.m_xPixels);
		assertEquals(-10, engine.m_yPixels);
		assertEquals(start + 1, frames(engine));

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 12, 34, 0));
		assertEquals(12f, WallpaperTest.<Float>field(engine, "mTouchX"), 0);
		assertEquals(34f, WallpaperTest.<Float>field(engine, "mTouchY"), 0);
		// A MOVE event stores its coordinates, and an UP event resets both to -1.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 34, 0));
		assertEquals(-1f, WallpaperTest.<Float>field(engine, "mTouchX"), 0);
		assertEquals(-1f, WallpaperTest.<Float>field(engine, "mTouchY"), 0);
	}

	@Test
	public void settingsSwitchesReachARunningEngine() throws Exception {
		WallPaperBeautiful2.SnowEngine engine = engine();
		SettingsTabActivity tabs = Robolectric.setupActivity(SettingsTabActivity.class);
		Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("TabTitle")).getContentAsIntent();
		// The settings activity is built from the tab's own content intent, as the tab would start
		// it.
		CubeWallpaper2Settings settings = Robolectric.buildActivity(CubeWallpaper2Settings.class, tab).setup().get();
		CheckBoxPreference basic = (CheckBoxPreference) settings.findPreference("BASIC");
		CheckBoxPreference basic2 = (CheckBoxPreference) settings.findPreference("BASIC2");
		assertTrue(basic.isChecked() && basic2.isChecked());

		// Position 1 of the list is BASIC2, as the later read of BASIC2 confirms. The click
		// toggles it off and stores false in the SHARED_PREFS_NAME file.
		shadowOf(settings.getListView()).performItemClick(1);
		// Drains the main looper so callbacks queued by the write run before the next frame is
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();

		// Counting dropped sprites: slots 1, 3, 5 and 6 occur 42 times each and slot 8 occurs 41
		// times, so 4 × 42 + 41 = 209. The extra bitmap is the background.
		assertFalse(settings.getSharedPreferences(WallPaperBeautiful2.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean("BASIC2", true));
		// slots 1, 3, 5, 6 and 8 of every 12 are left out: 209 of the 418 sprites
		assertEquals(1 + 209, drawAllFlakes(engine).bitmaps.size());

		// Position 0 is BASIC. With both switches now off, a frame draws the background and
		// nothing else.
		shadowOf(settings.getListView()).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();

		Recorder frame = drawAllFlakes(engine);
		assertEquals(1, frame.bitmaps.size());
		assertEquals(0, frame.circles);
	}

	@Test
	public void frameDrawsStretchedBackgroundAndFlakesBySlot() throws Exception {
		Recorder frame = drawAllFlakes(engine());

		// The first bitmap drawn is the background, already sized to the 96 by 160 canvas.
		Bitmap background = frame.bitmaps.get(0);
		assertEquals(96, background.getWidth());
		assertEquals(160, background.getHeight());
		// 500 flakes: slots 0 to 9 are sprites, 10 and 11 circles
		assertEquals(1 + 418, frame.bitmaps.size());
		// Taking flake i's slot as i % 12, 500 = 41 × 12 + 8, so slots 0 to 7 occur 42 times and 8
		// to 11 occur 41 times. That gives 8 × 42 + 2 × 41 = 418 sprites and 2 × 41 = 82 circles.
		assertEquals(82, frame.circles);
		// Flakes 1 and 2 draw equal bitmaps, while flake 3's bitmap has different pixels from
		// flake 1's.
		assertEquals(frame.bitmaps.get(1), frame.bitmaps.get(2));
		assertFalse(frame.bitmaps.get(1).sameAs(frame.bitmaps.get(3)));

		Bitmap shown = Bitmap.createBitmap(96, 160, Bitmap.Config.ARGB_8888);
		engine().drawSnow(new Canvas(shown));
		// New flakes start at y 0, so the bottom-left pixel (0, 159) shows the background, which
		// must be rgb(16, 32, 80).
		assertEquals(Color.rgb(16, 32, 80), shown.getPixel(0, 159));
	}

	@Test
	public void deadFlakesComeBackAtMostFourAFrame() throws Exception {
		WallPaperBeautiful2.SnowEngine engine = engine();
		Snow[] flakes = field(engine, "flakes");
		// A new engine's flakes all start dead until makeFlakes runs.
		assertEquals(0, alive(flakes));

		call(engine, "makeFlakes");
		// One call revives exactly four, flakes 0 to 3, as the later checks show.
		assertEquals(4, alive(flakes));

		// Flake 1 is put below its bottom and flake 2 pushed left of 0; both die only when move()
		// runs, not in dodge.
		flakes[1].yco = 400;
		flakes[1].move();
		flakes[2].dodge(-1000);
		flakes[2].move();
		assertFalse(flakes[1].isAlive() || flakes[2].isAlive());

		call(engine, "makeFlakes");
		// Dead flakes are revived lowest index first, four per call: flakes 1, 2, 4 and 5 join 0
		// and 3, making 6. A revived flake restarts at y 0.
		assertEquals(6, alive(flakes));
		assertTrue(flakes[1].isAlive() && flakes[2].isAlive() && flakes[4].isAlive() && flakes[5].isAlive());
		assertEquals(0, flakes[1].getYco(), 0);
	}

	@Test
	public void windPushesOnlyLiveFlakesOfItsDepthStrictlyInsideIt() throws Exception {
		WallPaperBeautiful2.SnowEngine engine = engine();
		Snow[] flakes = field(engine, "flakes");
		Wind wind = WallpaperTest.<Wind[]>field(engine, "winds")[0];
		// The box covers x 100 to 200 and y 100 to 200 at depth 2, and pushes by sign × strength =
		// -3.
		wind.alive = true;
		wind.xco = 100;
		wind.yco = 100;
		wind.width = 100;
		wind.height = 100;
		wind.depth = 2;
		wind.sign = -1;
		wind.strength = 3;
		// Each row is x, y and depth. Flake 0 is inside at depth 2, and flake 1 has the wrong
		// depth. Flakes 2 and 3 sit on the box's left edge and bottom edge, so they are not
		// strictly inside. Flake 4 matches but is dead.
		float[][] flakeAt = { { 150, 150, 2 }, { 150, 150, 1 }, { 100, 150, 2 }, { 150, 200, 2 }, { 150, 150, 2 } };
		for (int i = 0; i < flakeAt.length; i++) {
			flakes[i].alive = i != 4;
			flakes[i].xco = flakeAt[i][0];
			flakes[i].yco = flakeAt[i][1];
			flakes[i].depth = (int) flakeAt[i][2];
		}

		call(engine, "dodgeFlakes");

		// Only flake 0 moves, from 150 to 150 - 3 = 147.
		assertEquals(147, flakes[0].getXco(), 0);
		for (int i = 1; i < flakeAt.length; i++) assertEquals(flakeAt[i][0], flakes[i].getXco(), 0);
	}
}
