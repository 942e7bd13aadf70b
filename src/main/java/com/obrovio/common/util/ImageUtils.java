package com.obrovio.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image loading through Picasso and JPEG compression for uploads. The boolean of the loaders
 * fits the image into its view, cropped to fill it.
 */
public class ImageUtils {

    public static final Drawable defaultPlaceHolder = new ColorDrawable(0xFFE0E0E0);

    private static final int MAX_SIDE = 1280;

    public static RequestCreator loadNetImage(String url) {
        return loadNetImage(url, false, defaultPlaceHolder);
    }

    public static RequestCreator loadNetImage(String url, boolean crop, Drawable placeHolder) {
        // An empty address loads nothing and leaves the placeholder.
        RequestCreator creator = Picasso.get().load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(placeHolder).error(placeHolder);
        return crop ? creator.fit().centerCrop() : creator;
    }

    public static RequestCreator loadLocalImage(String path) {
        return loadLocalImage(path, false);
    }

    public static RequestCreator loadLocalImage(String path, boolean crop) {
        RequestCreator creator = Picasso.get().load(new File(path))
                .placeholder(defaultPlaceHolder).error(defaultPlaceHolder);
        return crop ? creator.fit().centerCrop() : creator;
    }

    /**
     * Folder (ending in "/") for compressed upload files.
     */
    public static String COMPRESS_OUTPUT() {
        File dir = new File(AppUtils.getContext().getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    /**
     * Writes src to out as a JPEG of at most maxKb kilobytes (lowest quality 10), its longer side
     * at most 1280 px; square crops it to the centred square (avatars).
     */
    public static void compressAndGenImage(String src, String out, int maxKb, boolean square) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            throw new IOException("图片读取失败");
        }
        if (square && bitmap.getWidth() != bitmap.getHeight()) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        new File(out).getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
    }
}
