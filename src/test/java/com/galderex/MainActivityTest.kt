/*
 * Drives MainActivity through Robolectric and checks its player screen: the song label, duration
 * and elapsed-time texts, the seek bar, the play and pause buttons, toasts, and which MediaPlayer
 * is started. Every MediaPlayer the activity creates is captured in players, so assertions read
 * the shadow state of the real players. Playback after a pick is expected only once the
 * interstitial reports onAdClosed, so most tests call closeAd right after pick.
 */
package com.galderex

import android.media.MediaPlayer
import android.view.KeyEvent
import android.widget.ImageButton
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Filled by the create listener in launch; JUnit builds a new test instance per test, so each
     * test starts with an empty list.
     */
    private val players = mutableListOf<MediaPlayer>()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun launch() {
        // Every player reports a 125000 ms duration and no preparation delay, which is the source
        // of the "2 min, 5 sec" expectation.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(125000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
    private fun button(id: Int) = activity.findViewById<ImageButton>(id)!!
    private fun seekBar() = activity.findViewById<SeekBar>(R.id.seekbar)!!
    private fun click(id: Int) = button(id).performClick()
    private fun pick(position: Int) =
        activity.findViewById<ListView>(R.id.listView)!!.performItemClick(null, position, 0)
    /**
     * Reaches the activity's private interstitial field by reflection and fires onAdClosed as if
     * the user dismissed the ad; throws if no listener has been set.
     */
    private fun closeAd() =
        ReflectionHelpers.getField<InterstitialAd>(activity, "mInterstitialAd").adListener!!.onAdClosed()
    /**
     * Returns the resource ids of all players in STARTED state, so a one-element list proves
     * exactly one track plays.
     */
    private fun playing() =
        players.filter { shadowOf(it).state == ShadowMediaPlayer.State.STARTED }.map { shadowOf(it).sourceResId }
    private fun assertPlays(position: Int) {
        assertEquals("الأغنية المشغلة هي " + Const.Description[position], text(R.id.name_songplayed))
        assertEquals(listOf(Const.path[position]), playing())
    }
    /**
     * Makes the latest player react to calls made in a wrong state the way a real player would,
     * instead of the shadow's default handling.
     */
    private fun emulateInvalidStates() {
        shadowOf(players.last()).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
    }
    /**
     * Advances the main looper clock by ms and runs every task that falls due.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun pickShowsTheTrackAndPlaysItOnceTheAdCloses() {
        pick(3)
        assertEquals("الأغنية المشغلة هي " + Const.Description[3], text(R.id.name_songplayed))
        // 125000 ms gives 125000 / 60000 = 2 minutes and 125000 / 1000 % 60 = 5 seconds.
        assertEquals("2 min, 5 sec", text(R.id.song_time))
        assertEquals("0 min, 0 sec", text(R.id.start_time))
        assertEquals(125000, seekBar().max)
        assertTrue(button(R.id.buttonPause).isEnabled)
        assertFalse(button(R.id.buttonPlay).isEnabled)
        // The pick alone must not start playback; it begins only after closeAd.
        assertEquals(emptyList<Int>(), playing())
        closeAd()
        assertPlays(3)
        // Changed before the next pick, so the new player reads 60000 ms and the texts must follow
        // it.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(60000, 0) }
        pick(4)
        assertEquals("1 min, 0 sec", text(R.id.song_time))
        assertEquals(60000, seekBar().max)
    }

    @Test
    fun pickingTheFirstTitleStopsTheTrackAlreadyPlaying() {
        pick(1)
        closeAd()
        pick(0)
        assertPlays(0)
    }

    @Test
    fun elapsedTimeFollowsThePlayer() {
        pick(0)
        closeAd()
        idle(65000)
        val progress = seekBar().progress
        // The seek bar may trail the player by up to 99 ms.
        assertTrue(players.last().currentPosition - progress in 0 until 100)
        // For example, progress 65000 gives "1 min, 5 sec".
        assertEquals(String.format("%d min, %d sec", progress / 60000, progress / 1000 % 60), text(R.id.start_time))
        assertTrue(text(R.id.start_time).startsWith("1 min, "))
    }

    @Test
    fun onlyTheUsersMoveOfTheSeekBarSeeks() {
        pick(0)
        closeAd()
        val seekBar = seekBar()
        val player = players.last()
        val position = player.currentPosition
        // Progress set from code must leave the player where it was.
        seekBar.progress = 50000
        idle(0)
        assertTrue(player.currentPosition - position in 0 until 100)
        // A D-pad key press counts as a user change, so this one must move the player to the new
        // progress.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        val target = seekBar.progress
        idle(0)
        assertTrue(target > 50000)
        assertTrue(player.currentPosition - target in 0 until 100)
    }

    @Test
    fun pauseAndPlay() {
        // With nothing picked, both buttons only show a toast.
        click(R.id.buttonPlay)
        assertTrue(ShadowToast.showedToast("please select a song to play it"))
        click(R.id.buttonPause)
        assertEquals("audio already paused", ShadowToast.getTextOfLatestToast())
        pick(2)
        closeAd()
        val player = players.last()
        click(R.id.buttonPause)
        assertEquals("paused", ShadowToast.getTextOfLatestToast())
        assertFalse(player.isPlaying)
        assertFalse(button(R.id.buttonPause).isEnabled)
        assertTrue(button(R.id.buttonPlay).isEnabled)
        click(R.id.buttonPlay)
        assertTrue(ShadowToast.showedToast("played"))
        assertTrue(player.isPlaying)
        // Resuming reuses the paused player rather than creating another.
        assertEquals(player, players.last())
        assertTrue(button(R.id.buttonPause).isEnabled)
        assertFalse(button(R.id.buttonPlay).isEnabled)
    }

    @Test
    fun nextAndPreviousMoveOneTrackWhilePlaying() {
        pick(5)
        closeAd()
        click(R.id.btn_Next)
        assertPlays(6)
        click(R.id.btn_previous)
        click(R.id.btn_previous)
        assertPlays(4)
        // Once paused, next and previous only show a toast and the label keeps track 4.
        click(R.id.buttonPause)
        click(R.id.btn_Next)
        assertTrue(ShadowToast.showedToast("noting playing connot go to the next"))
        click(R.id.btn_previous)
        assertTrue(ShadowToast.showedToast("noting playing connot go to the previous"))
        assertEquals("الأغنية المشغلة هي " + Const.Description[4], text(R.id.name_songplayed))
    }

    @Test
    fun nextAtTheLastAndPreviousAtTheFirstStopThePlayer() {
        // Previous with nothing picked must not crash.
        click(R.id.btn_previous)
        pick(Const.path.size - 1)
        closeAd()
        click(R.id.btn_Next)
        assertEquals("play list is ended connot go to the next", ShadowToast.getTextOfLatestToast())
        // Next on the last track stops playback rather than wrapping to the first.
        assertEquals(emptyList<Int>(), playing())
        pick(0)
        // Previous on the first track shows the same toast text and also stops playback.
        click(R.id.btn_previous)
        assertEquals("play list is ended connot go to the next", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Int>(), playing())
        pick(0)
        // Here next and previous are pressed while paused, and play must then resume the same
        // track.
        emulateInvalidStates()
        click(R.id.buttonPause)
        click(R.id.btn_previous)
        click(R.id.buttonPlay)
        assertPlays(0)
        pick(Const.path.size - 1)
        emulateInvalidStates()
        click(R.id.buttonPause)
        click(R.id.btn_Next)
        click(R.id.buttonPlay)
        assertPlays(Const.path.size - 1)
    }

    @Test
    fun closingTheScreenReleasesThePlayerAndStopsTheClock() {
        pick(0)
        closeAd()
        emulateInvalidStates()
        // Runs the lifecycle to destroy; the player must end up released.
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.last()).state)
        // Advancing the clock afterwards fails the test if any scheduled task still throws after
        // the release.
        idle(1000)
    }

    @Test
    fun interstitialPausesTheSongOnlyWhilePlayingAndReturnsTwoMinutesAfterClosing() {
        // Pressing play before any pick must not start anything.
        click(R.id.buttonPlay)
        pick(0)
        assertEquals(emptyList<Int>(), playing())
        closeAd()
        assertPlays(0)
        click(R.id.btn_Next)
        // The ad was used up by the first pick, so this next plays at once with only a toast.
        assertEquals("Intertitial not loaded", ShadowToast.getTextOfLatestToast())
        assertPlays(1)
        // After two minutes the ad is expected again, and playback waits for it to close.
        idle(120000)
        click(R.id.btn_Next)
        assertEquals(emptyList<Int>(), playing())
        closeAd()
        assertPlays(2)
    }
}
