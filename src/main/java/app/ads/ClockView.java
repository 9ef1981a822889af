/*
 * Draws an analog clock. configure() stores the centre, paint, hand colours and time, picks a face
 * bitmap from AppController.sessionCount and, unless size is -1, scales it to a square of that
 * size. onDraw() paints that face centred on the stored point, then draws the hour and minute
 * hands and, optionally, a second hand from the stored calendar. configure() must run before the
 * view draws: onDraw skips everything while paint is null, and otherwise it uses the scaled
 * bitmap, radius and colour array that configure sets.
 */
package app.ads;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.dranora.clocks.R;
import com.dranora.clocks.classes.AppController;

import java.util.Calendar;
import java.util.Date;

public class ClockView extends View {
    /**
     * Centre of the face in view pixels; hands and hub discs are drawn from this point.
     */
    public float centerX;
    public float centerY;
    /**
     * Half the scaled face size; it sets both the face's offset and the length of each hand.
     */
    public int radius;
    public Paint paint;
    public boolean showSeconds;
    /**
     * onDraw reads the time from here, and no code here advances it, so the hands show the time
     * given to configure until configure runs again.
     */
    public final Calendar calendar = Calendar.getInstance();
    public Bitmap scaledBitmap;
    /**
     * The decoded, full-size face; only scaledBitmap, its resized copy, is drawn.
     */
    public Bitmap sourceBitmap;
    /**
     * Index 0 colours the hour hand, 1 the minute hand and 2 the second hand, so three entries are
     * needed when showSeconds is true and two otherwise.
     */
    public int[] handColors;

    public ClockView(Context context) {
        super(context);
    }

    public void configure(
            float centerX,
            float centerY,
            int size,
            Date date,
            Paint paint,
            int[] hands,
            boolean showSeconds
    ) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.paint = paint;
        this.handColors = hands;
        this.showSeconds = showSeconds;
        calendar.setTime(date);

        Log.e("SelectedImage", String.valueOf(AppController.sessionCount));

        // sessionCount values 0 through 19 select faces c1 through c20. Any other value leaves
        // sourceBitmap as an earlier call set it, or null on the first call.
        if (AppController.sessionCount == 0) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c1);
        } else if (AppController.sessionCount == 1) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c2);
        } else if (AppController.sessionCount == 2) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c3);
        } else if (AppController.sessionCount == 3) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c4);
        } else if (AppController.sessionCount == 4) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c5);
        } else if (AppController.sessionCount == 5) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c6);
        } else if (AppController.sessionCount == 6) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c7);
        } else if (AppController.sessionCount == 7) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c8);
        } else if (AppController.sessionCount == 8) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c9);
        } else if (AppController.sessionCount == 9) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c10);
        } else if (AppController.sessionCount == 10) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c11);
        } else if (AppController.sessionCount == 11) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c12);
        } else if (AppController.sessionCount == 12) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c13);
        } else if (AppController.sessionCount == 13) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c14);
        } else if (AppController.sessionCount == 14) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c15);
        } else if (AppController.sessionCount == 15) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c16);
        } else if (AppController.sessionCount == 16) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c17);
        } else if (AppController.sessionCount == 17) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c18);
        } else if (AppController.sessionCount == 18) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c19);
        } else if (AppController.sessionCount == 19) {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.c20);
        }

        // A size of -1 skips scaling and keeps scaledBitmap and radius from any earlier call; for
        // example, size 400 gives a 400x400 face and a radius of 200.
        if (size != -1) {
            // The false argument turns off bilinear filtering, so the resize samples pixels
            // directly.
            this.scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, size, size, false);
            this.radius = size / 2;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint != null) {
            // Drawing from the centre minus the radius places the face's middle on (centerX,
            // centerY).
            canvas.drawBitmap(scaledBitmap, centerX - radius, centerY - radius, null);

            float second = calendar.get(Calendar.SECOND);
            // Minutes are whole numbers, so the minute hand moves in one-minute steps and the hour
            // hand moves in steps of 1/60 hour.
            float minutes = calendar.get(Calendar.MINUTE);
            // Fractional hour for the hour hand
            float hours = calendar.get(Calendar.HOUR_OF_DAY) + minutes / 60f;

            paint.setColor(handColors[0]);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(6);

            // Angles start at 3 o'clock and, because screen y grows downward, run clockwise;
            // subtracting 90 moves zero to 12 o'clock. At 15:30, hours is 15.5, giving 465 - 90 =
            // 375 degrees, the same as 15 degrees past 3 o'clock, which is halfway to 4. Values
            // from HOUR_OF_DAY above 12 therefore need no modulo. The hand is half the radius
            // long.
            canvas.drawLine(
                    centerX, centerY,
                    (float) (centerX + (radius * 0.5f) * cos(toRadians(hours / 12f * 360f - 90f))),
                    (float) (centerY + (radius * 0.5f) * sin(toRadians(hours / 12f * 360f - 90f))),
                    paint
            );

            // The hub disc, 12 px around the centre, is drawn in the hour colour with whatever
            // style the paint has, so it is filled once the seconds branch has set FILL on this
            // shared paint.
            canvas.drawOval(
                    new RectF(centerX - 12, centerY - 12,
                            centerX + 12, centerY + 12),
                    paint);

            canvas.save();

            paint.setColor(handColors[1]);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(5);

            // The minute hand reaches 0.6 of the radius; for example, 45 minutes gives 270 - 90 =
            // 180 degrees, pointing to 9 o'clock.
            canvas.drawLine(
                    centerX, centerY,
                    (float) (centerX + (radius * 0.6f) * cos(toRadians(minutes / 60f * 360f - 90f))),
                    (float) (centerY + (radius * 0.6f) * sin(toRadians(minutes / 60f * 360f - 90f))),
                    paint
            );

            canvas.drawOval(
                    new RectF(centerX - 10, centerY - 10,
                            centerX + 10, centerY + 10),
                    paint);

            canvas.save();

            if (showSeconds) {
                paint.setColor(handColors[2]);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(3.8f);

                // The line starts 0.2 of the radius behind the centre, by subtracting the same
                // direction vector, and ends 0.7 of the radius in front, so the second hand has a
                // short tail.
                canvas.drawLine(
                        (float) (centerX - (radius * 0.2f) * cos(toRadians(second / 60f * 360f - 90f))),
                        (float) (centerY - (radius * 0.2f) * sin(toRadians(second / 60f * 360f - 90f))),
                        (float) (centerX + (radius * 0.7f) * cos(toRadians(second / 60f * 360f - 90f))),
                        (float) (centerY + (radius * 0.7f) * sin(toRadians(second / 60f * 360f - 90f))),
                        paint
                );

                // The style change persists on the shared paint into later draws.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawOval(
                        new RectF(centerX - 8, centerY - 8,
                                centerX + 8, centerY + 8),
                        paint);
                canvas.save();
            }
            canvas.clipRect(centerX - radius, centerY - radius,
                    centerX + radius, radius);

            canvas.restore();
        }
    }
}
