// Stand-in for com.ss.bannerslider:bannerslider (not served by the registry): a small slider
// that holds one ImageView per position with the current one visible, moves on every
// setInterval milliseconds (back to the first when setLoopSlides(true)), and reports a click on
// a slide to the OnSlideClickListener.
package ss.com.bannerslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> slides = new ArrayList<>();
    private OnSlideClickListener onSlideClickListener;
    private boolean loopSlides;
    private int interval;
    private int current;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int next = current + 1;
            if (next >= slides.size()) {
                if (!loopSlides) {
                    return;
                }
                next = 0;
            }
            show(next);
            handler.postDelayed(this, interval);
        }
    };

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        removeAllViews();
        slides.clear();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            final int slidePosition = position;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSlideClickListener != null) {
                        onSlideClickListener.onSlideClick(slidePosition);
                    }
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            slides.add(imageView);
            adapter.onBindImageSlide(position, new ImageSlideViewHolder(imageView));
        }
        show(0);
        restart();
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        restart();
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
    }

    private void restart() {
        handler.removeCallbacks(advance);
        if (interval > 0 && slides.size() > 1) {
            handler.postDelayed(advance, interval);
        }
    }

    private void show(int position) {
        current = position;
        for (int i = 0; i < slides.size(); i++) {
            slides.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
