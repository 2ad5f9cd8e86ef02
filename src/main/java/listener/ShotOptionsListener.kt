package listener

/** Taps on the puzzle-shot bar (ShotOptionView). */
interface ShotOptionsListener {
    fun onWatermarkClick()
    fun onLayoutConfigClick()
    fun onRestoreClick()
    fun onShotClick()
    fun onAbandonClick()
    fun onSaveClick()
}
