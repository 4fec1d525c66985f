/*
 * A SurfaceView that owns an android.hardware.Camera for live preview, JPEG capture and
 * MediaRecorder video, then plays the last captured file back with MediaPlayer on the same
 * surface. The surface callbacks drive the camera lifecycle: surfaceCreated opens it,
 * surfaceChanged configures it and starts the preview, and surfaceDestroyed releases the recorder
 * and the camera. setCameraParams computes videoWidth and videoHeight, which startRecord later
 * uses as the recorder's video size, so recording relies on an earlier configuration pass. The
 * field mediaFile is shared state: getOutputMediaFile overwrites it on every capture, and play,
 * getVideoPath and deleteFile all read it.
 */
package com.melverio.talkshare.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.melverio.talkshare.utils.ImageTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements
        Callback, AutoFocusCallback {
    /**
     * Type codes for getOutputMediaFile, which uses them to choose an IMG_.jpg or a VID_.mp4 name.
     */
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * 获取屏幕的宽和高
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * 拍照时指定的相机
     */
    private int cameraId = 0;
    private SurfaceHolder holder;
    /**
     * Set by the first constructed view, or again in surfaceCreated once cleared, and nulled in
     * surfaceDestroyed, so getInstance returns null between a destroy and the next create.
     */
    private static CameraSurfaceView instance;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mediaPlayer;
    private Context mContext;

    private static final String TAG = "CameraSurfaceView";

    /**
     * Construction only records the instance, reads display metrics and registers for surface
     * callbacks; the camera is not opened until the surface exists.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (instance == null) {
            instance = this;
        }
        mContext = context;
        getScreenMetrix(context);
        initView();
    }

    public static CameraSurfaceView getInstance() {
        return instance;
    }

    private void initView() {
        holder = getHolder();
        holder.addCallback(this);
        // Push buffers are required for camera preview surfaces on old Android versions; newer
        // versions set this automatically and ignore the call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 设置类型
    }

    private void getScreenMetrix(Context context) {
        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated");
        if (instance == null) {
            instance = this;
        }
        // The null check keeps a recreated surface from opening the device a second time while the
        // camera is still held; the preview starts later in surfaceChanged, once the size is
        // known.
        if (mCamera == null) {
            mCamera = Camera.open(cameraId);
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.e(TAG, "surfaceChanged");
        // surfaceChanged can fire more than once, and each call reapplies parameters for the new
        // surface size before restarting the preview.
        setCameraParams(width, height, true);
        mCamera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e(TAG, "surfaceDestroyed");
        if (mCamera != null) {
            // The recorder holds the camera, so it is stopped and released before the camera is.
            // stop is guarded by isRecord because stop on a recorder that never started throws,
            // and the catch lets release still run.
            if (mMediaRecorder != null) {
                try {
                    if (isRecord) {
                        mMediaRecorder.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMediaRecorder.release();
                isRecord = false;
            }
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            instance = null;
            mMediaRecorder = null;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            Log.e(TAG, "AutoFocusSuccess");
        }
    }

    private int videoWidth = 0;// 视频宽度
    private int videoHeight = 0;// 视频高度

    /**
     * 设置相机参数
     *
     * @param width
     * @param height
     * @param isSetSize 是否调整前置摄像头的预览尺寸
     */
    private void setCameraParams(int width, int height, boolean isSetSize) {
        // Zeroing lets the device-specific branch detect that no video size matched, by seeing
        // both values still at zero.
        videoWidth = 0;
        videoHeight = 0;
        Parameters parameters = mCamera.getParameters();
        // JPEG rotation is 90 for the back camera and 270 for the front, matching the fixed
        // portrait display orientation set below.
        parameters.setRotation(90);
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            parameters.setRotation(270);
        }
        // 选择合适的预览尺寸
        List<Size> sizeList = parameters.getSupportedPreviewSizes();
        List<Size> videoList = mCamera.getParameters().getSupportedVideoSizes();
        // 选取与屏幕比例最接近的尺寸
        Size previewSize = getProperSize(sizeList, Math.max(width, height),
                Math.min(width, height));
        // For this one model, the loop keeps the last video size whose ratio exactly equals
        // height/width and that is smaller than the preview size in both dimensions. If none
        // matches, the preview size is used. The front camera is then shrunk by 100x80 when
        // isSetSize is true, so 1280x720 becomes 1180x640.
        if ("GN9006".equals(Build.MODEL)) {
            if (previewSize != null) {
                for (Size size : videoList) {
                    float scaleW = (float) size.width / (float) size.height;
                    float scaleH = (float) height / (float) width;
                    boolean sameRatio = (scaleW == scaleH);
                    if (sameRatio && (size.width < previewSize.width)
                            && (size.height < previewSize.height)) {
                        videoWidth = size.width;
                        videoHeight = size.height;
                    }
                }
            }

            if (videoWidth == 0 && videoHeight == 0) {
                videoWidth = previewSize.width;
                videoHeight = previewSize.height;
            }
            if (previewSize != null) {
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    parameters.setPreviewSize(videoWidth, videoHeight);
                } else {
                    if (isSetSize) {
                        videoWidth -= 100;
                        videoHeight -= 80;
                        parameters.setPreviewSize(videoWidth, videoHeight);
                    }
                }
            }
        } else {
            videoWidth = previewSize.width;
            videoHeight = previewSize.height;
        }
        // Applied on every path, so whatever videoWidth and videoHeight hold here reaches the
        // camera, and startRecord later reuses the same pair.
        parameters.setPreviewSize(videoWidth, videoHeight);
        Log.e("cameraView", "previewSize.width: " + previewSize.width
                + "; previewSize.height: " + previewSize.height);
        // 设置自动聚焦模式
        List<String> focusModes = parameters.getSupportedFocusModes();
        // "continuous-picture" is the string value of FOCUS_MODE_CONTINUOUS_PICTURE.
        if (focusModes.contains("continuous-picture")) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // 设置图像质量
        parameters.setJpegQuality(60);
        mCamera.cancelAutoFocus();// 取消自动对焦
        // The preview is always rotated 90 degrees for portrait, whatever the current device
        // rotation is.
        mCamera.setDisplayOrientation(90);// 设置PreviewDisplay的方向，效果就是将捕获的画面旋转多少度显示
        try {
            // If the camera rejects the parameters, the method runs once more from scratch with
            // isSetSize false, which skips the front-camera shrink; that second call cannot
            // recurse again.
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            if (isSetSize) {
                setCameraParams(width, height, false);
            }
        }

    }

    /**
     * The first pass keeps only sizes within 0.1 of the target ratio and picks the height nearest
     * the target, with the strict < keeping the earlier size on ties. For a 1920x1080 target,
     * 640x480 (ratio 1.33) is skipped, 1280x720 is 360 away and 1920x1080 is 0 away, so 1920x1080
     * wins. If no size matches the ratio, the second pass picks the nearest height regardless of
     * ratio. An empty list returns null, like a null one.
     */
    private Size getProperSize(List<Size> pictureSizes, int screenWidth,
                               int screenHeight) {

        double minDiff = Double.MAX_VALUE;
        double targetRatio = (double) screenWidth / screenHeight;
        int targetHeight = screenHeight;
        if (pictureSizes == null)
            return null;
        Size size = null;
        for (Size s : pictureSizes) {
            double ratio = (double) s.width / s.height;
            if (Math.abs(ratio - targetRatio) > 0.1) {
                continue;
            }
            if (Math.abs(s.height - targetHeight) < minDiff) {
                size = s;
                minDiff = Math.abs(s.height - targetHeight);
            }
        }
        if (size == null) {
            minDiff = Double.MAX_VALUE;
            for (Size s : pictureSizes) {
                if (Math.abs(s.height - targetHeight) < minDiff) {
                    size = s;
                    minDiff = Math.abs(s.height - targetHeight);
                }
            }
        }
        return size;
    }

    private Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // Declared outside the try so the finally block can recycle the decoded original.
            Bitmap bitmap = null;
            BufferedOutputStream bos = null;
            try {
                // 获取指定路径下的图片文件
                File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
                // 得到FileOutputStream 对象
                bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
                // 前置摄像头拍照处理
                CameraInfo cameraInfo = new CameraInfo();
                // The facing is looked up from the current cameraId on each shot, so it follows
                // switchCamera.
                Camera.getCameraInfo(cameraId, cameraInfo);
                // For the front camera a mirrored copy is compressed at quality 80 in place of the
                // raw bytes.
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    // 先将得到的图片字节数组转换为Bitmap对象
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // 反转
                    Bitmap bitmapFanzhuan = MatrixUtils.turnCurrentLayer(bitmap, -1f, 1f);
                    // 将图片写入到该BufferedOutputStream 对象中
                    bitmapFanzhuan.compress(CompressFormat.JPEG, 80, bos);
                } else {
                    // Back-camera bytes are written unchanged, exactly as the camera delivered
                    // them.
                    bos.write(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // 刷新 并关闭 BufferedOutputStream 对象
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // 每次拍照后恢复预览
                    mCamera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void takePicture() {
        // The shutter and raw callbacks are null, so only the JPEG callback runs.
        mCamera.takePicture(null, null, jpeg);
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // The current camera is released before the other is opened, because a Camera device can
        // be held by only one client. The new camera is configured from the view's current size,
        // attached to the holder and started, in that order.
        int nCameraCount = Camera.getNumberOfCameras();
        // 如果设备没有两个摄像头，则不进行切换摄像头操作
        if (nCameraCount < 2) {
            return;
        }
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        // 切换前后摄像头
        if (cameraId == CameraInfo.CAMERA_FACING_FRONT) {
            cameraId = CameraInfo.CAMERA_FACING_BACK;
        } else {
            cameraId = CameraInfo.CAMERA_FACING_FRONT;
        }
        Log.e(TAG, cameraId + "");
        mCamera = Camera.open(cameraId);
        setCameraParams(getWidth(), getHeight(), true);
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
        return;
    }

    private boolean isRecord = false;

    /**
     * 开始录像
     */
    public void startRecord() {
        try {
            // unlock hands camera access to MediaRecorder and must come before setCamera; a
            // failure is logged and recording is still attempted.
            mCamera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isRecord = true;
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.reset();
        mMediaRecorder.setCamera(mCamera);
        // 在视频编码之前设置视频的输出方向
        mMediaRecorder.setOrientationHint(90);
        if (cameraId == CameraInfo.CAMERA_FACING_FRONT) {
            mMediaRecorder.setOrientationHint(270);
        }
        // The sources must be set before setProfile, which fills in the output format, encoders
        // and bitrates; a later setVideoSize then overrides the profile's frame size.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);// 从麦克采集声音
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Camera index 0 asks for the 1080p profile, and any other index asks for 480p.
        CamcorderProfile mCamcorderProfile = CamcorderProfile.get(cameraId, (cameraId == 0) ? CamcorderProfile.QUALITY_1080P : CamcorderProfile.QUALITY_480P);
        mMediaRecorder.setProfile(mCamcorderProfile);

        // On this model, the front camera keeps the profile's own video size instead of the
        // computed preview size.
        if ("GN9006".equals(Build.MODEL)) {
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mMediaRecorder.setVideoSize(videoWidth, videoHeight);
            }
        } else {
            mMediaRecorder.setVideoSize(videoWidth, videoHeight);
        }

        // Creates the empty VID_ file and updates mediaFile, which becomes the path that
        // getVideoPath and play use.
        mMediaRecorder.setOutputFile(getOutputMediaFile(MEDIA_TYPE_VIDEO)
                .toString());
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            // On failure, the recorder is discarded and the camera is relocked so this process can
            // drive the preview again.
            isRecord = false;
            e.printStackTrace();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            mCamera.lock();
        }
    }

    /**
     * Holds the last path produced by getOutputMediaFile; it stays null until the first capture
     * and keeps its old value if storage is not mounted.
     */
    File mediaFile = null;

    private File getOutputMediaFile(int type) {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            String path = ImageTools.getSDCardPath() + "/xiangtan/video";
            // The timestamp has one-second resolution, so two captures in the same second get the
            // same name; the exists check then skips creation and the file is reused.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            if (type == MEDIA_TYPE_IMAGE) {
                // 照片文件指定路径
                mediaFile = new File(path + File.separator + "IMG_" + timeStamp
                        + ".jpg");
            } else if (type == MEDIA_TYPE_VIDEO) {
                // 视频文件指定路径
                mediaFile = new File(path + File.separator + "VID_" + timeStamp
                        + ".mp4");
            }
            // 判断文件是否存在(防止重复创建同名文件)
            if (!mediaFile.exists()) {
                // 如果文件不存在，则创建
                if (!mediaFile.getParentFile().exists()) {
                    mediaFile.getParentFile().mkdirs();
                }
                try {
                    // A failure to pre-create the file is only logged, and the path is still
                    // returned.
                    mediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mediaFile;
    }

    /**
     * 停止录像
     */
    public void stopRecord() throws Exception {
        // The recorder is stopped only while recording, but the camera is released in every case,
        // so reSetCamera is needed before previewing again. Exceptions from stop propagate to the
        // caller.
        if (mMediaRecorder != null && isRecord) {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRecord = false;
        }
        mCamera.stopPreview();// 停止预览
        mCamera.release();
        mCamera = null;
    }

    /**
     * 停止播放视频
     */
    public void stopVideo() {

        // Releases the playback player if one exists; calling it again does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Deletes whatever file mediaFile names, stops playback and any recording, then reopens and
     * configures the camera. If the camera is still held, the open fails, and the error is only
     * logged.
     */
    public void reSetCamera() {
        deleteFile();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            if ((mMediaRecorder != null) && isRecord) {
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
                isRecord = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mCamera = Camera.open(cameraId);
            setCameraParams(getWidth(), getHeight(), true);
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    public void deleteFile() {
        // Removes the most recent capture, which may be a photo or a video.
        File file = new File(mediaFile.getAbsolutePath());
        file.delete();
    }

    /**
     * 控制启动和关闭闪光灯
     */
    public void openLight() {
        // Torch mode keeps the flash lit continuously while the preview or recording runs; it
        // needs an open camera.
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(parameters);
    }

    public void offLight() {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    // 获取视频路径
    public String getVideoPath() {
        return mediaFile.getAbsolutePath();
    }

    public void play() {

        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        // 重置
        mediaPlayer.reset();
        Uri uri = Uri.parse(mediaFile.getAbsolutePath());
        // This releases the player above and replaces it with a new one for the file's path.
        mediaPlayer.release();
        // MediaPlayer.create returns a player that is already prepared for the URI.
        mediaPlayer = MediaPlayer.create(mContext, uri);

        // 设置音频流类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // On each video-size report, the view is recentred in its FrameLayout parent; its size is
        // left unchanged.
        mediaPlayer.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // 设置surfaceview的布局参数
                FrameLayout.LayoutParams sufaceviewParams = (FrameLayout.LayoutParams) getLayoutParams();
                sufaceviewParams.gravity = Gravity.CENTER;
                setLayoutParams(sufaceviewParams);
            }
        });
        // 将视频画面输出到SurfaceView
        mediaPlayer.setDisplay(holder);
        try {
            // 准备开始
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }
}
