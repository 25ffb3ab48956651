// Stand-in for com.ss.bannerslider:bannerslider (not served by the registry): one slide's
// ImageView, filled through the ImageLoadingService given to Slider.init.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.Slider;

public class ImageSlideViewHolder {

    public ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void bindImageSlide(String url) {
        Slider.getImageLoadingService().loadImage(url, imageView);
    }

    public void bindImageSlide(int drawable) {
        Slider.getImageLoadingService().loadImage(drawable, imageView);
    }
}
