/*
 * Detects shakes from accelerometer readings and calls shakeListener.onShake. start() registers
 * this helper with the system SensorManager. Each sample that arrives at least 50 ms after the
 * previous processed one is compared with the last stored x/y/z. The size of that change, scaled
 * by elapsed time, is checked against shakeThreshold.
 */
package com.common.report.util.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * 摇一摇Helper
 * 通过加速度传感器，获得加速度数据；通过数据计算得到是否摇了手机，通过回调接口通知调用方。
 *
 * 用法：SensorManagerHelper sensorHelper = new SensorManagerHelper(Context);
 * sensorHelper.setOnShakeListener(listener);
 * sensorHelper.start();
 *
 */
public class SensorManagerHelper(val context: Context) : SensorEventListener {
    /**
     * Public, so callers such as FunReporter can unregister this listener.
     */
    var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    var shakeListener: ShakeListener? = null

    // 传感器上次获得的数据
    private var lastX = 0f
    private var lastY = 0f
    /**
     * These start at 0, so the first processed sample's delta is the raw reading.
     */
    private var lastZ = 0f

    /**
     * Holds the time of the last processed sample, not of the last shake.
     */
    private var lastShakeTime = 0L
    private val shakeThreshold = 5000 // 触发摇一摇的阈值，数值越大，需要摇得越大力
    private val minInterval = 50 // 两次检测的最小间隔（毫秒）

    public fun setOnShakeListener(listener: ShakeListener?) {
        shakeListener = listener
    }

    public fun start() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Without an accelerometer nothing is registered, and onSensorChanged is never called.
        if (accelerometer != null) {
            sensorManager!!.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        val currentTime = System.currentTimeMillis()
        // On the first sample lastShakeTime is 0, so the interval equals the current epoch time
        // and the rate is far too small to trigger.
        val timeInterval = (currentTime - lastShakeTime)
        // Dropped samples do not update lastX/Y/Z, so the next delta spans them.
        if (timeInterval < minInterval) {
            return
        }
        lastShakeTime = currentTime

        val currentX = event.values[0]
        val currentY = event.values[1]
        val currentZ = event.values[2]

        val deltaX = currentX - lastX
        val deltaY = currentY - lastY
        val deltaZ = currentZ - lastZ

        lastX = currentX
        lastY = currentY
        // Rate = |delta| / ms * 10000. Example: a change of 30 over 60 ms gives 5000, which
        // triggers. A change of 10 over 50 ms gives 2000, which does not.
        lastZ = currentZ

        // 计算加速度变化量的模长
        val acceleration = sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble())

        // 计算加速度变化率
        val accelerationRate = acceleration / timeInterval * 10000

        // 如果加速度变化率超过阈值，认为摇了手机
        if (accelerationRate >= shakeThreshold && shakeListener != null) {
            // Fires on every qualifying sample, so a sustained shake can call onShake repeatedly,
            // about every 50 ms or more.
            shakeListener!!.onShake()
        }
    }

    // 摇动监听接口
    public interface ShakeListener {
        public fun onShake() // 调用者通过此方法获取摇一摇事件
    }
}
