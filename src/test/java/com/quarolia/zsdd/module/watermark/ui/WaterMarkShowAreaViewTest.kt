/*
 * A Robolectric test of the view that shows a watermark over a drawing area and turns it with the
 * device. Accelerometer events sent through the shadow sensor manager set its orientation, which
 * resizes the watermark's range and content and notifies the orientation listener. Touch events
 * drag the watermark, and once the view is on screen a draw listener is called for turns. The
 * accelerometer is added before the view is built, so the view finds a sensor to listen to.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WaterMarkShowAreaViewTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Sends one accelerometer reading, with x, y and 0 for z, to every listener registered with
     * the sensor manager.
     */
    private fun tilt(x: Float, y: Float) {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, y, 0f)).build()
        )
    }

    /**
     * Feeds one event straight to onTouchEvent, with the same down time and event time, without
     * going through any parent.
     */
    private fun touch(view: WaterMarkShowAreaView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun watermarkFollowsDeviceRotationAndDrags() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val view = WaterMarkShowAreaView(context)
        // The view is laid out as 1080 x 1920, so the upright area can be told apart from a turned
        // 1920 x 1080 one.
        view.layout(0, 0, 1080, 1920)
        val wrapper = WaterMarkViewWrapper(
            context, TextView(context).apply { text = "09:30" },
            WatermarkConfig(0.6f, 0.5f, 0.2f, RectF(0.036f, 0.5f, 0f, 0.036f), RectF())
        )
        view.addWatermark(wrapper)
        val seen = mutableListOf<Orientation>()
        view.setOnOrientationChangedListener { seen.add(it) }

        tilt(-9.8f, 0f) // 90 degrees: landscape right, the drawing area turns to 1920 x 1080
        assertEquals(90f, view.degrees)
        assertEquals(1920f, wrapper.config.range.width())
        // 648 * 1920 / 1080 = 1152, so the content width grows by the ratio of the turned area's
        // width to its upright width.
        assertEquals(648f * 1920 / 1080, wrapper.contentWidth)

        tilt(-6.9f, 6.9f) // 45 degrees lies between the bands: nothing changes
        tilt(9.8f, 0f) // 270 degrees: landscape left
        assertEquals(270f, view.degrees)
        tilt(0f, 9.8f) // upright again
        assertEquals(0f, view.degrees)
        // The listener gets one call per change, three here; the 45 degree reading adds none.
        assertEquals(listOf(Orientation.LANDSCAPE_RIGHT, Orientation.LANDSCAPE_LEFT, Orientation.PORTRAIT), seen)
        assertEquals(1080f, wrapper.config.range.width())

        // Dragging the watermark moves it by the finger's travel.
        val startX = wrapper.offsetX
        val startY = wrapper.offsetY
        // The press lands 10 px inside the watermark's top-left corner so the drag takes hold of
        // it. The finger then travels +100 in x and -100 in y.
        touch(view, MotionEvent.ACTION_DOWN, startX + 10, startY + 10)
        touch(view, MotionEvent.ACTION_MOVE, startX + 110, startY - 90)
        touch(view, MotionEvent.ACTION_UP, startX + 110, startY - 90)
        assertEquals(startX + 100, wrapper.offsetX)
        assertEquals(startY - 100, wrapper.offsetY)

        // On screen, a turn (here there and back) hands the redrawn watermark on once, as Home
        // takes it (its bitmap drawn again).
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        var handedOn = 0
        view.setOnOrientationChangedDrawListener { handedOn++; view.getBitmap() }
        tilt(-9.8f, 0f)
        tilt(0f, 9.8f)
        view.getBitmap()
        // Idling a second of looper time runs the delayed work. Two turns and a later getBitmap
        // still give only one call.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(1, handedOn)
    }
}
