/*
 * Runnable that uploads first and second as float uniforms to the owner's two locations; it needs
 * a current GL context.
 */
package opengl.uniform

import android.opengl.GLES20

class FloatUniformSetter (
    private val owner: UniformOwner,
    private val first: Int,
    private val second: Int
) : Runnable {
    override fun run() {
        GLES20.glUniform1f(owner.firstLocation, first.toFloat())
        GLES20.glUniform1f(owner.secondLocation, second.toFloat())
    }
}
