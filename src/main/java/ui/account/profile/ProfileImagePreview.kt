/*
 * Shows the profile header alone in its post-upload success state with a fixed remote image
 * address, to preview that look inside a column.
 */
package ui.account.profile

import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.repository.AccountRepository
import salami.shahab.checkman.data.network.model.UploadFileModel

object ProfileImagePreview {
    @Composable
    fun ColumnScope.content() {
        // A Success state built by hand around a sample upload model, so the header renders as
        // though the upload had already finished.
        val cardState: AccountRepository.UiState.Success = AccountRepository.UiState.Success(
            UploadFileModel(
                UploadFileModel.Data(8499),
                "melius",
                true
            )
        )
        val uri: Uri = Uri.parse("https://images.example/wp-content/uploads/2019/08/%DB%B2%DB%B0%DB%B1%DB%B9%DB%B0%DB%B7%DB%B0%DB%B9_%DB%B2%DB%B0%DB%B0%DB%B4%DB%B2%DB%B8-1024x468.jpg")
       showProfileHeader(
            uri = uri,
            cardState = cardState,
            modifier = Modifier,
            onSelectImage = {}
        )
    }
}
