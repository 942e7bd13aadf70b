package cn.ixderex.safesite.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.ixderex.safesite.data.entity.FileModel;

import com.obrovio.common.util.BaseUtils;

/**
 * Opens a standard document in an app that can view it.
 */
public class FileUtils {

    /**
     * Builds a view intent from the file's url and a MIME type guessed from its extension.
     */
    public static void showFile(Context context, FileModel file) {
        // The extension is lowercased because the MIME map lookup is case-sensitive, so "PDF"
        // becomes "pdf". A url without an extension yields a null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getUrl()).toLowerCase();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(file.getUrl()), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BaseUtils.showToast(context, "没有可以打开该文件的应用");
        }
    }
}
