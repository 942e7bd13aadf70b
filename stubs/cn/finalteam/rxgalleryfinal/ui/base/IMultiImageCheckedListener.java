// Stand-in for RxGalleryFinal IMultiImageCheckedListener: told of each image checked in multiple mode and of one over the limit.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IMultiImageCheckedListener {
    void selectedImg(Object t, boolean isChecked);

    void selectedImgMax(Object t, boolean isChecked, int maxSize);
}
