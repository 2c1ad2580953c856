package com.sydalia.agent.core.ui.user.region;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.widget.ImageView;

import com.android.util.net.http.RequestHandle;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.common.SimpleFrag;
import common.widget.dialog.loading.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The photo of a PhotoPanel's slot: taken from the gallery or the camera through Android's
 * intents, shown in the slot's ImageView and saved as a JPEG file. The picked image comes back
 * through the fragment's onActivityResult, which hands it on through PhotoPanel. In busy mode the
 * photo is uploaded at once under the id (the uid of the user it belongs to) and the callback gets
 * its address; otherwise it gets the saved file's path.
 */
public final class PhotoPicker {

    /** The FileProvider (manifest) through which the camera writes its photo. */
    static final String AUTHORITY = "com.sydalia.agent.fileprovider";

    static final int REQUEST_CHOOSE = 0x3a1;

    static final int REQUEST_SCAN = 0x3a2;

    private final SimpleFrag fragment;

    private final long id;

    private final PhotoPanel panel;

    private ImageView imageView;

    private ImageLoadCallback callback;

    private boolean busy;

    /** The photo picked last, null before the first one and after reset(). */
    Bitmap photo;

    private RequestHandle uploading;

    LoadingDialog uploadDialog;

    public PhotoPicker(SimpleFrag fragment, long id, PhotoPanel panel) {
        this.fragment = fragment;
        this.id = id;
        this.panel = panel;
    }

    /** The photo as JPEG in Base64, as the server takes images; null when there is none. */
    public static String toBase64(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The slot the next photo goes to. */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setImageLoadCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    /** true: upload each photo at once (DataApi.uploadPhoto) and report its address. */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Opens the gallery. */
    public void startChoosing() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            fragment.startActivityForResult(intent, REQUEST_CHOOSE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可用的相册");
        }
        panel.release();
    }

    /** Opens the camera, which writes the photo into the capture file. */
    public void startScan() {
        Context context = fragment.getActivity();
        File file = captureFile(context);
        file.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AUTHORITY, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可用的相机");
        }
        panel.release();
    }

    /** Any activity result of the fragment; only the gallery's and the camera's are taken. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri;
        if (requestCode == REQUEST_CHOOSE && data != null && data.getData() != null) {
            uri = data.getData();
        } else if (requestCode == REQUEST_SCAN) {
            uri = Uri.fromFile(captureFile(fragment.getActivity()));
        } else {
            return;
        }
        Bitmap bitmap = load(fragment.getActivity(), uri);
        if (bitmap == null) {
            ToastUtil.show("图片读取失败，请重新选择");
            return;
        }
        photo = bitmap;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        File file = new File(photoDir(fragment.getActivity()),
                "photo_" + id + "_" + System.currentTimeMillis() + ".jpg");
        String path = PhotoUtils.saveBitmap(bitmap, file) ? file.getAbsolutePath() : null;
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
        if (busy) {
            upload(imageView, bitmap);
        } else if (callback != null) {
            callback.onImageLoaded(imageView, path, bitmap);
        }
    }

    /** Forgets the photo, stops an upload under way and deletes the camera's file. */
    public void reset() {
        if (uploading != null) {
            uploading.cancel();
            uploading = null;
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        photo = null;
        if (fragment.getActivity() != null) {
            captureFile(fragment.getActivity()).delete();
        }
    }

    void uploaded(ImageView view, String url, Bitmap bitmap) {
        if (callback != null) {
            callback.onImageLoaded(view, url, bitmap);
        }
    }

    void uploadFinished() {
        uploading = null;
        uploadDialog.dismiss();
    }

    private void upload(ImageView view, Bitmap bitmap) {
        if (uploading != null) {
            uploading.cancel();
            uploadDialog.dismiss();
        }
        uploadDialog = new LoadingDialog(fragment.getActivity(), "图片上传中...").show();
        uploading = DataApi.uploadPhoto(id, toBase64(bitmap), new PhotoUploadCallback(this, view, bitmap));
    }

    private File captureFile(Context context) {
        return new File(photoDir(context), "capture_" + id + ".jpg");
    }

    /** The app's own pictures folder, on shared storage when there is one. */
    private static File photoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * PhotoUtils reads the file behind the Uri; a photo only its provider can hand out (no file
     * path, or one this app may not read) is read through the provider.
     */
    private static Bitmap load(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = PhotoUtils.loadBitmap(context, uri);
        } catch (RuntimeException e) {
            // no readable file behind the Uri
        }
        if (bitmap == null && "content".equalsIgnoreCase(uri.getScheme())) {
            bitmap = decodeStream(context, uri);
        }
        return bitmap;
    }

    /** Decoded at the size PhotoUtils uses: halved while both sides stay at least 400 px. */
    private static Bitmap decodeStream(Context context, Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int scale = 1;
            while (bounds.outWidth / (scale * 2) >= 400 && bounds.outHeight / (scale * 2) >= 400) {
                scale *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
