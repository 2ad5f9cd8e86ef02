/*
 * Inflates or binds the member centre layout. bind looks up eleven required children through an id
 * array and then casts each slot to its field type. The order of the ids must match the
 * constructor arguments index by index: with two ids swapped, a cast would fail or the wrong view
 * would be bound. The constructor is private, so inflate and bind are the only ways to get a
 * binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellalin.base.ui.AppToolBar;
import com.quarolia.resources.R;

/**
 * The member centre's views: toolbar, the subscription rows, the cancel button and the stubs for
 * the failed and no-subscription states.
 */
public final class SubManagerBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final AppToolBar toolbar;
    @NonNull public final View contentLayout;
    @NonNull public final TextView nameText;
    @NonNull public final TextView vipTimeText;
    @NonNull public final TextView nextTimeText;
    @NonNull public final TextView nextAmountText;
    @NonNull public final TextView payChannelText;
    @NonNull public final View renewalView;
    @NonNull public final TextView actionButton;
    /**
     * After a ViewStub inflates, it leaves the hierarchy, so these fields then refer to a detached
     * stub, and calling inflate() on it again throws.
     */
    @NonNull public final ViewStub failStub;
    @NonNull public final ViewStub noSubStub;

    private SubManagerBinding(@NonNull LinearLayout rootView, @NonNull AppToolBar toolbar, @NonNull View contentLayout,
            @NonNull TextView nameText, @NonNull TextView vipTimeText, @NonNull TextView nextTimeText,
            @NonNull TextView nextAmountText, @NonNull TextView payChannelText, @NonNull View renewalView,
            @NonNull TextView actionButton, @NonNull ViewStub failStub, @NonNull ViewStub noSubStub) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.vipTimeText = vipTimeText;
        this.nextTimeText = nextTimeText;
        this.nextAmountText = nextAmountText;
        this.payChannelText = payChannelText;
        this.renewalView = renewalView;
        this.actionButton = actionButton;
        this.failStub = failStub;
        this.noSubStub = noSubStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the freshly inflated root to bind, so both entry points share one lookup.
        return bind(inflater.inflate(R.layout.a_s_m, null, false));
    }

    @NonNull
    public static SubManagerBinding bind(@NonNull View rootView) {
        // Index map: 0 toolbar, 1 contentLayout, 2 nameText, 3 vipTimeText, 4 nextTimeText, 5
        // nextAmountText, 6 payChannelText, 7 renewalView, 8 actionButton, 9 failStub, 10
        // noSubStub.
        int[] ids = {R.id.toolbar, R.id.sub_manager_content, R.id.tv_name, R.id.next_pay_sub_mana, R.id.next_pay_time,
                R.id.next_pay_price, R.id.next_pay_type, R.id.renewal_desc, R.id.cancel, R.id.pay_fail_stub, R.id.pay_no_sub};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop stops at the first null, so the exception names the earliest missing id in
            // array order; if only cancel is absent, indexes 0 to 7 succeed and index 8 throws.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts are unchecked when compiled; a view of another class throws ClassCastException
        // here, after all ids were found. The root must be a LinearLayout.
        return new SubManagerBinding((LinearLayout) rootView, (AppToolBar) views[0], views[1], (TextView) views[2],
                (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6], views[7],
                (TextView) views[8], (ViewStub) views[9], (ViewStub) views[10]);
    }
}
