// Stand-in for RxGalleryFinal ImageLoaderType: the image loader a gallery is asked to use.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO
}
