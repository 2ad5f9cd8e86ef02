/*
 * Drives the TeamSetting activity under Robolectric. It checks that clicks on the item_switch
 * radio button toggle its checked state and write the matching flag to AppSpConfig, while the
 * local sync flag stays false. It then checks that a click on local_switch shows up on a freshly
 * built TeamSetting through its binding's optionRb2.
 */
package com.quarolia.zsdd.team;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.quarolia.resources.R;
import com.quarolia.zsdd.base.config.AppSpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamSettingTest {

    @Test
    public void syncSwitchesAreSavedAndToggleBack() {
        TeamSetting page = Robolectric.buildActivity(TeamSetting.class).setup().get();
        AppSpConfig config = AppSpConfig.Companion.getInstance(page);
        RadioButton photoSync = page.findViewById(R.id.item_switch);

        photoSync.performClick();
        assertTrue(photoSync.isChecked());
        // The default of false means only a stored true passes here, while the next read passes
        // whether the local key is unset or false.
        assertTrue(config.getBoolean(config.getPoSyncKey(), false));
        assertFalse(config.getBoolean(config.getLocalPoSyncKey(), false));

        photoSync.performClick();
        assertFalse(photoSync.isChecked());
        // The default of true means this passes only once the key holds a stored false.
        assertFalse(config.getBoolean(config.getPoSyncKey(), true));

        ((RadioButton) page.findViewById(R.id.local_switch)).performClick();
        // A second TeamSetting is built, so the checked option has to come from state that
        // outlives the first page's views.
        assertTrue(Robolectric.buildActivity(TeamSetting.class).setup().get().binding.optionRb2.isChecked());
    }
}
