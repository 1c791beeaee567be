/*
 * Hosts the main radio player screen: it reads a RadioModel from the launching intent and plays
 * either one stream or a list of stations paged through a ViewPager2. Song metadata, cover art and
 * blurred backgrounds arrive through the Tools.EventListener callbacks it registers for in
 * onStart. Two bottom sheets share the screen, the player sheet and a chat card, and the
 * navigation methods keep only one of them draggable while they swap web or schedule fragments
 * into the main container. In onResume it binds RadioManager, registers Firestore listeners for
 * the chat and the connected-users counter, increments that counter and asks ProgramaViewModel for
 * the schedule; onPause decrements the counter and removes those listeners and observers, so the
 * two must stay paired. A sleep timer schedules an exact AlarmManager broadcast whose request code
 * is kept in SharedPref so it can be cancelled, and Facebook login produces a Firebase credential
 * that unlocks chat input.
 */
package com.Alralia.activa106fm.activities

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.Alralia.activa106fm.Config
import com.Alralia.activa106fm.CustomTypefaceSpan
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.RadioModel
import com.Alralia.activa106fm.adapters.ChatAdapter
import com.Alralia.activa106fm.adapters.MultiradioAdapter
import com.Alralia.activa106fm.dialogs.MenuDialog
import com.Alralia.activa106fm.fragments.FragmentWeb
import com.Alralia.activa106fm.models.Chat
import com.Alralia.activa106fm.programa.ProgramaAllFragment
import com.Alralia.activa106fm.programa.ProgramaModel
import com.Alralia.activa106fm.programa.ProgramaViewModel
import com.Alralia.activa106fm.services.RadioManager
import com.Alralia.activa106fm.services.metadata.Metadata
import com.Alralia.activa106fm.utilities.SharedPref
import com.Alralia.activa106fm.utilities.SleepTimeReceiver
import com.Alralia.activa106fm.utilities.Tools
import com.Alralia.activa106fm.videos.VideosActivity
import com.airbnb.lottie.LottieAnimationView
import com.balysv.materialripple.MaterialRippleLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import com.labo.kaji.relativepopupwindow.RelativePopupWindow
import com.makeramen.roundedimageview.RoundedImageView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import eu.gsottbauer.equalizerview.EqualizerView

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.StringTokenizer
import java.util.concurrent.TimeUnit

import jp.wasabeef.blurry.Blurry

