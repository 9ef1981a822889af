/*
 * Runs a live wallpaper engine that redraws a clock face on the main looper once a second while
 * the wallpaper is visible. onSurfaceChanged must come first: it stores the holder and the size
 * that each tick reads. It also flags the size change so the next frame rescales the face.
 * Becoming visible starts the tick. Becoming hidden, losing the surface or destroying the engine
 * cancels it.
 */
package com.dranora.clocks.services;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Date;

import app.ads.ClockView;

/**
 * Live wallpaper showing the face chosen in AppController.sessionCount with the current time,
 * drawn through ClockView once a second while visible.
 */
public class ClockWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call returns a new engine with its own handler, tick and hand colours.
        return new ClockEngine();
    }

    public class ClockEngine extends Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ClockView clockView = new ClockView(ClockWallpaperService.this);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] handColors = {Color.BLACK, Color.BLUE, Color.RED};
        /**
         * The tick draws a frame and then reposts itself after 1000 ms. Only removeCallbacks ends
         * this chain, so every start path removes it first.
         */
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                // lockCanvas may return null. That frame is then skipped, but the next tick is
                // still scheduled.
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    draw(canvas, new Date());
                    holder.unlockCanvasAndPost(canvas);
                }
                handler.postDelayed(this, 1000);
            }
        };
        private SurfaceHolder holder;
        private int width;
        private int height;
        /**
         * Stays true from a surface change until the next draw consumes it.
         */
        private boolean sizeChanged;

        // Draws one frame for the given time: the face centred on the surface and its hands.
        public void draw(Canvas canvas, Date time) {
            canvas.drawColor(Color.WHITE);
            // ClockView rescales the face only for a size other than -1, so only after a change.
            clockView.configure(width / 2f, height / 2f, sizeChanged ? Math.min(width, height) : -1,
                    time, paint, handColors, true);
            // Later frames pass -1 and keep the current scale. For a 1080x1920 surface the first
            // frame gets centre 540,960 and size 1080, and the frames after it get -1.
            sizeChanged = false;
            clockView.onDraw(canvas);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            this.width = width;
            this.height = height;
            sizeChanged = true;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Removing first keeps a repeated visible=true from starting a second chain.
            handler.removeCallbacks(tick);
            if (visible) {
                // Runs at once, so a frame is drawn the moment the wallpaper shows.
                tick.run();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Cancelled before the surface goes, so the tick stops locking a holder whose surface
            // is gone.
            handler.removeCallbacks(tick);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(tick);
            super.onDestroy();
        }
    }
}
