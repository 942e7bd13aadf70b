// Stand-in for RxGalleryFinal IRadioImageCheckedListener: gets the cropped file's path in radio mode.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    void cropAfter(Object t);

    boolean isActivityFinish();
}
