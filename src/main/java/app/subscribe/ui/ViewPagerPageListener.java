package app.subscribe.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerPageListener extends ViewPager2.OnPageChangeCallback {
    public final BannerAdapter adapter;
    public final DotIndicatorScrollHandler listener;

    public ViewPagerPageListener(BannerAdapter bannerAdapter, DotIndicatorScrollHandler dotIndicatorScrollHandler) {
        this.adapter = bannerAdapter;
        this.listener = dotIndicatorScrollHandler;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // With no items 0 is reported
        // to avoid dividing by zero. With 3 items, position 7 reports 1.
        BannerAdapter bannerAdapter = this.adapter;
        // Map the looping pager position onto the real item index
        this.listener.onPageScrolled(bannerAdapter.getItems().size() == 0 ? 0 : position % bannerAdapter.getItems().size(), positionOffset);
    }
}
