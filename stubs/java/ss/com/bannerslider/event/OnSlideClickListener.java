// Stand-in for com.ss.bannerslider:bannerslider (not served by the registry): the slide click
// listener of Slider.
package ss.com.bannerslider.event;

public interface OnSlideClickListener {

    void onSlideClick(int position);
}
