package app.login.support

/**
 * Lazy 零参字符串 getter: 返回经 `kotlinx.coroutines.internal.e_2.v` 处理后的 PhoneLoginConstants.lazyTimeout.
 */
internal object LazyStringValue : () -> String {
    /**
     * Reads PhoneLoginConstants.lazyTimeout afresh on each call and passes it through e_2.v.
     */
    override fun invoke(): String = kotlinx.coroutines.internal.e_2.v(PhoneLoginConstants.imei)
}
