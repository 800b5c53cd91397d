/*
 * Drives a frame-by-frame decode loop. onResume starts a decode thread and opens the camera once
 * the preview surface exists, either at once or later from surfaceCreated. Each frame is taken
 * with a one-shot preview callback and decoded on the decode thread, and the outcome is posted
 * back to the main thread. There, the text is either returned or another frame is asked for after
 * RETRY_DELAY, so frames are requested one after another rather than continuously. onPause closes
 * the camera and stops the thread. The finished flag ends the loop, and only the first result or
 * cancel takes effect.
 */
package com.by.yuquan.app.base.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码：用摄像头预览画面识别二维码（也认常见条码），识别到后以 extra "codedContent" 返回 RESULT_OK。
 * 没有摄像头、打不开摄像头或没有相机权限时提示并返回 RESULT_CANCELED（不带数据）。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "CaptureActivity";
    /** 返回结果里扫码内容的 key */
    public static final String DECODED_CONTENT_KEY = "codedContent";
    private static final int REQUEST_CAMERA = 1;
    /** 一帧没认出时，隔多久再取下一帧（毫秒） */
    private static final long RETRY_DELAY = 200;
    /**
     * This is the interval in milliseconds between autoFocus calls. It is used only when
     * continuous-picture focus is missing but auto focus exists.
     */
    private static final long AUTO_FOCUS_INTERVAL = 2000;

    private SurfaceView previewView;
    private boolean hasSurface = false;
    private Camera camera;
    private boolean autoFocusLoop = false;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set by deliver, cancel or the back button. After that, no frame is requested and no second
     * result is set.
     */
    private volatile boolean finished = false;

    private final Runnable requestFrame = new Runnable() {
        @Override
        public void run() {
            requestPreviewFrame();
        }
    };

    private final Runnable autoFocus = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once the camera is closed or the loop is switched off;
            // closeCamera clears the flag and also removes the pending post.
            if (camera == null || !autoFocusLoop) {
                return;
            }
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                Log.w(TAG, "autoFocus", e);
            }
            mainHandler.postDelayed(this, AUTO_FOCUS_INTERVAL);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a camera the layout is never set, so previewView stays null and onResume does
        // nothing before the Activity finishes.
        if (!hasCamera()) {
            cancel("未检测到摄像头，无法扫码");
            return;
        }
        setContentView(R.layout.capture_activity_layout);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        findViewById(R.id.titleBar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("扫一扫");

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limits decoding to QR, EAN-13, EAN-8 and Code 128. The hints stay in reader for every
        // decodeWithState call.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        // While the permission is missing, onResume skips the camera until the user answers.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                && Camera.getNumberOfCameras() > 0;
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            cancel("没有相机权限，无法扫码");
        }
        // 已授权时 onResume 会接着打开摄像头
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped after a result or cancel, when onCreate stopped early, or while the permission
        // is not granted.
        if (finished || previewView == null || !hasCameraPermission()) {
            return;
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = previewView.getHolder();
        // A surface kept from before this resume can be used at once; otherwise surfaceCreated
        // opens the camera later.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // The callback is removed only if the surface never arrived. With a surface, the callback
        // stays so that surfaceDestroyed can clear hasSurface.
        if (!hasSurface && previewView != null) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // A second call while the camera is open does nothing, so onResume and surfaceCreated can
        // both reach here.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(0);
            camera.setPreviewDisplay(holder);
            // Turns only the on-screen preview to portrait; frames passed to decode keep the
            // camera's own orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            autoFocusLoop = false;
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                autoFocusLoop = true;
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "open camera", e);
            // A half-opened camera is released before the Activity cancels, and no frame is
            // requested.
            closeCamera();
            cancel("无法打开摄像头");
            return;
        }
        if (autoFocusLoop) {
            mainHandler.post(autoFocus);
        }
        requestPreviewFrame();
    }

    private void closeCamera() {
        // Pending frame and focus posts are dropped first, so neither runs against a released
        // camera.
        mainHandler.removeCallbacks(requestFrame);
        mainHandler.removeCallbacks(autoFocus);
        autoFocusLoop = false;
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop preview", e);
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * 取下一帧预览画面，交给解码线程。
     */
    private void requestPreviewFrame() {
        if (camera == null || finished) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                // Read once into a local, so the check and the post use the same handler even if
                // onPause clears the field.
                final Handler handler = decodeHandler;
                if (data == null || handler == null || camera == null) {
                    return;
                }
                // The preview size is read from the camera's current parameters for each frame and
                // handed to decode along with the data.
                Camera.Size size = camera.getParameters().getPreviewSize();
                final int width = size.width;
                final int height = size.height;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        decode(data, width, height);
                    }
                });
            }
        });
    }

    /**
     * 在解码线程识别一帧（NV21，取亮度平面）；认出后返回结果，否则稍后再取一帧。
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Only the first width * height bytes, the luminance plane, are read. The whole frame
            // is the crop, with no rotation or mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // decodeWithState applies the hints set in onCreate. A frame with no code, or one
            // whose size does not fit its data, throws and counts as a miss.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // 这一帧里没有可识别的码
        } finally {
            // reset clears the reader's state after every frame, hit or miss, before the next one.
            reader.reset();
        }
        final String text = result == null ? null : result.getText();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    deliver(text);
                } else {
                    // A miss schedules the next frame after RETRY_DELAY through requestFrame,
                    // which closeCamera can cancel.
                    mainHandler.postDelayed(requestFrame, RETRY_DELAY);
                }
            }
        });
    }

    private void deliver(String text) {
        if (finished) {
            return;
        }
        finished = true;
        Intent data = new Intent();
        data.putExtra(DECODED_CONTENT_KEY, text);
        setResult(RESULT_OK, data);
        finish();
    }

    private void cancel(String message) {
        if (finished) {
            return;
        }
        finished = true;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBar_back) {
            // Setting finished here also stops any frame still being decoded from delivering a
            // result.
            finished = true;
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            // The camera opens only while a decode thread exists, that is, between onResume and
            // onPause.
            if (decodeHandler != null) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
