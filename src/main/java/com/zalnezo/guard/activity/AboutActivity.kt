/*
 * Shows a screen that lists third-party libraries and handles feedback and close taps. onCreate
 * inflates the layout and binds it, then fills the RecyclerView from the fixed library list. It
 * then attaches click listeners that receive this activity.
 */
package com.zalnezo.guard.activity

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oddlyspaced.zalnezo.burnerguard.R
import androidx.appcompat.app.AppCompatActivity
import app.guard.adapters.LibraryAdapter
import app.ui.binding.ListBinding
import ui.model.LibraryItem as LibraryInfo
import app.guard.store.SettingsStore
import app.listener.AboutCloseListener
import app.listener.AboutFeedbackListener

class AboutActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListBinding

    @JvmField val vibrator = lazy {
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Built from applicationContext, so the store holds no reference to the activity.
     */
    @JvmField val preferences = lazy {
        SettingsStore(applicationContext)
    }

    /**
     * Each entry is a name, a description and a link, passed to the adapter unchanged.
     */
    private val libraries = arrayListOf<LibraryInfo>(
        LibraryInfo("Gson", "A Java serialization/deserialization library to convert Java Objects into JSON and back.", "https://github.com/google/gson"),
        LibraryInfo("Anko", "Anko is a Kotlin library which makes Android application development faster and easier. It makes your code clean and easy to read, and lets you forget about rough edges of the Android SDK for Java.", "https://github.com/Kotlin/anko"),
        LibraryInfo("Jsoup", "jsoup is a Java library for working with real-world HTML.", "https://jsoup.org/"),
        LibraryInfo("Klaxon", "Klaxon is a library to parse JSON in Kotlin.", "https://github.com/cbeust/klaxon"),
        LibraryInfo("CircularProgressBar", "This is an Android project allowing to realize a circular ProgressBar in the simplest way possible.", "https://github.com/lopspower/CircularProgressBar"),
        LibraryInfo("BlurView", "Dynamic iOS-like blur of underlying Views for Android.", "https://github.com/Dimezis/BlurView"),
        LibraryInfo("Overscroll Bouncy Android", "Overscroll bounce effect for Android.", "https://github.com/chthai64/overscroll-bouncy-android"),
        LibraryInfo("Wave Loading View", "An Android library to realize wave loading effect", "https://github.com/tangqi92/WaveLoadingView")
    )

    companion object {
        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then the same view is bound and set as content, so the binding
        // refers to the views on screen.
        val layout = layoutInflater.inflate(R.layout.activity_about,null,false)
        binding = ListBinding.bind(layout)
        setContentView(layout)
        binding.list.isNestedScrollingEnabled = false
        binding.list.layoutManager = LinearLayoutManager(this)
        // The list never changes after setup, so RecyclerView can skip resizing itself when the
        // adapter changes.
        binding.list.setHasFixedSize(true)
        binding.list.adapter = LibraryAdapter(libraries)

        // Contact area sends feedback, back image closes the screen
        binding.container.setOnClickListener(AboutFeedbackListener(this))
        binding.image.setOnClickListener(AboutCloseListener(this))
    }

}