/**
 * Acts as the drawer's navigation listener, the Tools event listener for player metadata and the
 * MenuDialog listener; the menu callbacks at the end of the class route to the same change methods
 * that the drawer and the bottom bar use.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    Tools.EventListener, MenuDialog.OnMenuListener {

    private var toolbar: Toolbar? = null
    private var navigationView: NavigationView? = null
    private var drawer: DrawerLayout? = null
    private var actionBarDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * Created in onCreate and read for the sleep-timer state, the timer's alarm request code and
     * the two theme colors used by the volume and timer pickers.
     */
    private var sharedPref: SharedPref? = null
    private var tools: Tools? = null

    //Radio
    var radioManager: RadioManager? = null
    private var drawerLayout: DrawerLayout? = null
    private var navigationMenu: NavigationView? = null
    /**
     * Six FragmentWeb instances are built once in onCreate from RadioModel URLs and reused by the
     * change methods each time the main container is replaced.
     */
    private var fragmentWeb: FragmentWeb? = null
    private var fragmentWebInit: FragmentWeb? = null
    private var fragmentWebVideo: FragmentWeb? = null
    private var fragmentWebProgram: FragmentWeb? = null
    private var fragmentWebNoticias: FragmentWeb? = null
    private var fragmentWebMess: FragmentWeb? = null
    private var fabPlayPause: ImageView? = null
    private var textCancion: TextView? = null
    private var textArtista: TextView? = null
    private var textCancionFull: TextView? = null
    private var textArtistaFull: TextView? = null
    private var equalizerView: EqualizerView? = null
    private var playPause: RoundedImageView? = null
    private var imageVolumen: ImageButton? = null
    private var imageArt: ImageView? = null
    private var imageFondoBottom: ImageView? = null
    private var imageFondoRadio: ImageView? = null
    private var imageBottom: RoundedImageView? = null
    /**
     * Shared by playPauseClick, startResume and updateButtons: it is started on imageArt while
     * playing and is cancelled and reset on the paths that stop playback.
     */
    private var rotate: RotateAnimation? = null
    private var textTit: TextView? = null
    private var textSubTit: TextView? = null
    private var textVistas: TextView? = null
    private var imageArrowUp: RoundedImageView? = null
    private var relativeRadio: RelativeLayout? = null
    private var linearLayoutTools: LinearLayout? = null
    private var imageTimer: ImageButton? = null
    private var layoutFacebook: MaterialRippleLayout? = null
    private var layoutWhatsapp: MaterialRippleLayout? = null
    private var layoutInsta: MaterialRippleLayout? = null
    private var layoutYoutube: MaterialRippleLayout? = null
    private var layoutWeb: MaterialRippleLayout? = null
    private var layoutTv: MaterialRippleLayout? = null
    /**
     * Controls the player sheet (relativeRadio); it starts expanded and is forced back to
     * collapsed whenever it becomes hidden.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Controls the chat card; this sheet and the player sheet swap isDraggable so that only one of
     * them reacts to drags at a time.
     */
    private var bottomSheetBehaviorChat: BottomSheetBehavior<*>? = null
    private var bottomNavigationView: BottomNavigationView? = null
    /**
     * Passed to getsChats as the first-page flag; reset to true in onResume and set to false when
     * the scroll listener pages in older messages.
     */
    var isFirst = true
    /**
     * Set when onProgramas or website_link collapse the player sheet; onBackPressed re-expands the
     * sheet and clears the flag.
     */
    private var isCollapsed = false
    /**
     * True while the chat sheet is open through changeChat; onBackPressed hides the chat and
     * clears it.
     */
    private var isChat = false
    /**
     * Guards chat paging: set when a request for older messages starts and cleared when any chat
     * snapshot arrives, so scrolling in the meantime doesn't start a second page query.
     */
    var isLoading = false
    var isLastPage = false
    private var editChat: EditText? = null
    private var fabChat: FloatingActionButton? = null
    var adapter: ChatAdapter? = null
    private var buttonLogin: Button? = null
    private var recyclerChat: RecyclerView? = null
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Counter document listener; added by listenerContador in onResume and removed by removeLis in
     * onPause.
     */
    private var lisContador: ListenerRegistration? = null
    /**
     * Holds every chat snapshot listener that getsChats adds; all of them are removed and the list
     * cleared in onPause, so repeated resumes don't stack listeners.
     */
    private val firestoreListener = ArrayList<ListenerRegistration>()
    /**
     * Set when the user posts a message so the next chat snapshot scrolls to the newest item;
     * cleared after that scroll.
     */
    private var sendMessage = false

    /**
     * Background loaded by changeFondo, kept so updateMediaInfoFromBackground can restore it when
     * metadata brings no image; isGif selects whether gifFondo or this drawable is used.
     */
    private var drawFondo: Drawable? = null
    private var gifFondo: GifDrawable? = null
    private var isGif = false

    private var cardChat : CardView? = null


    //MultiRadio
    private var viewPagerMultiradio: ViewPager2? = null
    private var adapterMulti: MultiradioAdapter? = null
    /**
     * Index of the current station in radioModel.multiradio, kept in step with the pager by
     * onPageSelected, nextRadio and prevRadio.
     */
    private var pos = 0
    private var imageNext: ImageButton? = null
    private var imagePrev: ImageButton? = null
    private var imageNextMini: ImageView? = null
    private var imagePrevMini: ImageView? = null
    private var coordinatorSingleRadio: CoordinatorLayout? = null
    private var fondoRadio: RelativeLayout? = null
    private var toolbarRadio: Toolbar? = null


    //ANIMACION

    private var lottie1: LottieAnimationView? = null
    private var lottie2: LottieAnimationView? = null
    private var lottie3: LottieAnimationView? = null
    private var lottie4: LottieAnimationView? = null
    private var lottie5: LottieAnimationView? = null
    private var lottie6: LottieAnimationView? = null


    private var shouldOpenFragment = false
    private val viewModel: ProgramaViewModel by viewModels()

    /**
     * Updated by onConfigurationChanged when the layout switches between full-screen and normal
     * chrome.
     */
    private var isFullScreen = false
    private var isTv = false
    /**
     * Mirrors the picture-in-picture state reported by onPictureInPictureModeChanged;
     * onConfigurationChanged reads it to keep portrait picture-in-picture full screen.
     */
    private var isPIP = false
    private var appBarLayout : AppBarLayout? = null

    /**
     * Stream handed to RadioManager on every play call; onCreate sets it to the first station or
     * to radio_url, and resetRadio changes it per station. It stays the literal none when
     * radio_url is empty.
     */
    private var urlToPlay: String? = "none"

    /**
     * Replaced in onCreate by the parcelable from the intent; the activity finishes when that
     * extra is absent, so the later non-null assertions rely on it being set.
     */
    private var radioModel: RadioModel? = RadioModel()

    private var onBackClickListener: OnBackClickListener? = null


    /**
     * Unwraps the nullable session id and forwards it to the non-null overload; a null id throws
     * NullPointerException at the assertion.
     */
    override fun onAudioSessionId(audioSessionId: Int?) {
        onAudioSessionId(audioSessionId!!)
    }

    fun onAudioSessionId(audioSessionId: Int) {}

    /**
     * Closes the drawer first, then dispatches on the item id; handled items return true and any
     * other id returns false, so the menu doesn't treat that item as selected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        drawer!!.closeDrawer(GravityCompat.START)
        when (menuItem.itemId) {

            R.id.drawer_inicio -> {


                changeInit()

                return true
            }
            R.id.drawer_prog -> {


                changeWebProg()

                return true
            }
            R.id.drawer_noticia -> {
                changeWebNot()
                return true
            }
            R.id.drawer_mensajes -> {

                changeWebMess()

                return true
            }
            R.id.drawer_chat -> {

                changeChat()
                return true

            }

            R.id.drawer_web -> {
                website_link()
                return true

            }
            R.id.drawer_facebook -> {
                facebook_link()
                return true

            }

            R.id.drawer_instagram -> {

                instagram_link()

                return true

            }

            R.id.drawer_whatsapp -> {

                whatsapp_link()

                return true

            }


            R.id.drawer_youtube -> {

                youtube_link()

                return true

            }

            R.id.drawer_calificar -> {

                // Tries the Play Store app through its market scheme and falls back to the store
                // web page when no activity can handle that scheme.
                val appPackageName = packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: android.content.ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }


                return true
            }

            R.id.drawer_compartir -> {

                // Shares the app name as the subject and the share text plus this package's store
                // link as plain text, through a chooser.
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    """
                                 ${getString(R.string.share_text)}
                                 https://play.google.com/store/apps/details?id=${packageName}
                                 """.trimIndent()
                )
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, "Share"))
                return true

            }

            R.id.drawer_terminos -> {

                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy/")))

                return true

            }
        }
        return false
    }

    /**
     * Expands the player sheet and then the chat card over it, hiding the tools row; isChat and
     * the draggable swap make Back and drags act on the chat first.
     */
    private fun changeChat() {


        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        linearLayoutTools?.visibility = View.GONE
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_EXPANDED


        isChat = true
        bottomSheetBehavior?.isDraggable = false
        bottomSheetBehaviorChat?.isDraggable = true


    }

    /**
     * Takes artist and song only when the artist is present, so a song without an artist is
     * dropped; fallback labels and art handling are left to updateMediaInfoFromBackground.
     */
    override fun onMetaDataReceived(meta: Metadata?, image: Bitmap?) {

        var art: String? = null
        var song: String? = null

        if (meta != null) {
            if (meta.artist != null) {
                art = meta.artist
                song = meta.song
            }

        }


        updateMediaInfoFromBackground(art, song, image)
    }


    /**
     * Whether the last metadata carried cover art; while it is true, changeFondo's Glide callbacks
     * skip setting the radio background, so a late download doesn't cover the art.
     */
    private var existFondo = false
    /**
     * Pushes metadata into the mini and full player texts and images. With both artist and song it
     * shows them; otherwise it falls back to the app labels in single mode or to the current
     * station's name and description in multiradio mode. A null image restores the defaults or
     * reloads the station logo. updateButtons calls this with all nulls when playback stops.
     */
    fun updateMediaInfoFromBackground(art: String?, song: String?, image: Bitmap?) {


        // Only existFondo and a log line depend on this check; the image itself is handled further
        // down.
        if (image == null) {

            existFondo = false
            Log.e("ART", "nulo")

        }

        else {

            existFondo = true
            Log.e("ART", "no nulo")


        }




        if (art != null) {
            textArtista!!.text = art
            textArtistaFull!!.text = art
        }

        if (song != null) {
            textCancion!!.text = song
            textCancionFull!!.text = song
        }

        // Both branches make the four labels visible. The else branch also replaces any single
        // value that was set just above with the fallback labels: an artist with a null song shows
        // the station or app labels, not the artist.
        if (art != null && song != null) {

            textCancion!!.visibility = View.VISIBLE
            textArtista!!.visibility = View.VISIBLE
            textCancionFull!!.visibility = View.VISIBLE
            textArtistaFull!!.visibility = View.VISIBLE

        } else if (art == null || song == null) {
            textCancion!!.visibility = View.VISIBLE
            textArtista!!.visibility = View.VISIBLE
            textCancionFull!!.visibility = View.VISIBLE
            textArtistaFull!!.visibility = View.VISIBLE


            // An empty multiradio list means single-station mode; otherwise pos selects the
            // station whose name and description are shown instead.
            if (radioModel!!.multiradio.isEmpty()) {
                textCancion!!.setText(R.string.now_playing)
                textArtista!!.setText(R.string.app_name)
                textCancionFull!!.setText(R.string.now_playing)
                textArtistaFull!!.setText(R.string.app_name)
            } else {

                val nombre = radioModel!!.multiradio[pos].multiradio_nombre
                val desc = radioModel!!.multiradio[pos].multiradio_descripcion

                textCancion?.text = nombre
                textArtista?.text = desc
                textCancionFull?.text = nombre
                textArtistaFull?.text = desc



            }

        }

        if (image != null) {

            // Single mode puts the art on the large imageArt; multiradio mode puts it in the
            // adapter's bitmap slot for the current page instead.
            if (radioModel!!.multiradio.isEmpty()) {
                imageArt?.setImageBitmap(image)
            } else {

                // clearBitmaps runs before the new bitmap is stored at pos, and then only that
                // page is redrawn.
                adapterMulti?.clearBitmaps()
                adapterMulti?.arrayBitmap?.set(pos,image)
                adapterMulti?.notifyItemChanged(pos)


            }
            imageBottom?.setImageBitmap(image)

            // Blurred copies of the same bitmap fill the mini-player and full-player backgrounds.
            Blurry.with(this).from(image).into(imageFondoBottom)
            Blurry.with(this).from(image).into(imageFondoRadio)

        } else {

            // Without art, single mode restores the Tools default images and the background from
            // changeFondo. It prefers the cached GIF or drawable and falls back to
            // BACKGROUND_IMAGE_ID while that download hasn't finished or never ran.
            if (radioModel!!.multiradio.isEmpty()) {

                imageBottom!!.setImageResource(Tools.BACKGROUND_IMAGE_BG)
                imageArt!!.setImageResource(Tools.BACKGROUND_IMAGE_BG)

                imageFondoBottom!!.setImageResource(Tools.BACKGROUND_IMAGE_MINI)
                if (isGif) {

                    if (gifFondo != null)
                        imageFondoRadio!!.setImageDrawable(gifFondo)
                    else {
                        imageFondoRadio!!.setImageResource(Tools.BACKGROUND_IMAGE_ID)
                    }

                } else {

                    if (drawFondo != null)
                        imageFondoRadio!!.setImageDrawable(drawFondo)
                    else {
                        imageFondoRadio!!.setImageResource(Tools.BACKGROUND_IMAGE_ID)
                    }


                }


            } else {


                // Multiradio mode reloads the current station's logo, which also redraws both
                // blurred backgrounds.
                changeImagesMulti()

            }
        }

        // Selecting each text view lets a marquee ellipsize scroll, if the layout uses one; this
        // is repeated on every update.
        textTit?.setSelected(true);
        textSubTit?.setSelected(true);
        textCancion?.setSelected(true);
        textArtista?.setSelected(true);
        textCancionFull?.setSelected(true);
        textArtistaFull?.setSelected(true);



    }

    /**
     * Clears the pager bitmaps and redraws page pos, then loads the logo of station pos from the
     * panel server's public path. The custom target puts the drawable on imageBottom and blurred
     * copies on both background views, instead of letting Glide set imageFondoRadio directly.
     */
    private fun changeImagesMulti() {



        adapterMulti?.clearBitmaps()
        adapterMulti?.notifyItemChanged(pos)

        Glide.with(this@MainActivity)
            .load("https://radiopanel.example/panelradiotv/server/public/" + radioModel!!.multiradio[pos].multiradio_imagen)
            .into(object:ImageViewTarget<Drawable>(imageFondoRadio){
                override fun setResource(resource: Drawable?) {

                    if(resource != null) {
                        imageBottom!!.setImageDrawable(resource)
                        // The blur step takes a Bitmap, so the loaded drawable is read as a
                        // BitmapDrawable.
                        val bitmap = (resource as BitmapDrawable).bitmap

                        Blurry.with(this@MainActivity).from(bitmap).into(imageFondoRadio)
                        Blurry.with(this@MainActivity).from(bitmap).into(imageFondoBottom)

                    }

                }

            })

    }


    /**
     * Builds the whole screen in one pass. It validates the intent model and wires the multiradio
     * pager, toolbars, both bottom sheets, fragments, buttons and social links. It then loads the
     * background, sets up chat, and finally chooses single or multiradio mode and the first
     * urlToPlay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        sharedPref = SharedPref(this)
        sharedPref!!.setCheckSleepTime()
        tools = Tools(this)


        // The model arrives as a parcelable under RADIO_REMOTE; when the extra is absent, a toast
        // is shown and the activity finishes before any view is touched, and the return stops the
        // rest of onCreate.
        radioModel = intent.getParcelableExtra(RADIO_REMOTE)

        if (radioModel == null) {
            Toast.makeText(this, "Error en la radio", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        textTit = findViewById(R.id.textTitRadio)
        textSubTit = findViewById(R.id.textSubtitRadio)
        coordinatorSingleRadio = findViewById(R.id.coordinatoSingleRadio)
        //MultiRadio
        viewPagerMultiradio = findViewById(R.id.viewpagerMultiradio)


        val multiradio = radioModel!!.multiradio
        // The adapter receives a loader lambda, so each page's image is fetched by Glide from the
        // panel's public path plus the relative url that the adapter passes in.
        adapterMulti = MultiradioAdapter(multiradio) { url, img ->

                Glide.with(this@MainActivity)
                    .load("https://radiopanel.example/panelradiotv/server/public/" + url)
                    .into(img)

        }

        viewPagerMultiradio?.adapter = adapterMulti
        // A swipe updates pos and restarts playback on that station through resetRadio.
        viewPagerMultiradio?.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {


                pos = position
                resetRadio(position)

            }

        })

        imageNext = findViewById(R.id.image_next)
        imagePrev = findViewById(R.id.image_prev)
        imageNextMini = findViewById(R.id.image_next_mini)
        imagePrevMini = findViewById(R.id.image_prev_mini)
        // The full and mini arrows both cycle through the stations with wraparound; only
        // changeMultiradio makes them visible.
        imageNext?.setOnClickListener { nextRadio() }
        imagePrev?.setOnClickListener { prevRadio() }

        imageNextMini?.setOnClickListener { nextRadio() }
        imagePrevMini?.setOnClickListener { prevRadio() }

        val imageClose = findViewById<ImageView>(R.id.imageCloseInit)
        // The close icon only hides the chat card; the chat sheet callback then gives dragging
        // back to the player sheet.
        imageClose.setOnClickListener {

            bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN

        }



        // When the model has a programs URL, containerWebInit gets its own FragmentWeb for it,
        // separate from fragmentWebProgram.
        if (radioModel!!.radio_menu_programas != null) {

            supportFragmentManager.beginTransaction().replace(
                R.id.containerWebInit,
                FragmentWeb.newInstance(radioModel!!.radio_menu_programas, false)
            ).commit()

        }



        textVistas = findViewById(R.id.textConectadoChat)


        // The pivot is the view centre, 0.5 relative to itself on both axes; the 3200 ms animation
        // repeats without end until the pause paths cancel and reset it.
        rotate = RotateAnimation(
            0F, 0F, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        rotate!!.duration = 3200
        rotate!!.repeatCount = Animation.INFINITE


        drawer = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)
        navigationView?.setNavigationItemSelectedListener(this)
        appBarLayout = findViewById(R.id.appBarMain)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.app_name)
        toolbar?.setTitleTextColor(getColor(R.color.titleColor))
        setSupportActionBar(toolbar)
        fondoRadio = findViewById(R.id.relative_radio)
        toolbarRadio = findViewById(R.id.toolbarRadio)
        // Only the share_radio item is handled, with the same share intent as the drawer; the
        // listener returns false for every item, including the one it handled.
        toolbarRadio?.setOnMenuItemClickListener {

            if(it.itemId == R.id.share_radio) {


                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    """
                                 ${getString(R.string.share_text)}
                                 https://play.google.com/store/apps/details?id=${packageName}
                                 """.trimIndent()
                )
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, "Share"))


            }

            false
        }

        // The menu drawable has to be a bitmap resource for the BitmapDrawable cast; it is scaled
        // to 30 by 30 pixels with filtering and used as the navigation icon on both toolbars.
        val menuDrawable : Drawable = ContextCompat.getDrawable(this, R.drawable.menu_round_no)!!
        val bitmap = (menuDrawable as BitmapDrawable).getBitmap()

        val resizedBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, 30, 30, true)

        val menuIcon: Drawable = BitmapDrawable(resources, resizedBitmap)

        toolbarRadio?.setNavigationIcon(menuIcon)
        toolbar?.setNavigationIcon(menuIcon)

        // Both navigation icons open MenuDialog with this activity as its OnMenuListener, so the
        // user's choices come back through inicio, programacion and the other overrides at the end
        // of the class.
        toolbarRadio?.setNavigationOnClickListener {


            MenuDialog.newInstance(radioModel!!, this).show(supportFragmentManager, "")


        }

        toolbar?.setNavigationOnClickListener {


            MenuDialog.newInstance(radioModel!!, this).show(supportFragmentManager, "")


        }
        fabPlayPause = findViewById(R.id.btn_play_pause)
        equalizerView = findViewById(R.id.equalizer)
        imageArt = findViewById(R.id.albumArt)
        imageFondoRadio = findViewById(R.id.image_fondo_radio)
        imageFondoBottom = findViewById(R.id.imageBottomFondoMain)

        playPause = findViewById(R.id.image_play_radio)
        linearLayoutTools = findViewById(R.id.linear_bottom_radio)
        imageArrowUp = findViewById(R.id.image_arrowtop_radio)
        imageBottom = findViewById(R.id.image_bottom_radio)
        textArtista = findViewById(R.id.text_artista_radio)
        textCancion = findViewById(R.id.text_cancion_radio)
        textArtistaFull = findViewById(R.id.now_playing)
        textCancionFull = findViewById(R.id.now_playing_title)
        imageTimer = findViewById(R.id.img_timer)
        imageVolumen = findViewById(R.id.img_volume)
        layoutFacebook = findViewById(R.id.layout_facebook)
        layoutWhatsapp = findViewById(R.id.layout_whatsapp)
        layoutInsta = findViewById(R.id.layout_instagram)
        layoutYoutube = findViewById(R.id.layout_youtube)
        layoutWeb = findViewById(R.id.layout_website)
        layoutTv = findViewById(R.id.layout_tv)
        relativeRadio = findViewById(R.id.relativeRadioMain)


        // The player sheet starts expanded with the tools row hidden; the row appears only once
        // the sheet settles collapsed.
        bottomSheetBehavior = BottomSheetBehavior.from(relativeRadio!!)

        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED


        linearLayoutTools?.visibility = View.GONE

        // The tools row is hidden while dragging. A hidden main sheet is forced back to collapsed,
        // so the player can never disappear entirely.
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.e("STATUS", "" + newState)
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {

                    linearLayoutTools?.visibility = View.GONE
                }


                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {


                    linearLayoutTools?.visibility = View.VISIBLE


                }

                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED


                }

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {


            }

        })


        //CHAT
        cardChat = findViewById(R.id.cardChat)
        // The chat card starts hidden. Its callback swaps draggability with the player sheet:
        // expanded locks the player and frees the chat, hidden does the reverse, and a collapsed
        // chat is pushed on to hidden, so the chat is only ever fully open or gone.
        bottomSheetBehaviorChat = BottomSheetBehavior.from(cardChat!!)
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehaviorChat?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {


                Log.e("BOTTOM_CHAT", "" + newState)


                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.isDraggable = false
                    bottomSheetBehaviorChat?.isDraggable = true
                }

                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN


                }


                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior?.isDraggable = true
                    bottomSheetBehaviorChat?.isDraggable = false


                }


            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {


            }

        })


        // Each FragmentWeb is created with its RadioModel URL and false; these instances are kept
        // and re-attached by later replace calls.
        fragmentWeb = FragmentWeb.newInstance(radioModel!!.radio_web, false)
        fragmentWebInit = FragmentWeb.newInstance(radioModel!!.radio_menu_nicio, false)
        fragmentWebVideo = FragmentWeb.newInstance(radioModel!!.radio_video, false)
        fragmentWebNoticias = FragmentWeb.newInstance(radioModel!!.radio_menu_noticias, false)
        fragmentWebProgram = FragmentWeb.newInstance(radioModel!!.radio_menu_programas, false)
        fragmentWebMess = FragmentWeb.newInstance(radioModel!!.radio_menu_mensajes, false)

        playPause?.setOnClickListener { playPauseClick() }
        fabPlayPause?.setOnClickListener { playPauseClick() }
        // The up arrow reopens the full player and hides the tools row first, as the drag handler
        // does.
        imageArrowUp?.setOnClickListener {
            linearLayoutTools?.visibility = View.GONE
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        }


        // While a timer is running, the button shows the remaining time with a stop option;
        // otherwise it opens the minutes picker.
        imageTimer?.setOnClickListener {

            if (sharedPref!!.isSleepTimeOn) {
                openTimeDialog()
            } else {
                openTimeSelectDialog()
            }

        }

        imageVolumen?.setOnClickListener { changeVolume() }

        layoutFacebook?.setOnClickListener { facebook_link() }
        layoutWhatsapp?.setOnClickListener { whatsapp_link() }
        layoutYoutube?.setOnClickListener { youtube_link() }
        layoutInsta?.setOnClickListener { instagram_link() }
        layoutWeb?.setOnClickListener { website_link() }
        layoutTv?.setOnClickListener { changeVideo() }

        bottomNavigationView = findViewById(R.id.bottomNavMain)

        // Bottom navigation routes to the same change methods as the drawer. The listener returns
        // false, so the highlighted item doesn't move.
        bottomNavigationView?.setOnNavigationItemSelectedListener { item ->

            val id= item.itemId
            // Only the five listed ids trigger navigation; any other item does nothing.
            if (id == R.id.menu_radio) changeInit() else if (id == R.id.menu_video) changeVideo() else if (id == R.id.menu_noticias) changeWebNot() else if (id == R.id.menu_programas) changeWebProg() else if (id == R.id.menu_mensajes) changeWebMess()

            false
        }

        // RadioManager.with() supplies the manager used by every play, pause and bind call;
        // onResume binds it to this activity.
        radioManager = RadioManager.with()


        imageArt?.startAnimation(rotate)

        // On recreation the saved fragment state is reused, so only the initial fragment is skipped.
        if (savedInstanceState == null) {
            selectedIndex = COLLAPSING_TOOLBAR


            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    fragmentWeb!!, COLLAPSING_TOOLBAR_FRAGMENT_TAG
                )

                .commit()
        }

        // Each social button and its Lottie view are shown only when the matching RadioModel field
        // is non-null and non-empty. Facebook needs both the page URL and the profile id because
        // facebook_link uses both.
        radioModel?.let {


            if (radioModel!!.radio_whatsapp != null && radioModel!!.radio_whatsapp!!.isNotEmpty()) {

                layoutWhatsapp?.visibility = View.VISIBLE
                lottie2?.visibility = View.VISIBLE

            } else {

                layoutWhatsapp?.visibility = View.GONE
                lottie2?.visibility = View.GONE

            }

            if (radioModel!!.radio_facebook_url != null && radioModel!!.radio_facebook_url!!.isNotEmpty()
                && radioModel!!.radio_facebook_id != null && radioModel!!.radio_facebook_id!!.isNotEmpty()
            ) {

                layoutFacebook?.visibility = View.VISIBLE
                lottie1?.visibility = View.VISIBLE

            } else {

                layoutFacebook?.visibility = View.GONE
                lottie1?.visibility = View.GONE

            }


            if (radioModel!!.radio_instagram != null && radioModel!!.radio_instagram!!.isNotEmpty()) {

                layoutInsta?.visibility = View.VISIBLE
                lottie3?.visibility = View.VISIBLE

            } else {

                layoutInsta?.visibility = View.GONE
                lottie3?.visibility = View.GONE

            }

            if (radioModel!!.radio_youtube != null && radioModel!!.radio_youtube!!.isNotEmpty()) {

                layoutYoutube?.visibility = View.VISIBLE
                lottie5?.visibility = View.VISIBLE

            } else {

                layoutYoutube?.visibility = View.GONE
                lottie5?.visibility = View.GONE
            }

            if (radioModel!!.radio_web != null && radioModel!!.radio_web!!.isNotEmpty()) {

                layoutWeb?.visibility = View.VISIBLE
                lottie4?.visibility = View.VISIBLE

            } else {

                layoutWeb?.visibility = View.GONE
                lottie4?.visibility = View.GONE

            }
            if (radioModel!!.radio_video != null && radioModel!!.radio_video!!.isNotEmpty()) {

                layoutTv?.visibility = View.VISIBLE
                lottie6?.visibility = View.VISIBLE

            } else {

                layoutTv?.visibility = View.GONE
                lottie6?.visibility = View.GONE

            }

        }


        // changeFondo starts the background download before chat setup; its callbacks check
        // existFondo when the download finishes.
        changeFondo()
        initChatCom()

        // A non-empty multiradio list starts on its first station with the pager UI; otherwise the
        // single-station UI is shown and radio_url is used, or none when it is empty.
        if (multiradio.isNotEmpty()) {

            urlToPlay = multiradio.first().multiradio_url

            changeMultiradio()

        } else {

            changeSingleRadio()

            urlToPlay = if (radioModel!!.radio_url!!.isNotEmpty()) {
                radioModel!!.radio_url
            } else {
                "none"
            }
        }

    }


    /**
     * Switches to the station at position: it pauses the current stream, points urlToPlay at the
     * station and plays it, then shows the station's name and description and reloads its logo and
     * backgrounds.
     */
    private fun resetRadio(position: Int) {

        pause()
        urlToPlay = radioModel!!.multiradio[position].multiradio_url
        play()
        val nombrerad = radioModel!!.multiradio[position].multiradio_nombre
        val descrad = radioModel!!.multiradio[position].multiradio_descripcion

        textCancion?.text = nombrerad
        textArtista?.text = descrad
        textCancionFull?.text = nombrerad
        textArtistaFull?.text = descrad

        changeImagesMulti()



    }

    /**
     * Shows the single-station controls (arrow, coordinator, volume, timer) and hides the pager
     * and every station-stepping control; changeMultiradio sets each of these views to the
     * opposite state.
     */
    private fun changeSingleRadio() {
        viewPagerMultiradio?.visibility = View.GONE
        imagePrev?.visibility = View.GONE
        imagePrevMini?.visibility = View.GONE
        imageNextMini?.visibility = View.GONE
        imageNext?.visibility = View.GONE
        imageArrowUp?.visibility = View.VISIBLE
        coordinatorSingleRadio?.visibility = View.VISIBLE
        imageVolumen?.visibility = View.VISIBLE
        imageTimer?.visibility = View.VISIBLE

    }

    private fun changeMultiradio() {
        viewPagerMultiradio?.visibility = View.VISIBLE
        imagePrev?.visibility = View.VISIBLE
        imagePrevMini?.visibility = View.VISIBLE
        imageNextMini?.visibility = View.VISIBLE
        imageNext?.visibility = View.VISIBLE
        imageArrowUp?.visibility = View.GONE
        coordinatorSingleRadio?.visibility = View.GONE
        imageVolumen?.visibility = View.GONE
        imageTimer?.visibility = View.GONE


    }

    /**
     * Advances with wraparound: with three stations, pos 2 goes to 0. The pager moves with smooth
     * scrolling and resetRadio restarts playback on the station.
     */
    private fun nextRadio() {

        if (pos < radioModel!!.multiradio.size - 1) {
            pos++
        } else {
            pos = 0
        }

        viewPagerMultiradio?.setCurrentItem(pos, true)
        resetRadio(pos)

    }

    /**
     * Steps back with wraparound: pos 0 goes to the last index, which is 2 for a three-station
     * list.
     */
    private fun prevRadio() {

        if (pos > 0) {
            pos--
        } else {
            pos = radioModel!!.multiradio.size - 1
        }
        viewPagerMultiradio?.setCurrentItem(pos, true)
        resetRadio(pos)


    }


    //RADIO

    var isRadio = true

    /**
     * Toggles from the current isPlaying state. When stopped, it switches the icons to pause,
     * starts the art animation, plays urlToPlay and animates the equalizer; when playing, it does
     * the reverse and pauses.
     */
    private fun playPauseClick() {
        isRadio = true
        if (!isPlaying) {


            playPause!!.setImageResource(R.drawable.ic_pause_white)
            fabPlayPause!!.setImageResource(R.drawable.pause_round)
            imageArt?.startAnimation(rotate)
            play()
            equalizerView!!.animateBars()



        } else {

            playPause!!.setImageResource(R.drawable.ic_play_white)
            fabPlayPause!!.setImageResource(R.drawable.play_round)
            pause()
            rotate!!.cancel()
            rotate!!.reset()
            equalizerView!!.stopBars()


        }

    }


    /**
     * Shows a vertical volume slider in a focusable, transparent popup anchored to the volume
     * button. The slider's range is the device's music stream maximum and it starts at the current
     * level, so each step maps onto one stream volume step.
     */
    private fun changeVolume() {

        // initialize a pop up window type
        val popupWindow = RelativePopupWindow(this)

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.lyt_volume, null)


        val ivVolMax = view.findViewById<ImageView>(R.id.img_volume_max)
        val ivVolMin = view.findViewById<ImageView>(R.id.img_volume_min)

        ivVolMax.setColorFilter(Color.BLACK)
        ivVolMin.setColorFilter(Color.BLACK)

        val seekBarVolume = view.findViewById<VerticalSeekBar>(R.id.seek_bar_volume)


        val thumbDrawable = seekBarVolume.thumb
        thumbDrawable.setColorFilter(sharedPref!!.firstColor, PorterDuff.Mode.SRC_IN)
        val progressDrawable = seekBarVolume.progressDrawable
        progressDrawable.setColorFilter(sharedPref!!.secondColor, PorterDuff.Mode.SRC_IN)


        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        seekBarVolume.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        seekBarVolume.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)


        // Every progress change, from a drag or set in code, writes the music stream volume with
        // no flags, so no system volume panel appears.
        seekBarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        popupWindow.isFocusable = true
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        popupWindow.contentView = view

        popupWindow.showOnAnchor(imageVolumen!!, 1, 0)


    }


    /**
     * Asks for a sleep delay of 1 to 120 minutes and, on Set, schedules a one-shot
     * SleepTimeReceiver broadcast at that time and saves the timer state in SharedPref.
     */
    fun openTimeSelectDialog() {

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.sleep_time))

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.lyt_dialog_select_time, null)
        builder.setView(dialogView)
        val txtTime = dialogView.findViewById<TextView>(R.id.txt_minutes)
        txtTime.text = "1 " + getString(R.string.min)

        val frameLayout = dialogView.findViewById<FrameLayout>(R.id.frameLayout)


        // The picker is built in code with the range 1 to 120, themed from the shared first and
        // second colors, and then added to the dialog's frame.
        val seekBar = IndicatorSeekBar.with(this)
            .min(1f)
            .max(120f)
            .progress(1f)
            .thumbColor(sharedPref!!.secondColor)
            .indicatorColor(sharedPref!!.firstColor)
            .trackProgressColor(sharedPref!!.firstColor)
            .build()


        seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                txtTime.text = "${seekParams.progress} " + getString(R.string.min)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })


        frameLayout.addView(seekBar)

        // Minutes are split into zero-padded hours and minutes before conversion. For example, 75
        // gives h = 1 and m = 15, padded to 01:15; 120 gives 02:00.
        builder.setPositiveButton(getString(R.string.set)) { dialog, which ->


            var h = (seekBar.progress / 60).toString()
            var m = (seekBar.progress % 60).toString()

            h = if (h.length == 1) {
                "0$h"
            } else {
                h
            }
            m = if (m.length == 1) {
                "0$m"
            } else {
                m
            }
            val time = "$h:$m"
            // The HH:mm string goes through tools.convertToMilliSeconds, and the result is added
            // to the current wall-clock time to get the alarm moment.
            val millis = tools!!.convertToMilliSeconds(time)

            val timeLong = millis + System.currentTimeMillis()

            // A random request code from 0 to 99 is stored with the end time, so openTimeDialog
            // can rebuild an equal PendingIntent and cancel this alarm.
            val id = Random().nextInt(100)

            sharedPref!!.setSleepTime(true, timeLong, id)

            val intent = Intent(this, SleepTimeReceiver::class.java)
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once; RTC_WAKEUP treats timeLong
            // as wall-clock time and wakes the device for it.
            val pendingIntent = PendingIntent.getBroadcast(
                this, id, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
            )
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeLong, pendingIntent)
        }

        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which -> }
        builder.create().show()


    }

    /**
     * Shows the time left on the running sleep timer with a Stop button. Stop rebuilds the
     * PendingIntent with the saved request code and the same intent and flags, cancels it and its
     * alarm, then clears the stored timer.
     */
    fun openTimeDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.sleep_time))
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.lyt_dialog_time, null)
        builder.setView(dialogView)
        val txtTime = dialogView.findViewById<TextView>(R.id.txt_time)

        builder.setNegativeButton(
            getString(R.string.cancel)

        ) { dialog, which -> }

        builder.setPositiveButton(getString(R.string.stop)) { dialog, which ->

            val intent = Intent(this, SleepTimeReceiver::class.java)
            val broadcast = PendingIntent.getBroadcast(
                this, sharedPref!!.sleepID,
                intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
            )

            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            broadcast.cancel()
            alarmManager.cancel(broadcast)
            sharedPref!!.setSleepTime(false, 0, 0)
        }

        // Starts the once-per-second countdown on the dialog's text view from the stored end time.
        updateTimer(txtTime, sharedPref!!.getSleepTime())

        builder.show()
    }

    /**
     * Shows the time left until the end time as HH:MM:SS and reposts itself every second while the
     * timer is on. For example, 3,725,000 ms left shows 01:02:05. Once the end time has passed, no
     * update or repost happens, so the loop stops.
     */
    private fun updateTimer(textView: TextView, time: Long) {
        val millis = time - System.currentTimeMillis()
        if (millis > 0) {
            val hms = String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
            )
            textView.text = hms
            handler.postDelayed({
                if (sharedPref!!.isSleepTimeOn) {
                    updateTimer(textView, sharedPref!!.getSleepTime())
                }
            }, 1000)
        }
    }


    /**
     * Runs the sleep-timer countdown posts; setHandler can replace it.
     */
    private var handler = Handler()

    /**
     * True only when the manager exists, the service is reachable and the service reports
     * playback; if any of these is missing, it reads as not playing.
     */
    val isPlaying: Boolean
        get() = radioManager != null && RadioManager.getService() != null
                && RadioManager.getService()!!.isPlaying()



    /**
     * Shows the messages web page: it frees the player sheet for dragging, collapses it, hides the
     * chat and puts fragmentWebMess in the main container. isCollapsed isn't set here, so Back
     * from this page goes straight to the exit dialog unless the flag is already set.
     */
    private fun changeWebMess() {

        isChat = false
        bottomSheetBehavior?.isDraggable = true
        bottomSheetBehaviorChat?.isDraggable = false
        toolbar?.title = "CONTACTO"
        isTv = false
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                fragmentWebMess!!
            ).commit()


    }


    /**
     * Hands over to VideosActivity: it stops the radio service and Tools listening, passes the
     * model under that activity's own key and finishes this one.
     */
    private fun changeWebVideoClips() {

        isChat = false
        isTv = false
        stopService()
        startActivity(
            Intent(
                this, VideosActivity::class.java
            ).putExtra(VideosActivity.RADIO_REMOTE, radioModel)
        )
        finish()

    }

    /**
     * Follows the same pattern as changeWebMess, but puts fragmentWebProgram in the container.
     */
    private fun changeProgM() {
      isChat = false
        isTv = false

        bottomSheetBehavior?.isDraggable = true
        bottomSheetBehaviorChat?.isDraggable = false

        toolbar?.title = "MENSAJES"
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN


        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragmentWebProgram!!).commit()

    }

    /**
     * Hides the chat, lets onProgramas show the schedule list and collapse the player, then
     * restores the player sheet's draggability.
     */
    private fun changeWebProg() {

        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        onProgramas()
        isChat = false
        bottomSheetBehavior?.isDraggable = true
        bottomSheetBehaviorChat?.isDraggable = false
    }


    private fun changeWebNot() {

        isChat = false
        bottomSheetBehavior?.isDraggable = true
        bottomSheetBehaviorChat?.isDraggable = false
        toolbar?.title = "NOTICIAS"
        isTv = false
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                fragmentWebNoticias!!
            ).commit()


    }

    /**
     * Leaves for TvActivity with the model under the RADIO_REM key after stopping the radio
     * service; this activity finishes.
     */
    fun changeVideo() {

        isTv = false
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        stopService()
        startActivity(Intent(this, TvActivity::class.java).putExtra("RADIO_REM", radioModel))
        finish()

    }

    /**
     * Returns to the full player: it expands the player sheet, hides the tools row and the chat,
     * and gives dragging back to the player sheet.
     */
    private fun changeInit() {

        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        linearLayoutTools!!.visibility = View.GONE
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN

        isChat = false
        bottomSheetBehavior?.isDraggable = true
        bottomSheetBehaviorChat?.isDraggable = false
    }

    /**
     * A new ProgramaAllFragment replaces the container on every call; isCollapsed is set so that
     * Back re-expands the player instead of asking to exit.
     */
    private fun onProgramas() {

        toolbar?.title = "PROGRAMACIÓN"
        isCollapsed = true

        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ProgramaAllFragment()
            ).commit()

    }


    /**
     * Saves the companion-level selectedIndex under SELECTED_TAG together with the default saved
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_TAG, selectedIndex);
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Handles the action-bar share item with the same chooser as the drawer and passes anything
     * else to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {

            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            sendIntent.putExtra(
                Intent.EXTRA_TEXT, """
     ${getString(R.string.share_text)}
     https://play.google.com/store/apps/details?id=${packageName}
     """.trimIndent()
            )

            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent, "Share"))
            return true
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Acts only for REQUEST_CODE, and only when both requested permissions, RECORD_AUDIO and then
     * MODIFY_AUDIO_SETTINGS, come back granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_CODE && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openFragment()
        }
    }

    private fun openFragment() {


    }

    /**
     * Tells the user the permissions are missing and closes the activity.
     */
    private fun permissionsNotGranted() {
        Toast.makeText(this, R.string.toast_permissions_not_granted, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Asks for RECORD_AUDIO and MODIFY_AUDIO_SETTINGS together; the answer arrives in
     * onRequestPermissionsResult under REQUEST_CODE.
     */
    private fun requestPermissions() {

        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS), REQUEST_CODE
        )
    }


    /**
     * Each resume re-registers what onPause tears down: the counter increment and listener, the
     * schedule observers and request, the service binding and the first chat page. Keep both
     * methods matched, or listeners stack up and the counter drifts.
     */
    override fun onResume() {
        super.onResume()
        setSumContador()
        initObservers()
        viewModel.getProgramas(Config.ID_USER)
        radioManager?.bind(this)
        getHashCodeFacebook()
        listenerContador()
        isFirst = true
        getsChats(true, null)

        // When nothing is playing, startResume runs after 10 ms and again 10 ms later; each run
        // calls playResume and refreshes the buttons.
        if (!isPlaying && radioManager != null) {
            Handler().postDelayed({
                startResume()
                Handler().postDelayed({
                    startResume()
                }, 10)
            }, 10)
        }
    }


    /**
     * Toggles the stream through RadioManager, then syncs icons and animations with updateButtons.
     */
    fun startStopPlaying() {

        radioManager!!.playOrPause(urlToPlay)
        updateButtons()

    }

    fun playOrPausePlaying() {
        radioManager!!.playOrPause(urlToPlay)
    }

    fun play() {

        radioManager!!.play(urlToPlay)
    }

    fun pause() {
        radioManager!!.pause()
    }


    /**
     * Resumes urlToPlay and refreshes the buttons, then forces the playing look: pause icons, the
     * art animation and the animated equalizer.
     */
    private fun startResume() {

        radioManager!!.playResume(urlToPlay)
        updateButtons()

        playPause!!.setImageResource(R.drawable.ic_pause_white)
        fabPlayPause!!.setImageResource(R.drawable.pause_round)

        imageArt?.startAnimation(rotate)
        equalizerView!!.animateBars()


    }

    /**
     * Derives the controls from the service state. If the service is playing a stream other than
     * urlToPlay, that counts as not playing and the icons show play; the same stream shows pause.
     * When nothing is playing, updateMediaInfoFromBackground is called with nulls, which restores
     * the fallback labels and images.
     */
    private fun updateButtons() {
        //estas son los botones de las animaciones

        if (isPlaying) {

            if (RadioManager.getService() != null && urlToPlay != null && (urlToPlay != RadioManager.getService()!!.streamUrl)) {

                playPause!!.setImageResource(R.drawable.ic_play_white)
                fabPlayPause!!.setImageResource(R.drawable.play_round)
                rotate!!.cancel()
                rotate!!.reset()
                equalizerView!!.stopBars()

            } else {

                playPause!!.setImageResource(R.drawable.ic_pause_white)
                fabPlayPause!!.setImageResource(R.drawable.pause_round)
                equalizerView!!.animateBars()

                imageArt?.startAnimation(rotate)
            }

        } else {

            playPause!!.setImageResource(R.drawable.ic_play_white)
            fabPlayPause!!.setImageResource(R.drawable.play_round)
            equalizerView!!.stopBars()
            rotate!!.cancel()
            rotate!!.reset()

            updateMediaInfoFromBackground(null, null, null)

        }
    }

    /**
     * Stops the radio services and stops receiving Tools events; it runs before leaving for the
     * video activities and when the user quits.
     */
    fun stopService() {
        radioManager!!.stopServices()
        Tools.unregisterAsListener(this)
    }

    /**
     * Stops the services but, unlike stopService, keeps the Tools listener registered.
     */
    fun stopRadio() {
        radioManager!!.stopServices()
    }


    fun getDrawer(): DrawerLayout? {
        return drawer
    }

    fun setDrawer(drawer: DrawerLayout?) {
        this.drawer = drawer
    }


    fun getHandler(): Handler {
        return handler
    }

    fun setHandler(handler: Handler) {
        this.handler = handler

    }






    fun getSharedPref(): SharedPref? {
        return sharedPref
    }

    fun setSharedPref(sharedPref: SharedPref?) {
        this.sharedPref = sharedPref
    }

    fun getTools(): Tools? {
        return tools
    }

    fun setTools(tools: Tools?) {
        this.tools = tools
    }

    override fun onEvent(status: String) {

    }




    /**
     * Back is handled in order of priority: an open drawer closes; a player collapsed by a page
     * change re-expands; an open chat hides; otherwise the exit dialog asks whether to quit,
     * minimize or cancel.
     */
    override fun onBackPressed() {
        if (drawer!!.isDrawerOpen(GravityCompat.START)) {
            drawer!!.closeDrawer(GravityCompat.START)
        } else if (isCollapsed) {


            linearLayoutTools!!.visibility = View.GONE
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED


            isCollapsed = false
        } else if (isChat) {

            bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN

            isChat = false
        } else {
            exitDialog()
        }
    }


    fun setOnBackClickListener(onBackClickListener: OnBackClickListener?) {
        this.onBackClickListener = onBackClickListener
    }

    interface OnBackClickListener {
        fun onBackClick(): Boolean
    }


    /**
     * Quit stops the service and finishes the activity; Minimize only moves the activity to the
     * background without stopping the service; Cancel does nothing.
     */
    fun exitDialog() {

        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setIcon(R.mipmap.ic_launcher)
        alertDialog.setTitle(R.string.app_name)
        alertDialog.setMessage(resources.getString(R.string.message))
        alertDialog.setPositiveButton(resources.getString(R.string.quit)) { dialog, which ->  //if user pressed "yes", then he is allowed to exit from application
                stopService()
                finish()


        }
        alertDialog.setNegativeButton(resources.getString(R.string.minimize)) { dialog, which ->

                minimizeApp()



        }
        alertDialog.setNeutralButton(resources.getString(R.string.cancel)) { dialog, which ->  //do nothing


        }
        alertDialog.show()
    }

    /**
     * Minimize current activity
     */
    fun minimizeApp() {
        // A home intent with FLAG_ACTIVITY_NEW_TASK brings the launcher to the front without
        // finishing this activity.
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
    }


    /**
     * Enters picture-in-picture only when the device has the feature and the API level is at least
     * 24; API 26 and up uses the params builder with defaults, and API 24 and 25 use the older
     * no-argument call.
     */
    fun enterPIPMode() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            packageManager
                .hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE
                )

        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    enterPictureInPictureMode()
                }
            }
        }
    }


    /**
     * Only records and logs the new state; onConfigurationChanged is what reads isPIP.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        isPIP = isInPictureInPictureMode
        Log.e("ConfigP", "" + newConfig.orientation)

        Log.e("PIP", "" + isPIP)

    }

    /**
     * Chooses between full-screen and normal chrome from the new orientation. Landscape, or
     * portrait while in picture-in-picture, hides the app bar, toolbar and tools row and stops the
     * drawer from fitting system windows. Plain portrait restores those views but keeps the tools
     * row hidden.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("ConfigC", "" + newConfig.orientation)

        val orientation = newConfig.orientation
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {

                if (isPIP) {
                    isFullScreen = true
                    setTheme(R.style.FullscreenTheme)


                    hideViews()
                    drawer!!.fitsSystemWindows = false
                } else {
                    isFullScreen = false
                    setTheme(R.style.tvTheme)

                    showViews()

                    linearLayoutTools!!.visibility = View.GONE

                    drawer!!.fitsSystemWindows = true


                }
            }


            Configuration.ORIENTATION_LANDSCAPE -> {

                isFullScreen = true
                setTheme(R.style.FullscreenTheme)



                hideViews()
                drawer!!.fitsSystemWindows = false
            }


        }

    }

    fun hideViews() {
        appBarLayout!!.visibility = View.GONE
        toolbar!!.visibility = View.GONE
        linearLayoutTools!!.visibility = View.GONE
    }

    fun showViews() {
        appBarLayout!!.visibility = View.VISIBLE
        toolbar!!.visibility = View.VISIBLE
        linearLayoutTools!!.visibility = View.VISIBLE
    }


    /**
     * Enters picture-in-picture when the user leaves the app, but only while isTv is true.
     */
    override fun onUserLeaveHint() {
        Log.e("isTV", "" + isTv)

        if (isTv)
            enterPIPMode()
    }


    /**
     * Registering with Tools is what delivers onMetaDataReceived and the other listener callbacks;
     * it is paired with the unregister in onStop.
     */
    override fun onStart() {
        super.onStart()
        Tools.registerAsListener(this)

    }

    override fun onStop() {
        Tools.unregisterAsListener(this)
        super.onStop()
    }


    /**
     * Unbinds the radio manager only when nothing is playing, so the binding stays in place while
     * audio plays; it also unregisters from Tools again.
     */
    override fun onDestroy() {

        if (!isPlaying) {
            radioManager?.unbind(this)
        }

        Tools.unregisterAsListener(this)
        super.onDestroy()
    }


    /**
     * Opens the WhatsApp click-to-chat link built from radio_whatsapp with a plain VIEW intent.
     */
    private fun whatsapp_link() {

        val url = "https://wa.me/" + radioModel!!.radio_whatsapp
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)


    }

    /**
     * Targets the Instagram app package first; when that app can't take the intent,
     * ActivityNotFoundException leads to the same URL in any handler.
     */
    private fun instagram_link() {


        val uri = Uri.parse(radioModel!!.radio_instagram)
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        likeIng.setPackage("com.instagram.android")

        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {

            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(radioModel!!.radio_instagram)))

        }
    }

    /**
     * Tries the YouTube app first, then any handler for the same URL when the app can't take the
     * intent.
     */
    private fun youtube_link() {

        val url = radioModel!!.radio_youtube

        try {
            val appIntent = Intent(Intent.ACTION_VIEW)
            appIntent.setPackage("com.google.android.youtube")
            appIntent.data = Uri.parse(url)
            startActivity(appIntent)
        } catch (ex: ActivityNotFoundException) {
            val webIntent = Intent(Intent.ACTION_VIEW)
            webIntent.data = Uri.parse(url)
            startActivity(webIntent)
        }
    }

    /**
     * Navigates inside the app rather than opening a browser: it collapses the player, hides the
     * chat, sets isCollapsed for Back and shows fragmentWebInit in the container.
     */
    private fun website_link() {

        isChat = false
        bottomSheetBehavior?.isDraggable = true
        bottomSheetBehaviorChat?.isDraggable = false
        toolbar?.title = "PÁGINA WEB"
        isCollapsed = true
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN


        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                fragmentWebInit!!
            ).commit()


    }

    /**
     * Opens the profile deep link built from radio_facebook_id; if starting it throws anything,
     * the page URL in radio_facebook_url is opened instead.
     */
    private fun facebook_link() {

        try {
            val uri = Uri.parse("fb://profile/" + radioModel!!.radio_facebook_id)

            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            val uri = Uri.parse(radioModel!!.radio_facebook_url)
            val intent2 = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent2)
        }
    }

    /**
     * selectedIndex lives in the companion, so every instance of the activity shares it instead of
     * each holding its own copy.
     */
    companion object {

        private const val REQUEST_CODE = 1

        private const val SELECTED_TAG = "selected_index"
        private const val COLLAPSING_TOOLBAR = 0
        private const val COLLAPSING_TOOLBAR_FRAGMENT_TAG = "collapsing_toolbar"

        var FRAGMENT_DATA = "transaction_data"
        var FRAGMENT_CLASS = "transation_target"

        private const val PERMISSION = 12

        private var selectedIndex = COLLAPSING_TOOLBAR

        const val RADIO_REMOTE = "RADIO_RE"
    }

    /**
     * Rebuilds a menu item title as one span over the whole text in Config.TYPEFACE_DRAWER; the
     * inclusive flags let the span extend to text inserted at either end.
     */
    private fun applyFontToMenuItem(mi: MenuItem) {
        val font = ResourcesCompat.getFont(this, Config.TYPEFACE_DRAWER)
        val mNewTitle = SpannableString(mi.title)
        mNewTitle.setSpan(CustomTypefaceSpan("", font), 0, mNewTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mi.title = mNewTitle
    }


    /**
     * Applies the radio background: a color when radio_fondo_color is set, and an image when
     * radio_fondo is set, where null, the string null, empty and an underscore all count as unset.
     * The file extension decides between an animated GIF load and a static one; either result is
     * cached for updateMediaInfoFromBackground and shown right away only when no cover art is on
     * screen.
     */
    private fun changeFondo() {
        var tipo = ""
        if (radioModel != null) {


            // Color.parseColor throws IllegalArgumentException for a value it can't parse, so the
            // field must hold a color string such as #RRGGBB.
            if (radioModel!!.radio_fondo_color != null && (radioModel!!.radio_fondo_color.toString() != "null") && (radioModel!!.radio_fondo_color != "") && (radioModel!!.radio_fondo_color != "_")) {

                fondoRadio!!.setBackgroundColor(Color.parseColor(radioModel!!.radio_fondo_color))
            }
            if (radioModel!!.radio_fondo != null && (radioModel!!.radio_fondo.toString() != "null") && (radioModel!!.radio_fondo != "") && (radioModel!!.radio_fondo != "_")) {


                // The extension is the last dot-separated token: bg/fondo.gif gives gif. A value
                // of four characters or fewer leaves tipo empty and is loaded as a static image.
                if (radioModel!!.radio_fondo!!.length > 4) {

                    val st = StringTokenizer(radioModel!!.radio_fondo, ".")
                    while (st.hasMoreTokens()) {
                        tipo = st.nextToken()
                    }

                }



                if (tipo == "gif") {

                    isGif = true

                    Glide.with(this@MainActivity).asGif()
                        .load("https://radiopanel.example/panelradiotv/server/public/" + radioModel!!.radio_fondo)
                        .into(object:ImageViewTarget<GifDrawable>(imageFondoRadio){
                            override fun setResource(resource: GifDrawable?) {

                                gifFondo = resource

                                if(!existFondo)
                                    imageFondoRadio!!.setImageDrawable(resource)

                            }

                        })

                } else {

                    isGif = false
                    Glide.with(this@MainActivity)
                        .load("https://radiopanel.example/panelradiotv/server/public/" + radioModel!!.radio_fondo)
                        .into(object:ImageViewTarget<Drawable>(imageFondoRadio){
                            override fun setResource(resource: Drawable?) {

                                drawFondo = resource

                                if(!existFondo)
                                    imageFondoRadio!!.setImageDrawable(resource)





                            }

                        })


                }


            }
        }
    }

    /**
     * Registered on every resume and removed in onPause; a new program list updates the on-air
     * title, and any error shows a toast.
     */
    private fun initObservers() {
        viewModel.progs.observe(this) { changeProg(it!!) }
        viewModel.errorP.observe(this) { Toast.makeText(this, "Error al cargar los programas", Toast.LENGTH_SHORT).show() }
        viewModel.loading.observe(this) { }

    }


    private fun removeObservers() {
        viewModel.progs.removeObservers(this)
        viewModel.loading.removeObservers(this)
        viewModel.errorP.removeObservers(this)
    }

    /**
     * Finds the show on air now. Calendar's DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7 and
     * is remapped, so Sunday becomes 6 and selects prog_horario_do. Programs without a start time
     * today are dropped, the rest are sorted by that time, and getHorario picks the slot; title
     * and description fall back to Config defaults when blank.
     */
    private fun changeProg(registros: java.util.ArrayList<ProgramaModel>) {

        val calendar = Calendar.getInstance()
        val dia = calendar.get(Calendar.DAY_OF_WEEK)


        // Day index: 0 = Monday ... 6 = Sunday
        var DIA = 0


        when (dia) {
            Calendar.MONDAY -> DIA = 0
            Calendar.TUESDAY -> DIA = 1
            Calendar.WEDNESDAY -> DIA = 2
            Calendar.THURSDAY -> DIA = 3
            Calendar.FRIDAY -> DIA = 4
            Calendar.SATURDAY -> DIA = 5
            Calendar.SUNDAY -> DIA = 6
        }

        // Start times are compared as plain strings, both here and against the HH:mm current time
        // in getHorario, so they sort and match correctly only in that same zero-padded form.
        val progs = registros.filter {
            when (DIA) {
                0 -> !it.prog_horario_lu.isNullOrBlank()
                1 -> !it.prog_horario_ma.isNullOrBlank()

                2 -> !it.prog_horario_mi.isNullOrBlank()


                3 -> !it.prog_horario_ju.isNullOrBlank()

                4 -> !it.prog_horario_vi.isNullOrBlank()
                5 -> !it.prog_horario_sa.isNullOrBlank()

                6 -> !it.prog_horario_do.isNullOrBlank()
                else -> !it.prog_horario_lu.isNullOrBlank()
            }
        }.sortedBy {
            when (DIA) {
                0 -> it.prog_horario_lu
                1 -> it.prog_horario_ma
                2 -> it.prog_horario_mi
                3 -> it.prog_horario_ju
                4 -> it.prog_horario_vi
                5 -> it.prog_horario_sa
                6 -> it.prog_horario_do
                else -> it.prog_horario_lu
            }
        }

        // getHorario receives the filtered and sorted list, so the index it returns points
        // directly into progs.
        val pos = getHorario(ArrayList(progs), DIA)

        // getHorario returns -1 only for an empty list, a case that the isNotEmpty check also
        // covers.
        if (pos > -1) {
            if (progs.isNotEmpty()) {

                val titulo = progs[pos].prog_titulo


                if (titulo != null && titulo.isNotEmpty()) {
                    textTit?.text = progs[pos].prog_titulo
                } else {
                    textTit?.text = Config.TIT_DEFAULT
                }


                val desc = progs[pos].prog_descripcion

                if (desc != null && desc.isNotEmpty()) {
                    textSubTit?.text = progs[pos].prog_descripcion
                } else {
                    textSubTit?.text = Config.DESC_DEFAULT
                }

            }
        }

    }

    /**
     * Returns the index of the program whose start is at or before now and whose successor starts
     * after now; the last program matches when now is at or after its start. With starts at 06:00,
     * 10:00 and 14:00, now = 11:30 returns 1 and now = 15:00 returns 2. If nothing matches, as at
     * 05:00, it falls back to the last index; an empty list gives -1.
     */
    private fun getHorario(
        registros: ArrayList<ProgramaModel>,
        DIA: Int
    ): Int {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = simpleDateFormat.format(Date())
        var pos = -1

        for (i in registros.indices) {


            val inicio = when (DIA) {

                0 -> registros[i].prog_horario_lu
                1 -> registros[i].prog_horario_ma
                2 -> registros[i].prog_horario_mi

                3 -> registros[i].prog_horario_ju
                4 -> registros[i].prog_horario_vi
                5 -> registros[i].prog_horario_sa

                6 -> registros[i].prog_horario_do
                else -> registros[i].prog_horario_lu
            }

            // The last entry has no successor, so it only needs now to be at or after its start.
            if (i == registros.size - 1) {
                if (inicio != null) {
                    if (date >= inicio) {
                        pos = i
                    }
                }
            } else {
                if (inicio != null) {

                    val siguiente = when (DIA) {

                        0 -> registros[i + 1].prog_horario_lu
                        1 -> registros[i + 1].prog_horario_ma
                        2 -> registros[i + 1].prog_horario_mi
                        3 -> registros[i + 1].prog_horario_ju
                        4 -> registros[i + 1].prog_horario_vi
                        5 -> registros[i + 1].prog_horario_sa
                        6 -> registros[i + 1].prog_horario_do

                        else -> registros[i].prog_horario_lu
                    }


                    if (siguiente != null) {
                        // The interval is half-open: at exactly 10:00 in the example, the 10:00
                        // program is chosen, not the 06:00 one.
                        if (inicio <= date && date < siguiente) {
                            pos = i
                        }
                    }
                }
            }
        }

        if (pos == -1) pos = registros.size - 1
        return pos
    }


    /**
     * Undoes what onResume set up: decrements the connected counter, removes the schedule
     * observers, clears the chat list and removes the chat and counter listeners.
     */
    override fun onPause() {
        super.onPause()

        setResContador()

        removeObservers()
        adapter?.removeChats()
        removeListeners()
        removeLis()
    }


    /**
     * Wires the chat card: the send button, a RecyclerView with ChatAdapter, paging of older
     * messages when scrolled to the top, and the Facebook login button. It then shows either the
     * message input or the login button, depending on whether a Firebase user is signed in.
     */
    private fun initChatCom() {


        editChat = findViewById(R.id.editChat)
        fabChat = findViewById(R.id.fabChat)
        buttonLogin = findViewById(R.id.buttonLogin)
        recyclerChat = findViewById(R.id.recyclerChat)
        fabChat?.setOnClickListener {

            // Empty text sends nothing; otherwise the message carries the signed-in user's photo
            // URL as text, the display name, and the current time in milliseconds, which getsChats
            // orders by.
            val mensaje = editChat?.text.toString()

            if (mensaje.isNotEmpty()) {

                val user = FirebaseAuth.getInstance().currentUser

                val foto = user?.getPhotoUrl().toString()
                val nombre = user?.getDisplayName()
                val mensajeC = Chat()
                mensajeC.foto = foto
                mensajeC.nombre = nombre
                mensajeC.mensaje = mensaje
                mensajeC.timestamp = Date().time
                editChat?.setText("")
                sendMessage(mensajeC)

            }


        }

        adapter = ChatAdapter(ArrayList(), this)
        val layout = LinearLayoutManager(this)
        recyclerChat?.layoutManager = layout
        recyclerChat?.adapter = adapter
        // When the scroll state changes while the first item is visible, no page is pending and
        // messages are loaded, the oldest loaded document becomes the cursor for the previous 20
        // messages.
        recyclerChat?.addOnScrollListener(object: RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if (layout.findFirstVisibleItemPosition() == 0 && !isLoading && adapter!!.chat.isNotEmpty()) {

                    isLoading = true
                    val query = adapter!!.chat[0].doc
                    isFirst = false
                    getsChats(isFirst, query)
                }
            }
        })


        buttonLogin?.setOnClickListener { loginFacebook() }


        changeViewsLogin()


    }

    /**
     * Starts Facebook login with the email and public_profile permissions and registers the result
     * callback on callbackManager; onActivityResult forwards results to that manager, which is how
     * the callback runs. On success, the access token is turned into a Firebase credential.
     */
    private fun loginFacebook() {
        val manager = LoginManager.getInstance()

        val permissionNeeds = java.util.ArrayList<String>()
        permissionNeeds.add("email")
        permissionNeeds.add("public_profile")
        manager.logInWithReadPermissions(this, permissionNeeds)

        manager.registerCallback(callbackManager,object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                if (loginResult != null) {

                    val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token);
                    loginCredencial(credential);
                } else {
                    Toast.makeText(this@MainActivity, "Error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCancel() {
                Toast.makeText(this@MainActivity, "Se cancelo", Toast.LENGTH_SHORT).show()
            }

            override fun onError(error: FacebookException) {

                Log.e("ErrorFacebook", "" + error)
                Toast.makeText(this@MainActivity, "Error", Toast.LENGTH_SHORT).show()
            }
        }

        )

    }

    /**
     * Signs into Firebase with the Facebook credential; on success the chat swaps the login button
     * for the input, and on failure a toast is shown.
     */
    private fun loginCredencial(cred: AuthCredential) {
        FirebaseAuth.getInstance().signInWithCredential(cred)
            .addOnSuccessListener { changeViewsLogin() }
            .addOnFailureListener { e: Exception? ->
                Log.e("ErrorFirebaseAut", "" + e)
                Toast.makeText(this@MainActivity, "Error", Toast.LENGTH_SHORT).show()
            }

    }

    /**
     * Shows the message input and send button only when a Firebase user is signed in; otherwise
     * only the login button is visible.
     */
    private fun changeViewsLogin() {
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            buttonLogin?.visibility = View.GONE
            editChat?.visibility = View.VISIBLE
            fabChat?.show()
        } else {
            buttonLogin?.visibility = View.VISIBLE
            editChat?.visibility = View.GONE
            fabChat?.hide()
        }
    }


    /**
     * Adds the message as a new document in the Chat collection; the sendMessage flag makes the
     * snapshot listener scroll to the bottom when the write appears.
     */
    private fun sendMessage(mensajeC: Chat) {

        sendMessage = true
        FirebaseFirestore.getInstance().collection("Chat").add(mensajeC)

    }

    /**
     * Listens to a page of up to 20 chat messages ordered by ascending timestamp. The first page
     * is the newest 20; later pages end just before the given document, so they hold the 20
     * messages older than the oldest one shown. Each listener stays live and is kept for removal
     * in onPause.
     */
    fun getsChats(
        isPrimero: Boolean,
        ultChat: DocumentSnapshot?
    ) {

        val query: Query = if (isPrimero) {

            FirebaseFirestore.getInstance().collection("Chat").orderBy(
                "timestamp",
                Query.Direction.ASCENDING
            ).limitToLast(20)
        } else if (ultChat != null) {
            FirebaseFirestore.getInstance().collection("Chat").orderBy(
                "timestamp",
                Query.Direction.ASCENDING
            ).endBefore(ultChat)
                .limitToLast(20)
        } else {
            FirebaseFirestore.getInstance().collection("Chat").orderBy(
                "timestamp",
                Query.Direction.ASCENDING
            ).endBefore(ultChat as Any?)
                .limitToLast(20)
        }


        // Listener errors are only logged. For each snapshot, only ADDED changes reach the
        // adapter: each is converted to Chat, given its snapshot as a paging cursor, and passed
        // with its index within this query and the page flag.
        val listener = query.addSnapshotListener { value: QuerySnapshot?, e: FirebaseFirestoreException? ->

            if (e != null) {
                Log.e("ErrorChatListener", "" + e)
                return@addSnapshotListener
            }
            if (value != null) {
                isLoading = false
                for (i in value.documentChanges.indices) {
                    var chat = value.documentChanges[i].document
                        .toObject(
                            Chat::class.java

                        )

                    if (value.documentChanges[i].type == DocumentChange.Type.ADDED) {

                        chat.doc =  value.documentChanges[i].document
                        adapter?.addMensaje(chat, value.documentChanges[i].newIndex, isPrimero)
                    }




                }



                if (adapter != null) {



                    // The list jumps to its last item after the first page loads or after the
                    // user's own message arrives; loading an older page leaves the scroll position
                    // alone.
                    if (isPrimero || sendMessage) {
                        if (adapter!!.itemCount > 0) {

                            recyclerChat?.scrollToPosition(adapter!!.itemCount -1)
                            sendMessage = false

                            Log.e("SEND", "scroll")
                            Log.e("SEND", "scroll $isPrimero")
                            Log.e("SEND", "scroll $sendMessage")

                        }
                    }

                }


            }
        }





        firestoreListener.add(listener)
    }


    /**
     * Removes every registered chat listener and empties the list.
     */
    private fun removeListeners() {
        for (listener in firestoreListener) {
            listener.remove()
        }
        firestoreListener.clear()
    }


    /**
     * Logs the Base64 SHA digest of each signing certificate of the named package; a missing
     * package or digest algorithm is only logged.
     */
    private fun getHashCodeFacebook() {
        try {
            val info = packageManager.getPackageInfo(
                "com.radiolatina.lapoderosa",
                PackageManager.GET_SIGNATURES
            );
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("KeyHash", "" + e);
        } catch (e: NoSuchAlgorithmException) {
            Log.e("KeyHash", "" + e);
        }
    }


    /**
     * Forwarding to callbackManager is what delivers the Facebook login result to the callback
     * registered in loginFacebook.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        callbackManager.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows the live connected count from the vistas field of the counter document, using the
     * singular word only when the count is exactly 1; listener errors are ignored.
     */
    private fun listenerContador() {

        lisContador = FirebaseFirestore.getInstance().collection("Contador").document("contador").addSnapshotListener { value, error ->

            if (error != null) return@addSnapshotListener
            if (value != null) {

                val vistas = value.getLong("vistas")

                var text = if ((vistas ?: 0L) == 1L)
                    "Conetado"
                else
                    "Conectados"

                text = "$vistas $text"
                textVistas?.text =  text

            }

        }
    }

    private fun removeLis() {
        if (lisContador != null) {
            lisContador?.remove()
        }
    }

    /**
     * Adds one to vistas inside a transaction, creating the document with 1 when the field is
     * missing; Firestore retries the transaction on contention, so concurrent increments aren't
     * lost.
     */
    private fun setSumContador() {

        val docReferencia = FirebaseFirestore.getInstance().collection("Contador").document("contador")

        FirebaseFirestore.getInstance().runTransaction { transaction ->

            val snapshot = transaction.get(docReferencia)


            var vistas = snapshot.getLong("vistas")

            if (vistas == null) {
                transaction.set(docReferencia, mapOf("vistas" to 1L))
            } else {
                transaction.update(docReferencia, "vistas", vistas + 1)
            }
        }


    }

    /**
     * Subtracts one on pause inside a transaction, but never below zero; a missing field is left
     * alone, and the lambda returns null as the transaction result.
     */
    private fun setResContador() {

        val docReferencia = FirebaseFirestore.getInstance().collection("Contador").document("contador")

        FirebaseFirestore.getInstance().runTransaction { transaction ->

            val snapshot = transaction.get(docReferencia)


            var vistas = snapshot.getLong("vistas")

            if (vistas != null) {

                if (vistas > 0) {
                    transaction.update(docReferencia, "vistas", vistas - 1)
                }
            }
            null
        }


    }


    /**
     * The MenuDialog callbacks below each forward to the method for that section, the same one the
     * drawer and bottom bar use.
     */
    override fun inicio() {

        changeInit()

    }

    override fun programacion() {

        changeWebProg()

    }

    override fun messM() {
        changeWebMess()
    }

    override fun noticias() {

        changeWebNot()

    }

    override fun videosclips() {

        changeWebVideoClips()

    }

    override fun sitioweb() {

        website_link()

    }

    override fun salachat() {

        changeChat()

    }

    override fun tvvivo() {

        changeVideo()

    }

    override fun progM() {
        changeProgM()
    }



}
