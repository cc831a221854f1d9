/*
 * Loads the conversational home screen's data and publishes it as a state flow plus navigation
 * effects. The fetch starts when the view model is created, on the injected dispatcher: it opens
 * the messenger, then requests the home cards. Any failed card response, or a success with no
 * recent-conversations card, sets Error. Otherwise Content is built from the first such card and
 * titled with the messenger's new-conversation header. When that card holds zero or one
 * conversation, an effect to open a new conversation or that single one is emitted before Content
 * is set.
 */
package io.intercom.android.sdk.m5.conversational.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.conversation.reducers.TeamPresenceReducer
import io.intercom.android.sdk.m5.conversation.reducers.reduceTopAppBarUiState
import io.intercom.android.sdk.m5.data.CommonRepository
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.HomeRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class ConversationalHomeViewModel(
    private val homeRepository: HomeRepository,
    private val commonRepository: CommonRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val config: AppConfig = Injector.get().appConfigProvider.get()
) : ViewModel() {

    /**
     * Starts at Loading and is set once per fetch, to Error or Content, from the fetch coroutine.
     */
    private val _stateFlow: MutableStateFlow<ConversationalHomeState> = MutableStateFlow(ConversationalHomeState.Loading)
    val stateFlow: StateFlow<ConversationalHomeState> = _stateFlow

    /**
     * Keeps the last effect for the first collector, so an effect emitted before the screen
     * collects is not dropped.
     */
    private val _effect: MutableSharedFlow<ConversationalHomeEffects> = MutableSharedFlow(replay = 1)
    /**
     * Shared in viewModelScope, starting with the first collector and kept running until the view
     * model is cleared.
     */
    val effect = _effect.shareIn(viewModelScope, SharingStarted.Lazily)

    init {
        viewModelScope.launch {
            fetchHomeData()
        }
    }

    /**
     * Runs in viewModelScope, so clearing the view model cancels a fetch still in flight.
     */
    private fun fetchHomeData() {
        viewModelScope.launch(dispatcher) {
            // Called before the home cards are requested, so the two calls run one after the
            // other; its result may be null, which leaves the title null.
            val newConversationResponse = commonRepository.openMessenger()
            when (val response = homeRepository.getHomeCards()) {
                is NetworkResponse.ClientError, is NetworkResponse.NetworkError, is NetworkResponse.ServerError -> {
                    _stateFlow.value = ConversationalHomeState.Error
                }

                is NetworkResponse.Success -> {
                    // If no such card exists, the state becomes Error and the rest of this branch
                    // is skipped.
                    val cardData = response.body.cards.filterIsInstance<HomeCards.HomeRecentConversationData>().firstOrNull()
                        ?: run { _stateFlow.value = ConversationalHomeState.Error; return@launch }

                    val recentConversationsCardData =
                        RecentConversationsState(cardData.cardTitle, cardData.conversations.map { it.build() })

                    // With no conversations start a new one, with exactly one open it directly
                    if (cardData.conversations.size == 0) {
                        _effect.emit(ConversationalHomeEffects.NavigateToNewConversation)
                    } else if (cardData.conversations.size == 1) {
                        _effect.emit(ConversationalHomeEffects.NavigateToConversation(cardData.conversations.first().build().id))
                    }

                    val title = newConversationResponse?.newConversationData?.header

                    val topAppBarState =
                        reduceTopAppBarUiState(isHome = true, isGuardA = false, lastActiveAdmin = null, homeName = title, isMessenger = true, config, 0)

                    val teamPresencePlaceHolderValue =
                        TeamPresenceReducer.getTeamPresenceUiState(
                            spaceName = title,
                            lastActiveAdmin = null,
                            isMessenger = true
                        )

                    _stateFlow.value = ConversationalHomeState.Content(topAppBarState, teamPresencePlaceHolderValue, recentConversationsCardData)
                }
            }
        }
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        private fun factory() = object : ViewModelProvider.Factory {
            // Ignores modelClass and builds the view model with the default dispatcher and config,
            // hence the unchecked cast.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val dataLayer = Injector.get().dataLayer
                val homeRepository = HomeRepository()
                val commonRepository = CommonRepository(messengerApi = Injector.get().messengerApi, dataLayer = dataLayer)
                return ConversationalHomeViewModel(
                    homeRepository = homeRepository,
                    commonRepository = commonRepository
                ) as T
            }
        }

        /**
         * Returns the instance kept in the owner's store, so repeated calls with one owner reuse
         * it and do not fetch again.
         */
        fun create(owner: ViewModelStoreOwner): ConversationalHomeViewModel =
            ViewModelProvider(owner, factory()).get(ConversationalHomeViewModel::class.java)
    }
}
