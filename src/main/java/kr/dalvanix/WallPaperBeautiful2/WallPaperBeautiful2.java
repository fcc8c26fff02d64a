/*
 * Live wallpaper that draws a scaled background image with falling sprites and dots, which winds
 * push sideways. The service supplies the resources, a Handler and two display flags. Each
 * SnowEngine owns 500 Snow and 100 Wind objects, whose bounds are set in onSurfaceChanged. Each
 * drawFrame revives up to four dead flakes and renews or moves every wind. It passes a signed
 * strength to flakes inside a same-depth wind, moves all flakes, draws, and reposts itself after
 * 40 ms while visible. The preferences "BASIC" and "BASIC2" decide whether flakes are drawn and
 * which sprite slots appear.
 */
package kr.dalvanix.WallPaperBeautiful2;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.alrotec.catyearning.R;

public class WallPaperBeautiful2 extends WallpaperService {

	/**
	 * Name of the private preference file that each engine reads and listens to.
	 */
	public static final String SHARED_PREFS_NAME="cube2settings";
	/**
	 * Set in onCreate; the engine's bitmap field initialisers decode from it, which works because
	 * engines are created after the service's onCreate has run.
	 */
	private Resources mRes;
	/**
	 * Written by the engine's preference listener and read in drawSnow. With bMode false only the
	 * background is drawn, and with bMode2 false sprite slots 1, 3, 5, 6 and 8 are skipped.
	 */
	Boolean bMode = true;
	Boolean bMode2 = true;
	/**
	 * Bound to the looper of the thread that constructs the service, so every posted frame runs on
	 * that thread.
	 */
	private final Handler mHandler = new Handler();
	
	@Override
	public void onCreate() {
		super.onCreate();
		mRes = getResources();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new SnowEngine();
	}

	//최초에 화면이 그려지거나, 설정이 바뀌거나, 드로우등을 담당
	class SnowEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener{

		private final Runnable mDrawSnow = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		private float mOffset;  
		/**
		 * A value of -1 means no drag is in progress; only ACTION_MOVE stores real coordinates.
		 */
		private float mTouchX = -1;  
		private float mTouchY = -1;  
		private long mStartTime;  
		private float mCenterX;  
		private float mCenterY;  

		
		//----------------------
		//멤버변수 추가
		//----------------------
		float m_xOffset;
		float m_yOffset;
		float m_xStep;
		float m_yStep;
		int m_xPixels;
		int m_yPixels;
		
		private boolean running;

		private Snow[] flakes;   	//나타날 눈의 배열
		/**
		 * Each frame posts the next one after this delay, so 40 ms caps drawing at about 25 frames
		 * per second.
		 */
		private int delay=40;		//화면 리프레시 간격(ms)
		private int numberOfFlakes=500;	//눈의 개수
		private Wind[] winds; 		// 눈을 피하게 만드는 바람 배열
		/**
		 * Stays zero until init sets it to 100. initWind sizes the winds array from it, so the
		 * count must be set before that call.
		 */
		private int numberOfWinds=0;	//바람 개수

		private int nsbug;				//디버깅용 프레임 카운터

		/**
		 * Bitmaps are decoded once per engine as fields, before the constructor body runs.
		 */
		private Bitmap mBG = BitmapFactory.decodeResource(mRes, R.drawable.bg);

		private Bitmap m_AType1 = BitmapFactory.decodeResource(mRes, R.drawable.f1);
		private Bitmap m_AType2 = BitmapFactory.decodeResource(mRes, R.drawable.f2);

		private Bitmap m_AType3 = BitmapFactory.decodeResource(mRes, R.drawable.f3);
		private Bitmap m_AType4 = BitmapFactory.decodeResource(mRes, R.drawable.f4);
		
		private Bitmap m_BType1 = BitmapFactory.decodeResource(mRes, R.drawable.sf1);
		private Bitmap m_BType2 = BitmapFactory.decodeResource(mRes, R.drawable.sf2);

