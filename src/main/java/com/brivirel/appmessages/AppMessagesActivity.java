/*
 * Shows one campaign message passed in the launching intent, either as a non-cancelable text
 * dialog or as an image with a close button, and reports the user's choice through ResultCallback.
 * onCreate reads the extras, looks up layouts and view ids by name at run time, and finishes early
 * whenever an extra, resource or bitmap it needs is missing. For image messages, updateImageLayout
 * runs once in onCreate and again on every configuration change. It sizes the image view and
 * rotates the image matrix from the current display rotation and a remembered image rotation, and
 * moves the close button to a matching corner. openLinkAndFinish and cancelAndFinish are the two
 * exits; the listeners built in onCreate each receive this activity.
 */
package com.brivirel.appmessages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

public class AppMessagesActivity extends BaseActivity
{
    /**
     * Parcelable read from the intent and handed back unchanged in the result bundle of
     * openLinkAndFinish.
     */
    private CampainHolder holder;
    private CampainMessage message;

    private Display display;
    private int closeId;
    private int imageId;
    private int imageLayoutId;
    private ImageView imageView;
    /**
     * -1 means not yet chosen. The first updateImageLayout call fixes it to a Surface rotation
     * constant, and later calls reuse it while the display is turned the other way.
     */
    private int imageRotation = -1;
    /**
     * Pixel size of the shown bitmap, doubled on large screens so that it matches the 2x scale
     * added to the matrix.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Set in onCreate when the shorter side of the real display is at least 1200 px.
     */
    private boolean isLargeScreen = false; // картинка растягивается вдвое
    /**
     * Reused on every layout update; each branch calls setRotate, which resets it before preScale
     * is added.
     */
    private Matrix imageMatrix = new Matrix();
    private ImageView closeView;
    private RelativeLayout.LayoutParams closeLayoutParams;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // The extra defaults to false, so an intent without it shows the status bar.
        if (intent.getBooleanExtra("is_full_screen", false))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // The real size includes areas taken by on-screen buttons. The swap below makes x the
        // shorter side: 1920x1200 becomes 1200x1920, and 1200 >= 1200 marks a large screen.
        Point screenSize = getRealDisplaySize(display);
        // x - меньшая сторона экрана
        if (screenSize.x >= screenSize.y)
            screenSize = new Point(screenSize.y, screenSize.x);
        if (screenSize.x >= 1200)
            isLargeScreen = true;
        // With no extras there is nothing to show. The else branch assumes both parcelables are
        // present and reads message without a null check.
        if (intent.getExtras() == null)
        {
            finish();
        }
        else
        {
            holder = intent.getParcelableExtra("CampainHolder");
            message = intent.getParcelableExtra("CampainMessage");
            String packageName = getPackageName();
            Resources resources = getResources();
            String activityLayoutName = "__appmessages_activity_";
            if (!message.isImage)
            {
                activityLayoutName += "text";
            }
            else
            {
                // Locks the screen to the sensor variant of its current orientation. It may still
                // flip 180 degrees, which updateImageLayout handles through the display rotation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                activityLayoutName += "image";
                // The ids are found by name in the host package; getIdentifier returns 0 when a
                // name does not exist, which is why 0 is tested next.
                imageId = resources.getIdentifier("appmessages_image", "id", packageName);
                imageLayoutId = resources.getIdentifier("appmessages_image_layout", "id", packageName);
                closeId = resources.getIdentifier("appmessages_close", "id", packageName);
                if (imageId == 0 || closeId == 0)
                {
                    finish();
                    return;
                }
            }
            // The name is either __appmessages_activity_text or __appmessages_activity_image,
            // depending on the branch above.
            int activityLayoutId = resources.getIdentifier(activityLayoutName, "layout", packageName);
            if (activityLayoutId == 0)
            {
                finish();
                return;
            }
            setContentView(activityLayoutId);
            if (!message.isImage)
            {
                AlertDialog.Builder dialogBuilder;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    dialogBuilder = new AlertDialog.Builder(this);
                else
                    dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(message.title);
                dialogBuilder.setMessage(message.text);
                dialogBuilder.setCancelable(false);
                // The positive button is added only for non-empty text, while the negative button
                // is always added. positiveButtonText must be non-null here.
                if (message.positiveButtonText.length() != 0)
                    dialogBuilder.setPositiveButton(message.positiveButtonText, new PositiveButtonListener(this));
                dialogBuilder.setNegativeButton(message.negativeButtonText, new NegativeButtonListener(this));
                // The dialog cannot be cancelled by touching outside it, and back is ignored by
                // onBackPressed, so keys are routed to this listener.
                dialogBuilder.setOnKeyListener(new KeyListener(this));
                dialogBuilder.create().show();
            }
            else
            {
                imageView = (ImageView) findViewById(imageId);
                closeView = (ImageView) findViewById(closeId);
                closeLayoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
                // Tapping the image is wired only when a non-empty url exists; the close button is
                // always active.
                if (message.url != null && message.url.length() != 0)
                    imageView.setOnTouchListener(new ImageTouchListener(this));
                closeView.setOnClickListener(new CloseClickListener(this));
                // получение картинки
                Bitmap bitmap;
                // isPortrait selects which of the two cached images is shown and which branch
                // updateImageLayout takes.
                if (message.isPortrait)
                    bitmap = BitmapCache.getInstance().getBitmap(message.portraitImage.path);
                else
                    bitmap = BitmapCache.getInstance().getBitmap(message.landscapeImage.path);
                if (bitmap == null)
                {
                    finish();
                    return;
                }
                Bitmap roundedBitmap;
                // Rounding allocates a second full-size ARGB_8888 bitmap. The source is recycled
                // only after that succeeds; if it fails, including out of memory, the unrounded
                // source is shown instead.
                try
                {
                    roundedBitmap = roundCorners(bitmap);
                    bitmap.recycle();
                }
                catch(OutOfMemoryError error)
                {
                    roundedBitmap = bitmap;
                }
                catch(Exception error)
                {
                    roundedBitmap = bitmap;
                }
                imageView.setImageBitmap(roundedBitmap);
                imageWidth = roundedBitmap.getWidth();
                imageHeight = roundedBitmap.getHeight();
                // Only the stored size is doubled. The bitmap itself is scaled by the matrix
                // preScale in updateImageLayout.
                if (isLargeScreen)
                {
                    imageWidth *= 2;
                    imageHeight *= 2;
                }
                updateImageLayout();
            }
        }
    }

    // открывает ссылку сообщения, сообщает результат и закрывает экран
    final void openLinkAndFinish()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.url));
        // A failure to start the viewer is swallowed, so the result is still sent and the screen
        // still closes.
        try
        {
            startActivity(intent);
        }
        catch (Exception e)
        {
        }
        Message messageSend = new Message();
        // The result carries code 3 and both parcelables in its data bundle.
        messageSend.what = 3;
        Bundle bundle = messageSend.getData();
        bundle.putParcelable("CampainHolder", holder);
        bundle.putParcelable("CampainMessage", message);
        ResultCallback.sendResult(Activity.RESULT_OK, messageSend);
        finish();
    }

    // сообщает об отмене и закрывает экран
    final void cancelAndFinish()
    {
        // A cancel result carries no message object.
        ResultCallback.sendResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * Left empty so the back key does nothing; the screen closes only through the two exit
     * methods.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Text messages have no image views, so only image messages are laid out again.
        if (message.isImage)
            updateImageLayout();
    }
    
    // получения размера дисплея с учетом скрытых кнопок
    @SuppressLint("NewApi")
    @SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
    private Point getRealDisplaySize(Display display)
    {
        Point size = new Point();
        // Three paths by API level. Levels 13 to 16 call the hidden raw size methods by
        // reflection, and a failure there is rethrown and aborts onCreate. Level 17 and above uses
        // getRealSize. Older levels use getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            try
            {
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                size.x = (Integer) getRawWidth.invoke(display);
                size.y = (Integer) getRawHeight.invoke(display);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            display.getRealSize(size);
        else
        {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    private int dpToPx(int dp)
    {
        // Uses the physical horizontal dpi rather than the logical density. For example, with xdpi
        // 320, 320 / 160 * 3 = 6 px.
        return Math.round((getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT) * dp);
    }

    private Bitmap roundCorners(Bitmap inbitmap)
    {
        // The clamped shader paints the source pixels only inside the rounded rectangle, so the
        // corners of the new bitmap stay transparent.
        BitmapShader shader = new BitmapShader(inbitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0.0f, 0.0f, inbitmap.getWidth(), inbitmap.getHeight());
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap outbitmap = Bitmap.createBitmap(inbitmap.getWidth(), inbitmap.getHeight(), config);
        Canvas canvas = new Canvas(outbitmap);
        // радиус 3dp
        int radius = dpToPx(3);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return outbitmap;
    }

    private void updateImageLayout()
    {
        int displayRotation = display.getRotation();
        // A portrait image is laid out at its own size while the display is at 0 or 180. At 90 or
        // 270 the view's width and height are swapped, and the remembered rotation is kept,
        // defaulting to 0 when the screen first opens turned.
        if (message.isPortrait)
        {
            if (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180)
            {
                imageRotation = displayRotation;
                imageView.getLayoutParams().width = imageWidth;
                imageView.getLayoutParams().height = imageHeight;
            }
            else
            {
                if (imageRotation == -1)
                    imageRotation = Surface.ROTATION_0;
                imageView.getLayoutParams().width = imageHeight;
                imageView.getLayoutParams().height = imageWidth;
            }
            if (imageRotation == Surface.ROTATION_0)
            {
                if (displayRotation == Surface.ROTATION_90)
                {
                    // Example for a 600x1000 image in a 1000x600 view: rotating -90 about (300,
                    // 300) maps (x, y) to (y, 600 - x). So (0, 0) goes to (0, 600) and (600, 1000)
                    // to (1000, 0), which exactly fills the view.
                    imageMatrix.setRotate(-90.0f, imageWidth / 2, imageWidth / 2);
                    alignCloseTopLeft();
                }
                else if (displayRotation == Surface.ROTATION_270)
                {
                    // Rotating 90 about (500, 500) maps (x, y) to (1000 - y, x) for the same
                    // 600x1000 image, again filling the 1000x600 view.
                    imageMatrix.setRotate(90.0f, imageHeight / 2, imageHeight / 2);
                    alignCloseBottomRight();
                }
                else
                {
                    imageMatrix.setRotate(0.0f);
                    alignCloseTopRight();
                }
            }
            else if (imageRotation == Surface.ROTATION_180)
            {
                if (displayRotation == Surface.ROTATION_90)
                {
                    imageMatrix.setRotate(90.0f, imageHeight / 2, imageHeight / 2);
                    alignCloseBottomRight();
                }
                else if (displayRotation == Surface.ROTATION_270)
                {
                    imageMatrix.setRotate(-90.0f, imageWidth / 2, imageWidth / 2);
                    alignCloseTopLeft();
                }
                else
                {
                    imageMatrix.setRotate(0.0f);
                    alignCloseTopRight();
                }
            }
        }
        else
        {
            // The landscape branch is the mirror case. The view keeps the image size at display
            // rotation 0 or 180 and swaps it at 90 or 270, and the remembered rotation defaults to
            // 90.
            if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270)
            {
                imageRotation = displayRotation;
                imageView.getLayoutParams().width = imageHeight;
                imageView.getLayoutParams().height = imageWidth;
            }
            else
            {
                if (imageRotation == -1)
                    imageRotation = Surface.ROTATION_90;
                imageView.getLayoutParams().width = imageWidth;
                imageView.getLayoutParams().height = imageHeight;
            }
            if (imageRotation == Surface.ROTATION_90)
            {
                if (displayRotation == Surface.ROTATION_0)
                {
                    imageMatrix.setRotate(0.0f);
                    alignCloseBottomRight();
                }
                else if (displayRotation == Surface.ROTATION_180)
                {
                    // Turning 180 about the image center keeps the picture inside the same
                    // unswapped box.
                    imageMatrix.setRotate(180.0f, imageWidth / 2, imageHeight / 2);
                    alignCloseTopLeft();
                }
                else
                {
                    // For a 1000x600 image, -90 about (500, 500) maps (1000, 600) to (600, 0),
                    // fitting the swapped 600x1000 view.
                    imageMatrix.setRotate(-90.0f, imageWidth / 2, imageWidth / 2);
                    alignCloseTopRight();
                }
            }
            else if (imageRotation == Surface.ROTATION_270)
            {
                if (displayRotation == Surface.ROTATION_0)
                {
                    imageMatrix.setRotate(180.0f, imageWidth / 2, imageHeight / 2);
                    alignCloseTopLeft();
                }
                else if (displayRotation == Surface.ROTATION_180)
                {
                    imageMatrix.setRotate(0.0f);
                    alignCloseBottomRight();
                }
                else
                {
                    imageMatrix.setRotate(-90.0f, imageWidth / 2, imageWidth / 2);
                    alignCloseTopRight();
                }
            }
        }
        // preScale scales the bitmap before rotating it, so the pivots above, which are in doubled
        // units, still match.
        if (isLargeScreen)
            imageMatrix.preScale(2.0f, 2.0f);
        imageView.setImageMatrix(imageMatrix);
        // The layout-param fields were changed in place above; a redraw is requested here.
        imageView.invalidate();
    }

    /**
     * Each align helper sets all four rules and clears the unused ones with 0. addRule keeps rules
     * on the same params object, so a rule left from the previous corner would otherwise still
     * apply.
     */
    private void alignCloseTopLeft()
    {
        closeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageLayoutId);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, imageLayoutId);
    }

    private void alignCloseTopRight()
    {
        closeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageLayoutId);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, imageLayoutId);
    }

    private void alignCloseBottomRight()
    {
        closeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageLayoutId);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageLayoutId);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
    }
}
