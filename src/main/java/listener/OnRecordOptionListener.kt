package listener

/** Taps on the video-mode bar (RecordOptionView); the actions update the bar once done. */
interface OnRecordOptionListener {
    fun onWatermarkClick()
    fun onResumeRecording()
    fun onStartRecording(onStart: () -> Unit)
    fun onStopRecording(onStop: () -> Unit)
    fun onPauseRecording()
    fun onSwitchCamera()
}
