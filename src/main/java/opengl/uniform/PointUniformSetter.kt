/*
 * Runnable that uploads a PointF as one vec2 uniform; it needs a current GL context.
 */
package opengl.uniform

import android.graphics.PointF
import android.opengl.GLES20

class PointUniformSetter(
    private val location: Int,
    private val point: PointF
) : Runnable {
    override fun run() {
        GLES20.glUniform2fv(location, 1, floatArrayOf(point.x, point.y), 0)
    }
}
