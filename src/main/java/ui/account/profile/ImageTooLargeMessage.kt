/*
 * Looks up the localized image-too-large text and hands it to showMessage with a null second
 * argument, suspending until that call returns.
 */
package ui.account.profile

import android.content.Context
import salami.shahab.checkman.R

internal suspend fun imageTooLargeMessage(
    context:Context,
    showMessage:suspend(String,String?)->Unit){
        val m1 = context.getString(R.string.image_is_larg)
        showMessage(m1,null)
    }
