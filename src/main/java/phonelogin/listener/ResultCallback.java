/*
 * Delivers one result: an all-granted flag plus non-null granted and denied lists.
 */
package phonelogin.listener;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface ResultCallback {
    void onResult(boolean allGranted, @NonNull ArrayList grantedList, @NonNull ArrayList deniedList);
}
