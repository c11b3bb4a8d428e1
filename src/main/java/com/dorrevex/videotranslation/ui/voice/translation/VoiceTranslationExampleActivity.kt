/*
 * Plays one of two bundled raw audio samples with a seek bar and an elapsed/total time label, then
 * lets the user go on to VoiceTranslationActivity. The two tabs switch rawId between the samples
 * and call stop(), which resets the single MediaPlayer and prepares it with the chosen sample.
 * playAudio toggles playback; on its first call it also starts mRunnable, which reposts itself on
 * mHandler every 200 ms to refresh the seek bar and label. onDestroy removes those posts and then
 * releases the player. The submit button saves the check box state before opening the next screen
 * with the same functionId.
 */
package com.dorrevex.videotranslation.ui.voice.translation

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import com.luck.picture.lib.utils.DateUtils
import com.callavio.imagepreview.ui.entity.ExampleBean
import com.dorrevex.videotranslation.R
import com.dorrevex.videotranslation.common.frame.common.ValueUtils
import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener
import com.dorrevex.videotranslation.ui.BaseActivity

/**
 * 音频转换样例
 */
class VoiceTranslationExampleActivity : BaseActivity() {

    var functionId: Int = 0
    var videoUrl:String = "http://media.example/example/63b239db915b717c6c1c3e64157c8ebb.mp4"
    var videoUrl2:String = "http://media.example/example/212f91a13365f31660fb56b7862f80c7.mp4"

    var videoType: Int = 0 //0 本地，1网络
    /**
     * Raw sample that initPlayer and stop() load. The tabs switch it between yinpin_1 and
     * yinpin_2.
     */
    var rawId:Int = R.raw.yinpin_1

