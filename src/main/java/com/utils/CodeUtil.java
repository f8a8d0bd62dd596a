/*
 * Keeps one shared captcha: createBitmap picks four random characters, stores them as the current
 * code and draws them with colored noise lines on a white 200×70 bitmap, and getCode returns that
 * code for checking input. Each createBitmap call replaces the stored code, so the image shown and
 * the code checked must come from the same call; before any call getCode returns "".
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap()生成新的随机验证码图片，getCode()返回该验证码
 */
public class CodeUtil {
    /**
     * 54 allowed characters: digits 2–9 and letters without i, l or o in either case.
     */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ";
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int LINE_COUNT = 4;

    private static CodeUtil instance;

    private final Random random = new Random();
    private String code = "";

    private CodeUtil() {
    }

    public static synchronized CodeUtil getInstance() {
        if (instance == null)
            instance = new CodeUtil();
        return instance;
    }

    /**
     * 生成新的验证码并画成图片
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++)
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // step = 200 / 5 = 40, so character i starts at 20 + 40·i plus up to 19 px of jitter; the
        // last one starts by x = 159.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            float x = step / 2f + step * i + random.nextInt(step / 2);
            // Baseline falls between 45.5 and 61.5 in the 70 px bitmap, with 42 px text.
            float y = HEIGHT * 0.65f + random.nextInt(HEIGHT / 4);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次生成的验证码
     */
    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Channels stay below 160, so every color is darker than the white background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
