// Stand-in for com.ss.bannerslider:bannerslider (not served by the registry): the image loader
// interface that Slider.init takes (the app implements it with Picasso).
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {

    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
