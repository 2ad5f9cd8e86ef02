/*
 * Forwards a click on a protocol link to the hosting fragment's clickProtocol, with the title and
 * the protocol name; fragmentType 0 casts the fragment to PlPhoneInputFrag, and any other value
 * casts it to PlNoSmsFrag.
 */
package app.login.support

import android.view.View
import androidx.fragment.app.Fragment
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

/**
 * 登录页面中协议链接的点击事件
 * fragmentType 0 表示 PlPhoneInputFrag   其他表示 PlNoSmsFrag
 */
class ProtocolClickListener2(
    type: Int,
    val fragment: Fragment,
    val titleRef: Ref.ObjectRef<String>,
    val protocolName:String,
    val fragmentType:Int
) : ClickableSpanBase(type) {

    override fun onClick(view: View) {
        when(fragmentType){
            0->{
                // titleRef.element is read at click time, so a title set after construction is the
                // one passed; if the fragment is not the chosen type, the failed cast is caught
                // and the click does nothing.
                try {
                    (fragment as   PlPhoneInputFrag).clickProtocol(titleRef.element, protocolName)
                }catch (e:Exception){
                }
            }
            else->{
                try {
                    (fragment as   PlNoSmsFrag ).clickProtocol(titleRef.element, protocolName)
                }catch (e:Exception){
                }
            }
        }

    }

}
