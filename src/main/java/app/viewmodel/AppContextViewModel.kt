/*
 * A Hilt-injected ViewModel that keeps the application Context in a private field and exposes no
 * members.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class AppContextViewModel @Inject constructor(
    @ApplicationContext private val  context : Context
) : ViewModel ()