		private Bitmap m_BType3 = BitmapFactory.decodeResource(mRes, R.drawable.sf3);
		private Bitmap m_BType4 = BitmapFactory.decodeResource(mRes, R.drawable.sf4);

		/**
		 * The C set decodes the same drawables as the B set.
		 */
		private Bitmap m_CType1 = BitmapFactory.decodeResource(mRes, R.drawable.sf1);
		private Bitmap m_CType2 = BitmapFactory.decodeResource(mRes, R.drawable.sf2);

		private Bitmap m_CType3 = BitmapFactory.decodeResource(mRes, R.drawable.sf3);
		private Bitmap m_CType4 = BitmapFactory.decodeResource(mRes, R.drawable.sf4);

		private Paint backGroundPaint;
		private Paint snowPaint;
		private Paint textPaint;
		private boolean mVisible;
		private SharedPreferences mPrefs;
		
		//생성자 새로운 눈 좌표 값 부여
		SnowEngine() {
			backGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			backGroundPaint.setColor(Color.BLACK);

			snowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			snowPaint.setColor(Color.WHITE);
			textPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setColor(Color.WHITE);

			// Registering only reports later changes, so the listener is called once with a null
			// key to load the initial flags. init then builds the arrays used by every later
			// callback.
			mPrefs = WallPaperBeautiful2.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(mPrefs, null);
			init();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// Without this, onTouchEvent would not be delivered to the engine.
			setTouchEventsEnabled(true);

		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			// Unregistering stops the preference file from calling back into a dead engine, and
			// removing the callback ends the frame loop.
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			mHandler.removeCallbacks(mDrawSnow);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			// Becoming visible restarts the loop, because drawFrame reposts itself while mVisible
			// is true; hiding cancels the pending frame.
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawSnow);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mCenterX = width/2.0f;
			mCenterY = height/2.0f;

			// The arrays already exist because the constructor ran init; this replaces the initial
			// 400x400 bounds with the real surface size.
			for (int i=0;i<getNumberOfFlakes();i++)
				{
					//눈의 생성범위를 배경화면의 크기에 맞춤
					flakes[i].setMaxX(width);
					flakes[i].setMaxY(height);
				}
			for (int j=0;j<getNumberOfWinds();j++)          
			{
				winds[j].setMaxX(width);
				winds[j].setMaxY(height);
			}

			
			// Redraws at once, so the new size shows without waiting for the next scheduled frame.
			drawFrame();


		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			// The pending frame is cancelled, and mVisible is cleared so that drawFrame stops
			// reposting itself.
			mHandler.removeCallbacks(mDrawSnow);
		}

		@Override
		public void onOffsetsChanged(
                float xOffset, float yOffset,
                float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset)
		{
			// Of these stored values, drawSnow reads only m_xOffset; the redraw shows them without
			// waiting for the timer.
			mOffset = xOffset;
			m_xOffset = xOffset;
			m_yOffset = yOffset;
			m_xStep = xOffsetStep;
			m_yStep = yOffsetStep;
			m_xPixels = xPixelOffset;
			m_yPixels = yPixelOffset;
			drawFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {

			// Only drag moves keep coordinates; down, up and every other action reset them to -1.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {

				mTouchX = event.getX();
				mTouchY = event.getY();
			} else {
				mTouchX = -1;
				mTouchY = -1;
			}

			Log.i("test", "event" + event.getAction());

			super.onTouchEvent(event);
		}

		//눈그리고 갱신

		void drawFrame(){
			
			nsbug++;

			// Revived flakes exist before the wind pass, so they can be pushed in the same frame
			// they appear.
			makeFlakes(); //죽은 눈을 새로 생성

			//새로운 바람을 만듬
			makeWind();

			dodgeFlakes();  			//바람 범위 안의 눈을 바람 방향으로 밀어냄

			//다음에 그릴 눈의 좌표를 부여
			moveSnowFlakes();

			// draw the background 
			Canvas c = null;

			
			SurfaceHolder holder = getSurfaceHolder();

			try {
				// lockCanvas can return null, for example before a surface exists. The simulation
				// has still advanced, and the next frame is still scheduled.
				c = holder.lockCanvas();
				if (c != null) {
					//배경과 눈을 그려줌
					drawSnow(c);
				}
			} finally {
				if (c != null) holder.unlockCanvasAndPost(c);
			}



			// drawFrame is also called from the visibility, offset and surface callbacks. Clearing
			// first keeps at most one pending post, so extra calls don't stack up extra frames.
			mHandler.removeCallbacks(mDrawSnow);

			
			if (mVisible) {
				mHandler.postDelayed(mDrawSnow, delay);									//delay 간격으로 다시 그려줌
			}
		}