    var exampleBean: ExampleBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_translation_example)
        initial()
    }

    override fun init() {
        // Defaults to 0 when the extra is absent. The value is only passed on to
        // VoiceTranslationActivity.
        functionId = intent.getIntExtra("functionId",0)
    }

    override fun initView() {
        setTitle("音频转译")
        // The player is created here because initPlayer and every listener reach it through !!. If
        // initPlayer ran before this, the !! would throw inside its try and no sample would be
        // prepared.
        mediaPlayer = MediaPlayer()
    }

    override fun initData() {
        initPlayer()
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_tab_local).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
               // The tab acts only when switching from the other tab, so tapping the selected tab
               // again does not restart the sample.
               if(videoType == 1){
                   videoType = 0
                   findViewById<TextView>(R.id.tv_tab_local).setBackgroundResource(R.drawable.bg_tab_blue)
                   findViewById<TextView>(R.id.tv_tab_local).setTextColor(resources.getColor(R.color.text_white_color))
                   findViewById<TextView>(R.id.tv_tab_net).setBackgroundResource(R.drawable.bg_tab_gary)
                   findViewById<TextView>(R.id.tv_tab_net).setTextColor(resources.getColor(R.color.text_black_color))
                   // rawId must be set before stop(), because stop() reloads the player from
                   // rawId.
                   rawId = R.raw.yinpin_1
                   stop()
               }
            }
        })
        findViewById<TextView>(R.id.tv_tab_net).setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                if(videoType == 0){
                    videoType = 1
                    findViewById<TextView>(R.id.tv_tab_local).setBackgroundResource(R.drawable.bg_tab_gary)
                    findViewById<TextView>(R.id.tv_tab_local).setTextColor(resources.getColor(R.color.text_black_color))
                    findViewById<TextView>(R.id.tv_tab_net).setBackgroundResource(R.drawable.bg_tab_blue)
                    findViewById<TextView>(R.id.tv_tab_net).setTextColor(resources.getColor(R.color.text_white_color))
                    rawId = R.raw.yinpin_2
                    stop()
                }
            }
        })

        findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { _, _ ->
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                // Stores 1 if the box is checked and 0 otherwise, using this activity's name as
                // the key.
                ValueUtils.setPrefsInt("VoiceTranslationExampleActivity",if(findViewById<CheckBox>(R.id.checkBox).isChecked) 1 else 0)
                val intent = Intent(activity,VoiceTranslationActivity::class.java)
                intent.putExtra("functionId",functionId)
                activity.startActivity(intent)
                // Finishing after starting the next screen takes this screen off the back stack.
                finish()
            }

        })
        findViewById<SeekBar>(R.id.musicSeekBar).setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek. Progress set by mRunnable arrives with fromUser false and
                // must not feed back into seekTo.
                if (fromUser) {
                    mediaPlayer!!.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }


        })
        findViewById<ImageView>(R.id.iv_voice_play).setOnClickListener {
            playAudio()
        }
    }
    protected var mediaPlayer: MediaPlayer? = null
    protected var isPlayAudio = false
    /**
     * Each run reposts itself after 200 ms, so once started it keeps polling while paused. max is
     * reset on every tick because stop() may have loaded the other sample. If mediaPlayer is null,
     * or an exception is thrown before postDelayed, nothing reposts and the loop ends.
     */
    var mRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                if (mediaPlayer != null) {
                        findViewById<SeekBar>(R.id.musicSeekBar).progress = mediaPlayer!!.currentPosition
                        findViewById<SeekBar>(R.id.musicSeekBar).max = mediaPlayer!!.duration
                        mHandler.postDelayed(this, 200)
                        // The label reads current/total, with both millisecond values formatted by
                        // formatDurationTime.
                        findViewById<TextView>(R.id.tv_voice_time).text =
                            DateUtils.formatDurationTime(mediaPlayer!!.currentPosition.toLong()) +
                                "/" +
                                DateUtils.formatDurationTime(mediaPlayer!!.duration.toLong())

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private fun initPlayer() {
        try {
            // Raw resources are read through a descriptor plus an offset and length into the
            // package file. The descriptor can be closed once setDataSource returns.
            val afd = resources.openRawResourceFd(rawId)
            mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            // prepare() blocks until the player is ready, so duration is valid in the lines below.
            mediaPlayer!!.prepare()
            mediaPlayer!!.setLooping(true)
            if (mediaPlayer != null) {
                    findViewById<SeekBar>(R.id.musicSeekBar).progress = mediaPlayer!!.currentPosition
                    findViewById<SeekBar>(R.id.musicSeekBar).max = mediaPlayer!!.duration
                    findViewById<TextView>(R.id.tv_voice_time).text =
                        DateUtils.formatDurationTime(mediaPlayer!!.currentPosition.toLong()) +
                            "/" +
                            DateUtils.formatDurationTime(mediaPlayer!!.duration.toLong())

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun playAudio() {
        // playOrPause flips the play state first. isPlayAudio only keeps mRunnable from being
        // posted twice, and nothing in this class clears it, so the polling loop starts once.
        playOrPause()
        if (!isPlayAudio) {
            mHandler.post(mRunnable)
            isPlayAudio = true
        }
    }

    /**
     * The icon shows pause while playing and play while paused.
     */
    fun playOrPause() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    findViewById<ImageView>(R.id.iv_voice_play).setImageResource(R.drawable.ic_voice_play)
                } else {
                    mediaPlayer!!.start()
                    findViewById<ImageView>(R.id.iv_voice_play).setImageResource(R.drawable.ic_voice_pause)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止语音
     */
    fun stop() {

        // A stopped MediaPlayer cannot start again until it is prepared, so this resets it,
        // prepares it from rawId and leaves it paused at 0. This is also how a tab switch loads
        // the other sample.
        findViewById<ImageView>(R.id.iv_voice_play).setImageResource(R.drawable.ic_voice_play)
        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.stop()
                mediaPlayer!!.reset()
                val afd = resources.openRawResourceFd(rawId)
                mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                afd.close()
                mediaPlayer!!.prepare()
                mediaPlayer!!.seekTo(0)
                    findViewById<SeekBar>(R.id.musicSeekBar).progress = mediaPlayer!!.currentPosition
                    findViewById<SeekBar>(R.id.musicSeekBar).max = mediaPlayer!!.duration
                    findViewById<TextView>(R.id.tv_voice_time).text =
                        DateUtils.formatDurationTime(mediaPlayer!!.currentPosition.toLong()) +
                            "/" +
                            DateUtils.formatDurationTime(mediaPlayer!!.duration.toLong())

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the creating thread, the main thread here. It
     * only schedules mRunnable, and handleMessage does nothing.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen rewinds and stops the sample, so it is paused at 0 when the user
        // returns.
        stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending mRunnable posts are removed before the player is released, so no tick reaches a
        // released MediaPlayer.
        mHandler.removeCallbacksAndMessages(null)
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * The back press goes through leftClick, so both the back key and the title bar exit end in
     * finish().
     */
    override fun onBackPressed() {
        leftClick()
    }

    override fun leftClick() {
        finish()
    }
}
