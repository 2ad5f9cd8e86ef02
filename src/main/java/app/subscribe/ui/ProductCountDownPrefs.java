/*
 * Preferences wrapper whose getSPName returns the file name product_count_down_time_sp to
 * BaseSharePrefs. An instance is held behind a synchronized Lazy initialised by
 * StubFactory.INSTANCE.
 */
package app.subscribe.ui;

import com.base.subscribe.sp.BaseSharePrefs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ProductCountDownPrefs extends BaseSharePrefs {
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, StubFactory.INSTANCE);

    @Override // com.base.subscribe.sp.BaseSharePrefs
    public final String getSPName() {
        return "product_count_down_time_sp";
    }
}
