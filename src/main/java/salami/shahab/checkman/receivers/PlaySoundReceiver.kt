/*
 * Plays the bundled bell once when its broadcast arrives, but only while the ringer is in normal
 * mode. A SoundPool loads the sample and plays it from the load-complete listener. The pool then
 * releases itself on the main looper after the bell's length, which bellDuration reads from the
 * raw resource's metadata.
 */
package salami.shahab.checkman.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import salami.shahab.checkman.R

class PlaySoundReceiver : BroadcastReceiver(){

    companion object {
        const val ACTION_PLAY_SOUND = "salami.shahab.checkman.receivers.PLAY_SOUND"
    }

    override fun onReceive(context: Context, intent: Intent) {
            try {
                 val audioManager =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Silent and vibrate modes skip playback entirely.
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    val sounds =
                        SoundPool(5, AudioManager.STREAM_MUSIC, 100)
                    val i = sounds.load(context, R.raw.bell, 1)
                    // A failed metadata read or a non-positive length falls back to 5,000 ms. For
                    // example, a missing duration tag yields 0, which takeIf turns into null, so
                    // the release waits 5 seconds.
                    val duration = runCatching { bellDuration(context) }.getOrDefault(0L).takeIf { it > 0 } ?: 5_000L
                    // Loading is asynchronous, so the sample is played once from the listener at
                    // full volume, with no loop, and the pool is released once the sample has ended.
                    sounds.setOnLoadCompleteListener { soundPool, sampleId, status ->
                        soundPool.play(i, 1f, 1f, 1, 0, 1f)
                        Handler(Looper.getMainLooper()).postDelayed({ soundPool.release() }, duration)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


    }

    /**
     * Returns the bell's length in milliseconds, or 0 when the tag is absent. The finally block
     * releases the retriever and closes the descriptor even if setDataSource or toLong throws.
     */
    private fun bellDuration(context: Context): Long {
        val afd = context.resources.openRawResourceFd(R.raw.bell)
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        } finally {
            retriever.release()
            afd.close()
        }
    }

}
