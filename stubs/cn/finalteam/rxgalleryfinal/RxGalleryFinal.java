// Stand-in for RxGalleryFinal: "opens" the gallery by picking the image files in the Pictures folder, in name order.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RxGalleryFinal {
    private final Context context;
    private List<MediaBean> selected = new ArrayList<>();
    private boolean radio;
    private int maxSize = 1;
    private boolean crop;
    private RxBusResultDisposable<?> disposable;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    /**
     * No thumbnails are shown, so no loader is needed.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    /**
     * These stay picked, ahead of the new picks.
     */
    public RxGalleryFinal selected(List<MediaBean> list) {
        selected = list == null ? new ArrayList<MediaBean>() : list;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Radio picks are "cropped" as an unchanged copy, handed to the radio listener's cropAfter.
     */
    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    /**
     * This and the two aspect-ratio options below are ignored because no crop screen is shown; the
     * library passes them on to its crop screen.
     */
    public RxGalleryFinal cropFreeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public RxGalleryFinal cropWithAspectRatio(float x, float y) {
        return this;
    }

    public RxGalleryFinal cropUseSourceImageAspectRatio() {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> disposable) {
        this.disposable = disposable;
        return this;
    }

    /**
     * Lists the jpg/jpeg/png files of the public Pictures folder and delivers the picks on the main
     * thread. With no files nothing is delivered, as when the user leaves the gallery.
     */
    public void openGallery() {
        // Unlike the library, which starts its own gallery screen for the user to choose from, no
        // screen is shown here: the picks are taken straight from this folder listing, first file
        // only in radio mode.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.toLowerCase(Locale.US).matches(".+\\.(jpe?g|png)"));
        List<File> found = new ArrayList<>(files == null ? new ArrayList<File>() : Arrays.asList(files));
        Collections.sort(found, (a, b) -> a.getName().compareTo(b.getName()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!found.isEmpty()) {
                if (radio) {
                    deliverRadio(found.get(0));
                } else {
                    deliverMultiple(found);
                }
            }
        });
    }

    private void deliverRadio(File file) {
        send(new ImageRadioResultEvent(new MediaBean(file.getPath())));
        IRadioImageCheckedListener listener = RxGalleryListener.getInstance().getRadioImageCheckedListener();
        if (crop && listener != null) {
            File out = new File(context.getCacheDir(), "crop_" + file.getName());
            try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
            } catch (IOException e) {
                if (disposable != null) disposable.onError(e);
                return;
            }
            listener.cropAfter(out.getPath());
        }
    }

    /**
     * Keeps the preselection, then checks files in name order up to maxSize; the first file past
     * the limit is reported to selectedImgMax.
     */
    private void deliverMultiple(List<File> found) {
        IMultiImageCheckedListener listener = RxGalleryListener.getInstance().getMultiImageCheckedListener();
        List<MediaBean> picked = new ArrayList<>(selected.subList(0, Math.min(selected.size(), Math.max(maxSize, 0))));
        List<String> paths = new ArrayList<>();
        for (MediaBean bean : selected) {
            paths.add(bean.getOriginalPath());
        }
        for (File file : found) {
            if (paths.contains(file.getPath())) continue;
            MediaBean bean = new MediaBean(file.getPath());
            if (picked.size() < maxSize) {
                picked.add(bean);
                if (listener != null) listener.selectedImg(bean, true);
            } else {
                if (listener != null) listener.selectedImgMax(bean, true, maxSize);
                break;
            }
        }
        send(new ImageMultipleResultEvent(picked));
    }

    @SuppressWarnings("unchecked")
    private void send(Object event) {
        if (disposable != null && !disposable.isDisposed()) {
            ((RxBusResultDisposable<Object>) disposable).onNext(event);
            disposable.onComplete();
        }
    }
}
