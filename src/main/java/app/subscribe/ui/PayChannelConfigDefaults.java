package app.subscribe.ui;

import com.base.subscribe.bean.PayChanelConfig;

import kotlin.collections.CollectionsKt;

/**
 * Keeps a public, reassignable static default PayChanelConfig built from the mutable list 0, 1.
 */
public abstract class PayChannelConfigDefaults {
    public static PayChanelConfig defaultConfig = new PayChanelConfig(CollectionsKt.mutableListOf(0, 1));

}
