/*
 * Shows video frames through OpenGL ES 2.0. init sets the GL version, the private renderer and
 * on-demand drawing, and must run before the view is attached, because GLSurfaceView needs its
 * renderer set first and the render mode set after it. A producer such as a MediaPlayer writes
 * into the SurfaceTexture, and each new frame calls onFrameAvailable, which requests a render.
 * onDrawFrame then runs on the GL thread, latches that frame into the external texture and draws
 * it on a quad covering the viewport.
 */
package com.dorrevex.videotranslation.common.view.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Video output surface. init() sets up a GL renderer that owns an external (OES) texture; its
 * SurfaceTexture is handed to the callback once (on the GL thread), to be wrapped in a Surface for
 * a MediaPlayer. Each decoded frame is drawn over the whole view.
 */
public class GlVideoView extends GLSurfaceView {

    public GlVideoView(Context context) {
        super(context);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Callback callback) {
        setEGLContextClientVersion(2);
        // Keeps the context across onPause where the device allows it, so the program, texture and
        // SurfaceTexture can outlive a pause.
        setPreserveEGLContextOnPause(true);
        setRenderer(new VideoRenderer(callback));
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public interface Callback {
        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);
    }

    private class VideoRenderer implements Renderer, SurfaceTexture.OnFrameAvailableListener {

        private static final String VERTEX_SHADER =
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTexCoord;\n" +
                "uniform mat4 uTexMatrix;\n" +
                "varying vec2 vTexCoord;\n" +
                "void main() {\n" +
                "  gl_Position = aPosition;\n" +
                "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
                "}\n";

        private static final String FRAGMENT_SHADER =
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTexCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
                "}\n";

        /**
         * Four clip-space corners, in the order bottom-left, bottom-right, top-left, top-right,
         * which GL_TRIANGLE_STRIP turns into two triangles covering the viewport.
         */
        private final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
        /**
         * Texture corners in the same order, before uTexMatrix adjusts them to the current frame.
         */
        private final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

        private final Callback callback;
        private final float[] texMatrix = new float[16];
        private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
        private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);
        private SurfaceTexture surfaceTexture;
        private int program;
        private int aPosition, aTexCoord, uTexMatrix, sTexture;
        private int textureId;

        VideoRenderer(Callback callback) {
            this.callback = callback;
        }

        private FloatBuffer floatBuffer(float[] data) {
            // The buffer is direct, in native byte order and 4 bytes per float, because GL reads
            // it outside the Java heap; position(0) makes reads start at the first value.
            FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(data).position(0);
            return buffer;
        }

        private int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs on the GL thread each time a new context is made, so the program and texture
            // are built again every time.
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            aPosition = GLES20.glGetAttribLocation(program, "aPosition");
            aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            uTexMatrix = GLES20.glGetUniformLocation(program, "uTexMatrix");
            sTexture = GLES20.glGetUniformLocation(program, "sTexture");

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // External textures allow only clamp-to-edge wrapping and non-mipmap filters.
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            // A new GL context (e.g. after the view was detached) gets a new texture; the caller is
            // told only about the first one.
            boolean first = surfaceTexture == null;
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(textureId);
            // Each queued frame triggers requestRender through onFrameAvailable.
            surfaceTexture.setOnFrameAvailableListener(this);
            if (first && callback != null) {
                callback.onSurfaceTextureCreated(surfaceTexture);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The viewport covers the whole surface, so the quad, and with it the frame, stretches
            // to the view's size whatever the video's aspect ratio.
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Clears to opaque black first, so the view shows black until a SurfaceTexture exists.
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (surfaceTexture == null) {
                return;
            }
            // Latches the newest frame into textureId; this needs this thread's context to be
            // current, which holds inside onDrawFrame.
            surfaceTexture.updateTexImage();
            // Read after updateTexImage because the matrix belongs to the frame just latched.
            surfaceTexture.getTransformMatrix(texMatrix);

            GLES20.glUseProgram(program);
            GLES20.glEnableVertexAttribArray(aPosition);
            // Two floats per vertex with stride 0, meaning the values are tightly packed.
            GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(aTexCoord);
            GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
            GLES20.glUniformMatrix4fv(uTexMatrix, 1, false, texMatrix, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            // Points the sampler at unit 0, the unit the texture was bound to just above.
            GLES20.glUniform1i(sTexture, 0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(aPosition);
            GLES20.glDisableVertexAttribArray(aTexCoord);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // This callback may arrive on another thread. requestRender may be called from any
            // thread and wakes the GL thread for one onDrawFrame.
            requestRender();
        }
    }
}
