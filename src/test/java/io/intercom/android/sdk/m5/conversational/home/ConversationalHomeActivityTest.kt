/*
 * Robolectric tests that launch the home activity against a local Python stub server, wait for its
 * loaded state, and then check the text shown, the result it finishes with, and a drawn pixel.
 * Each stub is a child process whose first line of output gives its port. Every scenario is closed
 * after use so that Compose is idle for the next test.
 */
package io.intercom.android.sdk.m5.conversational.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

fun launch(baseUrl: String): ActivityScenario<ConversationalHomeActivity> = ActivityScenario.launchActivityForResult(
    Intent(ApplicationProvider.getApplicationContext(), ConversationalHomeActivity::class.java).putExtra("base_url", baseUrl)
)

/** Waits for the loaded state; waitUntil alone leaves the main looper, where effects travel, paused. */
internal fun ComposeTestRule.loaded(scenario: ActivityScenario<ConversationalHomeActivity>): ConversationalHomeState {
    lateinit var viewModel: ConversationalHomeViewModel
    // Asking again must return the same instance, so the state read below is the screen's own and
    // not a new one.
    scenario.onActivity {
        viewModel = ConversationalHomeViewModel.create(it)
        assertSame(viewModel, ConversationalHomeViewModel.create(it))
    }
    // The wait polls for up to 10 seconds and lets the main looper run on every poll.
    waitUntil(10_000) { ShadowLooper.idleMainLooper(); viewModel.stateFlow.value != ConversationalHomeState.Loading }
    return viewModel.stateFlow.value
}

fun Activity.drawWindow(): Bitmap = window.decorView.let {
    // Draws the decor view into a bitmap of the same size; real pixels need the NATIVE graphics
    // mode set on the test classes.
    Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).apply { it.draw(Canvas(this)) }
}

/**
 * Reading the result throws until the activity has produced one, so this stays null until then.
 */
fun ActivityScenario<*>.ended() = runCatching { result.resultData }.getOrNull()

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationalHomeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun stub(dataFile: String): String {
        // The port argument 0 asks the stub to pick a free port.
        val server = ProcessBuilder("python3", "stubs/api_server.py", dataFile, "0").start()
        // The hook kills the stub when the JVM exits, so no server outlives the test run.
        Runtime.getRuntime().addShutdownHook(Thread(server::destroy))
        return "http://127.0.0.1:${server.inputStream.bufferedReader().readLine()}/"
    }

    private fun home(dataFile: String = "stubs/sample.json") = launch(stub(dataFile)).also { compose.loaded(it) }

    private fun data(conversations: String, more: String = "") =
        File.createTempFile("home", ".json").apply { writeText("""{$more"header": "", "card_title": "", "conversations": [$conversations]}""") }.path

    /** Closes the Activity: one left open keeps Compose busy for the next test. */
    private fun ActivityScenario<*>.destination(): Pair<String?, String?> = use {
        // Waits for the result within waitUntil's default timeout.
        compose.waitUntil { ended() != null }
        ended()!!.run { getStringExtra("destination") to getStringExtra("conversation_id") }
    }

    @Test
    fun showsTheHomeAndOpensATappedConversation() {
        val scenario = home()
        // The title must appear on two nodes.
        assertEquals(2, compose.onAllNodesWithText("Acme").fetchSemanticsNodes().size)
        listOf("Recent", "Refund received", "Open").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Where is my order?").performClick()
        assertEquals("conversation" to "1002", scenario.destination())
    }

    @Test
    fun startsAConversationFromTheButton() {
        val scenario = home()
        compose.onNodeWithText("Start a conversation").performClick()
        assertEquals("new_conversation" to null, scenario.destination())
    }

    @Test
    fun goesStraightOnWithNoneOrOneConversation() {
        // With no conversations, the home goes straight on to a new conversation; with exactly
        // one, it opens that conversation, here "8".
        assertEquals("new_conversation" to null, home(data("")).destination())
        assertEquals("conversation" to "8", home(data("""{"id": "8", "text": "", "updated_at": 1}""")).destination())
    }

    @Test
    fun drawsThePlaceholderWhileLoading() {
        // The socket is bound but nothing accepts or answers on it, so the request never returns
        // and the screen stays in its loading state.
        ServerSocket(0).use { silent ->
            launch("http://127.0.0.1:${silent.localPort}/").use {
                it.onActivity { activity ->
                    val window = activity.drawWindow()
                    // The pixel at the centre of the window must have the expected colour.
                    assertEquals(0xFF3F51B5.toInt(), window.getPixel(window.width / 2, window.height / 2))
                }
            }
        }
    }

    @Test
    fun failsToErrorOnClientServerNetworkErrorsAndNoConversationsCard() {
        // The port is closed again right away, so nothing listens there and connecting fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The four cases are an unknown path on the sample stub, a stub given a data file that
        // doesn't exist, the closed port, and data whose card has another type; each must end in
        // Error.
        for (baseUrl in listOf(stub("stubs/sample.json") + "nowhere/", stub("missing.json"), "http://127.0.0.1:$closedPort/", stub(data("", """"card_type": "other", """)))) {
            assertEquals(ConversationalHomeState.Error, launch(baseUrl).use { compose.loaded(it) })
        }
    }
}

/** The host's part, run by hand (README, "Run"): the home against the API server at -Dbase.url. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationalHomeExample {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        // The URL needs a trailing slash, because Retrofit rejects a base URL without one.
        val scenario = launch(System.getProperty("base.url"))
        println(compose.loaded(scenario))
        // runCatching swallows the timeout, so a home that stays open falls through to the dump
        // below.
        runCatching { compose.waitUntil(2_000) { scenario.ended() != null } }
        scenario.ended()?.let { return println("Ended with ${it.extras}") }
        println(compose.onRoot().printToString())
        // Saves a picture of the screen as it is now; the quality value of 100 has no effect on
        // PNG output.
        scenario.onActivity { File("target/home.png").outputStream().use { out -> it.drawWindow().compress(Bitmap.CompressFormat.PNG, 100, out) } }
    }
}