		public void init() {

			// create a new thing for the background.
			
			{
				SurfaceHolder holder = getSurfaceHolder();
				Canvas c = null;


				//캔버스 함수는 눈이 아닌 배경 이미지를 생성한다.
				/*
				 *  캔버스(canvas)
				 *  
				 *  안드로이드에서 기본적으로 사용하는 2D 그래픽 엔진
				 *  
				 *  비트맵 이미지(Bitmap) - 画像
				 *  캔버스에 비트맵을 그려서 화면에 렌더링한다.
				 *  색 정보를 가진 픽셀들(Pixel) Alpha, Red, Green, Blue가 한 픽셀에 표현.
				 */
				try {
					c = holder.lockCanvas();
					if (c != null) {
						drawSnow(c);											//c 배경 그려주고 
					}
				} finally {
					if (c != null) holder.unlockCanvasAndPost(c);
				}

			}

			// Counts are set before initWind and initSnow because both size their arrays through
			// the getters.
			numberOfFlakes = 500;
			numberOfWinds=100;
			initWind();
			initSnow();
			running = true;

		}


		private void initSnow() {
			flakes = new Snow[getNumberOfFlakes()];									//눈의 개수만큼 배열 객체 생성
			for (int i=0;i<getNumberOfFlakes();i++) {
				// 400x400 is only a starting bound until onSurfaceChanged supplies the real width
				// and height.
				flakes[i]= new Snow(400,400);				//object 생성 눈(객체) 하나씩
			}
		}

		private void initWind() {
			winds= new Wind[getNumberOfWinds()];
			for (int i=0;i<getNumberOfWinds();i++) {
				winds[i]= new Wind(400,400);				//object 생성
			}
		}

		public void setRunning(boolean b) {
			running=b;
		}


		private int getNumberOfFlakes() {
			return numberOfFlakes;
		}

		private int getNumberOfWinds() {
			return numberOfWinds;
		}



		void drawSnow(Canvas c) {
			
			// Fills the whole canvas with black before the background image is drawn.
			c.drawRect(0, 0, c.getWidth(), c.getHeight(), backGroundPaint);			//원하는대로 설정된 백그라운드를 화면에 맞게 그려주는 직사각형

		    int bgOffset = ((int)((mBG.getWidth()  * m_xOffset) - (c.getWidth()  * m_xOffset))) * -1;
			
			// The background is rescaled to the canvas size on every call, so it always fills the
			// surface.
			Bitmap b = Bitmap.createScaledBitmap(mBG, c.getWidth(), c.getHeight(), false);
			
			c.drawBitmap(b, 0, 0, null);

			
			//BASIC Basic
			if(bMode){

				for (int i=0;i<getNumberOfFlakes();i++) {

					
					if(flakes[i].isAlive()){
						
						// The index modulo 12 picks the look. For example, flake 25 gives 1 and
						// draws m_BType1 only when bMode2 is true, while flake 23 gives 11 and
						// falls through to a circle.
						if(i % 12 == 0 ){
							c.drawBitmap(m_BType1, flakes[i].getXco(),flakes[i].getYco(),null);
						}
						else if(i % 12 == 1 ){
							if(bMode2){
								c.drawBitmap(m_BType1, flakes[i].getXco(),flakes[i].getYco(),null);
							}
						}
						else if(i % 12 == 2 ){
							c.drawBitmap(m_BType2, flakes[i].getXco(),flakes[i].getYco(),null);
						}
						else if(i % 12 == 3 ){
							if(bMode2){
								c.drawBitmap(m_BType3, flakes[i].getXco(),flakes[i].getYco(),null);
							}
						}
						else if(i % 12 == 4 ){
							c.drawBitmap(m_CType1, flakes[i].getXco(),flakes[i].getYco(),null);
						}
						else if(i % 12 == 5 ){
							if(bMode2){
								c.drawBitmap(m_CType2, flakes[i].getXco(),flakes[i].getYco(),null);
							}
						}
						else if(i % 12 == 6 ){
							if(bMode2){
								c.drawBitmap(m_AType1, flakes[i].getXco(),flakes[i].getYco(),null);
							}
						}
						else if(i % 12 == 7 ){
							c.drawBitmap(m_AType2, flakes[i].getXco(),flakes[i].getYco(),null);
						}
						else if(i % 12 == 8 ){
							if(bMode2){
								c.drawBitmap(m_AType3, flakes[i].getXco(),flakes[i].getYco(),null);
							}
						}
						else if(i % 12 == 9 ){
							c.drawBitmap(m_AType4, flakes[i].getXco(),flakes[i].getYco(),null);
						}
						else {
							// Residues 10 and 11 draw a white circle whose radius comes from
							// getSize.
							c.drawCircle(flakes[i].getXco(),flakes[i].getYco(),flakes[i].getSize(),snowPaint);
						} 
					}

				}
			}
			
			

		}



