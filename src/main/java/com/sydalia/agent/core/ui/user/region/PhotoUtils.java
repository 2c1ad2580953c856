/*
 * Resolves an image Uri from a picker or a document provider to a file path, and decodes that file
 * at reduced size. loadBitmap maps the Uri to a path by its authority and scheme, then passes the
 * path to decodeSampled. decodeSampled reads only the image bounds first and then picks a
 * power-of-two sample size. saveBitmap works separately and writes a Bitmap out as JPEG.
 */
package com.sydalia.agent.core.ui.user.region;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.android.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PhotoUtils {
    /**
     * Returns null when decoding yields nothing, when memory runs out, or when a downloads id is
     * not numeric; those two errors are caught and only printed.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        String photoPath;
        int version = Build.VERSION.SDK_INT;
        Bitmap result = null;
        try {
            boolean isKitKatVersion = version >= 19;
            // Document Uris, on API 19 and up, carry an id of the form type:rest that is split on
            // the colon; the branch depends on which provider authority issued the Uri.
            if (isKitKatVersion && DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        photoPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    } else {
                        photoPath = null;
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String id = DocumentsContract.getDocumentId(uri);
                    // Downloads ids are numeric row ids appended to the public downloads Uri; a
                    // non-numeric id throws NumberFormatException, which is caught below.
                    photoPath = PathQuery.query(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long
                            .valueOf(id)), null, null);
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    String imageType = split[0];
                    Uri dataUri = null;
                    if ("image".equals(imageType)) {
                        dataUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(imageType)) {
                        dataUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(imageType)) {
                        dataUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // The part after the colon is the MediaStore row id, matched against _id; for
                    // a type other than image, video or audio, dataUri stays null.
                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{
                            split[1]
                    };
                    photoPath = PathQuery.query(context, dataUri, selection, selectionArgs);
                } else {
                    photoPath = null;
                }
            } else {
                // For non-document Uris, content Uris from the Google Photos provider use their
                // last path segment as the path, other content Uris are queried, file Uris use
                // their own path, and any other scheme gives null.
                photoPath = "content".equalsIgnoreCase(uri.getScheme()) ?
                    "com.google.android.apps.photos.content".equals(uri.getAuthority()) ?
                            uri.getLastPathSegment() : PathQuery.query(context, uri, null, null)
                        : "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() :
                            null;
            }
            result = PhotoUtils.decodeSampled(photoPath);
        } catch (OutOfMemoryError | NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes pixels at
     * the chosen sample size.
     */
    private static Bitmap decodeSampled(String photoPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        BitmapFactory.decodeFile(photoPath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        LogUtil.log("GetPhotoUtil", "width_src=" + imageWidth + ",height_src=" + imageHeight);
        int minWidth = 400;
        int minHeight = 400;
        int i = 1;
        // Halve the size while both halves stay at least 400 px
        for (; ; ) {
            // For 3000x2000, the loop goes to 1500x1000 with i=2, then 750x500 with i=4; the next
            // halves, 375x250, fall under 400, so it stops at 4. Zero or negative bounds keep i at
            // 1.
            if ((imageWidth / 2 < minWidth) || (imageHeight / 2 < minHeight)) {
                break;
            }
            imageWidth /= 2;
            imageHeight /= 2;
            i *= 2;
        }
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        sampleOptions.inPurgeable = true;
        sampleOptions.inInputShareable = true;
        sampleOptions.inSampleSize = i;

        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, sampleOptions);
        if (bitmap != null) {
            LogUtil.log("GetPhotoUtil", "scale=" + i + ",压缩后图片：width=" + bitmap.getWidth() + ",height=" + bitmap.getHeight());
        }
        return bitmap;
    }

    /**
     * Writes JPEG at quality 100 and returns true only after compress succeeds and the stream is
     * flushed. A null bitmap or unmounted external storage returns false without touching the
     * file. On an exception the partly written file is deleted, and an opened stream is always
     * closed.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        boolean success = false;
        if ((bitmap != null) && (Environment.getExternalStorageState().equals("mounted"))) {
            try {
                out = new FileOutputStream(file);
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                    success = true;
                }
            } catch (Exception e) {
                file.delete();
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }
}
