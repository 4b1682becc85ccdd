package salami.shahab.checkman.data.local.model

/** The local user: banks it adds carry FAKE_USER_ID (system banks carry 0). */
object User {
    const val FAKE_USER_ID = 1
}
