/*
 * GPU filter that draws an external OES texture as a four-vertex triangle strip and passes a 4x4
 * texture transform matrix to its shader. onInit looks up the uniform locations and sets the
 * params value through the base class. Both draw methods bind the program and run the queued
 * tasks, then skip drawing while the base class reports it is not initialized. onDraw uses the
 * base class's vertex buffers, while onDrawFrame uses the buffers passed in and returns 1 after
 * drawing or -1 when it is not initialized.
 */
package opengl.uniform

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import com.renmerix.opengl.camerax.R
import com.renmerix.opengl.camerax.filters.gpuFilters.baseFilter.GPUImageFilter
import com.renmerix.opengl.camerax.filters.gpuFilters.utils.OpenGlUtils
import java.nio.FloatBuffer

class TextureTransformFilter() : GPUImageFilter(
    OpenGlUtils.readShaderFromRawResource(R.raw.default_vertex),
    OpenGlUtils.readShaderFromRawResource(
        R.raw.default_fragment
    )
) {

    private var textureTransformLocation = 0
    private var singleStepOffsetLocation = 0
    /**
     * Identity matrix sent as textureTransform on every draw; no method in this class modifies it.
     */
    private val textureTransformMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    override fun onInit() {
        super.onInit()
        textureTransformLocation = GLES20.glGetUniformLocation(glProgId, "textureTransform")
        singleStepOffsetLocation = GLES20.glGetUniformLocation(glProgId, "singleStepOffset")
        // The params uniform is fixed at 0.6 for this program.
        setFloat(GLES20.glGetUniformLocation(glProgId, "params"), 0.6f)
    }

    override fun onDraw(textureId: Int) {
        GLES20.glUseProgram(glProgId)
        // Queued tasks run after glUseProgram because glUniform calls apply to the program
        // currently in use.
        runPendingOnDrawTasks()
        if (!isInitialized) {
            return
        }

        // Rewound so the attribute pointer reads from the first vertex: two floats per vertex, and
        // four vertices for the strip.
        mGLCubeBuffer.position(0)
        GLES20.glVertexAttribPointer(
            glAttribPosition,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            mGLCubeBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        mGLTextureBuffer.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTextureCoordinate,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            mGLTextureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glUniformMatrix4fv(textureTransformLocation,1,false, textureTransformMatrix,0);
        // A textureId of -1 skips binding a texture to unit 0 but still draws.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            GLES20.glUniform1i(glUniformTexture, 0)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // The attribute arrays and the external texture binding are reset after the draw, so later
        // draws do not inherit them.
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
    }

    override fun onDrawFrame(textureId: Int, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer): Int {
        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()
        if (!isInitialized) {
            return -1
        }

        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glUniformMatrix4fv(textureTransformLocation,1,false, textureTransformMatrix,0);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            GLES20.glUniform1i(glUniformTexture, 0)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        return 1
    }

    override fun onInitialized() {
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        // Example: width 1080 and height 1920 give offsets 2/1080 ≈ 0.00185 and 2/1920 ≈ 0.00104;
        // a zero size gives infinity.
        setFloatVec2(singleStepOffsetLocation, floatArrayOf(2.0f / width, 2.0f / height))
    }
}
