/*
 * When the scroll handler reports that a dot has been passed, resets that dot's ImageView width to
 * the indicator's dot size, requests a relayout, and then calls the indicator's updateDot with the
 * same index.
 */
package app.subscribe.ui;

import android.widget.ImageView;

import com.base.subscribe.widget.banner.indictor.BannerIndicator;

public final class BannerPageSelectionListener extends DotIndicatorScrollHandler {
    public final BannerIndicator indicator;

    public BannerPageSelectionListener(BannerIndicator bannerIndicator) {
        this.indicator = bannerIndicator;
    }

    @Override
    public final void onDotPassed(int i) {
        BannerIndicator bannerIndicator = this.indicator;
        ((ImageView) bannerIndicator.dots.get(i)).getLayoutParams().width = (int) bannerIndicator.getDotsSize();
        ((ImageView) bannerIndicator.dots.get(i)).requestLayout();
        bannerIndicator.updateDot(i);
    }
}
