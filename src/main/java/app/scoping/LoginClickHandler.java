/*
 * One class serves two roles, chosen by the constructor. Built with a OneKeyLoginViewConfig, it
 * routes click events from the authorization page by code. Built with no argument, it is a
 * string-keyed map of Provider entries filled through put. onClick and put each cast target back,
 * so a mismatch fails with ClassCastException.
 */
package app.scoping;

import android.content.Context;
import android.text.TextUtils;

import app.login.support.OneKeyLoginViewConfig;
import app.login.support.AuthLog;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import javax.inject.Provider;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 获取SDK中授权页面各种控件，包括自定义View，的点击事件统一回调
@SuppressWarnings("NullableProblems")
public final class LoginClickHandler implements AuthUIControlClickListener {
  // Either the login view config (click handling) or a string-keyed map (entry registration)
  public final Object target;

  public LoginClickHandler(OneKeyLoginViewConfig config) {
    target = config;
  }

  @Override
  public void onClick(String code, Context context, String jsonObj) {
    JSONObject jsonObject;
    // A null or empty payload leaves jsonObject null, while text that cannot be parsed becomes an
    // empty object, so optBoolean and optString return defaults there.
    try {
      if (!TextUtils.isEmpty(jsonObj)) {
        jsonObject = new JSONObject(jsonObj);
      } else {
        jsonObject = null;
      }
    } catch (JSONException exception) {
      jsonObject = new JSONObject();
    }

    switch (code) {
      // Codes 700000, 700010 and 700011 are the three back actions: the default button, and the
      // top-left button or hardware back key after userControlAuthPageCancel. All three close the
      // page through authHelper.
      case "700000":
        AuthLog.log("DialogBottomConfig", "点击了授权页默认返回按钮");
        ((OneKeyLoginViewConfig) target).authHelper.quitLoginPage();
        break;
      case "700001":
        AuthLog.log("DialogBottomConfig", "点击了授权页默认切换其他登录方式");
        break;
      case "700002":
        boolean isChecked = jsonObject != null && jsonObject.optBoolean("isChecked");
        break;
      case "700003":
        // Reuses the variable declared under 700002, since all cases share one switch scope. The
        // checkbox state is stored on the PhoneLoginHelper singleton.
        isChecked = jsonObject != null && jsonObject.optBoolean("isChecked");
        PhoneLoginHelper.INSTANCE.setOneKeyPrivacyState(isChecked);
        AuthLog.log("DialogBottomConfig", "checkbox状态变为" + isChecked);
        break;
      case "700004":
        // 700004 comes from the main page and 700009 from the secondary dialog; both open the
        // tapped agreement through openProtocolPage.
        String name = jsonObject.optString("name");
        String url = jsonObject.optString("url");
        AuthLog.log("DialogBottomConfig", "点击协议，name: " + name + ", url: " + url);
        ((OneKeyLoginViewConfig) target).openProtocolPage(url, name);
        break;
      case "700009":
        name = jsonObject.optString("name");
        url = jsonObject.optString("url");
        AuthLog.log("DialogBottomConfig", "二次弹窗点击协议，name: " + name + ", url: " + url);
        ((OneKeyLoginViewConfig) target).openProtocolPage(url, name);
        break;
      case "700010":
        AuthLog.log("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
        ((OneKeyLoginViewConfig) target).authHelper.quitLoginPage();
        break;
      case "700011":
        AuthLog.log("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
        ((OneKeyLoginViewConfig) target).authHelper.quitLoginPage();
        break;
      default:
        AuthLog.log("DialogBottomConfig",
            new StringBuilder("code ").append(code).append("jsonObj = ").append(String.valueOf(jsonObject)).toString());
    }
  }

  public LoginClickHandler() {
    // Capacity 9 (6 / 0.75 + 1, truncated) lets six entries fit under the default 0.75 load factor
    // without a resize, and iteration keeps insertion order.
    target = new LinkedHashMap<>((int) (6 / 0.75F + 1.0F));
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public void put(String key, Provider entry) {
    ((Map) target).put(key, entry);
  }
}
