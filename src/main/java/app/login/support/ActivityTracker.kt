/*
 * Once registered with the Application, records each activity as it resumes so the login helper
 * can reach the one in front. Every other lifecycle event is ignored.
 */
package app.login.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.callaren.phonelogin.PhoneLoginHelper
import java.lang.ref.WeakReference

/** Keeps PhoneLoginHelper.topActivity on the activity in front. */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // The weak reference lets a finished activity be collected. It is not cleared on pause or
        // destroy, only replaced on the next resume.
        PhoneLoginHelper.topActivity = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
