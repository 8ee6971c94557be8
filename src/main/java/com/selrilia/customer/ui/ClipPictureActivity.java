/*
 * Lets the user pan and zoom an image under a ClipView frame and saves the framed part of the
 * window as a JPEG. init reads the source path, destination path and ratio from the intent. Once
 * the image view has been laid out, it compresses the source into a temporary file, decodes that
 * file and adds the ClipView overlay, offset by the view's top. onTouch updates imageMatrix from
 * one-finger drags and two-finger pinches. The confirm button snapshots the window, crops it to
 * the ClipView rectangle, writes it to the destination and returns RESULT_OK.
 */
package com.selrilia.customer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import lib.common.util.AppUtil;

import com.selrilia.customer.R;

import app.listener.ClipPictureListener;
import app.permission.PermissionBaseActivity;
import core.app.client.ui.widget.ClipView;
import app.main.common.util.Logger;
import support.text.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipPictureActivity extends PermissionBaseActivity implements View.OnTouchListener
{
    private static final String TAG = "ClipPictureActivity";

    public String sourcePath;

    public String destPath;

    /**
     * Crop frame ratio read from "file_ratio", 0.75 when the extra is absent.
     */
    public float clipRatio;

    public Bitmap sourceBitmap;

    public ImageView sourceImage;

    public ImageView backButton;

    public TextView confirmButton;

    public ClipView clipView;

    /**
     * The transform shown on screen; startMatrix holds its copy from the start of the current
     * gesture, and each move is applied to that copy instead of being accumulated.
     */
    public Matrix imageMatrix = new Matrix();

    public Matrix startMatrix = new Matrix();

    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch zoom.
     */
    public int touchMode = 0;

    public PointF startPoint = new PointF();

    /**
     * Point halfway between the two fingers when the pinch started; the zoom is anchored there for
     * the whole gesture.
     */
    public PointF midPoint = new PointF();

    /**
     * Finger spacing at the start of the pinch, the divisor of the zoom scale.
     */
    public float oldDistance = 1f;

    public View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.iv_back)
            {
                finish();
            }
            else if (v.getId() == R.id.txt_confirm)
            {
                saveClipPic();
            }
        }
    };

    @Override
    public void init()
    {
        try
        {
            Intent intent = getIntent();
            sourcePath = intent.getStringExtra("file_src");
            destPath = intent.getStringExtra("file_des");
            clipRatio = intent.getFloatExtra("file_ratio", 0.75f);

            // Both paths are required; only the ratio has a default.
            if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(destPath))
            {
                Logger.warning(TAG, "get data from intent null.");
                finish();
                return;
            }
        }
        catch (RuntimeException e)
        {
            Logger.error(TAG, "get data from intent error.", e);
            finish();
            return;
        }

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        confirmButton = findViewById(R.id.txt_confirm);
        confirmButton.setOnClickListener(clickListener);

        sourceImage = findViewById(R.id.img_src);
        sourceImage.setOnTouchListener(this);

        sourceImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                // Removed at once so the setup below runs for the first layout only; without this,
                // every later layout pass would add another ClipView.
                sourceImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取控件顶部位置
                int customTopBarHeight = sourceImage.getTop();

                String desFilePath = StringUtils.concat(new StringBuilder()
                        .append(getApplicationContext().getFilesDir().getAbsolutePath()), File.separator, "tmp_", ".jpg");
                // The source is compressed into a fixed file in the app's files directory, and
                // that copy, not the original, is decoded; if compression yields no file, the
                // screen closes.
                File file = AppUtil.compressImage(sourcePath, desFilePath);
                if (file != null && file.exists())
                {
                    // 目标文件存在，加载图片并添加裁剪视图
                    sourceBitmap = BitmapFactory.decodeFile(desFilePath);
                    clipView = new ClipView(ClipPictureActivity.this);
                    clipView.setClipRatio(clipRatio);
                    clipView.setCustomTopBarHeight(customTopBarHeight);
                    clipView.clipListener = new ClipPictureListener(ClipPictureActivity.this);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    addContentView(clipView, params);
                }
                else
                {
                    Logger.warning(TAG, "desFilePath not exists, " + desFilePath);
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_pic_clip;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ImageView view = (ImageView)v;
        // Masking the action strips the pointer index, so a second finger matches
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
            {
                startMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            }
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                oldDistance = calculateSpacing(event);
                // 如果连续两点距离大于10，则判定为多点模式
                if (oldDistance > 10f)
                {
                    // Zoom starts only when the fingers are more than 10 px apart, which keeps the
                    // later divisor away from zero; fingers closer than that leave the current
                    // mode unchanged.
                    startMatrix.set(imageMatrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = 2;
                }
                break;
            }
            // Lifting any finger ends the gesture, so when one finger of a pinch lifts, the
            // remaining finger does not drag until a new ACTION_DOWN arrives.
            case MotionEvent.ACTION_UP:
                // 副点离开
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            // 触屏移动
            case MotionEvent.ACTION_MOVE:
            {
                if (touchMode == 1)
                {
                    // 单点触屏
                    imageMatrix.set(startMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);// 平移
                }
                else if (touchMode == 2)
                {
                    // 多点触屏
                    float newDistance = calculateSpacing(event);
                    // Each move rebuilds from startMatrix: fingers that started 100 px apart and
                    // are now 150 px apart give a scale of 1.5 about midPoint, relative to the
                    // gesture start and not multiplied with earlier moves.
                    if (newDistance > 10)
                    {
                        imageMatrix.set(startMatrix);
                        // 计算缩放比例
                        float scale = newDistance / oldDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);// 缩放
                    }
                }
                break;
            }
        }
        // 设置显示
        view.setImageMatrix(imageMatrix);
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; the event
     * must carry at least two pointers.
     */
    public final float calculateSpacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void saveClipPic()
    {
        // The destination file is opened before the snapshot is taken. On an IOException the
        // screen closes without setResult, so the caller receives RESULT_CANCELED.
        File pictureFile = new File(destPath);
        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(pictureFile)))
        {
            Bitmap clipBitmap = captureClipBitmap();
            clipBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
            outputStream.flush();
        }
        catch (IOException e)
        {
            Logger.error(TAG, StringUtils.newBuilder("desFilepath：").append(destPath).toString(), e);
            finish();
            return;
        }

        setResult(RESULT_OK);
        finish();
    }

    /**
     * 获取裁剪区域的截图
     */
    public final Bitmap captureClipBitmap()
    {
        // 获取屏幕
        View decorView = getWindow().getDecorView();
        // The snapshot is the whole window as drawn, overlay included, and the crop rectangle
        // comes from ClipView in window pixels; the cache is destroyed only after the crop has
        // been copied out.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap tmpBitmap = decorView.getDrawingCache();
        // 按裁剪区域的位置和大小截取
        Bitmap clipBitmap = Bitmap.createBitmap(tmpBitmap,
                clipView.getClipLeftMargin(),
                clipView.getClipTopMargin(),
                clipView.getClipWidth(),
                clipView.getClipHeight());
        decorView.destroyDrawingCache();
        return clipBitmap;
    }

    @Override
    public boolean needSetSystemUiVisibility()
    {
        return false;
    }
}
