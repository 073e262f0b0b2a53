/*
 * Converts drawing coordinates between a fixed origin design space (Constants.WIDTH_ORIGIN by
 * HEIGHT_ORIGIN) and the real surface, and draws bitmaps and frame-by-frame animations onto a
 * SurfaceHolder. The origin's aspect ratio is kept by scaling into a centered area, leaving equal
 * side or top/bottom margins. GetInstance(width, height) must run first because every conversion
 * reads the static size and offsets it sets. Callers pass origin-space coordinates: the GetResize
 * methods map them to the screen, and the GetOrigin methods map screen values such as touch points
 * back. Each animation locks the surface once per frame, redraws the scaled background, draws one
 * step of the image and posts the frame.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;

import kr.pridenor.android.Common.ResourceUtil;

/**
 * A singleton with no per-instance state: every field is static, so all callers share one geometry
 * and the latest sized GetInstance call wins.
 */
public class CanvasUtil
{
    private static CanvasUtil _this = null;
    private static int _width = 0;
    private static int _height = 0;
    /**
     * Width of each left/right margin in screen pixels; stays 0 when the surface is relatively
     * taller than the origin.
     */
    private static int _start_x = 0;
    /**
     * Height of each top/bottom margin in screen pixels; stays 0 when the surface is relatively
     * wider than the origin.
     */
    private static int _start_y = 0;
    /**
     * Surface height divided by width, compared with Constants.RATE_ORIGIN to choose which axis
     * gets margins.
     */
    private static float _rate = 0.0f;

    private CanvasUtil()
    {
    }

    /**
     * Recomputes the shared geometry on every call, not just the first. Float division means a
     * zero width gives infinity or NaN here rather than an exception.
     */
    public static CanvasUtil GetInstance(int width, int height)
    {
        if(_this == null)
        {
            _this = new CanvasUtil();
        }

        _width = width;
        _height = height;
        _rate = (float)_height / (float)_width;

        // Offset that centers the original aspect ratio inside the actual surface
        if(Constants.RATE_ORIGIN == _rate || Constants.RATE_ORIGIN >= _rate)
        {
            // Multiplies before dividing to keep integer precision: for a 1920x1080 surface and a
            // 1280x800 origin, 1080*1280/800 = 1728, so _start_x = (1920-1728)/2 = 96.
            _start_x = (_width - (_height * Constants.WIDTH_ORIGIN / Constants.HEIGHT_ORIGIN)) / 2;
            _start_y = 0;
        }
        else
        {
            // The other offset is cleared, so an earlier call of another screen shape leaves none.
            _start_x = 0;
            // For a 1280x1024 surface and a 1280x800 origin, 1280*800/1280 = 800, so _start_y =
            // (1024-800)/2 = 112.
            _start_y = (_height - (_width * Constants.HEIGHT_ORIGIN / Constants.WIDTH_ORIGIN)) / 2;
        }

        Log.d("CanvasUtil", "width, height = " + _width + "," + _height);
        Log.d("CanvasUtil", "_start_y, _start_x = " + _start_y + "," + _start_x);

        return _this;
    }

    /**
     * Returns null until the sized overload has run, and leaves the geometry unchanged.
     */
    public static CanvasUtil GetInstance()
    {
        return _this;
    }

    /**
     * Takes a length, not a coordinate, so no margin is added; GetResizePoint and GetResizeRect
     * add _start_x themselves.
     */
    public int GetResizeWidth(int width)
    {
        if(Constants.WIDTH_ORIGIN != _width - (_start_x * 2))
        {
            // Scales an origin-space length onto the drawable width (surface width minus both side
            // offsets), rounding to the nearest pixel. The shortcut applies when that width is the
            // origin's.
            return Math.round(((float)(width * (_width - (_start_x * 2)))) / (float)Constants.WIDTH_ORIGIN);
        }
        else
        {
            return width;
        }
    }

    /**
     * Inverse of GetResizeWidth, but it truncates instead of rounding, so a round trip can lose a
     * pixel: with a 1728-pixel drawable width and a 1280 origin, 3 resizes to round(4.05) = 4 and
     * 4 maps back to 5120/1728 = 2. A zero drawable width throws ArithmeticException.
     */
    public int GetOriginWidth(int width)
    {
        if(Constants.WIDTH_ORIGIN != _width - (_start_x * 2))
        {
            return ((width * Constants.WIDTH_ORIGIN) / (_width - (_start_x * 2)));
        }
        else
        {
            return width;
        }
    }

