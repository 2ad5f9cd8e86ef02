package l4

/** An app's own loading dialog for the login pages (PhoneLoginHelper keeps none). */
interface LoadDialogCallback {
    fun showLoading()

    fun hideLoading()
}
