/*
 * Wraps an Android CountDownTimer to count mTimes milliseconds down in mIntervalTime steps,
 * reporting to an OnTimerCallBack. start cancels any earlier timer, calls onStart and builds the
 * inner timer. The inner timer holds this object only through a WeakReference, so its ticks and
 * finish are dropped once the outer object is collected. mIsRunning turns true only on the first
 * tick; cancel clears it without calling onFinish.
 */
package com.base.subscribe.utils

import android.os.CountDownTimer
import androidx.annotation.Keep
import java.lang.ref.WeakReference

/**

 *[MyCountDownTimer]:基于 CountDownTimer 的倒计时工具

 */

@Keep

class MyCountDownTimer constructor(
    private var mTimes: Long, private var mIntervalTime: Long = 1000L //倒计时间隔
) {

    private var mAllTimes: Long = 0L
    private var mTimer: CountDownTimer? = null
    private var mCallBack: OnTimerCallBack? = null
    private var mIsStart = false

    private var mIsRunning = false

    private fun finishCountDown() {
        mCallBack?.onFinish()
        mIsStart = false
        mIsRunning = false
    }

    fun cancel() {
        mTimer?.cancel()
        mIsStart = false
        mIsRunning = false
        mTimer = null
    }

    fun start(callBack: OnTimerCallBack?) {

        if (mTimer != null) {

            mTimer?.cancel()
        }
        reset()
        mAllTimes = mTimes
        mCallBack = callBack
        mIsStart = true

        // A zero or negative duration calls onFinish at once, with no onStart and no timer.
        if (mAllTimes <= 0L) {

            finishCountDown()

            return
        }

        callBack?.onStart(mAllTimes)

        // Half an interval is added to the length: 5000 ms at 1000 ms runs as 5500 ms.
        mTimer = MyCountDownTIner(
            this, mAllTimes + mIntervalTime / 2, mIntervalTime
        )
        mTimer?.start()

    }

    private fun reset() {
        mAllTimes = 0L
        mIsRunning = false
    }

    fun isRunning(): Boolean {
        return mIsRunning
    }

    internal class MyCountDownTIner(
        countDown: MyCountDownTimer, countMill: Long, delay: Long
    ) : CountDownTimer(countMill, delay) {
        private val mOuter: WeakReference<MyCountDownTimer>

        init {
            mOuter = WeakReference(countDown)
        }

        override fun onTick(millisUntilFinished: Long) {
            mOuter.get()?.run {

                this.mIsRunning = true

                // The reported value is whole seconds plus one, whatever mIntervalTime is: 4499 ms
                // gives 4 + 1 = 5.
                mCallBack?.onTick((millisUntilFinished / 1000) + 1)

            }
        }

        override fun onFinish() {
            // If the outer object has been collected, onFinish never reaches the callback.
            mOuter.get()?.finishCountDown()
        }
    }

    @Keep
    interface OnTimerCallBack {

        /*

         *  倒计时任务开始

         *  @startTimes 开始时间

         **/

        fun onStart(startTimes: Long)
        /*

         *  倒计时流程中

         *  @times 剩余时间

         **/

        fun onTick(times: Long)
        /*

         *  倒计时任务结束

         **/

        fun onFinish()

    }

    /**
     * Supplies an empty onStart, so subclasses need only onTick and onFinish.
     */
    @Keep
    abstract class DefaultTimerCallBack : OnTimerCallBack {

        override fun onStart(startTimes: Long) {

        }

    }
}