    /**
     * Vertical counterpart of GetResizeWidth, scaling onto the surface height minus both top and
     * bottom margins.
     */
    public int GetResizeHeight(int height)
    {
        if(Constants.HEIGHT_ORIGIN != _height - (_start_y * 2))
        {
            return Math.round(((float)(height * (_height - (_start_y * 2)))) / (float)Constants.HEIGHT_ORIGIN);
        }
        else
        {
            return height;
        }
    }

    /**
     * Truncating inverse of GetResizeHeight, with the same one-pixel loss and zero-divisor
     * behaviour as GetOriginWidth.
     */
    public int GetOriginHeight(int height)
    {
        if(Constants.HEIGHT_ORIGIN != _height - (_start_y * 2))
        {
            return ((height * Constants.HEIGHT_ORIGIN) / (_height - (_start_y * 2)));
        }
        else
        {
            return height;
        }
    }

    /**
     * The shortcut returns the argument itself, not a copy. Otherwise the point is scaled and then
     * shifted by the margins: in the 1920x1080 example, origin (640,400) becomes (864+96, 540) =
     * (960,540).
     */
    public Point GetResizePoint(Point size)
    {
        if(Constants.WIDTH_ORIGIN == _width && Constants.HEIGHT_ORIGIN == _height)
        {
            return size;
        }

        return new Point(GetResizeWidth(size.x) + _start_x, GetResizeHeight(size.y) + _start_y);
    }

    /**
     * Removes the margin before scaling, so points inside a margin come out negative and truncate
     * toward zero: x = 50 gives (50-96)*1280/1728 = -34.
     */
    public Point GetOriginPoint(Point point)
    {
        if(Constants.WIDTH_ORIGIN == _width && Constants.HEIGHT_ORIGIN == _height)
        {
            return point;
        }

        return new Point(GetOriginWidth((point.x - _start_x)), GetOriginHeight((point.y - _start_y)));
    }

    /**
     * Each edge is converted on its own, so the result's width can differ by a rounding pixel from
     * GetResizeWidth applied to the width.
     */
    public Rect GetResizeRect(Rect rectangle)
    {
        if(Constants.WIDTH_ORIGIN == _width && Constants.HEIGHT_ORIGIN == _height)
        {
            return rectangle;
        }

        return new Rect(GetResizeWidth(rectangle.left) + _start_x,
                        GetResizeHeight(rectangle.top) + _start_y,
                        GetResizeWidth(rectangle.right) + _start_x,
                        GetResizeHeight(rectangle.bottom) + _start_y);
    }

    /**
     * Maps each edge back like GetOriginPoint. The shortcut again returns the same Rect object.
     */
    public Rect GetOriginRect(Rect rectangle)
    {
        if(Constants.WIDTH_ORIGIN == _width && Constants.HEIGHT_ORIGIN == _height)
        {
            return rectangle;
        }

        return new Rect(GetOriginWidth((rectangle.left - _start_x)), GetOriginHeight((rectangle.top - _start_y)),
                        GetOriginWidth((rectangle.right - _start_x)), GetOriginHeight((rectangle.bottom - _start_y)));
    }

    /**
     * Draws the bitmap at an origin-space position, cropping whatever falls outside the origin
     * bounds on the source side and clamping it on the destination side; a width or height of 0
     * means the bitmap's own size.
     */
    public void DrawImage(Canvas canvas, Bitmap image, Point start, int width, int height)
    {
        int x = 0;
        int y = 0;
        int x2 = image.getWidth();
        int y2 = image.getHeight();
        int d_width = 0;
        int d_height = 0;
        int x_start = 0;
        int y_start = 0;
        int x_end = 0;
        int y_end = 0;

        // A negative start skips that many source pixels: at start.x = -30 with a 200-pixel-wide
        // image, sampling begins at column 30.
        if(start.x > 0)
            x = 0;
        else
            x = -start.x;

        if(start.y > 0)
            y = 0;
        else
            y = -start.y;

        // Stops sampling at the origin's right edge so that off-area pixels are not squeezed into
        // the visible part.
        if((start.x + x2) > Constants.WIDTH_ORIGIN)
            x2 = Constants.WIDTH_ORIGIN - start.x;

        if(start.y + y2 > Constants.HEIGHT_ORIGIN)
            y2 = Constants.HEIGHT_ORIGIN - start.y;

        d_width = (width == 0) ? image.getWidth() : width;
        d_height = (height == 0) ? image.getHeight() : height;
        x_start = start.x;
        y_start = start.y;
        x_end = start.x + d_width;
        y_end = start.y + d_height;

        // Clamps the destination in origin units before resizing. In the start.x = -30 example,
        // dest spans 0..170, matching the 170 sampled columns.
        if(x_start < 0) x_start = 0;
        if(y_start < 0) y_start = 0;
        if(x_end > Constants.WIDTH_ORIGIN) x_end = Constants.WIDTH_ORIGIN;
        if(y_end > Constants.HEIGHT_ORIGIN) y_end = Constants.HEIGHT_ORIGIN;

        Rect src = new Rect(x, y, x2, y2);
        Rect dest = GetResizeRect(new Rect(x_start, y_start, x_end, y_end));

        canvas.drawBitmap(image, src, dest, null);
    }

