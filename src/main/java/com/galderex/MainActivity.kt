/*
 * Plays a fixed list of bundled songs picked from a list view, with next, previous, play and pause
 * buttons, a seek bar that follows playback, and banner and interstitial ads. A click on a list
 * row, or a press of next or previous, releases the current MediaPlayer, creates a new one from
 * the song's resource id and starts it. It then calls setSeekBar, which sets the bar's range and
 * time labels and starts the 100 ms updateSongTime refresh. Shared state lives in the activity's
 * fields: mPlayer is the only player, currentPosition is the index into the parallel songs and
 * description arrays, and songPlayed records whether any song has been picked.
 * prepareIntertitialAd must run in onCreate before any handler is set, because every song change
 * and play press reads mInterstitialAd, and showing an ad pauses the song until the ad closes.
 */
package com.galderex

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import java.util.concurrent.TimeUnit

/**
 * The screen owns the player, the ad objects and the handler. Its click handlers and the refresh
 * runnable run on the main looper, so its fields are read and written without locking.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Raw resource ids, in the same order as description: index i here names the song whose title
     * is at index i there. The array is filled from Const.path in onCreate and is empty until
     * then.
     */
    private var songs = arrayOf<Int>()
    /**
     * Titles shown as the list rows. A row's position is used directly as an index into songs, so
     * songs must hold at least as many entries as any row that can be clicked.
     */
    var description = arrayOf<String>()
    /**
     * Title of the last song picked from the list, or null before the first pick. Play and
     * previous treat null or empty as no song chosen yet. Next and previous do not update it.
     */
    private var songPlayed: String? = null
    /**
     * Assigned in prepareIntertitialAd during onCreate. Every handler that reads isLoaded relies
     * on that having run first, since reading an unassigned lateinit throws.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Set from the resource id's decimal text when a song changes through row 0, next or previous.
     */
    private lateinit var myUri: Uri
    /**
     * Resource id of the song last picked from the list, passed to MediaPlayer.create.
     */
    private var currentSong = 0
    /**
     * Index of the current song in songs and description. It starts at 0, so next and previous
     * behave as if the first song were current before any pick. Next and previous move it by one
     * and keep it between 0 and songs.size - 1.
     */
    private var currentPosition = 0
    lateinit var adview: AdView
    /**
     * Starts as a player with no data source, and the first list pick releases it and replaces it
     * with one built by MediaPlayer.create. This is the only player the activity holds, so each
     * song change must release it before reassigning it.
     */
    private var mPlayer = MediaPlayer()
    /**
     * Duration and current position, in milliseconds.
     */
    private var eTime = 0
    private var sTime = 0
    /**
     * Created with the constructing thread's looper, which for an activity is the main thread, so
     * runnables posted to it may touch views.
     */
    private val hdlr = Handler()
    private lateinit var listView: ListView


    /**
     * Refreshes the elapsed-time label and the seek bar from the player, then reposts itself every
     * 100 ms. Once posted, it keeps running until onDestroy removes it.
     */
    private val updateSongTime: Runnable = object : Runnable {
        override fun run() {
            // Reads the player's current position in milliseconds. sTime is shared with
            // setSeekBar, which writes it too.
            sTime = mPlayer.currentPosition
            // Splits milliseconds into whole minutes and the remaining seconds. For sTime 125000,
            // toMinutes gives 2, toSeconds gives 125, and 125 - 120 leaves 5, so the label reads 2
            // min, 5 sec.
            findViewById<TextView>(R.id.start_time)!!.setText(
                String.format(
                    "%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(sTime.toLong()),
                    TimeUnit.MILLISECONDS.toSeconds(sTime.toLong()) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(sTime.toLong())
                    )
                )
            )
            // Progress is in milliseconds because setSeekBar set the bar's max to the song's
            // duration. Setting it from code passes fromUser false, so the seek listener does not
            // seek back.
            findViewById<SeekBar>(R.id.seekbar)!!.setProgress(sTime)
            // Waits 100 ms between refreshes, so the label and bar trail the player by about that
            // much at most.
            hdlr.postDelayed(this, 100)
        }
    }

    /**
     * Builds the screen, starts the ads SDK, loads both kinds of ad, fills the list and wires
     * every listener. The interstitial is prepared before any listener is set, because those
     * listeners read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Hides the status bar for this window.
        getWindow().decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        // Initializes the Mobile Ads SDK before any ad request is built below.
        MobileAds.initialize(this)
        // Must come before the listeners below, since they read mInterstitialAd, a lateinit field.
        prepareIntertitialAd()
        // Both arrays come from Const, and from here on they are read in parallel by the same
        // index.
        description = Const.Description
        songs = Const.path
        listView = findViewById(R.id.listView)!!

        // Each row shows one title with the platform's one-line item layout, so a row's position
        // equals the title's index in description.
        val items = ArrayAdapter(this, android.R.layout.simple_list_item_1, description)
        listView.adapter = items
        // The banner loads once the list is filled and does not depend on any song.
        loadBannerAds()

        // Handles a row click: it shows the title, swaps in a new player for the row's song,
        // restarts the seek bar refresh, and then shows an interstitial if one is loaded. The
        // position serves both as the when key and as the array index.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view,
                                                                         position, id ->
            when (position) {
                0 ->
                {
                    // songPlayed is set from the clicked entry just before the check below. The
                    // check therefore tests that entry's own text, and the release path runs
                    // whenever the title is non-empty.
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    // currentSong holds the resource id, and currentPosition moves to the clicked
                    // row so that next and previous continue from it.
                    currentSong = songs[position]
                    currentPosition = position
                    // Only this branch sets myUri; the other row branches leave it unchanged.
                    myUri = Uri.parse(songs[currentPosition].toString())
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        // Releases the player already held before a new one is assigned, so
                        // switching songs does not leave the old one sounding.
                        mPlayer.release()
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    // An ad appears only when one is loaded and, inside showIntertitial, only
                    // while the new song is playing. Otherwise a short toast says it is not
                    // loaded.
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                // This branch and every branch through 30 repeat the steps of branch 0, except for
                // setting myUri, each with its own position.
                1 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                2 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                3 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                4 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                5 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                6 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                7 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                8 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]

                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                9 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                10 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                11 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                12 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                13 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                14 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                15 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                16 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                17 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                18 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                19 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                20 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                21 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                22 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                23 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                24 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                25 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                26 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                27 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                28 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                29 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }
                // This is the last row with a branch. A click on any position above 30 matches no
                // branch, so nothing changes and nothing plays.
                30 -> {
                    songPlayed = description[position]
                    findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[position]
                    currentSong = songs[position]
                    currentPosition = position
                    if (songPlayed.isNullOrEmpty()) {
                        mPlayer = MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    } else {
                        mPlayer.release()
                        mPlayer =
                            MediaPlayer.create(this, currentSong)
                        mPlayer.start()
                        setSeekBar()
                    }
                    if (mInterstitialAd.isLoaded) {
                        showIntertitial()
                    } else {
                        Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
                    }
                }


            }


        }

        // Each button delegates to one private handler below.
        findViewById<ImageButton>(R.id.btn_Next)!!.setOnClickListener {
            onNextButtonClick()
        }
        findViewById<ImageButton>(R.id.buttonPause)!!.setOnClickListener {
            onbtnPauseClick()
        }
        findViewById<ImageButton>(R.id.buttonPlay)!!.setOnClickListener {
            onBtnPlayClick()
        }
        findViewById<ImageButton>(R.id.btn_previous)!!.setOnClickListener {
            onBtnPreviousClick()
        }
        // Lets the user drag to a point in the song. Progress values are milliseconds, matching
        // the max set in setSeekBar, so dragging to 60000 seeks to one minute in.
        findViewById<SeekBar>(R.id.seekbar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) { // only seek when the user moved the seekbar
                        mPlayer.seekTo(progress)
                    }
                }

                // The start and end of a drag need no action, since seeking happens on each
                // change.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
    }

    // Stops the 100 ms refresh and frees the player, so neither outlives the screen.
    override fun onDestroy() {
        hdlr.removeCallbacks(updateSongTime)
        mPlayer.release()
        super.onDestroy()
    }

    /**
     * Shows the loaded interstitial only while a song is playing. It pauses the song, and the
     * listener set here resumes it and schedules the next ad load when the ad closes. When nothing
     * is playing, nothing happens and the ad stays loaded for a later call.
     */
    private fun showIntertitial() {
        if (mPlayer.isPlaying) {
            mInterstitialAd.show()
            mPlayer.pause()
            // Replaces the listener set in prepareIntertitialAd with one that does the same thing.
            mInterstitialAd.adListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    mPlayer.start()
                    delayedIntertitialPrepare()
                }
            }
        }


    }

    /**
     * Creates the interstitial with the ad unit id from the string resources and requests the
     * first ad. It also sets the close listener that resumes the song and schedules a reload.
     */
    private fun prepareIntertitialAd() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.Intertitialad)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                mPlayer.start()
                delayedIntertitialPrepare()
            }
        }
    }

    /**
     * Waits 120000 ms, that is 2 minutes, after an ad closes before requesting the next one, which
     * keeps interstitials apart.
     */
    private fun delayedIntertitialPrepare() {
        // The new Handler is created on the main thread, where the ad close callback runs, so the
        // load request runs there too.
        Handler()
            .postDelayed({ mInterstitialAd.loadAd(AdRequest.Builder().build()) }, 120000)
    }


    /**
     * Keeps the banner view in adview and loads one banner request into it.
     */
    private fun loadBannerAds() {

        adview = findViewById(R.id.ad_MainBanner)!!
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.ad_MainBanner)!!.loadAd(adRequest)


    }

    /**
     * Readies the bar and labels for the player the caller just assigned. The max and total label
     * come from its duration, and the progress and elapsed label from its position. It then posts
     * updateSongTime and leaves only pause enabled. Every song change calls it after start.
     */
    private fun setSeekBar() {
        // Duration and position are read from the player that the caller has already created and
        // started.
        eTime = mPlayer.duration
        sTime = mPlayer.currentPosition
        // The max follows each new song, so progress and seeking match its own duration.
        findViewById<SeekBar>(R.id.seekbar)!!.setMax(eTime)
        // Uses the same minute and second split as updateSongTime: a duration of 215000 ms gives 3
        // min, 35 sec.
        findViewById<TextView>(R.id.song_time)!!.setText(
            String.format(
                "%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes(eTime.toLong()),
                TimeUnit.MILLISECONDS.toSeconds(eTime.toLong()) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(eTime.toLong())
                )
            )
        )
        findViewById<TextView>(R.id.start_time)!!.setText(
            String.format(
                "%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes(sTime.toLong()),
                TimeUnit.MILLISECONDS.toSeconds(sTime.toLong()) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(sTime.toLong())
                )
            )
        )
        // Sets the starting progress, which is at or near 0 right after start.
        findViewById<SeekBar?>(R.id.seekbar)?.setProgress(sTime)
        // Posts the 100 ms refresh, after which updateSongTime reposts itself.
        hdlr.postDelayed(updateSongTime, 100)
        // A song is now playing, so pause is the only useful action.
        findViewById<ImageButton>(R.id.buttonPause)!!.isEnabled = true
        findViewById<ImageButton>(R.id.buttonPlay)!!.isEnabled = false
    }


    /**
     * Moves back one song when the current index is above 0 and a song is playing. At index 0 it
     * stops the player instead. Example: with currentPosition 2 it plays songs[1], shows
     * description[1] and sets currentPosition to 1.
     */
    private fun onBtnPreviousClick() {
        // Index 0 goes to the else branch. Any index set by the list or by next also passes the
        // upper check.
        if (currentPosition > 0 && currentPosition <= (songs.size - 1)) {
            // Moving back needs a playing song. A paused or never-started player only gets a
            // toast, and the index stays where it was.
            if (mPlayer.isPlaying) {

                // Releases the old player before creating the new one, as the list handler does.
                mPlayer.release()
                mPlayer =
                    MediaPlayer.create(this, songs[currentPosition - 1])
                myUri =
                    Uri.parse(songs[currentPosition - 1].toString())
                mPlayer.start()
                findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[currentPosition - 1]
                // The decrement comes only after the title and song were read at currentPosition -
                // 1, so both refer to the same entry.
                currentPosition--
                setSeekBar()
            } else {
                Toast.makeText(this, "noting playing connot go to the previous", Toast.LENGTH_SHORT)
                    .show()
            }
            // The ad check runs whether or not the song changed, but showIntertitial acts only
            // while a song is playing.
            if (mInterstitialAd.isLoaded) {
                showIntertitial()
            } else {
                Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Reached at the first song. It stops the player without a reset, and songPlayed and
            // currentPosition stay as they were. A picked song is prepared again so play can
            // restart it.
            mPlayer.stop()
            if (!songPlayed.isNullOrEmpty()) mPlayer.prepare()
            Toast.makeText(this, "play list is ended connot go to the next", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Resumes the current player when a song has been picked and it is not playing. If it is
     * already playing, the handler only disables the play button. Each press also offers an
     * interstitial.
     */
    private fun onBtnPlayClick() {
        if (mPlayer.isPlaying) {
            findViewById<ImageButton>(R.id.buttonPlay)!!.isEnabled = false
        } else {
            // songPlayed is set only by a list pick, so play is refused until one has happened.
            if (songPlayed.isNullOrEmpty()) {
                Toast.makeText(
                    this,
                    "please select a song to play it", Toast.LENGTH_SHORT
                ).show()
            } else {
                // Start resumes from the position where pause left the player.
                mPlayer.start()
                Toast.makeText(
                    this,
                    "played", Toast.LENGTH_SHORT
                ).show()
                findViewById<ImageButton>(R.id.buttonPause)!!.isEnabled = true
                findViewById<ImageButton>(R.id.buttonPlay)!!.isEnabled = false
            }
        }
        // The song may have just been started, so showIntertitial can show a loaded ad and pause
        // it at once.
        if (mInterstitialAd.isLoaded) {
            showIntertitial()
        } else {
            Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Pauses a playing song and swaps which buttons are enabled. Unlike the other handlers, it
     * never offers an ad.
     */
    private fun onbtnPauseClick() {
        if (mPlayer.isPlaying) {
            mPlayer.pause()
            Toast.makeText(
                this,
                "paused", Toast.LENGTH_SHORT
            ).show()
            // After a pause, play is enabled and pause disabled, the reverse of what setSeekBar
            // leaves.
            findViewById<ImageButton>(R.id.buttonPause)!!.isEnabled = false
            findViewById<ImageButton>(R.id.buttonPlay)!!.isEnabled = true
        } else {
            Toast.makeText(
                this,
                "audio already paused", Toast.LENGTH_SHORT
            ).show()

        }
    }

    /**
     * Moves forward one song when a song is playing and the index is below the last. From the last
     * index it stops the player instead. Example: with 5 songs and currentPosition 3, 3 < 4 holds,
     * so it plays songs[4]; at index 4 the else branch runs.
     */
    private fun onNextButtonClick() {
        if (currentPosition < (songs.size - 1)) {
            // Moving forward needs a playing song. Otherwise only a toast appears and the index
            // stays where it was.
            if (mPlayer.isPlaying) {

                mPlayer.release()
                mPlayer =
                    MediaPlayer.create(this, songs[currentPosition + 1])
                myUri =
                    Uri.parse(songs[currentPosition + 1].toString())
                mPlayer.start()
                findViewById<TextView>(R.id.name_songplayed)!!.text = "الأغنية المشغلة هي " + description[currentPosition + 1]
                // The increment comes only after the title and song were read at currentPosition +
                // 1.
                currentPosition++
                setSeekBar()
            } else {
                Toast.makeText(this, "noting playing connot go to the next", Toast.LENGTH_SHORT)
                    .show()
            }

            // The ad is offered even when nothing played and the index stayed; showIntertitial
            // checks for playback itself.
            if (mInterstitialAd.isLoaded) {
                showIntertitial()
            } else {
                Toast.makeText(this, "Intertitial not loaded", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Reached at the last song. It stops the player without a reset, and currentPosition
            // stays on the last index. The song is prepared again so play can restart it.
            mPlayer.stop()
            // Unlike the previous handler, this prepares the player whether or not a song has been
            // picked.
            mPlayer.prepare()
            Toast.makeText(this, "play list is ended connot go to the next", Toast.LENGTH_SHORT)
                .show()
        }

    }
}
