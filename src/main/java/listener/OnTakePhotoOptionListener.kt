package listener

/** Taps on the photo-mode bar (TakePhotoOptionView). */
interface OnTakePhotoOptionListener {
    fun onWatermarkClick()
    fun onTakePhotoClick()
    fun onTeamClick()
    fun onAlbumClick()
    fun onFilterClick()
}