    /**
     * Draws one bitmap in a single locked frame. A null source means the whole bitmap, and a null
     * dest reuses the source rectangle as origin coordinates, so bitmap pixels count as origin
     * units. When lockCanvas returns null, nothing is drawn or posted.
     */
    public void DrawImage(SurfaceHolder holder, Bitmap image, Rect source, Rect dest)
    {
        Canvas canvas = holder.lockCanvas();

        if(canvas != null)
        {
            if(source == null)
            {
                source = new Rect(0, 0, image.getWidth(), image.getHeight());
            }

            if(dest == null)
            {
                dest = new Rect(source.left, source.top, source.right, source.bottom);
            }

            dest = GetResizeRect(dest);
            canvas.drawBitmap(image, source, dest, null);

            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Runs synchronously on the caller's thread, one frame per GetMovePath point, so count frames
     * end at end and start itself is never drawn. Each frame samples the background's top-left
     * origin-sized region.
     */
    public void MoveImage(SurfaceHolder holder, Bitmap background, Bitmap image, Point start, Point end, int count)
    {
        Point[] move_path = GetMovePath(start, end, count);
        Rect bgimg_src = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
        Rect bgimg_dest = GetResizeRect(bgimg_src);

        for(int i = 0; i < move_path.length; i++)
        {
            Canvas canvas = holder.lockCanvas();

            if(canvas != null)
            {
                canvas.drawBitmap(background, bgimg_src, bgimg_dest, null);
                DrawImage(canvas, image, move_path[i], 0, 0);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Grows the image from its centre to full size. For a 200x100 image at (10,10) with count 4,
     * hpos is (110,60); the first frame is at (85,47) with size 50x26, and the last is at (10,10)
     * with size 200x100.
     */
    public void PopupImage(SurfaceHolder holder, Bitmap background, Bitmap image, Point pos, int count)
    {
        Point hpos = new Point(pos.x + image.getWidth()/2, pos.y + image.getHeight()/2);
        Point[] move_path = GetMovePath(hpos, pos, count);
        Rect bgimg_src = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
        Rect bgimg_dest = GetResizeRect(bgimg_src);

        int w = 0, h = 0;

        for(int i = 0; i < move_path.length; i++)
        {
            Canvas canvas = holder.lockCanvas();

            if(canvas != null)
            {
                canvas.drawBitmap(background, bgimg_src, bgimg_dest, null);

                // The size is twice the distance from the centre, so the top-left corner and the
                // size shrink and grow together around hpos.
                w = (hpos.x - move_path[i].x) * 2;
                h = (hpos.y - move_path[i].y) * 2;

                Rect dest = GetResizeRect(new Rect(move_path[i].x, move_path[i].y,
                                                   move_path[i].x + w,
                                                   move_path[i].y + h));

                canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), dest, null);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Reveals the image top-down by cropping source and dest equally, so it is never stretched.
     * With height 100 and count 3, y_rate is 33 and the frames show 33 and 66 rows, then a final
     * frame shows all 100 to cover the integer remainder. A count of 1 draws only that final
     * frame, and 0 throws ArithmeticException.
     */
    public void SpreadDown(SurfaceHolder holder, Bitmap background, Bitmap image, Point pos, int count)
    {
        Rect source = null;
        Rect dest = null;

        int y_rate = image.getHeight() / count;
        Rect bgimg_src = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
        Rect bgimg_dest = GetResizeRect(bgimg_src);

        Log.d("CanvasUtil", "target w, h = " + image.getWidth() + "," + image.getHeight());

        for(int i = 1; i < count; i++)
        {
            Canvas canvas = holder.lockCanvas();

            if(canvas != null)
            {
                canvas.drawBitmap(background, bgimg_src, bgimg_dest, null);
                source = new Rect(0, 0, image.getWidth(), y_rate * i);
                dest = GetResizeRect(new Rect(pos.x, pos.y, pos.x + image.getWidth(), pos.y + (y_rate * i)));
                canvas.drawBitmap(image, source, dest, null);
                holder.unlockCanvasAndPost(canvas);
            }
        }

        Canvas canvas = holder.lockCanvas();

        if(canvas != null)
        {
            canvas.drawBitmap(background, bgimg_src, bgimg_dest, null);
            source = new Rect(0, 0, image.getWidth(), image.getHeight());
            dest = GetResizeRect(new Rect(pos.x, pos.y, pos.x + image.getWidth(), pos.y + image.getHeight()));
            canvas.drawBitmap(image, source, dest, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * The reverse of SpreadDown: the visible top portion shrinks (height 100, count 3 shows 67 and
     * then 34 rows), and the final frame draws only the background, which removes the image.
     */
    public void RollingUp(SurfaceHolder holder, Bitmap background, Bitmap image, Point pos, int count)
    {
        Rect source = null;
        Rect dest = null;

        int y_rate = image.getHeight() / count;
        Rect bgimg_src = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
        Rect bgimg_dest = GetResizeRect(bgimg_src);

        Log.d("CanvasUtil", "target w, h = " + image.getWidth() + "," + image.getHeight());

        for(int i = 1; i < count; i++)
        {
            Canvas canvas = holder.lockCanvas();

            if(canvas != null)
            {
                canvas.drawBitmap(background, bgimg_src, bgimg_dest, null);
                source = new Rect(0, 0, image.getWidth(), image.getHeight() - (y_rate * i));
                dest = GetResizeRect(
                    new Rect(pos.x, pos.y,
                             pos.x + image.getWidth(),
                             pos.y + (image.getHeight() - (y_rate * i)))
                );
                canvas.drawBitmap(image, source, dest, null);
                holder.unlockCanvasAndPost(canvas);
            }
        }

        Canvas canvas = holder.lockCanvas();

        if(canvas != null)
        {
            canvas.drawBitmap(background, bgimg_src, bgimg_dest, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Loop frames start fully transparent and stay below full opacity; the final frame draws with
     * a null Paint, so it ends opaque.
     */
    public void FadeIn(SurfaceHolder holder, Bitmap background, Bitmap image, Point pos, int count)
    {
        Paint p = new Paint();
        Rect source = null;
        Rect dest = null;
        Rect bgimg_src = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
        Rect bgimg_dest = GetResizeRect(bgimg_src);
        // Integer step, e.g. count 10 gives 25 and alphas 0 to 225. A count above 255 makes it 0,
        // so every loop frame is invisible, and 0 throws ArithmeticException.
        int d = 255 / count;

        source = new Rect(0, 0, image.getWidth(), image.getHeight());
        dest = GetResizeRect(new Rect(pos.x, pos.y, pos.x + image.getWidth(), pos.y + image.getHeight()));

        for(int i = 0; i < count; i++)
        {
            Canvas canvas = holder.lockCanvas();

            if(canvas != null)
            {
                canvas.drawBitmap(background, bgimg_src, bgimg_dest, null);
                p.setAlpha(d * i);
                canvas.drawBitmap(image, source, dest, p);
                holder.unlockCanvasAndPost(canvas);
            }
        }

        Canvas canvas = holder.lockCanvas();

        if(canvas != null)
        {
            canvas.drawBitmap(background, bgimg_src, bgimg_dest, null);
            canvas.drawBitmap(image, source, dest, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Draws onto a canvas the caller has locked. Positions and offsets are raw canvas pixels, not
     * passed through GetResize. Labels are drawn only when Constants.LANGUAGE is 0; index 0 shows
     * text alone, and 1 to 5 add an orbit bitmap under two-line labels.
     */
    public void DrawAirCommandSelect(Context context, Canvas canvas, Point pos, int selIndex)
    {
        ResourceUtil resUtil = ResourceUtil.GetInstance();
        Bitmap orbit = null;
        Bitmap icon = null;

        // The typeface is loaded from assets again on every call.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "SamsungIF_Rg.ttf");
        Paint textPaint = new Paint();

        if(Constants.LANGUAGE == 0)
        {
            switch(selIndex)
            {
            case 0:
                textPaint.setTextSize(42f);
                textPaint.setTypeface(font);
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                canvas.drawText("Air", pos.x + 270, pos.y + 275, textPaint);
                canvas.drawText("Command", pos.x + 200, pos.y + 322, textPaint);
                break;

            case 1:
                orbit = resUtil.GetAssetBitmap(context, "air_com_01.png");
                canvas.drawBitmap(orbit, pos.x, pos.y, null);

                textPaint.setTextSize(42f);
                textPaint.setTypeface(font);
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                canvas.drawText("Action", pos.x + 237, pos.y + 275, textPaint);
                canvas.drawText("Memo", pos.x + 242, pos.y + 322, textPaint);
                break;

            case 2:
                orbit = resUtil.GetAssetBitmap(context, "air_com_02.png");
                canvas.drawBitmap(orbit, pos.x, pos.y, null);

                textPaint.setTextSize(42f);
                textPaint.setTypeface(font);
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                canvas.drawText("Scrap", pos.x + 240, pos.y + 275, textPaint);
                canvas.drawText("book", pos.x + 245, pos.y + 322, textPaint);
                break;

            case 3:
                orbit = resUtil.GetAssetBitmap(context, "air_com_03.png");
                canvas.drawBitmap(orbit, pos.x, pos.y, null);

                textPaint.setTextSize(42f);
                textPaint.setTypeface(font);
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                canvas.drawText("Screen", pos.x + 225, pos.y + 275, textPaint);
                canvas.drawText("Write", pos.x + 240, pos.y + 322, textPaint);
                break;

            case 4:
                orbit = resUtil.GetAssetBitmap(context, "air_com_04.png");
                // This item has a single-line label, drawn larger and on one baseline between the
                // two rows the other items use.
                textPaint.setTextSize(46f);
                canvas.drawBitmap(orbit, pos.x, pos.y, null);

                textPaint.setTypeface(font);
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                canvas.drawText("S Finder", pos.x + 220, pos.y + 312, textPaint);
                break;

            case 5:
                orbit = resUtil.GetAssetBitmap(context, "air_com_05.png");
                canvas.drawBitmap(orbit, pos.x, pos.y, null);

                textPaint.setTextSize(42f);
                textPaint.setTypeface(font);
                textPaint.setAntiAlias(true);
                textPaint.setColor(Color.WHITE);
                canvas.drawText("Pen", pos.x + 255, pos.y + 275, textPaint);
                canvas.drawText("Window", pos.x + 225, pos.y + 322, textPaint);
                break;
            }
        }

        // Drawn last, over the orbit and the text, for every positive index, including indexes
        // above 5 and languages other than 0.
        if(selIndex > 0)
        {
            icon = resUtil.GetAssetBitmap(context, "air_com_icon.png");
            canvas.drawBitmap(icon, pos.x, pos.y, null);
        }

        // Releases the orbit bitmap after drawing; the next call requests it again.
        if(orbit != null)
        {
            orbit.recycle();
            orbit = null;
        }
    }

    /**
     * Splits start-to-end into count equal float steps, leaving out start and including the final
     * step, with each coordinate truncated toward zero. From (0,0) to (10,0) with count 4, the
     * step is 2.5 and x runs 2, 5, 7, 10. Count 0 gives an empty array, so the callers draw no
     * frames; a negative count throws NegativeArraySizeException.
     */
    public Point[] GetMovePath(Point start, Point end, int count)
    {
        Point[] move_path = new Point[count];

        int x_wid = end.x - start.x;
        int y_wid = end.y - start.y;
        float move_x = (float)x_wid / (float)count;
        float move_y = (float)y_wid / (float)count;

        for(int i = 0; i < count; i++)
        {
            // (i + 1) makes the last point start + count*step, which reaches end up to float
            // rounding before truncation.
            move_path[i] =
                new Point(
                    (int)(start.x + ((i + 1) * move_x)),
                    (int)(start.y + ((i + 1) * move_y))
                );
        }

        return move_path;
    }
}
