package salami.shahab.checkman.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import salami.shahab.checkman.R

class PlaySoundReceiver : BroadcastReceiver(){

    companion object {
        const val ACTION_PLAY_SOUND = "salami.shahab.checkman.receivers.PLAY_SOUND"
    }

    override fun onReceive(context: Context, intent: Intent) {
            try {
                 val audioManager =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // The sound plays only in normal ringer mode; silent and vibrate modes play
                // nothing.
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    val sounds =
                        SoundPool(5, AudioManager.STREAM_MUSIC, 100)
                    val i = sounds.load(context, R.raw.bell, 1)
                    // Loading is asynchronous, so the sample is played once from the listener at
                    // full volume, with no loop.
                    sounds.setOnLoadCompleteListener { soundPool, sampleId, status ->
                        soundPool.play(i, 1f, 1f, 1, 0, 1f)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


    }

}
