package app.login.support;

/**
 * 高度变化回调
 */
public interface HeightListener {

    /** 高度发生变化时触发 */
    void onHeightChanged(int height);
}