		private void moveSnowFlakes() {										//눈의 x,y 좌표 갱신하는 부분

			for (int i=0;i<getNumberOfFlakes();i++) {
				flakes[i].move();		//눈의 좌표 변경
			}

		}

		private void makeWind() {

			for (int i=0;i<getNumberOfWinds();i++) {
				// In one pass, each dead wind is replaced and each live one is moved.
				if (!winds[i].isAlive()) {
					winds[i].newWind();
				} else {
					winds[i].move();			//바람의 좌표 변경
				}
			}

		}

		private void dodgeFlakes() {

			// Every wind is checked against every flake, which is 100 x 500 = 50,000 tests per
			// frame. A flake is inside a wind only if it lies strictly inside the rectangle, so
			// one exactly on an edge is not pushed.
			for (int i=0; i<getNumberOfWinds();i++) {

				Wind w=winds[i];

				for (int j=0;j<getNumberOfFlakes();j++) {
					if (flakes[j].getDepth()==w.getDepth())
					{
						if (flakes[j].isAlive()&&w.isAlive())
						{
							if (
									(w.getXco()<flakes[j].getXco())
									&&(w.getXco()+w.getWidth()>flakes[j].getXco()) //눈이 바람 영역 안에 있을 때 해당됨.
									&&(w.getYco()<flakes[j].getYco())
									&&(w.getYco()+w.getHeight()>flakes[j].getYco()))
							{
								// The sign picks the direction and the strength gives the amount
								// passed to dodge.
								flakes[j].dodge(w.getSign()*w.getStrength());		//눈을 바람이 부는 방향으로 이동.
							}
						}
					}
				}

			}
		}

		
		//죽은 눈을 한 프레임에 최대 4개까지 새로 생성
		private void makeFlakes() {

			// Each of the four passes scans from index 0 and revives the first flake reported
			// dead, then stops that pass.
			for (int k=0; k<4;k++)
			{
				for (int i=0; i<getNumberOfFlakes();i++)

				{

					if (!flakes[i].isAlive()) {	//false일때 새로 생성해줌.

						flakes[i].newFlake();
					
						break;							//하나 생성 후 빠져나감.
					}
				}
			}
		}


		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {
			sharedPreferences.getString("cube2_shape", "cube");

			// A missing key reads as true. The key argument is ignored, so any change rereads both
			// flags, which is what lets the null-key call from the constructor work.
			bMode = sharedPreferences.getBoolean("BASIC", true);
			bMode2 = sharedPreferences.getBoolean("BASIC2", true);
			
		}
	}
}
