package app.ui.image

/**
 * Base sealed class for the different image results.
 */
sealed class ImageState
