package support

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import com.callaren.phonelogin.R

/** Spinner shown while a login request runs. */
class LoadingDialog(activity: Activity) : Dialog(activity, R.style.PnCustomDialog) {
    init {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }
}
